package com.torvenix.sejourmobile.ui.view;

import com.torvenix.sejourmobile.core.data.model.mdlTourDef;
import com.torvenix.sejourmobile.core.mvp.BaseView;

import java.util.List;

/**
 * Screen contract for facilities. Image paths are updated by facility code and index.
 */
public interface TourFacilityView extends BaseView {

    void loadFacilities(List<mdlTourDef> tourDefList);

    void updateFacilityImagePath(String facilityCode, int index);

}
