/*
 * Screen contract that receives a list of announcements to display.
 */
package com.torvenix.sejourmobile.ui.view;

import com.torvenix.sejourmobile.core.data.model.mdlAnnouncement;
import com.torvenix.sejourmobile.core.mvp.BaseView;

import java.util.List;

public interface AnnouncementView extends BaseView {

    void loadAnnouncements(List<mdlAnnouncement> list);

}
