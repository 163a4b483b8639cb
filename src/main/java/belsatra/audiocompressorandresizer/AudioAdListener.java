package belsatra.audiocompressorandresizer;

import android.view.View;

/**
 * Player ad callbacks: d() makes adView visible, a(int) only defers to super.
 */
class AudioAdListener extends com.google.android.gms.ads.b_2 {
    final AudioPlayer player;
    AudioAdListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void a(int errorCode) {
        super.a(errorCode);
    }

    @Override
    public void d() {
        super.d();
        // reveal the ad view
        player.adView.setVisibility(View.VISIBLE);
    }
}
