package com.galmevan.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.galmevan.MyApplication;

/**
 * Short toasts on the application context; a call from a worker thread is posted to the main thread.
 */
public class ToastUtil {

    public static void show(String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The application context keeps no activity alive after the toast.
            Toast.makeText(MyApplication.getInstanse(), msg, Toast.LENGTH_SHORT).show();
        } else {
            // Re-enters show on the main thread, where the first branch runs.
            new Handler(Looper.getMainLooper()).post(() -> show(msg));
        }
    }
}
