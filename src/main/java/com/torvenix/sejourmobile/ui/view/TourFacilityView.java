package com.torvenix.sejourmobile.ui.view;

import com.torvenix.sejourmobile.core.data.model.mdlTourDef;
import com.torvenix.sejourmobile.core.mvp.BaseView;

import java.util.List;

/**
 * Screen contract for facilities. A row's image path is updated by its index.
 */
public interface TourFacilityView extends BaseView {

    void loadFacilities(List<mdlTourDef> tourDefList);

    void updateFacilityImagePath(String imagePath, int index);

}
