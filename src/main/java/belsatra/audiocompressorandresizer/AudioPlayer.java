/*
 * Plays one audio file whose path arrives in the "song" extra, with a seek bar, rewind, forward
 * and play buttons, a banner ad, and a menu to delete or share the file. onCreate asks the media
 * scanner to scan the file and looks up its MediaStore URI into songUri. It then creates the
 * MediaPlayer and wires listener objects, each of which receives this activity. The seek bar's
 * progress is treated as milliseconds for seeking and for the time label. Back stops playback and,
 * when the "isfrom" extra was true, returns to the compressor screen chosen by
 * AppConstants.selectedIndex.
 */
package belsatra.audiocompressorandresizer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.concurrent.TimeUnit;

@SuppressLint({"WrongConstant"})
public class AudioPlayer extends android.support.v7.app.AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    int position = 0;
    Handler handler = new Handler();
    boolean started = false;
    TextView fileNameView;
    TextView startTimeView;
    TextView endTimeView;
    ImageView thumbView;
    SeekBar seekBar;
    ImageButton playButton;
    // Extras of the launching intent; when it has none, songPath stays empty and isFrom stays
    // false.
    Bundle extras;
    // Read from the "isfrom" extra; back navigates to a compressor screen only when this is true.
    boolean isFrom = false;
    String songPath = "";
    ImageButton rewindButton;
    ImageButton forwardButton;
    // Step sizes in milliseconds, 5000 each.
    int rewindMs = 5000;
    int forwardMs = 5000;
    AdView adView;
    MediaPlayer mediaPlayer;
    // Set by findSongUri; stays null when MediaStore has no matching row.
    Uri songUri;
    // Both objects are built in field initializers and hold this activity; onDestroy removes
    // seekRunnable from handler.
    Runnable seekRunnable = new ProgressUpdater(this);
    View.OnClickListener playClickListener = new PlayToggleListener(this);

    // Formats milliseconds as minutes:seconds, with seconds always shown as two digits; padMinutes
    // adds a leading zero below ten minutes. For example, 125000 gives minutes 2 and seconds
    // (125000 - 120000) / 1000 = 5, so the result is "02:05" with padding and "2:05" without.
    public static String formatTime(int millis, boolean padMinutes) {
        int minutes = millis / 60000;
        // Integer division drops any milliseconds short of a full second.
        int seconds = (millis - minutes * 60 * 1000) / 1000;
        String text = "";
        if (padMinutes && minutes < 10) {
            text = "0";
        }

        StringBuilder builder;
        if (seconds < 10) {
            builder = new StringBuilder();
            builder.append(text);
            builder.append(minutes);
            builder.append(":");
            builder.append("0");
            builder.append(seconds);
            text = builder.toString();
        } else {
            builder = new StringBuilder();
            builder.append(text);
            builder.append(minutes);
            builder.append(":");
            builder.append(seconds);
            text = builder.toString();
        }

        return text;
    }

    // Same mm:ss shape through String.format, where seconds are total seconds minus whole minutes.
    // For example, 65000 ms is 1 minute and 65 - 60 = 5 seconds, giving "01:05"; 100 minutes or
    // more prints three minute digits.
    @SuppressLint({"NewApi"})
    public static String formatDuration(long millis) {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    // Reads the _id column of the cursor's current row; getColumnIndexOrThrow throws
    // IllegalArgumentException if that column is absent.
    public String getSongId(Cursor cursor) {
        return String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
    }

    // Queries external audio for rows whose _data contains path anywhere (LIKE %path%), newest _id
    // first. Each loop pass overwrites songUri, so it ends holding the last row, which has the
    // smallest _id. With no rows, songUri keeps its earlier value.
    public void findSongUri(Context context, String path) {
        Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{"_data", "_id"};
        StringBuilder pattern = new StringBuilder();
        pattern.append("%");
        pattern.append(path);
        pattern.append("%");
        Cursor cursor = this.managedQuery(contentUri, projection, "_data  like ?", new String[]{pattern.toString()}, " _id DESC");
        int count = cursor.getCount();
        StringBuilder countMessage = new StringBuilder();
        countMessage.append("count");
        countMessage.append(count);
        Log.e("", countMessage.toString());
        if (count > 0) {
            cursor.moveToFirst();

            for (int index = 0; index < count; ++index) {
                Uri uri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, this.getSongId(cursor));
                StringBuilder uriMessage = new StringBuilder();
                uriMessage.append("===******* uri ===");
                uriMessage.append(uri);
                Log.e("", uriMessage.toString());
                this.songUri = uri;
                cursor.moveToNext();
            }
        }

    }

    // Asks before deleting; DeleteClickListener and DialogDismissListener both receive this
    // activity.
    public void showDeleteDialog() {
        (new AlertDialog.Builder(this)).setTitle("Are you sure?").setMessage("Delete Ringtone").setPositiveButton("Delete", new DeleteClickListener(this)).setNegativeButton("Cancel", new DialogDismissListener(this)).setCancelable(true).show();
    }

    @Override
    public void onBackPressed() {
        // Stops playback before leaving, so audio does not continue.
        if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
        }

        // With isFrom false nothing more happens here and super.onBackPressed is not called, so
        // this activity stays open.
        if (this.isFrom) {
            try {
                Intent intent;
                // selectedIndex 1 returns to MP3CompressorActivity and 2 to MyCompressorActivity;
                // any other value returns without finishing.
                if (AppConstants.selectedIndex == 1) {
                    intent = new Intent(this, MP3CompressorActivity.class);
                    // With Intent.FLAG_ACTIVITY_CLEAR_TOP, an existing instance of the
                    // target is brought back and the activities above it are cleared.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.startActivity(intent);
                } else if (AppConstants.selectedIndex == 2) {
                    intent = new Intent(this, MyCompressorActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.startActivity(intent);
                } else {
                    return;
                }
                // Reached only after one of the two screens has been started; it then removes this
                // player.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.previewactivity);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("My Audio");
        this.setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        this.extras = this.getIntent().getExtras();
        // Without extras, songPath stays "" and isFrom stays false.
        if (this.extras != null) {
            this.songPath = this.extras.getString("song");
            this.isFrom = this.extras.getBoolean("isfrom", false);
        }

        // The broadcast asks the media scanner to index the file, so the MediaStore query just
        // after it may find the file; the scan runs asynchronously.
        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        scanIntent.setData(Uri.fromFile(new File(this.songPath)));
        this.sendBroadcast(scanIntent);
        this.findSongUri(this.getApplicationContext(), this.songPath);
        this.fileNameView = (TextView) this.findViewById(R.id.Filename);
        this.fileNameView.setText((new File(this.songPath)).getName());
        this.thumbView = (ImageView) this.findViewById(R.id.iv_Thumb);
        this.seekBar = (SeekBar) this.findViewById(R.id.sbVideo);
        this.seekBar.setOnSeekBarChangeListener(this);
        this.mediaPlayer = MediaPlayer.create(this, Uri.parse(this.songPath));
        // create returns null when the file can't be opened or decoded. An idle player takes its
        // place, so the listeners below and the menu's delete and share still work.
        if (this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
        }
        this.startTimeView = (TextView) this.findViewById(R.id.tvStartVideo);
        this.endTimeView = (TextView) this.findViewById(R.id.tvEndVideo);
        this.playButton = (ImageButton) this.findViewById(R.id.btnPlayVideo);
        this.rewindButton = (ImageButton) this.findViewById(R.id.rew);
        this.forwardButton = (ImageButton) this.findViewById(R.id.ffwd);
        this.rewindButton.setOnClickListener(new RewindClickListener(this));
        this.forwardButton.setOnClickListener(new SkipForwardListener(this));
        this.mediaPlayer.setOnErrorListener(new PlaybackErrorListener(this));
        this.mediaPlayer.setOnPreparedListener(new PreparedListener(this));
        this.mediaPlayer.setOnCompletionListener(new CompletionListener(this));
        this.playButton.setOnClickListener(this.playClickListener);
        // The banner is requested on every create, and AudioAdListener receives this activity.
        this.adView = (AdView) this.findViewById(R.id.banner_AdView);
        AdRequest adRequest = (new AdRequest.Builder()).build();
        this.adView.loadAd(adRequest);
        this.adView.setAdListener(new AudioAdListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_deleteshare, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After onBackPressed, home still falls through to the checks below and to the superclass
        // call.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }

        if (item.getItemId() == R.id.Delete) {
            this.showDeleteDialog();
        } else if (item.getItemId() == R.id.Share) {
            try {
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.putExtra("android.intent.extra.SUBJECT", this.getResources().getString(R.string.app_name));
                shareIntent.setType("audio/*");
                // FileProvider maps the path to a content URI under this authority; it throws
                // IllegalArgumentException for paths outside its configured roots, and the catch
                // below takes that.
                shareIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, "belsatra.audiocompressorandresizer.provider", new File(this.songPath)));
                StringBuilder shareText = new StringBuilder();
                // The extra text is AppConstants.shareMessage and storeUrl joined by a space.
                shareText.append(AppConstants.shareMessage);
                shareText.append(" ");
                shareText.append(AppConstants.storeUrl);
                shareIntent.putExtra("android.intent.extra.TEXT", shareText.toString());
                this.startActivity(Intent.createChooser(shareIntent, "Share"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Every selection, handled here or not, ends with the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only user drags move playback; progress set from code (fromUser false) is ignored here,
        // so updating the bar never seeks.
        if (fromUser) {
            this.mediaPlayer.seekTo(progress);

            // The label shows the dragged position as mm:ss; for example, progress 65000 shows
            // "01:05".
            String time = formatDuration(progress);
            this.startTimeView.setText(time);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Clearing FLAG_KEEP_SCREEN_ON lets the screen sleep
        // once the player is hidden.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The progress updates stop before the player lets go of its decoder and the file.
        this.handler.removeCallbacks(this.seekRunnable);
        this.mediaPlayer.release();
        super.onDestroy();
    }

    // Nothing happens at touch start or end; seeking follows the drag continuously in
    // onProgressChanged.
    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
