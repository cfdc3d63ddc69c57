/*
 * Posts one file plus optional text fields as multipart/form-data to a URL on an AsyncTask, and
 * reports progress and the parsed JSON reply to an OnUploadListener. onPreExecute builds the part
 * headers and the closing boundary as bytes. doInBackground streams the header, the file and the
 * closing boundary while CustomFileInputStream reports the fraction of the file read.
 * onPostExecute hands on the data object only when the reply has success true. Cookies come from
 * one static list set by injectCookie and joined with semicolons, and that list is shared by every
 * upload.
 */
package com.taobao.selvodor.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.business.out.UploadData;
import com.taobao.selvodor.utils.JKIoUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Deprecated
 */
@Deprecated
public class UploadManager {

    private static volatile UploadManager instance = null;

    /**
     * Separates the parts of the body; the 38-character string must not occur inside any field
     * value or in the file.
     */
    private static final String BOUNDARY = "----WebKitFormBoundaryT1HoybnYeFOGFlBR";
    /**
     * Static, so the cookies set by injectCookie go out with every upload from any caller.
     */
    private static List<String> mCookieList;

    /**
     * 单例模式 获取实例
     */
    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }


    /**
     * success is true only when the server answered 200 and the body was read; e is set only when
     * an exception was caught.
     */
    class Result {
        public String result;
        public Exception e;
        public boolean success;
    }

    class UploadTask extends AsyncTask<Void, Integer, Result> {

        OnUploadListener listener;
        Map<String, String> mParams;
        File uploadFile;
        String newFileName;
        String urlStr;
        String fileFormName;

        byte[] headerInfo;
        byte[] endInfo;
        /**
         * Collects the multipart header text and is turned into bytes once, in onPreExecute.
         */
        StringBuilder sb = new StringBuilder();

        /**
         * 上传文件 内部类
         */
        public UploadTask(Map<String, String> params, String fileFormName, File uploadFile, String newFileName, String urlStr, OnUploadListener listener) {
            this.mParams = params;
            this.uploadFile = uploadFile;
            this.newFileName = newFileName;
            this.urlStr = urlStr;
            this.listener = listener;
            this.fileFormName = fileFormName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A null or blank name falls back to the file's own name for the filename attribute.
            if (newFileName == null || newFileName.trim().equals("")) {
                newFileName = uploadFile.getName();
            }

            if (mParams != null) {
                // Each entry becomes its own form-data part, so the server receives every
                // parameter before the file. A null value is written as the text null by string
                // concatenation.
                for (String key : mParams.keySet()) {
                    sb.append("--" + BOUNDARY + "\r\n");
                    sb.append("Content-Disposition: form-data; name=\"" + key + "\"" + "\r\n");
                    sb.append("\r\n");
                    sb.append(mParams.get(key) + "\r\n");
                }
            }

            sb.append("--" + BOUNDARY + "\r\n");
            sb.append("Content-Disposition: form-data; name=\"" + fileFormName + "\"; filename=\"" + newFileName + "\"" + "\r\n");
            // Every file is declared as image/jpeg, whatever its real type.
            sb.append("Content-Type: image/jpeg\r\n");
            sb.append("\r\n");
            try {
                // The header and closing boundary are built before the file is sent, so
                // doInBackground can add their lengths to the file length.
                headerInfo = sb.toString().getBytes("UTF-8");
                endInfo = ("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8");
                // onStart is called only when encoding succeeded; otherwise the listener gets
                // onError instead.
                if (listener != null) {
                    listener.onStart();
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onError(e);
                }
            }
        }

        @Override
        protected Result doInBackground(Void... params) {
            Result result = new Result();
            // setFollowRedirects is a static switch, so it affects every HttpURLConnection in the
            // process, not only this one.
            HttpURLConnection.setFollowRedirects(true);
            HttpURLConnection conn = null;
            OutputStream out = null;
            CustomFileInputStream in = null;
            InputStream is = null;
            try {
                URL url = new URL(urlStr);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");

                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                // The total length is header plus file plus closing boundary. With a 200-byte
                // header and a 4096-byte file, the 46-byte ending (four CRLF bytes, two dashes and
                // the boundary) gives 4342.
                conn.setRequestProperty("Content-Length", String.valueOf(headerInfo.length + uploadFile.length() + endInfo.length));
                // An empty string is sent when no cookies were injected.
                conn.setRequestProperty("Cookie", getCooikeStr());
                conn.setDoOutput(true);
                conn.setDoInput(true);
                out = conn.getOutputStream();

                in = new CustomFileInputStream(uploadFile);
                // The listener is attached here, after the constructor has already read the total
                // size.
                in.setOnUploadListener(listener);

                out.write(headerInfo);
                byte[] buf = new byte[1024];
                int len;
                // The file is copied in chunks of at most 1024 bytes, and each read that returns
                // data fires onUpload.
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.write(endInfo);
                in.close();
                out.close();
                // Any status other than 200 leaves success false and e null; onPostExecute then
                // replaces e with a fixed message.
                if (conn.getResponseCode() == 200) {
                    is = conn.getInputStream();
                    int ch;
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    // The body is collected byte by byte and decoded only at the end, so UTF-8
                    // characters that span reads stay whole.
                    while ((ch = is.read()) != -1) {
                        b.write(ch);
                    }
                    result.success = true;
                    result.result = b.toString("UTF-8");
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
                result.e = e;
                result.success = false;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                result.e = e;
                result.success = false;
            } catch (ProtocolException e) {
                e.printStackTrace();
                result.e = e;
                result.success = false;
            } catch (IOException e) {
                e.printStackTrace();
                result.e = e;
                result.success = false;
            } finally {
                // The finally block closes the streams and disconnects on every path, including
                // after an exception part way through.
                JKIoUtil.closeSafely(in);
                JKIoUtil.closeSafely(out);
                JKIoUtil.closeSafely(is);
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Result s) {
            super.onPostExecute(s);
            // A fixed message fills in when no exception was caught, so onError always gets a
            // non-null exception.
            if (s.e == null) {
                s.e = new Exception("\u6587\u4ef6\u4e0a\u4f20\u5931\u8d25\uff01\u8bf7\u91cd\u8bd5\uff01");
            }
            if (listener == null) {
                return;
            }
            if (!s.success) {
                listener.onError(s.e);
            } else if (TextUtils.isEmpty(s.result)) {
                listener.onError(s.e);
            } else {
                if (listener != null) {
                    try {
                        JSONObject object = JSONObject.parseObject(s.result);
                        // Only a reply with a success key set to true counts as completed; its
                        // data object is mapped to UploadData.
                        if (object.containsKey("success")) {
                            if (object.getBoolean("success")) {
                                UploadData data = object.getObject("data", UploadData.class);
                                listener.onCompleted(data);
                            } else {
                                listener.onError(s.e);
                            }
                        } else {
                            listener.onError(s.e);
                        }
                    } catch (Exception e) {
                        // A body that is not JSON, or that parses to nothing, reaches the listener
                        // as the parse exception itself.
                        listener.onError(e);
                    }
                }
            }
        }
    }

    /**
     * A FileInputStream that counts the bytes read and reports done/total as a fraction from 0 to
     * 1 through onUpload.
     */
    public static class CustomFileInputStream extends FileInputStream {
        private int done;
        private int total;
        private OnUploadListener listener;
        private double process;

        public CustomFileInputStream(File file) throws FileNotFoundException {
            super(file);
            // Sets total before any read; no listener is attached yet, so an IOException here is
            // only printed.
            available();
        }

        public CustomFileInputStream(FileDescriptor fd) {
            super(fd);
            available();
        }

        public CustomFileInputStream(String path) throws FileNotFoundException {
            super(path);
            available();
        }

        @Override
        public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
            // Progress counts the bytes actually read, after the read happens. With a total of
            // 4096 and a 1024-byte buffer, reads report 0.25, 0.5, 0.75 and then 1.0.
            int count = super.read(buffer, byteOffset, byteCount);
            // End of stream (-1) and empty reads leave the count unchanged. An empty file returns
            // -1 on its first read, so the division by a zero total never happens.
            if (count > 0) {
                done += count;
                process = (1.0 * done) / total;
                if (listener != null) {
                    listener.onUpload(process);
                }
            }
            return count;
        }

        public void setOnUploadListener(OnUploadListener listener) {
            this.listener = listener;
        }

        @Override
        public int available() {
            try {
                total = super.available();
            } catch (IOException e) {
                if (listener != null) {
                    listener.onError(e);
                }
                e.printStackTrace();
            }
            return total;
        }
    }

    /**
     * 上传文件
     */
    public void uploadFile(Map<String, String> params, String fileFormName, File uploadFile, String newFileName, String urlStr, OnUploadListener listener) {
        // Each call creates and runs a new AsyncTask, so it must be called on the main thread, as
        // AsyncTask.execute requires.
        UploadTask task = new UploadTask(params, fileFormName, uploadFile, newFileName, urlStr, listener);
        task.execute();
    }

    public interface OnUploadListener {
        void onError(Exception e);

        void onCompleted(UploadData data);

        void onUpload(double process);

        void onStart();
    }

    public static void injectCookie(List<String> cookieMap) {
        // The list itself is kept, so later changes to it show up in the next request.
        mCookieList = cookieMap;
    }

    /**
     * Joins the cookies with semicolons and drops the trailing one: ["a=1", "b=2"] gives
     * "a=1;b=2", and a null or empty list gives "".
     */
    public static String getCooikeStr() {
        String cookieStr="";
        if (mCookieList != null && mCookieList.size()>0) {

            StringBuilder sb = new StringBuilder();
           for(String co:mCookieList){
               sb.append(co).append(";");
           }
            sb.deleteCharAt(sb.length()-1);
            cookieStr = sb.toString();
        }
        return cookieStr;
    }


    /**
     * 获取cookie
     */
    public String getCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // The WebView cookie store is queried with the literal "cookie" as its URL. If nothing is
        // stored there, an empty value is written for it and "" is returned.
        String cookieStr = cookieManager.getCookie("cookie");
        if (cookieStr == null) {
            cookieStr = "";
            cookieManager.setCookie("cookie", cookieStr);
        }
        return cookieStr;
    }
}
