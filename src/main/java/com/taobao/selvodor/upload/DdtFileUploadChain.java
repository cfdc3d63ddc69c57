/*
 * Uploads a list of local files one at a time through the shared FileUploadMgr and reports each
 * step to an Android Handler as a DdtFileUploadRecord. startUpload works on the file at
 * mCurrentPosition. When that upload finishes, the wrapping listener stores the returned URL in
 * mUploadedFile, posts UPLOAD_SUCCESS, advances the position and calls startUpload again. The
 * chain ends when the position reaches mMax, which posts UPLOAD_COMPLETE. Upload callbacks are
 * also forwarded to the caller's listener. An error stops the chain at the failing file until
 * startUpload is called again.
 */
package com.taobao.selvodor.upload;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.taobao.selvodor.utils.MotuHelper;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

@Deprecated
public class DdtFileUploadChain {
    private final static String TAG = "DdtFileUploadChain";

    /**
     * Status values placed in Message.what: UPLOAD_SUCCESS is posted after each stored or cached
     * file, and UPLOAD_COMPLETE once the position passes the last entry.
     */
    public final static int UPLOAD_START = 10000;
    public final static int UPLOAD_PROCESS = 10001;
    public final static int UPLOAD_SUCCESS = 10002;
    public final static int UPLOAD_COMPLETE = 10003;

    /**
     * Negative values keep error codes apart from the positive status codes in Message.what, which
     * sendError fills from its errCode.
     */
    public final static int UPLOAD_ERR_SID_INVALID = -10000;
    public final static int UPLOAD_ERR_FAILD = -12000;
    public final static int UPLOAD_ERR_TRYING = -13000;

    /**
     * Business code set on every UploadFileInfo queued by startUpload.
     */
    private static final String sBIZCODE = "tdd";

    private String[] mUploadImgs = null;
    private Map<String/* filePath */, String/* fielURL */> mUploadedFile = new HashMap<String, String>();

    private Handler mHandler;
    /**
     * Null whenever no file is in progress, including at completion, so the completion record
     * carries no path or URL.
     */
    private String mCurrentFilePath = null;
    /**
     * Zero-based index into mUploadImgs; only the successful onFinish and the empty-entry skip
     * advance it.
     */
    private int mCurrentPosition = 0;
    private int mMax = 0;

    /**
     * Fetched lazily from FileUploadMgr.getInstance() on the first file that really needs
     * uploading.
     */
    private FileUploadMgr mUpLoadManger = null;

    public DdtFileUploadChain(String imgageFilePath, Handler handler) {
        super();
        mUploadImgs = new String[] { imgageFilePath };
        mHandler = handler;

        mCurrentPosition = 0;
        // The single path may be null or empty; startUpload then skips it and goes straight to
        // UPLOAD_COMPLETE.
        mMax = 1;
        // 已上传成功的 file map,key = file， value = url;
        mUploadedFile = new HashMap<String, String>();
    }

    public DdtFileUploadChain(String[] imgageFilePathes, Handler handler) {
        super();
        // A null array becomes empty, so mMax is 0 and the first startUpload posts UPLOAD_COMPLETE
        // at once.
        if (imgageFilePathes == null) imgageFilePathes = new String[] {};
        mUploadImgs = imgageFilePathes;
        mHandler = handler;

        mCurrentPosition = 0;
        mMax = imgageFilePathes.length;
        // 已上传成功的 file map,key = file， value = url;
        mUploadedFile = new HashMap<String, String>();
    }

    /**
     * Returns true as soon as one entry is non-null. Empty strings count, so {null, ""} gives true
     * even though startUpload would skip both.
     */
    public boolean uploadCheck() {
        boolean result = false;

        if (mUploadImgs != null) {
            for (int i = 0; i < mUploadImgs.length; i++) {
                if (mUploadImgs[i] != null) {
                    result = true;
                    break;

                }
            }

        }
        return result;
    }

    /**
     * Looks up the URL stored by onFinish. It returns null for a null path or a path not yet
     * uploaded.
     */
    public String getUploadResult(String uploadFile) {
        String result = null;
        if (uploadFile != null) {
            result = mUploadedFile.get(uploadFile);
        }
        return result;
    }

    public String[] getUploadImages() {
        return mUploadImgs;
    }

    /**
     * 开始上传当前位置的文件
     */
    public void startUpload(FileUploadBaseListener uploadListener, String privateData) {

        // Logs a one-based position, e.g. "start upload:1/3" for index 0 of three files.
        TBSdkLog.d(TAG, "start upload:" + (mCurrentPosition + 1) + "/" + mMax);
        mCurrentFilePath = null;
        // Past the last entry: the completion record is posted with a null file path.
        if (mCurrentPosition >= mMax) {
            TBSdkLog.d(TAG, "all uploaded!");
            sendMessage(UPLOAD_COMPLETE, 100);
            return;
        }

        // Null and empty entries are skipped by recursion, one level for each consecutive empty
        // entry. The recursion passes privateData on, so the next file is sent with it.
        if (TextUtils.isEmpty(mUploadImgs[mCurrentPosition])) {
            TBSdkLog.d(TAG, "no file,start upload next!");
            mCurrentPosition++;
            startUpload(uploadListener, privateData);
            return;
        }

        mCurrentFilePath = mUploadImgs[mCurrentPosition];
        // A path already in the map (e.g. the same file listed twice) is reported as a success
        // from its stored URL without queuing a new task.
        if (mUploadedFile.containsKey(mCurrentFilePath)) {
            TBSdkLog.d(TAG, "this file is uploaded! result:" + mUploadedFile.get(mCurrentFilePath));
            sendMessage(UPLOAD_SUCCESS, 100);
            return;
        }

        if (null == mUpLoadManger) {
            mUpLoadManger = FileUploadMgr.getInstance();
        }

        TBSdkLog.d(TAG, "uploading:" + mUploadImgs[mCurrentPosition]);
        UploadFileInfo info = new UploadFileInfo();
        info.setFilePath(mUploadImgs[mCurrentPosition]);
        info.setBizCode(sBIZCODE);
        info.setPrivateData(privateData);
        // Wraps the caller's listener. Only the two-argument onFinish moves the chain forward; the
        // other callbacks just forward.
        FileUploadBaseListener lis = new FileUploadBaseListener() {

            /**
             * Upload failed callback.
             *
             * @param code        - Error code
             * @param message     - Error info
             * @param description - Supplement
             */
            @Override
            public void onError(String code, String message, String description) {
                // The failure is recorded through MotuHelper before being forwarded. The position
                // is not advanced, so a later startUpload retries the same file.
                MotuHelper.getInstance().commitFail("IMAGE", "uploadError", "uploadError", "DdtFileUploadChain upload failed. " + code + "|" + message + "|" + description);
                uploadListener.onError(code, message, description);
            }

            /**
             * upload start
             */
            @Override
            public void onStart() {
                uploadListener.onStart();
            }

            /**
             * upload process changes
             *
             * @param progress - current process (0~100)
             */
            @Override
            public void onProgress(int progress) {
                uploadListener.onProgress(progress);
            }

            @Override
            public void onFinish(UploadFileInfo uploadInfo, String data) {
                // The URL is stored before sendMessage, so the posted record's resultUrl holds it.
                // The position is still the finished file's index when the record is built.
                mUploadedFile.put(mCurrentFilePath, data);
                sendMessage(UPLOAD_SUCCESS, 100);
                uploadListener.onFinish(uploadInfo, data);
                // The next file is started with the same caller listener and privateData,
                // continuing until mMax.
                mCurrentPosition++;
                startUpload(uploadListener, privateData);
            }

            /**
             * Upload succeed callback.
             *
             * @param data - Attach info of upload file
             */
            @Override
            public void onFinish(String data) {
                // Forwards only; this variant neither stores a URL nor advances the chain.
                uploadListener.onFinish(data);
            }

            /**
             * Upload failed callback.
             *
             * @param code        - Error code
             * @param description - Error info
             */
            @Override
            public void onError(String code, String description) {
                uploadListener.onError(code, description);
            }
        };

        mUpLoadManger.addTask(info, lis);
    }

    /**
     * Same chain with no private data attached to the uploads.
     */
    public void startUpload(final FileUploadBaseListener uploadListener) {
        startUpload(uploadListener, null);
    }

    /**
     * Snapshots length, position and current path into a record and posts it. resultUrl is read
     * from mUploadedFile, so it is null when mCurrentFilePath is null.
     */
    private void sendMessage(int msgId, int process) {
        DdtFileUploadRecord sucRecord = new DdtFileUploadRecord();
        sucRecord.setLength(mMax);
        sucRecord.setPosition(mCurrentPosition);
        sucRecord.setFilePath(mCurrentFilePath);
        sucRecord.setProcess(100);
        sucRecord.setResultUrl(getUploadResult(mCurrentFilePath));

        // obtainMessage takes a Message from the Handler's pool, already targeted at that Handler.
        Message msg = mHandler.obtainMessage();
        msg.what = msgId;
        msg.obj = sucRecord;
        mHandler.sendMessage(msg);
    }

    /**
     * Same record shape as sendMessage, but with progress 0 and an error text, and with
     * Message.what set to the given error code.
     */
    private void sendError(int errCode, String errMsg) {
        DdtFileUploadRecord record = new DdtFileUploadRecord();
        record.setLength(mMax);
        record.setPosition(mCurrentPosition);
        record.setFilePath(mCurrentFilePath);
        record.setProcess(0);
        record.setErrMsg(errMsg);

        Message msg = mHandler.obtainMessage();
        msg.what = errCode;
        msg.obj = record;
        mHandler.sendMessage(msg);
    }

    /**
     * Drops the stored URLs and the path array held by the chain.
     */
    public void destroy() {
        if (mUploadedFile != null) {
            mUploadedFile.clear();
            mUploadedFile = null;
        }
        mUploadImgs = null;

    }
}
