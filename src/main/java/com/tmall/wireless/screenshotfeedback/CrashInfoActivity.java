/*
 * Screen that shows the details of a crash and lets the user report it. When created, it records a
 * crashOpen track event and turns off the global SPDY and SPDY SSL switches. It then fills its
 * views from the crashDetail and feedbackPageName fields of the FeedbackOverallMgr singleton.
 * Tapping the commit text opens a crash-type bug dialog.
 */
package com.tmall.wireless.screenshotfeedback;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.tao.log.TLog;
import com.tmall.wireless.screenshotfeedback.dialog.CommitBugDialogMgr;

import mtopsdk.mtop.global.SwitchConfig;

public class CrashInfoActivity extends Activity {

	private TextView crashInfoText;
	private TextView commitCrashText;
	private TextView crashTitleText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		FeedbackOverallMgr.addUserTrack("crashOpen");
		super.onCreate(savedInstanceState);
		SwitchConfig.getInstance().setGlobalSpdySwitchOpen(false);
		SwitchConfig.getInstance().setGlobalSpdySslSwitchOpen(false);
		
		setContentView(R.layout.screenshot_feedback_crash_info_activity);
		
		crashInfoText = (TextView)findViewById(R.id.crash_info_text);
		commitCrashText = (TextView)findViewById(R.id.crash_info_commit_textview);
		crashTitleText = (TextView)findViewById(R.id.crash_info_title_textview);
		
		// Both texts read shared state that must already be set on the singleton before this
		// activity starts; crashDetail is also written to the log.
		crashInfoText.setText(FeedbackOverallMgr.getInstance().crashDetail);
		crashTitleText.setText("亲，" + FeedbackOverallMgr.getInstance().feedbackPageName + "发生了crash！！");
		TLog.logd("screenshot_feedback crashinfo", FeedbackOverallMgr.getInstance().crashDetail);
		
		commitCrashText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommitBugDialogMgr.make(CrashInfoActivity.this, CommitBugDialogMgr.CRASH_EVENT).showDialog();
				FeedbackOverallMgr.addUserTrack("crashSendToOpenDialog ");
			}
		});
	}
}
