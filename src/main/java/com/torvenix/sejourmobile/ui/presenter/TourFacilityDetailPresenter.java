/*
 * Loads a tour's promotion details for the detail screen: name, description, price, price list and
 * an image gallery. getDetails sends one request for the tour code given to setTourCode, and its
 * response fills the text parts and starts the gallery. Each gallery entry is taken from the local
 * cache when both its record and its file exist; otherwise it is downloaded, written to a file and
 * saved. Every entry, whether cached, downloaded or failed, adds one to a shared counter, and the
 * view gets the image list when the counter equals the entry count from the response. A downloaded
 * picture for the first entry is also stored as the tour's main image.
 */
package com.torvenix.sejourmobile.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.data.model.mdlBaseRequest;
import com.torvenix.sejourmobile.core.data.model.mdlFacility;
import com.torvenix.sejourmobile.core.data.model.mdlFacilityItem;
import com.torvenix.sejourmobile.core.data.model.mdlFacilityPicture;
import com.torvenix.sejourmobile.core.data.model.mdlFacilityRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTourDefImage;
import com.torvenix.sejourmobile.core.data.repository.FacilityRepository;
import com.torvenix.sejourmobile.core.mvp.BasePresenter;
import com.torvenix.sejourmobile.core.network.BaseObserver;
import com.torvenix.sejourmobile.core.util.UtilsImage;
import com.torvenix.sejourmobile.core.util.UtilsString;
import com.torvenix.sejourmobile.ui.view.TourFacilityDetailView;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TourFacilityDetailPresenter extends BasePresenter<TourFacilityDetailView, FacilityRepository> {
    private String tourCode;
    private List<mdlFacilityPicture> imageList;
    /**
     * imageCount is the gallery size from the response; downloadedImageCount counts the entries
     * finished either way, cached ones included.
     */
    private int imageCount = 0;
    private int downloadedImageCount = 0;
    /**
     * Position kept for the view through setMainPosition and getMainPosition.
     */
    private int mainPosition;
    /**
     * RecID of the first gallery entry, and -1 until a gallery is prepared.
     */
    private int firstImageRecID = -1;

    public TourFacilityDetailPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void onDestroy() {
        getCompositeDisposable().clear();
    }

    public void setTourCode(String code) {
        tourCode = code;
    }

    public void getDetails() {
        // With no session user it posts an error and closes the screen instead of sending a
        // request.
        if (getSessionManager() == null || getSessionManager().getActiveUser() == null) {
            postEvent(R.string.err_unknow);

            if (getView() != null) {
                getView().closeActivity();
            }
        } else {
            // Request for the set tour, with an empty hotel and the guide's log ID and code.
            mdlFacilityRequest requestData = new mdlFacilityRequest();
            requestData.setTour(tourCode);
            requestData.setHotel("");
            requestData.setGuideID(getSessionManager().getActiveUser().getLogID());
            requestData.setGuide(getSessionManager().getActiveUser().getKodu());

            getCompositeDisposable().add(
                    getRepository().GetTourPromo(SessionManager.getToken(), requestData)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribeWith(new BaseObserver<mdlFacility.Response>() {
                                @Override
                                public void onResponse(mdlFacility.Response response) {
                                    // The target count is set before the gallery starts, so
                                    // completions from cached images are compared against the
                                    // right total.
                                    imageCount = response.getData().getTable2().size();
                                    preparePromotionTab(response.getData());
                                }

                                @Override
                                public void onResponseError(Throwable e) {
                                }
                            }));
        }
    }

    private void preparePromotionTab(mdlFacility data) {
        // Returns if the view is gone; null data leaves the screen unchanged.
        if (getView() == null) {
            return;
        }

        if (data != null) {
            prepareTourInfo(data);
            prepareGalleryInfo(data);
            preparePriceListInfo(data);
        }
    }

    private void preparePriceListInfo(mdlFacility data) {
        // An empty price list leaves the view's list untouched.
        if (data.getTable3().size() > 0) {
            getView().loadPriceList(data.getTable3());
        }
    }

    private void prepareGalleryInfo(mdlFacility data) {
        if (data.getTable2().size() > 0) {
            for (int i = 0; i < data.getTable2().size(); i++) {
                mdlFacility.mdlFacilityImage image = data.getTable2().get(i);

                // The cached file is <RecID>.png under FacilityImages in the app's private
                // directory named filesdir.
                File directoryPath = new File(getActivity().getDir("filesdir", Context.MODE_PRIVATE) + "/FacilityImages/");
                File file = new File(directoryPath.getAbsolutePath() + "/" + image.getRecID() + ".png");
                mdlTourDefImage localImage = getRepository().getTourImage(image.getRecID());

                Log.i(TAG, "Image ID: " + image.getRecID());

                // Set on the first pass only, so it holds the RecID of the first entry in Table2.
                if (i == 0) {
                    firstImageRecID = image.getRecID();
                }

                // A cached image needs both the stored record and its file; if either is missing,
                // the image is downloaded again.
                if (localImage != null && file.exists()) {
                    addImageList(localImage);
                    loadImageAdapterIfComplete();
                } else {
                    getCompositeDisposable().add(
                            getRepository().GetTourPromoImage(SessionManager.getToken(), new mdlBaseRequest().setRecID(image.getRecID()))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .subscribeWith(new BaseObserver<mdlFacilityPicture.Response>() {
                                        @Override
                                        public void onResponse(mdlFacilityPicture.Response response) {
                                            // Pictures with base64 data are written to a file, and
                                            // the path is saved with the record. Pictures without
                                            // data are still listed, with no path set here.
                                            for (mdlFacilityPicture item : response.getData().getTable()) {
                                                if (item.getPicture() != null) {
                                                    item.setPictureLocalPath(UtilsImage.saveBase64(getActivity().getApplicationContext(), item.getPicture(), String.valueOf(item.getRecID()) + ".png", true));
                                                    item.save();
                                                }

                                                updateTourMainImage(item);
                                                addImageList(item);
                                            }

                                            // Counts one completion per gallery entry, however
                                            // many pictures the response held.
                                            loadImageAdapterIfComplete();
                                        }

                                        @Override
                                        public void onResponseError(Throwable e) {
                                            // A failed download still counts, so the gallery loads
                                            // with the other images.
                                            loadImageAdapterIfComplete();
                                        }
                                    }));
                }
            }
        } else {
            // With no images no completion will come, so the progress indicator is hidden here.
            getView().hideGalleryProgress();
        }
    }

    private void prepareTourInfo(mdlFacility data) {
        // Tour name and description come from the first Table1 row, and the price from the first
        // Table row.
        if (data.getTable1().size() > 0) {
            mdlFacilityItem item = data.getTable1().get(0);
            getView().loadTourName(item.getTourName());
            getView().loadDescription(item.getPresText());
        } else {
            getView().hideTourName();
        }

        if (data.getTable().size() > 0) {
            // The amount is formatted and followed by its currency when above zero, and hidden
            // otherwise. An empty Table leaves the price view as it is.
            if (data.getTable().get(0).getTutar() > 0) {
                getView().loadPrice(UtilsString.decimalToStr(data.getTable().get(0).getTutar()) + " " + data.getTable().get(0).getDoviz());
            } else {
                getView().hidePrice();
            }

        }
    }

    private void updateTourMainImage(mdlFacilityPicture item) {
        // Only the picture matching the first gallery entry is stored. firstImageRecID is set in
        // the first loop pass, before any download starts.
        if (firstImageRecID != item.getRecID()) {
            return;
        }

        // Updates the tour's existing image record, or creates one with the tour code and this
        // RecID.
        mdlTourDefImage tourImage = getRepository().getTourImage(tourCode);

        if (tourImage == null) {
            tourImage = new mdlTourDefImage();
            tourImage.setKodu(tourCode);
            tourImage.setRecID(item.getRecID());
        }

        Log.i(TAG, "Saved To Main Image ID: " + item.getRecID());

        tourImage.setImagePath(item.getPictureLocalPath());
        tourImage.save();
    }

    private synchronized void addImageList(mdlFacilityPicture item) {
        // Null items are skipped.
        if (item != null) {
            getImageList().add(item);
        }
    }

    /**
     * Wraps a cached record as a picture that carries only its local path.
     */
    private synchronized void addImageList(mdlTourDefImage item) {
        if (item != null) {
            mdlFacilityPicture image = new mdlFacilityPicture();
            image.setPictureLocalPath(item.getImagePath());

            getImageList().add(image);
        }
    }

    public boolean showPriceList() {
        // True only for exactly Y, matched with case.
        return getMobileParams(false).getShowPriceList().equals("Y");
    }

    /**
     * Like addImageList, synchronized: cached images count on the promo's thread and downloads on
     * their own io threads.
     */
    private synchronized void loadImageAdapterIfComplete() {
        downloadedImageCount++;

        // Equality makes the adapter load once, on the entry that completes the gallery. With 3
        // entries, one cached and two downloaded, the count runs 1, 2, 3 and loads at 3 in any
        // order.
        if (downloadedImageCount == imageCount) {
            getView().loadImageAdapter(getImageList());
        }
    }

    public List<mdlFacilityPicture> getImageList() {
        // Created on first use, so callers never get null.
        if (imageList == null) {
            imageList = new ArrayList<>();
        }

        return imageList;
    }

    public void setMainPosition(int position) {
        mainPosition = position;
    }

    public int getMainPosition() {
        return mainPosition;
    }
}
