/*
 * Stand-in for the sample-rate converter bundled with the IM SDK: converts a 16-bit mono WAV
 * (the last two arguments: input, output) to the "--rate" given, by linear interpolation; the
 * quality options are accepted and not used.
 */
package android.media.resample;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class SSRC {
    public SSRC(String[] argv) throws IOException {
        int rate = 8000;
        for (int i = 0; i + 1 < argv.length; i++) {
            if ("--rate".equals(argv[i])) {
                rate = Integer.parseInt(argv[i + 1]);
            }
        }
        byte[] in = Files.readAllBytes(new File(argv[argv.length - 2]).toPath());
        if (in.length < 44) {
            throw new IOException("not a wav file");
        }
        int srcRate = (in[24] & 0xff) | (in[25] & 0xff) << 8 | (in[26] & 0xff) << 16 | (in[27] & 0xff) << 24;
        // Every two bytes after the 44-byte header count as one mono sample; the real converter
        // reads the channel count and bit depth from the header, and this stub does not.
        int samples = (in.length - 44) / 2;
        int outSamples = (int) ((long) samples * rate / Math.max(srcRate, 1));
        ByteArrayOutputStream pcm = new ByteArrayOutputStream(outSamples * 2);
        for (int i = 0; i < outSamples; i++) {
            double pos = (double) i * srcRate / rate;
            int a = (int) pos;
            int b = Math.min(a + 1, samples - 1);
            double t = pos - a;
            int v = (int) Math.round(sample(in, a) * (1 - t) + sample(in, b) * t);
            pcm.write(v & 0xff);
            pcm.write((v >> 8) & 0xff);
        }
        byte[] data = pcm.toByteArray();
        File outFile = new File(argv[argv.length - 1]);
        try (OutputStream out = new FileOutputStream(outFile)) {
            byte[] h = new byte[44];
            System.arraycopy(in, 0, h, 0, 44);
            int32(h, 4, 36 + data.length);
            int32(h, 24, rate);
            int32(h, 28, rate * 2);
            int32(h, 40, data.length);
            out.write(h);
            out.write(data);
        }
    }

    private static int sample(byte[] wav, int i) {
        return (short) ((wav[44 + 2 * i] & 0xff) | (wav[45 + 2 * i] << 8));
    }

    private static void int32(byte[] h, int at, int v) {
        h[at] = (byte) v;
        h[at + 1] = (byte) (v >> 8);
        h[at + 2] = (byte) (v >> 16);
        h[at + 3] = (byte) (v >> 24);
    }
}
