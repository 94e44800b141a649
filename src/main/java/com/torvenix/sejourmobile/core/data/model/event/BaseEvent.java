/*
 * Carries one user-facing message through the bus, given either as text or as string resource ids.
 * Fields a constructor does not set keep their defaults: ids are 0 and text is null. A reader must
 * therefore check which form was filled before showing it.
 */
package com.torvenix.sejourmobile.core.data.model.event;

import com.torvenix.sejourmobile.core.data.model.EventType;

/**
 * A message for the user: either a text or string resource ids, with an optional cause.
 */
public class BaseEvent {
    private String message;
    private Throwable cause;
    private int detailId;
    private int messageId;
    private EventType type;

    /**
     * A message with its cause is an error until setType says otherwise.
     */
    public BaseEvent(String message, Throwable cause) {
        this.message = message;
        this.cause = cause;
        this.type = EventType.Error;
    }

    /**
     * This constructor and the two below leave type null until setType is called, unlike the
     * message-and-cause constructor above, which starts as Error.
     */
    public BaseEvent(int detailId, int messageId) {
        this.detailId = detailId;
        this.messageId = messageId;
    }

    public BaseEvent(String message) {
        this.message = message;
    }

    public BaseEvent(int messageId) {
        this.messageId = messageId;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getCause() {
        return cause;
    }

    public int getDetailId() {
        return detailId;
    }

    public int getMessageId() {
        return messageId;
    }

    public EventType getType() {
        return type;
    }

    /**
     * Returns this, so the call can be chained inside post(...).
     */
    public BaseEvent setType(EventType type) {
        this.type = type;
        return this;
    }
}
