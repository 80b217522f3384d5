/*
 * Shows a help screen whose rows either open a web page in WebActivity with a fixed address and
 * title, or offer to dial the support line. initView binds the views with ButterKnife and
 * registers the activity as the one click listener for every row, and onClick dispatches on the
 * clicked view's id. showCall builds a two-button dialog, and only its dial button leaves the app,
 * through the system dialer.
 */
package com.galmevan.ui.mine.help;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galmevan.R;
import com.galmevan.common.base.BasePresenterActivity;
import com.galmevan.common.views.CommonDialogView;
import com.galmevan.ui.webView.WebActivity;

public class HelpCenterActivity extends BasePresenterActivity implements View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.top_back)
    RelativeLayout top_back;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.lin_help_lxkf)
    LinearLayout lin_help_lxkf;
    @BindView(R.id.lin_help_cjwt)
    LinearLayout lin_help_cjwt;
    @BindView(R.id.lin_help_hqsyczlc)
    LinearLayout lin_help_hqsyczlc;
    @BindView(R.id.lin_help_cjpmczlc)
    LinearLayout lin_help_cjpmczlc;
    @BindView(R.id.lin_help_dlzcczlc)
    LinearLayout lin_help_dlzcczlc;
    @BindView(R.id.lin_help_bk)
    LinearLayout lin_help_bk;
    @BindView(R.id.lin_help_tglc)
    LinearLayout linHelpTglc;

    @Override
    public int getContentView() {
        return R.layout.activity_help;
    }

    @Override
    public void initView() {
        // Binding has to run before any field below is touched, because until then every @BindView
        // field is null.
        unbinder = ButterKnife.bind(this);
        top_title.setText("帮助中心");
        top_back.setOnClickListener(this);
        lin_help_lxkf.setOnClickListener(this);
        lin_help_cjwt.setOnClickListener(this);
        lin_help_hqsyczlc.setOnClickListener(this);
        lin_help_cjpmczlc.setOnClickListener(this);
        lin_help_dlzcczlc.setOnClickListener(this);
        lin_help_bk.setOnClickListener(this);
        linHelpTglc.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only views given this listener in initView reach here, and each id maps to exactly one
        // action.
        switch (view.getId()) {
            case R.id.top_back:
                // The back control just finishes this activity, which returns to whichever screen
                // opened it.
                finish();
                break;
            case R.id.lin_help_bk:
                WebActivity.open(this, "http://m.auction.example/h5/micropedia.html", "趣拍小百科");
                break;
            case R.id.lin_help_cjpmczlc:
                WebActivity.open(this, "http://m.auction.example/h5/snatch.html", "参加拍卖操作流程");
                break;
            case R.id.lin_help_cjwt:
                WebActivity.open(this, "http://m.auction.example/h5/commonProblem.html", "常见问题");
                break;
            case R.id.lin_help_dlzcczlc:
                WebActivity.open(this, "http://m.auction.example/h5/registerLC.html", "登录注册操作流程");
                break;
            case R.id.lin_help_hqsyczlc:
                WebActivity.open(this, "http://m.auction.example/h5/cash.html", "获取收益操作流程");
                break;
            case R.id.lin_help_lxkf:
                showCall();
                break;
            case R.id.lin_help_tglc:
                WebActivity.open(this, "http://m.auction.example/h5/extension.html", "推广流程");
                break;
        }
    }

    private void showCall() {
        final CommonDialogView dialog = new CommonDialogView(this);
        // The positive slot carries the cancel label and the negative slot carries the dial label.
        // So onPositiveClick only closes the dialog, and onNegtiveClick sends the dial intent.
        dialog.setMessage("是否拨打客服电话：400 555 0100").setTitle("温馨提示").setPositive("取消")
                .setNegtive("拨打电话").setSingle(false).setOnClickBottomListener(new CommonDialogView.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:4005550100");
                intent.setData(data);
                startActivity(intent);
            }
        }).show();
    }
}
