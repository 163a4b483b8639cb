/*
 * Static fields that carry the picked audio's status and path between screens.
 */
package belsatra.audiocompressorandresizer;

import android.app.Application;

public class AppState extends Application {
    public static int pickStatus;
    public static String songFilePath;
    public static String songPath;
}
