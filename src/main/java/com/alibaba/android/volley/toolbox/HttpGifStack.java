/*
 * A Volley HttpStack that makes no real HTTP exchange for the caller. It resolves the request URL
 * to a local file path, reusing a cached file named by WXUtil.getMD5FileName or downloading into
 * the storage directory. It returns a synthetic 200 response whose body is that path as text. An
 * empty body means there is no local copy, for example when there is no SD card, the URL is
 * invalid or the download failed.
 */
package com.alibaba.android.volley.toolbox;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.alibaba.android.volley.AuthFailureError;
import com.alibaba.android.volley.Request;
import com.alibaba.mobileim.channel.HttpChannel;
import com.alibaba.mobileim.channel.util.WXUtil;
import com.alibaba.wxlib.config.StorageConstant;
import com.alibaba.wxlib.util.WXFileTools;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public class HttpGifStack implements HttpStack {

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        String requestUrl = request.getUrl();
        String realUrl = "";
        String saveFileName = WXUtil.getMD5FileName(requestUrl);
        if (WXFileTools.isSdCardAvailable()) {
            // A cache check comes first: an existing saved file skips the network entirely.
            realUrl = enCodeGif(saveFileName);
        }
        if (TextUtils.isEmpty(realUrl)) {
            if (!URLUtil.isValidUrl(requestUrl)) {
                realUrl = "";
            } else {

                // This blocks on HttpChannel.syncGetRequest, and realUrl is set only when a
                // non-null body was handed to writeFile.
                if (WXFileTools.isSdCardAvailable()
                        && downloadFile(requestUrl, StorageConstant.getFilePath(), saveFileName)) {
                    // The path is built with "/" here and with File.separator in enCodeGif; on
                    // Android both are "/", so the next cache lookup finds this file.
                    realUrl = StorageConstant.getFilePath() + "/" + saveFileName;
                }

            }
        }
        ProtocolVersion protocolVersion = new ProtocolVersion("HTTP", 1, 1);
        // The status is 200 even when realUrl is empty, so callers must check the body, not the
        // status.
        StatusLine responseStatus = new BasicStatusLine(protocolVersion, 200, null);
        BasicHttpResponse response = new BasicHttpResponse(responseStatus);
        StringEntity stringEntity = new StringEntity(realUrl);
        response.setEntity(stringEntity);
        return response;
    }

    /**
     * Returns the cached file's full path if the file exists, otherwise an empty string.
     */
    private String enCodeGif(String saveFileName) {
        String realUrl = StorageConstant.getFilePath() + File.separator + saveFileName;
        File file = new File(realUrl);
        if (!file.exists()) {
            realUrl = "";
        }
        return realUrl;
    }

    private boolean downloadFile(String url, String saveFilePath,
            String saveFileName) {
        boolean isSuccess = false;
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(saveFilePath)
                && !TextUtils.isEmpty(saveFileName)) {
            byte[] bytes = HttpChannel.getInstance().syncGetRequest(url, null);
            // Success means only that bytes were received and passed to writeFile.
            if (bytes != null) {
                WXFileTools.writeFile(saveFilePath, saveFileName, bytes);
                isSuccess = true;
            }
        }
        return isSuccess;
    }
}
