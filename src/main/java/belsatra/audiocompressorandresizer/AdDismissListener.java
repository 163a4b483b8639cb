package belsatra.audiocompressorandresizer;

/**
 * When the interstitial closes, onAdClosed opens the adapter's current song.
 */
class AdDismissListener extends com.google.android.gms.ads.AdListener {
    final AudioListAdapter owner;
    AdDismissListener(AudioListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed(){
        owner.openSong();
    }
}
