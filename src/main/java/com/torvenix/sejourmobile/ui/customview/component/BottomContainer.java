/*
 * A FrameLayout that moves its first child like a bottom sheet: setContainerState switches the
 * child's height between its content and the full container, hide slides it below the bottom edge,
 * and onLayout runs a one-time slide-in when enabled. containerState is written before any
 * animation starts, so getContainerState already reports the target state while the sheet is still
 * moving. The listener is told of a shown or full-screen state at once, of hiding only when the
 * slide ends.
 */
package com.torvenix.sejourmobile.ui.customview.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Bottom sheet container. Its first child is the sheet: shown at the bottom with its own height
 * (STATE_SHOWED) or stretched over the whole container (STATE_FULLSCREEN). hide() slides the sheet
 * out and reports onHidden.
 * State values: 1 hidden, 2 showed, 3 full screen.
 */
public class BottomContainer extends FrameLayout {

    public static final int STATE_HIDDEN = 1;
    public static final int STATE_SHOWED = 2;
    public static final int STATE_FULLSCREEN = 3;

    private static final long ANIMATION_DURATION = 300;

    /**
     * Starts hidden, although the sheet itself is drawn in place until hide moves it.
     */
    private int containerState = STATE_HIDDEN;
    private boolean showInitAnimation = false;
    /**
     * Set on the first slide-in so later layouts, e.g. after a height change, do not replay it.
     */
    private boolean initAnimationDone = false;
    private ContainerStateListener containerStateListener;

    public BottomContainer(Context context) {
        super(context);
    }

    public BottomContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContainerStateListener(ContainerStateListener containerStateListener) {
        this.containerStateListener = containerStateListener;
    }

    public int getContainerState() {
        return containerState;
    }

    /**
     * STATE_SHOWED or STATE_FULLSCREEN sets the sheet's height and reports the state;
     * STATE_HIDDEN is the same as hide().
     */
    public void setContainerState(int state) {
        if (state == STATE_HIDDEN) {
            hide();
            return;
        }

        containerState = state;

        View sheet = getSheet();
        if (sheet != null) {
            ViewGroup.LayoutParams params = sheet.getLayoutParams();
            // MATCH_PARENT fills the container; WRAP_CONTENT lets the sheet take its content's
            // height for STATE_SHOWED.
            params.height = state == STATE_FULLSCREEN ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
            sheet.setLayoutParams(params);
        }

        if (containerStateListener != null) {
            // Reported at once, not after a layout pass; any state other than full screen counts
            // as showed.
            if (state == STATE_FULLSCREEN) containerStateListener.onFullscreenOpened();
            else containerStateListener.onShowed();
        }
    }

    /**
     * With true, the sheet slides up from the bottom edge the first time it is laid out.
     */
    public void setShowInitAnimation(boolean showInitAnimation) {
        this.showInitAnimation = showInitAnimation;
    }

    /**
     * Slides the sheet out of the bottom edge, then reports onHidden.
     */
    public void hide() {
        View sheet = getSheet();
        // Written first, so a hide still in progress already reads STATE_HIDDEN.
        containerState = STATE_HIDDEN;

        // A missing sheet or one not laid out yet has nothing to slide, so onHidden is reported at
        // once.
        if (sheet == null || sheet.getHeight() == 0) {
            if (containerStateListener != null) containerStateListener.onHidden();
            return;
        }

        // Cancelling first stops a slide-in or an earlier slide-out that is still running, so two
        // animations never fight over translationY.
        sheet.animate().cancel();
        // Moving down by the sheet's own height takes a sheet resting at the bottom exactly past
        // the bottom edge.
        sheet.animate()
                .translationY(sheet.getHeight())
                .setDuration(ANIMATION_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    // onHidden comes only after the slide finishes; until then the sheet is still
                    // partly visible.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (containerStateListener != null) containerStateListener.onHidden();
                    }
                })
                .start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        View sheet = getSheet();
        // The height is known only after layout, which is why the slide-in starts here: on the
        // first layout where the sheet has a height.
        if (showInitAnimation && !initAnimationDone && sheet != null && sheet.getHeight() > 0) {
            initAnimationDone = true;
            // The sheet is put below the edge first so it does not flash in place;
            // setListener(null) clears a hide listener left on the view's reused animator.
            sheet.setTranslationY(sheet.getHeight());
            sheet.animate()
                    .translationY(0)
                    .setDuration(ANIMATION_DURATION)
                    .setListener(null)
                    .start();
        }
    }

    private View getSheet() {
        // Only the first child is the sheet; any further children are laid out by FrameLayout but
        // never animated.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public interface ContainerStateListener {
        void onHidden();

        void onShowed();

        void onFullscreenOpened();
    }
}
