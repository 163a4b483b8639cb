package belsatra.audiocompressorandresizer;

/**
 * Its a() override opens the adapter's current song.
 */
class AdDismissListener extends com.google.android.gms.ads.b_2 {
    final AudioListAdapter owner;
    AdDismissListener(AudioListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void a(){
        owner.openSong();
    }
}
