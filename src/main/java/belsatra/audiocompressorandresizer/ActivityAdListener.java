package belsatra.audiocompressorandresizer;

/**
 * Its a() override hands control to activity.openPlayer().
 */
class ActivityAdListener extends com.google.android.gms.ads.b_2 {
    final MP3CompressorActivity activity;

    ActivityAdListener(MP3CompressorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.openPlayer();
    }
}
