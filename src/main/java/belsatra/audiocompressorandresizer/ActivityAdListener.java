package belsatra.audiocompressorandresizer;

/**
 * When the interstitial closes, onAdClosed hands control to activity.openPlayer().
 */
class ActivityAdListener extends com.google.android.gms.ads.AdListener {
    final MP3CompressorActivity activity;

    ActivityAdListener(MP3CompressorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.openPlayer();
    }
}
