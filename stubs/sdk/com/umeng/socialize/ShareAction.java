// Stand-in for the Umeng share SDK (not available): share() hands the text, title and link to the
// system share sheet (ACTION_SEND chooser) and reports onStart then onResult, or onError if no app takes it.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private String text;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        StringBuilder body = new StringBuilder(text == null ? "" : text);
        if (web != null) {
            for (String part : new String[]{web.title, web.description, web.url}) {
                if (part != null) body.append(body.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, web != null && web.title != null ? web.title : text)
                .putExtra(Intent.EXTRA_TEXT, body.toString());
        if (listener != null) listener.onStart(platform);
        try {
            activity.startActivity(Intent.createChooser(send, null));
        } catch (ActivityNotFoundException e) {
            if (listener != null) listener.onError(platform, e);
            return;
        }
        // onResult comes as soon as the chooser opens, whereas the Umeng SDK reports it after the
        // chosen platform finishes sharing; onCancel is never called here.
        if (listener != null) listener.onResult(platform);
    }
}
