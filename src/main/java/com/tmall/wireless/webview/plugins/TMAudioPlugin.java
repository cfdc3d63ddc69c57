/*
 * Plays and records sounds for web pages, keeping one AudioPlayer per sound id in a map so that
 * later pause, resume and stop calls reach the player created by play or startRecord. execute
 * reads the id and other arguments from the JSON array and calls the matching method. It wraps
 * that method's boolean outcome as a JSON reply carrying the id and a code of 0 or -1. The
 * activity pause hook pauses every playing sound, and the resume hook later resumes only those it
 * paused. Destroy releases every player and empties the map.
 */
package com.tmall.wireless.webview.plugins;

import com.taobao.diandian.util.TaoLog;
import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class TMAudioPlugin extends TMJsApiPlugin {

	public static final String ACTION_START_RECORDING_AUDIO = "startRecord";
	public static final String ACTION_STOP_RECORDING_AUDIO = "stopRecord";
	public static final String ACTION_PLAY = "play";
	public static final String ACTION_PAUSE = "pause";
	public static final String ACTION_RESUME = "resume";
	public static final String ACTION_STOP = "stop";
	/**
	 * Keyed by sound id; playback entries stay after stop, while stopRecord removes its entry.
	 */
	HashMap<String, AudioPlayer> players;
	/**
	 * Ids paused by onPause, so onResume does not resume sounds the page paused itself.
	 */
	private final HashSet<String> lifecyclePaused = new HashSet<String>();

	public TMAudioPlugin() {
		this.players = new HashMap<String, AudioPlayer>();
	}

	@Override
	public TMPluginResult execute(String action, JSONArray args,
			String callbackId) {
		TMPluginResult result = null;
		try {
			if (action.equals(ACTION_PLAY)) {
				if (args != null && args.length() >= 2) {
					String soundId = args.getString(0);
					String url = args.getString(1);
					boolean isRepeat = false;
					//若指定是否循环
					if(args.length() >2){
						isRepeat = args.optBoolean(2);
					}
					boolean bRst = this.startPlayingAudio(soundId, url, isRepeat);
					result = getExecuteResult(soundId, bRst);
				}
			} else if (action.equals(ACTION_PAUSE)) {
				if (args != null && args.length() > 0) {
					String soundId = args.getString(0);
					boolean bRst = this.pausePlayingAudio(soundId);
					result = getExecuteResult(soundId, bRst);
				}
			} else if (action.equals(ACTION_STOP)) {
				if (args != null && args.length() > 0) {
					String soundId = args.getString(0);
					boolean bRst = this.stopPlayingAudio(soundId);
					result = getExecuteResult(soundId, bRst);
				}
			} else if (action.equals(ACTION_RESUME)) {
				if (args != null && args.length() > 0) {
					String soundId = args.getString(0);
					boolean bRst = this.resumePlayingAudio(soundId);
					result = getExecuteResult(soundId, bRst);
				}
			} else if (action.equals(ACTION_START_RECORDING_AUDIO)) {
				String soundId = args.getString(0);
				String path = args.getString(1);
				// Computed before the call: if the id is already present, startRecordingAudio does
				// nothing, so the reply carries code -1.
				boolean bRst = !this.players.containsKey(soundId);
				this.startRecordingAudio(soundId, path);
				result = getExecuteResult(soundId, bRst);
			} else if (action.equals(ACTION_STOP_RECORDING_AUDIO)) {
				String soundId = args.getString(0);
				this.stopRecordingAudio(soundId);
				// Reported as success even when no player exists for the id.
				result = getExecuteResult(soundId, true);
			}
		} catch (Exception e) {
			TaoLog.Loge("AudioPlayer", "AudioPlayer exception(" + action + ", "
					+ e.getMessage() + ")");
			// Covers missing or mistyped arguments read by getString, including null args on the
			// recording actions.
			result = new TMPluginResult(TMPluginResult.Status.ERROR);
		}
		// Reached when the action is unknown or a playback action lacks its required arguments.
		if (result == null) {
			result = new TMPluginResult(TMPluginResult.Status.ERROR);
		}
		return result;
	}

	/**
	 * 开始播放制定声音
	 */
	public boolean startPlayingAudio(String id, String file,boolean isRepeat) {
		AudioPlayer audio = this.players.get(id);
		// The first play for an id creates its player; later plays reuse it.
		if (audio == null) {
			audio = new AudioPlayer(ctx, id);
			this.players.put(id, audio);
		}
		return audio.startPlaying(file,isRepeat);
	}

	/**
	 * 暂停播放制定声音
	 */
	public boolean pausePlayingAudio(String id) {
		AudioPlayer audio = this.players.get(id);
		if (audio != null) {
			return audio.pausePlaying();
		}
		return false;
	}

	/**
	 * 恢复播放制定声音
	 */
	public boolean resumePlayingAudio(String id) {
		AudioPlayer audio = this.players.get(id);
		if (audio != null) {
			return audio.resumePlaying();
		}
		return false;
	}

	/**
	 * 停止播放指定声音
	 */
	public boolean stopPlayingAudio(String id) {
		AudioPlayer audio = this.players.get(id);
		if (audio != null) {
			return audio.stopPlaying();
		}
		return false;
	}

	
	/**
	 * 开始录音
	 */
	public void startRecordingAudio(String id, String file) {
		if (!this.players.containsKey(id)) {
			AudioPlayer audio = new AudioPlayer(ctx, id);
			this.players.put(id, audio);
			audio.startRecording(file);
		}
	}

	
	/**
	 * 停止录音
	 */
	public void stopRecordingAudio(String id) {
		AudioPlayer audio = this.players.get(id);
		if (audio != null) {
			audio.stopRecording();
			// Removed so the id can be used again for a new recording.
			this.players.remove(id);
		}
	}

	/**
	 * 将结果转化为js返回的数据
	 */
	private TMPluginResult getExecuteResult(String soundId, boolean audioStatus) {
		TMPluginResult.Status status = TMPluginResult.Status.ERROR;
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("soundId", soundId);
			// For example, success for id s1 gives status OK with soundId s1 and code 0; failure
			// gives ERROR with code -1.
			if (audioStatus) {
				status = TMPluginResult.Status.OK;
				jsonObj.put("code", 0);
					
			} else {
				status = TMPluginResult.Status.ERROR;
				jsonObj.put("code", -1);
			}
		} catch (Exception e) {
		}
		return new TMPluginResult(status, jsonObj.toString());
	}


	/**
	 * 判断是否为同步调用
	 */
	@Override
	public boolean isSynch(String action) {
		return false;
	}

	@Override
	public boolean isSecAction(String action) {
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (players != null) {
			Set<String> keys = players.keySet();
			for (String key : keys) {
				AudioPlayer play = players.get(key);
				// Only sounds that are playing and whose pause succeeds are remembered.
				if (play != null && !play.isPause()) {
					if (play.pausePlaying()) {
						lifecyclePaused.add(key);
					}
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (players != null) {
			Set<String> keys = players.keySet();
			for (String key : keys) {
				AudioPlayer play = players.get(key);
				// Requires both the lifecycle mark and a still-paused player, so sounds the page
				// paused itself stay paused.
				if (play != null && play.isPause() && lifecyclePaused.contains(key)) {
					play.resumePlaying();
				}
			}
		}
		// Cleared so the next pause cycle starts from an empty record.
		lifecyclePaused.clear();
	}

	/**
	 * 退出时销毁
	 */
	@Override
	public void onDestroy() {
		Set<Map.Entry<String, AudioPlayer>> s = players.entrySet();
		Iterator<Map.Entry<String, AudioPlayer>> it = s.iterator();
		while (it.hasNext()) {
			Map.Entry<String, AudioPlayer> entry = it.next();
			AudioPlayer audio = entry.getValue();
			audio.destroy();
		}
		players.clear();
	}
}
