/*
 * Reads settings from local ActiveAndroid tables only. It passes null to BaseRepository because it
 * makes no network calls, which is also why cancalAllQueue has nothing to cancel.
 */
package com.torvenix.sejourmobile.core.data.repository;

import com.activeandroid.query.Select;
import com.torvenix.sejourmobile.core.data.model.mdlSejourParam;
import com.torvenix.sejourmobile.core.data.model.mdlTourDefImage;
import com.torvenix.sejourmobile.core.mvp.BaseRepository;

import java.util.List;

public class SettingRepositoryImpl extends BaseRepository implements SettingRepository {
    public SettingRepositoryImpl() {
        super(null);
    }

    @Override
    public void cancalAllQueue() {

    }

    @Override
    public List<mdlTourDefImage> getTourDefImages() {
        return new Select().all().from(mdlTourDefImage.class).execute();
    }

    @Override
    public mdlSejourParam getSejourParams() {
        return new Select().from(mdlSejourParam.class).executeSingle();
    }

    @Override
    public String getMobBiletLogo() {
        mdlSejourParam sejourParam = new Select().from(mdlSejourParam.class).executeSingle();
        // Returns an empty string instead of null when no parameter row is stored, so callers can
        // use the result directly.
        return sejourParam == null ? "" : sejourParam.getMobBiletLogo();
    }
}
