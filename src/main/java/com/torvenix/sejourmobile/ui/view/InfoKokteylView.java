/*
 * Screen contract that receives a list of hotels to display.
 */
package com.torvenix.sejourmobile.ui.view;

import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.core.mvp.BaseView;

import java.util.List;

public interface InfoKokteylView extends BaseView {
    void loadHotel(List<mdlHotel> hotels);
}
