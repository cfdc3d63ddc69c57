/*
 * Stand-in for the speech service's client. Recording is real: 16 kHz mono 16-bit PCM from the
 * microphone (AudioRecord) on a worker thread, with volume callbacks, until stop() or the maximum
 * time; getObject() then holds the PCM. There is no speech service to reach: what is "heard" is a
 * setting, the system property "speech.text", and recognition ends with it as the final result
 * ({"finish":1,"result":TEXT}), or with empty text when the property is unset.
 */
package com.alibaba.idst.nls;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.idst.nls.internal.protocol.NlsRequest;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

public class NlsClient {
    public static final int SAMPLE_RATE = 16000;
    private static final String TEXT_PROPERTY = "speech.text";

    private final NlsListener listener;
    private final StageListener stageListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int maxRecordTime = 60000;
    private int volumeInterval = 100;
    private volatile boolean recording;
    private volatile boolean cancelled;
    private byte[] object;

    private NlsClient(NlsListener listener, StageListener stageListener) {
        this.listener = listener;
        this.stageListener = stageListener;
    }

    public static void openLog(boolean open) {
    }

    public static void configure(Context context) {
    }

    public static NlsClient newInstance(Context context, NlsListener listener, StageListener stageListener, NlsRequest request) {
        return new NlsClient(listener, stageListener);
    }

    public void setMaxRecordTime(int ms) {
        maxRecordTime = ms;
    }

    public void setMinRecordTime(int ms) {
    }

    public void setMinVoiceValueInterval(int ms) {
        volumeInterval = Math.max(ms, 10);
    }

    public void setMaxStallTime(int ms) {
    }

    public void setRecordAutoStop(boolean autoStop) {
    }

    /** The recorded PCM, once recording stopped. */
    public byte[] getObject() {
        return object;
    }

    public void start() {
        recording = true;
        cancelled = false;
        object = null;
        stageListener.onStartRecording(this);
        stageListener.onStartRecognizing(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, "NlsClient").start();
    }

    public void stop() {
        recording = false;
    }

    public void cancel() {
        cancelled = true;
        recording = false;
    }

    private void record() {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        AudioRecord recorder = null;
        try {
            int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE * 2 * volumeInterval / 1000);
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            recorder.startRecording();
            byte[] buf = new byte[SAMPLE_RATE * 2 * volumeInterval / 1000];
            long start = System.currentTimeMillis();
            long end = start + maxRecordTime;
            while (recording && System.currentTimeMillis() < end) {
                // no more than real time: a device read blocks until the sound is there
                long ahead = pcm.size() / (SAMPLE_RATE * 2 / 1000) - (System.currentTimeMillis() - start);
                if (ahead > 0) {
                    Thread.sleep(ahead);
                }
                int n = recorder.read(buf, 0, buf.length);
                if (n > 0) {
                    pcm.write(buf, 0, n);
                    final int volume = volume(buf, n);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            stageListener.onVoiceVolume(volume);
                        }
                    });
                } else {
                    Thread.sleep(volumeInterval);
                }
            }
        } catch (Exception e) {
            // no microphone: nothing recorded
        } finally {
            if (recorder != null) {
                try {
                    recorder.stop();
                } catch (Exception e) {
                    // not started
                }
                recorder.release();
            }
        }
        object = pcm.toByteArray();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                stageListener.onStopRecording(NlsClient.this);
                listener.onRecognizingResult(0, new NlsListener.RecognizedResult("{\"finish\":1,\"result\":"
                        + JSONObject.quote(System.getProperty(TEXT_PROPERTY, "")) + "}"));
                stageListener.onStopRecognizing(NlsClient.this);
            }
        });
    }

    /** 0..100 from the mean amplitude. */
    private static int volume(byte[] buf, int n) {
        long sum = 0;
        for (int i = 0; i + 1 < n; i += 2) {
            sum += Math.abs((short) ((buf[i] & 0xff) | (buf[i + 1] << 8)));
        }
        return (int) Math.min(100, sum / Math.max(1, n / 2) * 100 / 32768 * 4);
    }
}
