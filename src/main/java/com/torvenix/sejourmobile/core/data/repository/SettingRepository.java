/*
 * Declares the read-only settings lookups: tour images, the single parameter record and the logo
 * value taken from it.
 */
package com.torvenix.sejourmobile.core.data.repository;

import com.torvenix.sejourmobile.core.data.model.mdlSejourParam;
import com.torvenix.sejourmobile.core.data.model.mdlTourDefImage;
import com.torvenix.sejourmobile.core.mvp.Repository;

import java.util.List;

public interface SettingRepository extends Repository {
    List<mdlTourDefImage> getTourDefImages();
    mdlSejourParam getSejourParams();
    String getMobBiletLogo();
}
