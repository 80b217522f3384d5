/*
 * Shows an hours/minutes/seconds countdown that runs first to the start time and then to the end
 * time. The phase is marked by a label and by the background color of lin_bg. init records both
 * times and the phase, picks the millisecond value to count from, and always queues a first tick.
 * Each tick formats mSeconds, restyles for the current phase, and does one of three things: queues
 * the next tick and decrements, reloads from endTime when the pre-start countdown reaches zero, or
 * calls runDown and stops. A handler holding the view weakly carries the ticks, and they run on
 * the thread that built the view.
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

public class DownTextView extends LinearLayout {
    private static final String TAG = "CountdownTextView";
    private Handler mHandler;
    private TextView mHour, mMinute, mSecond;
    private TextView tv_start_end;
    private LinearLayout lin_bg;
    private LinearLayout lin_time;
    private final int what_count_down_tick = 0x01;
    /**
     * Ticks advance this from 0 to 1 to 2, so it holds the current phase rather than the value
     * passed to init.
     */
    private int type = 0; //0是未开始，1是已开始，2是已结束
    public CouponDownInterface couponDownInterface;
    /**
     * Kept so the tick that reaches zero before the start can reload the countdown from endTime.
     */
    private long startTime = 0;
    private long endTime = 0;
    private long mSeconds;

    public DownTextView(Context context) {
        super(context);
        initView(context);
    }

    public DownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //初始化view
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.down_layout, this);
        mHour = findViewById(R.id.tv_hour);
        mMinute = findViewById(R.id.tv_minute);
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
     * Holds the view weakly, so a pending tick does not keep a detached view reachable. Once the
     * view has been collected, incoming messages are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<DownTextView> viewRef;

        public MyHandler(DownTextView view) {
            viewRef = new WeakReference<DownTextView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            final DownTextView view = viewRef.get();
            if (viewRef != null && view != null) {
                view.onHandlerMessage(msg.what);
            }
        }
    }

    //刷新view
    public interface CouponDownInterface {
        /**
         * Called when a countdown reaches zero in the running or ended phase. No further tick is
         * queued afterwards.
         */
        void runDown();

        /**
         * endTime receives the seconds just shown multiplied by 1000, so it is milliseconds left,
         * not the value given to init.
         */
        void runText(long endTime, int type);
    }

    //显示方式
    private long initSecondType(long startSeconds, long endSeconds, int type) {
        // Sets the label and background for the phase and returns the milliseconds to count from:
        // startSeconds, endSeconds, or 0 once ended. An unknown type changes nothing and returns
        // startSeconds.
        switch (type) {
            case 0:
                tv_start_end.setText("距开始：");
                lin_bg.setBackgroundResource(R.color.color_219c00);
                return startSeconds;
            case 1:
                tv_start_end.setText("距结束：");
                lin_bg.setBackgroundResource(R.color.red);
                return endSeconds;
            case 2:
                tv_start_end.setText("已结束：");
                lin_bg.setBackgroundResource(R.color.home_gray);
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
        // A time already run out still gets one tick, which reports the end at once.
        mSeconds = Math.max(time / 1000, 0);
        // Because this tick is always queued, type 2 reaches the ended zero branch at once and
        // calls runDown. The callback is therefore needed even then.
        mHandler.sendEmptyMessageDelayed(what_count_down_tick, 0);
    }

    //取消
    public void cancel() {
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
        // Example: 3725 seconds shows as 01, 02, 05. Parts of 10 or more are shown unpadded.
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

        switch (type) {
            case 0:
                tv_start_end.setText("距开始：");
                lin_bg.setBackgroundResource(R.color.color_219c00);
                break;
            case 1:
                tv_start_end.setText("距结束：");
                lin_bg.setBackgroundResource(R.color.red);
                break;
            // Any type other than 0 and 1 hides the digits and takes the gray background.
            default:
                tv_start_end.setText("已结束：");
                lin_time.setVisibility(GONE);
                lin_bg.setBackgroundResource(R.color.home_gray);
                break;
        }
        // Only second 0 yields "00" in all three parts. In the ended phase this reports runDown
        // and stops, and the label set here replaces the one from the switch.
        if (hour.equals(minute) && hour.equals(sec) && hour.equals("00") && type == 2) {
            tv_start_end.setText("距结束：");
            lin_bg.setBackgroundResource(R.color.home_gray);
            couponDownInterface.runDown();
        } else if (hour.equals(minute) && hour.equals(sec) && hour.equals("00")) {
            switch (type) {
                case 0:
                    // Leaving the before-start phase: reload mSeconds from endTime (which also
                    // restyles for running) and keep ticking.
                    type = 1;
                    mSeconds = initSecondType(startTime, endTime, type) / 1000;
                    // The tick is queued before the decrement but runs later on the handler's
                    // thread, so it reads the decremented value. With endTime 5000, the next tick
                    // shows 4 seconds.
                    mHandler.sendEmptyMessageDelayed(what_count_down_tick, 1000);
                    mSeconds--;
                    // second is 0 here, so runText receives 0 with the new phase 1.
                    couponDownInterface.runText(second * 1000, type);
                    break;
                case 1:
                    // The running phase has reached zero: mark it ended, gray the background and
                    // call runDown. No tick is queued, so the countdown stops.
                    type = 2;
                    lin_bg.setBackgroundResource(R.color.home_gray);
                    couponDownInterface.runDown();
                    break;
            }

        } else {
            // Normal tick: queue the next one a second later, count down, then report what was
            // shown. For example, 59 seconds gives runText(59000, type).
            mHandler.sendEmptyMessageDelayed(what_count_down_tick, 1000);
            mSeconds--;
            couponDownInterface.runText(second * 1000, type);
        }
    }

}
