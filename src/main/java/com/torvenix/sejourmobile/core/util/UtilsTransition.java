/*
 * Small view animation helpers: an automatic transition for the next layout change of a group, an
 * absolute rotation, and a staggered slide-and-fade entry for RecyclerView rows. Each only
 * prepares or starts an animation; nothing waits for it to end.
 */
package com.torvenix.sejourmobile.core.util;

import android.support.transition.AutoTransition;
import android.support.transition.TransitionManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.view.animation.Animation;

public class UtilsTransition {

    /**
     * Animates the next layout change of the group.
     */
    public static void autoTransition(ViewGroup viewGroup) {
        TransitionManager.beginDelayedTransition(viewGroup, new AutoTransition());
    }

    public static void changeRotate(View view, int degrees) {
        // rotation sets an absolute angle rather than adding to it: two calls with 180 leave the
        // view at 180 degrees, animating 200 ms from wherever it is now.
        view.animate().rotation(degrees).setDuration(200).start();
    }

    /**
     * Rows slide in from below and fade in, one after another, on the next layout.
     */
    public static void recyclerViewLoadAnimationFromBottom(RecyclerView recyclerView) {
        // true shares the set's interpolator with both child animations.
        AnimationSet animation = new AnimationSet(true);
        // Y starts one full row height below the row's place and ends at it; X does not move.
        TranslateAnimation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.addAnimation(slide);
        animation.addAnimation(new AlphaAnimation(0f, 1f));
        animation.setDuration(400);
        animation.setInterpolator(new DecelerateInterpolator());

        // Each row starts 0.15 of the duration after the previous one, i.e. 60 ms apart at 400 ms;
        // scheduleLayoutAnimation runs it on the next layout, so it is usually called before new
        // data is bound.
        recyclerView.setLayoutAnimation(new LayoutAnimationController(animation, 0.15f));
        recyclerView.scheduleLayoutAnimation();
    }
}
