/*
 * Exercises the audio player screen. setUp indexes one song in the app folder, tells Robolectric's
 * media player that the song lasts 60000 ms, and opens the screen on it with the "song" and
 * "isfrom" extras. It then fires the prepared listener, so every test starts on a prepared, paused
 * player. Tests drive the screen through its buttons, seek bar, menu items and lifecycle, then
 * check the player's state, the time labels, the play/pause icon and the intents it starts.
 * AppConstants.selectedIndex is shared static state that picks which list screen delete, back and
 * home go to, so tests set it before acting.
 */
package belsatra.audiocompressorandresizer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    /**
     * The song under test, indexed with date_added 1; the delete test checks that it leaves both
     * the disk and the media store.
     */
    File song;
    /**
     * Kept so the lifecycle (pause, stop, destroy) can be driven on the same screen the tests look
     * at.
     */
    ActivityController<AudioPlayer> screen;
    AudioPlayer player;
    /**
     * The screen's own player, read once after setup; later tests assert on it and on its shadow.
     */
    MediaPlayer media;

    @Before
    public void setUp() throws Exception {
        // Must run first so the media provider exists before scanned inserts a row into it.
        Device.setUp();
        song = new File(Device.appFolder(), "Compress_7.mp3");
        // Writes 1500 zero bytes if the file is missing, then inserts its media-store row.
        Device.scanned(song, 1);
        // The device's decoder: the song lasts one minute.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Index 2 makes delete and home go back to MyCompressorActivity, as the delete and back
        // tests check.
        AppConstants.selectedIndex = 2;
        Intent open = new Intent().putExtra("song", song.getPath()).putExtra("isfrom", true);
        // setup runs create, start and resume, so the screen has already handed the song to its
        // player.
        screen = Robolectric.buildActivity(AudioPlayer.class, open).setup();
        player = screen.get();
        media = player.mediaPlayer;
        // Firing the prepared listener by hand runs the screen's on-prepared code now, so the seek
        // bar maximum and the end label come from the 60000 ms length.
        shadowOf(media).invokePreparedListener();
    }

    private String text(int view) {
        return ((TextView) player.findViewById(view)).getText().toString();
    }

    private void press(int button) {
        player.findViewById(button).performClick();
    }

    private int icon() {
        // getCreatedFromResId gives the drawable resource the button's image was built from, so it
        // can be compared with R.drawable ids.
        return shadowOf(((ImageButton) player.findViewById(R.id.btnPlayVideo)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheSongPreparedAtItsLength() {
        assertEquals("Compress_7.mp3", text(R.id.Filename));
        // The maximum equals the duration, so seek bar progress is measured in milliseconds.
        assertEquals(60000, ((SeekBar) player.findViewById(R.id.sbVideo)).getMax());
        assertEquals("01:00", text(R.id.tvEndVideo));
        assertEquals("00:00", text(R.id.tvStartVideo));
    }

    @Test
    public void playUpdatesProgressUntilPausedAndDragSeeks() {
        SeekBar bar = player.findViewById(R.id.sbVideo);
        press(R.id.btnPlayVideo);
        assertTrue(media.isPlaying());
        assertEquals(R.drawable.ic_playlist_pause, icon());
        // Advancing the main looper by 2.5 s lets the screen's periodic updates run; progress must
        // land within 200 ms of 2400, and the label shows whole seconds, 00:02.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(2400, bar.getProgress(), 200);
        assertEquals("00:02", text(R.id.tvStartVideo));

        press(R.id.btnPlayVideo);
        assertFalse(media.isPlaying());
        assertEquals(R.drawable.ic_playlist_play, icon());
        bar.setProgress(30000);
        // setProgress alone does not count as a user drag; calling the listener with fromUser true
        // does, and the screen seeks the paused player to 30000.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 30000, true);
        Device.idle();
        assertEquals(30000, media.getCurrentPosition());
        assertEquals("00:30", text(R.id.tvStartVideo));
        // Play resumes from the dragged position, 30000, instead of restarting from 0.
        press(R.id.btnPlayVideo);
        Device.idle();
        assertEquals(30000, media.getCurrentPosition());
        assertTrue(media.isPlaying());
    }

    /** Robolectric's player applies a seek once the looper runs, as a device's does soon after. */
    @Test
    public void rewindAndForwardMoveFiveSecondsWithinTheSong() {
        // Each row holds a start position, a button and the expected position: 20000 rewound gives
        // 15000, 3000 clamps to 0, 20000 forwarded gives 25000, and 58000 clamps to the 60000 end.
        int[][] steps = {{20000, R.id.rew, 15000}, {3000, R.id.rew, 0}, {20000, R.id.ffwd, 25000}, {58000, R.id.ffwd, 60000}};
        for (int[] step : steps) {
            media.seekTo(step[0]);
            // Idle after seekTo so that the seek has landed before the button reads the position.
            Device.idle();
            press(step[1]);
            Device.idle();
            assertEquals(step[2], media.getCurrentPosition());
        }
        // The last step leaves the player at 60000, so the start label reads the full length.
        assertEquals("01:00", text(R.id.tvStartVideo));
    }

    @Test
    public void theEndResetsToTheStartAndAnErrorSaysSo() {
        press(R.id.btnPlayVideo);
        // Completion puts the play icon back and rewinds both the label and the player to 0, so
        // the next press plays from the start.
        shadowOf(media).invokeCompletionListener();
        assertEquals(R.drawable.ic_playlist_play, icon());
        assertEquals("00:00", text(R.id.tvStartVideo));
        assertEquals(0, media.getCurrentPosition());
        press(R.id.btnPlayVideo);
        assertTrue(media.isPlaying());
        shadowOf(media).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        // The error listener reports itself only through this toast text.
        assertEquals("Audio Player Not Supproting", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingReleasesThePlayer() {
        // A device's player throws when a released one is asked anything.
        shadowOf(media).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        // Started first so the screen has to release a playing player.
        press(R.id.btnPlayVideo);
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(media).getState());
        // Idling a second after destroy runs any update still queued; under ASSERT, one that
        // touched the released player would fail the test.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aSongThatCannotBeOpenedStillShowsItsScreen() {
        File broken = new File(Device.appFolder(), "Compress_8.mp3");
        // Setting this path as a data source throws, and no media info is registered for it.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken.getPath()), new IOException("cannot decode"));
        // No "isfrom" extra here, unlike setUp.
        AudioPlayer opened = Robolectric.buildActivity(AudioPlayer.class, new Intent().putExtra("song", broken.getPath())).setup().get();
        // The name label is filled even though the player could not open the file.
        assertEquals("Compress_8.mp3", ((TextView) opened.findViewById(R.id.Filename)).getText().toString());
    }

    @Test
    public void deleteAsksThenRemovesTheSongAndGoesBack() {
        shadowOf(player).clickMenuItem(R.id.Delete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure?", shadowOf(dialog).getTitle().toString());
        // Cancel keeps the file.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.idle();
        assertTrue(song.exists());

        shadowOf(player).clickMenuItem(R.id.Delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertFalse(song.exists());
        assertFalse(Device.inMediaStore(song));
        // With selectedIndex 2 a confirmed delete opens the album and finishes the player.
        assertEquals(MyCompressorActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertTrue(player.isFinishing());
    }

    @Test
    public void shareSendsTheFileProviderUriWithTheShareText() {
        shadowOf(player).clickMenuItem(R.id.Share);
        // The started intent is a chooser; the send intent sits in its EXTRA_INTENT.
        Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The Uri comes from the app's file provider, whose authority is the package name plus
        // ".provider".
        assertEquals("belsatra.audiocompressorandresizer.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/Compress_7.mp3"));
        assertEquals(player.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Here a space separates the message from the store link, unlike the launcher's share
        // text.
        assertEquals(AppConstants.shareMessage + " " + AppConstants.storeUrl, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAndHomeStopAndReturnToTheOpener() {
        press(R.id.btnPlayVideo);
        // Index 1 sends back to the compressor screen.
        AppConstants.selectedIndex = 1;
        player.onBackPressed();
        assertFalse(media.isPlaying());
        Intent opener = shadowOf(player).getNextStartedActivity();
        assertEquals(MP3CompressorActivity.class.getName(), opener.getComponent().getClassName());
        // The flags must be exactly CLEAR_TOP and nothing else.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, opener.getFlags());
        assertTrue(player.isFinishing());

        AppConstants.selectedIndex = 2;
        shadowOf(player).clickMenuItem(android.R.id.home);
        opener = shadowOf(player).getNextStartedActivity();
        assertEquals(MyCompressorActivity.class.getName(), opener.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, opener.getFlags());
    }

    @Test
    public void timesPadSecondsAndKeepMinutesPastAnHour() {
        // Without padding, 65000 ms is 1 min 5 s, giving "1:05"; with padding it gives "01:05";
        // 754000 ms is 12 min 34 s.
        assertEquals("1:05", AudioPlayer.formatTime(65000, false));
        assertEquals("01:05", AudioPlayer.formatTime(65000, true));
        assertEquals("12:34", AudioPlayer.formatTime(754000, true));
        assertEquals("00:05", AudioPlayer.formatDuration(5000));
        // formatDuration has no hours field, so 3725000 ms, which is 62 min 5 s, prints as
        // "62:05".
        assertEquals("62:05", AudioPlayer.formatDuration(3725000));
    }
}
