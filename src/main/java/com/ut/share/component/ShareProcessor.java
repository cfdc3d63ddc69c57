/*
 * Runs one share from start to finish. retrieveShareAppList builds the available targets through
 * ShareAppProvider and gives each executor its platform-specific data, or the default data when
 * none is set. share(...) then continues on the UI thread: it reports the event and clones the
 * data. A worker thread wraps the text and link in the clone, and mReceiveShortUrlHandler hands
 * the result to shareStep2. For non-direct executors, the progress dialog also serves as the
 * cancel flag: once it is dismissed, gotoShare does nothing. The ID and package setters must be
 * called before a list is built, because a new provider is created for every list.
 */
package com.ut.share.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.taobao.statistic.TBS;
import com.ut.share.SharePlatform;
import com.ut.share.data.ShareAppInfo;
import com.ut.share.data.ShareAppProvider;
import com.ut.share.data.ShareData;
import com.ut.share.executor.Executor;
import com.ut.share.executor.WeixinExecutor;
import com.ut.share.executor.WeixinPengyouExecutor;
import com.ut.share.utils.ShareLinkWrapper;
import com.ut.share.utils.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 分享基本流程： 
 * 	  <1>  获取分享平台列表             		 x.retrieveShareAppList();				
 *    <2>   显示分享 平台列表               
 *    <3>   调用分享任务  x.share(ShareAppInfo info)
 *	*/
public class ShareProcessor {
	private Activity mContext;
	private ProgressDialog mPrepareDialog;
	private ShareData mShareData;
	/**
	 * Message.what tag that marks wrap results; the handler ignores any message without it.
	 */
	private static final int RECEIVE_WRAP_LINK_FLAG = "receiveWrapLinkFlag".hashCode();
	private String laiwangAppID;
	private String laiwangScretID;
	private String weixinAppID;
	private String wangxinAppID;
	/**
	 * Disabled platforms only accumulate; nothing here removes an entry.
	 */
	private Set<SharePlatform> mDisablePlatforms=new HashSet<SharePlatform>();
	private String pakageName;
	private String appName;
	
	
	//按平台设置扩展文案
	private final Map<SharePlatform, ShareData> platform2ShareData = new HashMap<SharePlatform, ShareData>();


	/**
	 * The data passed here is the default for every platform without its own entry in
	 * platform2ShareData; setPic writes into this object.
	 */
	public ShareProcessor(Activity context,ShareData data){
		mContext = context;
	    mShareData = data;
	}
	
	public void setLaiwangAppID(String id){
		this.laiwangAppID = id;
	}

	public void setLaiwangSecretID(String id){
		this.laiwangScretID = id;
	}
	
	public void setWeixinAppID(String id){
		this.weixinAppID = id;
	}
	
	public void setWangxinAppID(String id){
		this.wangxinAppID= id;
	}
	
	/**
	 * A null or empty set is ignored, and repeated calls merge their sets.
	 */
	public void setDisableSharePlatforms(Set<SharePlatform>platforms){
		if(platforms!=null&&!platforms.isEmpty()){
			mDisablePlatforms.addAll(platforms);//其他渠道是没提供的需要本地去除
		}
	}
	public void setPic(Bitmap pic) {
		mShareData.setPic(pic);
	}
	
	/**
	 * A later call for the same platform replaces its earlier data; a null platform or null data
	 * is ignored.
	 */
	public void setShareData(SharePlatform p,ShareData data){
		if(p != null && data != null){
			platform2ShareData.put(p, data);
		}
	}

	public void setPakageName(String pakageName) {
        this.pakageName = pakageName;		
	}
	
	public void setAppName(String appName){
		this.appName = appName;
	}
	
	/**
	 * A null argument keeps the current default data.
	 */
	public void setShareData(ShareData data) {
		if(data != null){
			this.mShareData = data;
		}
		
	}
	
	/**
	 * 只有当前应用接入相关分享时，本方法才会返回对应的分享渠道信息，否则不提供
	 * @return
	 */
	public List<ShareAppInfo> nativeShareAppList(){
		// Unlike retrieveShareAppList, this returns entries whose executors have no share data set
		// on them.
		ShareAppProvider tAppProvider = new ShareAppProvider(mContext,mDisablePlatforms);
		tAppProvider.createLaiwangController(laiwangAppID,laiwangScretID, pakageName, appName);
		tAppProvider.createWangxinController(wangxinAppID);
		tAppProvider.createWeixinController(weixinAppID);
		return tAppProvider.getShareAppList();
	}
	
	/**
	 * 获取app 分享列表
	 * @return
	 */
	public List<ShareAppInfo> retrieveShareAppList() {
		// A new provider on each call, so the installed apps are queried again and the current IDs
		// are used.
		ShareAppProvider tAppProvider = new ShareAppProvider(mContext, weixinAppID, wangxinAppID, laiwangAppID,laiwangScretID, pakageName, appName,mDisablePlatforms);
		ArrayList<ShareAppInfo> mAppList = tAppProvider.getShareAppList();
		
		if(mAppList == null){
			return null;
		}else{
			for(int i=0;i<mAppList.size();i++){
				Executor exec = mAppList.get(i).getExecutor();
				ShareData shareData = platform2ShareData.get(mAppList.get(i).getSpt());
				if(shareData == null){
					shareData = mShareData;
				}
				// Per-platform data wins over the default. For example, data set for Weixin
				// reaches only the Weixin executor, and every other platform gets mShareData.
				exec.setData(shareData);
				//如果文案中包含二维码信息的话需要分享分享小图标
				if(shareData.getEncodeEntity() != null){
					// When a QR code is to be shared, both Weixin executors use a thumbnail size
					// of 100. The casts assume the factory builds these executor types for the two
					// Weixin platforms.
					if(exec.getSharePlatform() == SharePlatform.Weixin){
						WeixinExecutor we = (WeixinExecutor)exec;
						we.setThumbNailSize(100);
					}else if(exec.getSharePlatform() == SharePlatform.WeixinPengyouquan){
						//set share icon to 100
						WeixinPengyouExecutor wpe = (WeixinPengyouExecutor)exec;
						wpe.setThumbNailSize(100);
					}
				}
			}
			return mAppList;
		}
		
	}
	
	/**
	 * 调用分享
	 * @param p
	 */
	public void share(SharePlatform p){
		
		//获取分享应用列表
		List<ShareAppInfo> sInfoList = this.retrieveShareAppList();
		// Rebuilds the whole list and shares each entry whose platform matches p; if p is not
		// offered, nothing happens.
		for (ShareAppInfo shareAppInfo : sInfoList) {
			if(p == shareAppInfo.getSpt()){
				share(shareAppInfo);
			}
		}
	}
	
	/**
	 * 调用分享
	 */
	public void share(final ShareAppInfo info){

		// A null info is ignored; everything after this starts on the UI thread.
		if(info!=null){
			mContext.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					shareStep1(info);
					
				}
			});
		}
	}
	
			
	private void shareStep1(ShareAppInfo info) {
		// Same fallback as in retrieveShareAppList: platform data first, then the default.
		ShareData shareData = platform2ShareData.get(info.getSpt());
		if(shareData == null){
			shareData = mShareData;
		}
		// 分享信息上报
		TBS.Ext.commitEvent(5002, shareData.getPageName(), info.getSpt().getValue(), shareData.getLink());
		// The event is committed before wrapping, so it records the unwrapped link. Each share wraps
		// its own copy, so the caller's data keeps its unwrapped text.
		wrapLink(info,shareData.clone());
	}
	
	private void wrapLink(final ShareAppInfo info,final ShareData shareData){
		//开子线程去获取短连接
		new Thread(new Runnable() {
			@Override
			public void run() {
				SharePlatform spt = info.getSpt();
				// Only SMS and Copy get a shortened link. For example, Weixin receives the full
				// wrapped link, while Copy receives shortenURL of it.
				boolean needShorten = spt == SharePlatform.SMS || spt==SharePlatform.Copy;
				
				//包裹分享内容url
				String wtext = ShareLinkWrapper.wrapShareTextWithLink(shareData.getPageName(),info.getSpt().name(), shareData.getText(),
						needShorten);
				// This overwrites the text on this share's own copy of the data.
				shareData.setText(wtext);
				
				//包裹分享 app内schema url
				if(shareData.getLink() != null && shareData.getLink().length() > 0){
					// The link is wrapped only when it is non-empty; otherwise the wrapped link is
					// set to "" so no earlier value remains.
					String wlink = ShareLinkWrapper.wrapShareLink(shareData.getPageName(), spt.name(), shareData.getLink());
					shareData.setWrappedLink(needShorten? ShareLinkWrapper.shortenURL(wlink) : wlink);
				}else{
					shareData.setWrappedLink("");
				}
				
				// The keys "ShareAppInfo" and "ShareData" must match the lookups in handleMessage,
				// or the share stops silently.
				Message msg = new Message();
				msg.what = RECEIVE_WRAP_LINK_FLAG;
				Map<String, Object> messageMap = new HashMap<String, Object>();
				messageMap.put("ShareAppInfo", info);
				messageMap.put("ShareData",shareData);
				msg.obj = messageMap;
				mReceiveShortUrlHandler.sendMessage(msg);
			}
		}).start();
	}
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this processor, so
	 * it must be built on a thread with a Looper, normally the UI thread; shareStep2 runs there.
	 */
	@SuppressLint("HandlerLeak")
    private Handler mReceiveShortUrlHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == RECEIVE_WRAP_LINK_FLAG){
				Object obj = msg.obj;
				if(obj instanceof Map<?,?>){
					
					@SuppressWarnings("unchecked")
                    Map<String, Object> messageMap = (Map<String, Object>)obj;
					Object info = messageMap.get("ShareAppInfo");
					Object shareData = messageMap.get("ShareData");
					
					// A message with the wrong payload types is dropped without any error.
					if(info instanceof ShareAppInfo && shareData instanceof ShareData){
						shareStep2((ShareAppInfo)info,(ShareData)shareData);
					}
				}
					
			}
		}
    	
    };
	
			
	/**
	 * The wrapped clone replaces the data that retrieveShareAppList set on the executor. Direct
	 * executors share at once, with no dialog and no file preparation.
	 */
	private void shareStep2(ShareAppInfo info, ShareData shareData) {
		info.getExecutor().setData(shareData);
		if(info.getExecutor().isDirectly()){
			info.getExecutor().share();
		}else{
			//show dialog for prepare share data
			showDialog();
			
			//check shareData
			if(shareData.getEncodeEntity()!=null){
				// The QR path is asynchronous and reaches gotoShare from its listener. In this
				// branch no picture file is written.
				generateQRCode(info,shareData);
			}else{
				genPicFilePath(shareData.getPic(),shareData);
				gotoShare(info);
			}
		}
	}

	/**
	 * If the activity is gone, no dialog is shown and mPrepareDialog is left unchanged, so
	 * isCanceled may then stop the share.
	 */
	private void showDialog(){
		if(mContext == null || mContext.isFinishing()){
			return;
		}
		mPrepareDialog = ProgressDialog.show(mContext,"温馨提示","正在提交哦，请耐心等待一下吧~");
		// Cancelable, so the user can dismiss it with Back, which isCanceled treats as a cancel.
		mPrepareDialog.setCancelable(true);
		mPrepareDialog.show();
	}
	
	private void generateQRCode(final ShareAppInfo info,final  ShareData shareData) {
		// Without mounted external storage, sharing goes ahead without a QR code URI.
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			// The name is the current milliseconds followed by "qrcode_pic_tmp.jpg" in the taobao
			// folder on external storage, so repeated shares write separate files.
			final String savePath = Environment.getExternalStorageDirectory().toString()
			                           +"/taobao/"+System.currentTimeMillis()+"qrcode_pic_tmp.jpg";
			ShareUtils.generateQRCode(mContext, savePath, shareData.getEncodeEntity(), new ShareUtils.QRCodeListener() {
				@Override
				public void onFinish(boolean res) {
					// If generation fails, the QR code URI stays unset but the share still goes
					// ahead.
					if(res){
						shareData.setQRCodeUri(Uri.parse("file://"+savePath));
					}
					gotoShare(info);
				}
			});
		}else{
			gotoShare(info);
		}
		
	}

	/**
	 * A null bitmap, unmounted storage or a failed save leaves picUri unset without reporting
	 * anything.
	 */
	private void genPicFilePath(Bitmap pic,ShareData shareData) {
		if(pic != null){
			if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
				String localPath = Environment.getExternalStorageDirectory().toString()
						                               +"/taobao/"+System.currentTimeMillis()+"share_pic_tmp.jpg";
				if(ShareUtils.saveBitmap(pic, localPath, Bitmap.CompressFormat.JPEG)){
					shareData.setPicUri(Uri.parse("file://"+localPath));
					return;
				}
			}
		}
		
	}

	/**
	 * Checks for cancel twice: here on the calling thread, and again on the UI thread, because the
	 * dialog may be dismissed before the Runnable runs.
	 */
	private void gotoShare(final ShareAppInfo info){
		if(!isCanceled()){
			mContext.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					if(isCanceled()){
						return;
					}
					
					//avoid dialog remain all the time
					mPrepareDialog.dismiss();
					
					//go to share
					boolean res = info.getExecutor().share();
					if(!res){
						Toast.makeText(mContext, String.format("啊呀，调用%s失败了", info.getName()), Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	/**
	 * A dialog that was never created and one that was dismissed both count as canceled.
	 */
	private boolean isCanceled() {
	  return mPrepareDialog==null ||  !mPrepareDialog.isShowing();
	}
}
