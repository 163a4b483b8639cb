/*
 * Holds one popup-menu entry: an id, a title and an icon, all set once by the constructor. The
 * checked flag is private and has no setter, so it stays false.
 */
package belsatra.audiocompressorandresizer;

import android.graphics.drawable.Drawable;

public class ActionItem {
    private Drawable icon;
    private int id = -1;

    private boolean checked;
    private String title;

    public ActionItem(int id, String title, Drawable icon){
        this.title = title;
        this.icon = icon;
        this.id = id;
    }
    public int getId(){
        return id;
    }
    public Drawable getIcon() {
        return icon;
    }
    public String getTitle() {
        return title;
    }
    public boolean isChecked() {
        return checked;
    }
}
