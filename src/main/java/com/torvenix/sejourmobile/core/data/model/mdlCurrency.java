/*
 * Currency definition that is stored as an ActiveAndroid row in the Currency table and read from
 * JSON through the @Expose fields Text and Doviz. Response wraps a list of these in the standard
 * envelope.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

@Table(name = "Currency", id = "_id")
public class mdlCurrency extends Model {
    @Column(name = "Text")
    @Expose
    private String Text;
    @Column(name = "Doviz")
    @Expose
    private String Doviz;

    public String getDoviz() {
        return Doviz;
    }

    public void setDoviz(String doviz) {
        Doviz = doviz;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public class Response extends mdlBaseResponse<mdlCurrency> {

    }
}
