/*
 * An auto-scrolling image carousel. setList stores the URLs and builds a pager adapter that
 * reports Integer.MAX_VALUE pages when there is more than one item, so the pager can keep moving
 * forward. The pager starts near the middle of that range, and each page position maps back to an
 * item with position % mItemCount. A Handler runnable advances one page every 3 seconds while the
 * pager is fully on screen, and window visibility and touches stop and restart it. A row of dots
 * tracks the selected item, and the pager and dot views are only looked up inside setList.
 */
package com.galmevan.common.banner;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galmevan.R;
import com.galmevan.common.utils.DensityUtil;
import com.galmevan.common.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends LinearLayout{
    public BannerPagerAdapter bannerPagerAdapter;
    private Handler mHandler = new Handler();//用于实现消息发送
    private Context mContext;
    /**
     * The adapter keeps this same list instance, so clearing and refilling it here changes what
     * the adapter reads.
     */
    final List<String> mList = new ArrayList<>();
    private BannerOnClickListener onClickListener;

    /**
     * Reposts itself every 3000 ms for as long as mViewPager exists, and skips the advance when
     * the pager is partly hidden.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mViewPager != null) {
                try {
                    if (!isCover(mViewPager)) {
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The repost sits outside the try, so a failed advance does not end the loop.
                mHandler.postDelayed(mRunnable, 3000);
            }
        }
    };//实现功能的runnable
    private ViewPager mViewPager;
    private ImageView[] mIndicator;
    private int mItemCount;
    public LinearLayout mLinearLayout;

    public BannerView(Context context) {
        this(context, null);
    }

    /**
     * Returns true when the view has no visible area on screen, or when its visible rect is
     * smaller than its measured size in either direction. For example, measured 1080x400 with a
     * visible rect of 1080x200 counts as covered.
     */
    protected boolean isCover(View view) {
        Rect rect = new Rect();
        boolean visible = view.getGlobalVisibleRect(rect);
        if (!visible || rect.width() < view.getMeasuredWidth() || rect.height() < view.getMeasuredHeight()) {
            visible = false;
        } else {
            visible = true;
        }
        return visible ? false : true;
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        inflate(mContext, R.layout.view_bannerview, this);
    }

    /**
     * Rebuilds the adapter and dots from scratch. An empty list makes mItemCount 0 and leaves the
     * pager with no pages.
     */
    public void setList(List<String> list) {
        // The views are found here rather than in init, so the pager and dots stay null until the
        // first setList call; the runnable checks mViewPager for null.
        mViewPager = findViewById(R.id.viewpager);
        mLinearLayout = findViewById(R.id.ll_points);
        // Empties the shared list and removes the old dots first, so repeated calls do not add
        // items or dots twice.
        clearAdapter();
        mList.addAll(list);
        // mItemCount must be set before the adapter is made, because getCount and the position
        // modulo both read it.
        mItemCount = mList.size();
        bannerPagerAdapter = new BannerPagerAdapter(mList, mContext);
        mViewPager.setAdapter(bannerPagerAdapter);
        initView();
    }

    /**
     * 初始化relativelayout 中的viewpager
     */
    private void initView() {
        initIndicator(mList, mContext);
        // Starts at a multiple of the item count, so the user can also swipe backward and the
        // start maps to item 0, matching the first focused dot. With 4 items the start is page
        // 2000, and 2000 % 4 = 0.
        mViewPager.setCurrentItem(mItemCount * 500);

        // 监听viewpager状态 实现图标改变
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Turns the virtual page into an item index; with 3 items, page 1502 selects dot
                // 2.
                switchIndicator(position % mItemCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Handled at dispatch time, so the timer sees the gesture even when the ViewPager consumes
        // it; the event is still passed on.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelRecycle();//按住不转
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startRecycle();//松开继续转
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 初始化imageview 指示点
     */
    private void initIndicator(List<String> list, Context context) {
        // One dot per item, with the first one focused to match the starting page.
        mIndicator = new ImageView[mItemCount];

        for (int i = 0; i < mIndicator.length; i++) {
            //设置viewpager图片对应的大小
            int width = DensityUtil.dip2px(context, 6);
            int height = DensityUtil.dip2px(context, 6);
            int leftMargin = DensityUtil.dip2px(context, 4);
            int rightMargin = DensityUtil.dip2px(context, 4);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.setMargins(leftMargin, 0, rightMargin, 0);//设置两个指示点的间距

            mIndicator[i] = new ImageView(context);
            if (i == 0) {
                mIndicator[i].setBackgroundResource(R.mipmap.page_indicator_focused);
            } else {
                mIndicator[i].setBackgroundResource(R.mipmap.page_indicator_unfocused);
            }
            mLinearLayout.addView(mIndicator[i], layoutParams);
        }
        // A single item hides the dot row; with zero items the row stays visible but empty.
        if (mItemCount == 1) {
            mLinearLayout.setVisibility(GONE);
        } else {
            mLinearLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 切换指示点
     */
    private void switchIndicator(int selectItems) {
        // Exactly one dot is focused, the one at selectItems, which comes from a modulo and so
        // lies in 0..mItemCount-1.
        for (int i = 0; i < mIndicator.length; i++) {
            if (i == selectItems) {
                mIndicator[i].setBackgroundResource(R.mipmap.page_indicator_focused);

            } else {
                mIndicator[i].setBackgroundResource(R.mipmap.page_indicator_unfocused);
            }
        }
    }

    /**
     * 五秒轮询
     */
    private void startRecycle() {
        // Waits 5000 ms before the first advance; after that the runnable repeats every 3000 ms.
        mHandler.postDelayed(mRunnable, 5000);
    }

    /**
     * 取消轮询
     */
    private void cancelRecycle() {
        // removeCallbacks drops every pending post of mRunnable, not just the next one.
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Stops the loop while the window is hidden, so no advances are posted off screen.
        if (visibility == View.VISIBLE) {
            startRecycle();
        } else {
            cancelRecycle();
        }
    }

    /**
     * The null checks let this run before setList has looked up the views. The replacement adapter
     * wraps the same, now empty, list.
     */
    public void clearAdapter() {
        if (mList != null) {
            mList.clear();
        }
        if (mLinearLayout != null) {
            mLinearLayout.removeAllViews();
        }
        if (bannerPagerAdapter != null && mList != null && mContext != null) {
            bannerPagerAdapter = new BannerPagerAdapter(mList, mContext);
            bannerPagerAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Reads mItemCount and onClickListener from the enclosing view rather than keeping its own
     * copies.
     */
    private class BannerPagerAdapter extends PagerAdapter {

        private List<String> imagesUrl;
        private Context context;

        public BannerPagerAdapter(List<String> imagesUrl, Context context) {
            this.imagesUrl = imagesUrl;
            this.context = context;
        }

        @Override
        public int getCount() {
            //当只有一个图片的时候不允许循环
            if (mItemCount > 1) {
                // A huge count makes the pager seem endless; with 0 or 1 items the count equals
                // the item count, so a lone image does not loop.
                return Integer.MAX_VALUE;
            } else {
                return mItemCount;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the image view that instantiateItem added to the container.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            AppCompatImageView appCompatImageView;

            try {
                // Any failure while building the page leaves the page as null, which destroyItem
                // allows for.
                View itemView = LayoutInflater.from(mContext).inflate(
                        R.layout.view_banner_imageview, null);
                appCompatImageView = itemView
                        .findViewById(R.id.iv_image1);

                try {
                    // Picks the URL by modulo: with 4 items, page 2005 shows URL 1. A failed load
                    // is swallowed and the page is still added.
                    String imageUrl = imagesUrl.get(position % mItemCount);
                    ImageUtil.displayBannerImage(imageUrl, appCompatImageView);
                } catch (Exception e) {
                    e.getMessage();
                }
                //内容点击事件
                if(onClickListener != null&&appCompatImageView!=null){
                // The listener gets the item index rather than the raw pager position, and it is
                // attached only if a listener was set when the page was created.
                appCompatImageView.setOnClickListener(v -> onClickListener.onClickListener(position
                        %mItemCount));
               }

                container.addView(appCompatImageView);

            } catch (Exception e) {
                appCompatImageView = null;

            }
            return appCompatImageView;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Matches instantiateItem, which can return null.
            if (object != null) {
                container.removeView((View) object);
            }

        }
    }
    /**
     * Pages created before this call get no click handler, because the listener is attached when
     * each page is instantiated.
     */
    public void setOnClickListener(BannerOnClickListener listener){
        this.onClickListener =listener;
    }
    public interface BannerOnClickListener{
        void onClickListener(int position);
    }
}
