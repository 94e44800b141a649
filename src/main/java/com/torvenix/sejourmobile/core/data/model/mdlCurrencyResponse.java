/*
 * Exchange rate row holding a currency code, date text, bank number, the two rates Alis and Satis,
 * and a Tur string; Response wraps these rows in the standard envelope.
 */
package com.torvenix.sejourmobile.core.data.model;

public class mdlCurrencyResponse {
    private String Doviz;
    private String Tarih;
    private int BankNo;
    private double Alis;
    private double Satis;

    public String getTur() {
        return Tur;
    }

    public void setTur(String tur) {
        Tur = tur;
    }

    /**
     * Declared after its accessors; field order has no effect on Java access or on Gson mapping.
     */
    private String Tur;

    public String getDoviz() {
        return Doviz;
    }

    public void setDoviz(String doviz) {
        Doviz = doviz;
    }

    public String getTarih() {
        return Tarih;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }

    public int getBankNo() {
        return BankNo;
    }

    public void setBankNo(int bankNo) {
        BankNo = bankNo;
    }

    /**
     * Returns the stored value unchanged, with no zero substitution, unlike getSatis.
     */
    public double getAlis() {
        return Alis;
    }

    public void setAlis(double alis) {
        Alis = alis;
    }

    public double getSatis() {
        // a missing rate is treated as 1.0
        return Satis == 0 ? 1.0 : Satis;
    }

    public void setSatis(double satis) {
        Satis = satis;
    }

    public class Response extends mdlBaseResponse<mdlCurrencyResponse> {

    }
}
