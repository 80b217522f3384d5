/*
 * Hosts a UPMarqueeView by inflating home_upmarquee_item into this FrameLayout and binding the
 * marquee through ButterKnife. Every constructor stores the context, empties the views list and
 * then calls init(), so upMarqueeView is set once construction finishes.
 */
package com.galmevan.ui.home.adapter.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmevan.R;
import com.galmevan.common.views.UPMarqueeView;

import java.util.ArrayList;
import java.util.List;

public class UpMarqueeModel extends FrameLayout {
    /**
     * Created empty for each instance, so the clear() in each constructor runs on a list that has
     * no entries yet.
     */
    List<View> views = new ArrayList<>();

    Context context;

    @BindView(R.id.upMarqueeView)
    UPMarqueeView upMarqueeView;

    public UpMarqueeModel(@NonNull Context context) {
        super(context);
        this.context = context;

        views.clear();
        init();
    }

    public UpMarqueeModel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        views.clear();
        init();
    }

    public UpMarqueeModel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        views.clear();
        init();
    }


    /**
     * Uses the stored context, so this.context must be assigned before the call, as each
     * constructor does.
     */
    public void init() {
        View inflate = View.inflate(context, R.layout.home_upmarquee_item, this);
        ButterKnife.bind(inflate);

    }

}
