/*
 * Builds the home page as a list of full-width Epoxy rows from one HomeBean.Data. setData appends
 * a banner row, then an icon row and a goods row when their lists are non-empty. Each row model
 * creates its custom view in buildView and pushes its list into that view in bind. All three
 * models share the adapter's Context, which is why they are inner classes.
 */
package com.galmevan.ui.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyAdapter;
import com.airbnb.epoxy.EpoxyModelWithView;
import com.galmevan.ui.home.adapter.model.BannerModel;
import com.galmevan.ui.home.adapter.model.GoodsView;
import com.galmevan.ui.home.adapter.model.HomeIconsModel;
import com.galmevan.ui.home.bean.HomeBean;

import java.util.ArrayList;
import java.util.List;

public class HomePageAdapter extends EpoxyAdapter {

  Context context;

  public HomePageAdapter(Context context) {
    this.context = context;
  }

  /**
   * Appends to whatever models already holds, so a second call without clear() adds a second set
   * of rows. data itself must not be null, because its fields are read directly.
   */
  public void setData(HomeBean.Data data) {
    // The banner row is always added, even when bannerRes is null, because the model then keeps
    // its empty default list.
    models.add(new BannerModelViewHolder(data.bannerRes));
    if (data.sysDocRes != null && data.sysDocRes.size() > 0) {
      models.add(new IconViewHolder(data.sysDocRes));
    }

    if (data.auctionInfoRes != null && data.auctionInfoRes.size() > 0) {
      models.add(new GoodsViewHolder(data.auctionInfoRes));
    }
  }

  public void clear() {
    models.clear();
  }


  /**
   * banner
   */
  public class BannerModelViewHolder extends EpoxyModelWithView<BannerModel> {
    List<HomeBean.Data.BannerRes> banners = new ArrayList<>();

    public BannerModelViewHolder(List<HomeBean.Data.BannerRes> bannerRes) {
      if (bannerRes != null)
        banners = bannerRes;
    }

    @Override
    protected BannerModel buildView(ViewGroup parent) {
      return new BannerModel(context);
    }

    /**
     * Returning the full span count makes this row take a whole line of the grid, whatever the
     * span setup is.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
      return totalSpanCount;
    }

    /**
     * Rebinding the same BannerModel view would otherwise add the banners again, so bind empties
     * the view first and then adds each banner in order. Any exception is printed rather than
     * passed to the RecyclerView.
     */
    @Override
    public void bind(BannerModel view) {
      super.bind(view);
      try {
        view.clear();
        if (banners != null && banners.size() > 0) {
          if (banners != null) {
            // setBanners is what onClickListener uses to check that a tapped position is within
            // range, so it must match the list passed to addBanner.
            view.setBanners(banners);
            for (HomeBean.Data.BannerRes item : banners) {
              view.addBanner(item.imagePath, item.title, item.externalLinks);
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 首页icon
   */
  public class IconViewHolder extends EpoxyModelWithView<HomeIconsModel> {

    /**
     * Keeps the empty default when null is passed, so setData() always receives a list.
     */
    List<HomeBean.Data.SysDocRes> docRes = new ArrayList<>();

    public IconViewHolder(List<HomeBean.Data.SysDocRes> docs) {
      if (docs != null) {
        docRes = docs;
      }
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
      return totalSpanCount;
    }

    @Override
    protected HomeIconsModel buildView(ViewGroup parent) {
      return new HomeIconsModel(context);
    }

    /**
     * Passes the stored list unchanged, and HomeIconsModel.setData picks the grid's column count
     * from its size.
     */
    @Override
    public void bind(HomeIconsModel view) {
      super.bind(view);
      view.setData(docRes);
    }
  }

  public class GoodsViewHolder extends EpoxyModelWithView<GoodsView> {

    List<HomeBean.Data.AuctionInfoRes> values = new ArrayList<>();

    public GoodsViewHolder(List<HomeBean.Data.AuctionInfoRes> auctions) {
      if (auctions != null) {
        values = auctions;
      }
    }

    @Override
    protected GoodsView buildView(ViewGroup parent) {
      return new GoodsView(context);
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
      return totalSpanCount;
    }

    /**
     * Any exception from filling the goods list is printed, so a bad item does not break the
     * binding of the rest of the page.
     */
    @Override
    public void bind(GoodsView view) {
      super.bind(view);

      try {
        view.setData(values);

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
