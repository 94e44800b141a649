/*
 * Maps tour extras to the ActiveAndroid table TourExtra and defines equality by content. Two
 * objects are equal when their Extra and Supplier codes match, regardless of hotel, dates,
 * passenger counts or database id. hashCode uses the same two codes, so hash-based collections
 * treat such objects as duplicates. The other columns use plain accessors without null checks.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;
import java.util.Objects;

@Table(id = "_id", name = "TourExtra")
public class mdlTourExtra extends Model {

    @Column(name = "Supplier")
    private String Supplier;

    @Column(name = "Extra")
    private String Extra;

    @Column(name = "ExtraName")
    private String ExtraName;

    @Column(name = "Turop")
    private String Turop;

    @Column(name = "Region")
    private String Region;

    @Column(name = "Hotel")
    private String Hotel;

    @Column(name = "BeginDate")
    private Date BeginDate;

    @Column(name = "EndDate")
    private Date EndDate;

    /**
     * Adult, Child and Infant are primitive ints, so an unset count is 0, not null.
     */
    @Column(name = "Adult")
    private int Adult;

    @Column(name = "Child")
    private int Child;

    @Column(name = "Infant")
    private int Infant;

    @Column(name = "TourID")
    private int TourID;


    public String getSupplier() {
        return Supplier;
    }

    public void setSupplier(String supplier) {
        Supplier = supplier;
    }

    public String getExtra() {
        return Extra;
    }

    public void setExtra(String extra) {
        Extra = extra;
    }

    public String getExtraName() {
        return ExtraName;
    }

    public void setExtraName(String extraName) {
        ExtraName = extraName;
    }

    public String getTurop() {
        return Turop;
    }

    public void setTurop(String turop) {
        Turop = turop;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public String getHotel() {
        return Hotel;
    }

    public void setHotel(String hotel) {
        Hotel = hotel;
    }

    public Date getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(Date beginDate) {
        BeginDate = beginDate;
    }

    public Date getEndDate() {
        return EndDate;
    }

    public void setEndDate(Date endDate) {
        EndDate = endDate;
    }

    public int getAdult() {
        return Adult;
    }

    public void setAdult(int adult) {
        Adult = adult;
    }

    public int getChild() {
        return Child;
    }

    public void setChild(int child) {
        Child = child;
    }

    public int getInfant() {
        return Infant;
    }

    public void setInfant(int infant) {
        Infant = infant;
    }

    public int getTourID() {
        return TourID;
    }

    public void setTourID(int TourID) {
        this.TourID = TourID;
    }

    @Override
    public boolean equals(Object obj) {
        // Same-reference shortcut that returns before any field is read.
        if (obj == this)
            return true;
        // instanceof is false for null, so equals(null) returns false here instead of throwing.
        if (!(obj instanceof mdlTourExtra))
            return false;
        mdlTourExtra other = (mdlTourExtra) obj;
        // The expression !( !A || !B ) reduces to A && B, so both Extra and Supplier must match.
        // Two rows with Extra "E1" and Supplier "S1" but different Hotel are equal; changing
        // Supplier to "S2" makes them unequal. The other object's codes are dereferenced, so they
        // must be non-null, while null codes on this object simply fail to match.
        return !(!other.getExtra().equals(Extra) || !other.getSupplier().equals(Supplier));
    }

    /**
     * Built from the same Extra and Supplier codes as equals, so equal extras hash alike.
     */
    @Override
    public int hashCode() {
        // Objects.hash accepts null elements, so hashing works even when the codes are unset.
        return Objects.hash(Extra, Supplier);
    }

    /**
     * Fixes mdlBaseResponse's type argument to mdlTourExtra. It is non-static, so direct
     * construction needs an enclosing instance.
     */
    public class Response extends mdlBaseResponse<mdlTourExtra> {

    }
}
