/*
 * Holds one entry of a tree of entries: two int resource ids, a notification count and a list of
 * children of the same type.
 */
package com.torvenix.sejourmobile.core.data.model;

import java.util.ArrayList;
import java.util.List;

public class mdlDrawer {

    private int        resourceId;
    private int        textResourceId;
    /**
     * Starts at -1 rather than 0, so a caller can tell an untouched entry from one given a count
     * of zero.
     */
    private int        notificationCount = -1;
    private List<mdlDrawer> childList;

    public mdlDrawer(int textResourceId, int resourceId) {
        this.textResourceId = textResourceId;
        this.resourceId = resourceId;
        this.childList = new ArrayList<>();
    }

    /**
     * Returns the text resource id, not resolved text.
     */
    public int getText() {
        return textResourceId;
    }

    public void setText(int textResourceId) {
        this.textResourceId = textResourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    /**
     * Returns this, so the call can be chained onto the constructor when building entries.
     */
    public mdlDrawer setNotificationCount(int notificationCount) {
        this.notificationCount = notificationCount;
        return this;
    }

    public List<mdlDrawer> getChildList() {
        if (childList == null) {
            childList = new ArrayList<>();
        }
        return childList;
    }

}
