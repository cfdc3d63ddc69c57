/*
 * Hosts a photo editor for the image path passed in the "path" extra, with pen, mosaic, text, crop
 * and rotate modes drawn on an ActionImageView canvas. setupAllEditListener wires the canvas,
 * sticker view, text edit layout, crop view and picker boxes to each other as listeners, so most
 * edits travel between those widgets rather than through the activity. Startup runs in order:
 * onCreate reads the path and wires views, the first window focus sizes the work space, then
 * worker threads save a rotated copy, load it, init the canvas and enter pen mode. Each mode
 * button calls preHide before showing its own panel and passing its mode number (0 to 5) to
 * setMode. Sending writes the output on a worker thread, keeps its path in preferences and returns
 * it under "resultPath"; cancel or back opens a save dialog instead.
 */
package com.alibaba.mobileim.kit.photodeal;

import android.app.ActivityManager;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.kit.photodeal.util.PhotoDealImageLoader;
import com.alibaba.mobileim.kit.photodeal.util.SaveBitmap2File;
import com.alibaba.mobileim.kit.photodeal.widget.ColorPickBox;
import com.alibaba.mobileim.kit.photodeal.widget.CropImageView;
import com.alibaba.mobileim.kit.photodeal.widget.DealCommitDialogFragment;
import com.alibaba.mobileim.kit.photodeal.widget.EditTextActionLayout;
import com.alibaba.mobileim.kit.photodeal.widget.MasicSizePickBox;
import com.alibaba.mobileim.kit.photodeal.widget.StickerView;
import com.alibaba.wxlib.util.IMPrefsTools;
import com.alibaba.wxlib.util.ut.UTWrapper;
import com.briretec.bbclient.android.R;

import java.util.ArrayList;

/**
 * 图片编辑
 */
public class PhotoDealActivity extends FragmentActivity implements View.OnClickListener, NotifyLinkedList.LinkedListOperateListner, CropImageView.CropActiveListener, DealCommitDialogFragment.SaveYesListener {

	/**
	 * Page name passed to every UTWrapper tracking call in this activity.
	 */
	private static final String PAGENAME = "Page_PictureEdit";

	public static final String PATHTAG = "path";

	/**
	 * Key used both for the result intent extra and for the preference written by
	 * saveResultIntoFile.
	 */
	public static final String RESULTPATHTAG = "resultPath";

	/**
	 * Starts as the intent path and is replaced on a worker thread by saveRotatePic with the path
	 * of the saved rotated copy.
	 */
	private String picPath = "";

	
	private TextView titleTextBtn;

	private ActionImageView actionImageView;
	
	private ColorPickBox mColorPickBox, mTextColorPickBox;
	
	private MasicSizePickBox mMasicSizePickBox;
	
	private CropImageView cropImageView;
	
	private EditTextActionLayout editView;
	
	private StickerView stickerView;
	
	private TextView cancleBtn;
	
	private TextView sendBtn;
	
	private Button cropBtn, textBtn, penBtn, pixBtn;
	
	private ImageButton rotateAnticlockwiseBtn, rotateClockwiseBtn; 
	
	private TextView backBtn;
	/**
	 * Cleared by resizeLayout so the layout pass and the image load run only on the first
	 * qualifying focus change.
	 */
	private boolean needToResize = true;
	private RelativeLayout progressLayout;
	private FrameLayout workSpace ;
	private RelativeLayout noPicPartLayout ;
	private LinearLayout rotateAnglePickBox ;
	
	/**
	 * Shared scratch matrix for getRealCropRectF, reset on every use.
	 */
	private Matrix matrix = new Matrix();

	/**
	 * Read from the "fromapp" extra; tracking calls fire only for 1 or 2, and the default 0 turns
	 * them all off.
	 */
	private int appId = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aliwx_photo_deal_activity);
		// checkUrl may call finish on a missing path, but onCreate still goes on; the finish
		// override guards against views that are not yet found.
		checkUrl();
		allFindViewById();
		// Views must be looked up before listeners, pickers and click handlers are attached below.
		setupAllEditListener();
        setupColorPickBox();
        setupMasicSizePickBox();
        
        penBtn.setOnClickListener(this);
        pixBtn.setOnClickListener(this);
        textBtn.setOnClickListener(this);
        cropBtn.setOnClickListener(this);
        cancleBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        rotateAnticlockwiseBtn.setOnClickListener(this);
        rotateClockwiseBtn.setOnClickListener(this);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		if (appId == 2 || appId == 1) {
			UTWrapper.enterPage(this, PAGENAME);
			UTWrapper.controlClick(PAGENAME, "Photo_EditPicture");
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (appId == 2 || appId == 1) {
			UTWrapper.leavePage(this);	
		}
	}
	
	/**
	 * 系统提供测量view宽高的函数
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs once, after the window has real measured sizes, and only while the canvas has not
		// been marked complete.
		if (hasFocus && actionImageView != null && !actionImageView.isComplete() && needToResize) {
			resizeLayout();
			saveRotatePic();
		}
	}

	/**
	 * 调节界面
	 */
	private void resizeLayout() {
		needToResize = false;
		ViewGroup.LayoutParams params = workSpace.getLayoutParams();
		// The measured height is only valid after layout, which is why this runs from
		// onWindowFocusChanged and not onCreate.
		int height = workSpace.getMeasuredHeight();
		int noPicPartHeight = getResources().getDimensionPixelSize(R.dimen.aliwx_photo_deal_no_pic_part_layout_height);
		height = height - noPicPartHeight;
		// Integer division rounds the height down to an even number, e.g. 1001 measured minus 200
		// reserved gives 801, then (801/2)*2 = 800.
		height = (height/2)*2;
		params.height = height;
        workSpace.setLayoutParams(params);
        
        // The canvas gets the same height as the work space so the two stay aligned.
        params = actionImageView.getLayoutParams();
        params.height = height;
        actionImageView.setLayoutParams(params);

	}
	
	/**
	 * 保存旋转后的图片，更新picPath
	 */
	private void saveRotatePic() {
		// File I/O stays off the main thread; picPath is updated here and loadDealingPic then runs
		// on this same worker thread.
		new Thread() {

			public void run() {
				picPath = SaveBitmap2File.saveRotateFile(getApplication(), picPath);
				// 再载入切图
				loadDealingPic();
			};
			
		}.start();
		
	}
	
	/**
	 * 载入编辑图，到actionImageView
	 */
	private void loadDealingPic() {
        // The loader callback only acts on onEnd, once the bitmap has been loaded into the canvas.
        PhotoDealImageLoader.getInstance().loadBitmap(picPath, actionImageView, new PhotoDealImageLoader.LoadListener(){

			@Override
			public void onStart() {
			}

			@Override
			public void onEnd() {
				//显示原图
				new Thread(){
					// init runs on another worker thread, so the canvas is refreshed with
					// postInvalidate and the switch to pen mode is posted back to the UI thread.
					public void run() {
						actionImageView.init(picPath);
						actionImageView.postInvalidate();
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								handlePenBtnClick();
							}
						});
					};
					
				}.start();
				
			}
        	
        });
        
		
	}


	/**
	 * 获取图片url
	 */
	private void checkUrl() {
		picPath = this.getIntent().getStringExtra(PATHTAG);
		// A null or empty path finishes the activity; the rest of onCreate still executes.
		if(TextUtils.isEmpty(picPath)){
			finish();
		}

		appId = getIntent().getIntExtra("fromapp", 0);
	}
	
	
	/**
	 * 初始化各个控件
	 */
	private void allFindViewById() {
		mTextColorPickBox = (ColorPickBox) findViewById(R.id.text_color_pick_box);
		noPicPartLayout = (RelativeLayout) findViewById(R.id.no_pic_part_layout);
		workSpace = (FrameLayout) findViewById(R.id.work_space);
		mColorPickBox = (ColorPickBox) findViewById(R.id.color_pick_box);
		cropImageView = (CropImageView) findViewById(R.id.crop);
		actionImageView = (ActionImageView) findViewById(R.id.main_image);
		editView = (EditTextActionLayout) findViewById(R.id.edit);
		stickerView = (StickerView) findViewById(R.id.stick);
		cancleBtn = (TextView) findViewById(R.id.cancel_button);
		sendBtn = (TextView) findViewById(R.id.send_button);
		penBtn = (Button) findViewById(R.id.deal_pen);
		pixBtn = (Button) findViewById(R.id.deal_pix);
		textBtn = (Button) findViewById(R.id.deal_text);
		cropBtn = (Button) findViewById(R.id.deal_crop);
		titleTextBtn = (TextView) findViewById(R.id.title_text);
		mMasicSizePickBox = (MasicSizePickBox) findViewById(R.id.masic_size_pick_box);
		rotateAnglePickBox = (LinearLayout) findViewById(R.id.rotate_angle_pick_box);
		rotateAnticlockwiseBtn = (ImageButton) findViewById(R.id.rotate_anticlockwise);
		rotateClockwiseBtn = (ImageButton) findViewById(R.id.rotate_clockwise);
		progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
		backBtn = (TextView) findViewById(R.id.back_btn);
	}

	/**
	 * 设置画笔和文字的颜色选择框
	 */
	private void setupColorPickBox() {
		//存储的颜色
        ArrayList<String> arr = new ArrayList<String>();
        // The same ten colors feed both the pen color box and the text color box.
        arr.add("#ffffff");
        arr.add("#141110");
        arr.add("#c8c22e");
        arr.add("#d08827");
        arr.add("#E5322C");
    	arr.add("#c73c7d");
    	arr.add("#842ec5");
    	arr.add("#2f3cc8");
    	arr.add("#2eabc7");
    	arr.add("#2ac83e");
    	
    	mColorPickBox.initByString(arr);
    	mTextColorPickBox.initByString(arr);
	}
	
	/**
	 * 设置马赛克粗细选择框
	 */
	private void setupMasicSizePickBox() {
		// Five selectable mosaic sizes, delivered to the canvas through the size-pick listener
		// added in setupAllEditListener.
		mMasicSizePickBox.init(15, 30, 45, 60, 75);
	}
	
	/**
	 * 设置各操作面板与画布ActionImageview间的通信监听
	 */
	private void setupAllEditListener() {
		//画布将自己缓存中的东西交给textTextActionCache
		actionImageView.setmBackTextActionListener(stickerView);
		//textTextActionCache 通知画布某个textaction被点击编辑
		stickerView.setmTextsControlListener(actionImageView);
		//StickerView 将textaction的数据交给editText编辑
		stickerView.setmBeginAddTextListener(editView);
		//editText编辑结束后交给stickerView
		editView.setmStopAddTextListener(stickerView);
		//画布裁剪旋转动作时，存储的textaction都要变化
		actionImageView.setmCropActionListener(stickerView);
		//画布旋转时，cropView获取旋转角度
		actionImageView.setmCropActionListener(cropImageView);
		//获取操作缓存中的textTextAction,删除某些里面的actions
		actionImageView.setmTextActionCacheQuery(stickerView);
		//获取当前旋转的矩形
		stickerView.setmCurrentRotateRectQuery(actionImageView);
		//各种颜色通过colorpick通知
		mColorPickBox.addColorPickListener(actionImageView);
		// Text color changes go to both the sticker view and the text edit layout so existing and
		// new text match.
		mTextColorPickBox.addColorPickListener(stickerView);
		mTextColorPickBox.addColorPickListener(editView);
		mMasicSizePickBox.addMasicSizePickListener(actionImageView);
		//图片裁剪框点开后，返回一些东西
		cropImageView.setmCropActiveListener(this);
		//操作增删时更新撤销按钮
		actionImageView.setLinkedListOperateListner(this);
	}

	/**
	 * 全局监听，用于一般按钮
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.deal_pen) {
			handlePenBtnClick();
		} else if (id == R.id.deal_pix) {
			handlePixBtnClick();
		} else if (id == R.id.deal_crop) {
			handleCropBtnClick();
		} else if (id == R.id.deal_text) {
			handleTextBtnClick();
		} else if (id == R.id.rotate_clockwise) {
			// Angles are absolute: clockwise adds 90 to the canvas's current angle, and
			// anticlockwise adds 270, a quarter turn the other way as a positive value; from 90
			// these give 180 and 360.
			handleRotateClockwiseBtnClick(actionImageView.mCurrentAngle + 90, cropImageView, stickerView);
		} else if (id == R.id.rotate_anticlockwise) {
			handleRotateAntiClockwiseBtnClick(actionImageView.mCurrentAngle + 270, cropImageView, stickerView);
		} else if (id == R.id.send_button) {
			handleSendBtnClick();
		} else if (id == R.id.cancel_button) {
			handleCancelBtnClick();
		} else if (id == R.id.back_btn) {
			handleBackBtnClick();
		}
	}


	/**
	 * 处理撤销按钮的点击事件
	 */
	private void handleBackBtnClick() {
		// Unlike the other handlers, undo is tracked only for appId 2.
		if (appId == 2) {
			UTWrapper.controlClick(PAGENAME, "Button_点击撤回");
		}

		// Undo is ignored until the canvas has finished loading; back() removes an action, and the
		// resulting notifyremove refreshes the button look.
		if(actionImageView.isComplete()){
			actionImageView.back();
			if(cropImageView.getVisibility() == View.VISIBLE){
				//do nothing
			}
		}
	}
	
	/**
	 * 处理返回事件
	 */
	@Override
	public void onBackPressed() {
		// The hardware back key goes through the same save-or-discard dialog as the cancel button.
		handleCancelBtnClick();

	}

	/**
	 * 处理取消编辑按钮点击事件
	 * 构造一个对话框将要询问是否存储
	 */
	private void handleCancelBtnClick() {
		if (appId == 2 || appId == 1) {
			UTWrapper.controlClick(PAGENAME, "Photo_EditPicture_Back");
		}

		// Any dialog already shown under the same tag is removed in this transaction, so repeated
		// presses leave a single dialog.
		FragmentTransaction mFragTransaction = getFragmentManager().beginTransaction(); 
		Fragment fragment = getFragmentManager().findFragmentByTag("dialogFragment");
		if (fragment != null)
			mFragTransaction.remove(fragment);
		
		DealCommitDialogFragment dialogFragment = new DealCommitDialogFragment(); 
		dialogFragment.show(mFragTransaction,"dialogFragment");
		// The dialog reports its choice through onSave on this activity.
		dialogFragment.setSaveYesListener(this);
	}
	
    /**
     * 文字按钮
     */
    private void handleTextBtnClick() {
		if (appId == 2 || appId == 1) {
			UTWrapper.controlClick(PAGENAME, "Photo_EditPicture_AddWord");
		}

    	// Like the other mode handlers, clicks are ignored until the canvas reports complete.
    	if(actionImageView.isComplete()){
    		preHide();
    		actionImageView.setCropIng(false);
    		textBtn.setSelected(true);
    		titleTextBtn.setText("文字");
    		actionImageView.setMode(3);
    		stickerView.setVisibility(View.VISIBLE);
    		mTextColorPickBox.setVisibility(View.VISIBLE);
    		// The canvas is disabled while the sticker view is shown for text editing; the next
    		// preHide re-enables it.
    		actionImageView.setEnabled(false);
    		actionImageView.invalidate();
    	}
	}

	/**
	 * 马赛克按钮
	 */
	private void handlePixBtnClick() {
		if (appId == 2 || appId == 1) {
			UTWrapper.controlClick(PAGENAME, "Photo_EditPicture_Mosaic");
		}

    	if(actionImageView.isComplete()){
    		preHide();
    		actionImageView.setCropIng(false);
    		pixBtn.setSelected(true);
    		titleTextBtn.setText("马赛克");
    		mMasicSizePickBox.setVisibility(View.VISIBLE);
    		// Mode 2 is mosaic; the chosen size reaches the canvas through the mosaic size box.
    		actionImageView.setMode(2);
    		actionImageView.invalidate();
    	}
	}

	/**
	 * 画笔按钮
	 */
	private void handlePenBtnClick() {
		if (appId == 2 || appId == 1) {
			UTWrapper.controlClick(PAGENAME, "Photo_EditPicture_Mark");
		}

    	if(actionImageView.isComplete()){
    		preHide();
    		actionImageView.setCropIng(false);
    		penBtn.setSelected(true);
    		titleTextBtn.setText("画笔");
    		mColorPickBox.setVisibility(View.VISIBLE);
    		// Mode 1 is pen; this is also the mode entered automatically after the picture loads.
    		actionImageView.setMode(1);
    		actionImageView.invalidate();
    	}
	}

	/**
	 * 处理裁剪按钮
	 */
	private void handleCropBtnClick() {
		if (appId == 2 || appId == 1) {
			UTWrapper.controlClick(PAGENAME, "Photo_EditPicture_Cut");
		}

		//先隐藏
    	if(actionImageView.isComplete()){
    		preHide();
    		//申请激活裁剪
    		cropImageView.unActive();
    		cropBtn.setSelected(true);
    		//告诉画布，暂时不能画
    		actionImageView.setCropIng(true);
    		//设置裁剪框
    		cropImageView.setRatioCropRect(actionImageView.getRealCurrentRotateRectF(), -1.0F);
    		cropImageView.setVisibility(View.VISIBLE);
    		rotateAnglePickBox.setVisibility(View.VISIBLE);
    		actionImageView.invalidate();
    	}		
	}
	
	/**
	 * 顺时针旋转，cropImageView和actionImageView同时做出动作
	 */
	private void handleRotateClockwiseBtnClick(final float angle, final CropImageView cropImageView, final StickerView stickerView) {
    	if(actionImageView.isComplete()){
    		// Mode 5 is set during rotation; the canvas turns to the given absolute angle and
    		// updates the crop view and sticker view with it.
    		actionImageView.setMode(5);
    		actionImageView.rotate(angle, cropImageView, stickerView);
    	    // Called from onClick on the UI thread, so this runs right away and re-enters crop
    	    // mode with a box matching the new rotation.
    	    this.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					handleCropBtnClick();
				}
			});
    	  }		
	}
	/**
	 * 逆时针旋转，cropImageView和actionImageView同时做出动作
	 */
	private void handleRotateAntiClockwiseBtnClick(final float angle, final CropImageView cropImageView, final StickerView stickerView) {
    	if(actionImageView.isComplete()){
    		actionImageView.setMode(5);
    		actionImageView.rotate(angle, cropImageView, stickerView);
    	    this.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					handleCropBtnClick();
				}
			});
    	}	
	}

	private void handleSendBtnClick() {
		// In crop mode (4) the send button reads "裁剪" and applies the crop; in every other mode it
		// sends the picture.
		switch (actionImageView.getMode()) {
		case 4:
			crop();
			break;
		default:
			sendDealedPic();
		}
	}

	/**
	 * 执行裁剪，之后重新进入裁剪状态
	 */
	private void crop() {
		// Applies only when the crop box is active, i.e. after onCropActive has fired.
		if(actionImageView.isComplete() && cropImageView.isActived()){
			cropImageView.unActive();
    		RectF cropRectF = cropImageView.getCropRect();
    		//换算成画布上的真实裁剪区域
    		cropRectF = getRealCropRectF(cropRectF);
    		actionImageView.crop(cropRectF);
    		//回到普通模式
    		actionImageView.setMode(0);
    		cropImageView.setVisibility(View.GONE);
    		sendBtn.setText("发送");
    		//按下crop按钮，恢复各种功能
    		handleCropBtnClick();
			preHide();
			//申请激活裁剪
			cropImageView.unActive();
			cropBtn.setSelected(true);
			//设置裁剪框, 基于上次裁剪的结果
			RectF rectF = actionImageView.getCurrentCropRotateRectF(cropRectF);
			cropImageView.setRatioCropRect(rectF, -1.0F);
			cropImageView.setVisibility(View.VISIBLE);
			rotateAnglePickBox.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 以画布中心缩放裁剪框
	 * @param cropRectF
	 * @return
	 */
	private RectF getRealCropRectF(RectF cropRectF) {
		matrix.reset();
		// Scales the rect in place about the canvas center and returns the same object, e.g. on a
		// 1000x800 canvas a left edge of 100 becomes 500 + (100 - 500) * 1.110223 ≈ 55.9, and a
		// right edge of 900 becomes about 944.1.
		float scale = 1.110223F;
		matrix.postScale(scale, scale, actionImageView.mWidth/2F, actionImageView.mHeight/2F);
		matrix.mapRect(cropRectF);
		return cropRectF;
	}
	/**
	 * 发送修改后的图片
	 */
	private void sendDealedPic() {
		if (appId == 2 || appId == 1) {
			UTWrapper.controlClick(PAGENAME, "Photo_SendPicture");
		}

		preHide();
		actionImageView.setCropIng(false);
		progressLayout.setVisibility(View.VISIBLE);
		// Mode 0 leaves any editing mode so the canvas is redrawn without mode-specific overlays
		// before output.
		actionImageView.setMode(0);
		actionImageView.postInvalidate();


		// The 300 ms delay on the canvas's queue lets the invalidate posted just above run before
		// the worker starts output.
		actionImageView.postDelayed(new Runnable() {
			@Override
			public void run() {
				startSendThread();
			}
		}, 300);

	}


	private void startSendThread() {
		WxLog.i("PhotoDealActivity", "startsend");
		new Thread(){
			public void run() {
				WxLog.i("PhotoDealActivity", "sendthread");
				// Output runs on a worker thread; an empty path means it failed, so a toast is
				// shown and the activity stays open.
				String respath = actionImageView.output();
				if(TextUtils.isEmpty(respath)){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(PhotoDealActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
						}
					});
				}else{
					// The result path is also kept in preferences, so it is available apart from
					// the result intent.
					saveResultIntoFile(respath);
					Intent intent = new Intent();
					intent.putExtra(RESULTPATHTAG, respath);
					WxLog.i("PhotoDealActivity", respath+"");
					
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressLayout.setVisibility(View.GONE);
						}
					});
					
					// setResult and finish are called from the worker thread after the progress
					// overlay is hidden on the UI thread.
					setResult(RESULT_OK, intent);
					finish();
				}
			};
		}.start();
	}
	
	/**
	 * 输出结果存下，防止发不出去
	 * @param value
	 */
	private void saveResultIntoFile(String value) {
		// commit writes synchronously; onSave(false) uses this to overwrite the stored path with
		// an empty string.
		SharedPreferences.Editor editor = IMPrefsTools.getDefaultPreferences(getApplication()).edit();
		editor.putString(RESULTPATHTAG, value);
		editor.commit();
	}
	

	/**
	 * 进入一个工作窗口前需要预隐藏操作面板
	 */
	private void preHide(){
		//取消各按钮选中状态
		sendBtn.setText("发送");
		penBtn.setSelected(false);
		pixBtn.setSelected(false);
		textBtn.setSelected(false);
		cropBtn.setSelected(false);
		stickerView.setVisibility(View.GONE);
		cropImageView.setVisibility(View.GONE);
		actionImageView.setEnabled(true);
		mColorPickBox.setVisibility(View.GONE);
		mTextColorPickBox.setVisibility(View.GONE);
		rotateAnglePickBox.setVisibility(View.GONE);
		mMasicSizePickBox.setVisibility(View.GONE);
		// Mode is checked before it is reset to 0 at the end, so text being edited is finished
		// first.
		if(actionImageView.getMode() == 3){
			editView.notifyFinishEdit();
			stickerView.setVisibility(View.GONE);
		}
		// The sticker view's state is cleared against the canvas on every mode change.
		stickerView.clearState(actionImageView);
		actionImageView.setMode(0);
	}

	/**
	 * 对话框选择后的回调：
	 * 不保存则直接退出，保存则输出图片后提示保存位置并退出
	 */
	@Override
	public void onSave(boolean isSave) {
		// Discarding stores an empty result path and leaves without output; saving writes the
		// picture first.
		if (!isSave) {
			saveResultIntoFile("");
			finish();
		}else{
			progressLayout.setVisibility(View.VISIBLE);
			new Thread(){
				public void run() {
					// Output runs off the UI thread; the toast showing the saved path, hiding the
					// progress overlay and finish are posted back to it.
					final String respath = actionImageView.output();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(PhotoDealActivity.this, "图片保存在\n" + respath, Toast.LENGTH_SHORT).show();
							progressLayout.setVisibility(View.GONE);
							finish();
						}
					});
					
				}
			}.start();
		}
	}


	/**
	 * 摧毁时结束操作画面，并延时结束进程
	 */
	@Override
	protected void onDestroy() {
		// Marks the canvas incomplete, so the handlers that check isComplete ignore later clicks.
		actionImageView.setComplete(false);
		// One second after destroy, background processes of this package are killed and the JVM
		// exits, ending the whole app process.
		new Handler(getMainLooper()).postDelayed(new Runnable() {
	        @Override
	        public void run() {
	        	WxLog.i("PhotoDealActivity", "执行死亡");
	        	// Any Throwable from the kill call is caught so System.exit still runs.
	        	try{
	            ActivityManager activityMgr= (ActivityManager) getSystemService(ACTIVITY_SERVICE);  
		        activityMgr.killBackgroundProcesses(getPackageName());  
	        	}catch(Throwable e){
	        		e.printStackTrace();
	        	}
	            System.exit(0);
	        };
	    }, 1000);
		super.onDestroy();
	}
	
	
	@Override
	public void finish() {
		// checkUrl may finish before the views are looked up
		if (actionImageView != null) {
			actionImageView.setComplete(false);
		}
		super.finish();
	}


	/**
	 * 当前状态已经进入了裁剪状态
	 */
	@Override
	public void onCropActive() {
		// Called by the crop view once its box is active; from now on the send button applies the
		// crop through handleSendBtnClick.
		sendBtn.setText("裁剪");
		actionImageView.setMode(4);
	}

	@Override
	public void notifyAdd() {
		// With no recorded actions the undo button shows its pressed drawable, otherwise the
		// normal one; notifyremove applies the same rule.
		if(actionImageView.getActionsCount() == 0){
			backBtn.setBackgroundResource(R.drawable.aliwx_photo_deal_back_btn_press);
		}else{
			backBtn.setBackgroundResource(R.drawable.aliwx_photo_deal_back_btn);
		}
	}


	@Override
	public void notifyremove() {
		if(actionImageView.getActionsCount() == 0){
			backBtn.setBackgroundResource(R.drawable.aliwx_photo_deal_back_btn_press);
		}else{
			backBtn.setBackgroundResource(R.drawable.aliwx_photo_deal_back_btn);
		}
	}
	
	private void initUserTrack(String page) {
	}



}
