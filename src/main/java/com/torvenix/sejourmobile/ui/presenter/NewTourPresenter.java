/*
 * Collects a tour, a region and a day on the new-tour screen and writes them as one local
 * departure row. prepareCache fills the two pick lists on a background thread. The getters cache
 * the lists, so later calls return the same objects. The view reports picks through setTourCode
 * and setRegionCode; saveNewTour then parses the view's date, checks all three values and saves
 * the row before closing the screen.
 */
package com.torvenix.sejourmobile.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.constant.FormatSettings;
import com.torvenix.sejourmobile.core.data.model.mdlTourDef;
import com.torvenix.sejourmobile.core.data.model.mdlTourDetail;
import com.torvenix.sejourmobile.core.data.repository.GeneralRepository;
import com.torvenix.sejourmobile.core.mvp.BasePresenter;
import com.torvenix.sejourmobile.core.util.UtilsDate;
import com.torvenix.sejourmobile.core.util.UtilsLog;
import com.torvenix.sejourmobile.ui.view.NewTourView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Presenter for creating a tour date on the device. The guide picks a tour, a region and a day;
 * the new departure is stored in the local TourDetail table (no server call exists for it), so
 * the tour sale list shows it after the screen closes. A later TourList sync replaces the table.
 */
public class NewTourPresenter extends BasePresenter<NewTourView, GeneralRepository> {
    /**
     * Cached tour definitions: null until the first getTourList call, and never null after it.
     */
    private List<mdlTourDef> tourList;
    /**
     * Cached distinct region codes, built once by getRegionList.
     */
    private List<String> regionList;

    /**
     * Picked tour and region codes. Both must be non-empty before saveNewTour stores a row.
     */
    private String tourCode;
    private String regionCode;

    public NewTourPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void onDestroy() {
        getCompositeDisposable().clear();
    }

    /**
     * Loads both pick lists once, off the UI thread (the screen calls it from its asynchronous
     * load), so the dialogs open without reading the database.
     */
    public void prepareCache() {
        try {
            getTourList();
            getRegionList();
        } catch (Exception ex) {
            UtilsLog.e(TAG, ex.getMessage());
        }
    }

    /**
     * Tour definitions, shown with their "Kodu" and "Adi" fields.
     */
    public List<mdlTourDef> getTourList() {
        if (tourList == null) {
            // A null answer from the repository is cached as an empty list, so the repository is
            // not read again.
            List<mdlTourDef> tours = getRepository().getTourDefination();
            tourList = tours == null ? new ArrayList<>() : tours;
        }
        return tourList;
    }

    /**
     * Region codes of the stored hotels; a region is its own code and name. Blank values are left
     * out.
     */
    public List<String> getRegionList() {
        if (regionList == null) {
            List<String> regions = new ArrayList<>();
            List<String> stored = getRepository().getAllRegions();
            if (stored != null) {
                for (String region : stored) {
                    // Null, empty and whitespace-only values are skipped, and a duplicate keeps
                    // its first position: ["A", " ", "A", "B"] gives ["A", "B"].
                    if (!TextUtils.isEmpty(region) && !TextUtils.isEmpty(region.trim()) && !regions.contains(region))
                        regions.add(region);
                }
            }
            regionList = regions;
        }
        return regionList;
    }

    public void setTourCode(String tourCode) {
        this.tourCode = tourCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    /**
     * Needs a tour, a region and a day ("dd/MM/yyyy" from the view). The row is stored at local
     * midnight of that day, the form the tour sale filter compares with.
     */
    public void saveNewTour() {
        if (getView() == null)
            return;

        Date date = UtilsDate.getStrToDateTime(getView().getDate(), FormatSettings.ShortDateFormat);
        // A null date is rejected together with a missing tour or region.
        if (TextUtils.isEmpty(tourCode) || TextUtils.isEmpty(regionCode) || date == null) {
            postEvent(R.string.err_notfound_selected);
            return;
        }

        try {
            mdlTourDetail tourDetail = new mdlTourDetail();
            tourDetail.setTur(tourCode);
            tourDetail.setBolge(regionCode);
            tourDetail.setAdi(getTourName(tourCode));
            tourDetail.setTarih(date);
            // A new departure starts with zero passengers.
            tourDetail.setPax("0");
            tourDetail.save();
        } catch (Exception ex) {
            UtilsLog.e(TAG, ex.getMessage());
            // When the save fails, the screen stays open and shows the generic error.
            postEvent(R.string.err_unknow);
            return;
        }

        getView().closeSelfActivity();
    }

    /**
     * The tour's name from the cached definitions; the code itself when it is not found.
     */
    private String getTourName(String code) {
        for (mdlTourDef tourDef : getTourList()) {
            // Matches the code case-insensitively against each definition's code; the first match
            // wins.
            if (code.equalsIgnoreCase(tourDef.getKodu()))
                return tourDef.getAdi();
        }
        return code;
    }
}
