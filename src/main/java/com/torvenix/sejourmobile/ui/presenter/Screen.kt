package com.torvenix.sejourmobile.ui.presenter

/**
 * A screen change requested by TinkoffViewModel. Values of this type are delivered once, wrapped
 * in SingleEvent. No concrete screens exist yet.
 */
open class Screen : ScreenState()
