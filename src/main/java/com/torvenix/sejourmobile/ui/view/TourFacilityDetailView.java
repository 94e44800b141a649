/*
 * Facility detail contract: it shows or hides the tour name and price, shows the description,
 * image gallery and price list, and hides the gallery progress indicator.
 */
package com.torvenix.sejourmobile.ui.view;

import com.torvenix.sejourmobile.core.data.model.mdlFacilityPicture;
import com.torvenix.sejourmobile.core.data.model.mdlFacilityPriceListItem;
import com.torvenix.sejourmobile.core.mvp.BaseView;

import java.util.List;

public interface TourFacilityDetailView extends BaseView {

    void loadTourName(String name);
    void hideTourName();

    void loadDescription(String description);

    void loadPrice(String price);
    void hidePrice();

    void loadImageAdapter(List<mdlFacilityPicture> pictureList);

    void loadPriceList(List<mdlFacilityPriceListItem> list);

    void hideGalleryProgress();

}
