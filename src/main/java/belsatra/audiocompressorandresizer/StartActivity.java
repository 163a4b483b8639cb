/*
 * Home screen that asks for storage permissions on create and stores the app typeface in
 * AppConstants. It routes button taps to the compressor or album screens, the store page or a
 * share intent. The public methods that take a View have the signature of layout onClick handlers.
 * Both screen switches clear the top of the stack and finish this activity.
 */
package belsatra.audiocompressorandresizer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

public class StartActivity extends android.support.v7.app.AppCompatActivity  {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.startactivity);
        checkPermissions() ;

        // Runs right after the permission request is made, not after it is answered, because
        // requestPermissions returns at once.
        AppConstants.typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), AppConstants.fontFileName);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, read storage, is checked. A denial asks
        // again, while an empty result, as from a cancelled prompt, or a denial with "don't ask
        // again", which leaves no rationale to show, does not.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED && shouldShowRequestPermissionRationale(permissions[0])) {
            checkPermissions();
        }
    }

    /**
     * Below API 23, permissions are granted at install, so it returns true at once. Otherwise only
     * the read permission is checked, but read and write are both requested under code 101.
     * onCreate ignores the returned value.
     */
    private boolean checkPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 101);
        return false;
    }

    /**
     * finish removes the start screen from the stack. The other screens' home buttons start it
     * again with CLEAR_TOP.
     */
    public void MP3Compressor(View view) {
        Intent intent = new Intent(this, MP3CompressorActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void MyAlbum(View view) {
        Intent intent = new Intent(this, MyCompressorActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the store URL with a VIEW intent. If no app can take it, a toast is shown.
     */
    public void RateUs(View view) {
        Uri parse2;
        Intent intent4;
        parse2 = Uri.parse(AppConstants.storeUrl);
        intent4 = new Intent("android.intent.action.VIEW", parse2);
        try {
            startActivity(intent4);
        } catch (ActivityNotFoundException unused2) {
            Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();

        }
    }

    public void ShareApp(View view) {

        // The message is the share text followed directly by the store URL, sent as plain text.
        String str = AppConstants.shareMessage + AppConstants.storeUrl;
        Intent intent2;
        intent2 = new Intent();
        intent2.setAction(Intent.ACTION_SEND);
        intent2.setType("text/plain");
        intent2.putExtra(Intent.EXTRA_TEXT, str);
        startActivity(intent2);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
