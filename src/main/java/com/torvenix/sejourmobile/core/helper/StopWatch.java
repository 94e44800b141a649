/*
 * Throttles a timer task to whole laps. Each run compares the time since the last reported lap
 * with lapTime seconds, and only when a full lap has passed does it reset the lap start and call
 * the callback with the current Calendar. The constructor starts the first lap, so the earliest
 * report comes one lap after the object is built.
 */
package com.torvenix.sejourmobile.core.helper;

import com.torvenix.sejourmobile.core.data.interfaces.StopWatchCallback;

import java.util.Calendar;
import java.util.TimerTask;

/**
 * Timer task that reports a lap every lapTime seconds. The timer may run it more often (callers
 * use 500 ms); only whole laps are reported, on the timer thread.
 */
public class StopWatch extends TimerTask {

    private final StopWatchCallback callback;
    private int lapTime = 1;
    private long lastLap;

    public StopWatch(StopWatchCallback callback) {
        this.callback = callback;
        this.lastLap = System.currentTimeMillis();
    }

    /**
     * Lap length in seconds.
     */
    public void setLapTime(int seconds) {
        this.lapTime = seconds;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        // With a lap time of 0 or less, every run reports a lap.
        if (now - lastLap < lapTime * 1000L) {
            return;
        }
        lastLap = now;
        if (callback != null) {
            callback.notifyLap(Calendar.getInstance());
        }
    }
}
