/*
 * Turns a left swipe on a list row into a partly opened row with buttons drawn behind it, and
 * routes taps on those buttons to listeners with the row's position. While a row is dragged,
 * onChildDraw asks the subclass once per position for its buttons, caches them in buttonsBuffer
 * and draws them. onSwiped then makes that position the open row, takes its cached buttons as the
 * tappable set and clears the cache. A touch listener on the list forwards touches within the open
 * row's height to a gesture detector and closes the row on touches elsewhere. Closing queues
 * positions in recoverQueue and asks the adapter to rebind them.
 */
package com.torvenix.sejourmobile.ui.customview.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Swipe a row to the left to reveal the buttons of instantiateUnderlayButton under it. A tap on a
 * button calls its listener with the row's adapter position; a tap on another row slides the open
 * row back.
 * The constructor attaches the helper to the RecyclerView, so callers need keep no reference.
 */
public abstract class SwipeHelper extends ItemTouchHelper.SimpleCallback {

    /**
     * Width of one button, in dp.
     */
    private static final int BUTTON_WIDTH_DP = 80;

    private final Context context;
    private final RecyclerView recyclerView;
    private final int buttonWidth;

    /**
     * Buttons of the row that is open now; this is the only list the tap handler searches.
     */
    private List<UnderlayButton> buttons = new ArrayList<>();
    /**
     * Buttons built during drags, keyed by adapter position, so instantiateUnderlayButton runs
     * once per position until the next completed swipe clears the map.
     */
    private final Map<Integer, List<UnderlayButton>> buttonsBuffer = new HashMap<>();
    /**
     * Positions waiting to be redrawn closed; recoverSwipedItem drains the queue.
     */
    private final Queue<Integer> recoverQueue = new LinkedList<>();

    /**
     * Adapter position of the open row, or NO_POSITION (-1) when none is open; the touch listener
     * ignores all events while it is negative.
     */
    private int swipedPos = RecyclerView.NO_POSITION;
    /**
     * Returned as the swipe threshold. After a swipe it becomes 0.5 × button count × button width,
     * so two buttons of 160 px give 0.5 * 2 * 160 = 160.
     */
    private float swipeThreshold = 0.5f;

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Each button is tried in order against the point; the first whose last drawn region
            // contains it handles the tap, and the rest are skipped.
            for (UnderlayButton button : buttons) {
                if (button.onClick(e.getX(), e.getY())) {
                    // The row slides back once a button is used.
                    recoverQueue.add(swipedPos);
                    swipedPos = RecyclerView.NO_POSITION;
                    recoverSwipedItem();
                    break;
                }
            }
            return true;
        }
    };

    private GestureDetector gestureDetector;

    @SuppressLint("ClickableViewAccessibility")
    private final View.OnTouchListener onTouchListener = (view, e) -> {
        // When no row is open, touches pass straight to the list.
        if (swipedPos < 0) return false;

        RecyclerView.ViewHolder swipedViewHolder = getRecyclerView().findViewHolderForAdapterPosition(swipedPos);
        // If the open row has scrolled out of view it has no holder, and the touch is ignored
        // without closing the row.
        if (swipedViewHolder == null) return false;

        Rect rect = new Rect();
        // The global visible rect is in screen coordinates, the same space as getRawY.
        swipedViewHolder.itemView.getGlobalVisibleRect(rect);

        if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_MOVE) {
            // Button regions are in the list's coordinates, so only the row's vertical bounds are
            // compared with the raw touch point.
            if (rect.top < e.getRawY() && rect.bottom > e.getRawY()) {
                // The detector sees down, move and up events so it can confirm a single tap; other
                // actions never reach it.
                gestureDetector.onTouchEvent(e);
            } else {
                recoverQueue.add(swipedPos);
                swipedPos = RecyclerView.NO_POSITION;
                recoverSwipedItem();
            }
        }
        // The list still gets every touch.
        return false;
    };

    public SwipeHelper(Context context, RecyclerView recyclerView) {
        // No drag directions and left swipes only; together with onMove returning false, rows can
        // never be reordered.
        super(0, ItemTouchHelper.LEFT);
        this.context = context;
        this.recyclerView = recyclerView;
        // At density 3.0, for example, each button is 240 px wide.
        this.buttonWidth = (int) (BUTTON_WIDTH_DP * context.getResources().getDisplayMetrics().density);
        this.gestureDetector = new GestureDetector(context, gestureListener);

        // This replaces any touch listener already set on the list.
        this.recyclerView.setOnTouchListener(onTouchListener);
        new ItemTouchHelper(this).attachToRecyclerView(this.recyclerView);
    }

    /**
     * Adds the buttons for the swiped row, drawn right to left in the order added.
     */
    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons);

    private RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int pos = viewHolder.getAdapterPosition();

        // Only one row stays open: the one opened before slides back.
        if (swipedPos != pos) recoverQueue.add(swipedPos);

        swipedPos = pos;

        // The buttons built while this row was dragged become the tappable set. If the row was
        // never drawn mid-swipe, the set is empty and taps do nothing.
        if (buttonsBuffer.containsKey(swipedPos)) buttons = buttonsBuffer.get(swipedPos);
        else buttons = new ArrayList<>();

        // Clearing makes the next drag of any row build its buttons afresh.
        buttonsBuffer.clear();
        swipeThreshold = 0.5f * buttons.size() * buttonWidth;
        // Rebinds the previously open row so that it draws closed.
        recoverSwipedItem();
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return swipeThreshold;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // A tenth of the default escape velocity, so a slower fling still counts as a swipe.
        return 0.1f * defaultValue;
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        // Raises the default velocity limit fivefold.
        return 5.0f * defaultValue;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        int pos = viewHolder.getAdapterPosition();
        float translationX = dX;
        View itemView = viewHolder.itemView;

        // A holder with no adapter position, for example one being removed, stores that negative
        // value as swipedPos. For this frame it gets no buttons and no translation.
        if (pos < 0) {
            swipedPos = pos;
            return;
        }

        // Buttons are drawn only for leftward movement during a swipe, never for drags or
        // rightward offsets.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            List<UnderlayButton> buffer = buttonsBuffer.get(pos);

            if (buffer == null) {
                buffer = new ArrayList<>();
                instantiateUnderlayButton(viewHolder, buffer);
                buttonsBuffer.put(pos, buffer);
            }

            // The row moves no further than the total width of its buttons.
            translationX = dX * buffer.size() * buttonWidth / itemView.getWidth();
            drawButtons(c, itemView, buffer, pos, translationX);
        }

        // The default drawing moves the row by the scaled offset, not the finger offset.
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive);
    }

    /**
     * Each polled position is rebound only if it is a valid index for the current adapter;
     * out-of-range or negative positions are dropped.
     */
    private synchronized void recoverSwipedItem() {
        while (!recoverQueue.isEmpty()) {
            int pos = recoverQueue.poll();
            if (pos > -1 && recyclerView.getAdapter() != null && pos < recyclerView.getAdapter().getItemCount()) {
                recyclerView.getAdapter().notifyItemChanged(pos);
            }
        }
    }

    private void drawButtons(Canvas c, View itemView, List<UnderlayButton> buffer, int pos, float dX) {
        if (buffer.isEmpty()) return;

        float right = itemView.getRight();
        // The opened gap is split evenly, so dX -320 with two buttons gives 160 px each.
        float dButtonWidth = (-1) * dX / buffer.size();

        for (UnderlayButton button : buffer) {
            // Buttons are laid out from the row's right edge leftward, so the first one added is
            // the rightmost.
            float left = right - dButtonWidth;
            button.onDraw(context, c, new RectF(left, itemView.getTop(), right, itemView.getBottom()), pos);
            right = left;
        }
    }


    public interface UnderlayButtonClickListener {
        void onClick(int pos);
    }

    /**
     * One button under a swiped row. imageResId -1 draws the text only.
     */
    public static class UnderlayButton {
        private final String text;
        private final int imageResId;
        private final int color;
        private final UnderlayButtonClickListener clickListener;

        /**
         * Set on each draw; a tap is checked against the position and region from the most recent
         * frame.
         */
        private int pos;
        private RectF clickRegion;

        public UnderlayButton(String text, int imageResId, int color, UnderlayButtonClickListener clickListener) {
            this.text = text;
            this.imageResId = imageResId;
            this.color = color;
            this.clickListener = clickListener;
        }

        public boolean onClick(float x, float y) {
            // A button that has never been drawn has no region and ignores all taps.
            if (clickRegion != null && clickRegion.contains(x, y)) {
                clickListener.onClick(pos);
                return true;
            }
            return false;
        }

        void onDraw(Context context, Canvas c, RectF rect, int pos) {
            Paint p = new Paint();
            p.setAntiAlias(true);

            // Background
            p.setColor(color);
            c.drawRect(rect, p);

            float density = context.getResources().getDisplayMetrics().density;

            // Text, with the icon above it when there is one
            p.setColor(Color.WHITE);
            p.setTextSize(12 * density);
            p.setTextAlign(Paint.Align.LEFT);

            Rect textBounds = new Rect();
            String label = text == null ? "" : text;
            p.getTextBounds(label, 0, label.length(), textBounds);

            Drawable icon = imageResId == -1 ? null : ContextCompat.getDrawable(context, imageResId);
            // Icon size and gap are nonzero only with an icon, so a text-only button centres just
            // the text.
            int iconSize = icon == null ? 0 : (int) (24 * density);
            int gap = icon == null ? 0 : (int) (4 * density);

            float contentHeight = iconSize + gap + textBounds.height();
            // Centres the icon, gap and text block vertically: content 100 px high in a 200 px
            // rect starts 50 px below rect.top.
            float top = rect.top + (rect.height() - contentHeight) / 2f;

            if (icon != null) {
                int iconLeft = (int) (rect.left + (rect.width() - iconSize) / 2f);
                icon.setBounds(iconLeft, (int) top, iconLeft + iconSize, (int) top + iconSize);
                icon.draw(c);
            }

            // Subtracting textBounds.left, and textBounds.bottom on the next line, turns the
            // measured glyph bounds into the baseline origin that drawText expects, so the glyphs
            // themselves are centred.
            float textX = rect.left + (rect.width() - textBounds.width()) / 2f - textBounds.left;
            float textY = top + iconSize + gap + textBounds.height() - textBounds.bottom;
            c.drawText(label, textX, textY, p);

            // The rect of the latest frame is kept as the tap region and is replaced on every
            // draw.
            clickRegion = rect;
            this.pos = pos;
        }
    }
}
