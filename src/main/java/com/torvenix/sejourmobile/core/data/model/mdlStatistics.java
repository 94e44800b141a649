/*
 * A per-tour count row from a statistics response. Tour, TourName and Cnt carry @Expose. ImagePath
 * does not, so under a Gson instance that requires the annotation it is not read from JSON and
 * stays null until setImagePath is called.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.google.gson.annotations.Expose;

/**
 * Turlara ait özet veriler
 */
public class mdlStatistics {
    @Expose
    private String Tour;
    @Expose
    private String TourName;
    @Expose
    private int Cnt;

    private String ImagePath;

    public int getCnt() {
        return Cnt;
    }

    public void setCnt(int cnt) {
        Cnt = cnt;
    }

    public String getTour() {
        return Tour;
    }

    public void setTour(String tour) {
        Tour = tour;
    }

    public String getTourName() {
        return TourName;
    }

    public void setTourName(String tourName) {
        TourName = tourName;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    /**
     * A non-static inner class that binds mdlBaseResponse to this row type.
     */
    public class Response extends mdlBaseResponse<mdlStatistics> {
    }
}
