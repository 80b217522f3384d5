/*
 * Prepares a background APK update. downLoadApk writes the update flags and server version into
 * the shared UpdateAppInfoEntity. Unless the copy file exists and matches the server version, it
 * then deletes the copy and APK files in the download folder and starts UpdateService with
 * progress display off. getInstance only forwards to updateAPk, whose body is empty.
 */
package com.galmevan.common.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.galmevan.common.download.downloadBean.UpdateAppInfoEntity;

import java.io.File;

public class DownloadApk {
    public static void getInstance(Context context) {
        updateAPk(context);
    }
    @SuppressLint("CheckResult")
    private static void updateAPk(final Context context) {
    }

    private static void downLoadApk(Context context, String downloadServerVersionName) {
        UpdateAppInfoEntity.getInstance().setNeedUpdateNotice(true);//设置消息通知
        UpdateAppInfoEntity.getInstance().setNeedUpdate(true);//设置是否需要更新
        UpdateAppInfoEntity.getInstance().setServerVersion(downloadServerVersionName);
        File copyFile = new File(UpdateAppInfoEntity.getInstance().getParentFilePath(), UpdateAppInfoEntity.getInstance().getFileCopyPath());
        //先判断下载文件 是否存在 ，是否是最新的 ，否则删除后重新下载
        if (!copyFile.exists() || !isServerVersion(UpdateAppInfoEntity.getInstance().getServerVersion())) {
            // Both old files are removed before the service starts, so no earlier download is left
            // beside the new one.
            if (copyFile.exists()){
                copyFile.delete();
            }
            File apkFile = new File(UpdateAppInfoEntity.getInstance().getParentFilePath(), UpdateAppInfoEntity.getInstance().getFilePath());
            if (apkFile != null && apkFile.exists()) {
                apkFile.delete();
            }
            //服务中更新APK，通知不显示下载情况
            Intent updateIntent = new Intent(context, UpdateService.class);
            // With showProgress false, UpdateService builds no notification and saveFile skips its
            // progress updates.
            updateIntent.putExtra("showProgress", false);
            updateIntent.putExtra("downloadServerVersionName", downloadServerVersionName);
            context.startService(updateIntent);
        }
    }

    /**
     * Returns false for any input, so the check in downLoadApk passes whenever it runs and the
     * download always starts.
     */
    private static boolean isServerVersion(String downloadServerVersionName) {
        return false;
    }
}
