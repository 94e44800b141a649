/*
 * Holds rows of the ActiveAndroid table named mdlTourOutDays. Unlike the other tables in this
 * package, its name keeps the class prefix, so raw queries must use that exact name. Every column
 * has plain accessors without defaults: string columns come back null when unset, and MinPax and
 * MaxPax come back as 0. No field carries a Gson annotation.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "_id", name = "mdlTourOutDays")
public class mdlTourOutDays extends Model {
    @Column(name = "Tur")
    private String Tur;

    @Column(name = "Adi")
    private String Adi;

    /**
     * BasTarihi and BitTarihi are stored as strings, unlike the Date columns of mdlTourDetail and
     * mdlTourExtra. This class does no date conversion or ordering check between them.
     */
    @Column(name = "BasTarihi")
    private String BasTarihi;

    @Column(name = "BitTarihi")
    private String BitTarihi;

    /**
     * Pzt through Paz are seven separate string columns with identical accessors. The class
     * attaches no meaning or allowed values to them.
     */
    @Column(name = "Pzt")
    private String Pzt;

    @Column(name = "Sal")
    private String Sal;

    @Column(name = "Car")
    private String Car;

    @Column(name = "Per")
    private String Per;

    @Column(name = "Cum")
    private String Cum;

    @Column(name = "Cmt")
    private String Cmt;

    @Column(name = "Paz")
    private String Paz;

    @Column(name = "Bolge")
    private String Bolge;

    /**
     * Nothing ties MinPax to MaxPax: a MinPax above MaxPax is stored as given.
     */
    @Column(name = "MinPax")
    private int MinPax;

    @Column(name = "MaxPax")
    private int MaxPax;

    public String getTur() {
        return Tur;
    }

    public void setTur(String tur) {
        Tur = tur;
    }

    public String getAdi() {
        return Adi;
    }

    public void setAdi(String adi) {
        Adi = adi;
    }

    public String getBasTarihi() {
        return BasTarihi;
    }

    public void setBasTarihi(String basTarihi) {
        BasTarihi = basTarihi;
    }

    public String getBitTarihi() {
        return BitTarihi;
    }

    public void setBitTarihi(String bitTarihi) {
        BitTarihi = bitTarihi;
    }

    public String getPzt() {
        return Pzt;
    }

    public void setPzt(String pzt) {
        Pzt = pzt;
    }

    public String getSal() {
        return Sal;
    }

    public void setSal(String sal) {
        Sal = sal;
    }

    public String getCar() {
        return Car;
    }

    public void setCar(String car) {
        Car = car;
    }

    public String getPer() {
        return Per;
    }

    public void setPer(String per) {
        Per = per;
    }

    public String getCum() {
        return Cum;
    }

    public void setCum(String cum) {
        Cum = cum;
    }

    public String getCmt() {
        return Cmt;
    }

    public void setCmt(String cmt) {
        Cmt = cmt;
    }

    public String getPaz() {
        return Paz;
    }

    public void setPaz(String paz) {
        Paz = paz;
    }

    public String getBolge() {
        return Bolge;
    }

    public void setBolge(String bolge) {
        Bolge = bolge;
    }

    public int getMinPax() {
        return MinPax;
    }

    public void setMinPax(int minPax) {
        MinPax = minPax;
    }

    public int getMaxPax() {
        return MaxPax;
    }

    public void setMaxPax(int maxPax) {
        MaxPax = maxPax;
    }

    /**
     * Fixes mdlBaseResponse's type argument to mdlTourOutDays, and needs an enclosing instance if
     * constructed directly.
     */
    public class Response extends mdlBaseResponse<mdlTourOutDays> {

    }

}
