/*
 * Read-only holder for three strings exposed through getters; the class declares no setters or
 * constructor.
 */
package com.galmevan.common.download.downloadBean;

public class DownloadApkBean {
    private String value;
    private String valuename;//apkname
    private String memo;

    public String getValuename() {
        return valuename;
    }

    public String getValue() {
        return value;
    }

    public String getMemo() {
        return memo;
    }
}
