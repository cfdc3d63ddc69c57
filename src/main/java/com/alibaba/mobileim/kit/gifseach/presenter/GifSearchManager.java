/*
 * Runs signed GET queries against a GIF web API and turns the JSON replies into GifModel lists.
 * searchGif runs a keyword search and searchTrending fetches the trending list. Each queues a task
 * on the shared WXThreadPoolMgr pool and returns at once. The task builds the query string,
 * appends an upper-cased MD5 signature, fetches the bytes with HttpRequestGet and parses them. It
 * then reports through the IWxCallback on the pool thread, not on the caller's thread. The single
 * instance holds no mutable state, so the two methods can be called in any order.
 */
package com.alibaba.mobileim.kit.gifseach.presenter;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.WXUtil;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.kit.gifseach.model.GifModel;
import com.alibaba.wxlib.thread.WXThreadPoolMgr;
import com.alibaba.wxlib.util.http.HttpRequestGet;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Gif表情检索
 *
 **/
public class GifSearchManager {
    private static final String TAG = "GifSearchManager";
    private static final String APPID = "YOUR_APP_ID";
    private static final String sGifSearchDomain="https://open-api.biaoqingmm.com/open-api";
    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static GifSearchManager instance = new GifSearchManager();

    private GifSearchManager() {
    }

    public static GifSearchManager getInstance() {
        return instance;
    }

    /**
     * Gif表情检索
     *
     * @param fs    此次请求的文件大小
     * @param p     此次请求的页码
     * @param q     搜索的关键字，用于检索gifs
     * @param size  此次请求的gif数量
     * @param timestamp  时间戳
     * @param callback 回调
     */
    public void searchGif(final String q, final int p, final int size,final String fs, final  long timestamp,final IWxCallback callback){
        // Network and parsing run off the calling thread, so callback methods run on a pool
        // thread, and callers that touch views must post back to the main thread themselves.
        WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
            @Override
            public void run() {
                String url = sGifSearchDomain+"/gifs/search";
                // The signature input is the bare URL followed directly by the parameters in
                // alphabetical order, with no '?' between them. partner stays empty and signature
                // itself is left out. Example: url +
                // "app_id=…&fs=…&p=1&partner=&q=cat&size=20&ssl_res=false&timestamp=…". The query
                // below repeats the same parameters, so both places must change together.
                String signString = url + "app_id=" + APPID + "&fs=" + fs + "&p=" + p + "&partner=" + "&q=" + q +"&size=" + size+ "&ssl_res=false"+"&timestamp=" + timestamp ;
                // The upper-cased MD5 digest is sent as the final signature parameter, which is
                // not part of its own input.
                signString = WXUtil.getMD5Value(signString).toUpperCase();
                StringBuilder sb = new StringBuilder();
                sb.append(url).append("?");
                sb.append("app_id=").append(APPID).append("&");
                sb.append("fs=").append(fs).append("&");
                sb.append("p=").append(p).append("&");
                sb.append("partner=").append("&");
                sb.append("q=");
                try {
                    // Only the keyword is URL-encoded as UTF-8, so a keyword such as "a b" goes
                    // out as "a+b"; the other values are numbers, fs as given, or fixed text.
                    sb.append(URLEncoder.encode(q,"UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                sb.append("&");
                sb.append("size=").append(size).append("&");
                sb.append("ssl_res=false").append("&");
                sb.append("timestamp=").append(timestamp).append("&");
                sb.append("signature=").append(signString);
                HttpRequestGet http = new HttpRequestGet(sb.toString(), false, null);
                // A null result counts as failure and ends in onError(-1, "") below.
                byte[] responseData = http.requestResource();
                if (responseData != null) {
                    try {
                        String json = new String(responseData, "UTF-8");
                        WxLog.d(TAG, "searchGif:" +json);
                        List<GifModel> gifList = new ArrayList<GifModel>();
                        JSONObject object = new JSONObject(json);
                        // optJSONArray returns null instead of throwing when "gifs" is missing, so
                        // a reply without results is not an exception.
                        JSONArray gifArray = object.optJSONArray("gifs");
                        if ((gifArray != null) && (gifArray.length() > 0)) {
                            int nSize = gifArray.length();
                            for (int i = 0; i < nSize; i ++) {
                                GifModel gifModel = new GifModel();
                                JSONObject jsonObject = gifArray.optJSONObject(i);
                                gifModel.setThumb(jsonObject.optString("thumb"));  //静态的缩略图
                                gifModel.setMain(jsonObject.optString("main")); //gif表情图
                                gifModel.setHeight(jsonObject.optInt("height"));
                                gifModel.setWidth(jsonObject.optInt("width"));
                                gifModel.setMd5(jsonObject.optString("md5"));
                                gifModel.setSize(jsonObject.optInt("fsize"));
                                gifModel.setGifThumb(jsonObject.optString("gif_thumb"));  //动态的缩略图
                                //缺失字段
                                gifModel.setIs_animated(1);    //是否为Gif
                                gifList.add(gifModel);
                            }
                        }
                        // Both branches call onSuccess, so any reply that parses as a JSON object
                        // succeeds, with an empty list when "gifs" is missing or empty.
                        if ((gifArray != null) && (callback != null)) {
                            callback.onSuccess(gifList);
                        } else if ((gifArray == null) && (callback != null)) {
                            callback.onSuccess(gifList);
                        }
                        // Returning here skips the onError call below; only a null response or a
                        // thrown decoding or JSON exception reaches it.
                        return;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached when no bytes came back or parsing failed; the code -1 and the empty
                // message carry no further detail.
                if (callback != null) {
                    callback.onError(-1, "");
                }
            }
        });
    }
    /**
     * 请求TOP搜索
     *
     * @param p       此次请求的页码
     * @param size    此次请求的gif数量
     * @param timestamp  时间戳
     * @param callback 回调
     */
    public void searchTrending(final int p, final int size, final long timestamp, final IWxCallback callback){
        WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
            @Override
            public void run() {
                // The trending endpoint takes no keyword, fs, partner or ssl_res, so the signature
                // covers only app_id, p, size and timestamp.
                String url = "https://open-api.biaoqingmm.com/open-api/trending";
                // Signed string: url + "app_id=…&p=…&size=…&timestamp=…", in the same order as the
                // query below.
                String signString = url + "app_id=" + APPID + "&p=" + p  +"&size=" + size+ "&timestamp=" + timestamp ;
                signString = WXUtil.getMD5Value(signString).toUpperCase();
                StringBuilder sb = new StringBuilder();
                sb.append(url).append("?");
                sb.append("app_id=").append(APPID).append("&");
                sb.append("p=").append(p).append("&");
                sb.append("size=").append(size).append("&");
                sb.append("timestamp=").append(timestamp).append("&");
                sb.append("signature=").append(signString);
                HttpRequestGet http = new HttpRequestGet(sb.toString(), false, null);
                byte[] responseData = http.requestResource();
                if (responseData != null) {
                    try {
                        String json = new String(responseData, "UTF-8");
                        WxLog.d(TAG, "searchTrending:" +json);
                        List<GifModel> gifList = new ArrayList<GifModel>();
                        JSONObject object = new JSONObject(json);
                        // Trending results sit under "emojis" instead of "gifs".
                        JSONArray gifArray = object.optJSONArray("emojis");
                        if ((gifArray != null) && (gifArray.length() > 0)) {
                            int nSize = gifArray.length();
                            for (int i = 0; i < nSize; i ++) {
                                GifModel gifModel = new GifModel();
                                JSONObject jsonObject = gifArray.optJSONObject(i);
                                gifModel.setThumb(jsonObject.optString("thumb"));  //静态的缩略图
                                gifModel.setMain(jsonObject.optString("main")); //gif表情图
                                gifModel.setHeight(jsonObject.optInt("height"));
                                gifModel.setWidth(jsonObject.optInt("width"));
                                gifModel.setMd5(jsonObject.optString("md5"));
                                // Unlike search, each trending item carries its own is_animated
                                // value; optInt gives 0 when the value is absent, which the
                                // adapter loads as image type 1.
                                gifModel.setIs_animated(jsonObject.optInt("is_animated"));    //是否为Gif
                                gifModel.setSize(jsonObject.optInt("fsize"));
                                gifModel.setGifThumb(jsonObject.optString("gif_thumb"));  //动态的缩略图
                                gifList.add(gifModel);
                            }
                            if (callback != null) {
                                callback.onSuccess(gifList);
                            }
                            return;
                        } else if (gifArray != null) {
                            if (callback != null) {
                                callback.onSuccess(gifList);
                            }
                            return;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Every path that does not return early ends here, so each request yields exactly
                // one callback, either onSuccess or onError.
                if (callback != null) {
                    callback.onError(-1, "");
                }
            }
        });
    }
}
