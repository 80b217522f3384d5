/*
 * Binds the title and back views of the pay-password screen, sets the title, and closes the
 * activity when back is tapped.
 */
package com.galmevan.ui.mine.safety;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galmevan.R;
import com.galmevan.common.base.BasePresenterActivity;

/**
 * 安全中心------支付密码
 */
public class ModifyPayPwdActivity extends BasePresenterActivity {


    Unbinder unbinder;
    @BindView(R.id.top_back)
    RelativeLayout top_back;
    @BindView(R.id.top_title)
    TextView top_title;
    @Override
    public int getContentView() {
        return R.layout.activity_modifypaypwd;
    }

    @Override
    public void initView() {
        // Binding has to come first because top_title and top_back are null until ButterKnife
        // assigns them.
        unbinder = ButterKnife.bind(this);
        top_title.setText("修改支付密码");
        top_back.setOnClickListener(o -> {
            finish();
        });
    }
}
