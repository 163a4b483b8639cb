/*
 * Covers the launcher screen. On creation it asks for storage with request code 101 and loads the
 * typeface into AppConstants. The permission tests answer with denials and check whether a new
 * request follows; one follows only when a rationale is to be shown. press clicks a child of the
 * layout's root group and returns the started intent: 0 opens the compressor, 1 the album, 2 rate,
 * 3 share. The last test checks the menu shared by both list screens.
 */
package belsatra.audiocompressorandresizer;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    StartActivity start;

    @Before
    public void setUp() {
        Device.setUp();
        // Cleared so that the launch test shows this launch loaded the typeface.
        AppConstants.typeface = null;
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private Intent press(int button) {
        ((ViewGroup) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(button).performClick();
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void launchAsksForStorageAgainOnDenialAndLoadsTheFont() {
        ShadowActivity.PermissionsRequest asked = shadowOf(start).getLastRequestedPermission();
        assertEquals(101, asked.requestCode);
        assertEquals("android.permission.READ_EXTERNAL_STORAGE", asked.requestedPermissions[0]);
        // With a rationale to show, the denial makes the screen ask again, so the last request is
        // a new object.
        shadowOf(start.getPackageManager()).setShouldShowRequestPermissionRationale(asked.requestedPermissions[0], true);
        // -1 is PackageManager.PERMISSION_DENIED.
        start.onRequestPermissionsResult(101, asked.requestedPermissions, new int[]{-1, -1});
        assertNotSame(asked, shadowOf(start).getLastRequestedPermission());
        assertNotNull(AppConstants.typeface);
    }

    /** A denial with "don't ask again" leaves no rationale to show. */
    @Test
    public void storageDeniedForGoodIsNotAskedForAgain() {
        ShadowActivity.PermissionsRequest asked = shadowOf(start).getLastRequestedPermission();
        start.onRequestPermissionsResult(101, asked.requestedPermissions, new int[]{-1, -1});
        // No rationale was set, so no new request follows and the last one stays the same object.
        assertSame(asked, shadowOf(start).getLastRequestedPermission());
    }

    @Test
    public void grantedStorageIsNotAskedFor() {
        shadowOf(start.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        ShadowActivity.PermissionsRequest asked = shadowOf(start).getLastRequestedPermission();
        // With the permission held, the same denial answer starts no new request.
        start.onRequestPermissionsResult(101, asked.requestedPermissions, new int[]{-1, -1});
        assertSame(asked, shadowOf(start).getLastRequestedPermission());
    }

    @Test
    public void buttonsOpenTheCompressorAndTheAlbum() {
        Intent compressor = press(0);
        assertEquals(MP3CompressorActivity.class.getName(), compressor.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, compressor.getFlags());
        assertTrue(start.isFinishing());
        // The first screen is finishing after opening the compressor, so a fresh one is built for
        // the album button.
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(MyCompressorActivity.class.getName(), press(1).getComponent().getClassName());
    }

    @Test
    public void rateUsOpensTheStoreOrToasts() {
        Intent store = press(2);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(AppConstants.storeUrl, store.getDataString());
        // With activity checks on, starting an intent that nothing resolves throws, and the screen
        // falls back to the toast.
        shadowOf(start.getApplication()).checkActivities(true);
        press(2);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAppSendsTheShareText() {
        Intent share = press(3);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // No space between the message and the store link here, unlike the player's share.
        assertEquals(AppConstants.shareMessage + AppConstants.storeUrl, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Both lists' screens carry the same menu. */
    @Test
    public void menusShareRateMoreAppsAndGoHome() {
        // The compressor is built through Device so that its flags are restored.
        for (Activity activity : new Activity[]{Device.compressor().get(), Robolectric.buildActivity(MyCompressorActivity.class).setup().get()}) {
            ShadowActivity shadow = shadowOf(activity);
            shadow.clickMenuItem(R.id.shareapp);
            assertEquals(AppConstants.shareMessage + AppConstants.storeUrl, shadow.getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
            shadow.clickMenuItem(R.id.moreapp);
            assertEquals(AppConstants.developerUrl, shadow.getNextStartedActivity().getDataString());
            shadow.clickMenuItem(R.id.rateus);
            assertEquals(AppConstants.storeUrl, shadow.getNextStartedActivity().getDataString());
            // Checks go on only for the failing More apps step and off again so the home start and
            // the next loop pass are recorded as before.
            shadowOf(activity.getApplication()).checkActivities(true);
            shadow.clickMenuItem(R.id.moreapp);
            assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
            shadowOf(activity.getApplication()).checkActivities(false);
            shadow.clickMenuItem(android.R.id.home);
            assertEquals(StartActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
            // Home opens the launcher and finishes the list screen.
            assertTrue(activity.isFinishing());
        }
    }
}
