/*
 * A process-wide singleton that restarts the current chat player when audio routing changes.
 * AudioModeChanger registers it as a mode listener, and it reports play start and end back through
 * the listener stored by setAudioPlayListener. The chat player is held weakly, so a discarded
 * player is skipped.
 */
package com.alibaba.mobileim.kit.chat.voicemode;

import com.alibaba.mobileim.kit.chat.voicemode.AudioModeStatusReceiver.VoiceModeStatus;
import com.alibaba.mobileim.kit.common.ChattingPlayer;

import java.lang.ref.WeakReference;

public class AudioPlayer implements AudioModeChanger.AudioModeChangeListener, ChattingPlayer.AudioPlayListener{
    public static AudioPlayer instance = new AudioPlayer();
    private ChattingPlayer.AudioPlayListener audioPlayListener;
    /**
     * Null until setChattingPlayer is first called. A weak reference, so a player no longer in use
     * does not stay reachable from the singleton.
     */
    WeakReference<ChattingPlayer> currentChattingPlayer;
    
    public static AudioPlayer getInstance(){
        return instance;
    }
    
    public void setChattingPlayer(ChattingPlayer chattingPlayer){
        currentChattingPlayer = new WeakReference<ChattingPlayer>(chattingPlayer);
    }

    @Override
    public void onChange(VoiceModeStatus status) {
        if(currentChattingPlayer != null){
            ChattingPlayer curChattingPlayer = currentChattingPlayer.get();
            if (curChattingPlayer != null) {
                switch (status) {
                    case OnOnStatus:
                        break;
                    case OnOffStatus:
                        break;
                    case OffOnStatus:
                        //在听筒模式下直接重置和播放
                        if (curChattingPlayer.isPlaying()) {
                            curChattingPlayer.resetAndPlay();
                        }
                        break;
                    case OffOffStatus:
                        //在外放模式下直接重置和播放
                        if (curChattingPlayer.isPlaying()) {
                            curChattingPlayer.resetAndPlay();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        
    }

    @Override
    public void onAudioStart() {
        if(audioPlayListener != null){
            audioPlayListener.onAudioStart();
        }
    }

    @Override
    public void onAudioEnd() {
        if(audioPlayListener != null){
            audioPlayListener.onAudioEnd();
        }
    }
    
    public void setAudioPlayListener(ChattingPlayer.AudioPlayListener audioPlayListener){
        this.audioPlayListener = audioPlayListener;
    }
}
