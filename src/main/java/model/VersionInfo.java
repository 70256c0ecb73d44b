/*
 * A mutable holder shared by the update check and the update dialog. updateAvailable and
 * dialogShown both start false, and ShowUpdateRunnable sets dialogShown so the dialog opens only
 * once.
 */
package model;

/**
 * The latest release as the update server reports it.
 */
public class VersionInfo {
    public String checkUrl = "https://updates.example/checkVer.php";
    public String version;
    public String information;
    public String downloadUrl;
    public String downloadUri;
    public boolean updateAvailable = false;
    public boolean dialogShown = false;

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDownloadUri(String downloadUri) {
        this.downloadUri = downloadUri;
    }
}
