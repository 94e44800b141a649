/*
 * Masks phone input in an EditText against a pattern where '#' accepts any character and every
 * other character is a literal that is inserted when missing. onTextChanged runs either in masking
 * mode or, once the second character is not 7, in a plain mode that only adds a leading '+'. Each
 * change with non-null text is saved to the customer, even when formatting throws.
 */
package com.torvenix.sejourmobile.ui.customview.component

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.widget.EditText
import com.torvenix.sejourmobile.core.data.model.mdlTicketCustomer

class PhoneTextFormatter(private val editText: EditText, private val pattern: String, val customer: mdlTicketCustomer) : TextWatcher {


    private var isFormatNumber: Boolean = false;

    init {
        // The length cap keeps the text no longer than the pattern, so isValid can index the
        // pattern at every text position.
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(pattern.length))
        editText.keyListener = DigitsKeyListener.getInstance("0123456789+-")
        isFormatNumber = true
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        if (s == null) return

        val phone = StringBuilder(s)

        try {
            if (isFormatNumber) {
                if (count > 0) {
                    // Example with pattern "+# ###": typing "0" fails isValid and gets '+'
                    // inserted in front. The 0 then becomes 7, and "+7" is written back with the
                    // cursor at the end.
                    if (!isValid(phone.toString())) {
                        for (i in 0 until phone.length) {
                            val curMask = pattern[i]
                            if (curMask != '#' && curMask != phone[i]) {
                                phone.insert(i, curMask)
                            }

                            // A leading 0 after the first character is replaced with 7
                            if (phone[1] == '0') {
                                phone.deleteCharAt(1)
                                phone.insert(1, "7")

                            }
                            if (phone[1].toString() != "7") {
                                isFormatNumber = false
                                break
                            }
                        }
                        editText.setText(phone)
                        editText.setSelection(editText.text.length)
                    }
                }
                customer.phoneNumber = phone.toString()
                customer.save()
            } else {

                if (phone[0].toString() != "+") {
                    phone.insert(0, "+")
                    editText.setText(phone)
                    editText.setSelection(editText.text.length)
                }

                // A 7 or 0 in second place returns to masking mode, where a 0 is rewritten to 7 on
                // the next insertion.
                if (phone[1] == '7' || phone[1] == '0') {
                    isFormatNumber = true
                } else {
                    isFormatNumber = false
                }
                customer.phoneNumber = phone.toString()
                customer.save()
            }
        } catch (e: Exception) {
            customer.phoneNumber = phone.toString()
            customer.save()
        }


    }


    /**
     * Empty text counts as valid. '#' matches anything, and every other pattern character must
     * equal the text at the same position.
     */
    private fun isValid(phone: String): Boolean {
        for (i in 0 until phone.length) {
            val curMask = pattern[i]
            if (curMask != '#' && curMask != phone[i]) return false
        }
        return true
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }

}
