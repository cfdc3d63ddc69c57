/*
 * Lets the user draw over a captured screenshot, then sends it with a typed description as a bug
 * report. onCreate wraps the bitmap from DoScreenShot in a HandWriteView; if there is no usable
 * bitmap, the activity closes. The first press of send writes the annotated view back to the
 * screenshot path and opens the commit panel. A second press, while the panel is shown, starts the
 * image upload. Upload and request callbacks are posted to uiHandler, which sends the bug request
 * and shows toasts on the main thread. The employee ID persists in SharedPreferences; the typed
 * detail is kept only in memory until a send clears it.
 */
package com.tmall.wireless.screenshotfeedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.briretec.bbclient.android.R;
import com.taobao.tao.log.TLog;
import com.tmall.wireless.screenshotfeedback.dialog.CommitBugDialogMgr;
import com.tmall.wireless.screenshotfeedback.network.SsFdbkBugCreateRequest;
import com.tmall.wireless.screenshotfeedback.network.SsFdbkBugCreateRequestData;
import com.tmall.wireless.screenshotfeedback.settings.FeedbackSettings;
import com.tmall.wireless.screenshotfeedback.view.HandWriteView;
import com.tmall.wireless.screenshotfeedback.view.IconFontTextView;
import com.tmall.wireless.screenshotfeedback.view.TuyaPainterView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

import org.json.JSONArray;

public class ScreenShotActivity extends Activity implements View.OnTouchListener {

	/**
	 * Message "what" codes that uiHandler uses to tell the three callback outcomes apart; the
	 * values 0, 1 and 2 only need to be distinct.
	 */
	private int BUG_COMMIT_RESPONSE = 0;
	private int PIC_UPLOAD_SUCCESS = 1;
	private int PIC_UPLOAD_FAILED = 2;
	/**
	 * Business code attached to every UploadFileInfo passed to FileUploadMgr.
	 */
	private String UPLOAD_FILE_BIZCODE = "tmallfun";


	/**
	 * Static so it can be read without an instance; onCreate replaces it with the class name of
	 * the running component.
	 */
	public static String CLASS_NAME = "com.tmall.wireless.screenshotfeedback.ScreenShotActivity";

	private LinearLayout handWriteContainer;//画布容器
	private LinearLayout commitDialogContainer;//提交对话框容器
	private LinearLayout tuyaControlContainer;//涂鸦控制视图容器
	private RelativeLayout bottomContainer;//底部功能区
	private RelativeLayout titleContainer;//顶部功能区
	private TextView titleBackView;
	private TextView titleTextView;
	private TextView titleSendView;
	private Spinner titleSpinner;
	private LinearLayout titleSpinnerContainer;
	private LinearLayout bugKindContainer;
	private Spinner bugKindSpinner;
	private IconFontTextView bottomColorView;
	private IconFontTextView bottomWenziView;
	private IconFontTextView bottomClearView;
	private EditText employeeIdEdit;
	private EditText bugDetailEdit;

	private View ll_tips;
	private TextView tv_projectname;
	private View tv_employidtip;
	private View v_advanceheadline;

	/**
	 * Saved project settings from FeedbackSettings; when present they take precedence over
	 * FeedbackOverallMgr values in uploadDataToKelude, and the clear button sets it to null.
	 */
	private FeedbackSettings.FeedbackAdvanceInfo mFeedbackAdvanceInfo;


	private HandWriteView handWriteView=null;//画布

	/**
	 * Snapshot of the panel's text fields, refreshed when the panel is hidden, so a detail draft
	 * survives closing and reopening the panel.
	 */
	private String employeeIdStr = "";
	private String bugDetailStr = "";

	/**
	 * Palette shown by addTuyaColorControlView, filled in onCreate with six colour resources; it
	 * stays empty if onCreate finishes early.
	 */
	private ArrayList<Integer> paintColors = new ArrayList<Integer>();

	/**
	 * SharedPreferences file and key under which saveUserInfo stores the last employee ID and
	 * showCommitDialog reads it back.
	 */
	private final String EMPLOYEE_ID = "employeeId";
	private final String COMMIT_BUG_INFO = "commit_bug_info";
	private SsFdbkBugCreateRequestData uploadData;
	private SsFdbkBugCreateRequest uploadRequest;
	private String TAG = "ScreenShotActivity";

	/**
	 * Pen colour currently selected; the palette compares it with equals to mark the matching
	 * swatch.
	 */
	private Integer currentColor = Color.RED;
	/**
	 * True only while the built-in commit panel is visible; it decides whether the send button
	 * uploads or opens the panel.
	 */
	private boolean dialogIsShow = false;//记录对话框是否展示

	/**
	 * Labels of the title spinner; onItemSelected matches the chosen text against them to switch
	 * between simple and professional mode.
	 */
	private static final String SIMPLE_VERSION_FEEDBACK = "简单反馈";
	private static final String PROFESSIONAL_VERSION_FEEDBACK = "专业反馈";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tracks the open event before the layout is inflated, so it is recorded even if the
		// activity then finishes for lack of a screenshot.
		FeedbackOverallMgr.addUserTrack("open");
		super.onCreate(savedInstanceState);
		CLASS_NAME = getComponentName().getClassName();
		setContentView(R.layout.screenshot_feedback_screenshot_activity);
		
		// Views must be found before initViewColor and addClickListeners, because both dereference
		// the fields that findViews fills.
		findViews();
		initViewColor();
		addClickListeners();
		
		//初始化交互数据
		mFeedbackAdvanceInfo = FeedbackSettings.getAdvanceFeedBack(this);

		if(FeedbackOverallMgr.getInstance().isTitleUseSpinner()){
			titleTextView.setVisibility(View.GONE);
			titleSpinnerContainer.setVisibility(View.VISIBLE);
			initTitleSpinner();
		}else{
			titleTextView.setVisibility(View.VISIBLE);
			titleSpinnerContainer.setVisibility(View.GONE);
		}
		
		if(FeedbackOverallMgr.getInstance().BUG_KIND_SELECTABLE){
			bugKindContainer.setVisibility(View.VISIBLE);
			initBugKindSpinner();
		}else{
			bugKindContainer.setVisibility(View.GONE);
		}
		
		// Without a non-recycled screenshot there is nothing to annotate, so the else branch
		// closes the activity and none of the drawing or upload state is created.
		Bitmap screenShot = DoScreenShot.getScreenshotBitmap();
		if(screenShot!= null && !screenShot.isRecycled()){
			//初始化画布
			handWriteView = new HandWriteView(this,screenShot);
			// The activity listens to touches on the canvas only to hide and show the bars; see
			// onTouch.
			handWriteView.setOnTouchListener(this);
			handWriteContainer.addView(handWriteView);
			
			paintColors.add( getResources().getColor(R.color.screenshot_color1));
			paintColors.add( getResources().getColor(R.color.screenshot_color2));
			paintColors.add( getResources().getColor(R.color.screenshot_color3));
			paintColors.add( getResources().getColor(R.color.screenshot_color4));
			paintColors.add( getResources().getColor(R.color.screenshot_color5));
			paintColors.add( getResources().getColor(R.color.screenshot_color6));
			
			
			// Starts with the first palette colour, so it is the one preselected when the palette
			// opens.
			currentColor = getResources().getColor(R.color.screenshot_color1);
			bottomColorView.setTextColor(currentColor);
			
			// The request objects are created once per activity and reused for every send.
			uploadData = new SsFdbkBugCreateRequestData();
			uploadRequest = new SsFdbkBugCreateRequest();
			uploadData.setPageName(FeedbackOverallMgr.getInstance().feedbackPageName);
		}else{
			finish();
		}
	}

	private void initViewColor() {
		// Title and bottom bars share one background colour, and all their icons share one
		// foreground colour, from FeedbackOverallMgr.
		titleContainer.setBackgroundColor(FeedbackOverallMgr.getInstance().TITLE_AND_ICON_BACKGROUND_COLOR);
		titleTextView.setText(FeedbackOverallMgr.getInstance().TITLE);
		bottomContainer.setBackgroundColor(FeedbackOverallMgr.getInstance().TITLE_AND_ICON_BACKGROUND_COLOR);

		titleBackView.setTextColor(FeedbackOverallMgr.getInstance().TITLE_AND_ICON_COLOR);
		titleSendView.setTextColor(FeedbackOverallMgr.getInstance().TITLE_AND_ICON_COLOR);//发送
		// The selected-colour icon starts in the theme colour; onCreate then recolours it with the
		// first pen colour.
		bottomColorView.setTextColor(FeedbackOverallMgr.getInstance().TITLE_AND_ICON_COLOR);//选中的颜色
		bottomWenziView.setTextColor(FeedbackOverallMgr.getInstance().TITLE_AND_ICON_COLOR);//弹出框
		bottomClearView.setTextColor(FeedbackOverallMgr.getInstance().TITLE_AND_ICON_COLOR);//清除
	}

	/**
	 * Rebuilds the palette from scratch on each call, one TuyaPainterView per entry in
	 * paintColors. Clicking a swatch deselects all the others through the shared painterViews
	 * list, then sets that swatch's colour as the pen colour on handWriteView and on the bottom
	 * icon.
	 */
	private void addTuyaColorControlView(){
		final ArrayList<TuyaPainterView> painterViews = new ArrayList<TuyaPainterView>();
		// Clearing first keeps repeated taps on the colour button from stacking duplicate
		// swatches.
		tuyaControlContainer.removeAllViews();
		for(int i=0;i<paintColors.size();i++){
			tuyaControlContainer.setVisibility(View.VISIBLE);

			TuyaPainterView painterView = new TuyaPainterView(ScreenShotActivity.this, paintColors.get(i));
			if(currentColor.equals(paintColors.get(i))){
				painterView.setIsSelected(true);
			}
			tuyaControlContainer.addView(painterView);
			painterViews.add(painterView);
			painterView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for(TuyaPainterView tv:painterViews){
						tv.setIsSelected(false);
					}
					((TuyaPainterView)v).setIsSelected(true);
					// Assumes handWriteView exists; the palette can only open after onCreate has
					// created the canvas.
					handWriteView.color = ((TuyaPainterView)v).getColor();
					currentColor = handWriteView.color;
					bottomColorView.setTextColor(currentColor);
				}
			});
		}
	}

	private void findViews() {
		handWriteContainer = (LinearLayout) findViewById(R.id.screenshot_activity_handwriteview_container);
		titleSpinnerContainer = (LinearLayout) findViewById(R.id.screenshot_activity_title_spinner_container);
		bottomContainer = (RelativeLayout) findViewById(R.id.screenshot_activity_bottom_container);
		titleContainer = (RelativeLayout) findViewById(R.id.screenshot_activity_title_container);
		tuyaControlContainer = (LinearLayout) findViewById(R.id.screenshot_activity_tuya_control_container);
		commitDialogContainer = (LinearLayout) findViewById(R.id.screenshot_activity_commit_dialog_container);

		titleBackView = (TextView) findViewById(R.id.screenshot_activity_title_backiconview);
		titleTextView = (TextView) findViewById(R.id.screenshot_activity_title_titleview);
		titleSpinner = (Spinner) findViewById(R.id.screenshot_activity_title_spinner);
		titleSendView = (TextView) findViewById(R.id.screenshot_activity_title_sendiconview);

		bottomColorView = (IconFontTextView) findViewById(R.id.screenshot_activity_bottom_selectcolor);
		bottomWenziView = (IconFontTextView) findViewById(R.id.screenshot_activity_bottom_wenzi);
		bottomClearView = (IconFontTextView) findViewById(R.id.screenshot_activity_bottom_clear);
		employeeIdEdit = (EditText) findViewById(R.id.screenshot_activity_employeeId_edit);
		bugDetailEdit = (EditText) findViewById(R.id.screenshot_activity_bugDetail_edit);
		bugKindContainer = (LinearLayout) findViewById(R.id.screenshot_activity_bug_kind_container);
		bugKindSpinner = (Spinner) findViewById(R.id.screenshot_activity_bug_kind_spinner);

		ll_tips = findViewById(R.id.ll_tips);
		tv_projectname = (TextView)findViewById(R.id.tv_projectname);
		tv_employidtip = findViewById(R.id.tv_employidtip);
		v_advanceheadline = findViewById(R.id.v_advanceheadline);
	}

	private void addClickListeners() {
		MyOnClickListener listener = new MyOnClickListener();
		titleBackView.setOnClickListener(listener);
		titleSendView.setOnClickListener(listener);
		bottomColorView.setOnClickListener(listener);
		bottomWenziView.setOnClickListener(listener);
		bottomClearView.setOnClickListener(listener);
		commitDialogContainer.setOnClickListener(listener);
		bottomContainer.setOnClickListener(listener);
		titleContainer.setOnClickListener(listener);
		// The clear button sits inside the commit panel, so it is found here rather than in
		// findViews.
		findViewById(R.id.btn_clear).setOnClickListener(listener);

	}

	/**
	 * One listener dispatches every click in the activity by view id. Taps on the panel background
	 * or on the bars are caught here too; for the bars, no branch matches, so the tap is consumed
	 * and does nothing.
	 */
	private class MyOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			int i = v.getId();
			if (i == R.id.screenshot_activity_title_backiconview) {
				finish();
				FeedbackOverallMgr.addUserTrack("goBack");

			} else if (i == R.id.screenshot_activity_title_sendiconview) {
				// Same button, two steps: the first press saves the drawing and opens the panel,
				// and the press made while the panel is open sends the report.
				if(dialogIsShow){
					uploadFeedbackData();
					FeedbackOverallMgr.addUserTrack("sendToCommitBugSimple");
				}else{
					// Saving before the panel opens means the file at the screenshot path already
					// holds the strokes drawn so far.
					savePictute();
					showCommitDialog();
					FeedbackOverallMgr.addUserTrack("sendToOpenDialog");
				}

			} else if (i == R.id.screenshot_activity_bottom_selectcolor) {
				addTuyaColorControlView();
				FeedbackOverallMgr.addUserTrack("switchPen");

			} else if (i == R.id.screenshot_activity_bottom_wenzi) {
				showCommitDialog();
				FeedbackOverallMgr.addUserTrack("textInputButton");

			} else if (i == R.id.screenshot_activity_bottom_clear) {
				handWriteView.clear();
				FeedbackOverallMgr.addUserTrack("deleteStrokes");

			} else if (i == R.id.screenshot_activity_commit_dialog_container) {
				// Tapping the dimmed panel background dismisses it and stores the current field
				// values.
				hideCommitDialog();

			} else if (i == R.id.btn_clear) {
				// Deletes the stored project settings and drops the in-memory copy, so later sends
				// fall back to FeedbackOverallMgr's project, version and owner.
				FeedbackSettings.cleanFeedbackAdvanceInfo(ScreenShotActivity.this);
				mFeedbackAdvanceInfo = null;
				hideCommitDialog();

			}
		
		}
	}

	/**
	 * 将view生成bitmap
	 */
	private Bitmap getBitmapFromView(View view){
		Bitmap returnedBitmap = null;
		try {
			int width = view.getWidth();
			int height = view.getHeight();

			// A view that has not been laid out has zero size; no bitmap is made and null is
			// returned.
			if (width != 0 && height != 0) {
				returnedBitmap = Bitmap.createBitmap(width,
						height, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(returnedBitmap);
				// Lays the view out at its current size before drawing, so it renders into the
				// full ARGB_8888 canvas.
				view.layout(0, 0, width, height);
				view.draw(canvas);
			}
		}catch (Exception e){
			returnedBitmap = null;
			e.getStackTrace();
		}

		return returnedBitmap;
	}

	/**
	 * Writes the bitmap as a JPEG at quality 100, replacing any existing file. It creates missing
	 * parent folders first and shows a toast and returns if they cannot be made.
	 */
	private void saveMyBitmapToFile(File file,Bitmap mBitmap) {
		if(file!=null)
		{
			if(!file.getParentFile().exists() && !file.getParentFile().mkdirs())
			{
				Toast.makeText(ScreenShotActivity.this, "未找到存储卡", Toast.LENGTH_SHORT).show();
				return;
			}
			FileOutputStream outStream = null;
			try
			{
				outStream = new FileOutputStream(file);
				if(outStream != null)
				{
					mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
				}
			}
			catch(FileNotFoundException e)
			{
				e.printStackTrace();
			}
			finally
			{
				// The stream is flushed and closed in finally, so the file handle is released even
				// when compress fails.
				if(outStream != null)
				{
					try
					{
						outStream.flush();
						outStream.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_UP) {
			bottomContainer.setVisibility(View.VISIBLE);
			titleContainer.setVisibility(View.VISIBLE);
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			bottomContainer.setVisibility(View.INVISIBLE);
			titleContainer.setVisibility(View.INVISIBLE);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			tuyaControlContainer.setVisibility(View.INVISIBLE);
		}
		// Returning false leaves the event unconsumed, so HandWriteView still gets it and draws
		// the stroke.
		return false;
	}

	private void savePictute() {
		// The edited image goes back to the same path the screenshot came from; jumpToFeedBack and
		// uploadImage both read that path later.
		String filePath = DoScreenShot.getScreenShotPath();

		if (filePath != null) {
			File file = new File(filePath);

			saveMyBitmapToFile(file, getBitmapFromView(handWriteView));

		}

	}

	/**
	 * Adds the screenshot path and origin tag as extras and starts the given intent; any failure
	 * while starting it is caught so the activity keeps running.
	 */
	private void jumpToFeedBack(Intent intent) {

		try {
			
			intent.putExtra("fromActivity", "ScreenShotActivity");
			intent.putExtra("picturePath", DoScreenShot.getScreenShotPath());
			startActivity(intent);
			
		} catch (Throwable e) {

			Log.getStackTraceString(e);
		}
	}

	/**
	 * Binds the bug-kind spinner to FeedbackOverallMgr's BUG_KIND_LIST. Each selection stores the
	 * chosen text as the bug prefix, which uploadFeedbackData later puts in brackets at the start
	 * of the title. The drop-down highlights the selected row with a background, red text and an
	 * icon.
	 */
	private void initBugKindSpinner(){
		final ArrayList<String> bugKindList = FeedbackOverallMgr.getInstance().BUG_KIND_LIST;
		ArrayAdapter<String> bugKindAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,bugKindList){
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				LayoutInflater inflater=getLayoutInflater();
				// Each drop-down row is inflated fresh instead of reusing convertView, so
				// highlight state never carries over from a recycled row.
				View view=inflater.inflate(R.layout.screenshot_feedback_kelude_spinner_view, parent, false);
				TextView item= (TextView) view.findViewById(R.id.kelude_spinner_item);
				TextView icon= (TextView) view.findViewById(R.id.kelude_spinner_icon);
				item.setText(getItem(position));
				if(bugKindSpinner.getSelectedItemPosition()==position){
					view.setBackgroundColor(getResources().getColor(R.color.screenshot_spinner_selected));
					item.setTextColor(Color.RED);
					icon.setVisibility(View.VISIBLE);
				}
				return view;
			}
		};
		bugKindSpinner.setAdapter(bugKindAdapter);
		bugKindSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String selectTitle = null;
				// Bounds check: a position outside the list leaves the prefix unchanged.
				if(bugKindList.size()>position){
					selectTitle = bugKindList.get(position);
				}
				if(selectTitle!=null)
					FeedbackOverallMgr.getInstance().setBugPrefix(selectTitle);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// setSelection(0) runs only when the spinner already has children.
		if(bugKindSpinner.getChildCount()>0){
			bugKindSpinner.setSelection(0);
		}

	}
	
	/**
	 * Binds a two-entry spinner that switches FeedbackOverallMgr between simple and professional
	 * mode. That mode controls which commit dialog opens and which success toast is shown.
	 */
	private void initTitleSpinner(){
		final ArrayList<String> titleNameList = new ArrayList<String>();
		titleNameList.add(SIMPLE_VERSION_FEEDBACK);
		titleNameList.add(PROFESSIONAL_VERSION_FEEDBACK);
		ArrayAdapter<String> titleSpinnerAdapter = new ArrayAdapter<String>(this,R.layout.screenshot_feedback_title_spinner_style,titleNameList){

			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				LayoutInflater inflater=getLayoutInflater();
				View view=inflater.inflate(R.layout.screenshot_feedback_title_spinner_view, parent, false);
				TextView item= (TextView) view.findViewById(R.id.title_spinner_item);
				item.setText(getItem(position));
				if(titleSpinner.getSelectedItemPosition()==position){
					item.setTextColor(Color.RED);
				}
				return view;
			}
		};
		titleSpinner.setAdapter(titleSpinnerAdapter);
		titleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String selectTitle = null;
				if(titleNameList.size()>position){
					selectTitle = titleNameList.get(position);
				}
				if(selectTitle!=null && selectTitle.equals(SIMPLE_VERSION_FEEDBACK)){
					FeedbackOverallMgr.getInstance().setFeedbackProfessional(false);
				}else if(selectTitle!=null && selectTitle.equals(PROFESSIONAL_VERSION_FEEDBACK)){
					FeedbackOverallMgr.getInstance().setFeedbackProfessional(true);
				}
				FeedbackOverallMgr.addUserTrack("titleSpinner");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// The spinner starts on the current mode: index 1 for professional, 0 for simple.
		if(FeedbackOverallMgr.getInstance().isFeedbackProfessional()){
			if(titleNameList.size()>=2){
				titleSpinner.setSelection(1);
			}
		}else{
			if(titleNameList.size()>=1){
				titleSpinner.setSelection(0);
			}
		}
		
	}
	
	/**
	 * Runs when send is pressed with the panel open. It saves the drawing again, requires a
	 * non-empty employee ID, starts the image upload, then fills uploadData. Only after the upload
	 * callback reaches uiHandler is the bug request built from uploadData.
	 */
	private void uploadFeedbackData() {
		
		savePictute();
		// Cap on how many detail characters go into the title.
		int maxBugTitleLength = 100;
		
		employeeIdStr = employeeIdEdit.getText().toString();
		bugDetailStr = bugDetailEdit.getText().toString();

		// Only emptiness is checked; on an empty ID a toast is shown and the panel stays open with
		// its text.
		if (employeeIdStr.isEmpty()) {
			Toast.makeText(this, "请填写正确的工号～～", Toast.LENGTH_SHORT).show();

		} else {
			String filePath = DoScreenShot.getScreenShotPath();
			// When the path is null no upload starts, so uploadDataToKelude is never reached from
			// this send.
			if (filePath != null) {
				// The upload callbacks are posted to uiHandler and handled after this method
				// returns, so uploadData already holds the ID, detail and title set below when
				// uploadDataToKelude reads them.
				uploadImage(FeedbackOverallMgr.getInstance().TITLE,filePath);
			}
			
			uploadData.setEmployeeId(employeeIdStr);

			// When the detail is empty, bugDetail and bugTitle go back to their defaults.
			if (!bugDetailStr.isEmpty()) {
				uploadData.setBugDetail("描述：" + bugDetailStr);
				// The title is the bracketed prefix plus at most 100 detail characters. A
				// 150-character detail keeps its first 100; the detail "crash" gives
				// "【prefix】crash".
				uploadData.setBugTitle("【" + FeedbackOverallMgr.getInstance().getScreenBugPrefix() + "】" + bugDetailStr.substring(0,maxBugTitleLength < bugDetailStr.length() ? maxBugTitleLength : bugDetailStr.length()));
			}else{
				SsFdbkBugCreateRequestData defaults = new SsFdbkBugCreateRequestData();
				uploadData.setBugDetail(defaults.bugDetail);
				uploadData.setBugTitle(defaults.bugTitle);
			}
			
			// The draft is cleared before hideCommitDialog, which copies the now-empty field back
			// into bugDetailStr, so the next panel opens blank.
			bugDetailStr = "";
			bugDetailEdit.setText("");

			hideCommitDialog();
		}
	}

	/**
	 * Copies uploadData into uploadRequest and sends it asynchronously through
	 * FeedbackOverallMgr.mtopInstance; MtopListener receives the result. hasPic chooses between
	 * the uploaded image URL and none.
	 */
	public void uploadDataToKelude(Boolean hasPic){
		// The detail is prefixed with device info and page name, separated by "<br>" breaks and
		// tabs.
		uploadRequest.setBugDetail("设备信息：" + FeedbackOverallMgr.getInstance().getDeviceInfo() +
				"<br>\t页面：" + uploadData.pageName + "<br>\t" + uploadData.bugDetail);
		uploadRequest.setBugTitle(uploadData.bugTitle);
		uploadRequest.setEmployeeId(uploadData.employeeId);
		uploadRequest.setPhoneNumber(uploadData.phoneNumber);
		uploadRequest.setPageName(uploadData.pageName);
		uploadRequest.setUTDID(uploadData.UTDID);
		uploadRequest.setNickName(uploadData.nickName);
		// Clearing the URL when there is no picture matters because uploadRequest is reused;
		// otherwise an earlier send's URL would stay attached.
		if(hasPic){
			uploadRequest.setPicUrl(uploadData.picUrl);
		}else{
			uploadRequest.setPicUrl(null);
		}
		// Saved project settings win as a whole. Otherwise each field is first reset to null, then
		// takes the FeedbackOverallMgr value only if that value is non-empty.
		if(mFeedbackAdvanceInfo!=null){
			uploadRequest.setKeludeProjectId(mFeedbackAdvanceInfo.projectId);
			uploadRequest.setKeludeProjectVersion(mFeedbackAdvanceInfo.versionId);
			uploadRequest.setKeludeMember(mFeedbackAdvanceInfo.bugOwner);
		}else{
			FeedbackOverallMgr feedbackOverallMgr = FeedbackOverallMgr.getInstance();
			uploadRequest.setKeludeProjectId(null);
			uploadRequest.setKeludeProjectVersion(null);
			uploadRequest.setKeludeMember(null);
			if(!TextUtils.isEmpty(feedbackOverallMgr.projectId)){
				uploadRequest.setKeludeProjectId(feedbackOverallMgr.projectId);
			}
			if(!TextUtils.isEmpty(feedbackOverallMgr.versionId)){
				uploadRequest.setKeludeProjectVersion(feedbackOverallMgr.versionId);
			}
			if(!TextUtils.isEmpty(feedbackOverallMgr.bugOwner)){
				uploadRequest.setKeludeMember(feedbackOverallMgr.bugOwner);
			}
		}

		FeedbackOverallMgr.mtopInstance.build(uploadRequest,null).addListener(new MtopListener()).asyncRequest();
	}
	/**
	 * 上传图片
	 */
	private void uploadImage(String title,String filePath){
		// Queues the file with FileUploadMgr; PicUploadListener reports the result through
		// uiHandler. The title is only stored in the listener's fileName field.
		FileUploadMgr mUpLoadManger = FileUploadMgr.getInstance();
		PicUploadListener mPicLoadListener = new PicUploadListener(title, filePath);
		UploadFileInfo fileInfo = new UploadFileInfo();
		fileInfo.setFilePath(filePath);
		fileInfo.setBizCode(UPLOAD_FILE_BIZCODE);
		mUpLoadManger.addTask(fileInfo, mPicLoadListener);
	}

	/**
	 * Moves upload and request callbacks onto the thread that created the activity before touching
	 * toasts or request state. A failed image upload still sends the report, just without a
	 * picture.
	 */
	private Handler uiHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			if (what == PIC_UPLOAD_SUCCESS) {
				uploadDataToKelude(true);
			} else if (what == PIC_UPLOAD_FAILED) {
				String message = (String)msg.obj;
				Toast.makeText(ScreenShotActivity.this, message, Toast.LENGTH_SHORT).show();
				uploadDataToKelude(false);
			} else if (what == BUG_COMMIT_RESPONSE) {
				String message = (String)msg.obj;
				Toast.makeText(ScreenShotActivity.this, message, Toast.LENGTH_SHORT).show();
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Turns the request result into one BUG_COMMIT_RESPONSE message. On failure the message
	 * carries the server's ret message; on success it carries the success text for the current
	 * mode, and the bug ID is passed to the record callback.
	 */
	class MtopListener implements MtopCallback.MtopFinishListener{
		@Override
		public void onFinished(MtopFinishEvent event, Object arg1) {
			MtopResponse response = event.getMtopResponse();

			// One message is obtained per callback. Only one of the two sendMessage calls runs,
			// since they are guarded by opposite isApiSuccess checks.
			Message msg = uiHandler.obtainMessage();
			msg.what = BUG_COMMIT_RESPONSE;

			if(!response.isApiSuccess()){
				msg.obj = response.getRetMsg();
				uiHandler.sendMessage(msg);
			}
			TLog.logd("screenshot_feedbackResponse", response.getRetMsg());
			if(response.isApiSuccess()){
				if(!FeedbackOverallMgr.getInstance().isFeedbackProfessional()){
					msg.obj = ScreenShotActivity.this.getResources().getString(R.string.feedback_success_toast_simple);
				}else{
					msg.obj = ScreenShotActivity.this.getResources().getString(R.string.feedback_success_toast_professional);
				}

				uiHandler.sendMessage(msg);
				String bugId = "";
				if(response.getRetMsg() != null){
					// The bug ID is whatever remains after removing CJK ideographs from the ret
					// message; for example, ideograph text followed by "12345" gives "12345". A
					// null message gives an empty ID.
					bugId = response.getRetMsg().replaceAll("[\u4e00-\u9fa5]", "");
				}
				// mRecordBugIdCallBack is called without a null check, so it must be set on
				// FeedbackOverallMgr before any report succeeds.
				FeedbackOverallMgr.getInstance().mRecordBugIdCallBack.recordBugId(bugId);
				FeedbackOverallMgr.addUserTrack("sendSuccess");
			}else{
				FeedbackOverallMgr.addUserTrack("sendFail");

				if (response.isSessionInvalid()) {
					
					
				}else if(response.isSystemError()){

				}else if(response.isNetworkError()){

					
				}else if(response.isExpiredRequest()){

				}
				else if(response.is41XResult()){

					//在这里处理您的41X的逻辑
				}else if(response.isApiLockedResult()){

					//在这里处理您的ApI被限流的逻辑
				}
				else if(response.isMtopSdkError()){

					//在这里处理SDK内部异常的逻辑

				}

			}
		}
	}

	/**
	 * Hides the panel with a 300 ms slide down by the screen height, returns touch focus to the
	 * canvas and closes the keyboard. It then copies both fields into memory and saves the
	 * employee ID.
	 */
	private void hideCommitDialog(){
		dialogIsShow = false;
		commitDialogContainer.setVisibility(View.INVISIBLE);
		// The slide ends one full screen height below its start, so the panel leaves the screen
		// entirely.
		TranslateAnimation outAnima = new TranslateAnimation(0, 0, 0,getWindowManager().getDefaultDisplay().getHeight());
		outAnima.setDuration(300);
		commitDialogContainer.setAnimation(outAnima);
		
		handWriteContainer.setFocusableInTouchMode(true);
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(bugDetailEdit.getWindowToken(),0);
		
		employeeIdStr = employeeIdEdit.getText().toString();
		bugDetailStr = bugDetailEdit.getText().toString();

		saveUserInfo();
	}
	
	private void saveUserInfo(){
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences commitBugInfoPreference = getSharedPreferences(COMMIT_BUG_INFO, 0);
		SharedPreferences.Editor editor = commitBugInfoPreference.edit(); // 获取编辑器


		editor.putString(EMPLOYEE_ID, employeeIdStr);

		// apply writes asynchronously, so hiding the panel does not block on disk.
		editor.apply();
	}
	
	

	/**
	 * In professional mode, except on web-view pages, it hands off to CommitBugDialogMgr and
	 * leaves dialogIsShow false, so the next send press saves and opens the dialog again.
	 * Otherwise it fills and slides up the built-in panel and focuses the employee ID field.
	 */
	private void showCommitDialog(){

		
		if(FeedbackOverallMgr.getInstance().isFeedbackProfessional() && !FeedbackOverallMgr.getInstance().isWebviewPage()){
			CommitBugDialogMgr dialog = CommitBugDialogMgr.make(this,CommitBugDialogMgr.SCREENSHOT_EVENT);
			dialog.showDialog();
			return;
		}
		
		dialogIsShow = true;
		
		SharedPreferences commitBugInfoPreference = getSharedPreferences(COMMIT_BUG_INFO, 0);


		// The employee ID is always reloaded from preferences, while the detail comes from the
		// in-memory draft.
		employeeIdStr = commitBugInfoPreference.getString(EMPLOYEE_ID, "");


		employeeIdEdit.setText(employeeIdStr);
		bugDetailEdit.setText(bugDetailStr);

		initNewAdvanceView();
		
		// Alpha 200 of 255 keeps the canvas partly visible behind the panel.
		commitDialogContainer.getBackground().setAlpha(200);
		commitDialogContainer.setVisibility(View.VISIBLE);
		TranslateAnimation inAnima = new TranslateAnimation(0, 0, getWindowManager().getDefaultDisplay().getHeight(),0);
		inAnima.setDuration(300);
		commitDialogContainer.setAnimation(inAnima);
		
		// Taking touch focus from the canvas lets the text fields keep focus while the panel is
		// open.
		handWriteContainer.setFocusableInTouchMode(false);
		// 设置EditView可点击，可获取焦点
		employeeIdEdit.setFocusable(true);
		employeeIdEdit.setFocusableInTouchMode(true);
		employeeIdEdit.requestFocus();
		
		// The keyboard is requested 250 ms later, giving the slide-in and the focus request time
		// to take effect first.
		Timer timer = new Timer();
		timer.schedule(new TimerTask(){

			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager)employeeIdEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
				inputManager.showSoftInput(employeeIdEdit, 0);  
			}
		}, 250);
	}

	/**
	 * Shows the project name and extra tips only when saved project settings exist; otherwise
	 * those views are removed from the layout.
	 */
	private void initNewAdvanceView() {
		if(mFeedbackAdvanceInfo!=null){
			ll_tips.setVisibility(View.VISIBLE);
			tv_employidtip.setVisibility(View.VISIBLE);
			v_advanceheadline.setVisibility(View.VISIBLE);

			tv_projectname.setText("项目名称:" + mFeedbackAdvanceInfo.projectName);
		}else{
			tv_employidtip.setVisibility(View.GONE);
			ll_tips.setVisibility(View.GONE);
			v_advanceheadline.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Bridges FileUploadMgr callbacks to uiHandler. The two-argument onError and
	 * onFinish(UploadFileInfo, String) drive the flow; onStart and onProgress do nothing, and the
	 * single-URL onFinish and two-argument onError only log.
	 */
	private class PicUploadListener implements FileUploadBaseListener{

		String fileName,filePath;

		public PicUploadListener(String fileName, String filePath) {
			this.fileName = fileName;
			this.filePath = filePath;
		}
		
		@Override
		public void onError(String errorCode,String errorMessage,String errorDetail){
			TLog.logd("screenshot_feedbackPic " , "error1  " + errorCode + " " + errorMessage + " " + errorDetail + " ");

			Message msg = uiHandler.obtainMessage();
			msg.what = PIC_UPLOAD_FAILED;
			// The error detail becomes the toast text shown by uiHandler before the report is sent
			// without a picture.
			msg.obj = errorDetail;
			uiHandler.sendMessage(msg);
		}

		@Override
		public void onStart() {

		}
		public void onProgress(int progess){

		}

		/**
		 * Wraps the raw upload response as a one-element JSON array, URL-encodes it and stores it
		 * as the picture URL. A response x becomes ["x"], then %5B%22x%22%5D.
		 */
		public void onFinish(UploadFileInfo uploadFileInfo,String response){
			String picUrl = "";
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(response);
			try {
				// UTF-8 is always supported, so the catch does not run in practice and picUrl
				// keeps its empty default only in that case.
				picUrl = URLEncoder.encode(jsonArray.toString(),"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			uploadData.setPicUrl(picUrl);
			Message msg = uiHandler.obtainMessage();
			msg.what = PIC_UPLOAD_SUCCESS;
			uiHandler.sendMessage(msg);
		}

		@Override
		public void onFinish(String url) {
			TLog.logd(TAG,"upload file success in deprecated method :" + url);
		}

		@Override
		public void onError(String code, String message) {
			TLog.logd(TAG,"file upload has error in deprecated method!");
		}
	}
}
