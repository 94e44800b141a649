/*
 * Reads all hotels from local storage and passes them to the info-cocktail screen. The list is
 * never null: an exception and a null result both become empty. The presenter keeps no state, and
 * onDestroy only clears its subscriptions.
 */
package com.torvenix.sejourmobile.ui.presenter;

import android.app.Activity;

import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.core.data.repository.GeneralRepository;
import com.torvenix.sejourmobile.core.mvp.BasePresenter;
import com.torvenix.sejourmobile.ui.view.InfoKokteylView;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the info-cocktail hotel picker. The hotels come from the local table filled by
 * the hotel sync; picking one opens the participant list of that hotel.
 */
public class InfoKokteylPresenter extends BasePresenter<InfoKokteylView, GeneralRepository> {

    public InfoKokteylPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void onDestroy() {
        getCompositeDisposable().clear();
    }

    /**
     * Runs on the calling thread; the screen posts the list to the UI thread itself.
     */
    public void getHotels() {
        List<mdlHotel> hotels;
        try {
            hotels = getRepository().getAllHotels();
        } catch (Exception ex) {
            // Any exception is swallowed without logging and ends as the empty list below.
            hotels = null;
        }

        // A detached view simply gets nothing.
        if (getView() != null)
            getView().loadHotel(hotels == null ? new ArrayList<>() : hotels);
    }
}
