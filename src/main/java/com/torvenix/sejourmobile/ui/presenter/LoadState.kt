/*
 * Two fixed request states, loading and loaded, for a screen that accepts any ScreenState.
 */
package com.torvenix.sejourmobile.ui.presenter

/**
 * Progress of a request on the Tinkoff QR screen. It is a ScreenState, so it can be passed to
 * TinkoffViewModel.changeScreenState, which sends it to its own LiveData.
 */
sealed class LoadState : ScreenState() {

    object LoadingState : LoadState()

    object LoadedState : LoadState()
}
