/*
 * Builds a request object, extending mdlBaseRequest, that groups one mdlTurKisi with six lists of
 * related records. The constructor calls clearCache, so every list exists and is empty from the
 * start and TurKisi is a fresh instance. Each list getter creates its list on first use, so
 * callers can add to the result directly. clearCache resets the same object for reuse.
 */
package com.torvenix.sejourmobile.core.data.model;

import java.util.ArrayList;
import java.util.List;

public class mdlTicketRequest extends mdlBaseRequest {

    /**
     * The only part clearCache replaces instead of clearing; getTurKisi has no null guard, so
     * after setTurKisi(null) it returns null.
     */
    private mdlTurKisi TurKisi;
    private List<mdlTurKisiExt> TurKisiExt;
    private List<mdlTurOdemeDetay> TurOdemeDetay;
    /**
     * TurYetYas, TurCocYas and TurBebYas share the mdlTourCustomer type but are three separate
     * lists; a customer goes into exactly the list the caller picks.
     */
    private List<mdlTourCustomer> TurYetYas;
    private List<mdlTourCustomer> TurCocYas;
    private List<mdlTourCustomer> TurBebYas;
    private List<mdlTurKisiDetay> TurKisiDetay;

    public mdlTicketRequest() {
        clearCache();
    }

    public mdlTurKisi getTurKisi() {
        return TurKisi;
    }

    public void setTurKisi(mdlTurKisi turKisi) {
        TurKisi = turKisi;
    }

    /**
     * Creates and keeps the list on first call, so later calls return the same list; the same rule
     * holds for each list getter below.
     */
    public List<mdlTourCustomer> getTurYetYas() {
        if (TurYetYas == null)
            TurYetYas = new ArrayList<>();
        return TurYetYas;
    }

    /**
     * Stores the given list itself, so a later clearCache empties the caller's list as well.
     */
    public void setTurYetYas(List<mdlTourCustomer> turYetYas) {
        TurYetYas = turYetYas;
    }

    public List<mdlTourCustomer> getTurCocYas() {
        if (TurCocYas == null)
            TurCocYas = new ArrayList<>();
        return TurCocYas;
    }

    public void setTurCocYas(List<mdlTourCustomer> turCocYas) {
        TurCocYas = turCocYas;
    }

    public List<mdlTourCustomer> getTurBebYas() {
        if (TurBebYas == null)
            TurBebYas = new ArrayList<>();
        return TurBebYas;
    }

    public void setTurBebYas(List<mdlTourCustomer> turBebYas) {
        TurBebYas = turBebYas;
    }

    public List<mdlTurKisiDetay> getTurKisiDetay() {
        if (TurKisiDetay == null)
            TurKisiDetay = new ArrayList<>();
        return TurKisiDetay;
    }

    public void setTurKisiDetay(List<mdlTurKisiDetay> turKisiDetay) {
        TurKisiDetay = turKisiDetay;
    }

    public List<mdlTurKisiExt> getTurKisiExt() {
        if (TurKisiExt == null)
            TurKisiExt = new ArrayList<>();
        return TurKisiExt;
    }

    public void setTurKisiExt(List<mdlTurKisiExt> turKisiExt) {
        TurKisiExt = turKisiExt;
    }

    public List<mdlTurOdemeDetay> getTurOdemeDetay() {
        if (TurOdemeDetay == null)
            TurOdemeDetay = new ArrayList<>();
        return TurOdemeDetay;
    }

    public void setTurOdemeDetay(List<mdlTurOdemeDetay> turOdemeDetay) {
        TurOdemeDetay = turOdemeDetay;
    }

    /**
     * Clears each list in place through its getter, which also creates any list that is null, so
     * after this call every list is non-null and empty.
     */
    public void clearCache() {
        TurKisi = new mdlTurKisi();
        getTurKisiExt().clear();
        getTurOdemeDetay().clear();
        getTurYetYas().clear();
        getTurCocYas().clear();
        getTurBebYas().clear();
        getTurKisiDetay().clear();
    }

}
