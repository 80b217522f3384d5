/*
 * Fills a profile screen from the Intent that started it. The name extra goes into a text view,
 * the image extra goes to ImageUtil, and the back button closes the screen.
 */
package com.galmevan.ui.mine.head;

import android.widget.TextView;

import com.galmevan.R;
import com.galmevan.common.base.BasePresenterActivity;
import com.galmevan.common.utils.ImageUtil;

/**
 * Shows the avatar ("image" extra) and user name ("name" extra) passed by the mine page.
 */
public class MyInfoActivity extends BasePresenterActivity {

    @Override
    public int getContentView() {
        // The layout must hold top_title, top_back, tv_info_name and image_info_head, because
        // initView looks each of them up by id.
        return R.layout.activity_myinfo;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.top_title)).setText("个人信息");
        findViewById(R.id.top_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_info_name)).setText(getIntent().getStringExtra("name"));
        ImageUtil.displayImage(getIntent().getStringExtra("image"), findViewById(R.id.image_info_head));
    }
}
