/*
 * Holds the filter parameters of a report as an object built through the nested Builder. Callers
 * chain the Builder's setter-style calls and finish with build(). build() passes the builder to
 * the private constructor, which copies every builder field into the new instance. The instance
 * has no setters, so its values are fixed once built. For example, new
 * Builder().BegDate("a").Tur("b").build() gives an instance with those two strings set, the other
 * strings null and both ints 0.
 */
package com.torvenix.sejourmobile.core.data.model;

/**
 * tablo parameterleri - Rapor parametreleri
 *
 */
public class mdlReportTable {


    /**
     * Dates are kept as plain strings, so their format is whatever the caller passes in, and a
     * field left unset stays null.
     */
    private String BegDate, EndDate, TourBegDate, TourEndDate;
    private String Tur, Otel, Tarih, Rehber, BiletSeri, BiletNo, Unv, Adi, SatBolge, Bolge;
    private int rePrintMode = 0;
    private int SendEmail = 0;
    /**
     * The constructor always overwrites this empty-string initializer with the builder's value,
     * and the builder's value starts as null. An instance built without calling CustomerEmail
     * therefore holds null, not "".
     */
    private String CustomerEmail = "";

    /**
     * Only Builder.build() can reach this constructor. The fields are copied at build time, so
     * later calls on the same builder do not change instances that were already built.
     */
    private mdlReportTable(Builder builder) {
        BegDate = builder.BegDate;
        EndDate = builder.EndDate;
        TourBegDate = builder.TourBegDate;
        TourEndDate = builder.TourEndDate;
        Tur = builder.Tur;
        Otel = builder.Otel;
        Tarih = builder.Tarih;
        Rehber = builder.Rehber;
        BiletSeri = builder.BiletSeri;
        BiletNo = builder.BiletNo;
        Unv = builder.Unv;
        Adi = builder.Adi;
        SatBolge = builder.SatBolge;
        Bolge = builder.Bolge;
        this.rePrintMode = builder.rePrintMode;
        this.SendEmail = builder.SendEmail;
        this.CustomerEmail = builder.CustomerEmail;
    }

    public String getBegDate() {
        return BegDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getTourBegDate() {
        return TourBegDate;
    }

    public String getTourEndDate() {
        return TourEndDate;
    }

    public String getTur() {
        return Tur;
    }

    public String getOtel() {
        return Otel;
    }

    public String getTarih() {
        return Tarih;
    }

    public String getRehber() {
        return Rehber;
    }

    public String getBiletSeri() {
        return BiletSeri;
    }

    public String getBiletNo() {
        return BiletNo;
    }

    public String getUnv() {
        return Unv;
    }

    public String getAdi() {
        return Adi;
    }

    public String getSatBolge() {
        return SatBolge;
    }

    public int getRePrintMode() {
        return rePrintMode;
    }

    /**
     * Each method stores its argument and returns the same builder, so calls can be chained. No
     * value is checked, and calling a setter twice keeps the last value. One builder can call
     * build() several times, and each call takes a separate snapshot.
     */
    public static final class Builder {
        private String BegDate, EndDate, TourBegDate, TourEndDate;
        private String Tur, Otel, Tarih, Rehber, BiletSeri, BiletNo, Unv, Adi, SatBolge, Bolge;
        private int rePrintMode = 0;
        private int SendEmail = 0;
        private String CustomerEmail;


        public Builder() {
        }

        public Builder BegDate(String val) {
            BegDate = val;
            return this;
        }

        public Builder EndDate(String val) {
            EndDate = val;
            return this;
        }

        public Builder TourBegDate(String val) {
            TourBegDate = val;
            return this;
        }

        public Builder TourEndDate(String val) {
            TourEndDate = val;
            return this;
        }

        public Builder Tur(String val) {
            Tur = val;
            return this;
        }

        public Builder Otel(String val) {
            Otel = val;
            return this;
        }

        public Builder Tarih(String val) {
            Tarih = val;
            return this;
        }

        public Builder Rehber(String val) {
            Rehber = val;
            return this;
        }

        public Builder BiletSeri(String val) {
            BiletSeri = val;
            return this;
        }

        public Builder BiletNo(String val) {
            BiletNo = val;
            return this;
        }

        public Builder Unv(String val) {
            Unv = val;
            return this;
        }

        public Builder Adi(String val) {
            Adi = val;
            return this;
        }

        public Builder SatBolge(String val) {
            SatBolge = val;
            return this;
        }

        public Builder Bolge(String val) {
            Bolge = val;
            return this;
        }

        /**
         * Any int is accepted here, and 0 stays the default when this is never called.
         */
        public Builder rePrintMode(int rePrintMode) {
            this.rePrintMode = rePrintMode;
            return this;
        }

        public Builder SendEmail(int val) {
            SendEmail = val;
            return this;
        }

        public Builder CustomerEmail(String val) {
            CustomerEmail = val;
            return this;
        }

        /**
         * Can be called with nothing set; the result then has all strings null and both ints 0.
         */
        public mdlReportTable build() {
            return new mdlReportTable(this);
        }
    }


}
