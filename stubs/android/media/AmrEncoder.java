/*
 * Stand-in for the AMR codec bundled with the IM SDK. pcm2wav writes a real WAV file (16 kHz mono
 * 16-bit). No AMR encoder is bundled: wav2amr writes an AMR-NB file whose frames are all NO_DATA,
 * one per 20 ms of the input, so the length is kept and the audio is silence.
 */
package android.media;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AmrEncoder {
    public static void pcm2wav(byte[] pcm, String wavPath) {
        try (OutputStream out = new FileOutputStream(mkdirs(wavPath))) {
            writeWav(out, pcm, 0, pcm.length, 16000);
        } catch (IOException e) {
            // not written
        }
    }

    public static void wav2amr(String wavPath, String amrPath) throws IOException {
        File wav = new File(wavPath);
        int rate = 8000;
        long dataBytes = Math.max(0, wav.length() - 44);
        try (DataInputStream in = new DataInputStream(new FileInputStream(wav))) {
            byte[] header = new byte[44];
            in.readFully(header);
            rate = (header[24] & 0xff) | (header[25] & 0xff) << 8 | (header[26] & 0xff) << 16 | (header[27] & 0xff) << 24;
        }
        long frames = dataBytes / 2 * 50 / Math.max(rate, 1);
        try (OutputStream out = new FileOutputStream(mkdirs(amrPath))) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
            for (long i = 0; i < frames; i++) {
                out.write(0x7C);
            }
        }
    }

    static void writeWav(OutputStream out, byte[] pcm, int off, int len, int rate) throws IOException {
        byte[] h = new byte[44];
        put(h, 0, "RIFF");
        int32(h, 4, 36 + len);
        put(h, 8, "WAVEfmt ");
        int32(h, 16, 16);
        h[20] = 1;
        h[22] = 1;
        int32(h, 24, rate);
        int32(h, 28, rate * 2);
        h[32] = 2;
        h[34] = 16;
        put(h, 36, "data");
        int32(h, 40, len);
        out.write(h);
        out.write(pcm, off, len);
    }

    private static void put(byte[] h, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            h[at + i] = (byte) s.charAt(i);
        }
    }

    private static void int32(byte[] h, int at, int v) {
        h[at] = (byte) v;
        h[at + 1] = (byte) (v >> 8);
        h[at + 2] = (byte) (v >> 16);
        h[at + 3] = (byte) (v >> 24);
    }

    private static File mkdirs(String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        return file;
    }
}
