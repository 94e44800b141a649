/*
 * Base class for RecyclerView row holders: a subclass implements bind for its model type and
 * reaches the context, strings, an optional host activity and the adapter-supplied listener
 * through this class. HolderListener is the contract through which a holder asks its adapter for
 * clicks, selection state and image loading, so holders need no reference to the adapter itself.
 */
package com.torvenix.sejourmobile.ui.base;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.torvenix.sejourmobile.core.data.model.ImageDisplayStyle;

/**
 * Base row holder. The adapter sets itself as the listener before each bind, so bind may use
 * getListener() for selection state, clicks and image loading.
 */
public abstract class BaseHolder<M> extends RecyclerView.ViewHolder {

    /**
     * This is the runtime subclass's simple name, not "BaseHolder".
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Raw, so bind can pass any model to isSelected; it stays null until an adapter sets it.
     */
    private HolderListener listener;

    /**
     * Null unless setActivity was called; getContext is the way to a context that is always there.
     */
    private Activity activity;

    public BaseHolder(View itemView) {
        super(itemView);
    }

    /**
     * Called on every bind, reused holders included, so it has to reset each view it may have
     * changed for an earlier model.
     */
    public abstract void bind(M model);

    public Context getContext() {
        return itemView.getContext();
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    /**
     * Returns this, so it can be chained right after the constructor; callers cast the result back
     * to their holder type.
     */
    public BaseHolder<M> setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Raw on purpose: getter and setter share one type, so Kotlin can use it as a property.
     */
    public HolderListener getListener() {
        return listener;
    }

    public void setListener(HolderListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by every BaseRecyclerAdapter, and anonymously by adapters that route clicks
     * themselves.
     */
    public interface HolderListener<T> {
        /**
         * position is the adapter position of the tapped row; BaseRecyclerAdapter ignores
         * NO_POSITION.
         */
        void onClickListener(View v, int position);

        boolean isSelected(T object);

        /**
         * size is the cache style handed on to UtilsImage; BaseRecyclerAdapter loads nothing until
         * a Picasso instance has been set.
         */
        void loadImage(String imageUrl, ImageView imageView, Callback callback, ImageDisplayStyle size);
    }
}
