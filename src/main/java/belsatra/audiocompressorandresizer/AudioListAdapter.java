/*
 * Backs the audio file list: each row shows the title, "Time :" and "Size :" text, and rounded
 * album art loaded through Universal Image Loader. Tapping a row stores its position, then either
 * shows a loaded interstitial ad or opens the file in MyCompressorActivity's player. The context
 * and item list are static so that the static confirmDelete and its FileDeleteListener can reach
 * them. A confirmed delete removes the file, its MediaStore row and the list entry, then refreshes
 * MyCompressorActivity.adapter.
 */
package belsatra.audiocompressorandresizer;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public final class AudioListAdapter extends BaseAdapter {
   /**
    * Static, so every instance and the delete dialog use the context given to the most recently
    * built adapter; openSong casts it to MyCompressorActivity, so it must be that activity.
    */
   static Context context;
   /**
    * Shared by all instances; each constructor replaces it with a fresh list.
    */
   static ArrayList<AudioItem> items;
   LayoutInflater inflater;
   ImageLoader imageLoader = null;
   private InterstitialAd interstitialAd;
   /**
    * Set by RowClickListener just before showAdThenOpen and read by openSong.
    */
   int selectedPosition;

   public AudioListAdapter(Context context, ArrayList<AudioItem> items, ImageLoader imageLoader) {
      AudioListAdapter.context = context;
      this.imageLoader = imageLoader;
      // The entries are copied, so later edits to the caller's list do not appear here, while
      // deletions change only this copy.
      AudioListAdapter.items = new ArrayList<>();
      AudioListAdapter.items.addAll(items);
      this.inflater = LayoutInflater.from(AudioListAdapter.context);
   }

   /**
    * A request is sent only when no ad is loading and none is loaded, so repeated calls do not
    * start overlapping requests.
    */
   private void loadAd() {
      if(!this.interstitialAd.isLoading() && !this.interstitialAd.isLoaded()) {
         AdRequest adRequest = (new AdRequest.Builder()).build();
         this.interstitialAd.loadAd(adRequest);
      }

   }

   /**
    * position is captured when the dialog opens; FileDeleteListener later removes that index from
    * items.
    */
   public static void confirmDelete(final String path, final int position) {
      (new AlertDialog.Builder(context)).setMessage("Are you sure you want to delete this file ?").setPositiveButton("Delete", new FileDeleteListener(path, position)).setNegativeButton("Cancel", new CancelClickListener()).setCancelable(true).show();
   }

   final void openSong() {
      ((MyCompressorActivity)context).openPlayer(items.get(this.selectedPosition).path);
   }

   /**
    * With no ad object yet, or no loaded ad, the song opens at once; otherwise only the ad is
    * shown here.
    */
   final void showAdThenOpen() {
      if(this.interstitialAd != null && this.interstitialAd.isLoaded()) {
         this.interstitialAd.show();
      } else {
         this.openSong();
      }

   }

   @Override
   public int getCount() {
      return items.size();
   }

   @Override
   public Placeholder getItem(int position) {
      items.get(position);
      return null;
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(final int position, View convertView, ViewGroup parent) {
      AudioListAdapter.ViewHolder holder;
      // First bind of a row: inflate row_music, look up its views once into a ViewHolder and keep
      // it in the view's tag, so recycled rows skip findViewById.
      if(convertView == null) {
         holder = null;
         try {
            holder = new AudioListAdapter.ViewHolder();
            convertView = this.inflater.inflate(R.layout.row_music, null);
            holder.titleView = (TextView)convertView.findViewById(R.id.tv_videoName);
            holder.thumbnail = (ImageView)convertView.findViewById(R.id.img_thumbnail);
            holder.background = (LinearLayout)convertView.findViewById(R.id.ll_background);
            holder.checkbox = (ImageButton)convertView.findViewById(R.id.chkbox);
            holder.selection = (LinearLayout)convertView.findViewById(R.id.lnr_selection);
            holder.durationView = (TextView)convertView.findViewById(R.id.fileduration);
            holder.sizeView = (TextView)convertView.findViewById(R.id.filesize);
            // A new interstitial is built and requested each time a row is inflated, and it
            // replaces the one held in the field.
            this.interstitialAd = new InterstitialAd(context);
            this.interstitialAd.setAdUnitId(context.getString(R.string.InterstitialAd));
            this.interstitialAd.setAdListener(new AdDismissListener(this));
            this.loadAd();
            convertView.setTag(holder);
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else {
         try {
            holder = (AudioListAdapter.ViewHolder)convertView.getTag();
         } catch (Exception e) {
            e.printStackTrace();
            holder = null;
         }
      }

      holder.titleView.setText(items.get(position).getTitle());
      holder.durationView.setText("Time : " + items.get(position).getDuration());
      holder.sizeView.setText("Size : " + items.get(position).getSize());
      // MediaStore album art is addressed by appending the album id to the albumart content URI;
      // for example, id 42 gives .../albumart/42.
      Uri albumArtUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), items.get(position).getAlbumId());
      DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
      // Shows a transparent placeholder while loading and clears the view first, so a recycled row
      // never shows the previous row's art.
      optionsBuilder.showImageOnLoading(R.color.trans);
      optionsBuilder.resetViewBeforeLoading(true);
      optionsBuilder.cacheOnDisk(true);
      optionsBuilder.cacheInMemory();
      optionsBuilder.cacheOnDisc();
      optionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
      optionsBuilder.bitmapConfig(Bitmap.Config.ARGB_8888);
      // Waits 100 ms before loading; RoundedBitmapDisplayer(100) rounds the corners with a radius
      // of 100 px.
      optionsBuilder.delayBeforeLoading(100);
      optionsBuilder.displayer(new RoundedBitmapDisplayer(100));
      optionsBuilder.postProcessor(new BitmapScaler(this));
      this.imageLoader.displayImage(albumArtUri.toString(), holder.thumbnail, optionsBuilder.build());
      // Both listeners are rebuilt on every bind, so a recycled row carries its current position
      // and not the one it was first inflated for.
      holder.checkbox.setOnClickListener(new ItemClickListener(this, position));
      holder.background.setOnClickListener(new RowClickListener(this, position));
      return convertView;
   }

   public class ViewHolder {
      ImageButton checkbox;
      TextView durationView;
      TextView sizeView;
      ImageView thumbnail;
      LinearLayout background;
      LinearLayout selection;
      TextView titleView;
   }

   static class FileDeleteListener implements DialogInterface.OnClickListener {
      private final String path;
      private final int position;

      FileDeleteListener(String path, int position) {
         this.path = path;
         this.position = position;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
         // Nothing at all happens if the file no longer exists.
         File file = new File(this.path);
         if(file.exists()) {
            file.delete();

            // If anything in this block throws, the exception is ignored and the list entry stays.
            try {
               // getContentUriForPath picks the internal or external audio table from the path,
               // and the _data=? selection matches the row whose stored path equals this one.
               context.getContentResolver().delete(MediaStore.Audio.Media.getContentUriForPath(this.path), "_data=?", new String[]{this.path});
               // Removal by index assumes the list has not shifted since the dialog opened.
               AudioListAdapter.items.remove(this.position);
               MyCompressorActivity.adapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
         }

      }
   }
}
