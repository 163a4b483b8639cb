/*
 * Holds app-wide static values: a font file name, a shared Typeface slot that stays null until
 * some code assigns it, a selected index that starts at 0, and store and share strings.
 */
package belsatra.audiocompressorandresizer;

import android.graphics.Typeface;

public class AppConstants {
    public static String fontFileName = "avaiour.otf";
    public static Typeface typeface;
    public static int selectedIndex;

    public static String storeUrl = "https://play.google.com/store/apps/details?id=example.audiocompressorandresizer";
    public static String shareMessage = "Hey!Check Out MP3 Compressor App you can store many MP3 Song in your Phone because of this app is reduces Song Size..!!!";
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=Example+Developer";
}
