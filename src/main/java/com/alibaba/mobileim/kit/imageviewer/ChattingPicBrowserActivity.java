/*
 * Shows a grid of chat pictures and videos passed in through the intent and returns the tapped
 * item's position to the caller. parseIntent reads the serialized BrowserPicInfo list stored under
 * PICLIST. The list goes to the adapter with the same column count the grid layout manager uses. A
 * tap reaches onClick(View, int) through the adapter's listener, which sets RESULT_OK with the
 * position under POSITION and closes the activity, so the result is only useful to a caller that
 * started it for a result.
 */
package com.alibaba.mobileim.kit.imageviewer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.mobileim.kit.common.IMBaseActivity;
import com.briretec.bbclient.android.R;
import com.taobao.qui.component.titlebar.CoTitleBar;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 聊天图片浏览页
 */
public class ChattingPicBrowserActivity extends IMBaseActivity implements View.OnClickListener, ChattingPicBrowserRecyclerViewAdapter.OnItemClickListener {
    private CoTitleBar coTitleBar;
    private RecyclerView chattingPicListRecyclerView;
    private ChattingPicBrowserRecyclerViewAdapter mAdapter;
    private ArrayList<BrowserPicInfo> picList;
    public static final String PICLIST = "picinfo";
    public static final String POSITION = "position";
    public static final int REQUEST_CODE = 1001;
    /**
     * Passed both to the GridLayoutManager and to the adapter, which sizes its cells from it, so
     * the two must stay equal.
     */
    private int spanCount = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!parseIntent()){
            finish();
        }
        setContentView(R.layout.aliwx_activity_chatting_pic_browser);
        allFindViewById();
        coTitleBar.setTitle("聊天文件");
        chattingPicListRecyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        chattingPicListRecyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        mAdapter = new ChattingPicBrowserRecyclerViewAdapter(this,picList,spanCount,this);
        chattingPicListRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns false when the intent or its PICLIST extra is absent; the cast takes the extra to be
     * an ArrayList of BrowserPicInfo.
     */
    private boolean parseIntent(){
        Intent intent = getIntent();
        if(intent != null && intent.getSerializableExtra(PICLIST) != null){
            picList = (ArrayList<BrowserPicInfo>) intent.getSerializableExtra(PICLIST);
            return  true;
        }
        return false;
    }

    private void allFindViewById() {
        coTitleBar = (CoTitleBar) findViewById(R.id.cotitle);
        chattingPicListRecyclerView = (RecyclerView) findViewById(R.id.chatting_pic_list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
                break;
        }
    }

    @Override
    public void onClick(View view, int position) {
        Intent intent = new Intent();
        // The position is the adapter index of the tapped cell, which is also its index in
        // picList.
        intent.putExtra(POSITION,position);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Serializable so a list of these can travel as an intent extra; the adapter reads the
     * package-private fields directly and formats playTime as seconds.
     */
    public static class BrowserPicInfo implements Serializable{
       String picUrl;
       boolean isVideo;
       int playTime = 0;
       int position;

       public BrowserPicInfo(String picUrl, boolean isVideo, int playTime, int position) {
           this.picUrl = picUrl;
           this.isVideo = isVideo;
           this.playTime = playTime;
           this.position = position;
       }
    }
}
