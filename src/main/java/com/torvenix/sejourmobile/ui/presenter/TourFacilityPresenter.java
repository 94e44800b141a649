/*
 * Supplies the tour list screen. getFacilities hands the view the stored tour definitions.
 * prepareUpdatedFacilityInfo looks up a tour's saved image path by tour code and passes it to the
 * view for the row at the given position. Both do nothing once the view is gone.
 */
package com.torvenix.sejourmobile.ui.presenter;

import android.app.Activity;

import com.torvenix.sejourmobile.core.data.repository.GeneralRepository;
import com.torvenix.sejourmobile.core.mvp.BasePresenter;
import com.torvenix.sejourmobile.ui.view.TourFacilityView;

public class TourFacilityPresenter extends BasePresenter<TourFacilityView, GeneralRepository> {
    public TourFacilityPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void onDestroy() {
        getCompositeDisposable().clear();
    }

    public void getFacilities() {
        if (getView() != null) {
            getView().loadFacilities(getRepository().getTourDefination());
        }
    }

    public void prepareUpdatedFacilityInfo(String tourCode, int position) {
        if (getView() == null) {
            return;
        }

        String localPath = getRepository().getTourImagePathFromKodu(tourCode);
        getView().updateFacilityImagePath(localPath, position);
    }
}
