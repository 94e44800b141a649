/*
 * Hands the wrapped value out exactly once: the first getValueIfNotHandled call sets the handled
 * flag and returns the value, and every later call returns null.
 */
package com.torvenix.sejourmobile.ui.presenter

/**
 * Wraps a value that must be consumed only once, e.g. a link to open, even when the LiveData that
 * carries it is observed again after a configuration change.
 */
class SingleEvent<out T>(private val value: T) {

    private var handled = false

    /**
     * The value on the first call, null on every later call.
     */
    fun getValueIfNotHandled(): T? {
        if (handled) {
            return null
        }
        handled = true
        return value
    }
}
