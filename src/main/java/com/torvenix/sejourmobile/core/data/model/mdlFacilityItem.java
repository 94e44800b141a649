/*
 * Carries one row of the Table1 list in mdlFacility, filled by Gson: a record id, TourCode and
 * TourName, the strings PresText, TextType, TextCat and TextCatName, and an int Lang. Each getter
 * and setter only reads or writes its field with no defaults, so a string missing from the JSON
 * stays null and a missing int reads as 0.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.google.gson.annotations.Expose;

public class mdlFacilityItem {

    @Expose private int RecID;
    @Expose private String TourCode;
    @Expose private String TourName;
    @Expose private String PresText;
    @Expose private String TextType;
    @Expose private String TextCat;
    @Expose private String TextCatName;
    @Expose private int Lang;

    public int getRecID() {
        return RecID;
    }

    public void setRecID(int recID) {
        RecID = recID;
    }

    public String getTourCode() {
        return TourCode;
    }

    public void setTourCode(String tourCode) {
        TourCode = tourCode;
    }

    public String getTourName() {
        return TourName;
    }

    public void setTourName(String tourName) {
        TourName = tourName;
    }

    public String getPresText() {
        return PresText;
    }

    public void setPresText(String presText) {
        PresText = presText;
    }

    public String getTextType() {
        return TextType;
    }

    public void setTextType(String textType) {
        TextType = textType;
    }

    public String getTextCat() {
        return TextCat;
    }

    public void setTextCat(String textCat) {
        TextCat = textCat;
    }

    public String getTextCatName() {
        return TextCatName;
    }

    public void setTextCatName(String textCatName) {
        TextCatName = textCatName;
    }

    public int getLang() {
        return Lang;
    }

    public void setLang(int lang) {
        Lang = lang;
    }

}
