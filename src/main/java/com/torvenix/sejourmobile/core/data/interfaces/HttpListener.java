/*
 * Single callback through which an alert, wrapped in a BaseEvent, reaches its listener.
 */
package com.torvenix.sejourmobile.core.data.interfaces;

import com.torvenix.sejourmobile.core.data.model.event.BaseEvent;

public interface HttpListener {
    void onAlert(BaseEvent message);
}
