/*
 * Runs one live auction room. On each start it asks the server for the room's status, tokens and
 * time window, starts a countdown, and opens a WebSocket whose bid messages fill a RecyclerView
 * list through PriceAdapter. The shared fields status, msgType, isGet, isconnet, token and
 * roomToken carry state between the HTTP callbacks, socket callbacks, countdown callbacks and the
 * bid button, which reads them in intoPrice to either send a bid frame or show a dialog. A 30 s
 * heartbeat on mHandler reconnects a closed socket, and a connectivity receiver reloads the room
 * or closes the socket. Bidding qualification uses a PayTask order from the server, whose result
 * returns through mHandlers and is checked by a second request.
 */
package com.galmevan.ui.price;

import android.annotation.SuppressLint;
import android.app.Service;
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
import com.galmevan.ui.price.bean.IntoBean;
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

public class PriceActivity extends BasePresenterActivity {


    @BindView(R.id.top_back)
    RelativeLayout topBack;
    @BindView(R.id.top_title)
    TextView topTitle;
    Unbinder unbinder;
    @BindView(R.id.image_good_head)
    ImageView imageGoodHead;
    @BindView(R.id.tv_good_name)
    TextView tvGoodName;
    @BindView(R.id.tv_good_qpprice)
    TextView tvGoodQpprice;
    @BindView(R.id.tv_good_oneprice)
    TextView tvGoodOneprice;
    @BindView(R.id.tv_good_scprice)
    TextView tvGoodScprice;
    @BindView(R.id.recycleview_price)
    PullRefreshView recycleviewPrice;
    @BindView(R.id.imame_price_head)
    CircleImageView imamePriceHead;
    @BindView(R.id.tv_price_name)
    TextView tvPriceName;
    @BindView(R.id.tv_price_now)
    TextView tvPriceNow;
    @BindView(R.id.tv_price_one)
    TextView tvPriceOne;
    @BindView(R.id.btn_price_to)
    Button btnPriceTo;

    /**
     * Session token from the into and take responses; it is sent with every socket frame and is
     * also compared with each bid's userId to tell this user's bids from others'.
     */
    private String token;
    /**
     * Backing list for PriceAdapter; emptied in onStart, on a deal message and on network changes,
     * and appended by priceFinish and onMessage. Each change is followed by a notify call.
     */
    private List<com.galmevan.ui.price.bean.Message> msgList = new ArrayList<>();
    /**
     * Current socket. initSocketClient replaces it, and the error and close callbacks compare
     * themselves against it so that a replaced connection leaves isconnet alone.
     */
    private JWebSocketClient client;
    /**
     * Set true only in onOpen and false on error or close of the current client, or a null message. intoPrice sends a bid
     * only while this is true, and it also decides whether a status "4" tap shows the finish
     * dialog.
     */
    private boolean isconnet = false;

    @BindView(R.id.tv_down_time)
    DownIntoPriceView tv_down_time;
    @BindView(R.id.image_down_time)
    ImageView image_down_time;
    /**
     * Room start and end times from the into response; showTime subtracts
     * DateUtil.getCurTimeLong() from them, so all three must use the same unit.
     */
    private long startTime;
    private long endTime;
    /**
     * Room status code, empty until the first response. The into and take responses overwrite it,
     * the countdown's end sets "4", and a deal message sets "3"; intoPrice and showTime branch on
     * it.
     */
    private String status = "";
    private String goodId;
    private String qpPrice;
    private String scPrice;
    private String onePrice;
    private String goodName;
    private String goodImage;
    private String roomToken;
    private JSONObject json = null;
    /**
     * isGet of the last socket message; "1" marks a deal, which empties the list before the
     * winning bid is added and makes showMessage set status "3".
     */
    private String isGet = "0";
    /**
     * msgType of the last socket message. intoPrice bids only when it is "0" or empty, opens the
     * qualification dialog on "1", and reports the top price for any other value.
     */
    private String msgType = "";
    private PriceAdapter adapter;
    private long nowTime;
    @BindView(R.id.lin_price_name)
    LinearLayout linPriceName;
    @BindView(R.id.lin_price_product)
    RelativeLayout linPriceProduct;
    private Vibrator vibrator;
    private com.galmevan.ui.price.bean.Message msg;
    private String fdPrice;
    private CommonDialogView dialog;
    private int frist = 0;
    /**
     * True while the not-started or finished dialog is open; the bid button ignores taps until
     * that dialog's OK button clears it.
     */
    private boolean isdialog = false;
    /**
     * Stays false until the first into response arrives, so taps made before the room data exists
     * do nothing.
     */
    private boolean isclick = false;
    private String outTradeNo;
    NetWorkStateReceiver netWorkStateReceiver;

    /**
     * The what value used to carry the PayTask result string from auth's worker thread to
     * mHandlers.
     */
    private static final int SDK_PAY_FLAG = 1;


    @SuppressLint("HandlerLeak")
    private Handler mHandlers = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only a "9000" status leads to the server-side order check in AlipayQuery;
                    // every other code ends with a toast and nothing else.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        AlipayQuery();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(PriceActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            // 用户主动取消支付
                            Toast.makeText(PriceActivity.this, "支付取消", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括系统返回的错误
                            Toast.makeText(PriceActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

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
        // Must come first, because every later step in initView touches the bound views.
        unbinder = ButterKnife.bind(PriceActivity.this);
        //设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        topTitle.setText("当前拍场");
        // Registered here and unregistered in onDestroy, so the receiver's calls to initInto and
        // client.close can happen at any time between the two.
        registerReceiver(netWorkStateReceiver = new NetWorkStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        topBack.setOnClickListener(v -> {
            finish();
        });
        //初始化震动
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        //加载刷新
        recycleviewPrice.setEnableRefresh(true);
        recycleviewPrice.setEnableLoadmore(true);
        recycleviewPrice.setRefreshFalse();


        // The adapter reads msgList directly instead of keeping a copy, so every change to that
        // list needs a notify call before the next layout.
        adapter = new PriceAdapter();
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(PriceActivity.this);
        recycleviewPrice.setLayoutManager(linearLayoutManager);
        recycleviewPrice.setAdapter(adapter);
        // Sets goodId, which every later request sends as aid, and stores the good's name, image
        // and increment in FastData for showMessage and the adapter's deal row.
        initData();
        // Taps reach intoPrice only when no blocking dialog is open and the first room response
        // has arrived; throttleFirst with 1 ms drops only taps that fall within the same
        // millisecond.
        RxView.clicks(btnPriceTo)
                .throttleFirst(1, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    if (!isdialog) {
                        if (isclick) {
                            intoPrice();
                        }
                    }
                });

    }

    /**
     * 按拍场状态处理出价按钮
     */
    private void intoPrice() {
        try {
            vibrator.vibrate(2);
            if (!StringUtil.isEmpty(status)) {
                if (status.equals("1"))//1已开始未结束
                {
                    // An empty msgType means no socket message has arrived yet, and it is treated
                    // like "0", a normal bid.
                    if (msgType.equals("0") || StringUtil.isEmpty(msgType))//正常出价
                    {
                        // Without an open socket the tap does nothing; onOpen sets the flag.
                        if (isconnet) {
                            //已经建立通道才发送出价
                            try {
                                // A bid is a JSON text frame {token, roomToken, msgType:"1"}; the
                                // server's answer arrives later in onMessage, not here.
                                Map map = new HashMap();
                                map.put("token", token);
                                map.put("roomToken", roomToken);
                                map.put("msgType", "1");
                                String param = JSON.toJSONString(map);
                                client.send(param);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    } else if (msgType.equals("1"))//支付宝授权
                    {
                        showAuhn();
                    } else//已到最高价
                    {
                        ToastUtil.show("当前拍场已到最高价！");
                    }
                } else if (status.equals("2"))//未开始
                {
                    showStart();
                } else if (status.equals("3")) {
                    //已成交
                    showFinish();
                } else if (status.equals("4")) {
                    //已流拍
                    if (!isconnet) {
                        showFinish();
                    }
                } else if (status.equals("5")) {
                    //此时应被重新编辑拍品，needReload
                    showDel();
                }

            }

        } catch (Exception e) {//出错时重新获取房间token
            // Any exception thrown while dispatching makes getRoomTooke fetch fresh tokens, which
            // on success replaces the socket.
            getRoomTooke();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each return to the screen empties the list and re-enters the room through initInto;
        // onPause pairs with this by calling quitRoom.
        System.gc();
        msgList.clear();
        //启动
        initInto();
    }

    private void initData() {
        // Each value is a string extra from the launching Intent; a missing extra gives null, and
        // the texts below then show it as "null".
        goodId = getIntent().getStringExtra("goodId");
        goodImage = getIntent().getStringExtra("goodImage");
        goodName = getIntent().getStringExtra("goodName");
        qpPrice = getIntent().getStringExtra("qpPrice");
        scPrice = getIntent().getStringExtra("scPrice");
        onePrice = getIntent().getStringExtra("onePrice");
        fdPrice = getIntent().getStringExtra("fdPrice");


        // Until the first bid arrives or a finished room is loaded, the header shows the product
        // panel and hides the leading-bidder panel; showMessage and priceFinish swap the two.
        linPriceName.setVisibility(View.GONE);
        linPriceProduct.setVisibility(View.VISIBLE);

        ImageUtil.displayImage(goodImage, imageGoodHead);
        tvGoodName.setText(goodName);
        FastData.setGoodname(goodName);
        FastData.setGoodimage(goodImage);
        FastData.setGoodprice(onePrice);
        tvGoodQpprice.setText("起拍价：￥" + qpPrice);
        tvGoodScprice.setText("封顶价：￥" + fdPrice);
        tvGoodOneprice.setText("加价幅度：￥" + onePrice);
    }

    /**
     * * 请求网络,获取时间,倒计时时间,token
     */

    private void initInto() {
        // The request body is {"aid": goodId}. If goodId is null, org.json's put removes the key
        // instead, and the body is {}.
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("aid", goodId);
        } catch (Exception e) {
            //异常处理
            e.getMessage();
        }

        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        requestData.toString());

        // The result is handled on the main thread, the same thread the socket handlers move to,
        // so these field writes and the socket's writes never run at once.
        Api.getInstanceGson().into(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    //1已开始未结束2未开始3已成交4已流拍5自动删除,待编辑
                    status = response.status;

                    // Set on any response, including a non-200 one, so the bid button starts
                    // working even when loading the room failed.
                    isclick = true;
                    if (response.code.equals("200")) {
                        //数据存储在request
                        roomToken = response.data.roomToken;
                        token = response.data.token;


                        //时间加载
                        startTime = response.data.startTime;
                        endTime = response.data.endTime;
                        showTime();


                        // A room with status "4" shows its final bid, and no socket is opened for
                        // it; any other status connects when a room token is present.
                        if (status.equals("4")) {
                            //已结束,显示结束界面
                            priceFinish(response);
                        } else {
                            if (roomToken != null && !StringUtil.isEmpty(roomToken)) {
                                initSocketClient();
                            }
                        }
                    } else {
                        // For a non-200 response only status "5" is acted on; any other failure
                        // leaves the screen as it is.
                        if (status.equals("5")) {
                            //此时应被重新编辑拍品，needReload
                            showDel();
                        }
                    }

                }, throwable -> {
                    Log.e(TAG, "error", throwable);
                });


    }

    /**
     * * 倒计时时间
     */
    private void showTime() {

        // The previous countdown is cancelled first, because showTime runs again on every
        // initInto.
        if (tv_down_time != null) {
            tv_down_time.cancel();
        }
        // Example: with startTime 1,000,000, endTime 1,600,000 and nowTime 940,000, the first
        // branch runs init(60,000, 600,000, 0). With nowTime 1,200,000, the second branch runs
        // init(0, 400,000, 1). With nowTime 1,700,000, the finish dialog is shown unless status is
        // "5".
        nowTime = DateUtil.getCurTimeLong();

        //未开始：倒计时到开始
        if (startTime - nowTime > 0) {
            // Mode 0 counts down to the start and then through the room's length. runDown sets
            // status "4", so a later tap shows the finish dialog only while disconnected, and it
            // parks the view in mode 3.
            tv_down_time.init((startTime - nowTime), (endTime - startTime), 0, new DownIntoPriceView.CouponDownInterface() {
                @Override
                public void runDown() {
                    //拍场结束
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
                    //开始与结束
                    countdownType = type;
                    if (type == 0) {
                        image_down_time.setBackgroundResource(R.mipmap.icon_price_djsok);
                    } else {
                        image_down_time.setBackgroundResource(R.mipmap.icon_price_djsno);
                    }
                    // When the countdown text reads "000001" while the room is still "2",
                    // getRoomTooke fetches fresh tokens and, on success, rebuilds the socket.
                    if (timer.equals("000001")) {
                        if (status.equals("2")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getRoomTooke();
                                }
                            });
                        }
                    }
                }
            });
        } else if ((startTime - nowTime < 0) && (endTime - nowTime > 0)) {
            // Mode 1: the room is already running, so only the time left until endTime is counted.
            tv_down_time.init(0, (endTime - nowTime), 1, new DownIntoPriceView.CouponDownInterface() {
                @Override
                public void runDown() {
                    //拍场结束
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
                    if (type == 0) {
                        image_down_time.setBackgroundResource(R.mipmap.icon_price_djsok);
                    } else {
                        image_down_time.setBackgroundResource(R.mipmap.icon_price_djsno);
                    }
                }
            });
        } else if ((endTime - nowTime <= 0) && (!status.equals("5"))) {
            showFinish();
        }

    }


    private int countdownType;

    private void getRoomTooke() {

        JSONObject requestData = new JSONObject();
        try {
            requestData.put("aid", goodId);
        } catch (Exception e) {
            //异常处理
            e.getMessage();
        }

        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        requestData.toString());

        // Sends the same {"aid"} body as initInto, but to the take endpoint. It leaves the times,
        // the countdown and isclick unchanged, and only refreshes the tokens and rebuilds the
        // socket.
        Api.getInstanceGson().take(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    //1已开始未结束2未开始3已成交4已流拍5自动删除,待编辑

                    status = response.status;

                    if (response.code.equals("200")) {
                        //数据存储在request
                        roomToken = response.data.roomToken;
                        token = response.data.token;

                        // A new client is made on every success; initSocketClient closes the old one.
                        if (roomToken != null && !StringUtil.isEmpty(roomToken)) {
                            initSocketClient();
                        }
                    } else {
                        if (status.equals("5")) {
                            //此时应被重新编辑拍品，needReload
                            showDel();
                        }
                    }

                }, throwable -> {
                    Log.e(TAG, "error", throwable);
                });


    }

    /**
     * * 拍场已结束
     */
    private void priceFinish(IntoBean response) {
        // Fills the header and a one-entry list from the into response, because no socket is
        // opened for a finished room.
        linPriceName.setVisibility(View.VISIBLE);
        linPriceProduct.setVisibility(View.GONE);
        ImageUtil.displayImage(response.data.avatar, imamePriceHead);
        tvPriceName.setText(response.data.userName);
        tvPriceNow.setText("￥" + response.data.curPrice + "");
        tvPriceOne.setText("￥" + onePrice + "");
        com.galmevan.ui.price.bean.Message msg;
        msg = new com.galmevan.ui.price.bean.Message();

        msg.setActionTimeStr(response.data.actionTimeStr);
        msg.setAvatar(response.data.avatar);
        msg.setBounty(response.data.bounty);
        msg.setIsGet(response.data.isGet);
        msg.setPrice(response.data.curPrice);
        msg.setUserId(response.data.userId);
        msg.setUserName(response.data.userName);
        // Appended to whatever msgList already holds; onStart and the network receiver empty it
        // just before calling initInto.
        msgList.add(msg);

        adapter.notifyDataSetChanged();
        //滚动到最后一条
        recycleviewPrice.scrollToPosition(msgList.size() - 1);

        // Always true when called from initInto, which calls this method only for status "4".
        if (status.equals("4")) {
            showFinish();
        }
    }


    /**
     * * 之前有异常通知 再次连接
     */
    private void showReconnect() {
        dialog = new CommonDialogView(PriceActivity.this);
        dialog.setMessage("未连接到拍价服务器，是否重新连接！")
                .setTitle("温馨提示")
                .setPositive("重连")
                .setNegtive("取消")
                .setSingle(false)
                .setOnClickBottomListener(new CommonDialogView.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        //去连接服务器
                        try {
                            getRoomTooke();
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                })
                .show();

    }

    /**
     * * 还未开始
     */
    private void showStart() {
        // isdialog blocks further bid taps until OK is pressed.
        isdialog = true;
        dialog = new CommonDialogView(PriceActivity.this);
        dialog.setMessage("当前拍场还未开始！")
                .setTitle("温馨提示")
                .setSingle(true)
                .setOnClickBottomListener(new CommonDialogView.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {

                        isdialog = false;
                        dialog.dismiss();
                        // A countdownType of 1 comes from the pre-start countdown's runText, and
                        // in that case OK also fetches fresh tokens and reconnects.
                        if (countdownType == 1) {
                            getRoomTooke();
                        }
                    }

                    @Override
                    public void onNegtiveClick() {


                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * * 再次修改
     */
    private void showDel() {
        dialog = new CommonDialogView(PriceActivity.this);
        dialog.setMessage("拍品已被重新编辑，请重新选择拍场！")
                .setTitle("温馨提示")
                .setSingle(true)
                .setOnClickBottomListener(new CommonDialogView.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        // Leaves the room by bringing MainActivity forward in single-top mode.
                        MainActivity.openSingleTop(PriceActivity.this);
                    }

                    @Override
                    public void onNegtiveClick() {


                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * * 已结束请重新选择拍场
     */
    private void showFinish() {
        // Like showStart, this blocks bid taps until OK is pressed, but no token refresh follows.
        isdialog = true;
        dialog = new CommonDialogView(PriceActivity.this);
        dialog.setMessage("当前拍场已结束，请重新选择拍场！")
                .setTitle("温馨提示")
                .setSingle(true)
                .setOnClickBottomListener(new CommonDialogView.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        isdialog = false;
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {


                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * * 拍中提示
     */

    private void showHomeOrder() {
        dialog = new CommonDialogView(PriceActivity.this);
        dialog.setMessage("恭喜您拍中了！")
                .setTitle("温馨提示")
                .setPositive("回首页")
                .setNegtive("去订单")
                .setSingle(false)
                .setOnClickBottomListener(new CommonDialogView.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {


                        dialog.dismiss();

                        MainActivity.openSingleTop(PriceActivity.this);

                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                        Intent intent = new Intent(getCurrentActivity(), OrderActivity.class);
                        intent.putExtra("whichOrder", "1");
                        startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * * 用户无参拍资格，去授权
     */

    private void showAuhn() {
        dialog = new CommonDialogView(PriceActivity.this);
        dialog.setMessage("您尚未有参拍资格，请去充值押金（300元）或者开通支付宝预授权获得参拍资格")
                .setTitle("温馨提示")
                .setPositive("支付宝授权")
                .setNegtive("去充值")
                .setSingle(false)
                .setOnClickBottomListener(new CommonDialogView.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // The positive button starts the pre-authorization flow in auth; the
                        // negative button opens the deposit top-up screen.
                        dialog.dismiss();
                        //去授权
                        auth();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                        //去充值
                        MyApplication.isAlipay = 1;
                        Intent intent = new Intent(PriceActivity.this, InvestActivity.class);
                        startActivity(intent);
                    }
                })
                .show();
    }


    private void initSocketClient() {
        // For a socket_url S, token T and roomToken R, the URI is S + "ws?token=T&roomToken=R".
        // The values are inserted as they are, without encoding, so URI.create throws on
        // characters a URI cannot hold.
        URI uri = URI.create(getString(R.string.socket_url) + "ws?"
                + "token=" + token + "&"
                + "roomToken=" + roomToken);
        // Each new client restarts the 30 s heartbeat timer from now.
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
        // The old client is closed before the field is replaced; its later error and close
        // callbacks then see client != this.
        if (client != null) {
            // 关闭旧连接,避免重复收到出价
            client.close();
        }
        client = new JWebSocketClient(uri) {
            @Override
            public void onMessage(String message) {
                // 消息在主线程处理,列表和字段只在主线程改动
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    // Socket callbacks arrive on the library's own thread; posting the same call
                    // to the main thread keeps every field and list change there.
                    runOnUiThread(() -> onMessage(message));
                    return;
                }
                Log.e("JWebSocketClientService", "收到的消息：" + message);
                if (message != null) {
                    try {
                        json = new JSONObject(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // optString returns "" for a missing key, so msgType and isGet are never null
                    // here.
                    msgType = json.optString("msgType");
                    //isGet=1成交
                    isGet = json.optString("isGet");
                    // A deal empties the list, so once this deal message is added, the list holds
                    // only the winning bid.
                    if (isGet.equals("1")) {//成交
                        msgList.clear();
                    }
                    // Types "1" and "2" carry no bid and are not added to the list; showAlipay
                    // acts only on "1".
                    if (msgType.equals("1") || msgType.equals("2")) {
                        //1需支付宝授权
                        showAlipay();
                    } else {
                        //出价消息

                        String userName = json.optString("userName");
                        // A message without a userName only updates msgType and isGet; no row is
                        // added.
                        if (userName != null && !TextUtils.isEmpty(userName)) {

                            // msg is a field; messages are handled on the main thread, so
                            // showMessage reads this message.
                            msg = new com.galmevan.ui.price.bean.Message();
                            msg.setActionTime(json.optString("actionTime"));
                            msg.setActionTimeStr(json.optString("actionTimeStr"));
                            msg.setAvatar(json.optString("avatar"));
                            msg.setBounty(json.optString("bounty"));
                            msg.setIsGet(json.optString("isGet"));
                            msg.setMsg(json.optString("msg"));
                            msg.setMsgType(json.optString("msgType"));
                            msg.setPrice(json.optString("price"));
                            msg.setRoomNo(json.optString("roomNo"));
                            msg.setRoomToken(json.optString("roomToken"));
                            msg.setUserId(json.optString("userId"));
                            msg.setUserName(json.optString("userName"));

                            msgList.add(msg);
                            showMessage();
                        }
                    }
                } else {
                    //连接断开
                    isconnet = false;

                }
            }

            @Override
            public void onOpen(ServerHandshake handshakedata) {
                super.onOpen(handshakedata);
                Log.e("JWebSocketClientService", "websocket连接成功");
                // Set before the join frame is sent; intoPrice checks this flag before it sends a
                // bid.
                isconnet = true;

                // Join frame {token, roomToken, msgType:"2"}, sent on every open, including
                // reconnects.
                Map map = new HashMap();
                map.put("token", token);
                map.put("roomToken", roomToken);
                map.put("msgType", "2");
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
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                super.onClose(code, reason, remote);
                Log.e("JWebSocketClientService", "websocket关闭onClose");

                if (client == this) {//已被替换的旧连接不改动状态
                    isconnet = false;
                }

            }

            @Override
            public void onClosing(int code, String reason, boolean remote) {
                super.onClosing(code, reason, remote);
                Log.e("JWebSocketClientService", "websocket关闭onClosing");

            }

        };

        //初始化通道
        connect();
    }


    /**
     * 将消息显示在界面
     */
    private void showMessage() {

        // Called from onMessage on the main thread, where runOnUiThread runs the block at once, so
        // json and msg still hold the message that triggered the call.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The header is filled from the shared json field, set by the message just
                // handled on the main thread.
                Log.e("msgList", "数据：" + json.optString("price") + "");
                try {
                    linPriceName.setVisibility(View.VISIBLE);
                    linPriceProduct.setVisibility(View.GONE);
                    ImageUtil.displayImage(json.optString("avatar"), imamePriceHead);
                    tvPriceName.setText(json.optString("userName"));
                    tvPriceNow.setText("￥" + json.optString("price") + "");
                    tvPriceOne.setText("￥" + FastData.getGoodprice() + "");
                    // Both branches notify the adapter; only the scroll to the last index is
                    // skipped when the list holds a single item.
                    if (msgList.size() - 1 == 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                        //滚动到最后一条
                        recycleviewPrice.scrollToPosition(msgList.size() - 1);
                    }
                    // On a deal the room is marked "3", so later taps show the finish dialog; the
                    // won dialog opens only when the deal's userId equals this user's token.
                    if ("1".equals(isGet)) {//成交
                        //拍中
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
     * 支付宝授权需求
     */
    private void showAlipay() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Only "1" opens the qualification dialog; a "2" message produces no visible
                // change.
                if (msgType.equals("1")) {
                    //支付宝授权
                    showAuhn();
                }
            }
        });
    }

    private void connect() {
        // Each call makes a new cached pool and runs connectBlocking on it, because that call
        // blocks until the handshake succeeds or fails; the outcome then arrives through onOpen or
        // onError.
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
     * 30 s between heartbeat checks, started with each new socket client.
     */
    private static final long HEART_BEAT_RATE = 30 * 1000;//每隔30秒进行一次对长连接的心跳检测
    private Handler mHandler = new Handler();
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            //开启心跳检测
            Log.e("JWebSocketClientService", "心跳包检测websocket连接状态");
            // A closed client is reconnected with its existing URI; if there is no client yet, one
            // is built from the current tokens.
            if (client != null) {
                if (client.isClosed()) {
                    reconnectWs();
                }
            } else {
                client = null;
                initSocketClient();
            }
            // Rescheduling after the branches keeps the cycle going, even though reconnectWs
            // removes pending callbacks before this line runs.
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };

    /**
     * 开启重连
     */
    private void reconnectWs() {
        // Pending heartbeat checks are dropped here; the heartbeat that called this method posts
        // the next one after it returns.
        mHandler.removeCallbacks(heartBeatRunnable);

        new Thread() {
            @Override
            public void run() {
                try {
                    Log.e("JWebSocketClientService", "开启重连");
                    // reconnectBlocking reuses the same client object, URI and tokens, and blocks
                    // this new thread until the handshake result is known.
                    client.reconnectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the three sources set up in initView and initSocketClient: the connectivity
        // receiver, the heartbeat and the socket.
        unregisterReceiver(netWorkStateReceiver);
        mHandler.removeCallbacks(heartBeatRunnable);
        if (client != null) {
            client.close();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // quitRoom runs on every pause and onStart re-enters through initInto, so leaving the
        // screen and coming back re-joins the room.
        quitRoom();
    }

    private void quitRoom() {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("aid", goodId);
        } catch (Exception e) {
            //异常处理
            e.getMessage();
        }

        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        requestData.toString());

        // The response is ignored, and a failure is only logged.
        Api.getInstanceGson().quit(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {


                }, throwable -> {
                    Log.e(TAG, "error", throwable);
                });
    }

    /**
     * Registered for connectivity changes while the screen exists. Below API 21 it reacts to the wifi and mobile
     * pair; from 21 up, every network reported, connected or not, reloads the room.
     */
    public class NetWorkStateReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            System.out.println("网络状态发生变化");

            // Below API 21 the wifi and mobile NetworkInfo pair decides the outcome: whenever
            // mobile data is connected the room is reloaded, and otherwise the socket is closed,
            // whatever the wifi state.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo dataNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                if (wifiNetworkInfo.isConnected() && dataNetworkInfo.isConnected()) {//同时开wifi+数据
                    msgList.clear();
                    adapter.notifyDataSetChanged();
                    //启动
                    initInto();
                } else if (wifiNetworkInfo.isConnected() && !dataNetworkInfo.isConnected()) {//开wifi,关数据
                    client.close();
                } else if (!wifiNetworkInfo.isConnected() && dataNetworkInfo.isConnected()) {//关wifi,开数据
                    msgList.clear();
                    adapter.notifyDataSetChanged();
                    //启动
                    initInto();
                } else {//都关
                    client.close();
                }
            } else {
                System.out.println("API level 大于21");
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] networks = connMgr.getAllNetworks();
                StringBuilder sb = new StringBuilder();
                // The loop body reloads once per network returned by getAllNetworks, so two
                // networks give two initInto calls and zero networks give none.
                for (int i = 0; i < networks.length; i++) {
                    NetworkInfo networkInfo = connMgr.getNetworkInfo(networks[i]);
                    sb.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
                    msgList.clear();
                    adapter.notifyDataSetChanged();
                    //启动
                    initInto();
                }
            }
        }
    }

    /**
     * *支付宝授权
     */

    private void auth() {
        // The loading view stays up until one of the two callbacks calls finishLoading.
        recycleviewPrice.showLoading();
        JSONObject requestData = new JSONObject();
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        requestData.toString());
        Api.getInstanceGson().free(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    recycleviewPrice.finishLoading();
                    //接口判断
                    if (response.code.equals("200")) {
                        //请求成功
                        final String alipayInfo = response.data.body;
                        // The order number is also stored in FastData, where AlipayQuery reads it
                        // after the payment returns.
                        outTradeNo = response.data.outOrderNo;
                        FastData.setOutTradeNo(outTradeNo);
                        // PayTask.pay blocks while the payment UI is open, so it runs on a new
                        // thread, and its result string goes back to mHandlers on the main thread.
                        Runnable payRunnable = new Runnable() {


                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(PriceActivity.this);
                                String result = alipay.pay(alipayInfo, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandlers.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        //请求失败弹出提示
                        ToastUtil.show(response.msg);
                    }
                }, throwable -> {

                    /**
                     * 返回错误数据
                     */
                    recycleviewPrice.finishLoading();
                    Log.e(TAG, "error", throwable);
                });
    }

    /**
     * 支付宝获取订单状态
     */
    private void AlipayQuery() {
        JSONObject requestData = new JSONObject();
        try {
            // Reads the order number that auth saved before starting the payment.
            requestData.put("outOrderNo", FastData.getOutTradeNo());
        } catch (Exception e) {
            //异常处理
            e.getMessage();
        }

        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        requestData.toString());
        Api.getInstanceGson().freeQuery(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    recycleviewPrice.finishLoading();
                    //接口判断
                    if (response.getCode().equals("200")) {
                        // A confirmed order closes this screen.
                        finish();
                    } else {
                        //请求失败弹出提示
                        ToastUtil.show(response.getMessage());
                    }
                }, throwable -> {

                    /**
                     * 返回错误数据
                     */
                    recycleviewPrice.finishLoading();
                    Log.e(TAG, "error", throwable);
                });
        // Runs right after the request is sent, without waiting for its result, so MainActivity is
        // brought forward whatever the outcome.
        MainActivity.openSingleTop(getCurrentActivity());
    }

    /**
     * 出价记录列表
     */
    public class PriceAdapter extends RecyclerView.Adapter<PriceAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated without a parent, so its layout params are set here: full width
            // and wrapped height.
            View mItemView = LayoutInflater.from(PriceActivity.this).inflate(R.layout.item_price, null);
            mItemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(mItemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
            try {
                // Returns early when the list has shrunk below the position, for example after a
                // deal message emptied it.
                if (msgList.size() <= position) return;
                final com.galmevan.ui.price.bean.Message msg = msgList.get(position);
                if (msgList.size() > 0) {


                    //第一条展示查看历史记录
                    if (position == 0) {
                        viewHolder.lin_price_look.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.lin_price_look.setVisibility(View.GONE);
                    }

                    viewHolder.tvPriceTime.setText(msgList.get(position).getActionTimeStr());
                    // Rows are placed by comparing the bid's userId with this user's token:
                    // others' bids go left and matching bids go right.
                    if (!msg.getUserId().equals(token)) {
                        //左边别人
                        viewHolder.linLeft.setVisibility(View.VISIBLE);
                        viewHolder.linRight.setVisibility(View.GONE);
                        ImageUtil.displayImage(msgList.get(position).getAvatar(), viewHolder.imagePriceLeft);
                        viewHolder.tvPriceLeftName.setText(msgList.get(position).getUserName());
                        // Float.valueOf changes how the bounty is shown: "3" appears as 3.0 and
                        // "2.5" as 2.5. A non-numeric bounty throws, and the catch then skips the
                        // rest of this row's setup.
                        viewHolder.tvPriceLeftPrice.setText(" 出价" + msgList.get(position).getPrice() + "元，将获得" + Float.valueOf(msgList.get(position).getBounty()) + "元的奖励金 ");

                    } else if (msg.getUserId().equals(token)) {
                        //右边我     //通过当前token判断显示
                        viewHolder.linLeft.setVisibility(View.GONE);
                        viewHolder.linRight.setVisibility(View.VISIBLE);
                        ImageUtil.displayImage(msgList.get(position).getAvatar(), viewHolder.imagePriceRight);
                        viewHolder.tvPriceRightName.setText(msgList.get(position).getUserName());
                        viewHolder.tvPriceRightPrice.setText(" 出价" + msgList.get(position).getPrice() + "元，将获得" + Float.valueOf(msgList.get(position).getBounty()) + "元的奖励金 ");
                    }

                    //成交的一条显示成交信息
                    if (msg.getIsGet().equals("1")) {
                        viewHolder.lin_price_success.setVisibility(View.VISIBLE);
                        // The deal row takes the good's image and name from FastData, stored there
                        // by initData, rather than from the message.
                        ImageUtil.displayImage(FastData.getGoodimage(), viewHolder.priceImageSuccess);
                        viewHolder.tvPriceSuccessName.setText(FastData.getGoodname());
                        viewHolder.tvPriceSuccessPrice.setText("￥" + msgList.get(position).getPrice() + "");
                        viewHolder.tvPriceSuccessPenson.setText("成交人：" + msgList.get(position).getUserName() + "");
                    } else {
                        viewHolder.lin_price_success.setVisibility(View.GONE);
                    }
                }


            } catch (Exception e) {
                e.getMessage();
            }
            // Every bind adds a new click subscription to this view. A tap opens HistoryActivity
            // with the token and goodId, throttled to one per second.
            RxView.clicks(viewHolder.lin_price_look)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(aVoid -> {
                        //跳转到历史拍品
                        Intent intent = new Intent(PriceActivity.this, HistoryActivity.class);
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
            @BindView(R.id.lin_price_success)
            LinearLayout lin_price_success;
            @BindView(R.id.price_image_success)
            ImageView priceImageSuccess;
            @BindView(R.id.tv_price_success_name)
            TextView tvPriceSuccessName;
            @BindView(R.id.tv_price_success_price)
            TextView tvPriceSuccessPrice;
            @BindView(R.id.tv_price_success_penson)
            TextView tvPriceSuccessPenson;

            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

}
