/*
 * An ActiveAndroid Model that maps one row of the TurKisiExt table, with "_id" as the id column.
 * Each of its ten fields is bound to the column of the same name. Every field has an initializer
 * ("" or 0), so a row saved without calling any setter stores these defaults and not null.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * ActiveAndroid manages the "_id" column as the row id. None of the columns declared below use
 * that name.
 */
@Table(id = "_id", name = "TurKisiExt")
public class mdlTurKisiExt extends Model {

    @Column(name = "Tur")
    private String Tur = "";

    @Column(name = "Bolge")
    private String Bolge = "";

    @Column(name = "Tarih")
    private String Tarih = "";

    @Column(name = "Sira")
    private int Sira = 0;

    @Column(name = "Extra")
    private String Extra = "";

    @Column(name = "Esnaf")
    private String Esnaf = "";

    @Column(name = "Yet")
    private int Yet = 0;

    @Column(name = "Coc")
    private int Coc = 0;

    @Column(name = "Beb")
    private int Beb = 0;

    /**
     * TourID starts at 0 like the other ints, so a row saved before setTourID is called stores 0.
     */
    @Column(name = "TourID")
    private int TourID = 0;

    public String getTur() {
        return Tur;
    }

    public void setTur(String tur) {
        Tur = tur;
    }

    public String getBolge() {
        return Bolge;
    }

    public void setBolge(String bolge) {
        Bolge = bolge;
    }

    public String getTarih() {
        return Tarih;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }

    public int getSira() {
        return Sira;
    }

    public void setSira(int sira) {
        Sira = sira;
    }

    public String getExtra() {
        return Extra;
    }

    public void setExtra(String extra) {
        Extra = extra;
    }

    public String getEsnaf() {
        return Esnaf;
    }

    public void setEsnaf(String esnaf) {
        Esnaf = esnaf;
    }

    public int getYet() {
        return Yet;
    }

    public void setYet(int yet) {
        Yet = yet;
    }

    public int getCoc() {
        return Coc;
    }

    public void setCoc(int coc) {
        Coc = coc;
    }

    public int getBeb() {
        return Beb;
    }

    public void setBeb(int beb) {
        Beb = beb;
    }

    public int getTourID() {
        return TourID;
    }

    public void setTourID(int tourID) {
        TourID = tourID;
    }
}
