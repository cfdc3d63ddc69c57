/*
 * Shows an optional splash advertisement and reports through Callback.finish when the splash
 * should end. init stores the callback and registers on EventBus. The host then posts an overall
 * timeout with sendWaitSplashTimeOut and asks for the advertise wait with setAdvertiseWaitTime,
 * both as messages on mHandler. An AdvertiseEvent of type 6 with a bitmap shows the image with a
 * skip countdown, after which the timeouts do nothing because needShowAdvertise is set.
 * clearAdvertise unregisters from EventBus and drops pending messages.
 */
package com.taobao.selvodor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.utils.AdvertiseEvent;
import com.taobao.diandian.util.SafeHandler;
import com.taobao.diandian.util.TaoLog;

import de.greenrobot.event.EventBus;

/**
 * 在Splash时加载并显示广告
 */
public class AdvertiseSplashView extends RelativeLayout implements Handler.Callback {
    public static final String TAG = "AdvertiseSplashView";
    public static final String TAG2 = "AdvertiseSplashView2";
    public static final int WAIT_SPLASH_TIME_OUT = 0;
    public static final int WAIT_ADVERTISE_READY = 1;
    public static final int ADVERTISE_JUMP_TIMER = 2;
    public static final int SET_ADVERTISE_WAIT_TIME = 3;
    public static final int TIMER_ADVERTISE_JUMP_UPDATE_MS = 1000;

    /**
     * Set once a ready event arrives; both timeout messages check it and only end the splash while
     * it is false.
     */
    private boolean needShowAdvertise = false;
    /**
     * Seconds left on the skip countdown, decremented by each ADVERTISE_JUMP_TIMER tick.
     */
    private int advertiseTimeJumpTime = 3;
    private TextView timerTextView;
    private String jumpStr="";
    private Callback callback;
    /**
     * Constructed with this view as its Handler.Callback, so the what codes above are dispatched
     * in handleMessage.
     */
    @SuppressLint("HandlerLeak")
    private SafeHandler mHandler = new SafeHandler(this);

    public AdvertiseSplashView(Context context) {
        super(context);
        initView();
    }

    public AdvertiseSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AdvertiseSplashView(Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated into this layout itself, so the ids looked up later resolve among its children.
        LayoutInflater.from(getContext()).inflate(R.layout.selvodor_advertise_splash, this);
    }

    public void init(Callback callback) {
        this.callback = callback;
        // Events are only received after init; greenrobot delivers onEventMainThread on the main
        // thread, so it can touch views directly.
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(AdvertiseEvent event) {
        TaoLog.Logd(TAG2, "onEventMainThread event: " + event);
        if (event == null ) {
            return;
        }

        switch (event.type) {
            case 6: // 本地广告已就绪
                // Set before the bitmap check, so even a null bitmap stops the timeouts from
                // ending the splash; that path ends it itself through finish.
                needShowAdvertise = true;
                Bitmap bitmap = event.bitmap;
                FrameLayout splashAdvertiseBottomLayout = (FrameLayout) findViewById(R.id.selvodor_advertise_bottom_layout);
                ImageView splashAdvertiseLayout = (ImageView) findViewById(R.id.aljk_splash_advertise);
                if (bitmap != null) {
                    splashAdvertiseLayout.setImageBitmap(bitmap);
                    AdvertiseListener advertiseListener = new AdvertiseListener();
                    timerTextView = (TextView)findViewById(R.id.advertise_timer);
                    // 显示跳过时间
                    jumpStr = getResources().getString(R.string.selvodor_advertise_jump);
                    String text = jumpStr + " "+advertiseTimeJumpTime + "S";
                    timerTextView.setText(text);
                    timerTextView.setVisibility(View.VISIBLE);
                    splashAdvertiseBottomLayout.setVisibility(View.VISIBLE);
                    splashAdvertiseLayout.setOnClickListener(advertiseListener);
                    timerTextView.setOnClickListener(advertiseListener);
                    if (event.info != null) {
                        // The action stored as the image's tag is read back as the jump URL on
                        // click; without info the tag stays null and a click only ends the splash.
                        splashAdvertiseLayout.setTag(event.info.action);
                    }

                    sendAdvertiseTimeMessage();
                    // The wait-for-ready timeout is dropped once the ad is shown;
                    // WAIT_SPLASH_TIME_OUT may still fire but is ignored because needShowAdvertise
                    // is true.
                    mHandler.removeMessages(WAIT_ADVERTISE_READY);
                    splashAdvertiseLayout.setVisibility(View.VISIBLE);
                } else {
                    TaoLog.Logd(TAG2, "Bitmap is null");
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发给UI更新跳过广告时间
     */
    private void sendAdvertiseTimeMessage() {
        // Each tick schedules the next one second later, so the countdown is a chain of single
        // delayed messages rather than a repeating timer.
        Message msg = Message.obtain();
        msg.what = ADVERTISE_JUMP_TIMER;
        mHandler.sendMessageDelayed(msg, TIMER_ADVERTISE_JUMP_UPDATE_MS);
    }

    /**
     * 超时进入主页面, 单位毫秒
     */
    public void sendWaitSplashTimeOut(long timeMS) {
        Message msg = mHandler.obtainMessage();
        msg.what = WAIT_SPLASH_TIME_OUT;
        mHandler.sendMessageDelayed(msg, timeMS);
    }

    /**
     * 设置等待广告就绪的时间
     */
    public void setAdvertiseWaitTime() {
        Message msg = Message.obtain();
        msg.what = SET_ADVERTISE_WAIT_TIME;
        // Sent rather than called directly, so the preference read and the scheduling run when
        // mHandler processes the message.
        mHandler.sendMessage(msg);
    }

    /**
     * 等待广告就绪，超时后结束
     */
    private void waitForAdvertiseReady() {
        // 读取等待广告时间，时间单位毫秒
        SharedPreferences settings = getContext().getSharedPreferences("advertise_preference", 0);
        // A missing key also yields 0, so both an absent and a stored 0 value fall back to the
        // default.
        long has_set_advertise_time = settings.getLong("splash_wait_advertise_time_ms", 0);
        TaoLog.Logd(TAG2, "savedWaitTime: "+has_set_advertise_time);
        if (has_set_advertise_time == 0) {
            // 默认配置在1000ms
            has_set_advertise_time = 1000L;
        }
        TaoLog.Logd(TAG2, "set wait advertise time(ms): " + has_set_advertise_time);
        Message msg = Message.obtain();
        msg.what = WAIT_ADVERTISE_READY;
        mHandler.sendMessageDelayed(msg, has_set_advertise_time);
    }

    private class AdvertiseListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.advertise_timer) { // 跳过
                TaoLog.Logd(TAG, "onClick doInited2");
                finish();
            } else if (id == R.id.aljk_splash_advertise) { // 广告图片
                // The splash is ended before the URL is opened, so the link opens after
                // Callback.finish has been called.
                finish();
                String jumpUrl = (String)v.getTag();
                TaoLog.Logd(TAG, "onClick jumpUrl: " + jumpUrl);

                if (!TextUtils.isEmpty(jumpUrl)) {
                    Util.openSelvodor(getContext(), jumpUrl, false);
                }
            }
        }
    }

    /**
     * 停止广播、消息监听
     */
    public void clearAdvertise() {
        TaoLog.Logd(TAG2, "clearAdvertise");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (mHandler != null) {
            // Passing null removes every pending message and callback, stopping the countdown and
            // both timeouts.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void finish() {
        if (callback != null) {
            callback.finish();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        TaoLog.Logd(TAG2, "handleMessage msg.what: "+msg.what);
        switch (msg.what) {
            case WAIT_SPLASH_TIME_OUT:
            case WAIT_ADVERTISE_READY:
                // 等待的图片超时，则广告不显示。
                if (!needShowAdvertise) {
                    TaoLog.Logd(TAG, "doInited1");
                    finish();
                }
                break;
            case ADVERTISE_JUMP_TIMER:
                // Starting from 3, ticks at 1 s, 2 s and 3 s show 2S, 1S and then 0S; the third
                // tick calls finish instead of scheduling another.
                advertiseTimeJumpTime--;
                TaoLog.Logd(TAG2, "advertiseTimeJumpTime: "+advertiseTimeJumpTime);
                if (advertiseTimeJumpTime == 0) {
                    finish();
                } else {
                    sendAdvertiseTimeMessage();
                }
                TaoLog.Logd(TAG2, "timerTextView: " + timerTextView);

                if (timerTextView != null) {
                    String text = jumpStr + " " + advertiseTimeJumpTime + "S";
                    timerTextView.setText(text);
                }
                break;
            case SET_ADVERTISE_WAIT_TIME:
                waitForAdvertiseReady();
                break;
            default:
                // Unknown what codes end the splash rather than being ignored.
                TaoLog.Logd(TAG, "doInited4");
                finish();
                break;
        }
        return true;
    }

    public interface Callback {
        void finish();
    }
}
