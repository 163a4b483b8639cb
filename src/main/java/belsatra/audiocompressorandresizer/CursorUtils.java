/*
 * Returns the MediaStore _ID of the cursor's current row as a decimal string.
 */
package belsatra.audiocompressorandresizer;

import android.database.Cursor;
import android.provider.MediaStore;

public class CursorUtils {
    public static String getRowId(Cursor cursor) {
    // The cursor must be positioned on a row; if the _ID column is absent, getColumnIndexOrThrow
    // throws IllegalArgumentException.
    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
    return String.valueOf(id);
    }
}
