/*
 * Shows a popup asking the logged-in user to sign a new agreement and reports the outcome through
 * EventBus. start() records whether the call comes from order submission, then requestAgreement
 * consults a per-user date saved in SharedPreferences and, when allowed, fetches the agreement
 * info; onSuccess saves the date and builds the dialog. The confirm button checks the checkbox and
 * sends the sign request, and its result, like the cancel button, posts a SignAgreementEvent
 * carrying one of the SIGN_RESULT_CODE values. Each callback destroys the business object, so it
 * is rebuilt per request, and destroy() must be called when the page goes away because it drops
 * the activity reference.
 */
package com.taobao.selvodor.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.business.B2BCommonBusiness;
import com.taobao.selvodor.business.out.AgreementInfo;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.login4android.Login;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Locale;

import mtopsdk.mtop.domain.MtopResponse;

public class AgreementDialogImpl implements IRemoteBusinessRequestListener {
    private static final String TAG = "AgreementDialog";
    
    private Activity mActivity; 
    private B2BCommonBusiness mBusiness; 
    private AlertDialog mDialog;
    private ProgressDialog mLoading;
    private SharedPreferences mSharedPreferences;
    /**
     * Built from the user id at construction, so each account keeps its own last-request value; a
     * user change after construction keeps using the old key.
     */
    private String mLastRequestDateKey = null;
    //是否是结算后请求签约弹框，用于区别下单时症固定签约时调用
    private boolean mFromOrder = false;
    //今天日期（年月日直接拼接）
    private String mTodayString = null;
    
    //症固定签约协议返回数据
    private AgreementInfo mAgreement;
    
    /**
     * Stored in place of a date once the signing deadline has passed, so needRequest keeps
     * returning false for this user on non-order calls.
     */
    private static final String NO_DIALOG = "no_dialog";
    private static final String SP_AGREEMENT_NAME = "com.taobao.selvodor.bbclient.agreement_info";
    private static final int MAX_RETRY_COUNT = 3;
    /**
     * Counts consecutive failed sign requests; reset to 0 on success or once it reaches
     * MAX_RETRY_COUNT.
     */
    private int mRetryCount = 0;
    
    //服务端报错时，提醒签订协议
    public static final String MTOP_ERROR_NOT_SIGN_NEW_AGREEMENT = "FAIL_BIZ_NOT_SIGN_NEW_AGREEMENT";
    
    public static final int SIGN_RESULT_CODE_FAIL = -1;
    public static final int SIGN_RESULT_CODE_CANCEL = 0;
    public static final int SIGN_RESULT_CODE_SUCCESS = 1;
    
    /**
     * Posted on the default EventBus; subscribers read retCode to learn whether signing failed,
     * was cancelled or succeeded.
     */
    public class SignAgreementEvent{
        public int retCode; //-1 失败/0 取消/1 成功
        
        public SignAgreementEvent(int retCode){
            this.retCode = retCode;
        }
    }

    /**
     * Lets callers spot the server error that means the agreement is unsigned; a null error gives
     * false because equals is called on the constant.
     */
    public static boolean isAgreementError(String error){
        return MTOP_ERROR_NOT_SIGN_NEW_AGREEMENT.equals(error);
    }
    
    public AgreementDialogImpl(Activity ctx){
        mActivity = ctx;
        mTodayString = getTodayString();
        mLastRequestDateKey = "last_request_date_" + Login.getUserId();
        mSharedPreferences = mActivity.getSharedPreferences(SP_AGREEMENT_NAME, Activity.MODE_PRIVATE);
    }
    
    /**
     * @param fromOrder 是否从提交订单（初次下单前需要请求此接口判断是否签约）
     */
    public void start(boolean fromOrder){
        mFromOrder = fromOrder;
        requestAgreement();
    }
    
    /**
     * 判断今天是否需要再请求签订协议接口
     * @return
     */
    private boolean needRequest(){
        TaoLog.Logi(TAG, "need request:fromOrder=" + mFromOrder);
        // The order flow always asks the server, ignoring the once-a-day limit.
        if(mFromOrder){
            return true;
        }
        
        boolean needRequest = true;
        String lastDate = mSharedPreferences.getString(mLastRequestDateKey, "");
        TaoLog.Logi(TAG, "need request:lastRequestDate--> " + lastDate + "!=" + mTodayString+" && " + lastDate+"!="+NO_DIALOG);
        // The empty default matches neither value, so a user with no saved entry is always
        // queried; a saved value equal to today's string or NO_DIALOG stops the request.
        if(NO_DIALOG.equals(lastDate) || mTodayString.equals(lastDate)){
            needRequest = false;
        }
        
        return needRequest;
    }
    
    /**
     * 请求是否需要弹签约协议框
     */
    private void requestAgreement(){
        if(!needRequest()){
            return;
        }
        
        // The listener has to be set on every new instance because destroyBusiness nulls mBusiness
        // after each response.
        if(mBusiness == null){
            mBusiness = new B2BCommonBusiness();
            mBusiness.setRemoteBusinessRequestListener(this);
        }
        
        mBusiness.getAgreement();
    }
    
    /**
     * 点击确认签协议 签约
     */
    private void signAgreement(){
        // With the box unchecked nothing is sent; the toast names the agreement title when info is
        // present.
        if(!checkInputValid()){
            //勾选签约协议
            if(mAgreement != null){
                MessageUtils.showToast(mActivity.getString(R.string.sign_agreement_check_fail, mAgreement.aggreementTitle));
            }
            return;
        }
        
        if(mBusiness == null){
            mBusiness = new B2BCommonBusiness();
            mBusiness.setRemoteBusinessRequestListener(this);
        }
        
        mBusiness.signAgreement();
        // The loading dialog cannot be cancelled, so it stays up until onSuccess or onError
        // dismisses it.
        showLoading();
    }
    
    /**
     * 显示loading
     */
    private void showLoading(){
        // Created once and reused for later sign attempts.
        if(mLoading == null){
            mLoading = MessageUtils.getProgressDialog(mActivity, mActivity.getString(R.string.sign_agreement_signing));
            mLoading.setCancelable(false);
            mLoading.setCanceledOnTouchOutside(false);
        }
        
        mLoading.show();
    }
    
    private void dismissLoading(){
        if(mLoading != null){
            mLoading.dismiss();
        }
    }
    
    private void dismissDialog(){
        if(mDialog != null){
            mDialog.dismiss();
        }
    }
    
    
    /**
     * 是否勾选签约协议
     * @return
     */
    private boolean checkInputValid(){
        // False when the dialog has not been built or the checkbox view is missing, so signing is
        // refused in those cases.
        boolean ret = false;
        if(mDialog != null){
            CheckBox box = (CheckBox)mDialog.findViewById(R.id.selvodor_b2b_common_agreement_dialog_checkbox);
            if(box != null){
                ret = box.isChecked();
            }
        }
        
        return ret;
    }
    
    private void destroyBusiness(){
        if(mBusiness != null){
            mBusiness.destroy();
        }
        mBusiness = null;
    }
    
    /**
     *清除资源，页面销毁时 
     */
    public void destroy(){
        destroyBusiness();
        
        if(mDialog != null){
            mDialog.dismiss();
            mDialog = null;
        }
        if(mLoading != null){
            mLoading.dismiss();
            mLoading = null;
        }
        
        mSharedPreferences = null;
        mActivity = null;
    }

    @Override
    public void onError(RemoteBusiness business, Object reqContext, int what,
            MtopResponse response) {
        destroyBusiness();
        // Same request code as the sign branch of onSuccess; for any other code the error only
        // releases the business object.
        if(what == 36868){//确认签约
            dismissLoading();
            
            // The dialog stays open after the first two failures so the user can press confirm
            // again; e.g. the third failure makes the count 3, which resets it to 0, closes the
            // dialog and posts FAIL.
            ++mRetryCount;
            if(mRetryCount >= MAX_RETRY_COUNT){
                mRetryCount = 0;
                dismissDialog();//关闭签订协议框
                EventBus.getDefault().post(new SignAgreementEvent(SIGN_RESULT_CODE_FAIL));
            }
            
            //1. 网络失败 2. mtop服务错误
            if(response.isNetworkError() || response.isNoNetwork()){
                MessageUtils.showToast(mActivity.getString(R.string.network_error_check_hint));
            }else{
                MessageUtils.showToast(response.getRetMsg());
            }
        }
    }

    @Override
    public void onSuccess(RemoteBusiness business, Object reqContext, int what,
            Object response) {
        destroyBusiness();
        // The date is saved before showDialog, so the day counts as handled even when needShow
        // then declines to show anything.
        if(what == 36867){//首页签约协议
            mAgreement = (AgreementInfo)response;
            updateLastRequestDate(mAgreement);//保存最后请求时间
            showDialog();
            
        }else if(what == 36868){//确认签约
            dismissLoading();
            
            mRetryCount = 0;//重置重试次数
            
            dismissDialog();//关闭签订协议框
            EventBus.getDefault().post(new SignAgreementEvent(SIGN_RESULT_CODE_SUCCESS));//通知下单
            MessageUtils.showToast(mActivity.getString(R.string.sign_agreement_success));
        }

    }
    
    /**
     * From the order flow any received agreement is shown; otherwise it is shown only when it is
     * not yet signed and popup is true.
     */
    private boolean needShow(){
        boolean ret = true;
        if(mAgreement == null){
            ret = false;
        }else{
            if(!mFromOrder){
                TaoLog.Logi(TAG, "check:是否已签署="+mAgreement.signNewAggreement+" 允许弹窗："+mAgreement.popup);
                //非下单情况，判断是否已经签署协议
                if(mAgreement.signNewAggreement || !mAgreement.popup){
                    ret = false;
                }
            }
        }
        
        return ret;
    }
    
    /**
     * 弹症固定签约协议框
     */
    private void showDialog(){
        if(!needShow()){
            return;
        }
        
        // Closes any earlier dialog so repeated responses do not stack popups.
        dismissDialog();
        
        if(mActivity == null || mActivity.isFinishing()){
            TaoLog.Logw(TAG, "showDialog fail:activity destroyed");
            return;
        }
        
        // The custom layout is set on the window after show(), since AlertDialog installs its own
        // content when first shown and would replace a layout set earlier.
        mDialog = new AlertDialog.Builder(mActivity).create();
        mDialog.show();
        mDialog.setCancelable(false);
        Window dialogWin = mDialog.getWindow();
        dialogWin.setBackgroundDrawableResource(R.drawable.transparent);
        dialogWin.setContentView(R.layout.selvodor_b2b_agreement_dialog);
        //标题
        TextView title = (TextView)dialogWin.findViewById(R.id.selvodor_b2b_common_agreement_dialog_title);
        title.setText(mAgreement.popupTitle);
        //内容
        TextView content = (TextView)dialogWin.findViewById(R.id.selvodor_b2b_common_agreement_dialog_content);
        if(mAgreement.popupContent != null){
            content.setText(Html.fromHtml(mAgreement.popupContent));
        }
        //协议1 - 复选
        CheckBox checkBox = (CheckBox)dialogWin.findViewById(R.id.selvodor_b2b_common_agreement_dialog_checkbox);
        if(mAgreement.aggreementTitle != null){
            checkBox.setText(mActivity.getString(R.string.sign_agreement_dialog_agreement_title,  mAgreement.aggreementTitle));
        }
        //协议1链接
        TextView agreementLink = (TextView)dialogWin.findViewById(R.id.selvodor_b2b_common_agreement_dialog_link);
        agreementLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        agreementLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(mAgreement.aggreementUrl)){
                    Util.openSelvodor(mActivity, mAgreement.aggreementUrl, false);
                }
            }
        });
        //button
        Button submitBtnBtn = (Button)dialogWin.findViewById(R.id.selvodor_b2b_common_agreement_dialog_submit);
        Button cancelBtn = (Button)dialogWin.findViewById(R.id.selvodor_b2b_common_agreement_dialog_cancel);
        // passDeadline switches the buttons between agree/disagree and sign/ignore labels.
        if(mAgreement.passDeadline){
            submitBtnBtn.setText(mActivity.getString(R.string.sign_agreement_dialog_agree));
            cancelBtn.setText(mActivity.getString(R.string.sign_agreement_dialog_disagree));
        }else{
            submitBtnBtn.setText(mActivity.getString(R.string.sign_agreement_dialog_sign));
            cancelBtn.setText(mActivity.getString(R.string.sign_agreement_dialog_ignore));
        }
        submitBtnBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                signAgreement();
            }
        });
        // Cancel always posts CANCEL; when the deadline has passed it also shows a toast first.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if(mAgreement != null && mAgreement.passDeadline){
                    //签订协议时间已过时提示
                    MessageUtils.showToast(mActivity.getString(R.string.sign_agreement_fail_cancel));
                }
                
                EventBus.getDefault().post(new SignAgreementEvent(SIGN_RESULT_CODE_CANCEL));
            }
        });
        
        // Example: heightPixels 1920 and density 3 give maxHeight 1440 - 630 = 810; widthPixels
        // 1080 gives width 945, and the content is measured at 945 - 90 = 855 pixels.
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        int maxHeight = dm.heightPixels*3/4 - (int)(210*dm.density);
        int width = dm.widthPixels*7/8;
        //内容滚动并指定最大高度
        int contentHeight = getViewHeight(content, width-(int)(30*dm.density));//减去id为content左右padding
        // Only an overlong content gets its scroll container capped at maxHeight; shorter content
        // keeps the layout's own height.
        if(contentHeight > maxHeight){
            View scrollView = dialogWin.findViewById(R.id.selvodor_b2b_common_agreement_dialog_content_scroll);
            ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
            layoutParams.height = maxHeight;
        }
        
        //重设宽度
        WindowManager.LayoutParams params = dialogWin.getAttributes();
        params.width = width;
        dialogWin.setAttributes(params);
        
    }
    
    //记录最后一次请求时间（每天弹窗一次）；签约期限已过则记为不再弹出
    private void updateLastRequestDate(AgreementInfo info){
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        // After the deadline the permanent NO_DIALOG marker is written instead of today's date.
        if(info.passDeadline){
            mEditor.putString(mLastRequestDateKey, NO_DIALOG);
            TaoLog.Logi(TAG, "update last request date:" + NO_DIALOG);
        }else{
            mEditor.putString(mLastRequestDateKey, mTodayString);
            TaoLog.Logi(TAG, "update last request date:" + mTodayString);
        }
        // commit() writes synchronously, so the value is stored before the dialog appears.
        mEditor.commit();
    }
    
    /**
     * @return 今天日期，年月日直接拼接（不补零）
     */
    private String getTodayString(){
        // No zero padding: month 3 and day 5 append "35" after the year.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        
        String str = "" + year + month + day;
        return str;
    }
    
    /**
     * 获取指定宽度下view的高度
     * @param view
     * @param widthDP
     * @return
     */
    private int getViewHeight(View view, int widthDP){
        // The width is taken in pixels; an exact width with an unspecified height makes the
        // measured height the full height of the wrapped text.
        int w = View.MeasureSpec.makeMeasureSpec(widthDP,  View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int height = view.getMeasuredHeight();
        
        return height;
    }
}
