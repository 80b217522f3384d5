/*
 * Shows the user's invitation page: their referral code, name and avatar, a QR code for a
 * registration link carrying that code, and a button that shares the same link to WeChat. initView
 * fills the views from FastData and from the launching intent's extras. The activity itself is the
 * share callback, so onResult, onError and onCancel each turn an outcome into a toast.
 * onActivityResult forwards to UMShareAPI so those callbacks arrive after returning from the other
 * app.
 */
package com.galmevan.ui.mine.invitation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galmevan.R;
import com.galmevan.common.base.BasePresenterActivity;
import com.galmevan.common.bottomsheet.ShareDialogFragment;
import com.galmevan.common.utils.ImageUtil;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.common.utils.ZXingUtils;
import com.galmevan.common.utils.preferrnces.FastData;
import com.galmevan.common.views.CircleImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class InvitationActivity extends BasePresenterActivity implements UMShareListener {


    @BindView(R.id.top_back)
    RelativeLayout top_back;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.textView88)
    TextView textView88;
    @BindView(R.id.btn_invitation)
    Button btn_invitation;
    @BindView(R.id.image_invitation)
    ImageView image_invitation;
    @BindView(R.id.imageView50)
    CircleImageView imageView50;
    Unbinder unbinder;
    @BindView(R.id.tv_invitation_name)
    TextView tv_invitation_name;
   

    @Override
    public int getContentView() {
        return R.layout.activity_invitation;
    }

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this);
        top_title.setText("我的邀请");
        top_back.setOnClickListener(o -> finish());
        textView88.setText(FastData.getReferralCode());
        // The caller passes the avatar address under "image" and the display name under "name",
        // and either may be absent.
        String image = getIntent().getStringExtra("image");
        final String usersname = getIntent().getStringExtra("name");
        tv_invitation_name.setText(usersname);
        // TextUtils.isEmpty treats both null and an empty string as missing, so either case falls
        // back to the bundled logo.
        if (!TextUtils.isEmpty(image)) {
            ImageUtil.displayImage(image, imageView50);
        } else {
            imageView50.setBackgroundResource(R.mipmap.login_logo);
        }
        // The QR bitmap is generated at 1000 by 1000 pixels each time the screen opens. It is
        // built from the same link the share button sends, so scanning and sharing lead to one
        // page.
        Bitmap bitmap = ZXingUtils.createQRImage("http://m.auction.example/h5/register.html?id="+FastData.getReferralCode(),
                1000, 1000);
        image_invitation.setImageBitmap(bitmap);
        dialogFragment = ShareDialogFragment.newInstance();
        // The share is built fresh on every tap. Its title prefixes the inviter's name, which
        // reads as "null" if no name extra was given.
        btn_invitation.setOnClickListener(v -> {
            ShareAction shareAction = new ShareAction(this);
            shareAction.withText("趣拍");
            UMWeb umWeb = new UMWeb("http://m.auction.example/h5/register.html?id="+FastData.getReferralCode());
            umWeb.setTitle(usersname+"邀请你来玩趣拍。拍中省钱,不中赚钱！");
            umWeb.setThumb(this.image);
            umWeb.setDescription("在这里，真正的议价权属于每个平凡的人，让用户定价，竞拍，赋予电商全新的参与和竞技趣味。");
            shareAction.withMedia(umWeb);
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
            shareAction.setCallback(InvitationActivity.this);
            shareAction.share();
        });
    }
    private ShareDialogFragment dialogFragment;
    private UMImage image;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }

    /**
     * No feedback is shown when the share begins.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // The platform is identified by its enum constant's name, so a save to WeChat favorites
        // gets a different toast from a normal share.
        if (share_media.name().equals("WEIXIN_FAVORITE")) {
            ToastUtil.show( "收藏成功");
        } else {
            ToastUtil.show( "分享成功");
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastUtil.show( "分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtil.show( "分享取消");
    }
}
