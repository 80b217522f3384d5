/*
 * Runs one live auction room screen: it loads the item passed in the Intent, asks the server
 * whether the user may bid, counts down to the start and end times, and exchanges bids over a
 * WebSocket whose messages fill a chat-like RecyclerView. Each onStart clears the list and calls
 * permit, whose reply sets status, the tokens and the times and then runs showTime, which picks
 * the phase and opens the socket when bidding is live. The socket callbacks, the 30-second
 * heartbeat and the network receiver share the client, isconnet, status, msgList and json fields,
 * with list changes kept on the main thread. A bid-button tap is routed by status either to a bid
 * frame or to a dialog. The authorisation path runs a payment SDK call on a worker thread and
 * reports back through a Handler.
 */
package com.galmevan.ui.classify.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.jakewharton.rxbinding2.view.RxView;
import com.galmevan.MyApplication;
import com.galmevan.R;
import com.galmevan.alipay.PayResult;
import com.galmevan.common.base.BasePresenterActivity;
import com.galmevan.common.http.Api;
import com.galmevan.common.pullrefresh.PullRefreshView;
import com.galmevan.common.utils.DateUtil;
import com.galmevan.common.utils.ImageUtil;
import com.galmevan.common.utils.StringUtil;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.common.utils.preferrnces.FastData;
import com.galmevan.common.views.CircleImageView;
import com.galmevan.common.views.CommonDialogView;
import com.galmevan.common.views.DownIntoPriceView;
import com.galmevan.ui.MainActivity;
import com.galmevan.ui.mine.head.InvestActivity;
import com.galmevan.ui.mine.order.OrderActivity;
import com.galmevan.ui.price.layout.WrapContentLinearLayoutManager;
import com.galmevan.webSocket.JWebSocketClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前拍场
 */

public class CategorPriceActivity extends BasePresenterActivity {

    @BindView(R.id.top_back)
    RelativeLayout topBack;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.image_good_head)
    ImageView imageGoodHead;
    @BindView(R.id.tv_good_name)
    TextView tvGoodName;
    @BindView(R.id.tv_good_oneprice)
    TextView tvGoodOneprice;
    @BindView(R.id.tv_good_qpprice)
    TextView tvGoodQpprice;
    @BindView(R.id.tv_good_scprice)
    TextView tvGoodScprice;
    @BindView(R.id.tv_price_name)
    TextView tvPriceName;
    @BindView(R.id.tv_price_now)
    TextView tvPriceNow;
    @BindView(R.id.tv_price_one)
    TextView tvPriceOne;
    @BindView(R.id.recycleview_price)
    PullRefreshView recycleviewPrice;
    @BindView(R.id.btn_price_to)
    Button btnPriceTo;
    @BindView(R.id.imame_price_head)
    CircleImageView imamePriceHead;
    @BindView(R.id.tv_down_time)
    DownIntoPriceView tv_down_time;
    @BindView(R.id.lin_price_name)
    LinearLayout linPriceName;
    @BindView(R.id.lin_price_product)
    RelativeLayout linPriceProduct;
    @BindView(R.id.image_down_time)
    ImageView image_down_time;

    /**
     * Item details copied from the launching Intent by initData. They fill the header, and goodId
     * is the key for the permit, quit and history requests.
     */
    private String goodId, goodImage, goodName, qpPrice, scPrice, onePrice, fdPrice, goodDetailType;
    Unbinder unbinder;
    /**
     * Auction start and end as epoch milliseconds from the permit reply; showTime compares them
     * with the current time to choose the phase.
     */
    private long startTime;
    private long endTime;

    /**
     * Both come from the permit reply and are sent in the socket URL, the join frame and each bid.
     * token is also compared with each bid's userId to place rows on the right side.
     */
    private String token;
    private String roomToken;
    private Vibrator vibrator;
    /**
     * Current socket. initSocketClient closes and replaces it, and the error and close callbacks
     * check their identity against this field before touching isconnet.
     */
    private JWebSocketClient client;

    private PriceAdapter adapter;

    /**
     * Backing list for PriceAdapter. It is changed on the main thread, and onStart empties it
     * before a fresh permit.
     */
    private List<com.galmevan.ui.price.bean.Message> msgList = new ArrayList<>();

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Last bid built from a socket message; showMessage reads its userId to tell whether a winning
     * bid is this user's.
     */
    private com.galmevan.ui.price.bean.Message msg;
    /**
     * Set true by onOpen and false by a null message, or by an error or close of the current
     * client; intoPrice sends a bid only while it is true.
     */
    private boolean isconnet = false;
    /**
     * Last parsed socket message. showMessage reads avatar, name and price from it; because
     * onMessage already runs on the main thread, showMessage's runOnUiThread executes at once,
     * before the next message replaces this field.
     */
    private JSONObject json = null;
    /**
     * Auction phase code that intoPrice switches on. The permit reply sets it, and showTime, the
     * countdown callbacks and a winning message overwrite it: showTime sets "2" before the start,
     * the live tick or branch sets "1", and the countdown end sets "4".
     */
    private String status = "";
    private long nowTime;
    /**
     * Last isGet value from a bid message; "1" clears the list before that bid is added and makes
     * showMessage move status to "3".
     */
    private String isGet = "0";
    private String msgType = "";

    /**
     * Whichever dialog was shown last; showHomeOrder checks it so the win dialog is not stacked
     * over another visible dialog.
     */
    private CommonDialogView dialog = null;
    /**
     * Receives the payment result from the worker thread started in auth. It is created during
     * construction on the main thread, so handleMessage runs there and can show toasts and start
     * the order query.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw result string that auth placed in msg.obj.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();//同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功，查询该笔订单状态
                        AlipayQuery();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(CategorPriceActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            // 该笔订单用户中途取消支付
                            Toast.makeText(CategorPriceActivity.this, "支付取消", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(CategorPriceActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };


    @Override
    public int getContentView() {
        return R.layout.activity_price;
    }

    @Override
    public void initView() {
        // Binding must come first, because every later step touches @BindView fields.
        unbinder = ButterKnife.bind(this);
        // Keeps the display on while the room is open, so the countdown and live bids stay
        // visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        topTitle.setText("当前拍场");
        // The receiver is kept in a field so onDestroy can unregister this same instance.
        registerReceiver(netWorkStateReceiver = new NetWorkStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        topBack.setOnClickListener(v -> {
            finish();
        });
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        recycleviewPrice.setEnableRefresh(true);
        recycleviewPrice.setEnableLoadmore(true);
        recycleviewPrice.setRefreshFalse();
        adapter = new PriceAdapter();
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(CategorPriceActivity.this);
        recycleviewPrice.setLayoutManager(linearLayoutManager);
        recycleviewPrice.setAdapter(adapter);

        initData();
        // RxView throttles the taps; a tap is then ignored while a blocking dialog waits
        // (isdialog) or before permit has succeeded (isclick). The single & evaluates both flags
        // but gives the same result as &&.
        RxView.clicks(btnPriceTo).throttleFirst(1, TimeUnit.MILLISECONDS).subscribe(o -> {
            if (!isdialog & isclick) {
                intoPrice();
            }
        });
    }

    /**
     * Turns one bid-button tap into an action chosen by status, after a short vibration. An empty
     * status, meaning no permit reply has arrived yet, does nothing, and any exception is
     * swallowed.
     */
    private void intoPrice() {
        try {
            vibrator.vibrate(2);//第一个参数为震动时间
            if (!StringUtil.isEmpty(status)) {
                if (status.equals("0")) {//是否授权
                    showAuhn();
                } else if (status.equals("1")) {
                    // A live auction sends a bid frame with msgType "0" only while connected; when
                    // not connected the tap does nothing.
                    if (isconnet) {
                        try {
                            Map<String, String> map = new HashMap<>();
                            map.put("token", token);
                            map.put("roomToken", roomToken);
                            map.put("msgType", "0");
                            String param = JSON.toJSONString(map);
                            client.send(param);//向服务器出价
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                } else if (status.equals("2")) {//未开始
                    showStart();
                } else if (status.equals("3")) {//拍卖完成
                    showFinish();
                } else if (status.equals("4")) {//倒计时结束
                    // After the countdown has run out, the finish dialog appears only if the
                    // socket is already down; while still connected the tap does nothing.
                    if (!isconnet) {
                        showFinish();
                    }
                } else if (status.equals("5")) {//下架
                    showDel();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * onStart runs on first show and again on each return, for example from InvestActivity. It
     * therefore empties the list and repeats the permit request to refresh status, tokens and
     * times.
     */
    @Override
    protected void onStart() {
        super.onStart();
        System.gc();
        msgList.clear();
        permit();
    }

    /**
     * Reads item fields from the launching Intent and fills the header. Price extras are shown as
     * given, so a missing extra appears as the text "null" after the currency sign.
     */
    private void initData() {
        goodDetailType = getIntent().getStringExtra("goodDetailType");
        goodId = getIntent().getStringExtra("goodId");
        goodImage = getIntent().getStringExtra("goodImage");
        goodName = getIntent().getStringExtra("goodName");
        qpPrice = getIntent().getStringExtra("qpPrice");//起拍
        scPrice = getIntent().getStringExtra("scPrice");//市场
        onePrice = getIntent().getStringExtra("onePrice");//加价幅度
        fdPrice = getIntent().getStringExtra("fdPrice");//封顶价

        // The product header shows until the first bid arrives; showMessage then swaps it for the
        // latest-bidder row.
        linPriceName.setVisibility(View.GONE);
        linPriceProduct.setVisibility(View.VISIBLE);

        ImageUtil.displayImage(goodImage, imageGoodHead);
        tvGoodName.setText(goodName);
        // Name, image and increment are saved in FastData because the adapter's win panel and
        // showMessage read them from there, not from these fields.
        FastData.setGoodname(goodName);
        FastData.setGoodimage(goodImage);
        FastData.setGoodprice(onePrice);
        tvGoodQpprice.setText("起拍价：￥" + qpPrice);
        tvGoodScprice.setText("封顶价：￥" + fdPrice);
        tvGoodOneprice.setText("加价幅度：￥" + onePrice);
    }

    /**
     * Asks the server whether this user may bid on goodId. On a "200" reply it loads status, the
     * tokens and the auction times, then starts the countdown through showTime; any other code
     * only shows the server message.
     */
    private void permit() {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("id", goodId);
        } catch (Exception e) {
            e.getMessage();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());
        Api.getInstanceGson().permit(body).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.code.equals("200")) {
                isclick = true;
                status = response.status;
                token = response.data.token;
                roomToken = response.data.roomToken;
                startTime = response.data.startTime;  //拍品开拍时间, 毫秒数
                endTime = response.data.endTime;
                // The authorisation dialog is skipped when goodDetailType is "30"; otherwise a "0"
                // status prompts for a deposit or authorisation right away.
                if (!goodDetailType.equals("30") && status.equals("0")) {
                    showAuhn();
                }
                // showTime may overwrite the status just read, based on the local clock.
                showTime();
            } else {
                ToastUtil.show(response.msg);
            }
        }, throwable -> Log.e(TAG, "error", throwable));
    }

    /**
     * Chooses the phase from startTime, endTime and the local clock, then starts the matching
     * countdown. Example: a start 60000 ms away and an end 360000 ms away give init(60000, 300000,
     * 0, ...) with status "2". A start 5000 ms ago and an end 20000 ms ahead give init(0, 20000,
     * 1, ...), status "1" and an immediate socket connect. An end already past shows the finish
     * dialog.
     */
    private void showTime() {
        if (tv_down_time != null) {
            // Cancels any running countdown first, because each onStart leads to permit and so to
            // showTime again.
            tv_down_time.cancel();//销毁每个自定义倒计时
        }
        nowTime = DateUtil.getCurTimeLong();//获取系统当前时间
        if (startTime - nowTime > 0) {//未开始
            status = "2";
            image_down_time.setBackgroundResource(R.mipmap.icon_price_djsok);
            // The pre-start countdown reports ticks through runText: a tick with type 1 marks the
            // auction live, and the timer text "000001" triggers the socket connection.
            tv_down_time.init(startTime - nowTime, endTime - startTime, 0, new DownIntoPriceView.CouponDownInterface() {
                @Override
                public void runDown() {
                    // When the whole countdown finishes, status becomes "4" and the view is
                    // re-initialised with zero durations.
                    status = "4";
                    tv_down_time.init(0, 0, 3, new DownIntoPriceView.CouponDownInterface() {
                        @Override
                        public void runDown() {
                        }

                        @Override
                        public void runText(String timer, int type) {

                        }
                    });
                }

                @Override
                public void runText(String timer, int type) {
                    if (type == 1) {
                        status = "1";
                        image_down_time.setBackgroundResource(R.mipmap.icon_price_djsno);
                    }
                    if (timer.equals("000001")) {
                        // runOnUiThread keeps the connect on the main thread, whatever thread
                        // calls runText, because initSocketClient touches the heartbeat handler
                        // and the shared fields.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initSocketClient();
                            }
                        });
                    }
                }
            });
        } else if (startTime - nowTime < 0 & endTime - nowTime > 0) {//开拍
            // The bid window is already open: the countdown covers only the time left until
            // endTime, and the socket is opened now rather than on a tick.
            status = "1";
            image_down_time.setBackgroundResource(R.mipmap.icon_price_djsno);
            tv_down_time.init(0, endTime - nowTime, 1, new DownIntoPriceView.CouponDownInterface() {
                @Override
                public void runDown() {
                    status = "4";
                    tv_down_time.init(0, 0, 3, new DownIntoPriceView.CouponDownInterface() {
                        @Override
                        public void runDown() {
                        }

                        @Override
                        public void runText(String timer, int type) {

                        }
                    });
                }

                @Override
                public void runText(String timer, int type) {

                }
            });
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initSocketClient();
                }
            });
        } else if (endTime - nowTime <= 0) {//结束
            showFinish();
        }
    }


    /**
     * Offers a manual reconnect; the positive button rebuilds the socket with initSocketClient,
     * which also closes any previous client.
     */
    private void showReconnect() {
        dialog = new CommonDialogView(this);
        dialog.setMessage("未连接到拍价服务器，是否重新连接！").setTitle("温馨提示").setPositive("重连").setNegtive("取消").setSingle(false).setOnClickBottomListener(new CommonDialogView.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                try {
                    initSocketClient();
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            @Override
            public void onNegtiveClick() {

                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Shows "not started" and sets isdialog, so bid taps are ignored until the positive button
     * clears it.
     */
    private void showStart() {
        isdialog = true;
        dialog = new CommonDialogView(this);
        dialog.setMessage("当前拍场还未开始！").setTitle("温馨提示").setSingle(true).setOnClickBottomListener(new CommonDialogView.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                isdialog = false;
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {

                dialog.dismiss();
            }
        }).show();
    }

    /**
     * The item was edited or taken down; the positive button returns to MainActivity through
     * openSingleTop.
     */
    private void showDel() {
        dialog = new CommonDialogView(this);
        dialog.setMessage("拍品已被重新编辑，请重新选择拍场！").setTitle("温馨提示").setSingle(true).setOnClickBottomListener(new CommonDialogView.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                MainActivity.openSingleTop(CategorPriceActivity.this);
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Same blocking pattern as showStart, for an auction that has ended.
     */
    private void showFinish() {
        isdialog = true;
        dialog = new CommonDialogView(this);
        dialog.setMessage("当前拍场已结束，请重新选择拍场！").setTitle("温馨提示").setSingle(true).setOnClickBottomListener(new CommonDialogView.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                isdialog = false;
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {

                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Shows a server notice. The dialog is built inside runOnUiThread so the call works from any
     * thread, and it blocks bids until confirmed.
     */
    private void showMsg(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isdialog = true;
                dialog = new CommonDialogView(CategorPriceActivity.this);
                dialog.setMessage(msg).setTitle("温馨提示").setSingle(true).setOnClickBottomListener(new CommonDialogView.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        isdialog = false;
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {

                        dialog.dismiss();
                    }
                }).show();
            }
        });
    }

    /**
     * Win dialog, skipped while another dialog is still showing, so repeated winning messages do
     * not stack dialogs. The positive button returns home; the negative button opens OrderActivity
     * with whichOrder "1".
     */
    private void showHomeOrder() {
        if (dialog == null || !dialog.isShowing()) {
            dialog = new CommonDialogView(this);
            dialog.setMessage("恭喜您拍中了！").setTitle("温馨提示").setPositive("回首页").setNegtive("去订单").setSingle(false).setOnClickBottomListener(new CommonDialogView.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    dialog.dismiss();
                    MainActivity.openSingleTop(CategorPriceActivity.this);
                }

                @Override
                public void onNegtiveClick() {
                    dialog.dismiss();
                    Intent intent = new Intent(getCurrentActivity(), OrderActivity.class);
                    intent.putExtra("whichOrder", "1");
                    startActivity(intent);
                }
            }).show();
        }

    }

    /**
     * Offers the two ways to gain bidding rights. The positive button starts auth; the negative
     * button sets MyApplication.isAlipay to 1 and opens InvestActivity, and permit runs again in
     * onStart when the user returns.
     */
    private void showAuhn() {
        dialog = new CommonDialogView(this);
        dialog.setMessage("您尚未有参拍资格，请去充值押金（300元）或者开通支付宝预授权获得参拍资格").setTitle("温馨提示").setPositive("支付宝授权").setNegtive("去充值").setSingle(false).setOnClickBottomListener(new CommonDialogView.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                auth();//去授权
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
                MyApplication.isAlipay = 1;
                Intent intent = new Intent(CategorPriceActivity.this, InvestActivity.class);
                startActivity(intent);
            }
        }).show();
    }

    /**
     * Builds a new socket for this room and starts connecting it on a background thread. It also
     * restarts the heartbeat, so exactly one check is pending 30 seconds from now.
     */
    private void initSocketClient() {
        // The URL is the socket_url resource plus "shopws", with token and roomToken appended as
        // query parameters by plain concatenation.
        URI uri = URI.create(getString(R.string.socket_url) + "shopws?token=" + token + "&roomToken=" + roomToken);
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
        // 不输出包含token的查询参数
        Log.e("JWebSocketClientService", "收到的消息：" + uri.getHost() + uri.getPath());
        if (client != null) {
            // 关闭旧连接,避免重复收到出价
            client.close();
        }
        // An anonymous subclass, so the callbacks can update this activity's fields and views
        // directly.
        client = new JWebSocketClient(uri) {
            @Override
            public void onMessage(String message) {
                // 消息在主线程处理,列表和字段只在主线程改动
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    // Re-enters onMessage on the main thread and returns, so the body below runs
                    // only there.
                    runOnUiThread(() -> onMessage(message));
                    return;
                }
                Log.e("JWebSocketClientService", "收到的消息：" + message);
                // A null message is taken as a lost connection.
                if (message != null) {
                    try {
                        json = new JSONObject(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // msgType "0" carries a bid and "2" a notice shown in a dialog; other types
                    // are ignored.
                    msgType = json.optString("msgType");
                    switch (msgType) {
                        case "0":
                            isGet = json.optString("isGet"); //是否拍中(0-未拍中,1-已拍中)
                            // A winning bid empties the list first, so afterwards the list holds
                            // only that bid.
                            if (isGet.equals("1")) {
                                msgList.clear();
                            }
                            String userName = json.optString("userName");//用户名字
                            // Only frames with a user name become rows. For example, a "0" frame
                            // with an empty userName still updates isGet but adds nothing.
                            if (userName != null && !TextUtils.isEmpty(userName)) {
                                msg = new com.galmevan.ui.price.bean.Message();
                                msg.setActionTimeStr(json.optString("actionTimeStr")); //出价相对时间
                                msg.setAvatar(json.optString("avatar")); //用户头像
                                msg.setBounty(json.optString("bounty")); //出价奖励金
                                msg.setIsGet(json.optString("isGet")); // 是否拍中(0-未拍中,1-已拍中)
                                msg.setMsgType(json.optString("msgType")); //消息类型
                                msg.setPrice(json.optString("price")); //	出价
                                msg.setUserId(json.optString("userId")); // 用户id
                                msg.setUserName(json.optString("userName")); //用户名字
                                msgList.add(msg);
                                showMessage();
                            }
                            break;
                        case "2":
                            String notice = json.optString("msg");
                            showMsg(notice);
                            break;
                        default:
                            break;
                    }
                } else {
                    isconnet = false;
                }
            }

            @Override
            public void onOpen(ServerHandshake handshakedata) {
                super.onOpen(handshakedata);
                Log.e("JWebSocketClientService", "websocket连接成功");
                isconnet = true;
                Map<String, String> map = new HashMap<>();
                map.put("msgType", "1");
                map.put("token", token);
                map.put("roomToken", roomToken);
                String param = JSON.toJSONString(map);
                client.send(param);
            }

            @Override
            public void onError(Exception ex) {
                super.onError(ex);
                Log.e("JWebSocketClientService", "websocket出错");
                if (client == this) {//已被替换的旧连接不改动状态
                    isconnet = false;
                }
                try {
                    // 不立即重建连接,由心跳检测延时重连
                    mHandler.removeCallbacks(heartBeatRunnable);
                    mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                super.onClose(code, reason, remote);
                Log.e("JWebSocketClientService", "websocket关闭" + "onClose");
                if (client == this) {//已被替换的旧连接不改动状态
                    isconnet = false;
                }
            }

            @Override
            public void onClosing(int code, String reason, boolean remote) {
                super.onClosing(code, reason, remote);
                Log.e("JWebSocketClientService", "websocket关闭" + "onClosing");
            }
        };
        // connect runs after the assignment because it connects whichever client the field holds.
        connect();
    }

    /**
     * Refreshes the latest-bidder header and the list after a row is added, using json and msg
     * from the message just handled.
     */
    private void showMessage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("msgList", "数据：" + json.optString("price"));
                try {
                    linPriceName.setVisibility(View.VISIBLE);
                    linPriceProduct.setVisibility(View.GONE);
                    ImageUtil.displayImage(json.optString("avatar"), imamePriceHead);
                    tvPriceName.setText(json.optString("userName"));
                    tvPriceNow.setText("￥" + json.optString("price"));
                    tvPriceOne.setText("￥" + FastData.getGoodprice());
                    // With one row only a refresh is needed; otherwise the list also scrolls to
                    // the newest row, so 4 rows scroll to position 3.
                    if (msgList.size() - 1 == 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                        recycleviewPrice.scrollToPosition(msgList.size() - 1);
                    }
                    // A winning bid sets status to "3", so later taps show the finish dialog. The
                    // win dialog appears only when the bid's userId equals token.
                    if ("1".equals(isGet)) {
                        status = "3";
                        if (msg.getUserId().equals(token)) {
                            showHomeOrder();
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Prompts for authorisation when the last socket message type was "1", doing the check on the
     * main thread.
     */
    private void showAlipay() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (msgType.equals("1")) {
                    showAuhn();
                }
            }
        });

    }

    /**
     * connectBlocking waits for the handshake, so it runs on a pool thread instead of the main
     * thread; each call creates a new pool.
     */
    private void connect() {
        ExecutorService exec = Executors.newCachedThreadPool();
        exec.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("JWebSocketClientService", "websocket正在连接中");
                    client.connectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reuses the existing client through reconnectBlocking on a new thread. The pending heartbeat
     * is removed first, and the heartbeat run that called this posts the next check afterwards, so
     * only one stays queued.
     */
    private void reconnectWs() {
        mHandler.removeCallbacks(heartBeatRunnable);
        new Thread() {
            @Override
            public void run() {
                try {
                    Log.e("JWebSocketClientService", "开启重连");
                    client.reconnectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Heartbeat handler, created during construction on the main thread, so its runnables run
     * there.
     */
    private Handler mHandler = new Handler();

    private static final long HEART_BEAT_RATE = 30 * 1000;//每隔30秒进行一次对长连接的心跳检测

    /**
     * Every 30 s a closed client is reconnected and a null client is rebuilt from scratch. The
     * check then re-posts itself, so it keeps running until onDestroy removes it.
     */
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("JWebSocketClientService", "心跳包检测websocket连接状态");
            if (client != null) {
                if (client.isClosed()) {
                    reconnectWs();
                }
            } else {//如果client已为空，重新初始化连接
                client = null;
                initSocketClient();
            }
            //每隔一定的时间，对长连接进行一次心跳检测
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };

    private NetWorkStateReceiver netWorkStateReceiver;

    /**
     * Reacts to connectivity broadcasts by clearing the bid list or closing the socket. A closed
     * socket is found by the next heartbeat, which reconnects it.
     */
    public class NetWorkStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("网络状态发生变化");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                //获取手机的连接服务管理器，这里是连接管理器类
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo dataNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // Before API 21 only mobile data decides: with mobile connected the list is
                // cleared (wifi on or off), and with mobile down the socket is closed (wifi on or
                // off).
                if (wifiNetworkInfo.isConnected() && dataNetworkInfo.isConnected()) {
                    msgList.clear();
                    adapter.notifyDataSetChanged();
                } else if (wifiNetworkInfo.isConnected() && !dataNetworkInfo.isConnected()) {
                    client.close();
                } else if (!wifiNetworkInfo.isConnected() && dataNetworkInfo.isConnected()) {
                    msgList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    client.close();
                }
            } else {
                System.out.println("API level 大于21");
                //获得ConnectivityManager对象
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                //获取所有网络连接的信息
                Network[] networks = connMgr.getAllNetworks();
                //用于存放网络连接信息
                StringBuilder sb = new StringBuilder();
                //通过循环将网络信息逐个取出来
                for (int i = 0; i < networks.length; i++) {
                    //获取ConnectivityManager对象对应的NetworkInfo对象
                    NetworkInfo networkInfo = connMgr.getNetworkInfo(networks[i]);
                    sb.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
                    msgList.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(netWorkStateReceiver);
        mHandler.removeCallbacks(heartBeatRunnable);
        if (client != null) { //关闭 WebSocket
            client.close();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        quitRoom();
    }

    /**
     * Posts {"aid": goodId} to the quit endpoint; the reply is ignored and errors are only logged.
     */
    private void quitRoom() {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("aid", goodId);
        } catch (Exception e) {
            e.getMessage();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());
        Api.getInstanceGson().quit(body).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {

        }, throwable -> Log.e(TAG, "error", throwable));
    }

    /**
     * Set once permit succeeds; until then bid taps are ignored.
     */
    private boolean isclick = false;
    /**
     * True while a dialog from showStart, showFinish or showMsg waits for its positive button; bid
     * taps are ignored meanwhile.
     */
    private boolean isdialog = false;

    /**
     * Requests an order string with an empty JSON body and stores its outOrderNo in FastData. It
     * then runs the payment SDK's PayTask on a new thread, because pay blocks until the user
     * finishes, and the result string reaches mHandlers as SDK_PAY_FLAG.
     */
    private void auth() {
        recycleviewPrice.showLoading();
        JSONObject requestData = new JSONObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());
        Api.getInstanceGson().free(body).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            recycleviewPrice.finishLoading();
            if (response.code.equals("200")) {
                final String alipayInfo = response.data.body;
                outTradeNo = response.data.outOrderNo;
                // Saved in FastData because AlipayQuery reads the order number from there, not
                // from this field.
                FastData.setOutTradeNo(outTradeNo);
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(CategorPriceActivity.this);
                        String result = alipay.pay(alipayInfo, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandlers.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else {
                ToastUtil.show(response.msg);
            }
        }, throwable -> {
            recycleviewPrice.finishLoading();
            Log.e(TAG, "error", throwable);
        });
    }

    private String outTradeNo;

    /**
     * Asks the server about the order saved by auth; a "200" reply finishes this screen, and any
     * other reply toasts the message. MainActivity is opened right after the request is sent,
     * without waiting for the reply.
     */
    private void AlipayQuery() {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("outOrderNo", FastData.getOutTradeNo());
        } catch (Exception e) {
            e.getMessage();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());
        Api.getInstanceGson().freeQuery(body).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            recycleviewPrice.finishLoading();
            if (response.getCode().equals("200")) {
                finish();
            } else {
                ToastUtil.show(response.getMessage());
            }
        }, throwable -> {
            recycleviewPrice.finishLoading();
            Log.e(TAG, "error", throwable);
        });
        MainActivity.openSingleTop(getCurrentActivity());
    }

    /**
     * Shows msgList as bid rows, with other users on the left and this user on the right.
     */
    public class PriceAdapter extends RecyclerView.Adapter<PriceAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated without a parent, so layout params from the XML are not applied;
            // the explicit params give each row full width and wrapped height.
            View itemView = LayoutInflater.from(CategorPriceActivity.this).inflate(R.layout.item_price, null);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            try {
                // Returns without binding when the position is past the list end, leaving the
                // row's old content.
                if (msgList.size() <= position) {
                    return;
                }
                com.galmevan.ui.price.bean.Message msg = msgList.get(position);
                //判断第一个出价人是左右
                if (msgList.size() <= 0) {
                    return;
                }
                // Only the first row shows the link to the bid history.
                if (position == 0) {
                    viewHolder.lin_price_look.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.lin_price_look.setVisibility(View.GONE);
                }
                viewHolder.tvPriceTime.setText(msgList.get(position).getActionTimeStr());
                // The side is chosen by comparing the bid's userId with token. bounty goes through
                // Float.valueOf, so "5" shows as "5.0", and a non-numeric value throws and is
                // caught below, leaving the row partly bound.
                if (!msg.getUserId().equals(token)) {//左
                    viewHolder.linLeft.setVisibility(View.VISIBLE);
                    viewHolder.linRight.setVisibility(View.GONE);
                    ImageUtil.displayImage(msgList.get(position).getAvatar(), viewHolder.imagePriceLeft);
                    viewHolder.tvPriceLeftName.setText(msgList.get(position).getUserName());
                    viewHolder.tvPriceLeftPrice.setText(" 出价" + msgList.get(position).getPrice() + "元，将获得" + Float.valueOf(msgList.get(position).getBounty()) + "元的奖励金 ");
                } else if (msg.getUserId().equals(token)) {//右
                    viewHolder.linLeft.setVisibility(View.GONE);
                    viewHolder.linRight.setVisibility(View.VISIBLE);
                    ImageUtil.displayImage(msgList.get(position).getAvatar(), viewHolder.imagePriceRight);
                    viewHolder.tvPriceRightName.setText(msgList.get(position).getUserName());
                    viewHolder.tvPriceRightPrice.setText(" 出价" + msgList.get(position).getPrice() + "元，将获得" + Float.valueOf(msgList.get(position).getBounty()) + "元的奖励金 ");
                }
                // A winning row shows the success panel with the item name and image that initData
                // saved in FastData.
                if (msg.getIsGet().equals("1")) {//是否拍中(0-未拍中,1-已拍中)
                    viewHolder.lin_price_success.setVisibility(View.VISIBLE);
                    ImageUtil.displayImage(FastData.getGoodimage(), viewHolder.priceImageSuccess);
                    viewHolder.tvPriceSuccessName.setText(FastData.getGoodname());
                    viewHolder.tvPriceSuccessPrice.setText("￥" + msgList.get(position).getPrice());
                    viewHolder.tvPriceSuccessPenson.setText("成交人：" + msgList.get(position).getUserName());
                } else {
                    viewHolder.lin_price_success.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.getMessage();
            }
            // A click subscription is made on each bind and throttled to one tap per second; it
            // opens CategorHistoryActivity with token and goodId.
            RxView.clicks(viewHolder.lin_price_look).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                Intent intent = new Intent(CategorPriceActivity.this, CategorHistoryActivity.class);
                intent.putExtra("token", token);
                intent.putExtra("id", goodId);
                startActivity(intent);
            }, throwable -> {

            });
        }

        @Override
        public int getItemCount() {
            return msgList.size();
        }

        /**
         * Row view holder; ButterKnife.bind in the constructor fills these fields through the
         * generated binding class.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.lin_price_look)
            LinearLayout lin_price_look;
            @BindView(R.id.tv_price_time)
            TextView tvPriceTime;
            @BindView(R.id.image_price_left)
            CircleImageView imagePriceLeft;
            @BindView(R.id.tv_price_left_name)
            TextView tvPriceLeftName;
            @BindView(R.id.tv_price_left_price)
            TextView tvPriceLeftPrice;
            @BindView(R.id.lin_left)
            LinearLayout linLeft;
            @BindView(R.id.image_price_right)
            CircleImageView imagePriceRight;
            @BindView(R.id.tv_price_right_name)
            TextView tvPriceRightName;
            @BindView(R.id.tv_price_right_price)
            TextView tvPriceRightPrice;
            @BindView(R.id.lin_right)
            LinearLayout linRight;
            @BindView(R.id.price_image_success)
            ImageView priceImageSuccess;
            @BindView(R.id.tv_price_success_name)
            TextView tvPriceSuccessName;
            @BindView(R.id.tv_price_success_price)
            TextView tvPriceSuccessPrice;
            @BindView(R.id.tv_price_success_penson)
            TextView tvPriceSuccessPenson;
            @BindView(R.id.lin_price_success)
            LinearLayout lin_price_success;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

        }

    }
}
