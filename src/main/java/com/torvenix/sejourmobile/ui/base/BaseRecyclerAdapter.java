/*
 * Generic list adapter under the app's lists: subclasses supply the row layout, holder creation
 * and binding, while this class keeps the item lists, wires row clicks and tracks a bounded
 * selection. A tap goes from the row's click listener to onClickListener, which toggles the
 * selection when isSelectable is true and then forwards the position to the AdapterListener. Some
 * mutators notify RecyclerView themselves and others leave it to the caller, so each change must
 * be followed by the matching notify call.
 */
package com.torvenix.sejourmobile.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.torvenix.sejourmobile.core.data.interfaces.AdapterListener;
import com.torvenix.sejourmobile.core.data.model.ImageDisplayStyle;
import com.torvenix.sejourmobile.core.util.UtilsImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list adapter. cacheData keeps every item and allData the items shown, so a filter can
 * rebuild allData from cacheData. The adapter is the listener of each of its holders (set before
 * bind) and passes row clicks on to its own AdapterListener.
 */
public abstract class BaseRecyclerAdapter<H extends BaseHolder<M>, M> extends RecyclerView.Adapter<H> implements BaseHolder.HolderListener {

    /**
     * Every loaded item; lookups and removals in it go by equals.
     */
    private List<M> cacheData = new ArrayList<>();
    /**
     * The items on screen, in display order; every position argument indexes this list, not
     * cacheData.
     */
    private List<M> allData = new ArrayList<>();
    /**
     * Matched by equals; kept in the order items were selected, which selectEvent relies on when
     * the selection is full.
     */
    private List<M> selectedData = new ArrayList<>();

    /**
     * Optional; without it, taps still change the selection.
     */
    private AdapterListener listener;

    private Picasso picasso;

    /**
     * 1 means single choice; it is read through selectableCount().
     */
    private int selectableCount = 1;

    /**
     * Both lists copy the given one, so later changes to the caller's list are not seen here.
     */
    public BaseRecyclerAdapter(List<M> list) {
        if (list != null) {
            cacheData.addAll(list);
            allData.addAll(list);
        }
    }

    public abstract int getLayoutResource();

    public abstract H onCustomCreateViewHolder(View view);

    public abstract void onCustomBindViewHolder(H holder, M item, int position);

    /**
     * True when the holders handle their own clicks, so no click listener is set on the row.
     */
    public abstract boolean isMainListenerDisable();

    public abstract boolean isSelectable();

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's own params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResource(), parent, false);
        return onCustomCreateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        M item = allData.get(position);

        // Set before bind, because some holders read the listener inside bind. Subclasses may
        // replace it in onCustomBindViewHolder.
        holder.setListener(this);

        if (!isMainListenerDisable()) {
            // The position is read at tap time, so it matches the row's current place.
            holder.itemView.setOnClickListener(v -> onClickListener(v, holder.getAdapterPosition()));
        }

        // The row's selected state drives state-list drawables, and it is set on every bind
        // because rows are reused.
        holder.itemView.setSelected(isSelected(item));

        // Runs last, so a subclass can override the listener, click handler or selected state set
        // above.
        onCustomBindViewHolder(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return allData.size();
    }


    // -- Listener


    public AdapterListener getListener() {
        return listener;
    }

    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClickListener(View v, int pos) {
        // A tap that arrives while the row is being removed has no position.
        if (pos == RecyclerView.NO_POSITION) return;

        // The selection changes before the listener is told, so onItemClick already sees the new
        // getSelectedData.
        if (isSelectable()) selectEvent(pos);
        if (listener != null) listener.onItemClick(v, pos);
    }

    @Override
    public boolean isSelected(Object o) {
        // Lookup is by equals, so an item equal to a selected one counts as selected too.
        return selectedData.contains(o);
    }

    @Override
    public void loadImage(String imageUrl, ImageView imageView, Callback callback, ImageDisplayStyle size) {
        // Without setPicasso images are skipped and the callback is never called.
        if (picasso != null) UtilsImage.loadImage(picasso, imageUrl, imageView, callback, size);
    }

    public void setPicasso(Picasso picasso) {
        this.picasso = picasso;
    }


    // -- Data


    public List<M> getAllData() {
        // The live list is returned; whoever changes it must also notify.
        return allData;
    }

    /**
     * Copies the list (null gives an empty list) into both the shown and the cached data, and
     * redraws the whole list. Must be called on the UI thread.
     */
    public void setAllData(List<M> list) {
        cacheData = new ArrayList<>();
        allData = new ArrayList<>();
        if (list != null) {
            cacheData.addAll(list);
            allData.addAll(list);
        }
        // The selection is not cleared, so selected items that are equal to items in the new list
        // stay highlighted.
        notifyDataSetChanged();
    }

    public List<M> getCacheData() {
        return cacheData;
    }

    /**
     * Appends without notifying; the caller calls notifyDataSetChanged.
     */
    public void addAllData(List<M> list) {
        if (list == null) return;
        cacheData.addAll(list);
        allData.addAll(list);
    }

    /**
     * Empties without notifying; the caller calls notifyDataSetChanged.
     */
    public void clearAllData() {
        cacheData.clear();
        allData.clear();
    }

    public M getItemFromPosition(int position) {
        return allData.get(position);
    }

    public void insertItem(M item) {
        cacheData.add(item);
        allData.add(item);
        // The new item goes last in both lists, even when allData is a filtered subset.
        notifyItemInserted(allData.size() - 1);
    }

    /**
     * Removes the row and redraws the list. A caller that also sends notifyItemRemoved does no
     * harm, because the full refresh drops pending item updates.
     */
    public void removeItem(int position) {
        M item = allData.remove(position);
        // remove(Object) takes the first equal entry, so with equal duplicates the cached copy
        // removed may sit at another position.
        cacheData.remove(item);
        // Dropping the item from the selection keeps a removed row from still counting toward
        // selectableCount.
        selectedData.remove(item);
        notifyDataSetChanged();
    }

    /**
     * Replaces the item without notifying; the caller calls notifyItemChanged.
     */
    public void changeData(int position, M item) {
        // Among equal items the first one in cacheData is replaced; an old item missing from
        // cacheData changes allData alone.
        M old = allData.set(position, item);
        int cacheIndex = cacheData.indexOf(old);
        if (cacheIndex >= 0) cacheData.set(cacheIndex, item);
    }


    // -- Selection


    public List<M> getSelectedData() {
        return selectedData;
    }

    /**
     * Copies the list, so a read-only list may be passed. Does not notify.
     */
    public void setSelectedData(List<M> list) {
        selectedData = new ArrayList<>();
        if (list != null) selectedData.addAll(list);
    }

    public void clearAllSelected() {
        selectedData.clear();
    }

    public int getSelectableCount() {
        return selectableCount;
    }

    public void setSelectableCount(int selectableCount) {
        this.selectableCount = selectableCount;
    }

    /**
     * How many items may be selected at once. Defaults to the field set by setSelectableCount.
     */
    public int selectableCount() {
        return selectableCount;
    }

    /**
     * Toggles the item at pos. When the selection is already full, the most recently added entry
     * is dropped first, so a count of 1 acts like a radio group.
     */
    protected void selectEvent(int pos) {
        // pos indexes allData; a pos outside it throws IndexOutOfBoundsException.
        M item = allData.get(pos);

        if (selectedData.contains(item)) {
            selectedData.remove(item);
        } else {
            // With count 2 and selection [A, B], tapping C drops B and gives [A, C]; with count 1
            // and [A], tapping B gives [B].
            if (selectableCount() <= selectedData.size() && selectedData.size() > 0) {
                selectedData.remove(selectedData.size() - 1);
            }
            selectedData.add(item);
        }

        // Adding one item can also clear another row, so the whole list is redrawn.
        notifyDataSetChanged();
    }
}
