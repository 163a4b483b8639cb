package belsatra.audiocompressorandresizer;

import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.android.providers.media.MediaProvider;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/** Plays the device's part that Robolectric lacks: its media store, its CPU and its ffmpeg. */
final class Device {
    /** Media store stand-in for "media"; background tasks run at once, results come on idle. */
    static void setUp() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86");
        ReflectionHelpers.setStaticField(FFmpeg.class, "instance", null);
    }

    /**
     * The compressor screen, started as its opener would. The ffmpeg library clears the bits of
     * the app's ApplicationInfo flags, which Robolectric's package manager shares and a device's
     * does not: they are put back.
     */
    static ActivityController<MP3CompressorActivity> compressor() {
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        int flags = info.flags;
        ActivityController<MP3CompressorActivity> screen = Robolectric.buildActivity(MP3CompressorActivity.class).setup();
        info.flags = flags;
        return screen;
    }

    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The app's folder on external storage, as the compressor makes it. */
    static File appFolder() {
        File folder = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        folder.mkdirs();
        return folder;
    }

    /** A file the media scanner has indexed: its media-store item Uri. */
    static Uri scanned(File file, long dateAdded) throws Exception {
        if (!file.exists()) Files.write(file.toPath(), new byte[1500]);
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("_display_name", file.getName());
        values.put("_size", file.length());
        values.put("duration", 125000);
        values.put("date_added", dateAdded);
        values.put("album_id", 1);
        return RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    static boolean inMediaStore(File file) {
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_data = ?", new String[]{file.getPath()}, null)) {
            return row.getCount() > 0;
        }
    }

    /** Once the library has copied its Android binary, a runnable ffmpeg takes its place. */
    static void runnableFfmpeg() throws Exception {
        idle();
        File binary = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ffmpeg");
        Files.write(binary.toPath(), "#!/bin/sh\nexec /usr/bin/ffmpeg \"$@\"\n".getBytes());
        binary.setExecutable(true);
    }
}
