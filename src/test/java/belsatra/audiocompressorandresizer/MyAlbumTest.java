/*
 * Exercises the album screen, which lists the app folder's songs from the media store. setUp
 * indexes two app-folder songs with date_added 100 and 200, plus a third one outside the folder
 * with 300, so the list has to filter by folder and sort newest first. Device makes the load task
 * run at once, and idle delivers its result to the list view. text reads a row's view, and action
 * opens a row's popup menu and clicks one of its actions. The remaining tests cover quick returns,
 * opening the player, delete, share, the horizontal popup and formatSize.
 */
package belsatra.audiocompressorandresizer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAlbumTest {
    /**
     * older has date_added 100 and newer has 200, so newer must be row 0.
     */
    File older, newer;
    Uri newerUri;
    ActivityController<MyCompressorActivity> screen;
    MyCompressorActivity album;
    ListView list;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        older = new File(Device.appFolder(), "Compress_1.mp3");
        newer = new File(Device.appFolder(), "Compress_2.mp3");
        Device.scanned(older, 100);
        newerUri = Device.scanned(newer, 200);
        // Newest of all but outside the app folder, so a list of 2 proves the folder filter.
        Device.scanned(new File(Device.appFolder().getParentFile(), "elsewhere.mp3"), 300);
        screen = Robolectric.buildActivity(MyCompressorActivity.class).setup();
        album = screen.get();
        // Delivers the load task's result to the list before the tests read it.
        Device.idle();
        list = album.findViewById(R.id.listview);
    }

    private String text(int row, int view) {
        return ((TextView) list.getChildAt(row).findViewById(view)).getText().toString();
    }

    /** The row's menu button, then the popup's action: 0 Delete, 1 Share. */
    private void action(int row, int item) {
        list.getChildAt(row).findViewById(R.id.chkbox).performClick();
        View popup = shadowOf(album.getApplication()).getLatestPopupWindow().getContentView();
        ((ViewGroup) popup.findViewById(R.id.tracks)).getChildAt(item).performClick();
    }

    @Test
    public void listsTheAppsSongsNewestFirst() {
        assertEquals(2, list.getChildCount());
        assertEquals("Compress_2.mp3", text(0, R.id.tv_videoName));
        assertEquals("Compress_1.mp3", text(1, R.id.tv_videoName));
        // Every row is indexed at 125000 ms, which is 2 min 5 s; its 1500 bytes read as 1.5 kB in
        // SI units.
        assertEquals("Time : 02:05", text(0, R.id.fileduration));
        assertEquals("Size : 1.5 kB", text(0, R.id.filesize));
    }

    /** Two quick returns start two loads before either has run: each song is still listed once. */
    @Test
    public void twoQuickReturnsListEachSongOnce() {
        List<Runnable> loads = new ArrayList<>();
        // Loads are queued here instead of run, so each pause-resume pair leaves one load waiting;
        // running both and getting 2 rows means the second result does not add to the first.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        screen.pause().resume().pause().resume();
        loads.forEach(Runnable::run);
        Device.idle();
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void tappingARowOpensThePlayerOnIt() {
        // Tapping the row body, not its menu button, opens the player.
        list.getChildAt(0).findViewById(R.id.ll_background).performClick();
        Intent player = shadowOf(album).getNextStartedActivity();
        assertEquals(AudioPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals(newer.getPath(), player.getStringExtra("song"));
        assertTrue(player.getBooleanExtra("isfrom", false));
        // Index 2 lets the player return here.
        assertEquals(2, AppConstants.selectedIndex);
        assertTrue(album.isFinishing());
    }

    @Test
    public void deleteAsksThenRemovesFileMediaRowAndListRow() {
        // Row 1 is the older song; action 0 is Delete.
        action(1, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete this file ?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.idle();
        assertTrue(older.exists());
        assertTrue(Device.inMediaStore(older));

        action(1, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertFalse(older.exists());
        assertFalse(Device.inMediaStore(older));
        // The row leaves the list as well as the disk and the store.
        assertEquals(1, list.getChildCount());
        assertEquals("Compress_2.mp3", text(0, R.id.tv_videoName));
    }

    /** The app's popup is vertical; a horizontal one puts a separator between its actions. */
    @Test
    public void aHorizontalPopupSeparatesItsActions() {
        // The test uses 0 for the horizontal layout, which the app's popup does not use.
        QuickActionPopup popup = new QuickActionPopup(album, 0);
        popup.addAction(new ActionItem(1, "Delete", null));
        popup.addAction(new ActionItem(2, "Share", null));
        int[] chosen = new int[1];
        // Records the id of the action chosen, not its position.
        popup.setActionListener((shown, position, actionId) -> chosen[0] = actionId);
        popup.showAt(list.getChildAt(0));
        ViewGroup tracks = shadowOf(album.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tracks);
        // Two actions and one separator make 3 children, so child 2 is Share, with id 2.
        assertEquals(3, tracks.getChildCount());
        tracks.getChildAt(2).performClick();
        assertEquals(2, chosen[0]);
    }

    @Test
    public void shareSendsTheRowsContentUri() {
        action(0, 1);
        Intent chooser = shadowOf(album).getNextStartedActivity();
        // Share wraps the send intent in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        // The stream is the row's media-store item Uri as insert returned it, not a file Uri.
        assertEquals(newerUri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void formatSizeKeepsBytesBelowAUnitAndTellsSiFromBinary() {
        // 999 stays in bytes; 1000 stays in bytes in binary because the unit there is 1024;
        // 1500/1000 gives 1.5 kB; 2048/1024 gives 2.0 KiB; 1500000/1000² gives 1.5 MB.
        assertEquals("999 B", MyCompressorActivity.formatSize(999, true));
        assertEquals("1000 B", MyCompressorActivity.formatSize(1000, false));
        assertEquals("1.5 kB", MyCompressorActivity.formatSize(1500, true));
        assertEquals("2.0 KiB", MyCompressorActivity.formatSize(2048, false));
        assertEquals("1.5 MB", MyCompressorActivity.formatSize(1_500_000, true));
    }
}
