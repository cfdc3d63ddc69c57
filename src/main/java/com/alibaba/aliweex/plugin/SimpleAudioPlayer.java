/*
 * Plays one audio clip from a URL for a page and reports playback events back through the Weex
 * bridge. execute sends "play" and "stop" to their methods. play reuses a single MediaPlayer: it
 * resets it, sets the voiceUrl from the JSON params as the source, and prepares it asynchronously,
 * with listeners that report start, complete or error. Results go out through fireCallback, which
 * reads private fields of the callback context by reflection and passes the instance and callback
 * ids to WXBridgeManager. A Session holds the current play identifier and callback. Completion,
 * error, stop and onPause clear it.
 */
package com.alibaba.aliweex.plugin;

import android.media.MediaPlayer;
import android.net.Uri;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.aliweex.adapter.module.WXWindVaneCallBack;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.utils.WXLogUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * AliWeex AudioPlayer interface
 */
@Deprecated
public class SimpleAudioPlayer extends WVApiPlugin {
    public static final String TAG = SimpleAudioPlayer.class.getSimpleName();

    /**
     * Holds the identifier and callback of the playback in progress, so that a new play or a stop
     * can close the previous one before replacing it.
     */
    Session session = new Session();


    String playId;
    String url;
    private MediaPlayer mediaPlayer;


    /**
     * The player is created once and reused across plays through reset(). It becomes null only
     * after onDestroy, and from then on play skips straight to the "prepear" callback.
     */
    public SimpleAudioPlayer() {
        mediaPlayer = new MediaPlayer();
    }


    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        // Unknown actions return false so the caller can treat them as unhandled.
        boolean handled = true;

        if ("play".equals(action)) {
            play(callbackContext, params);
        } else if ("stop".equals(action)) {
            stop(callbackContext, params);
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * The previous session is closed before the new callback and play id are stored. Otherwise the
     * notification would refer to the new request instead of the one it replaces.
     */
    public void play(final WVCallBackContext callback, String params) {
        //当前有可能正在播放语音
        notifyCurrentStopImpl(session.getPlayId(), session.getWebContext());
        session.setWebContext(callback);

        playId = getPlayId(params);
        session.setPlayId(playId);

        url = getUrl(params);

        try {
            if (mediaPlayer != null) {
                // reset() returns the player to its idle state, which setDataSource requires even
                // if a previous clip is still playing or preparing.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(mContext, Uri.parse(url));
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Listeners capture this call's callback rather than the session's, so the
                        // final event reaches the page that started this clip.
                        notifyCurrentStopImpl(session.getPlayId(), session.getWebContext());
                        session.clearSession();
                        fireCallback(callback, genCallbackParam("complete"), false);
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        notifyCurrentStopImpl(session.getPlayId(), session.getWebContext());
                        session.clearSession();
                        fireCallback(callback, genCallbackParam("error"), false);
                        // Returning true marks the error as handled, so MediaPlayer does not also
                        // invoke the completion listener.
                        return true;
                    }
                });
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(final MediaPlayer mp) {
                        mediaPlayer.start();
                        Map<String, Object> param = genCallbackParam("start");
                        // The duration is in milliseconds. keepAlive is true so the same callback
                        // can still receive the later complete or error event.
                        param.put("duration", mp.getDuration());
                        fireCallback(callback, param, true);
                    }
                });
                // Returns at once. Playback starts only in onPrepared.
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
            fireCallback(callback, genCallbackParam("exception"), false);
        }


        // Sent after the try block in every case, including after an exception or when the player
        // is null.
        fireCallback(callback, genCallbackParam("prepear"), true);
    }

    /**
     * For example, "stop" gives the map {"ret":"stop"}.
     */
    private Map<String, Object> genCallbackParam(String ret) {
        Map<String, Object> ret1 = new HashMap<String, Object>();
        ret1.put("ret", ret);
        return ret1;
    }

    /**
     * Delivers only when the success callback is a WXWindVaneCallBack whose InstanceId and
     * callback fields are both non-null. Otherwise nothing is sent and no error reaches the
     * caller.
     */
    private void fireCallback(WVCallBackContext callback, Object msg, boolean keepAlive) {
        try {
            Object obj = fieldGet(WVCallBackContext.class, callback, "succeedCallBack");
            if (obj != null && obj instanceof WXWindVaneCallBack) {
                Object objInstanceId = fieldGet(WXWindVaneCallBack.class, obj, "InstanceId");
                Object objId = fieldGet(WXWindVaneCallBack.class, obj, "callback");
                if (objInstanceId != null && objId != null) {
                    String instanceId = objInstanceId.toString();
                    String id = objId.toString();
                    WXBridgeManager.getInstance().callback(instanceId, id, msg, keepAlive);
                    WXLogUtils.w("WXWindVaneModule", "callback fired s:" + msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the field is missing or unreadable, and callers treat that as "no
     * callback".
     */
    private static Object fieldGet(Class<?> dataClass, Object dataInstance, String fieldName) {
        Object obj = null;
        try {
            Field field = dataClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            obj = field.get(dataInstance);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Returns "" when params is not a JSON object. When the object has no voiceUrl key, getString
     * gives null.
     */
    private String getUrl(String params) {
        String voiceUrl = "";
        Object object = JSON.parse(params);
        if (object instanceof JSONObject) {
            voiceUrl = ((JSONObject) object).getString("voiceUrl");
        }
        return voiceUrl;
    }

    private String getPlayId(String params) {
        String playIdentifier = "";
        Object object = JSON.parse(params);
        if (object instanceof JSONObject) {
            playIdentifier = ((JSONObject) object).getString("playIdentifier");
        }
        return playIdentifier;
    }

    /**
     * The callback is stored first so that the notification in onPause has a context. onPause then
     * clears the session.
     */
    public void stop(final WVCallBackContext callback, String params) {
        session.setWebContext(callback);
        onPause();
        fireCallback(callback, genCallbackParam("stop"), false);
    }

    @Override
    public void onPause() {
        try {
            // reset() ends playback or a pending preparation, and the session is cleared either way.
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run before clearSession, which wipes the values it reads.
        notifyCurrentStopImpl(session.getPlayId(), session.getWebContext());
        session.clearSession();
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Set in finally so the field is null even if release throws, and later calls skip
                // the player.
                mediaPlayer = null;
            }
        }
    }

    public void notifyCurrentStop() {
        notifyCurrentStopImpl(session.playId, session.webContext);
    }

    private void notifyCurrentStopImpl(String playId, WVCallBackContext webContext) {
        // Acts only while both values are set, which is between a play and the end of that
        // session.
        if (playId != null && webContext != null) {
            getNotifyJsonStr(playId);
        }
    }

    private String getNotifyJsonStr(String playId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("playIdentifier", playId);
        return jsonObject.toJSONString();
    }


    private static class Session {

        private String playId;
        private WVCallBackContext webContext;


        public String getPlayId() {
            return playId;
        }

        public void setPlayId(String playId) {
            this.playId = playId;
        }

        public WVCallBackContext getWebContext() {
            return webContext;
        }

        public void setWebContext(WVCallBackContext webContext) {
            this.webContext = webContext;
        }

        private void clearSession() {
            playId = null;
            webContext = null;
        }


    }


}
