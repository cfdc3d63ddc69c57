/*
 * Drives a voice-to-text manager with a simulated microphone, whose shadow audio source feeds
 * generated bytes. Each recording advances the main looper's clock in 100 ms steps while real time
 * passes, then stops and keeps idling until the callback reports a result or an error. The first
 * test checks that 1.3 s gives an AMR file, a length of 1 and empty text, and that 0.2 s ends with
 * error -3. The second test checks that a full recording works after a cancel.
 */
package android.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.wxlib.util.SysUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Voice to text: a recording of over a second ends as an AMR file with its length and the recogniser's text; a short one is refused. */
@RunWith(RobolectricTestRunner.class)
public class Audio2TextManagerTest {
    private Object[] result;
    private int error;

    private Audio2TextManager record(long millis) throws Exception {
        result = null;
        error = 0;
        Audio2TextManager manager = new Audio2TextManager(new IWxCallback() {
            @Override
            public void onSuccess(Object... r) {
                result = r;
            }

            @Override
            public void onError(int code, String info) {
                error = code;
            }

            @Override
            public void onProgress(int progress) {
            }
        }, 60000, 1000, 100);
        record(manager, millis);
        return manager;
    }

    private void record(Audio2TextManager manager, long millis) throws Exception {
        manager.StartRecording();
        // Each pass moves the looper clock 100 ms and sleeps 150 ms of real time so the recording
        // thread can read; 1300 ms takes 13 passes.
        for (long t = 0; t < millis; t += 100) { // the clock the app reads moves with the looper
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(150);
        }
        manager.StopRecording();
        // Gives up after 200 passes, about 10 s of sleep, if the callback never fires.
        for (int i = 0; i < 200 && result == null && error == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void recordingBecomesAmrWithItsLengthAndShortOneIsRefused() throws Exception {
        SysUtil.setApplication(RuntimeEnvironment.getApplication());
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int t;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Writes 16-bit little-endian samples of a 440 Hz sine at 16 kHz with amplitude
                // 8000. t keeps counting across reads, so the wave continues smoothly from one
                // buffer to the next.
                for (int i = offset; i + 1 < offset + size; i += 2, t++) {
                    short v = (short) (8000 * Math.sin(t * 2 * Math.PI * 440 / 16000));
                    data[i] = (byte) v;
                    data[i + 1] = (byte) (v >> 8);
                }
                return size;
            }
        });

        record(1300);
        assertEquals(0, error);
        assertEquals(1, result[1]);
        assertEquals("", result[2]);
        byte[] amr = Files.readAllBytes(new File((String) result[0]).toPath());
        // An AMR file begins with the six bytes "#!AMR" and a newline; more than 50 bytes means
        // more than the header was written.
        assertTrue(new String(amr, 0, 6, "US-ASCII").equals("#!AMR\n") && amr.length > 50);

        record(200);
        assertEquals(-3, error);
    }

    @Test
    public void recordingAgainAfterACancelIsReported() throws Exception {
        SysUtil.setApplication(RuntimeEnvironment.getApplication());
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Reports the full size read without writing any samples.
                return size;
            }
        });
        Audio2TextManager manager = record(1300);
        assertEquals(1, result[1]);

        result = null;
        manager.StartRecording();
        manager.cancelRecording();
        // Lets the cancel settle on both the looper and real threads before recording again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        record(manager, 1300);
        assertEquals(0, error);
        assertNotNull(result);
        assertEquals(1, result[1]);
    }
}
