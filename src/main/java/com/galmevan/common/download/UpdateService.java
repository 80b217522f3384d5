/*
 * Runs as an Android service that writes a downloaded APK to external storage and, when asked,
 * shows progress in a notification. onStartCommand takes the target folder and file from
 * UpdateAppInfoEntity, reads the showProgress and version extras, and builds the notification.
 * saveFile then streams a ResponseBody into that file and posts throttled progress updates through
 * a main-thread Handler, which calls onHandlerMessage to re-post the notification. The service
 * registers with EventBus on creation and stops itself when a CloseServiceEvent arrives. saveFile
 * relies on onStartCommand having run first, since it reads the file fields and builder that call
 * sets.
 */
package com.galmevan.common.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.galmevan.R;
import com.galmevan.common.download.downloadBean.CloseServiceEvent;
import com.galmevan.common.download.downloadBean.UpdateAppInfoEntity;
import com.galmevan.ui.MainActivity;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//apk下载， 后台更新apk(通知栏显示更新进度)
public class UpdateService extends Service {

    /**
     * Released in onDestroy when it has been set.
     */
    private Disposable disposable;
    private Intent updateIntent = null;
    private PendingIntent updatePendingIntent = null;
    private NotificationManager updateNotificationManager = null;
    private Notification updateNotification = null;

    /**
     * Kept so saveFile can change the text of the same notification instead of starting a new
     * builder each time.
     */
    private Notification.Builder builder;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("showProgress","onStartCommand");
        // The paths are set only when external storage is mounted; otherwise saveDirect and
        // saveName keep their earlier values, or stay null on the first start.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            saveDirect = new File(UpdateAppInfoEntity.getInstance().getParentFilePath());
            saveName = new File(saveDirect.getPath(), UpdateAppInfoEntity.getInstance().getFilePath());

        }

        // A null intent, as after a sticky restart, carries no extras: no progress is shown.
        showProgress = intent != null && intent.getBooleanExtra("showProgress", false);
        // With no intent, the version name from the previous start is kept.
        serverVersionName = intent == null ? serverVersionName : intent.getStringExtra("downloadServerVersionName");

        updateIntent = new Intent(this, MainActivity.class);
        // SINGLE_TOP makes a tap on the notification reuse MainActivity when it is already on top
        // rather than stack a new one.
        updateIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // All notification objects are built only when showProgress is true; onHandlerMessage
        // and the handler path rely on them being non-null.
        if (showProgress) {
            updatePendingIntent = PendingIntent.getActivity(this, 0, updateIntent, 0);
            updateNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android O and later a notification must name a channel, so the channel is
                // created before the builder uses its id.
                NotificationChannel channel = new NotificationChannel("channel_1", "channel_name_1", NotificationManager.IMPORTANCE_HIGH);
                updateNotificationManager.createNotificationChannel(channel);
                builder = new Notification.Builder(this,"channel_1").setAutoCancel(true)
                        .setTicker("开始下载")
                        .setSmallIcon(R.mipmap.login_logo)
                        .setContentTitle("仓储管理下载进度")
                        .setContentText("5%")
                        .setWhen(System.currentTimeMillis())
                        .setContentIntent(updatePendingIntent);
                updateNotification = builder.build();
            } else {
                builder = new Notification.Builder(this).setAutoCancel(true)
                        .setTicker("开始下载")
                        .setSmallIcon(R.mipmap.login_logo)
                        .setContentTitle("仓储管理下载进度")
                        .setContentText("5%")
                        .setWhen(System.currentTimeMillis())
                        .setContentIntent(updatePendingIntent);
                updateNotification = builder.build();
            }
            // Id 0 is reused by onHandlerMessage, so later posts replace this notification rather
            // than add new ones.
            updateNotificationManager.notify(0, updateNotification);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("showProgress","onCreate");
        // Pairs with unregister in onDestroy; onEvent is reached only while registered.
        EventBus.getDefault().register(this);
    }

    /**
     * Lets a bound client get the service instance and call its methods, such as saveFile,
     * directly.
     */
    public class UpdateBinder extends Binder {
        public UpdateService getService() {
            return UpdateService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new UpdateBinder();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseServiceEvent event) {
        // Delivered on the main thread; stopSelf ends the service, which leads to onDestroy.
        stopSelf();
    }

    @Override
    @Deprecated
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    /**
     * Copies oldPath to newPath in 1 KB chunks until read reports no more bytes; any exception is
     * caught and ignored.
     */
    public void copySdcardFile(String oldPath, String newPath) {
        try {
            int byteread = 0;
            InputStream inStream = new FileInputStream(oldPath); //读入原文件
            FileOutputStream fs = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            while ((byteread = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, byteread);
            }
            inStream.close();
            fs.close();
        } catch (Exception e) {

        }
    }

    /**
     * The what value is ignored; this reposts whatever notification saveFile built last, and it
     * needs showProgress to have been true.
     */
    public void onHandlerMessage(int what) {
        updateNotificationManager.notify(0, updateNotification);
    }

    private String serverVersionName = "";
    /**
     * Set in onStartCommand when storage is mounted; saveFile creates the folder and file if they
     * are absent.
     */
    private File saveDirect;
    private File saveName;
    private boolean showProgress = false;


    /**
     * Built together with the service object on the main thread, so the messages it handles run
     * there.
     */
    private Handler mHander = new MyHandler(this);

    /**
     * Static with a weak reference so queued messages do not keep a destroyed service alive;
     * messages arriving after the service is gone are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<UpdateService> serviceRef;

        public MyHandler(UpdateService service) {
            serviceRef = new WeakReference<UpdateService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            UpdateService service = serviceRef.get();
            if (serviceRef != null && service != null) {
                service.onHandlerMessage(msg.what);
            }
        }
    }

    /**
     * Returns the number of bytes written; if an IOException stops the loop, the count so far is
     * returned and the partial file stays in place. Both streams are closed in finally.
     */
    public long saveFile(ResponseBody body) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        long updateSaveSize = 0;
        try {
            is = body.byteStream();
            // OkHttp reports -1 when the length is unknown; the percentages below then come out
            // negative, so only the first progress update is posted.
            long total = body.contentLength();
            if (!saveDirect.exists()) {
                saveDirect.mkdirs();
            }
            if (!saveName.exists()) {
                saveName.createNewFile();
            }
            fos = new FileOutputStream(saveName);
            int updateNotificationProgress = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                updateSaveSize += len;
                // 每增加5%刷新一次通知栏进度
                if (showProgress) {
                    // The first chunk always triggers an update. After that the counter rises by 5
                    // per update, but the test needs the real percent to exceed it by more than 5.
                    // Example: after the first post the counter is 5, so the next post comes at
                    // 11% and the counter becomes 10; the one after needs 16%.
                    if (updateNotificationProgress == 0 || (int) (updateSaveSize * 100 / total) - 5 > updateNotificationProgress) {
                        updateNotificationProgress += 5;
                        builder.setContentText((int) (updateSaveSize * 100 / total) + "%")
                                .setContentTitle("正在下载");
                        updateNotification = builder.build();
                        // The update is posted to the main thread, where the handler calls
                        // onHandlerMessage.
                        mHander.sendEmptyMessage(1);
                    }

                }

            }
            // Flushes before the finally block closes the stream.
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                Log.e("saveFile", e.getMessage());
            }
        }
        return updateSaveSize;
    }

    @Override
    public void onDestroy() {
        Log.d("showProgress","service finish");
        // Disposed only if a subscription was stored; the log shows the resulting state.
        if (disposable != null) {
            disposable.dispose();
            Log.d("showProgress","dispose"+disposable.isDisposed());
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
