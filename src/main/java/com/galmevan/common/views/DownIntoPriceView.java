/*
 * Shows an hours/minutes/seconds countdown for a session that passes through three phases in the
 * type field: before start, running and ended. Each phase is marked by a label and a text color.
 * init stores the phase and both times, and picks which millisecond value to count from. It
 * converts that value to seconds and queues the first tick on a handler bound to the constructing
 * thread. Each tick formats mSeconds, restyles the view for the current phase, and does one of
 * three things: queues the next tick and decrements, reloads from endTime when the pre-start
 * countdown reaches zero, or stops and calls runDown once the running countdown reaches zero. The
 * callback is told of every displayed value through runText.
 */
package com.galmevan.common.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmevan.R;

import java.lang.ref.WeakReference;

public class DownIntoPriceView extends LinearLayout {
    private static final String TAG = "CountdownTextView";
    private Handler mHandler;
    private TextView mHour, mMinute, mSecond, mMinuteDian, mHourDian;
    private TextView tv_start_end;
    private LinearLayout lin_bg;
    private LinearLayout lin_time;
    /**
     * The only message code the handler sends. cancel removes exactly these messages.
     */
    private final int what_count_down_tick = 0x01;
    /**
     * Ticks change this as the countdown advances from 0 to 1 to 2. After init it therefore holds
     * the current phase, not necessarily the one passed in.
     */
    private int type = 0; //0是未开始，1是已开始，2是已结束
    public CouponDownInterface couponDownInterface;
    /**
     * Both times are kept so that the tick reaching zero before the start can reload the countdown
     * from endTime.
     */
    private long startTime = 0;
    private long endTime = 0;
    /**
     * Seconds still to show on the next tick; each tick shows it, queues the next tick and then
     * decrements it.
     */
    private long mSeconds;

    public DownIntoPriceView(Context context) {
        super(context);
        initView(context);
    }

    public DownIntoPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DownIntoPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //初始化view
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.down_layout_price, this);
        mHour = findViewById(R.id.tv_hour);
        mHourDian = findViewById(R.id.tv_hour_dian);
        mMinute = findViewById(R.id.tv_minute);
        mMinuteDian = findViewById(R.id.tv_minute_dian);
        mSecond = findViewById(R.id.tv_second);
        tv_start_end = findViewById(R.id.tv_start_end);
        lin_bg = findViewById(R.id.lin_bg);
        lin_time = findViewById(R.id.lin_time);

        //实例化handler
        if (mHandler == null) {
            mHandler = new MyHandler(this);
        }
    }

    /**
     * Holds the view only weakly, so a queued tick does not keep a detached view reachable. Once
     * the view has been collected, incoming messages are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<DownIntoPriceView> viewRef;

        public MyHandler(DownIntoPriceView view) {
            viewRef = new WeakReference<DownIntoPriceView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            final DownIntoPriceView view = viewRef.get();
            if (viewRef != null && view != null) {
                view.onHandlerMessage(msg.what);
            }
        }
    }

    //刷新view
    public interface CouponDownInterface {
        /**
         * Called when a countdown reaches zero in the running or ended phase. No tick is queued
         * after it.
         */
        void runDown();

        /**
         * Receives the shown hours, minutes and seconds joined without separators (for example
         * "010205") together with the current phase.
         */
        void runText(String endTime, int type);
    }

    //显示方式
    private long initSecondType(long startSeconds, long endSeconds, int type) {
        // Applies the label and colors for the phase and returns the milliseconds to count from:
        // startSeconds before the start, endSeconds while running, and 0 once ended. An unknown
        // type leaves the widgets untouched and returns startSeconds.
        switch (type) {
            case 0:
                tv_start_end.setText("距拍场开始：");
                mHour.setTextColor(getResources().getColor(R.color.downtime));
                mHourDian.setTextColor(getResources().getColor(R.color.downtime));
                mMinute.setTextColor(getResources().getColor(R.color.downtime));
                mMinuteDian.setTextColor(getResources().getColor(R.color.downtime));
                mSecond.setTextColor(getResources().getColor(R.color.downtime));
                tv_start_end.setTextColor(getResources().getColor(R.color.downtime));
                return startSeconds;
            case 1:
                tv_start_end.setText("距拍场结束：");
                mHour.setTextColor(getResources().getColor(R.color.red));
                mHourDian.setTextColor(getResources().getColor(R.color.red));
                mMinute.setTextColor(getResources().getColor(R.color.red));
                mMinuteDian.setTextColor(getResources().getColor(R.color.red));
                mSecond.setTextColor(getResources().getColor(R.color.red));
                tv_start_end.setTextColor(getResources().getColor(R.color.red));
                return endSeconds;
            case 2:
                tv_start_end.setText("拍场已结束：");
                mHour.setTextColor(getResources().getColor(R.color.home_gray));
                mHourDian.setTextColor(getResources().getColor(R.color.home_gray));
                mMinute.setTextColor(getResources().getColor(R.color.home_gray));
                mMinuteDian.setTextColor(getResources().getColor(R.color.home_gray));
                mSecond.setTextColor(getResources().getColor(R.color.home_gray));
                tv_start_end.setTextColor(getResources().getColor(R.color.home_gray));
                return 0;
        }
        return startSeconds;
    }

    //开启倒计时
    public void init(long startSeconds, long endSeconds, int type, CouponDownInterface couponDownInterface) {
        this.type = type;
        this.endTime = endSeconds;
        this.startTime = startSeconds;
        long time = initSecondType(startSeconds, endSeconds, this.type);
        // Must be non-null, because every tick calls runText or runDown on it without a check.
        this.couponDownInterface = couponDownInterface;
        // The inputs are treated as milliseconds. For example, startSeconds 90500 with type 0
        // gives mSeconds 90.
        mSeconds = time / 1000;
        // With less than one second left, or with type 2 (which counts from 0), no tick is queued.
        // The label and colors are set, but the digits keep whatever the layout shows and no
        // callback fires.
        if (mSeconds > 0) {
            // init does not remove ticks already queued. Calling it again without cancel runs two
            // tick chains over the same mSeconds.
            mHandler.sendEmptyMessageDelayed(what_count_down_tick, 0);
        }
    }

    //取消
    public void cancel() {
        // Only stops future ticks. The digits, label and phase stay as last shown.
        if (mHandler != null) {
            mHandler.removeMessages(what_count_down_tick);
        }
    }

    //更新message
    public void onHandlerMessage(int what) {
        switch (what) {
            case what_count_down_tick:
                second2TimeSecond(mSeconds);
                break;
        }
    }

    @Override
    public void removeOnLayoutChangeListener(OnLayoutChangeListener listener) {
        // Both overrides only log and then delegate. They change no behavior.
        Log.e(TAG, "removeOnLayoutChangeListener");
        super.removeOnLayoutChangeListener(listener);
    }

    @Override
    public void removeOnAttachStateChangeListener(OnAttachStateChangeListener listener) {
        Log.e(TAG, "removeOnAttachStateChangeListener");
        super.removeOnAttachStateChangeListener(listener);
    }

    //将秒转换成小时分钟秒
    private void second2TimeSecond(long second) {
        // Example: 3725 seconds gives h 1, m 2, s 5, shown as 01, 02 and 05. From 10 upward a part
        // is shown unpadded, so 100 hours shows as 100.
        long h = second / 3600;
        long m = (second % 3600) / 60;
        long s = second % 60;
        String hour = "0";
        if (h < 10) {
            if (h == 0) {
                hour += "0";
            } else {
                hour += String.valueOf(h);
            }
        } else {
            hour = String.valueOf(h);
        }

        String minute = "0";
        if (m < 10) {
            if (m == 0) {
                minute += "0";
            } else {
                minute += String.valueOf(m);
            }
        } else {
            minute = String.valueOf(m);
        }

        String sec = "0";
        if (s < 10) {
            if (s == 0) {
                sec += "0";
            } else {
                sec += String.valueOf(s);
            }
        } else {
            sec = String.valueOf(s);
        }

        mHour.setText(hour);
        mMinute.setText(minute);
        mSecond.setText(sec);

        // The label and colors are re-applied on every tick because the previous tick may have
        // changed the phase. Type values other than 0 and 1 take the ended style.
        switch (type) {
            case 0:
                tv_start_end.setText("距拍场开始：");
                mHour.setTextColor(getResources().getColor(R.color.downtime));
                mHourDian.setTextColor(getResources().getColor(R.color.downtime));
                mMinute.setTextColor(getResources().getColor(R.color.downtime));
                mMinuteDian.setTextColor(getResources().getColor(R.color.downtime));
                mSecond.setTextColor(getResources().getColor(R.color.downtime));
                tv_start_end.setTextColor(getResources().getColor(R.color.downtime));
                break;
            case 1:
                tv_start_end.setText("距拍场结束:");
                mHour.setTextColor(getResources().getColor(R.color.red));
                mHourDian.setTextColor(getResources().getColor(R.color.red));
                mMinute.setTextColor(getResources().getColor(R.color.red));
                mMinuteDian.setTextColor(getResources().getColor(R.color.red));
                mSecond.setTextColor(getResources().getColor(R.color.red));
                tv_start_end.setTextColor(getResources().getColor(R.color.red));
                break;
            case 2:
            default:
                tv_start_end.setText("拍场已结束:");
                mHour.setTextColor(getResources().getColor(R.color.home_gray));
                mHourDian.setTextColor(getResources().getColor(R.color.home_gray));
                mMinute.setTextColor(getResources().getColor(R.color.home_gray));
                mMinuteDian.setTextColor(getResources().getColor(R.color.home_gray));
                mSecond.setTextColor(getResources().getColor(R.color.home_gray));
                tv_start_end.setTextColor(getResources().getColor(R.color.home_gray));
                break;
        }
        // All three parts read "00" only when second is 0. In the ended phase this stops the
        // countdown. The label and background set here come after the switch above, so they are
        // what stays shown.
        if (hour.equals(minute) && hour.equals(sec) && hour.equals("00") && type == 2) {
            tv_start_end.setText("距结束:");
            lin_bg.setBackgroundResource(R.color.home_gray);
            couponDownInterface.runDown();
        } else if (hour.equals(minute) && hour.equals(sec) && hour.equals("00")) {
            switch (type) {
                case 0:
                    // Leaving the before-start phase: show the digits, reload mSeconds from
                    // endTime (initSecondType also recolors for running), then queue the next
                    // tick.
                    lin_time.setVisibility(VISIBLE);
                    type = 1;
                    mSeconds = initSecondType(startTime, endTime, type) / 1000;
                    // The tick is queued before the decrement, but it runs later on the handler's
                    // thread and so reads the decremented value. With endTime 5000, the next tick
                    // shows 4 seconds, not 5.
                    mHandler.sendEmptyMessageDelayed(what_count_down_tick, 1000);
                    mSeconds--;
                    // Here the joined digits are "000000", the zero just shown, reported with the
                    // new phase 1.
                    couponDownInterface.runText(hour + minute + sec, type);
                    break;
                case 1:
                    // The running phase has reached zero: hide the digits, switch to ended and
                    // call runDown. Nothing is queued, so the ticks stop here.
                    lin_time.setVisibility(GONE);
                    type = 2;
                    tv_start_end.setText("拍场已结束: 00:00:00");
                    mHour.setTextColor(getResources().getColor(R.color.home_gray));
                    mHourDian.setTextColor(getResources().getColor(R.color.home_gray));
                    mMinute.setTextColor(getResources().getColor(R.color.home_gray));
                    mMinuteDian.setTextColor(getResources().getColor(R.color.home_gray));
                    mSecond.setTextColor(getResources().getColor(R.color.home_gray));
                    tv_start_end.setTextColor(getResources().getColor(R.color.home_gray));
                    couponDownInterface.runDown();
                    break;
            }

        } else {
            // Normal tick: queue the next one a second later, count down, then report the digits
            // just shown, such as "000059" for 59 seconds.
            mHandler.sendEmptyMessageDelayed(what_count_down_tick, 1000);
            mSeconds--;
            couponDownInterface.runText(hour + minute + sec, type);
        }
    }

}
