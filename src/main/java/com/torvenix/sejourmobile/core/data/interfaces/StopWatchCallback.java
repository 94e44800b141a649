/*
 * Callback that receives a Calendar value on each stopwatch lap.
 */
package com.torvenix.sejourmobile.core.data.interfaces;

import java.util.Calendar;

public interface StopWatchCallback {
    void notifyLap(Calendar calendar);
}
