package belsatra.audiocompressorandresizer;

import android.view.View;

/**
 * d() makes the banner visible; a(int) only passes the code on to super.
 */
class CompressorAdListener extends com.google.android.gms.ads.b_2 {
    final MP3CompressorActivity activity;

    CompressorAdListener(MP3CompressorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int errorCode) {
        super.a(errorCode);
    }

    @Override
    public void d() {
        super.d();
        // reveal the banner ad
        activity.bannerAd.setVisibility(View.VISIBLE);
    }
}
