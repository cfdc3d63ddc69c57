/*
 * Shows a draggable panel in an overlay window through WindowManager: touches move the window by
 * rewriting its LayoutParams, and a touch that ends near where it began is passed to the listener
 * given to setOnClickListener. Records added through appendInfoText collect in one list that backs
 * a FloatSimpleListAdapter, and the clear button empties that list. The toggle button shows or
 * hides the list, the clear button and the search area. Tapping the search area posts the list as
 * a sticky EventBus event and opens a search activity.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.adapter.FloatSimpleListAdapter;
import com.taobao.selvodor.util.ToolsBusinessOutData;
import com.taobao.selvodor.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FloatWindowView extends LinearLayout implements View.OnClickListener {
    /**
     * 悬浮球所在窗口的布局参数
     */
    private WindowManager.LayoutParams mWindowParams;
    /**
     * The same list object is handed to the adapter on every change and is the one posted to
     * EventBus, so appending or clearing here changes what both see.
     */
    private ArrayList<ToolsBusinessOutData> data = new ArrayList<>();
    /**
     * 系统WindowManager，用于实现悬浮窗的叠加
     */
    private WindowManager mWindowManager;
    /**
     * mContentView为该悬浮球布局，使用系统WindowManager来显示该布局在系统窗口
     */
    private View mContentView;

    private Context mContext;

    /**
     * Last touch position in screen space, with y shifted up by the status bar height; read by
     * updateViewPosition.
     */
    private float x;
    private float y;

    /**
     * Offset of the finger inside this view at ACTION_DOWN, subtracted so that the window keeps
     * the same point under the finger while dragging.
     */
    private float mTouchStartX;
    private float mTouchStartY;
    /**
     * Raw screen position at ACTION_DOWN, without the status bar shift, compared with the raw
     * position at ACTION_UP to detect a tap.
     */
    private float mTouchDownRawX;
    private float mTouchDownRawY;

    /**
     * Kept here instead of being passed to the base view, so only onTouchEvent calls it.
     */
    private View.OnClickListener mClickListener;

    private TextView mTipsTv;

    private ListView mInfoLv;
    private TextView mClearButton;
    private FloatSimpleListAdapter adapter;

    private TextView mOpenInfoButton;

    private View mSearchInfoLayout;
    private View mTVIEW;

    /**
     * Only inflates the layout: the window params, the manager and the child references stay null,
     * so dragging and the buttons need the other constructor.
     */
    public FloatWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContentView = LayoutInflater.from(context).inflate(R.layout.float_window_layout, this, true);
    }

    public FloatWindowView(Context context, WindowManager.LayoutParams wmParams) {
        super(context);
        mContext = context;

        mContentView = LayoutInflater.from(context).inflate(R.layout.float_window_layout, this, true);
        mTipsTv = (TextView) mContentView.findViewById(R.id.tips_tv);
        mInfoLv = (ListView) mContentView.findViewById(R.id.info_list_view);

        mClearButton = (TextView) mContentView.findViewById(R.id.clear_info_button);
        mClearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                data.clear();

                adapter.setData(data);
            }
        });
        adapter = new FloatSimpleListAdapter(mContext);
        mInfoLv.setAdapter(adapter);

        mOpenInfoButton = (TextView) mContentView.findViewById(R.id.open_info_button);

        mSearchInfoLayout = mContentView.findViewById(R.id.info_search_layout);
        mWindowParams = wmParams;

        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Needs mOpenInfoButton and mSearchInfoLayout, so it has to run after they are found
        // above.
        setUpListener();

    }

    public void setUpListener(){
        mOpenInfoButton.setOnClickListener(this);
        mSearchInfoLayout.setOnClickListener(this);
    }

    public void setTipsText(String text) {
        mTipsTv.setText(text);
    }

    public void appendInfoText(ToolsBusinessOutData outData) {
        data.add(outData);
        adapter.setData(data);
    }

    public void setView(View view){
        mTVIEW = view;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获取触摸坐标
        x = event.getRawX();

        //status bar height
        int statusBarHeight = Utils.getStatusBarHeight(GlobalConfig.getApplication());
        // Example: a down at view point (20, 30) and screen point (200, 500) with a 50-pixel
        // status bar gives x 200 and y 450, and the window moves to (180, 420).
        y = event.getRawY() - statusBarHeight;
        // 根据触摸事件对当前mFloatView进行行为处理
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();

                mTouchDownRawX = x;
                mTouchDownRawY = event.getRawY();

                break;
            case MotionEvent.ACTION_MOVE:
                // 手指移动
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:// 手指抬起
                updateViewPosition();
                mTouchStartY = mTouchStartX = 0;
                // Both points are raw, so the status bar shift cancels out.
                float distance = distance(event.getRawX(), event.getRawY(), mTouchDownRawX, mTouchDownRawY);
                // distance returns the squared length, so 100 means the finger moved less than 10
                // pixels; such a gesture counts as a click.
                if (distance < 100) {
                    if (mClickListener != null) {
                        mClickListener.onClick(FloatWindowView.this);
                    }
                }
                break;
            default:
                break;
        }
        // Consuming every event, including ACTION_DOWN, keeps the following MOVE and UP events
        // coming to this view.
        return true;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        //强制设为true
        if (!isClickable()) {
            // Makes the view clickable so that it takes touches, even though the listener is never
            // registered with the base view.
            setClickable(true);
        }
        mClickListener = l;
    }

    /**
     * 更新悬浮球在窗口中的位置
     */
    private void updateViewPosition() {
        // 更新浮动窗口位置参数
        mWindowParams.x = (int) (x - mTouchStartX);
        mWindowParams.y = (int) (y - mTouchStartY);
        mWindowManager.updateViewLayout(this, mWindowParams); // 刷新显示

        if(mTVIEW!=null)
            mTVIEW.scrollTo(80,180);
    }

    private float distance(float x1, float y1, float x2, float y2){
        float x
                = x1 - x2;
        float y = y1-y2;

        return (x*x)+(y*y);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.open_info_button){
            // The button's parent must have RelativeLayout params. Removing ALIGN_PARENT_RIGHT on
            // hide and adding it on show moves that container away from or onto the right edge.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)((View)mOpenInfoButton.getParent()).getLayoutParams();
            if(mInfoLv.getVisibility()==View.VISIBLE){
                mInfoLv.setVisibility(View.GONE);
                mClearButton.setVisibility(View.GONE);
                mSearchInfoLayout.setVisibility(View.GONE);

                mOpenInfoButton.setText("显示");
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            }else{
                mInfoLv.setVisibility(View.VISIBLE);
                mClearButton.setVisibility(View.VISIBLE);
                mSearchInfoLayout.setVisibility(View.VISIBLE);

                mOpenInfoButton.setText("隐藏");
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            }
        }else if(viewId == R.id.info_search_layout){
            // Collapses the panel if it is open, then opens the search screen in either case.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)((View)mOpenInfoButton.getParent()).getLayoutParams();
            if(mInfoLv.getVisibility()==View.VISIBLE){
                mInfoLv.setVisibility(View.GONE);
                mClearButton.setVisibility(View.GONE);
                mSearchInfoLayout.setVisibility(View.GONE);

                mOpenInfoButton.setText("显示");
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            }

            gotoToolsSearchActivity();
        }
    }

    private void gotoToolsSearchActivity(){
        // Sticky, so a subscriber that registers after the activity starts still gets the current
        // list.
        EventBus.getDefault().postSticky(data);
        Intent intent = new Intent();
        intent.setClassName(GlobalConfig.getApplication().getPackageName(), "com.taobao.alijk.activity.ToolsSearchActivity");
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GlobalConfig.getApplication().startActivity(intent);
    }
}
