package belsatra.audiocompressorandresizer;

import android.view.View;

/**
 * Player ad callbacks: onAdLoaded makes adView visible, onAdFailedToLoad only defers to super.
 */
class AudioAdListener extends com.google.android.gms.ads.AdListener {
    final AudioPlayer player;
    AudioAdListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // reveal the ad view
        player.adView.setVisibility(View.VISIBLE);
    }
}
