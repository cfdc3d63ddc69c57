/*
 * Runs the camera preview and decodes frames into MaResult objects for the hosting activity. The
 * camera is opened by surfaceCreated or onResume, and each frame reaching onPreviewFrame starts a
 * PreviewTask unless one is already running. The task decodes the YUV data in the background, and
 * onPostExecute hands any non-null result to the activity through MaHandleInterface. onPause and
 * the task share isPaused and the fragment monitor, so a pending task reads camera parameters only
 * while the camera is open. The _from_ value from ParserHelper's camera bundle decides whether QR
 * codes are decoded.
 */
package com.taobao.mobile.dipei;

import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.base.BaseFragment;
import com.taobao.selvodor.qcode.ParserHelper;
import com.taobao.selvodor.utils.Utils;
import com.taobao.selvodor.view.JKViewfinderView;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ma.analyze.api.MaAnalyzeAPI;
import com.taobao.ma.bar.parser.MaBarParSer;
import com.taobao.ma.camera.CameraManager;
import com.taobao.ma.common.config.MaConfig;
import com.taobao.ma.common.result.MaResult;
import com.taobao.ma.common.result.MaType;
import com.taobao.ma.core.Ma;
import com.taobao.ma.qr.parser.MaQrParSer;
import com.taobao.mobile.dipei.util.Constants;

import java.util.concurrent.RejectedExecutionException;

public class MaFragment extends BaseFragment implements Camera.PreviewCallback,SurfaceHolder.Callback {

	 private SurfaceHolder mSurfaceHolder;
	 private boolean hasSurface = false;
	 private JKViewfinderView mFinderView;
	 private CameraManager cameraManager;
	 private PreviewTask mPreviewTask;
	 private SurfaceView mSurfaceView;
	 private TextView mTipTv;
	 /**
	  * Written on the main thread and read in doInBackground on a worker thread, hence volatile.
	  */
	 private volatile boolean isPaused = false;
	 
	 /**
	  * Stays -1 when there is no camera bundle or no _from_ key; doInBackground uses it to choose
	  * parsers.
	  */
	 private int mFrom = -1; 
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Initializes the Ma SDK on every fragment creation, with debug output following
		// GlobalConfig.LOG_ENABLED.
		MaConfig config = new MaConfig();
		config.isDebug = GlobalConfig.LOG_ENABLED;
		Ma.init(config);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ma_camera, null);
		mFinderView = (JKViewfinderView) v.findViewById(R.id.viewfinder_view);
		mSurfaceView = (SurfaceView) v.findViewById(R.id.surface_view);
		mTipTv = (TextView) v.findViewById(R.id.textViewBottomTip);
		mSurfaceHolder = mSurfaceView.getHolder();

		Bundle bundle = ParserHelper.getCameraBundle();
		if(bundle != null){
			// Same key as HuoyanActivity.KEY_FROM_TYPE.
			mFrom = bundle.getInt("_from_", -1);

			// The tip comes from the camera bundle first and falls back to the activity's intent
			// extras; the tip view is shown only when one is found.
			String tip = bundle.getString("ExtraTipMsg");
			if(TextUtils.isEmpty(tip)){
				if(getActivity() != null && getActivity().getIntent()!=null &&
						getActivity().getIntent().getExtras()!=null){
					tip = getActivity().getIntent().getExtras().getString("ExtraTipMsg");
				}
			}
			if(!TextUtils.isEmpty(tip)){
				mTipTv.setText(tip);
				mTipTv.setVisibility(View.VISIBLE);
			}
		}

		cameraManager = new CameraManager(getActivity());
		mPreviewTask = new PreviewTask();
		// Shrinks the scan frame to a square of 80% of the screen width; for example, a 600-wide
		// screen narrower than the frame gives 480 by 480.
		if(Constants.screen_width < mFinderView.VIEWFINDER_WIDTH ){ //如果屏幕宽度比扫描框小，缩小扫描框
			mFinderView.VIEWFINDER_WIDTH = (int) (Constants.screen_width * 0.8d);
			mFinderView.VIEWFINDER_HEIGHT = mFinderView.VIEWFINDER_WIDTH;
		}
		// Usable height excludes the action bar and the status bar; buildDefaultDecodeRegion
		// centres the frame within it.
		mFinderView.SCREEN_HEIGHT = Constants.screen_height - Utils.getSupportActionBarHeight(getActivity()) - Constants.statusBarHeight;
		return v;
	}


	 @Override
	    public void onResume() {
	        super.onResume();
	        // After a pause, or when the surface already exists, the camera is reopened here;
	        // errors are printed and ignored. On first start, opening is left to surfaceCreated.
	        if(isPaused || hasSurface){
	        	try{
	        		initCamera(mSurfaceHolder);
	        	}catch(Exception e){
	        		e.printStackTrace();
	        	}
	        	mFinderView.start();
	        }
	        // Re-adds the callback that onPause removed, so surfaceCreated fires again for the new
	        // surface.
	        if(!hasSurface){
	        	mSurfaceHolder.addCallback(this);
		        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	        }
	        isPaused = false;
	    }

	    @Override
	    public void onPause() {
	        super.onPause();
	        // Same monitor that doInBackground holds while reading parameters, so a task running
	        // concurrently sees isPaused and returns null rather than using a closed camera.
	        synchronized (this) {
		        isPaused = true;
		        closeCameraDriver();
	        }
	        // Resetting begin lets onPreviewFrame start a new task after resume; cancel(true) may
	        // interrupt a decode in progress.
	        mPreviewTask.begin = false;
	        mPreviewTask.cancel(true);
	        if (hasSurface) {
	        	mSurfaceView.getHolder().removeCallback(this);
	        	hasSurface = false;
	        }
	        mFinderView.stop();
	    }

	    /**
	     * Order matters: open the driver on the surface, start the preview, then register this
	     * fragment for frames.
	     */
	    private void initCamera(SurfaceHolder surfaceHolder) throws Exception {
	    	if(cameraManager!=null){
	    		cameraManager.openDriver(surfaceHolder);
		        cameraManager.startPreview();
		        cameraManager.requestPreviewFrame(this);
	    	}
	    }
	    
	    private void closeCameraDriver(){
	    	synchronized (this) {
	    		if(cameraManager!=null){
		            // The frame callback is detached before the preview stops and the driver
		            // closes.
		            cameraManager.requestPreviewFrame(null);
		            cameraManager.stopPreview();
		            cameraManager.closeDriver();
	    		}
			}
	    }

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			 // Guards against opening the camera twice for the same surface.
			 if (!hasSurface) {  
				 hasSurface = true;
		            try {
		            	initCamera(mSurfaceHolder);
		            } catch(Exception e) {
		                      e.printStackTrace();
		                      return;
		            }
		     }  
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Only clears the flag; closing the camera is left to onPause.
			hasSurface = false;
		}


	/**
	 * One task per frame. begin is true from onPreExecute until onPostExecute, and while it is
	 * true onPreviewFrame starts no other task.
	 */
	private class PreviewTask extends AsyncTask<Void, Void, MaResult> {
		public byte[] mData;
		public Camera mCamera;
		public boolean begin = false;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			begin = true;
		}
		@Override
		protected MaResult doInBackground(Void... params) {
			Camera.Parameters parameters;
			synchronized (MaFragment.this) {
				if(isCancelled() ||  isPaused){ //如果任务已经取消或者是暂停状态返回空
					return null;
				}
				
				try {
					parameters = mCamera.getParameters();
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
			Camera.Size previewSize = parameters.getPreviewSize();
			// The bar parser is always registered; the QR parser is added only when mFrom is -1,
			// 1, 5 or 7, so for example mFrom 3 decodes barcodes only. Registration repeats on
			// every frame.
			MaAnalyzeAPI.registerResultParser(new MaBarParSer());
			if(mFrom!=-1){ //有的页面不支持Qr码解析
				if(mFrom == 1 || mFrom == 5  || mFrom == 7){
					MaAnalyzeAPI.registerResultParser(new MaQrParSer());
				}
			}
			else {
				MaAnalyzeAPI.registerResultParser(new MaQrParSer());
			}
			MaResult maResult = null;
			if(mData != null){
				// Wraps the raw preview bytes using the camera's current preview format and size.
				YuvImage yuv = new YuvImage(mData, parameters.getPreviewFormat(), previewSize.width,
						previewSize.height, null);
				buildDefaultDecodeRegion(yuv.getWidth(), yuv.getHeight());
				//调用SDK解码方法，不限定解码区域
				maResult = MaAnalyzeAPI.decode(yuv, null, MaType.QR,MaType.PRODUCT,MaType.MEDICINE);
			}
			return maResult;
		}
		
		/**
		 * The left edge centres the scan frame within SCREEN_HEIGHT; for example, SCREEN_HEIGHT
		 * 1000 and frame height 480 give left 260 and right 740, with the bottom at the screen
		 * width.
		 */
		private Rect buildDefaultDecodeRegion(int width, int height) {
			int viewFinderWidth = mFinderView.VIEWFINDER_WIDTH;
			int viewFinderHeight = mFinderView.VIEWFINDER_HEIGHT;
			
			int left = (mFinderView.SCREEN_HEIGHT - viewFinderHeight) >> 1;
			int top = 0;

			return new Rect(left, top, left + viewFinderWidth, Constants.screen_width);
		}

		@Override
		protected void onPostExecute(MaResult result) {
			super.onPostExecute(result);
			
			// Runs on the main thread, so begin is cleared before dispatch and the next frame may
			// start a new task.
			begin = false;
			if (result != null) {
				TaoLog.Logd("ma_fragment", result.toString());
				// Only an activity implementing MaHandleInterface receives results; null results
				// from empty, paused or failed decodes are dropped.
				if(getActivity()!=null && getActivity() instanceof MaHandleInterface){
					MaHandleInterface maHandleInterface = (MaHandleInterface) getActivity();
					maHandleInterface.handleMa(result);
				}
			}
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Frames that arrive while a task is running are dropped.
		if(!mPreviewTask.begin){ 
			//防止并发执行
			mPreviewTask = new PreviewTask();
			mPreviewTask.mData = data;
			mPreviewTask.mCamera = camera;
			try {
				// execute runs onPreExecute before handing off to the executor, so begin is
				// already true if the executor rejects the task; resetting it lets a later frame
				// retry.
				mPreviewTask.execute();
			} catch (RejectedExecutionException e) {
				mPreviewTask.begin = false;
			}
		}
	}
	
	/**
	 * Implemented by the host activity (HuoyanActivity does) to receive each decoded result on the
	 * main thread.
	 */
	public interface MaHandleInterface{
    	public void handleMa(MaResult result);
    }
}
