/*
 * Two-valued outcome of a payment check: settled (Paid) or not yet settled (UnPaid).
 */
package com.torvenix.sejourmobile.ui.presenter

/**
 * Result of polling the state of a Tinkoff payment.
 */
enum class PaymentStatus {
    Paid,
    UnPaid
}
