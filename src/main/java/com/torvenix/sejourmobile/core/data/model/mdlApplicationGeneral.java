/*
 * Application version details: version text, a download address and a forced-download flag.
 */
package com.torvenix.sejourmobile.core.data.model;

public class mdlApplicationGeneral {

    private String Version;
    private String DownloadUrl;
    private boolean ForceDownload;

    /**
     * Replaces null with an empty string and keeps it, so callers can compare versions without a
     * null check; getDownloadUrl has no such guard and can return null.
     */
    public String getVersion() {
        if (Version == null)
            Version = "";
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        DownloadUrl = downloadUrl;
    }

    public boolean isForceDownload() {
        return ForceDownload;
    }

    public void setForceDownload(boolean forceDownload) {
        ForceDownload = forceDownload;
    }
}
