/*
 * Keeps the app's update settings in one lazily created shared instance. It holds version details,
 * a forced-update value, the download URL, the storage folder and fixed names for the APK and its
 * copy. It also holds the flags and server version that DownloadApk writes before starting a
 * download. UpdateService reads the folder and APK name from it to decide where to save.
 */
package com.galmevan.common.download.downloadBean;

import android.os.Environment;

//更新APP
public class UpdateAppInfoEntity {
    private String versionCode;
    private String versionName = "1.0.2";
    private int isForced = 0;
    private String memo;
    private String downloadURL = "wwwwwwwwwwwwwwwwwwwwwwwwww";
    /**
     * Read once when the instance is built; it ends in a slash and is joined with the fixed file
     * names through File(parent, child).
     */
    private String parentFilePath = Environment.getExternalStorageDirectory() + "/download/";
    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static UpdateAppInfoEntity updateAppInfoEntity = null;
    private boolean isNeedUpdateNotice = false;
    private boolean isNeedUpdate = false;

    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        isNeedUpdate = needUpdate;
    }

    public boolean isNeedUpdateNotice() {
        return isNeedUpdateNotice;
    }

    public void setNeedUpdateNotice(boolean needUpdateNotice) {
        isNeedUpdateNotice = needUpdateNotice;
    }

    public static UpdateAppInfoEntity getInstance() {
        if (updateAppInfoEntity == null) {
            // The second null test inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized (UpdateAppInfoEntity.class) {
                if (updateAppInfoEntity == null) {
                    updateAppInfoEntity = new UpdateAppInfoEntity();
                }
            }
        }
        return updateAppInfoEntity;
    }


    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getIsForced() {
        return isForced;
    }

    public void setIsForced(int isForced) {
        this.isForced = isForced;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public String getParentFilePath() {
        return parentFilePath;
    }

    /**
     * Fixed name of the downloaded APK inside parentFilePath; UpdateService writes it and
     * DownloadApk deletes it before a new download.
     */
    public String getFilePath() {
        return "TTICarStaff.apk";
    }

    /**
     * Fixed name of the copy file; its absence makes DownloadApk start a new download.
     */
    public String getFileCopyPath() {
        return "TTICarStaffCopy.apk";
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    /**
     * Public as well as reached through the accessors; DownloadApk sets it right before reading it
     * back for the version check.
     */
    public String serverVersion = "";

    public String getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }
}
