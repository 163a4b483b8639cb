/*
 * Plain holder for one audio file's display data. Duration and size are kept as ready-made
 * strings, and albumId is the MediaStore album id that AudioListAdapter appends to the album-art
 * URI.
 */
package belsatra.audiocompressorandresizer;

import android.net.Uri;

public class AudioItem {
   public String duration;
   public Uri uri;
   public String size;
   public String title;
   public String path;
   public Long albumId;

   public AudioItem(String title, String path, String duration, String size, Uri uri, Long albumId) {
      this.title = title;
      this.path = path;
      this.duration = duration;
      this.size = size;
      this.uri = uri;
      this.albumId = albumId;
   }

   public Long getAlbumId() {
      return this.albumId;
   }

   public String getDuration() {
      return this.duration;
   }

   public String getSize() {
      return this.size;
   }

   public String getTitle() {
      return this.title;
   }
}
