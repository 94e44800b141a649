/*
 * Draws one row of a two-level menu, which is either a leaf entry or a group with its own nested
 * list of child entries. Leaf rows report a click on the whole row, while group rows open and
 * close the nested RecyclerView from the label or icon. A click on a child goes through the same
 * holder listener as the row. The item view's id carries the text resource of whichever entry was
 * clicked, so the listener can tell children apart even though the adapter position is the
 * parent's.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.mdlDrawer;
import com.torvenix.sejourmobile.core.util.UtilsRecyclerView;
import com.torvenix.sejourmobile.core.util.UtilsTransition;
import com.torvenix.sejourmobile.ui.adapter.DrawerAdapter;
import com.torvenix.sejourmobile.ui.base.BaseHolder;

import java.util.ArrayList;

public class DrawerHolder extends BaseHolder<mdlDrawer> {


    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.text)
    TextView text;

    @BindView(R.id.notification)
    TextView notification;

    @BindView(R.id.subList)
    RecyclerView subList;

    /**
     * Adapter for the nested child list; created once per holder and reused across binds.
     */
    private DrawerAdapter drawerAdapter;

    public DrawerHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);

        // The sub-list starts hidden; only openDetail shows it.
        drawerAdapter = new DrawerAdapter(new ArrayList<>());
        UtilsRecyclerView.prepareVerticalManRecycler(subList);
        subList.setVisibility(View.GONE);
        subList.setAdapter(drawerAdapter);


    }

    @Override
    public void bind(final mdlDrawer model) {

        // The entry's text resource id doubles as the view id, which the listener reads to
        // identify the entry.
        itemView.setId(model.getText());

        // For leaf entries, the whole row reports clicks to the holder's listener. A rebound holder
        // drops the listeners, the open sub-list and the turned arrow of the entry it showed before.
        if (model.getChildList().size() == 0) {

            image.setImageDrawable(getContext().getResources().getDrawable(model.getResourceId()));
            itemView.setOnClickListener(((View view) -> {
                clickItem(view);
            }));
            text.setOnClickListener(null);
            image.setOnClickListener(null);
            text.setClickable(false);
            image.setClickable(false);
            subList.setVisibility(View.GONE);
            image.setRotation(0);
        } else {
            image.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_keyboard_arrow_right_black));
            itemView.setOnClickListener(null);
            itemView.setClickable(false);
            text.setOnClickListener(this::openDetail);
            image.setOnClickListener(this::openDetail);

            // The children are replaced on every bind, so a rebound holder lists this entry's
            // children and resolves child clicks from this model.
            drawerAdapter.setAllData(model.getChildList());
            drawerAdapter.setListener((view,position) -> {
                // Before reporting, the id is switched to the clicked child's text resource, while
                // the position passed is this parent row's.
                itemView.setId(model.getChildList().get(position).getText());
                if (getListener() != null) {
                    getListener().onClickListener(itemView, getAdapterPosition());
                }
            });
        }

        text.setText(getContext().getString(model.getText()));

        // A negative count hides the badge; any other count leaves its visibility as it was.
        if (model.getNotificationCount()<0) {
            notification.setVisibility(View.GONE);
        }
    }

    private void clickItem(View v) {
        if (getListener() != null) {
            getListener().onClickListener(itemView, getAdapterPosition());
        }
    }


    private void openDetail(View v) {
        // Toggles on visibility: the first tap shows the children and turns the arrow to 90
        // degrees, the next hides them and turns it back to 0.
        if (subList.getVisibility() == View.GONE) {
            subList.setVisibility(View.VISIBLE);
            UtilsTransition.changeRotate(image, 90);
        } else {
            UtilsTransition.changeRotate(image, 0);
            subList.setVisibility(View.GONE);
        }
    }

}
