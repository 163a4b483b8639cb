/*
 * Wraps a PopupWindow with shared setup: the constructor installs a touch interceptor that closes
 * it on outside touches, and show() applies size, touch and background settings. Subclasses must
 * call setContentView first and may override onPrepare. They then put the window on screen
 * themselves, since show() only configures it.
 */
package belsatra.audiocompressorandresizer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupBase {
   protected Context context;
   protected Drawable background = null;
   protected View contentView;
   protected PopupWindow window;
   protected WindowManager windowManager;

   @SuppressLint({"WrongConstant"})
   public PopupBase(Context context) {
      this.context = context;
      this.window = new PopupWindow(context);
      this.window.setTouchInterceptor(new DismissTouchListener(this));
      // "window" is the WINDOW_SERVICE name; subclasses read the screen size through this manager.
      this.windowManager = (WindowManager)context.getSystemService("window");
   }

   public void dismiss() {
      this.window.dismiss();
   }

   public void setContentView(View view) {
      this.contentView = view;
      this.window.setContentView(view);
   }

   protected void onPrepare() {
   }

   protected void show() {
      // setContentView must be called before show.
      if(this.contentView == null) {
         throw new IllegalStateException("setContentView was not called with a view to display.");
      } else {
         this.onPrepare();
         // With no background set, an empty BitmapDrawable is used.
         if(this.background == null) {
            this.window.setBackgroundDrawable(new BitmapDrawable());
         } else {
            this.window.setBackgroundDrawable(this.background);
         }

         // Wrap-content sizing and focusable, and outside touches are delivered so
         // DismissTouchListener receives ACTION_OUTSIDE.
         this.window.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
         this.window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
         this.window.setTouchable(true);
         this.window.setFocusable(true);
         this.window.setOutsideTouchable(true);
         this.window.setContentView(this.contentView);
      }
   }
}
