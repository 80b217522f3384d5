/*
 * Shows a full-width carousel of home page banners and opens a web page when one is tapped. Three
 * parallel lists hold the image paths, titles and links. addBanner appends one entry to each list
 * and hands the whole image list to the BannerView again. A caller is expected to call clear(),
 * then setBanners, then addBanner once per item, so that the lists line up by index. The view also
 * listens to its own BannerView for clicks.
 */
package com.galmevan.ui.home.adapter.model;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmevan.R;
import com.galmevan.common.banner.BannerView;
import com.galmevan.ui.home.bean.HomeBean;
import com.galmevan.ui.webView.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class BannerModel extends LinearLayout  implements BannerView.BannerOnClickListener{

    /**
     * Filled in by the ButterKnife.bind call in init(), so it is null until a constructor has
     * finished.
     */
    @BindView(R.id.banner)
    BannerView bannerview;

    private List<String> images = new ArrayList<>();
    private List<String> title = new ArrayList<>();
    private List<String> url = new ArrayList<>();
    private List<HomeBean.Data.BannerRes> banners=new ArrayList<>();

    private Context context;


    public BannerModel(Context context) {
        super(context);
        // Each constructor seeds images with one entry, so the list is not empty before the first
        // clear(). clear() removes that entry, so after clear-then-add the images, title and url
        // lists have the same indexes.
        images.add("");
        this.context = context;

        init();
    }

    public BannerModel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        images.add("");
        this.context = context;

        init();
    }

    public BannerModel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        images.add("");
        this.context = context;

        init();
    }

    @TargetApi(21)
    public BannerModel(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        images.add("");
        this.context = context;

        init();
    }

    public void init(){
        View inflate = View.inflate(context, R.layout.home_banner, this);
        ButterKnife.bind(inflate);
    }


    /**
     * Each call sets the banner to the screen width, with a height at a 750:300 ratio. For
     * example, a width of 1080 gives a height of 1080*300/750 = 432. The call also passes the
     * full, growing image list to the BannerView and registers this view as its click listener
     * again.
     */
    public void addBanner(String imagePath,String title,String url){
        this.images.add(imagePath);
        this.title.add(title);
        this.url.add(url);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        ViewGroup.LayoutParams para = bannerview.getLayoutParams();
        para.width = width;
        /* banner的宽高比为750:300 */
        para.height = (width * 300) / 750;
        bannerview.setLayoutParams(para);

        bannerview.setList(images);
        bannerview.setOnClickListener(this);
    }

    public void setBanners(List<HomeBean.Data.BannerRes> banners){
        this.banners=banners;
    }

    public void clear(){
        images.clear();
        // the list may be shared with the caller, so drop the reference instead of emptying it
        banners = new ArrayList<>();
        title.clear();
        url.clear();
    }

    @Override
    public void onClickListener(int pos) {
        try {
            if(banners!=null  &&  pos<=(banners.size()-1) && !TextUtils.isEmpty(url.get(pos)) )
                WebActivity.open(context,url.get(pos),title.get(pos));
        }catch (Throwable e){
            Log.d("Banner", "banner item clicked error.");
            Log.e("BannerModel","error",e);
        }
    }
}
