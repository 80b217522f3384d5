/*
 * Shows the account's total, frozen and withdrawable amounts, a paged list of trade records, and
 * the bidding-qualification actions. initData posts the current page with page size 20 to the
 * assets endpoint. On success it fills the labels, appends records to list, and stores authFreeze,
 * total, pageSize and curPage. onStart, pull-to-refresh and a successful unFreeze clear the list
 * and reload page 1, while load-more advances curPage. Tapping the qualification row branches on
 * authFreeze: "0" offers Alipay pre-authorization (auth, then a pay thread, then mHandler, then
 * AlipayQuery) or a deposit top-up, and any other value calls unFreeze.
 */
package com.galmevan.ui.mine.cash;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.jakewharton.rxbinding2.view.RxView;
import com.galmevan.MyApplication;
import com.galmevan.R;
import com.galmevan.alipay.PayResult;
import com.galmevan.common.base.BasePresenterActivity;
import com.galmevan.common.base.IEventBus;
import com.galmevan.common.http.Api;
import com.galmevan.common.pullrefresh.PullRefreshView;
import com.galmevan.common.utils.DateUtil;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.common.utils.preferrnces.FastData;
import com.galmevan.common.views.CommonDialogView;
import com.galmevan.ui.MainActivity;
import com.galmevan.ui.classify.activity.event.FinishEvent;
import com.galmevan.ui.mine.cash.bean.AssetsBean;
import com.galmevan.ui.mine.head.InvestActivity;
import com.galmevan.ui.mine.safety.event.LogoutEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class AssetsActivity extends BasePresenterActivity implements IEventBus {
  @BindView(R.id.top_back)
  RelativeLayout top_back;
  @BindView(R.id.top_title)
  TextView top_title;
  @BindView(R.id.tv_assets_zhze)
  TextView tvAssetsZhze;
  @BindView(R.id.tv_assets_djje)
  TextView tvAssetsDjje;
  @BindView(R.id.tv_assets_kqye)
  TextView tvAssetsKqye;
  @BindView(R.id.lin_assets_tx)
  LinearLayout linAssetsTx;
  @BindView(R.id.recycleview_assets)
  PullRefreshView recycleview_assets;
  @BindView(R.id.tv_assets_gz)
  TextView tv_assets_gz;
  @BindView(R.id.lin_assets_cpzg)
  LinearLayout linAssetsCpzg;
  @BindView(R.id.imageView39)
  ImageView imageView39;
  @BindView(R.id.imageView40)
  ImageView imageView40;

  /**
   * Created in initView. onStart also notifies it, so initView must run first.
   */
  private AssetsAdapter assetsAdapter;

  /**
   * Backs the adapter. Each successful page load appends to it, and every reload to page 1 clears
   * it first.
   */
  private List<AssetsBean.Data.TradeRecordRes> list = new ArrayList<>();
  /**
   * Set from the "certificationStatu" extra; the withdraw click compares it to "1", so a missing
   * extra counts as not verified.
   */
  private String certificationStatus;
  /**
   * Null until the first successful assets response; a qualification tap before then does nothing.
   */
  private String authFreeze;
  /**
   * Computed as remainder minus earnestMoney from the latest response, for example 500.00 − 300.00
   * = 200.0. It is passed as "price" to the withdraw screen and stays 0 until a load succeeds.
   */
  private double withdrawable;
  /**
   * total and pageSize come from the last successful response and set the load-more page count.
   * Both stay 0 before then.
   */
  private int total;
  private int pageSize;
  /**
   * Stored here and in FastData, because AlipayQuery reads the order number from FastData after
   * the pay thread returns.
   */
  private String outTradeNo;
  Unbinder unbinder;
  /**
   * The what code that marks the pay thread's result message for mHandler.
   */
  private static final int SDK_PAY_FLAG = 1;

  @Override
  public int getContentView() {
    return R.layout.activity_assets;
  }

  @Override
  public void initView() {
    unbinder = ButterKnife.bind(this);
    top_title.setText("我的资产");
    certificationStatus = getIntent().getStringExtra("certificationStatu");
    top_back.setOnClickListener(v -> goBack());
    imageView39.setOnClickListener(v -> {
      showMyDialog("可取金额=账户总额-冻结金额");
    });
    imageView40.setOnClickListener(v -> {
      showMyDialog("冻结金额是指：有拍中未付款的商品或者有正在参加的拍场");
    });
    recycleview_assets.setEnableRefresh(true);
    // finishRefresh runs right after the request is sent, not when its response arrives.
    recycleview_assets.setOnRefreshListener(refreshlayout -> {
      list.clear();
      assetsAdapter.notifyDataSetChanged();
      curPage = 1;
      initData();
      recycleview_assets.finishRefresh();
    });
    recycleview_assets.setLoadmoreListener(refreshlayout -> {
      // For example, total 45 and pageSize 20 give ceil(2.25) = 3 pages. Before any response, 0/0
      // is NaN, which casts to 0, so load-more reports that there is no more data.
      double pages = Math.ceil(Double.valueOf(total) / Double.valueOf(pageSize));
      int pageCount = (int) pages;
      if (curPage < pageCount) {
        curPage = curPage + 1;
        initData();
      } else {
        refreshlayout.finishLoadmoreWithNoMoreData();
      }
      // Runs on both branches. A requested page is appended later, when its response arrives.
      recycleview_assets.finishLoadmore();
    });
    assetsAdapter = new AssetsAdapter();
    recycleview_assets.setLayoutManager(new LinearLayoutManager(this));
    recycleview_assets.setAdapter(assetsAdapter);
    // Taps within one second of an accepted tap are ignored. Withdrawal opens only when
    // certificationStatus is exactly "1".
    RxView.clicks(linAssetsTx).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
      if ("1".equals(certificationStatus)) {
        Intent intent = new Intent(AssetsActivity.this, CashChooseActivity.class);
        intent.putExtra("price", withdrawable);
        startActivity(intent);
      } else {
        ToastUtil.show("您尚未实名，请先进行实名操作！");
      }

    }, throwable -> {
    });
    RxView.clicks(linAssetsCpzg).subscribe(o -> {
      if (authFreeze == null) {
        return;
      }
      if (authFreeze.equals("0")) {
        intozfb();
      } else {
        unFreeze();
      }

    }, throwable -> {
    });
  }

  /**
   * Closes the screen, then posts a LogoutEvent with check 4 to whichever subscriber handles it.
   */
  private void goBack() {
    finish();
    LogoutEvent logoutEvent = new LogoutEvent();
    logoutEvent.setCheck(4);
    EventBus.getDefault().post(logoutEvent);
  }

  /**
   * Reloads page 1 each time the screen becomes visible, including on return from the withdraw,
   * top-up or Alipay flows, so the figures stay current.
   */
  @Override
  protected void onStart() {
    super.onStart();
    list.clear();
    assetsAdapter.notifyDataSetChanged();
    curPage = 1;
    recycleview_assets.showLoading();
    initData();
  }

  /**
   * A single-button dialog in which both callbacks just dismiss it.
   */
  private void showMyDialog(String message) {
    CommonDialogView dialog = new CommonDialogView(this);
    dialog.setMessage(message).setTitle("温馨提示").setPositive("朕知道了").setSingle(true)
        .setOnClickBottomListener(new CommonDialogView.OnClickBottomListener() {
          @Override
          public void onPositiveClick() {
            dialog.dismiss();
          }

          @Override
          public void onNegtiveClick() {
            dialog.dismiss();
          }
        }).show();
  }

  /**
   * Page index starting at 1. After each successful load it is overwritten with the server's
   * curPage.
   */
  private int curPage = 1;

  private void initData() {
    JSONObject requestData = new JSONObject();
    try {
      requestData.put("curPage", curPage);
      // curPage is sent as a number, while pageSize is sent as the string "20".
      requestData.put("pageSize", "20");
    } catch (Exception e) {
      e.getMessage();
    }

    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
        requestData.toString());
    Api.getInstanceGson()
        .assets(body)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          if (response.code.equals("200")) {
            authFreeze = response.data.authFreeze;
            // Uses the same "0" test as the qualification click, so the label matches the action a
            // tap will take.
            if (authFreeze.equals("0")) {
              tv_assets_gz.setText("获取参拍资格");
            } else {
              tv_assets_gz.setText("解除预授资格");
            }
            withdrawable = Double.valueOf(response.data.remainder) - Double.valueOf(response.data.earnestMoney);
            tvAssetsKqye.setText(String.format("%.2f", withdrawable));
            tvAssetsZhze.setText(response.data.remainder);
            tvAssetsDjje.setText(response.data.earnestMoney);
            // Appends rather than replaces, so list builds up across load-more pages until the
            // next reset.
            list.addAll(response.data.tradeRecordRes);
            total = response.total;
            curPage = response.curPage;
            pageSize = response.pageSize;
            assetsAdapter.notifyDataSetChanged();
            recycleview_assets.finishLoading();
            ToastUtil.show(response.msg);
          } else {
            // Any code other than "200" replaces the list area with the empty view, showing the
            // server's message.
            recycleview_assets.showEmpty(response.msg);
            ToastUtil.show(response.msg);
          }
        }, throwable -> {
          // A failed load-more gives its page back, so the next load-more asks for it again.
          if (curPage > 1) {
            curPage = curPage - 1;
          }
          recycleview_assets.showError(throwable);
          Log.e(TAG, "error", throwable);
        });
  }

  /**
   * The positive button starts Alipay pre-authorization. The negative button sets
   * MyApplication.isAlipay to 0 and opens the top-up screen.
   */
  private void intozfb() {
    CommonDialogView dialog = new CommonDialogView(this);
    dialog.setMessage("您尚未有参拍资格，请去充值押金（300元）或者开通支付宝预授权获得参拍资格")
        .setTitle("温馨提示")
        .setPositive("支付宝授权")
        .setNegtive("去充值")
        .setSingle(false)
        .setOnClickBottomListener(new CommonDialogView.OnClickBottomListener() {
          @Override
          public void onPositiveClick() {
            dialog.dismiss();
            auth();
          }

          @Override
          public void onNegtiveClick() {
            dialog.dismiss();
            MyApplication.isAlipay = 0;
            Intent intent = new Intent(AssetsActivity.this, InvestActivity.class);
            startActivity(intent);
          }
        })
        .show();
  }

  /**
   * Posts an empty JSON object. On "200", response.data.body is the Alipay order string that is
   * handed to PayTask.
   */
  private void auth() {
    recycleview_assets.showLoading();
    JSONObject requestData = new JSONObject();

    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
        requestData.toString());
    Api.getInstanceGson()
        .free(body)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          recycleview_assets.finishLoading();
          if (response.code.equals("200")) {
            final String alipayInfo = response.data.body;
            outTradeNo = response.data.outOrderNo;
            FastData.setOutTradeNo(outTradeNo);
            Runnable payRunnable = new Runnable() {
              @Override
              public void run() {
                // PayTask.pay blocks until the user leaves the Alipay flow, so it runs on a new
                // thread and sends its result back through mHandler.
                PayTask alipay = new PayTask(AssetsActivity.this);
                String result = alipay.pay(alipayInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
              }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
          } else {
            ToastUtil.show(response.msg);
          }
        }, throwable -> {
          recycleview_assets.finishLoading();
          Log.e(TAG, "error", throwable);
        });
  }

  /**
   * Created in a field initializer, so it is tied to the main thread's looper and handleMessage
   * can show Toasts.
   */
  @SuppressLint("HandlerLeak")
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case SDK_PAY_FLAG: {
          PayResult payResult = new PayResult((String) msg.obj);
          payResult.getResult();
          String resultStatus = payResult.getResultStatus();
          // "9000" triggers the backend query. "8000" shows a still-confirming toast, "6001" shows
          // a cancelled toast, and any other status shows a failure toast.
          if (TextUtils.equals(resultStatus, "9000")) {
            AlipayQuery();
          } else {
            if (TextUtils.equals(resultStatus, "8000")) {
              Toast.makeText(AssetsActivity.this,
                  "支付结果确认中",
                  Toast.LENGTH_SHORT).show();
            } else if (TextUtils.equals(resultStatus, "6001")) {
              Toast.makeText(AssetsActivity.this,
                  "支付取消",
                  Toast.LENGTH_SHORT).show();
            } else {
              Toast.makeText(AssetsActivity.this,
                  "支付失败",
                  Toast.LENGTH_SHORT).show();
            }
          }
          break;
        }
      }
    }
  };

  /**
   * Sends the stored outOrderNo to freeQuery and ignores the response body. MainActivity opens
   * right away without waiting for the query.
   */
  private void AlipayQuery() {
    JSONObject requestData = new JSONObject();
    try {
      requestData.put("outOrderNo", FastData.getOutTradeNo());
    } catch (Exception e) {
      e.getMessage();
    }
    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
        requestData.toString());
    Api.getInstanceGson()
        .freeQuery(body)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
        }, throwable -> {
          Log.e(TAG, "error", throwable);
        });
    MainActivity.openSingleTop(this);
  }

  /**
   * Posts an empty JSON object. On "200" it clears the list and reloads page 1, so authFreeze and
   * its label are refreshed.
   */
  private void unFreeze() {
    recycleview_assets.showLoading();
    JSONObject requestData = new JSONObject();
    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
        requestData.toString());
    Api.getInstanceGson()
        .unFreeze(body)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          recycleview_assets.finishLoading();
          // This response type exposes getCode and getMessage rather than the public code and msg
          // fields read in initData.
          if (response.getCode().equals("200")) {
            list.clear();
            assetsAdapter.notifyDataSetChanged();
            curPage = 1;
            recycleview_assets.showLoading();
            initData();
            ToastUtil.show(response.getMessage());
          } else {
            ToastUtil.show(response.getMessage());
          }
        }, throwable -> {
          recycleview_assets.finishLoading();
          Log.e(TAG, "error", throwable);
        });
  }

  /**
   * Closes this screen when a FinishEvent is posted, with delivery on the main thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(FinishEvent finishEvent) {
    finish();
  }

  /**
   * Reads the activity's list directly, so every change to list must be followed by a notify call.
   */
  public class AssetsAdapter extends RecyclerView.Adapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflating with a null parent drops the row root's layout params, so match_parent width and
      // wrap_content height are set by hand below.
      View inflate = LayoutInflater.from(AssetsActivity.this)
          .inflate(R.layout.item_profit_view, null);
      inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
      return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ViewHolder viewHolder = (ViewHolder) holder;
      viewHolder.textPriceName.setText(list.get(position).tradeTitle);
      viewHolder.textPriceTime.setText(DateUtil.getDateToString(list.get(position).createTime));
      viewHolder.textPriceMoney.setText("" + list.get(position).totalFee);
      // Each bind adds a click subscription through addDisposable. The position is captured at
      // bind time, and only rows whose tradeType is "userbankrefund" open the cash result screen
      // with their relationId.
      addDisposable(RxView.clicks(viewHolder.lin_profit)
          .throttleFirst(1, TimeUnit.MILLISECONDS)
          .subscribe(o -> {
            if (list.get(position).tradeType.equals("userbankrefund")) {
              Intent intent = new Intent(AssetsActivity.this, CashResultActivity.class);
              intent.putExtra("relationId", list.get(position).relationId);
              startActivity(intent);
            }
          }));
    }

    @Override
    public int getItemCount() {
      return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.text_price_name)
      TextView textPriceName;
      @BindView(R.id.text_price_time)
      TextView textPriceTime;
      @BindView(R.id.text_price_money)
      TextView textPriceMoney;
      @BindView(R.id.lin_profit)
      LinearLayout lin_profit;

      public ViewHolder(View itemView) {
        super(itemView);
        // Fills the four row fields through the generated ViewHolder binding.
        ButterKnife.bind(this, itemView);
      }
    }
  }
}
