/*
 * Stores the terminal's parameter set as an ActiveAndroid table row, with every field also marked
 * @Expose for Gson. Feature switches are kept as strings, and most of the string getters turn null
 * into "". The isUseCreditCard, isUseDebit, isUsePartialPayment and isUseUnUsedTicketNr checks
 * treat a switch as true only for "Y" in either case. The acquiring fields have getters only, and
 * Response binds this model to mdlBaseResponse.
 */
package com.torvenix.sejourmobile.core.data.model;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

@Table(name = "MobileParams", id = "_id")
public class mdlMobileParams extends Model {

    /**
     * Each of the fourteen string fields from here down to UsePartialPayment starts as "" rather
     * than null. Their setters store whatever they receive, null included.
     */
    @Column(name = "AutoSynchron")
    @Expose
    private String AutoSynchron = "";
    @Column(name = "AnnounceCompulsory")
    @Expose
    private String AnnounceCompulsory = "";
    @Column(name = "AllowFreeTickets")
    @Expose
    private String AllowFreeTickets = "";
    @Column(name = "AllowDiscounts")
    @Expose
    private String AllowDiscounts = "";
    @Column(name = "AllowSpecialPrice")
    @Expose
    private String AllowSpecialPrice = "";
    @Column(name = "ShowPriceList")
    @Expose
    private String ShowPriceList = "";
    @Column(name = "UseDebit")
    @Expose
    private String UseDebit = "";
    @Column(name = "UseCreditCard")
    @Expose
    private String UseCreditCard = "";
    @Column(name = "PrintTwoCopy")
    @Expose
    private String PrintTwoCopy = "";
    @Column(name = "BaseCurr")
    @Expose
    private String BaseCurr = "";
    @Column(name = "UseTrfBolge")
    @Expose
    private String UseTrfBolge = "";
    @Column(name = "UseManualDebit")
    @Expose
    private String UseManualDebit = "";
    @Column(name = "UseUnUsedTicketNr")
    @Expose
    private String UseUnUsedTicketNr = "";
    @Column(name = "UsePartialPayment")
    @Expose
    private String UsePartialPayment = "";

    /**
     * Tinkoff acquiring settings of the terminal, with the order key and company id sent with each
     * QR payment.
     */
    @Column(name = "Tinkoff_terminalkey")
    @Expose
    private String Tinkoff_terminalkey;
    /**
     * Like the terminal key field above, this field and the next two have no initializer and no
     * setter. They stay null unless written by reflective field access, such as the Gson or
     * ActiveAndroid mapping.
     */
    @Column(name = "Tinkoff_publickey")
    @Expose
    private String Tinkoff_publickey;
    @Column(name = "Tinkoff_pass")
    @Expose
    private String Tinkoff_pass;
    @Column(name = "Tinkoff_CompanyId")
    @Expose
    private String Tinkoff_CompanyId;
    @Column(name = "Tinkoff_OrderKey")
    @Expose
    private String Tinkoff_OrderKey;

    /**
     * A public no-argument constructor for code that creates the model reflectively. It runs the
     * field initializers, so the switch fields begin as "" and the acquiring fields as null.
     */
    public mdlMobileParams() {

    }

    /**
     * Returns the field with no guard, so it can return null after setAutoSynchron(null).
     * getAnnounceCompulsory behaves the same way.
     */
    public String getAutoSynchron() {
        return AutoSynchron;
    }

    public void setAutoSynchron(String autoSynchron) {
        AutoSynchron = autoSynchron;
    }

    public String getAnnounceCompulsory() {
        return AnnounceCompulsory;
    }

    public void setAnnounceCompulsory(String announceCompulsory) {
        AnnounceCompulsory = announceCompulsory;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so this guard turns null into "" and passes
     * any other value through. For example, after setAllowFreeTickets(null) the getter returns "".
     * The same guard repeats in each switch getter below except getBaseCurr.
     */
    public String getAllowFreeTickets() {
        if (TextUtils.isEmpty(AllowFreeTickets)) {
            return "";
        }
        return AllowFreeTickets;
    }

    public void setAllowFreeTickets(String allowFreeTickets) {
        AllowFreeTickets = allowFreeTickets;
    }

    public String getAllowDiscounts() {
        if (TextUtils.isEmpty(AllowDiscounts)) {
            return "";
        }
        return AllowDiscounts;
    }

    public void setAllowDiscounts(String allowDiscounts) {
        AllowDiscounts = allowDiscounts;
    }

    public String getAllowSpecialPrice() {
        if (TextUtils.isEmpty(AllowSpecialPrice)) {
            return "";
        }
        return AllowSpecialPrice;
    }

    public void setAllowSpecialPrice(String allowSpecialPrice) {
        AllowSpecialPrice = allowSpecialPrice;
    }

    public String getShowPriceList() {
        if (TextUtils.isEmpty(ShowPriceList)) {
            return "";
        }
        return ShowPriceList;
    }

    public void setShowPriceList(String showPriceList) {
        ShowPriceList = showPriceList;
    }

    public String getUseDebit() {
        if (TextUtils.isEmpty(UseDebit)) {
            return "";
        }
        return UseDebit;
    }

    public void setUseDebit(String useDebit) {
        UseDebit = useDebit;
    }

    public String getUseCreditCard() {
        if (TextUtils.isEmpty(UseCreditCard)) {
            return "";
        }
        return UseCreditCard;
    }

    public void setUseCreditCard(String useCreditCard) {
        UseCreditCard = useCreditCard;
    }

    public String getPrintTwoCopy() {
        if (TextUtils.isEmpty(PrintTwoCopy)) {
            return "";
        }
        return PrintTwoCopy;
    }

    public void setPrintTwoCopy(String printTwoCopy) {
        PrintTwoCopy = printTwoCopy;
    }

    /**
     * Unlike the neighbouring getters, this one has no empty check, so a null stored by
     * setBaseCurr comes back as null.
     */
    public String getBaseCurr() {
        return BaseCurr;
    }

    public void setBaseCurr(String baseCurr) {
        BaseCurr = baseCurr;
    }

    public String getUseTrfBolge() {
        if (TextUtils.isEmpty(UseTrfBolge)) {
            return "";
        }
        return UseTrfBolge;
    }

    public void setUseTrfBolge(String useTrfBolge) {
        UseTrfBolge = useTrfBolge;
    }

    public String getUseManualDebit() {
        if (TextUtils.isEmpty(UseManualDebit)) {
            return "";
        }
        return UseManualDebit;
    }

    public void setUseManualDebit(String useManualDebit) {
        UseManualDebit = useManualDebit;
    }

    public String getUseUnUsedTicketNr() {
        if (TextUtils.isEmpty(UseUnUsedTicketNr)) {
            return "";
        }
        return UseUnUsedTicketNr;
    }

    public void setUseUnUsedTicketNr(String useUnUsedTicketNr) {
        UseUnUsedTicketNr = useUnUsedTicketNr;
    }

    public String getUsePartialPayment() {
        if (TextUtils.isEmpty(UsePartialPayment)) {
            return "";
        }
        return UsePartialPayment;
    }

    public void setUsePartialPayment(String usePartialPayment) {
        UsePartialPayment = usePartialPayment;
    }

    /**
     * True only for "Y" or "y"; null, "", "N" and "Yes" all give false. The isEmpty test runs
     * first so a null field never reaches equalsIgnoreCase. The same rule holds in isUseDebit,
     * isUsePartialPayment and isUseUnUsedTicketNr.
     */
    public boolean isUseCreditCard() {
        return !TextUtils.isEmpty(UseCreditCard) && UseCreditCard.equalsIgnoreCase("Y");
    }

    public boolean isUseDebit() {
        return !TextUtils.isEmpty(UseDebit) && UseDebit.equalsIgnoreCase("Y");
    }

    public boolean isUsePartialPayment() {
        return !TextUtils.isEmpty(UsePartialPayment) && UsePartialPayment.equalsIgnoreCase("Y");
    }

    /**
     * These acquiring getters return the stored value with no empty check, so each may return
     * null.
     */
    public String getTinkoff_terminalkey() {
        return Tinkoff_terminalkey;
    }

    public String getTinkoff_publickey() {
        return Tinkoff_publickey;
    }

    public String getTinkoff_pass() {
        return Tinkoff_pass;
    }

    public String getTinkoff_CompanyId() {
        return Tinkoff_CompanyId;
    }

    public String getTinkoff_OrderKey() {
        return Tinkoff_OrderKey;
    }

    public boolean isUseUnUsedTicketNr() {
        return !TextUtils.isEmpty(UseUnUsedTicketNr) && UseUnUsedTicketNr.equalsIgnoreCase("Y");
    }

    /**
     * Declares no members and only fixes mdlBaseResponse's type argument to this model. Being
     * non-static, it needs an enclosing mdlMobileParams when constructed with new.
     */
    public class Response extends mdlBaseResponse<mdlMobileParams> {

    }
}
