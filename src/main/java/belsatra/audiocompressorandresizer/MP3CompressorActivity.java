/*
 * Screen for picking one audio file and compressing it at a chosen bitrate through the FFmpeg
 * library. onCreate loads the FFmpeg binary, takes a screen-dim wake lock, wires listeners to the
 * add, select and close views, fills the bitrate spinner and starts loading ads. A pick returns
 * through onActivityResult with request code 1, which stores the file's path in AppState and sets
 * pickStatus. onResume then reveals the file name and the format and add controls, and clears the
 * flag. compressAudio runs a command behind a progress dialog. showAdThenPlayer either calls
 * openPlayer, which starts AudioPlayer with songPath, or shows the interstitial.
 */
package belsatra.audiocompressorandresizer;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class  MP3CompressorActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Static: each onCreate overwrites these, so they hold the views of the most recently created
     * instance.
     */
    private static TextView audioNameView;
    static LinearLayout oneAudioLayout, selectMusicLayout, selectFormatLayout;
    Cursor cursor;
    ArrayList<String> bitrates;
    BitrateAdapter bitrateAdapter;
    Spinner bitrateSpinner;
    public FFmpeg converter;
    /**
     * Starts at 64, the same value as the first spinner label, which onCreate selects.
     */
    public int bitrate = 64;
    ImageView closeButton;
    //Ads section
    AdView bannerAd;
    private InterstitialAd interstitialAd;
    PowerManager.WakeLock wakeLock;
    /**
     * Handed to AudioPlayer by openPlayer. No method in this class assigns it.
     */
    String songPath;
    RelativeLayout addMusicButton;

    /**
     * Starts the converter job for the command array. The non-cancelable dialog is handed to
     * FfmpegTaskCallback together with outputPath, so it outlives this method and the user cannot
     * dismiss it while the job runs.
     */
    void compressAudio(String[] command, String outputPath) {
        try {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.show();
            converter.execute(command, new FfmpegTaskCallback(MP3CompressorActivity.this, outputPath, progressDialog));
            // re-enable touch input on the window
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new request only when the ad is neither loading nor loaded.
     */
    private void loadInterstitialAd() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest build = new AdRequest.Builder().build();
            interstitialAd.loadAd(build);
        }
    }

    /**
     * Sets AppConstants.selectedIndex to 1, where the album screen uses 2 for the same hand-off.
     * It passes the song path and isfrom=true, then finishes this screen so back does not return
     * to it.
     */
    final void openPlayer() {
        AppConstants.selectedIndex = 1;
        Intent intent = new Intent(this, AudioPlayer.class);
        Bundle extras = new Bundle();
        extras.putString("song", this.songPath);
        extras.putBoolean("isfrom", true);
        intent.putExtras(extras);
        startActivity(intent);
        finish();
    }

    /**
     * With no ad, or one not yet loaded, the player opens at once. Otherwise only show() runs
     * here, and openPlayer is not called in this branch.
     */
    final void showAdThenPlayer() {
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            openPlayer();
        } else {
            interstitialAd.show();
        }
    }

    /**
     * Looks the path up in the external images table. If moveToFirst finds a row, only that media
     * row is deleted, by its _id. Otherwise the file itself is deleted and a rescan is broadcast.
     * An IllegalArgumentException from the delete is printed, and in either branch the cursor is
     * closed afterwards.
     */
    public void deleteMediaFile(String path) {
        ContentResolver contentResolver = getContentResolver();
        Cursor query = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data = ?", new String[]{path}, null);
        if (query.moveToFirst()) {
            try {
                contentResolver.delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, query.getLong(query.getColumnIndexOrThrow("_id"))), null, null);
            } catch (IllegalArgumentException illegalArgumentException) {
                illegalArgumentException.printStackTrace();
            }
        } else {
            try {
                new File(path).delete();
                scanFile(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        query.close();
    }

    /**
     * Asks the media scanner to rescan one file, so the media store reflects its current state,
     * here after a delete.
     */
    public void scanFile(String path) {
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(new File(path)));
        sendBroadcast(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any other request code, a cancelled result or a null intent leaves AppState untouched.
        if (requestCode == 1 && resultCode == RESULT_OK && intent != null) {
            String[] projection = new String[]{"_data"};
            if (intent.getData() != null) {
                // Reads _data, the file-system path, from the first row of the picked Uri.
                // songPath and songFilePath both get that same path, and pickStatus=1 tells
                // onResume to show it.
                this.cursor = getContentResolver().query(intent.getData(), projection, null, null, null);
                int columnIndexOrThrow = this.cursor.getColumnIndexOrThrow("_data");
                this.cursor.moveToFirst();
                AppState.pickStatus = 1;
                AppState.songPath = this.cursor.getString(columnIndexOrThrow);
                AppState.songFilePath = this.cursor.getString(columnIndexOrThrow);
                this.cursor.close();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mp3compressoractivity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleText = (TextView) toolbar.findViewById(R.id.toolbar_title);
        titleText.setText("MP3 Compressor");
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        // The same singleton is fetched twice. If the device is unsupported, loadBinary's
        // exception is only printed, and converter is still assigned.
        this.converter = FFmpeg.getInstance(this);
        try {
            FFmpeg.getInstance(this).loadBinary(new LoadBinaryResponseHandler());
        } catch (FFmpegNotSupportedException e) {
            e.printStackTrace();
        }
        // SCREEN_DIM_WAKE_LOCK keeps the screen on for as long as the lock is held.
        this.wakeLock = ((PowerManager) getSystemService("power")).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "VideoMerge");
        // The isHeld check avoids a second acquire. onDestroy releases the lock.
        if (!this.wakeLock.isHeld()) {
            this.wakeLock.acquire();
        }
        this.addMusicButton = (RelativeLayout) findViewById(R.id.btn_addmusic);
        this.addMusicButton.setOnClickListener(new CompressClickListener(this));
        // Resets the shared pick state, so a path left from an earlier visit is not shown by the
        // first onResume.
        AppState.pickStatus = 0;
        AppState.songFilePath = "";
        audioNameView = (TextView) findViewById(R.id.audio_name1);
        oneAudioLayout = (LinearLayout) findViewById(R.id.one_audio_select);
        selectFormatLayout = (LinearLayout) findViewById(R.id.select_formate);
        // The file row, the format picker and the add button stay hidden until onResume sees
        // pickStatus 1.
        oneAudioLayout.setVisibility(View.GONE);
        selectFormatLayout.setVisibility(View.GONE);
        addMusicButton.setVisibility(View.GONE);
        selectMusicLayout = (LinearLayout) findViewById(R.id.Select1Music);
        selectMusicLayout.setOnClickListener(new PickAudioListener(this));
        closeButton = (ImageView) findViewById(R.id.imgbtn_close1);
        closeButton.setOnClickListener(new ResetListener(this));
        // Position 0 is 64, 1 is 128 and 2 is 256 K/Bit. The adapter copies this list, and
        // position 0 is the starting selection.
        bitrates = new ArrayList<>();
        bitrates.add("64 K/Bit");
        bitrates.add("128 K/Bit");
        bitrates.add("256 K/Bit");
        bitrateSpinner = (Spinner) findViewById(R.id.sp_convert);
        bitrateAdapter = new BitrateAdapter(this, bitrates, 0);
        bitrateSpinner.setAdapter(bitrateAdapter);
        bitrateSpinner.setSelection(0);
        bitrateSpinner.setOnItemSelectedListener(new BitrateSpinnerListener(this));
        //initialize interstitial ad
        interstitialAd = new InterstitialAd(this);
        // The unit id comes from a string resource, and the listener is attached before the first
        // load is requested.
        interstitialAd.setAdUnitId(getString(R.string.InterstitialAd));
        interstitialAd.setAdListener(new ActivityAdListener(this));
        // Requests the first interstitial. Later calls skip a new request while one is loading or
        // already loaded.
        loadInterstitialAd();
        //Banner Ad section
        bannerAd = (AdView) findViewById(R.id.banner_AdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new CompressorAdListener(MP3CompressorActivity.this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // There is no return after the home branch, so execution still
        // reaches the chain below and the call to super.
        if (itemId == android.R.id.home) {
            Intent intent = new Intent(getApplicationContext(), StartActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        // Sends the share message followed by the store URL as plain text.
        if (itemId == R.id.shareapp) {
            String str = AppConstants.shareMessage + AppConstants.storeUrl;
            Intent intent2 = new Intent();
            intent2.setAction("android.intent.action.SEND");
            intent2.setType("text/plain");
            intent2.putExtra("android.intent.extra.TEXT", str);
            startActivity(intent2);
        } else if (itemId == R.id.moreapp) {
            Intent intent3;
            Uri parse = Uri.parse(AppConstants.developerUrl);
            intent3 = new Intent("android.intent.action.VIEW", parse);
            try {
                startActivity(intent3);
            } catch (ActivityNotFoundException unused) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (itemId == R.id.rateus) {
            Intent intent4;
            Uri parse2 = Uri.parse(AppConstants.storeUrl);
            intent4 = new Intent("android.intent.action.VIEW", parse2);
            try {
                startActivity(intent4);
            } catch (ActivityNotFoundException unused2) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onDestroy() {
        // Each onCreate acquires a new lock, so each screen releases its own when it goes.
        this.wakeLock.release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // pickStatus 1 means onActivityResult stored a path since the last resume. Setting it
            // back to 0 means the name is shown only once per pick.
            if (AppState.pickStatus == 1) {
                oneAudioLayout.setVisibility(View.VISIBLE);
                selectFormatLayout.setVisibility(View.VISIBLE);
                addMusicButton.setVisibility(View.VISIBLE);
                // Shows only the part after the last slash, e.g. /sdcard/Music/a.mp3 gives a.mp3.
                // Any exception in this block is swallowed.
                String[] split = AppState.songFilePath.split("/");
                audioNameView.setText(split[split.length - 1]);
                AppState.pickStatus = 0;
            }
        } catch (Exception unused) {
        }
    }
}
