/*
 * An ActiveAndroid model stored in the SejourParam table with _id as its key. Its one column,
 * MobBiletLogo, also carries @Expose, so a value Gson reads from a response can be saved to the
 * table as it is.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

/**
 * Sejour parametreleri
 *
 */
@Table(id = "_id", name = "SejourParam")
public class mdlSejourParam extends Model {


    @Column(name = "MobBiletLogo")
    @Expose
    private String MobBiletLogo;


    /**
     * ActiveAndroid needs a public no-argument constructor to create rows when it loads them.
     */
    public mdlSejourParam() {
    }

    public String getMobBiletLogo() {
        return MobBiletLogo;
    }

    public void setMobBiletLogo(String mobBiletLogo) {
        MobBiletLogo = mobBiletLogo;
    }

    public class Response extends mdlBaseResponse<mdlSejourParam> {
    }
}
