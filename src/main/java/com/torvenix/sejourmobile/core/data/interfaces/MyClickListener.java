/*
 * Single-method callback contract that hands an mdlInfoCoctailPlanner entry to its implementer.
 */
package com.torvenix.sejourmobile.core.data.interfaces;

import com.torvenix.sejourmobile.core.data.model.mdlInfoCoctailPlanner;

public interface MyClickListener {
    void clickFunction(mdlInfoCoctailPlanner entry);
}
