/*
 * Runs the compressor screen end to end. setUp builds the screen and then replaces the library's
 * ffmpeg with one that runs the machine's own, so pressing compress really encodes a file; ffmpeg
 * and ffprobe must therefore be installed where the tests run. pick plays the system picker's part
 * by handing back the song's media-store Uri. outputs lists the results in the app folder, and
 * probe measures a result's bit rate. Tests check the picked name, the spinner-to-bitrate mapping,
 * the output and its scan broadcast, the player launch, failure handling, wake lock release and
 * clearing a pick.
 */
package belsatra.audiocompressorandresizer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompressTest {
    ActivityController<MP3CompressorActivity> screen;
    MP3CompressorActivity compressor;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        // Built through Device so that the app's ApplicationInfo flags survive the ffmpeg
        // library's setup.
        screen = Device.compressor();
        compressor = screen.get();
        // Must come after the screen is built: the library copies its binary during setup, and
        // only a later overwrite sticks.
        Device.runnableFfmpeg();
    }

    /** The user taps "Select music" and the system picker answers with the song's media-store item. */
    private void pick(File song) throws Exception {
        compressor.findViewById(R.id.Select1Music).performClick();
        // Select music has to ask for ACTION_PICK on external audio with request code 1.
        ShadowActivity.IntentForResult asked = shadowOf(compressor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, asked.intent.getData());
        assertEquals(1, asked.requestCode);
        // The result is delivered between pause and resume, the way it arrives after a picker on
        // top has closed.
        screen.pause();
        shadowOf(compressor).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Device.scanned(song, 1)));
        screen.resume();
    }

    private static File music(String name) {
        // A folder beside the app folder keeps picked inputs out of outputs().
        File folder = new File(Device.appFolder().getParentFile(), "Music");
        folder.mkdirs();
        return new File(folder, name);
    }

    private File[] outputs() {
        return Device.appFolder().listFiles((folder, name) -> name.startsWith("Compress_"));
    }

    private String probe(File file) throws Exception {
        Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=bit_rate",
                "-of", "csv=p=0", file.getPath()).start();
        // With csv=p=0 ffprobe prints the bare bit rate in bits per second, which next() reads as
        // the first token.
        return new Scanner(ffprobe.getInputStream()).next();
    }

    @Test
    public void compressesThePickedSongAt64kAndOpensThePlayer() throws Exception {
        File song = music("song.wav");
        // lavfi makes a 3-second 440 Hz tone, so the input is real audio; waitFor makes sure the
        // file is written before it is indexed.
        new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=3",
                song.getPath()).start().waitFor();
        pick(song);
        assertEquals("song.wav", ((TextView) compressor.findViewById(R.id.audio_name1)).getText().toString());
        assertEquals(View.VISIBLE, compressor.findViewById(R.id.select_formate).getVisibility());
        Spinner bitrates = compressor.findViewById(R.id.sp_convert);
        // A spinner reports only a change, so selecting 1 and then 0 makes the listener run for
        // position 0, which sets 64.
        bitrates.setSelection(1);
        Device.idle();
        bitrates.setSelection(0);
        Device.idle();
        assertEquals(64, compressor.bitrate);

        compressor.findViewById(R.id.btn_addmusic).performClick();
        Device.idle();

        File[] outputs = outputs();
        assertEquals(1, outputs.length);
        assertTrue(outputs[0].getName().matches("Compress_\\d+\\.mp3"));
        // bits per second divided by 1000 and rounded must be within 2 of 64 kb/s.
        assertEquals(64, Math.round(Long.parseLong(probe(outputs[0])) / 1000.0), 2);
        // The new file is announced to the media scanner by a broadcast whose data is its file
        // Uri.
        assertTrue(shadowOf(compressor.getApplication()).getBroadcastIntents().stream()
                .anyMatch(scan -> Uri.fromFile(outputs[0]).equals(scan.getData())));
        Intent player = shadowOf(compressor).getNextStartedActivity();
        assertEquals(AudioPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals(outputs[0].getPath(), player.getStringExtra("song"));
        assertTrue(player.getBooleanExtra("isfrom", false));
        // Index 1 tells the player that it was opened from the compressor, so back returns here.
        assertEquals(1, AppConstants.selectedIndex);
        assertTrue(compressor.isFinishing());
    }

    @Test
    public void aFailedRunLeavesNoOutputAndSaysSo() throws Exception {
        File notAudio = music("notes.mp3");
        // Text bytes under an .mp3 name make the encoder fail.
        Files.write(notAudio.toPath(), "not audio".getBytes());
        pick(notAudio);
        compressor.findViewById(R.id.btn_addmusic).performClick();
        Device.idle();
        assertEquals(0, outputs().length);
        assertEquals("Error Creating Music", ShadowToast.getTextOfLatestToast());
        // On failure the screen stays open, leaves no file and shows the toast.
        assertFalse(compressor.isFinishing());
    }

    @Test
    public void leavingTheScreenReleasesItsWakeLock() {
        // The lock is taken while the screen is set up and has to be dropped by destroy.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        screen.pause().stop().destroy();
        assertFalse(lock.isHeld());
    }

    @Test
    public void bitrateLabelsSetTheirValues() {
        Spinner bitrates = compressor.findViewById(R.id.sp_convert);
        // Selections go 1, 2, 0, each one a change from the one before, and map to 128, 256 and
        // 64.
        int[] values = {128, 256, 64};
        for (int i = 0; i < 3; i++) {
            bitrates.setSelection((i + 1) % 3);
            Device.idle();
            assertEquals(values[i], compressor.bitrate);
        }
    }

    @Test
    public void closeClearsThePick() throws Exception {
        // The file does not exist yet, so scanned writes 1500 zero bytes for it.
        pick(music("other.mp3"));
        assertEquals(View.VISIBLE, compressor.findViewById(R.id.btn_addmusic).getVisibility());
        compressor.findViewById(R.id.imgbtn_close1).performClick();
        assertEquals(View.GONE, compressor.findViewById(R.id.one_audio_select).getVisibility());
        assertEquals(View.GONE, compressor.findViewById(R.id.select_formate).getVisibility());
        assertEquals(View.GONE, compressor.findViewById(R.id.btn_addmusic).getVisibility());
        // Closing also resets the shared AppState pick, not just the views.
        assertEquals("", AppState.songFilePath);
        assertEquals(0, AppState.pickStatus);
    }
}
