/*
 * Shows mdlInHouseCustomer entries in item_inhouse rows with selection turned on, and acts itself
 * as the HolderListener of every row. A tap reported by a holder reaches onClickListener, which
 * passes the position to selectEvent in BaseRecyclerAdapter. isSelectable returns true and
 * selectableCount returns 1. The birthday and in-house flags are copied into each holder before it
 * binds.
 */
package com.torvenix.sejourmobile.ui.adapter;

import android.view.View;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomer;
import com.torvenix.sejourmobile.ui.base.BaseHolder;
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter;
import com.torvenix.sejourmobile.ui.customview.holder.InhouseHolder;

import java.util.List;

public class InhouseAdapter extends BaseRecyclerAdapter<InhouseHolder, mdlInHouseCustomer> implements BaseHolder.HolderListener{
  private boolean marginAdded = false;
  private boolean isinHouseList;
  private boolean isBirthDayList;

  public InhouseAdapter(List<mdlInHouseCustomer> cacheList) {
      super(cacheList);

  }

  @Override
  public int getLayoutResource() {
      return R.layout.item_inhouse;
  }

  @Override
  public InhouseHolder onCustomCreateViewHolder(View view) {
      return new InhouseHolder(view);
  }

  @Override
  public void onCustomBindViewHolder(InhouseHolder holder, mdlInHouseCustomer item, int position) {
      holder.setBirthDayList(isBirthDayList);
      holder.setInHouseList(isinHouseList);
      // The adapter is its own listener, so taps go through onClickListener below rather than
      // through a per-row anonymous listener.
      holder.setListener(this);
      holder.bind(item);
  }

  @Override
  public boolean isMainListenerDisable() {
      return true;
  }

  @Override
  public boolean isSelectable() {
      return true;
  }


  @Override
  public int selectableCount() {
      return 1;
  }

  public void setBirthDayList(boolean birthDayList) {
      isBirthDayList = birthDayList;
  }
  public void setInhouseList(boolean inHouseList) {
      this.isinHouseList=inHouseList;
  }

  /**
   * A tap becomes a selection change; the base class's item listener is not called from here.
   */
  @Override
  public void onClickListener(View v, int pos) {
      selectEvent(pos);
  }
}
