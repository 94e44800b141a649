/*
 * Shows a caller-supplied ViewGroup pinned to the bottom of a full-screen, semi-transparent
 * RelativeLayout laid over the activity's content view. setView must come before autoTransition,
 * because childView is lateinit. show attaches the background to android.R.id.content and dismiss
 * detaches it. While cancelable, a tap on the background calls dismiss, and the builder-style
 * methods return this for chaining.
 */
package com.obrizo.bottomdialog

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.transitionseverywhere.TransitionManager

class BottomDialog (private val activity:Activity){
    private val background : RelativeLayout = RelativeLayout(activity)
    private lateinit var childView : ViewGroup
    init {
        background.setBackgroundColor(ContextCompat.getColor(activity,R.color.blackTransparent))
        setCancelable(true)
        background.setOnClickListener { dismiss() }
    }

    fun setView(view: ViewGroup):BottomDialog{
        this.childView = view
        setToBottom(view)
        return this
    }

    private fun setToBottom(view: View){
        val layoutParams : RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The view spans the full width, wraps its height, and sits on the background's bottom
        // edge.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,view.id)
        background.addView(view,layoutParams)
    }

    fun setCancelable(isCancelable:Boolean):BottomDialog{
        // If false, the background stops handling taps, so the click listener set in init no
        // longer dismisses the dialog.
        background.isClickable=(isCancelable)
        background.isFocusable=(isCancelable)
        return this
    }

    fun autoTransition(){
       // Starts a delayed transition on the child view, so that its next layout changes animate;
       // this throws UninitializedPropertyAccessException if setView was never called.
       autoTransition(childView)
    }

    private fun autoTransition(viewGroup: ViewGroup){
        TransitionManager.beginDelayedTransition(viewGroup)
    }

    fun show():BottomDialog{
        // The background must not already have a parent, so a second show without a dismiss in
        // between throws IllegalStateException.
        activity.window.decorView.findViewById<ViewGroup>(android.R.id.content).addView(background)
        return this
    }

    fun dismiss():BottomDialog{
        activity.window.decorView.findViewById<ViewGroup>(android.R.id.content).removeView(background)
        return this
    }
}
