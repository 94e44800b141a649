package com.torvenix.sejourmobile.ui.presenter

/**
 * State of the Tinkoff QR screen, kept by TinkoffViewModel. LoadState and Screen are subtypes too,
 * so changeScreenState can route every kind of state through one parameter type.
 */
sealed class ScreenState {

    /** Nothing to show yet; set before a new QR request starts. */
    object DefaultScreenState : ScreenState()

    /** The request failed; message is shown on the error layout. */
    class ErrorScreenState(val message: String) : ScreenState()

    /** The retry button of the error layout was tapped; the fragment answers it by loading again. */
    object ErrorButtonClickedEvent : ScreenState()
}
