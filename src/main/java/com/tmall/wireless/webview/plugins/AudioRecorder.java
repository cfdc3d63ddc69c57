/*
 * Records 16 kHz mono 16-bit PCM from the microphone into memory on a background thread. On close
 * it writes the samples to a temporary WAV file, which getBase64 can encode and upLoderFile can
 * send to the upload service. The recording flag ties start and close together: startRecordAndFile
 * refuses while it is set, and close does nothing unless it is set. The uploading flag blocks
 * encoding, a second upload and deleting the file until the upload callback clears it.
 */
package com.tmall.wireless.webview.plugins;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Base64;

import com.taobao.diandian.util.TaoLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

/**
 * 录音机：16kHz单声道PCM录音，close后写成WAV文件并向handler发3（写入成功）；
 * getBase64把WAV转为bytes；upLoderFile上传WAV，结果向handler发1（obj为URL）或2（失败）。
 * 返回码：1000成功，1002正在录音，1003失败，1005正在上传，1006正在上传数据。
 */
public class AudioRecorder {
    private static final String TAG = "AudioRecorder";
    private static final int RATE = 16000;
    private static final int WRITE_WAV_OK = 3;
    private static final int UPLOAD_OK = 1;
    private static final int UPLOAD_FAIL = 2;

    /**
     * Base64 of the whole WAV file after getBase64, or null when reading failed.
     */
    public String bytes;
    private AudioRecord record;
    private Thread reader;
    /**
     * Volatile because the reader thread polls it while close clears it on the caller's thread.
     */
    private volatile boolean recording;
    private boolean uploading;
    private ByteArrayOutputStream pcm;
    private Handler handler;
    private File wavFile;

    public int startRecordAndFile(Handler handler) {
        if (recording) {
            return 1002;
        }
        try {
            // The buffer is at least 2048 bytes, the reader's chunk size, even when the platform
            // minimum is smaller.
            int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 2048);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            record.startRecording();
        } catch (Exception e) {
            TaoLog.Loge(TAG, "start failed: " + e);
            // A recorder that was built but failed to start is released so the microphone is not
            // held.
            if (record != null) {
                record.release();
                record = null;
            }
            return 1003;
        }
        this.handler = handler;
        pcm = new ByteArrayOutputStream();
        recording = true;
        reader = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[2048];
                // Each read takes up to 2048 bytes, which is 1024 samples or 64 ms at 16 kHz; a
                // read returning zero or an error code adds nothing.
                while (recording) {
                    int n = record.read(buf, 0, buf.length);
                    if (n > 0) {
                        pcm.write(buf, 0, n);
                    }
                }
            }
        });
        reader.start();
        return 1000;
    }

    public void close(boolean needAmr) {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            // Waits for the reader to leave its loop, so no read runs on the record after stop and
            // release.
            reader.join();
            record.stop();
            record.release();
            wavFile = File.createTempFile("record", ".wav");
            writeWav(pcm.toByteArray(), wavFile);
            // Sent only once the WAV file is complete; if any step fails, the error is logged and
            // no message is sent.
            handler.sendEmptyMessage(WRITE_WAV_OK);
        } catch (Exception e) {
            TaoLog.Loge(TAG, "close failed: " + e);
        }
    }

    public int getBase64() {
        if (uploading) {
            return 1006;
        }
        try {
            InputStream in = new FileInputStream(wavFile);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            bytes = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            bytes = null;
        }
        return 1000;
    }

    public int upLoderFile(final Handler handler, String fileType) {
        if (uploading) {
            return 1005;
        }
        // Only a WAV file written by close can be sent; before close, or after deleteFile, the
        // answer is 1003.
        if (wavFile == null || !wavFile.isFile()) {
            return 1003;
        }
        uploading = true;
        UploadFileInfo info = new UploadFileInfo();
        info.setFilePath(wavFile.getAbsolutePath());
        info.setBizCode(fileType);
        FileUploadMgr.getInstance().addTask(info, new FileUploadBaseListener() {
            public void onStart() {
            }

            public void onProgress(int progress) {
            }

            public void onFinish(UploadFileInfo info, String url) {
                // Either result clears uploading, which lets getBase64, deleteFile and a new
                // upload run again; the message goes to the handler passed to this call.
                uploading = false;
                handler.obtainMessage(UPLOAD_OK, url).sendToTarget();
            }

            public void onError(String code, String message, String detail) {
                uploading = false;
                handler.sendEmptyMessage(UPLOAD_FAIL);
            }

            public void onFinish(String url) {
            }

            public void onError(String code, String message) {
            }
        });
        return 1000;
    }

    public void deleteFile() {
        if (wavFile != null && !uploading) {
            wavFile.delete();
            wavFile = null;
        }
    }

    private static void writeWav(byte[] data, File file) throws Exception {
        OutputStream out = new FileOutputStream(file);
        // Builds the standard 44-byte WAV header in little-endian order. For 32000 data bytes, the
        // RIFF size is 36 + 32000 = 32036. The header then gives format 1 (PCM), 1 channel, byte
        // rate 16000 × 2 = 32000, block size 2 and 16 bits per sample.
        byte[] h = new byte[44];
        putAscii(h, 0, "RIFF");
        putInt(h, 4, 36 + data.length);
        putAscii(h, 8, "WAVEfmt ");
        putInt(h, 16, 16);
        h[20] = 1;
        h[22] = 1;
        putInt(h, 24, RATE);
        putInt(h, 28, RATE * 2);
        h[32] = 2;
        h[34] = 16;
        putAscii(h, 36, "data");
        putInt(h, 40, data.length);
        out.write(h);
        out.write(data);
        out.close();
    }

    private static void putAscii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) {
            // Lowest byte first, so 32036 is written as 0x24, 0x7D, 0x00, 0x00.
            b[at + i] = (byte) (v >> (8 * i));
        }
    }
}
