/*
 * Maps rows of the ActiveAndroid table TourDefImage, each holding a Kodu, an ImagePath and an int
 * RecID. Only the image path has a null guard.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "_id", name = "TourDefImage")
public class mdlTourDefImage extends Model {

    @Column(name = "Kodu")
    private String Kodu;

    @Column(name = "ImagePath")
    private String ImagePath;

    @Column(name = "RecID")
    private int RecID;

    public String getImagePath() {
        // Null becomes "" in the field itself, so later reads and a save afterwards see "" rather
        // than null.
        if (ImagePath == null) {
            ImagePath = "";
        }
        return ImagePath;
    }

    public void setImagePath(String ImagePath) {
        this.ImagePath = ImagePath;
    }

    public String getKodu() {
        return Kodu;
    }

    public void setKodu(String Kodu) {
        this.Kodu = Kodu;
    }

    public int getRecID() {
        return RecID;
    }

    public void setRecID(int RecID) {
        this.RecID = RecID;
    }
}
