/*
 * Severity of a BaseEvent; only one BaseEvent constructor sets a value by default.
 */
package com.torvenix.sejourmobile.core.data.model;

/**
 * Kind of message a BaseEvent carries to the dialog that shows it.
 */
public enum EventType {
    Warning, Information, Error
}
