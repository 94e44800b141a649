/*
 * Builds dialog events from a message or resource ids; every constructor except the one taking a
 * cause sets the event type to Warning, while that one leaves the type as set.
 */
package com.torvenix.sejourmobile.core.data.model.event;

import com.torvenix.sejourmobile.core.data.model.EventType;

public class DialogEvent extends BaseEvent {

    public DialogEvent(String message, Throwable cause) {
        super(message, cause);
    }

    public DialogEvent(int detailId, int messageId) {
        super(detailId, messageId);
        setType(EventType.Warning);
    }

    public DialogEvent(String message) {
        super(message);
        setType(EventType.Warning);
    }

    public DialogEvent(int messageId) {
        super(messageId);
        setType(EventType.Warning);
    }
}
