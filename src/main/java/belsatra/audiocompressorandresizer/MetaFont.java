/*
 * TextView that switches to the font asset named by AppConstants.fontFileName, but only when it is
 * built with an attribute set, as when inflated from a layout. The one-argument constructor passes
 * null and keeps the default typeface.
 */
package belsatra.audiocompressorandresizer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MetaFont extends AppCompatTextView {
    private static final int[] textAttrs = new int[]{android.R.attr.textSize, android.R.attr.text, android.R.attr.textColor};

    public MetaFont(Context context) {
        super(context);
        applyFont(null);
    }

    public MetaFont(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyFont(attributeSet);
    }

    public MetaFont(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        applyFont(attributeSet);
    }

    private void applyFont(AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, textAttrs);
            // Each view creates its typeface from the assets anew.
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), AppConstants.fontFileName));
            obtainStyledAttributes.recycle();
        }
    }
}
