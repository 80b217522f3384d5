/*
 * A bottom-sheet share dialog. onCreateView binds five rows and subscribes to their clicks with
 * RxView. Each platform row shares to its platform, passes an empty string to the optional
 * consumer and dismisses; the cancel row only dismisses. A share goes to the ShareEventListener if
 * one is set, otherwise to the supplied ShareAction. That action's callbacks go to the supplied
 * UMShareListener or, if none, to this fragment, which shows a toast for each outcome. The setters
 * only affect clicks made after they are called.
 */
package com.galmevan.common.bottomsheet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.view.RxView;
import com.galmevan.R;
import com.galmevan.common.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.functions.Consumer;

/**
 * 分享对话框
 */

public class ShareDialogFragment extends BasePresenterBottomSheetDialogFragment implements UMShareListener {

    /**
     * Kept so onDestroyView can release the bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.lin_wxhy)
    LinearLayout llWechat;
    @BindView(R.id.lin_wxpyq)
    LinearLayout llMoment;
    @BindView(R.id.lin_qqhy)
    LinearLayout llQq;
    @BindView(R.id.lin_qqkj)
    LinearLayout llQqzone;
    @BindView(R.id.lin_cancel)
    LinearLayout lincancel;
    /**
     * Called with an empty string after each platform click; the value carries no data and only
     * signals that a click happened.
     */
    private Consumer<String> consumer;

    public static ShareDialogFragment newInstance() {
        return new ShareDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pupopwindow_shar, container, false);
        // Binding must come before the click subscriptions, which read the bound fields.
        unbinder = ButterKnife.bind(this, view);
        //取消
        RxView.clicks(lincancel)
                .subscribe(o -> {
                    dismiss();

                }, throwable -> Log.e(TAG, "error", throwable));
        // Each platform row runs in the same order: share, notify the consumer, then dismiss.
        RxView.clicks(llWechat)
                .subscribe(o -> {
                    onShare(SHARE_MEDIA.WEIXIN);
                    if (consumer != null) {
                        consumer.accept("");
                    }
                    dismiss();
                }, this::showError);
        RxView.clicks(llMoment)
                .subscribe(o -> {
                    onShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                    if (consumer != null) {
                        consumer.accept("");
                    }
                    dismiss();
                }, this::showError);
        RxView.clicks(llQq)
                .subscribe(o -> {
                    onShare(SHARE_MEDIA.QQ);
                    if (consumer != null) {
                        consumer.accept("");
                    }
                    dismiss();

                }, this::showError);
        RxView.clicks(llQqzone)
                .subscribe(o -> {
                            onShare(SHARE_MEDIA.QZONE);
                            if (consumer != null) {
                                consumer.accept("");
                            }
                            dismiss();
                        }
                        , this::showError);

        return view;
    }

    private ShareAction mShareAction;
    private UMShareListener mUMShareListener;

    public void setShareAction(ShareAction shareAction) {
        mShareAction = shareAction;
    }

    public void setUMShareListener(UMShareListener uMShareListener) {
        mUMShareListener = uMShareListener;
    }

    private void showError(Throwable throwable) {
        Log.e(TAG, "error", throwable);
    }

    /**
     * The event listener takes precedence over the ShareAction; if neither is set, a platform
     * click only dismisses the dialog.
     */
    private void onShare(SHARE_MEDIA shareMedia) {
        if (shareEventListener != null) {
            shareEventListener.onShare(shareMedia);
        } else if (null != mShareAction) {
            mShareAction.setPlatform(shareMedia);
            share(mShareAction, mUMShareListener);
        }
    }

    public void share(ShareAction share, UMShareListener listener) {
        // Falls back to this fragment as the callback, so the outcome toasts still show when no
        // listener was supplied.
        if (listener == null) share.setCallback(this);
        else
            share.setCallback(listener);
        share.share();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound row fields; calling it a second time throws, because the binding
        // forgets its target after the first call.
        unbinder.unbind();
    }

    public void onClicks(Consumer<String> consumer) {
        this.consumer = consumer;
    }

    public interface ShareEventListener {
        void onShare(SHARE_MEDIA shareMedia);
    }

    ShareEventListener shareEventListener;

    public void setShareEventListener(ShareEventListener shareEventListener) {
        this.shareEventListener = shareEventListener;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Compared by enum name: WEIXIN_FAVORITE shows a saved-to-favorites toast, and every other
        // platform shows a shared toast.
        if (share_media.name().equals("WEIXIN_FAVORITE")) {
            ToastUtil.show("收藏成功");
        } else {
            ToastUtil.show("分享成功");
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastUtil.show("分享失败");
        Log.e(TAG, "error", throwable);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtil.show("分享取消");
    }
}
