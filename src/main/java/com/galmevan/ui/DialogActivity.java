/*
 * Shows an update prompt for the app described by the UpdateAppInfoEntity singleton. On
 * confirmation it either starts the download service again or hands the local APK file to the
 * system installer. open() starts it with a "from" extra naming the caller. initView reads that
 * extra, and the install click uses it together with the file's existence to choose a branch. A
 * forced update hides the cancel button, so the prompt can't be dismissed from there.
 */
package com.galmevan.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galmevan.R;
import com.galmevan.common.base.BasePresenterActivity;
import com.galmevan.common.download.UpdateService;
import com.galmevan.common.download.downloadBean.CloseServiceEvent;
import com.galmevan.common.download.downloadBean.UpdateAppInfoEntity;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class DialogActivity extends BasePresenterActivity {
    public static final String FROMMAINACTIVITY = "fromMainActivity";
    public static final String FROMSETTINGACTIVITY = "fromSettingActivity";
    public static final String FROMUPDATESERVICE = "fromUpdateService";
    private File apkFile;
    @BindView(R.id.cancel)
    ImageView cancel;
    private String from;
    @BindView(R.id.install_now)
    TextView installNow;
    @BindView(R.id.update_version_memo)
    TextView updateVersionMemo;
    @BindView(R.id.update_version_name)
    TextView updateVersionName;
    @BindView(R.id.version_name)
    TextView versionName;

    public static void open(Context context, String from) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra("from", from);
        // FLAG_ACTIVITY_NEW_TASK lets the caller be a non-Activity context such as the update
        // service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_dialog;
    }

    @Override
    public void initView() {
        // The APK path is the singleton's parent directory joined with its copy path; the file may
        // not exist yet.
        this.apkFile = new File(UpdateAppInfoEntity.getInstance().getParentFilePath(), UpdateAppInfoEntity.getInstance().getFileCopyPath());
        this.from = getIntent().getStringExtra("from");
        if (FROMSETTINGACTIVITY.equals(this.from)) {
            EventBus.getDefault().post(new CloseServiceEvent());
        }
        // Only an isForced value of exactly 1 hides cancel; any other value leaves it visible.
        if (UpdateAppInfoEntity.getInstance().getIsForced() == 1) {
            this.cancel.setVisibility(View.GONE);
        }
        this.updateVersionName.setText(UpdateAppInfoEntity.getInstance().getVersionName());
        this.updateVersionMemo.setText(UpdateAppInfoEntity.getInstance().getMemo());
        this.installNow.setOnClickListener(view -> {
            Uri uri;
            // From Android 8.0, installing APKs needs the per-app unknown-sources permission. If
            // it is missing, the settings screen is opened, but the same click still goes on to
            // the branches below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    boolean canInstall = DialogActivity.this.getPackageManager().canRequestPackageInstalls();
                    if (!canInstall) {
                        DialogActivity.this.startInstallPermissionSettingActivity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // From settings with no downloaded file, the prompt starts UpdateService with
            // showProgress set to true and closes instead of installing.
            if (FROMSETTINGACTIVITY.equals(DialogActivity.this.from) && !DialogActivity.this.apkFile.exists()) {
                Intent serviceIntent = new Intent(DialogActivity.this, UpdateService.class);
                serviceIntent.putExtra("showProgress", true);
                DialogActivity.this.startService(serviceIntent);
                DialogActivity.this.finish();
            } else if (FROMSETTINGACTIVITY.equals(DialogActivity.this.from) && DialogActivity.this.apkFile.exists() && !isServerVersion(UpdateAppInfoEntity.getInstance().getServerVersion())) {
                Intent serviceIntent = new Intent(DialogActivity.this, UpdateService.class);
                serviceIntent.putExtra("showProgress", true);
                DialogActivity.this.startService(serviceIntent);
                DialogActivity.this.finish();
            } else {
                // Any caller other than settings always takes this install branch, because the
                // file's existence is checked only for the settings caller.
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(DialogActivity.this, "com.tticar.staff_new.provider", DialogActivity.this.apkFile);
                    // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the content URI.
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(DialogActivity.this.apkFile);
                }
                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                DialogActivity.this.startActivity(installIntent);
                DialogActivity.this.sendBroadcast(new Intent("action.exit"));
                DialogActivity.this.finish();
            }
        });
        this.cancel.setOnClickListener(view -> finish());
    }

    private boolean isServerVersion(String version) {
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // Opens the system screen where the user can allow this app to install packages.
        startActivityForResult(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES"), 10086);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
