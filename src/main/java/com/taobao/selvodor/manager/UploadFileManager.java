/*
 * Uploads a local file asynchronously through the uploader SDK and reports start, progress, errors
 * and the result to an OnUploadListener. uploadFile wraps the file and its bizType and fileType in
 * an UploaderTask and registers a TaskListener that relays the uploader's events. On success
 * TaskListener reads ossBucketName and ossObjectKey from the result JSON. With needOssUrl it
 * starts an UploadFileBusiness query whose RemoteBusinessRequestListener delivers the OSS URL
 * later; otherwise it delivers the object key at once. The save path travels with every task and
 * reappears in the delivered UploadFileData.
 */
package com.taobao.selvodor.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.business.UploadFileBusiness;
import com.taobao.selvodor.business.in.UploadFileInData;
import com.taobao.selvodor.business.out.UploadFileData;
import com.taobao.selvodor.business.out.UploadFileOutData;
import com.taobao.selvodor.utils.MotuHelper;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.uploader.export.ITaskListener;
import com.uploader.export.ITaskResult;
import com.uploader.export.IUploaderManager;
import com.uploader.export.IUploaderTask;
import com.uploader.export.TaskError;
import com.uploader.export.UploaderCreator;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class UploadFileManager {

    /**
     * Holds the business most recently created by a successful upload that needs a URL, and each
     * such success overwrites it. Each RemoteBusinessRequestListener keeps its own reference and
     * destroys that one when its query ends.
     */
    private UploadFileBusiness mBusiness;
    private static final String TAG = "UploadFileManager";
    /**
     * volatile is needed for the double-checked locking in getInstance, so that other threads
     * never see a partly built instance.
     */
    private static volatile UploadFileManager instance = null;

    /**
     * 单例模式 获取实例
     */
    public static UploadFileManager getInstance() {
        if (instance == null) {
            synchronized (UploadFileManager.class) {
                // This second check inside the lock stops two threads that both passed the first
                // check from creating two instances.
                if (instance == null) {
                    instance = new UploadFileManager();
                }
            }
        }
        return instance;
    }


    /**
     * 上传文件
     */
    public void uploadFile(String savePath, File file, String bizType, String fileType, OnUploadListener onUploadListener) {
        // This overload always asks for the OSS URL query after the upload.
        uploadFile(savePath, file, bizType, fileType, onUploadListener, true);
    }

    /**
     * Describes one upload for the uploader SDK: the file to send plus the caller's save path,
     * which the SDK gets only as meta info.
     */
    class UploaderTask implements IUploaderTask {
        String newFilePath;
        File file;
        String bizType;
        String fileType;

        /**
         * 上传文件
         */
        UploaderTask(String savePath, File file, String bizType, String fileType) {
            this.newFilePath = savePath;
            this.file = file;
            this.bizType = bizType;
            this.fileType = fileType;
        }

        @Override
        public String getBizType() {
            return this.bizType;
        }

        @Override
        public String getFilePath() {
            // The SDK gets the absolute path of the File, not the save path given by the caller.
            return file.getAbsolutePath();
        }

        @Override
        public String getFileType() {
            return this.fileType;
        }

        @Override
        public Map<String, String> getMetaInfo() {
            HashMap<String, String> metaInfo = new HashMap<String, String>();
            // The save path is passed under the key savePath and does not change which file is
            // read.
            metaInfo.put("savePath", newFilePath);
            return metaInfo;
        }

    }

    /**
     * Turns the uploader SDK's callbacks into OnUploadListener calls. Its listener is called
     * without a null check, so callers must pass one.
     */
    class TaskListener implements ITaskListener {
        private String newFilePath;
        private OnUploadListener listener;
        private boolean needOssUrl;

        TaskListener(String savePath, OnUploadListener listener, boolean needOssUrl) {
            this.newFilePath = savePath;
            this.listener = listener;
            this.needOssUrl = needOssUrl;
        }

        /**
         * Wait, resume and pause events are not passed on to the listener.
         */
        @Override
        public void onWait(IUploaderTask iUploaderTask) {

        }

        @Override
        public void onStart(IUploaderTask iUploaderTask) {
            listener.onStart();
        }

        @Override
        public void onResume(IUploaderTask iUploaderTask) {

        }

        @Override
        public void onPause(IUploaderTask iUploaderTask) {

        }

        @Override
        public void onSuccess(IUploaderTask iUploaderTask, ITaskResult iTaskResult) {
            String bucketName = null;
            String objectKey = null;
            try {
                // If the result is not JSON, or parsing gives no object, the exception is caught
                // and both fields stay null, which the check below turns into an error.
                JSONObject jsonObject = JSONObject.parseObject(iTaskResult.getBizResult());
                bucketName = jsonObject.getString("ossBucketName");
                objectKey = jsonObject.getString("ossObjectKey");
            } catch (Exception e) {
                TaoLog.Loge(TAG, "get Json data ossBucketName or ossObjectKey failed");
            }

            // The upload itself succeeded here, but a missing bucket or key is still reported as a
            // failure, both to monitoring and to the listener, and nothing more is done.
            if (TextUtils.isEmpty(bucketName) || TextUtils.isEmpty(objectKey)) {
                MotuHelper.getInstance().commitFail(
                        "IMAGE",
                        "uploadError",
                        "uploadError",
                        "oss upload success," + "but ossBucketName or ossObjectKey is null" + "|bizType="
                                + iUploaderTask.getBizType() + "|filePath=" + iUploaderTask.getFilePath());
                listener.onError(new Exception("ossBucketName or ossObjectKey is null"));
                return;
            }

            TaoLog.Logi(TAG, "UploaderTask success");
            // The URL path ends later in RemoteBusinessRequestListener, which calls onCompleted or
            // onError once the query returns.
            if (needOssUrl) {
                mBusiness = new UploadFileBusiness();
                mBusiness.setRemoteBusinessRequestListener(new RemoteBusinessRequestListener(newFilePath,mBusiness,listener));
                mBusiness.queryUrlFromOSSKey(bucketName, objectKey);
            } else {
                UploadFileData uploadData = new UploadFileData();
                uploadData.setPath(newFilePath);
                // Without the URL query, the url field holds the bare object key rather than a
                // full address.
                uploadData.setUrl(objectKey);
                listener.onCompleted(uploadData);
            }
        }

        @Override
        public void onFailure(IUploaderTask iUploaderTask, TaskError taskError) {
            // The failure report carries bizType, file path and the TaskError code, subcode and
            // info for diagnosis.
            MotuHelper.getInstance()
                    .commitFail("IMAGE", "uploadError",
                            "uploadError", "oss upload failed." + "|bizType=" + iUploaderTask.getBizType()
                                    + "|filePath=" + iUploaderTask.getFilePath() + "|taskErrorCode=" + taskError.code + "|taskErrorSubCode="
                                    + taskError.subcode + "|taskErrorInfo=" + taskError.info);
            TaoLog.Loge(TAG, "UploaderTask failed:" + taskError.info);
            listener.onError(new Exception(taskError.info));

        }

        @Override
        public void onCancel(IUploaderTask iUploaderTask) {
            // Cancelling is reported as an ordinary error, so callers cannot tell it apart from a
            // failure except by its message.
            listener.onError(new Exception("cancel the task"));
        }

        @Override
        public void onProgress(IUploaderTask iUploaderTask, int progress) {
            // The SDK's int progress is widened to double unchanged, so 42 arrives as 42.0.
            listener.onUpload(progress);
        }

    }

    /**
     * 上传文件
     */
    public void uploadFile(String newFilePath, File file, String bizType, String fileType, OnUploadListener listener, boolean needOssUrl) {
        // uploadAsync returns straight away; all results come through the TaskListener callbacks.
        IUploaderManager manager = UploaderCreator.get();
        UploaderTask uploaderTask = new UploaderTask(newFilePath, file, bizType, fileType);
        manager.uploadAsync(uploaderTask, new TaskListener(newFilePath, listener, needOssUrl), null);
    }

    /**
     * Finishes an upload that needs a URL: it turns the OSS bucket and key query result into
     * onCompleted or onError and then destroys the business it was given.
     */
    class RemoteBusinessRequestListener implements IRemoteBusinessRequestListener {
        private String newFilePath;
        private UploadFileBusiness business;
        private OnUploadListener listener;

        /**
         * 获取OSS地址回调
         */
        RemoteBusinessRequestListener(String savePath, UploadFileBusiness business, OnUploadListener listener) {
            this.newFilePath = savePath;
            this.business = business;
            this.listener = listener;
        }


        @Override
        public void onError(RemoteBusiness remoteBusiness, Object o, int i, MtopResponse mtopResponse) {
            // The request object is cast to UploadFileInData so the failure report can name the
            // bucket and key.
            UploadFileInData inData = (UploadFileInData) o;
            MotuHelper.getInstance().commitFail("IMAGE", "uploadError",
                    "uploadError", "oss upload success," + "but mtop query failed." + "|bucketName=" + inData.bucketName + "|objectKey=" + inData.objectKey);
            // The listener is told before cleanup, with the server's return message as the
            // exception text.
            listener.onError(new Exception(mtopResponse.getRetMsg()));
            // Nulling after destroy means a repeated callback on this listener will not destroy
            // the business a second time.
            if (business != null) {
                business.destroy();
                business = null;
            }
            TaoLog.Loge(TAG, "RemoteBusinessRequest onError:" + mtopResponse.getRetMsg());
        }

        @Override
        public void onSuccess(RemoteBusiness remoteBusiness, Object o, int i, Object o1) {
            // The query result is cast to UploadFileOutData and its result string is taken as the
            // address.
            UploadFileOutData outData = (UploadFileOutData) o1;
            UploadFileData uploadData = new UploadFileData();
            uploadData.setPath(newFilePath);
            // Here the address goes into ossUrl, whereas the path without the URL query sets url
            // to the object key.
            uploadData.setOssUrl(outData.result);
            listener.onCompleted(uploadData);
            if (business != null) {
                business.destroy();
                business = null;
            }
            TaoLog.Logi(TAG, "RemoteBusinessRequest onSuccess");
        }

    }

    /**
     * Receives the events of one upload: onStart, then onUpload progress, then either onCompleted
     * or onError.
     */
    public interface OnUploadListener {
        void onError(Exception e);

        void onCompleted(UploadFileData data);

        void onUpload(double process);

        void onStart();
    }

}
