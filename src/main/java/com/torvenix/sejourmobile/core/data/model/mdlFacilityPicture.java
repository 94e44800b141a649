/*
 * Stores a picture row as an ActiveAndroid record in table FacilityPicture: RecID, Picture and
 * ChgDate come from JSON through Gson, while PictureLocalPath is kept only on the device.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

@Table(id = "_id", name = "FacilityPicture")
public class mdlFacilityPicture extends Model {

    @Column(name = "RecID")
    @Expose
    private int RecID;

    @Expose
    @Column(name = "Picture")
    private String Picture;

    @Expose
    @Column(name = "ChgDate")
    private String ChgDate;

    @Column(name = "PictureLocalPath")
    private String PictureLocalPath;

    public int getRecID() {
        return RecID;
    }

    public void setRecID(int recID) {
        RecID = recID;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public String getChgDate() {
        return ChgDate;
    }

    public void setChgDate(String chgDate) {
        ChgDate = chgDate;
    }


    public String getPictureLocalPath() {
        return PictureLocalPath;
    }

    public void setPictureLocalPath(String pictureLocalPath) {
        PictureLocalPath = pictureLocalPath;
    }

    /**
     * Non-static inner class binding mdlBaseResponse to this type; each instance needs an
     * enclosing mdlFacilityPicture.
     */
    public class Response extends mdlBaseResponse<mdlFacilityPicture> {

    }
}
