package belsatra.audiocompressorandresizer;

import android.view.View;

/**
 * onAdLoaded makes the banner visible; onAdFailedToLoad only passes the code on to super.
 */
class CompressorAdListener extends com.google.android.gms.ads.AdListener {
    final MP3CompressorActivity activity;

    CompressorAdListener(MP3CompressorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // reveal the banner ad
        activity.bannerAd.setVisibility(View.VISIBLE);
    }
}
