/*
 * Album screen that lists audio files whose path contains the app name, newest first. Each row
 * offers delete and share through a popup menu. onCreate builds the popup with two actions, sets
 * up the image loader and finds the list view. onResume clears the list and starts LoadSongsTask,
 * which queries the media store on a background thread and installs the result and a new
 * AudioListAdapter in onPostExecute. showMenu records the tapped row for the action listener, and
 * openPlayer hands a path to AudioPlayer.
 */
package belsatra.audiocompressorandresizer;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class MyCompressorActivity extends android.support.v7.app.AppCompatActivity {

	/**
	 * Static, so they outlive this instance. Each load replaces the list and the adapter.
	 */
	public static ArrayList<AudioItem> audioList;
	public static ListView listView;
	public static AudioListAdapter adapter;
	ImageLoader imageLoader;
	QuickActionPopup  actionMenu;
	int selectedPosition;
	Uri selectedUri;
	String selectedName;

	/**
	 * Picks the largest power of unit not above v using logarithms, then prints one decimal. With
	 * v=1536000 and si=true: exp = floor(log 1536000 / log 1000) = 2, the prefix is M and
	 * 1536000/1e6 gives "1.5 MB". With si=false: exp is 2, the prefix is "Mi" and 1536000/1048576
	 * ≈ 1.46 gives "1.5 MiB". Values below unit come back as plain bytes, e.g. "999 B". For any
	 * long, exp is at most 6, which matches the six prefix letters. The decimal separator follows
	 * the default locale.
	 */
	public static String formatSize(long v, boolean si) {
		int unit;
		if (si) {
			unit = 1000;
		} else {
			unit = 1024;
		}
		if (v < unit) return v + " B";
		int exp = (int) (Math.log(v) / Math.log(unit));
		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
		return String.format("%.1f %sB", v / Math.pow(unit, exp), pre);
	}
	/**
	 * Configures the singleton ImageLoader with a weak-reference memory cache. Its default options
	 * cache in memory and on disc, decode as RGB_565 and fade images in over 400 ms. The loader is
	 * passed to each new adapter.
	 */
	private void initImageLoader() {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
		config.memoryCache(new WeakMemoryCache());
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.cacheInMemory();
		options.cacheOnDisc();
		options.bitmapConfig(Bitmap.Config.RGB_565);
		options.displayer(new FadeInBitmapDisplayer(400));
		config.defaultDisplayImageOptions(options.build());
		ImageLoaderConfiguration initconfig = config.build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(initconfig);
	}


	/**
	 * Opens a chooser to send the Uri as an audio stream. Any exception is ignored, so a failure
	 * shows nothing.
	 */
	public void shareAudio(Uri uri) {
		try {

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("audio/*");
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(Intent.createChooser(shareIntent, "Share File"));


		} catch (Exception e) {
		}
	}


	/**
	 * The row's Uri, name and position are kept in fields because actionMenu.showAt takes only the
	 * anchor view.
	 */
	public void showMenu(View v,Uri uri,String name,int position){
		try
		{
			selectedUri = uri ;
			selectedName = name ;
			selectedPosition = position ;
			actionMenu.showAt(v);
		}catch (Exception e){

		}

	}

    /**
     * Same hand-off as the compressor screen's openPlayer, but with selectedIndex 2 and an
     * explicit path. Exceptions are ignored.
     */
    public void openPlayer(String path) {
		try {
			AppConstants.selectedIndex = 2;
			Intent i = new Intent(this, AudioPlayer.class);
			Bundle extras = new Bundle();
			extras.putString("song", path);
			extras.putBoolean("isfrom", true);
			i.putExtras(extras);
			startActivity(i);
			finish();
		}catch (Exception e){

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycompressoactivity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleText = (TextView) toolbar.findViewById(R.id.toolbar_title);
        titleText.setText("My Album");
        setSupportActionBar(toolbar);
		android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		// Delete gets id 1 and share gets id 2, the values each ActionItem returns from getId.
		ActionItem deleteItem = new ActionItem(1, "Delete", getResources().getDrawable(R.drawable.ic_delete2));
		ActionItem  shareItem = new ActionItem(2, "Share", getResources().getDrawable(R.drawable.ic_share2));
		actionMenu = new QuickActionPopup(this, 1);
		actionMenu.addAction(deleteItem);
		actionMenu.addAction(shareItem);
		actionMenu.setActionListener(new ItemActionListener(MyCompressorActivity.this));
		// Created here so onResume's clear() has a list; onCreate always runs before onResume.
		audioList = new ArrayList<>();
		initImageLoader();
		listView = (ListView) findViewById(R.id.listview);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		int itemId = menuItem.getItemId();
		if (itemId == android.R.id.home) {
			Intent intent = new Intent(getApplicationContext(), StartActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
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
	public void onResume() {
		super.onResume();
		audioList.clear();
		new LoadSongsTask().execute();
	}

	/**
	 * Loads the album rows into its own list off the UI thread. Only onPostExecute touches the
	 * shared static fields.
	 */
	class LoadSongsTask extends AsyncTask<Void, Void, Boolean> {
		Cursor cursor = null;
		ProgressDialog progressDialog = null;
		ArrayList<AudioItem> songs = new ArrayList<>();

		LoadSongsTask() {
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		@SuppressLint("NewApi")
		protected Boolean doInBackground(Void... voidArr) {
            String folderName = getResources().getString(R.string.app_name);
			// managedQuery leaves the cursor's lifecycle to the activity, so it is not closed
			// here. The filter matches any _data that contains the app_name string anywhere in the
			// path.
			this.cursor = managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data",
					"_display_name", "_size", "duration", "date_added", "album", "album_id"}, "_data like ? ", new String[]{"%" + folderName + "%"}, "date_added DESC");
			// An empty result skips the loop and still returns true, so onPostExecute installs an
			// empty list.
			if (this.cursor.moveToFirst()) {
				try {
					do {
						// Each row's content Uri is the external audio table with the row id
						// appended.
						Uri newAudioUri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, CursorUtils.getRowId(this.cursor));
						final String newAudioName = this.cursor.getString(this.cursor.getColumnIndexOrThrow("_display_name"));
                        String newAudioPath = this.cursor.getString(this.cursor.getColumnIndex("_data"));
						final long duration =cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
						// Formats the duration as mm:ss from milliseconds. For example, 185000 ms
						// gives 3 minutes and 185 - 180 = 5 seconds, "03:05". Minutes do not wrap
						// at 60, so 3900000 ms gives "65:00".
						String durationText = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration), TimeUnit.MILLISECONDS.toSeconds(duration) - 	TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
						// The size is read as an int, and formatSize uses SI units, e.g. 2500000
						// gives "2.5 MB".
						final int newAudioSize = this.cursor.getInt(this.cursor.getColumnIndexOrThrow("_size"));
						Log.e("","name "+newAudioName);
						Log.e("","vid duration"+durationText);
						Log.e("","vid size"+formatSize(newAudioSize, true));
						final Long newalbum_id=cursor.getLong(cursor.getColumnIndexOrThrow("album_id"));
						Log.e("", "===album id"+newalbum_id);
                        // Each task fills its own list on the background thread. It becomes
                        // audioList and the adapter's only in onPostExecute, after the loop has ended.
                        songs.add(new AudioItem(newAudioName, newAudioPath, durationText, formatSize(newAudioSize, true), newAudioUri, newalbum_id));
					} while (this.cursor.moveToNext());
				} catch (IllegalArgumentException illegalArgumentException) {
					// getColumnIndexOrThrow throws this for a missing column. The loop ends there,
					// and the rows gathered so far are kept.
					illegalArgumentException.printStackTrace();
				}
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean bool) {
			// Runs on the UI thread, so the static list and the list view's adapter are swapped
			// where views may be touched.
			audioList = songs;
			adapter = new AudioListAdapter(MyCompressorActivity.this, audioList,imageLoader);
			listView.setAdapter(adapter);
		}
		}

}
