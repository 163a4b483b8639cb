/*
 * Image-loader processing step that rescales each loaded bitmap to exactly 150 by 150 pixels.
 */
package belsatra.audiocompressorandresizer;

import android.graphics.Bitmap;

class BitmapScaler implements com.nostra13.universalimageloader.core.process.BitmapProcessor {
    final AudioListAdapter owner;
    BitmapScaler(AudioListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Bitmap process(Bitmap loadedBitmap) {
        // The aspect ratio is not kept, and false turns bilinear filtering off.
        return Bitmap.createScaledBitmap(loadedBitmap, 150, 150, false);
    }
}
