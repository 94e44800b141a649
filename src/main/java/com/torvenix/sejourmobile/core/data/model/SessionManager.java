/*
 * Holds session state. The token is static, so every SessionManager instance shares it and it can
 * be read without an instance, while each instance keeps its own active user.
 */
package com.torvenix.sejourmobile.core.data.model;

public class SessionManager {
    private static String token;
    private mdlUser activeUser;

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        SessionManager.token = token;
    }

    public void setActiveUser(mdlUser activeUser) {
        this.activeUser = activeUser;
    }

    public mdlUser getActiveUser() {
        return activeUser;
    }
}
