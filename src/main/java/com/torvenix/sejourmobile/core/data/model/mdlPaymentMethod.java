/*
 * Plain in-memory holder for one payment line, filled through setters. price is a primitive that
 * starts at 0.0, and every other field starts null.
 */
package com.torvenix.sejourmobile.core.data.model;

/**
 * One payment line of a ticket (amount, currency and type). Kept in memory only: not a table and
 * not sent as JSON.
 */
public class mdlPaymentMethod {

    private double price;
    private String currency;
    /**
     * Type code sent as OdemeTipi: "N" cash, "K" card, "P" other.
     */
    private String paymentType;
    /**
     * This object is kept beside the paymentType string, but the two setters are independent, so
     * nothing keeps the code and the model in agreement.
     */
    private PaymentType paymentTypeModel;
    private String tourCode;
    private String defaultCurrency;

    public mdlPaymentMethod() {
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public PaymentType getPaymentTypeModel() {
        return paymentTypeModel;
    }

    public void setPaymentTypeModel(PaymentType paymentTypeModel) {
        this.paymentTypeModel = paymentTypeModel;
    }

    public String getTourCode() {
        return tourCode;
    }

    public void setTourCode(String tourCode) {
        this.tourCode = tourCode;
    }

    public void setDefaultCurrency(String defaultCurrency) {
        this.defaultCurrency = defaultCurrency;
    }
}
