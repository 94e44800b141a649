/*
 * New-tour screen contract: it supplies a date string and can close itself.
 */
package com.torvenix.sejourmobile.ui.view;

import com.torvenix.sejourmobile.core.mvp.BaseView;

public interface NewTourView extends BaseView {

    String getDate();

    void closeSelfActivity();

}
