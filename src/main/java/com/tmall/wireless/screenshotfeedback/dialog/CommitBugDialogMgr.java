/*
 * Shows a feedback dialog that collects an employee ID and a description, then files a bug through
 * mtop requests, attaching an uploaded screenshot when one is available. The static factory builds
 * the instance and restores the saved employee ID. showDialog inflates the views and requests the
 * project list; that response and the module and developer lists all reach the spinners as
 * uiHandler messages. Choosing a project requests the module and developer lists for its version,
 * and their selections set the names sent with the bug. On confirm, a screenshot report submits
 * from the upload callback, while a crash report submits at once; dismissing the dialog saves the
 * employee ID and project ID for the next run.
 */
package com.tmall.wireless.screenshotfeedback.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.briretec.bbclient.android.R;
import com.taobao.tao.log.TLog;
import com.tmall.wireless.screenshotfeedback.DoScreenShot;
import com.tmall.wireless.screenshotfeedback.FeedbackOverallMgr;
import com.tmall.wireless.screenshotfeedback.network.SsFdbkBugCreateRequest;
import com.tmall.wireless.screenshotfeedback.network.SsFdbkBugCreateRequestData;
import com.tmall.wireless.screenshotfeedback.network.SsFdbkGetMemberListRequest;
import com.tmall.wireless.screenshotfeedback.network.SsFdbkGetModuleListRequest;
import com.tmall.wireless.screenshotfeedback.network.SsFdbkGetProjectRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommitBugDialogMgr {
    /**
     * Shared-preference key for the employee ID; make reads it and saveUserInfo writes it, so both
     * must use the same key in the same preference file.
     */
    private static String EMPLOYEE_ID = "employeeId";
    /**
     * Name of the private preference file that holds the saved employee ID and project ID between
     * dialogs.
     */
    private static String COMMIT_BUG_INFO="commit_bug_info";
    /**
     * The two bugType values that DialogButtonOnClickListener compares against; any other bugType
     * makes the confirm button only clear the description and dismiss the dialog.
     */
    public static String CRASH_EVENT="crash_event";
    public static String SCREENSHOT_EVENT="screenshot_feedback";
    /**
     * Preference key for the last project ID, written on dismiss and read by
     * updateProjectZoneSpinner to preselect that project.
     */
    private final static String PROJECT_ID="projectId";

    private Context mContext;
    private String bugType;
    private Dialog commitDialog;
    private EditText employeeIdEdit;
    private EditText bugDetailEdit;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private SsFdbkBugCreateRequestData bugCreateData;
    private SsFdbkBugCreateRequest bugCreateRequest;
    private SsFdbkGetProjectRequest getProjectListRequest;
    private SsFdbkGetModuleListRequest getModuleListRequest;
    private SsFdbkGetMemberListRequest getDeveloperListRequest;
    private LinearLayout professinalContainer;
    private View nonProfessionalDivider;
    private Spinner projectZoneSpinner;
    private Spinner moduleSpinner;
    private Spinner developerSpinner;
    private View professionalDivider;
    /**
     * Set from the selected ProjectData, and overwritten by updateProjectZoneSpinner with the
     * saved value; it is stored on dismiss and sent with the bug.
     */
    private int projectId;//项目ID
    /**
     * Version ID of the selected project; the module and developer requests are keyed by it, so it
     * must be set before they are sent.
     */
    private int projectVersionId;//项目版本ID
    /**
     * Message codes for uiHandler, one per outcome posted by the listeners; they only need to be
     * distinct from each other, and handleMessage branches on them.
     */
    private int BUG_COMMIT_RESPONSE = 0;
    private int PIC_UPLOAD_SUCCESS = 1;
    private int PIC_UPLOAD_FAILED = 2;
    private int GET_DEVELOPER_SUCCESS = 3;
    private int GET_MODULE_SUCCESS = 4;
    private int GET_PROJECT_SUCCESS = 5;
    private int GET_KELUDE_INFO_FAIL = 6;

    private String TAG="CommitBugDialogMgr";
    /**
     * Business code attached to every screenshot upload task in uploadImage.
     */
    private String UPLOAD_FILE_BIZCODE="tmallfun";

    /**
     * Restored from preferences in make, refreshed from the edit field on confirm and on dismiss,
     * and written back to the edit field each time the dialog is shown.
     */
    private String employeeIdStr="";//工号
    /**
     * Kept across dismissals so an unsent description reappears if the dialog is shown again; a
     * successful confirm clears it first.
     */
    private String bugDetailStr="";//bug描述详情
    /**
     * Maximum number of description characters copied into a screenshot bug title; for example, a
     * 250-character description contributes its first 100, and a 30-character one contributes all
     * 30.
     */
    private int bugTitleCount=100;
    /**
     * Both names start empty and become empty again whenever a placeholder entry is selected, so
     * the request carries an empty string rather than null.
     */
    private String moduleName="";//模块名称
    private String developerName="";//开发者姓名

    /**
     * Filled by GetKeludeInfoMtopListener and read by the spinner updaters; while a list is
     * non-empty, its index equals the spinner position, which is what the selection listeners rely
     * on.
     */
    private ArrayList<ProjectData> projectDataList= new ArrayList<ProjectData>();//从平台获取到的每个项目的信息
    private ArrayList<Moduledata> moduledataList = new ArrayList<Moduledata>();//从平台获取到的每个模块的信息
    private ArrayList<DeveloperData> developerDataList = new ArrayList<DeveloperData>();//从平台获取到的开发者信息

    /**
     * Builds a manager for one dialog with fresh request objects. The page name is copied from
     * FeedbackOverallMgr at this moment, so later page changes do not affect this instance.
     */
    public static CommitBugDialogMgr make (Context context, String bugType){
        CommitBugDialogMgr mgr = new CommitBugDialogMgr();
        mgr.mContext = context;
        mgr.bugType=bugType;
        mgr.bugCreateData=new SsFdbkBugCreateRequestData();
        mgr.bugCreateRequest=new SsFdbkBugCreateRequest();
        mgr.getProjectListRequest=new SsFdbkGetProjectRequest();
        mgr.getModuleListRequest=new SsFdbkGetModuleListRequest();
        mgr.getDeveloperListRequest=new SsFdbkGetMemberListRequest();
        mgr.bugCreateData.setPageName(FeedbackOverallMgr.getInstance().feedbackPageName);
        TLog.logd("screenshotfeedback_CommitDialog","context change getInstance");

        // Restores the employee ID saved by saveUserInfo; on a first run the key is absent and the
        // field starts empty.
        SharedPreferences commitBugInfoPreference =context.getSharedPreferences(COMMIT_BUG_INFO, Context.MODE_PRIVATE);
        mgr.employeeIdStr = commitBugInfoPreference.getString(EMPLOYEE_ID,"");//获取之前保存的工号

        return mgr;
    }

    /**
     * for BugCreateMtopListener
     */
    class BugCreateMtopListener implements MtopCallback.MtopFinishListener {
        @Override
        public void onFinished(MtopFinishEvent event, Object object) {
            // Every path below sends the same BUG_COMMIT_RESPONSE message at most once: with the
            // server message on failure, or with a success text chosen by mode.
            MtopResponse mtopResponse = event.getMtopResponse();
            Message msg = uiHandler.obtainMessage();

            msg.what = BUG_COMMIT_RESPONSE;
            if(!mtopResponse.isApiSuccess()){
                msg.obj = mtopResponse.getRetMsg();
                uiHandler.sendMessage(msg);
            }
            TLog.logd("screenshotfeedback_Response", mtopResponse.getRetMsg());
            if(mtopResponse.getDataJsonObject() != null){
                mtopResponse.getDataJsonObject().toString();
            }
            if(mtopResponse.isApiSuccess()){

                // The success toast text depends on whether feedback is in professional mode,
                // matching which form the user filled in.
                if(!FeedbackOverallMgr.getInstance().isFeedbackProfessional()){
                    msg.obj = mContext.getResources().getString(R.string.feedback_success_toast_simple);
                }else{
                    msg.obj = mContext.getResources().getString(R.string.feedback_success_toast_professional);
                }
                uiHandler.sendMessage(msg);
                String bugIdStr="";
                if(mtopResponse.getRetMsg() != null){
                    // Removes every character in the range U+4E00 to U+9FA5 (CJK ideographs) from
                    // the return message and keeps the rest as the bug ID; for example, ideographs
                    // followed by 123 yield 123. With no message, an empty ID is passed on.
                    bugIdStr = mtopResponse.getRetMsg().replaceAll("[\\u4e00-\\u9fa5]", "");
                }
                FeedbackOverallMgr.getInstance().mRecordBugIdCallBack.recordBugId(bugIdStr);
                FeedbackOverallMgr.addUserTrack("sendSuccess");

            }else{
                FeedbackOverallMgr.addUserTrack("sendFail");
                if(mtopResponse.isSessionInvalid()){

                }else if(mtopResponse.isSystemError()){

                }else if(mtopResponse.isNetworkError()){

                }else if(mtopResponse.isExpiredRequest()){

                }else if(mtopResponse.is41XResult()){

                }else if(mtopResponse.isApiLockedResult()){

                }else if(mtopResponse.isMtopSdkError()){

                }else{

                }
            }
        }
    }

    /**
     * Handles the responses of all three list requests and tells them apart by the API name in the
     * response. Each recognised response replaces its list and posts a message so the matching
     * spinner is rebuilt on the handler's thread.
     */
    private class GetKeludeInfoMtopListener implements MtopCallback.MtopFinishListener  {
        @Override
        public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {
            MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
            if(mtopResponse == null){
                return;
            }

            // A failed call gets a toast, but the code still falls through to the API dispatch
            // below, where the matching list is cleared and rebuilt from whatever body is present.
            if(!mtopResponse.isApiSuccess()){
                Message msg = uiHandler.obtainMessage();
                msg.what = GET_KELUDE_INFO_FAIL;
                msg.obj = mtopResponse.getRetMsg();
                uiHandler.sendMessage(msg);
            }

            String action = mtopResponse.getApi();
            // The raw body bytes are parsed as JSON; an absent or unparsable body leaves data
            // null, so the list stays empty and its spinner shows only the placeholder entry.
            String resultStr = mtopResponse.getBytedata() != null ? new String(mtopResponse.getBytedata()) : null;

            JSONObject data = null;
            if(resultStr != null){
                try {
                    data = new JSONObject(resultStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Matched against the API name each request object reports, so the listener must be
            // attached only to these three requests to land in a branch.
            if(action != null && action.equals(getProjectListRequest.getAPI_NAME())){
                projectDataList.clear();
                if(data != null){
                    JSONArray dataArray = data.optJSONArray("data");
                    if(dataArray != null && dataArray.length() > 0) {
                        for (int i=0; i<dataArray.length(); i++) {
                            JSONObject subData = dataArray.optJSONObject(i);
                            if(subData != null){
                                ProjectData projectData = new ProjectData();
                                // optInt and optString return 0 and an empty string for missing
                                // keys, so a malformed entry still yields a project with ID 0
                                // rather than throwing.
                                projectData.projectId = subData.optInt("projectId");
                                projectData.versionId = subData.optInt("versionId");
                                projectData.name = subData.optString("name");
                                projectDataList.add(projectData);
                            }
                        }
                    }
                }

                Message msg = uiHandler.obtainMessage();
                msg.what = GET_PROJECT_SUCCESS;
                uiHandler.sendMessage(msg);
                // Set after any response for the project API, even one with no entries;
                // uploadDataToKelude checks it before attaching the project, module and member
                // fields.
                getProjectListSuccess = true;
            }else if(action != null && action.equals(getModuleListRequest.getAPI_NAME())){
                moduledataList.clear();
                if(data != null){
                    JSONArray dataArray = data.optJSONArray("data");
                    if(dataArray != null && dataArray.length() > 0) {
                        for (int i=0; i<dataArray.length(); i++) {
                            JSONObject subData = dataArray.optJSONObject(i);
                            if(subData != null){
                                Moduledata moduledata = new Moduledata();
                                moduledata.id = subData.optInt("id");
                                moduledata.name = subData.optString("name");
                                moduledataList.add(moduledata);
                            }
                        }
                    }
                }

                Message msg = uiHandler.obtainMessage();
                msg.what = GET_MODULE_SUCCESS;
                uiHandler.sendMessage(msg);
            }else if(action != null && action.equals(getDeveloperListRequest.getAPI_NAME())){
                developerDataList.clear();
                if(data != null){
                    JSONArray dataArray = data.optJSONArray("data");
                    if(dataArray != null && dataArray.length() > 0) {
                        for (int i=0; i<dataArray.length(); i++) {
                            JSONObject subData = dataArray.optJSONObject(i);
                            if(subData != null){
                                DeveloperData developerData = new DeveloperData();
                                developerData.id = subData.optInt("id");
                                // The server keys are staff_id, realname and nickname; only
                                // nickName is shown in the spinner and sent with the bug.
                                developerData.staffId = subData.optInt("staff_id");
                                developerData.realName = subData.optString("realname");
                                developerData.nickName = subData.optString("nickname");
                                developerDataList.add(developerData);
                            }
                        }
                    }
                }
                Message msg = uiHandler.obtainMessage();
                msg.what = GET_DEVELOPER_SUCCESS;
                uiHandler.sendMessage(msg);
            }else{
                if(mtopResponse.isSessionInvalid()){

                }else if(mtopResponse.isSystemError()){

                }else if(mtopResponse.isNetworkError()){

                }else if(mtopResponse.isExpiredRequest()){

                }else if(mtopResponse.is41XResult()){

                }else if(mtopResponse.isApiLockedResult()){

                }else if(mtopResponse.isMtopSdkError()){

                }else{

                }
            }
        }
    }

    /**
     * for PicUploadListener
     */
    private class PicUploadListener implements FileUploadBaseListener {

        /**
         * Name and path of the file being uploaded, stored per task when the listener is created.
         */
        String fileName;
        String filePath;
        public PicUploadListener(String fileName,String fPath) {
            super();
            this.fileName=fileName;
            this.filePath=fPath;
        }
        @Override
        public void onError(String s, String s1, String s2) {
            TLog.logd("screenshotfeedback_Pic ", "error1  " + s + " " + s1 + " " + s2 + " ");
            Message msg = uiHandler.obtainMessage();
            msg.what = PIC_UPLOAD_FAILED;
            msg.obj = s2;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onProgress(int i) {

        }

        /**
         * The uploaded file's address arrives as s. It is wrapped in a one-element JSON array and
         * URL-encoded as UTF-8; for example, s = "a b" becomes ["a b"] and then %5B%22a+b%22%5D.
         * If encoding fails, picUrl stays empty.
         */
        @Override
        public void onFinish(UploadFileInfo uploadFileInfo, String s) {
            String picUrl="";
            JSONArray arr=new JSONArray();
            arr.put(s);
            try
            {
                picUrl= URLEncoder.encode(arr.toString(),"UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }

            bugCreateData.setPicUrl(picUrl);

            // The picture URL is stored before the message is posted, so uploadDataToKelude(true)
            // can read it from bugCreateData.
            Message msg = uiHandler.obtainMessage();
            msg.what = PIC_UPLOAD_SUCCESS;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void onFinish(String s) {
            TLog.logd(TAG, "upload file success in deprecated method :" + s);
        }

        @Override
        public void onError(String s, String s1) {
            TLog.logd(TAG, "file upload has error in deprecated method!");
        }
    }

    /**
     * Reset by sendGetProjectRequest and set by the project response, so the professional fields
     * are attached only once this dialog's project request has answered.
     */
    private boolean getProjectListSuccess = false;
    /**
     * Uses the no-argument Handler constructor, which binds to the Looper of the thread
     * constructing the manager. That thread must therefore have a Looper, and the toasts, spinner
     * updates and submissions below run on it.
     */
    private Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == PIC_UPLOAD_SUCCESS) {
                // A successful upload triggers the actual bug submission with the picture URL
                // attached; for screenshot reports, the bug is submitted from here.
                uploadDataToKelude(true);
            } else if(msg.what == PIC_UPLOAD_FAILED){
                String responseMsg = (String)msg.obj;
                Toast.makeText(mContext, responseMsg, Toast.LENGTH_SHORT).show();
                uploadDataToKelude(false);
            } else if(msg.what == BUG_COMMIT_RESPONSE){
                String responseMsg = (String)msg.obj;
                Toast.makeText(mContext, responseMsg, Toast.LENGTH_SHORT).show();
            } else if(msg.what == GET_PROJECT_SUCCESS){
                updateProjectZoneSpinner();
            } else if(msg.what == GET_MODULE_SUCCESS){
                updateModuleSpinner();
            } else if(msg.what == GET_DEVELOPER_SUCCESS){
                updateDeveloperSpinner();
            }else if(msg.what == GET_KELUDE_INFO_FAIL){
                if(msg.obj != null){
                    Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Returns this so it can be chained after make; the listener is called from the dialog's own
     * dismiss handler after the user's input has been saved.
     */
    public CommitBugDialogMgr setOnDismissListener(DialogInterface.OnDismissListener listener){
        mOnDismissListener = listener;
        return this;
    }

    /**
     * Creates a new Dialog on each call and looks up all views from it, so the fields and spinners
     * always refer to the most recently shown dialog. Because the spinner adapters cast mContext
     * to Activity, the context passed to make must be an Activity.
     */
    public void showDialog(){
        commitDialog= new Dialog(mContext);
        commitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window =  commitDialog.getWindow();
        window.setContentView(R.layout.screenshot_feedback_commit_dialog);

        employeeIdEdit=(EditText) window.findViewById(R.id.commit_dialog_employeeId_edit);
        bugDetailEdit =(EditText) window.findViewById(R.id.commit_dialog_disc_edit);
        professinalContainer = (LinearLayout) window.findViewById(R.id.commit_dialog_professional_container);
        nonProfessionalDivider = (View) window.findViewById(R.id.commit_dialog_non_professinal_divider);
        projectZoneSpinner = (Spinner) window.findViewById(R.id.commit_dialog_project_zone_spinner);
        moduleSpinner = (Spinner) window.findViewById(R.id.commit_dialog_module_spinner);
        developerSpinner = (Spinner) window.findViewById(R.id.commit_dialog_developer_spinner);
        professionalDivider = (View) window.findViewById(R.id.commit_dialog_professional_divider);

        // Must run after the view lookups, since it changes visibility, padding and adapters on
        // the views just found.
        updateProfessinalContainer();

        employeeIdEdit.setText(employeeIdStr);
        bugDetailEdit.setText(bugDetailStr);

        Button okButton=(Button) window.findViewById(R.id.commit_dialog_ok_button);

        DialogButtonOnClickListener dialogButtonOnClickListener =new DialogButtonOnClickListener();
        okButton.setOnClickListener(dialogButtonOnClickListener);

        commitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Reads the fields back on every dismissal, including back-press and outside
                // touches, so both the saved employee ID and the kept description reflect the last
                // input.
                employeeIdStr = employeeIdEdit.getText().toString();
                bugDetailStr = bugDetailEdit.getText().toString();

                saveUserInfo();//保存用户信息，下次重复使用
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss(commitDialog);
                }
            }
        });

        // The project list is requested before the dialog appears; until its message arrives, the
        // professional spinners show only their placeholder entries.
        sendGetProjectRequest();//获取项目列表
        commitDialog.show();
    }

    /**
     * 将用户的输入保存为sharedPreference数据，保存用户的输入数据
     */
    private void saveUserInfo(){
        // Writes the current projectId along with the employee ID; apply commits asynchronously,
        // and make and updateProjectZoneSpinner read these keys back.
        SharedPreferences commitBugInfoPreference =mContext.getSharedPreferences(COMMIT_BUG_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=commitBugInfoPreference.edit();
        editor.putString(EMPLOYEE_ID, employeeIdStr);
        editor.putInt(PROJECT_ID,projectId);
        editor.apply();
    }

    /**
     * 上传图片
     * @param fileName 文件名称
     * @param filePath 文件来源路径
     */
    private void uploadImage(String fileName,String filePath) {
        // Queues the upload with the shared upload manager; the result comes back through
        // PicUploadListener, which posts PIC_UPLOAD_SUCCESS or PIC_UPLOAD_FAILED to uiHandler.
        FileUploadMgr mUpLoadManger = FileUploadMgr.getInstance();
        PicUploadListener mPicLoadListener=new PicUploadListener(fileName,filePath);
        UploadFileInfo fileInfo = new UploadFileInfo();
        fileInfo.setFilePath(filePath);
        fileInfo.setBizCode(UPLOAD_FILE_BIZCODE);
        mUpLoadManger.addTask(fileInfo,mPicLoadListener);
    }

    /**
     * bugcreate接口上传数据入口
     * @param hasPic 是否上传图片
     */
    private void uploadDataToKelude(Boolean hasPic){
        // The submitted detail is device info, then page name, then the user's detail, joined with
        // "<br>\t" so each part starts on its own line where the text is rendered as HTML.
        bugCreateRequest.setBugDetail("设备信息：" + FeedbackOverallMgr.getInstance().getDeviceInfo() + "<br>\t"+ "页面：" + bugCreateData.pageName + "<br>\t"+bugCreateData.bugDetail);
        bugCreateRequest.setBugTitle(bugCreateData.bugTitle);
        bugCreateRequest.setEmployeeId(bugCreateData.employeeId);
        bugCreateRequest.setPhoneNumber(bugCreateData.phoneNumber);
        bugCreateRequest.setPageName(bugCreateData.pageName);
        bugCreateRequest.setUTDID(bugCreateData.UTDID);
        bugCreateRequest.setNickName(bugCreateData.nickName);

        // Project, version, module and member are attached only when the project list has
        // answered, professional mode is on, and the page is not a web view; otherwise the request
        // carries no values set here for those fields.
        if(getProjectListSuccess && FeedbackOverallMgr.getInstance().isFeedbackProfessional() && !FeedbackOverallMgr.getInstance().isWebviewPage()){
            bugCreateRequest.setKeludeProjectId(String.valueOf(projectId));
            bugCreateRequest.setKeludeProjectVersion(String.valueOf(projectVersionId));
            bugCreateRequest.setKeludeModule(String.valueOf(moduleName));
            bugCreateRequest.setKeludeMember(String.valueOf(developerName));
            bugCreateRequest.setAppName("tmall");
        }

        // Only a submission triggered by a successful upload carries the picture URL; every other
        // path clears it explicitly, because the request object is a field reused by each
        // submission.
        if(hasPic) {
            bugCreateRequest.setPicUrl(bugCreateData.picUrl);
        }else{
            bugCreateRequest.setPicUrl(null);
        }

        FeedbackOverallMgr.mtopInstance.build(bugCreateRequest, null).addListener(new BugCreateMtopListener()).asyncRequest();
    }

    /**
     * 获取Kelude开发者信息
     */
    private void sendGetDeveloperRequest(){
        // Both list requests are keyed by the version ID of the currently selected project, so
        // they must be sent after projectVersionId is set.
        getDeveloperListRequest.setVersionId(projectVersionId);
        FeedbackOverallMgr.mtopInstance.build(getDeveloperListRequest, null).addListener(new GetKeludeInfoMtopListener()).asyncRequest();
    }

    /**
     * 获取Kelude模块信息
     */
    private void sendGetModuleRequest(){
        getModuleListRequest.setVersionId(projectVersionId);
        FeedbackOverallMgr.mtopInstance.build(getModuleListRequest, null).addListener(new GetKeludeInfoMtopListener()).asyncRequest();
    }

    /**
     * 获取Kelude项目信息
     */
    private void sendGetProjectRequest(){
        // Clears the flag first so the professional fields are not attached until this request's
        // response arrives.
        getProjectListSuccess = false;
        getProjectListRequest.setClientVersionId(FeedbackOverallMgr.getInstance().APP_VERSION);
        FeedbackOverallMgr.mtopInstance.build(getProjectListRequest, null).addListener(new GetKeludeInfoMtopListener()).asyncRequest();
    }

    /**
     * 不同版本的提交框展示不同的内容
     */
    private void updateProfessinalContainer(){
        // Professional mode on a non-web-view page shows the spinners and fills them from the
        // current lists, which are still empty before the first response, so placeholders appear
        // first.
        if(FeedbackOverallMgr.getInstance().isFeedbackProfessional() && !FeedbackOverallMgr.getInstance().isWebviewPage()){
            setUIProssional();

            updateProjectZoneSpinner();
            updateModuleSpinner();
            updateDeveloperSpinner();
        }else{
            unSetUIProssional();
        }
    }

    /**
     * 非专业版
     */
    private void unSetUIProssional(){
        // INVISIBLE hides the professional container but keeps its space in the layout, while the
        // other divider is shown; padding is reset to zero.
        professinalContainer.setVisibility(View.INVISIBLE);
        nonProfessionalDivider.setVisibility(View.VISIBLE);
        projectZoneSpinner.setPadding(0,0,0,0);
        moduleSpinner.setPadding(0,0,0,0);
        developerSpinner.setPadding(0,0,0,0);
        professionalDivider.setPadding(0,0,0,0);
    }

    /**
     * 专业版
     */
    private void setUIProssional(){
        professinalContainer.setVisibility(View.VISIBLE);
        nonProfessionalDivider.setVisibility(View.INVISIBLE);
        // Padding values here are raw pixels, not density-independent units.
        projectZoneSpinner.setPadding(20,20,20,20);
        moduleSpinner.setPadding(20,20,20,20);
        developerSpinner.setPadding(20,20,20,20);
        professionalDivider.setPadding(40,40,40,40);
    }

    /**
     * 设置开发者信息
     */
    private void updateDeveloperSpinner() {
        // Builds the displayed names from the developer list; when it is empty, a single fixed
        // placeholder name is shown instead, and it maps to no developer.
        ArrayList<String> developerNameList = new ArrayList<String>();
        for(DeveloperData developerData:developerDataList){
            developerNameList.add(developerData.nickName);
        }
        if(developerNameList.isEmpty()){
            developerNameList.add("默认开发");
        }

        ArrayAdapter<String> developerAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, developerNameList){
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                View view = inflater.inflate(R.layout.screenshot_feedback_kelude_spinner_view, parent, false);

                TextView tv = (TextView) view.findViewById(R.id.kelude_spinner_item);
                TextView iv = (TextView) view.findViewById(R.id.kelude_spinner_icon);
                String name = getItem(position);
                tv.setText(name);
                if (developerSpinner.getSelectedItemPosition() == position) {
                    view.setBackgroundColor(mContext.getResources().getColor(R.color.screenshot_spinner_selected));
                    tv.setTextColor(0xffff0000);
                    iv.setVisibility(View.VISIBLE);
                }
                return view;
            }

        };
        developerSpinner.setAdapter(developerAdapter);
        developerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                                       long arg3) {
                DeveloperData developerData = null;
                // A position beyond the list means the placeholder is selected, so the developer
                // name becomes empty rather than throwing an index error.
                if(developerDataList.size() > position){
                    developerData = developerDataList.get(position);
                }
                if(developerData != null){
                    developerName = developerData.nickName;//开发者名称
                }else{
                    developerName = "";
                }
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Resets the selection to the first entry only when the spinner already has child views
        // laid out.
        if (developerSpinner.getChildCount() > 0) {
            developerSpinner.setSelection(0);
        }
    }

    /**
     * 设置模块信息
     */
    private void updateModuleSpinner() {
        // Same scheme as the developer spinner: names from the module list, or a single
        // placeholder that maps to no module.
        ArrayList<String> moduleNameList = new ArrayList<String>();
        for(Moduledata e:moduledataList){
            moduleNameList.add(e.name);
        }
        if(moduleNameList.isEmpty()){
            moduleNameList.add("默认模块");
        }

        ArrayAdapter<String> moduleAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, moduleNameList){
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                View view = inflater.inflate(R.layout.screenshot_feedback_kelude_spinner_view, parent, false);

                TextView tv = (TextView) view.findViewById(R.id.kelude_spinner_item);
                TextView iv = (TextView) view.findViewById(R.id.kelude_spinner_icon);
                String name = getItem(position);
                tv.setText(name);
                if (moduleSpinner.getSelectedItemPosition() == position) {
                    view.setBackgroundColor(mContext.getResources().getColor(R.color.screenshot_spinner_selected));
                    tv.setTextColor(0xffff0000);
                    iv.setVisibility(View.VISIBLE);
                }
                return view;
            }

        };
        moduleSpinner.setAdapter(moduleAdapter);
        moduleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                                       long arg3) {
                Moduledata moduledata = null;
                // A placeholder selection leaves no module and sets moduleName to empty.
                if (moduledataList.size() > position) {
                    moduledata = moduledataList.get(position);
                }
                if (moduledata != null) {
                    moduleName = moduledata.name;//模块名称
                } else {
                    moduleName = "";
                }
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        if (moduleSpinner.getChildCount() > 0) {
            moduleSpinner.setSelection(0);
        }
    }

    /**
     * 设置项目信息
     */
    private void updateProjectZoneSpinner() {
        // Names from the project list, or a single placeholder when no projects have arrived.
        ArrayList<String> projectNameList = new ArrayList<String>();
        for(ProjectData e:projectDataList){
            projectNameList.add(e.name);
        }
        if(projectNameList.isEmpty()){
            projectNameList.add("微测试空间");
        }

        ArrayAdapter<String> projectZoneAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, projectNameList){
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                View view = inflater.inflate(R.layout.screenshot_feedback_kelude_spinner_view, parent, false);

                TextView tv = (TextView) view.findViewById(R.id.kelude_spinner_item);
                TextView iv = (TextView) view.findViewById(R.id.kelude_spinner_icon);
                String name = getItem(position);
                tv.setText(name);
                if (projectZoneSpinner.getSelectedItemPosition() == position) {
                    view.setBackgroundColor(mContext.getResources().getColor(R.color.screenshot_spinner_selected));
                    tv.setTextColor(0xffff0000);
                    iv.setVisibility(View.VISIBLE);
                }
                return view;
            }

        };
        projectZoneSpinner.setAdapter(projectZoneAdapter);
        projectZoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                                       long arg3) {
                // When the placeholder is selected, projectId and projectVersionId keep their
                // previous values, and the module and developer requests below still go out using
                // that version ID.
                ProjectData projectData = null;
                if (projectDataList.size() > position) {
                    projectData = projectDataList.get(position);
                }
                if (projectData != null) {
                    projectId = projectData.projectId;//项目ID
                    projectVersionId = projectData.versionId;//项目版本Id
                }

                // Selecting a project is what chains the list requests: each selection refreshes
                // both the module and developer lists for the selected version.
                sendGetModuleRequest();//获取模块列表
                sendGetDeveloperRequest();//获取开发者列表
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        //设置项目缺省参数
        SharedPreferences commitBugInfoPreference  = mContext.getSharedPreferences(COMMIT_BUG_INFO, Context.MODE_PRIVATE);
        // The saved project ID overwrites projectId even when no loaded project matches it; with
        // no saved value it becomes 0.
        projectId=commitBugInfoPreference.getInt(PROJECT_ID,0);
        // Selects the first project whose ID equals the saved one and stops. Each non-matching
        // entry before it resets the selection to position 0 when the spinner has children; for
        // example, with saved ID 7 and projects 3, 7, entry 0 selects position 0, then entry 1
        // selects position 1.
        for(int i = 0 ; i < projectDataList.size() ; i++){
            ProjectData projectData = projectDataList.get(i);
            if (projectData != null && projectData.projectId == projectId) {
                projectZoneSpinner.setSelection(i);
                break;
            } else if(projectZoneSpinner.getChildCount() > 0) {
                projectZoneSpinner.setSelection(0);
            }
        }
    }

    /**
     * 点击按钮的事件处理, 处理提交逻辑
     */
    private class DialogButtonOnClickListener implements View.OnClickListener{
        public DialogButtonOnClickListener(){
        }

        @Override
        public void onClick(View v) {
            // Only the OK button is handled; any other view bound to this listener falls through
            // the switch and does nothing.
            int id=v.getId();
            switch (id){
                case R.id.commit_dialog_ok_button:
                    employeeIdStr=employeeIdEdit.getText().toString();
                    bugDetailStr=bugDetailEdit.getText().toString();

                    // A screenshot report uploads the image first when a path exists, and is then
                    // submitted from the upload callback.
                    if(bugType.equals(SCREENSHOT_EVENT)){
                        String filename = FeedbackOverallMgr.getInstance().TITLE;
                        String filePath = DoScreenShot.getScreenShotPath();
                        if(filePath != null) {
                            uploadImage(filename, filePath);
                        }
                        //上传截屏、页面参数
                        bugCreateData.setEmployeeId(employeeIdStr );
                        String bugTitle = "";
                        // With an empty description, detail and title go back to their
                        // defaults for a screenshot report.
                        if(!bugDetailStr.isEmpty()){
                            bugCreateData.setBugDetail("描述："+ bugDetailStr);
                            // Title is the screen-bug prefix in brackets followed by at most
                            // bugTitleCount characters of the description; for example, a
                            // 5-character description gives the prefix plus those 5 characters.
                            bugTitle = "【" + FeedbackOverallMgr.getInstance().getScreenBugPrefix() + "】"
                                    + bugDetailStr.substring(0, (bugTitleCount > bugDetailStr.length() ? bugDetailStr.length() : bugTitleCount));
                            bugCreateData.setBugTitle(bugTitle);
                        }else{
                            SsFdbkBugCreateRequestData defaults = new SsFdbkBugCreateRequestData();
                            bugCreateData.setBugDetail(defaults.bugDetail);
                            bugCreateData.setBugTitle(defaults.bugTitle);
                        }
                        TLog.logd("screenshotfeedback_Upload",employeeIdStr+bugDetailStr);
                        FeedbackOverallMgr.addUserTrack("sendToCommitBugProfessional");
                    }else if(bugType.equals(CRASH_EVENT)){
                        //上传crash title、页面参数
                        bugCreateData.setEmployeeId(employeeIdStr );
                        // A crash title combines the crash prefix, the page name and the current
                        // time in milliseconds, so each submitted crash title differs.
                        bugCreateData.setBugTitle("【"+FeedbackOverallMgr.getInstance().getCrashBugPrefix() +"】"
                                + FeedbackOverallMgr.getInstance().feedbackPageName + "发生了crash ！！" + System.currentTimeMillis());
                        // Newlines in the crash detail become "<br>\t" to match the line-break
                        // format used by uploadDataToKelude; a crash report is submitted at once,
                        // without a picture.
                        bugCreateData.setBugDetail("描述："+ bugDetailStr+ "<br>\t"+FeedbackOverallMgr.getInstance().crashDetail.replace("\n","<br>\t"));
                        uploadDataToKelude(false);
                        FeedbackOverallMgr.addUserTrack("crashSendToCommitBug");
                    }
                    // The description is cleared before dismissing, so the dismiss listener saves
                    // an empty description and the next showDialog starts blank.
                    bugDetailStr="";
                    bugDetailEdit.setText("");

                    commitDialog.dismiss ();
                    break;
            }
        }
    }

    /**
     * One project entry parsed from the project-list response; name is shown in the spinner, and
     * the two IDs are copied into projectId and projectVersionId when it is selected.
     */
    private class ProjectData{
        private String name;
        private int projectId;
        private int versionId;
    }

    /**
     * One module entry parsed from the module-list response; only name is shown and submitted.
     */
    private class Moduledata{
        private int id;
        private String name;
    }

    /**
     * One developer entry parsed from the member-list response; nickName is the value shown in the
     * spinner and sent as the member name.
     */
    private class DeveloperData {
        private int id;
        private int staffId;
        private String realName;
        private String nickName;
    }
}
