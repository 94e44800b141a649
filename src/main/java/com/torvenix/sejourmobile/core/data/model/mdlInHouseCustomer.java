/*
 * Stores one customer row as an ActiveAndroid record in table InHouseCustomer, filled by Gson for
 * its exposed fields. The dates are held as text and parsed with FormatSettings.SqlDateTime each
 * time a Date getter runs. Null or empty text, or text that fails to parse, gives null. OtelAdi
 * and isHeader carry neither a column nor @Expose, so they live only in memory.
 */
package com.torvenix.sejourmobile.core.data.model;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.torvenix.sejourmobile.core.data.constant.FormatSettings;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@Table(id = "_id", name = "InHouseCustomer")
public class mdlInHouseCustomer extends Model {

    @Column(name = "MusNo")
    @Expose
    private int MusNo;

    @Column(name = "Turop")
    @Expose
    private String Turop = "";

    @Column(name = "Voucher")
    @Expose
    private String Voucher = "";

    @Column(name = "Unvan")
    @Expose
    private String Unvan = "";

    /**
     * Unlike the other strings, Adi starts null; getAdi turns null into an empty string and stores
     * it.
     */
    @Column(name = "Adi")
    @Expose
    private String Adi;

    @Column(name = "Otel")
    @Expose
    private String Otel = "";

    /**
     * Neither saved nor read from JSON; only setOtelAdi fills it.
     */
    private String OtelAdi = "";

    @Column(name = "GirisTarihi")
    @Expose
    private String GirisTarihi;

    @Column(name = "CikisTarihi")
    @Expose
    private String CikisTarihi;

    @Column(name = "DogTarihi")
    @Expose
    private String DogTarihi;

    /**
     * Boxed, so it is null when the JSON omits it or sends null, and a caller that unboxes getYasi
     * then gets a NullPointerException.
     */
    @Column(name = "Yasi")
    @Expose
    private Integer Yasi;

    @Column(name = "KimlikNo")
    @Expose
    private String KimlikNo;

    @Column(name = "PasaportNo")
    @Expose
    private String PasaportNo;

    @Column(name = "Milliyet")
    @Expose
    private String Milliyet;

    /**
     * A public flag with no column, so it is not saved; it starts false.
     */
    public Boolean isHeader = false;

    public String getTurop() {
        return Turop;
    }

    public void setTurop(String turop) {
        Turop = turop;
    }

    public String getVoucher() {
        return Voucher;
    }

    public void setVoucher(String voucher) {
        Voucher = voucher;
    }

    public String getUnvan() {
        return Unvan;
    }

    public void setUnvan(String unvan) {
        Unvan = unvan;
    }

    public String getAdi() {
        if (Adi == null) {
            Adi = "";
        }
        return Adi;
    }

    public void setAdi(String adi) {
        Adi = adi;
    }

    public String getOtel() {
        return Otel;
    }

    public void setOtel(String otel) {
        Otel = otel;
    }

    public String getGirisTarihi() {
        return GirisTarihi;
    }

    public void setGirisTarihi(String girisTarihi) {
        GirisTarihi = girisTarihi;
    }

    public String getCikisTarihi() {
        return CikisTarihi;
    }

    public void setCikisTarihi(String cikisTarihi) {
        CikisTarihi = cikisTarihi;
    }

    public Integer getYasi() {
        return Yasi;
    }

    public void setYasi(Integer yasi) {
        Yasi = yasi;
    }

    public int getMusNo() {
        return MusNo;
    }

    public void setMusNo(int musNo) {
        MusNo = musNo;
    }

    public String getOtelAdi() {
        return OtelAdi;
    }

    public void setOtelAdi(String otelAdi) {
        OtelAdi = otelAdi;
    }

    public String getDogTarihi() {
        return DogTarihi;
    }

    public void setDogTarihi(String dogTarihi) {
        this.DogTarihi = dogTarihi;
    }

    /**
     * Returns the birth date moved into the current year, not the birth date itself: the text
     * before the first '-' is taken as the year and replaced with getYear() before parsing.
     */
    public Date getDogTarihiDate() {
        if (TextUtils.isEmpty(DogTarihi)) {
            return null;
        }
        //"1900-04-22T00:00:00",
        String birthYear = DogTarihi.substring(0, DogTarihi.indexOf("-"));
        // Worked example: for text shaped like the sample above, the part before the first dash is
        // the four-digit year, and with current year C the parsed text becomes C with the same
        // month, day and time. Text with no '-' makes indexOf return -1, so substring throws
        // StringIndexOutOfBoundsException, which the catch below does not handle.
        DateFormat dateFormat = new SimpleDateFormat(FormatSettings.SqlDateTime);
        try {
            return dateFormat.parse(DogTarihi.replace(birthYear, getYear()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses GirisTarihi as it stands, with no year change; getCikisTarihiDate does the same for
     * CikisTarihi.
     */
    public Date getGirisTarihiDate() {
        if (TextUtils.isEmpty(GirisTarihi)) {
            return null;
        }
        //"1900-04-22T00:00:00",
        DateFormat dateFormat = new SimpleDateFormat(FormatSettings.SqlDateTime);
        try {
            return dateFormat.parse(GirisTarihi);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Date getCikisTarihiDate() {
        if (TextUtils.isEmpty(CikisTarihi)) {
            return null;
        }
        //"1900-04-22T00:00:00",
        DateFormat dateFormat = new SimpleDateFormat(FormatSettings.SqlDateTime);
        try {
            return dateFormat.parse(CikisTarihi);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the year from a Calendar for the default time zone and locale, so the value depends on
     * device settings.
     */
    private String getYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    public String getPasaportNo() {
        return PasaportNo;
    }

    public void setPasaportNo(String pasaportNo) {
        PasaportNo = pasaportNo;
    }

    public String getKimlikNo() {
        return KimlikNo;
    }

    public void setKimlikNo(String kimlikNo) {
        KimlikNo = kimlikNo;
    }

    public String getMilliyet() {
        return Milliyet;
    }

    public void setMilliyet(String milliyet) {
        Milliyet = milliyet;
    }

    /**
     * Non-static inner class binding mdlBaseResponse to this type.
     */
    public class Response extends mdlBaseResponse<mdlInHouseCustomer> {

    }
}
