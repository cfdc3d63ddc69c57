package mtopsdk.mtop.upload;

import mtopsdk.mtop.upload.domain.UploadFileInfo;

/**
 * Stand-in for the mtop SDK's upload listener. The stand-in calls onStart, onProgress, then
 * onFinish(info, url) or onError(code, message, detail); the two-argument forms are the old API
 * and are not called.
 */
public interface FileUploadBaseListener {
    void onStart();

    void onProgress(int progress);

    void onFinish(UploadFileInfo info, String url);

    void onError(String code, String message, String detail);

    @Deprecated
    void onFinish(String url);

    @Deprecated
    void onError(String code, String message);
}
