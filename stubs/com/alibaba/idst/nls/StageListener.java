/* Stand-in for the speech service's stage listener: recording and recognition start/stop, volume. */
package com.alibaba.idst.nls;

public class StageListener {
    public void onStartRecognizing(NlsClient recognizer) {
    }

    public void onStopRecognizing(NlsClient recognizer) {
    }

    public void onStartRecording(NlsClient recognizer) {
    }

    public void onStopRecording(NlsClient recognizer) {
    }

    public void onVoiceVolume(int volume) {
    }
}
