/*
 * Popup menu of ActionItems anchored to a view, laid out horizontally when orientation is 0 and
 * vertically for any other value. addAction inflates one view per action into the tracks
 * container, with separators between horizontal items, and binds each view to an
 * ActionItemClickListener carrying its index. showAt measures the content, picks x, and decides
 * between above and below the anchor by comparing the free space. It caps the scroll view's height
 * when the content does not fit, then shows the window at absolute screen coordinates. The
 * dismissed flag lets onDismiss tell closes caused by an action tap from other closes.
 */
package belsatra.audiocompressorandresizer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"WrongConstant"})
public class QuickActionPopup extends PopupBase implements PopupWindow.OnDismissListener {
   // Set false by showAt and true by ActionItemClickListener just before it closes the popup.
   boolean dismissed;
   // Cached measured width, where 0 means not yet measured. It is measured at the first showAt and
   // reused afterwards, even if actions are added later.
   private int popupWidth = 0;
   private List<ActionItem> actions = new ArrayList<>();
   private DismissListener dismissListener;
   ActionListener actionListener;
   private View rootView;
   private ViewGroup tracksLayout;
   private LayoutInflater inflater;
   private ScrollView scrollView;
   // itemCount numbers the actions and gives each its index into actions; rowCount counts child
   // views in tracksLayout, separators included, and is the insert position for the next view.
   private int itemCount;
   private int orientation;
   private int rowCount;
   private int animationType;

   public QuickActionPopup(Context context, int orientation) {
      super(context);
      this.orientation = orientation;
      this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
      if(this.orientation != 0) {
         this.inflateLayout(R.layout.popup_vertical);
      } else {
         this.inflateLayout(R.layout.popup_horizontal);
      }

      // 5 matches no case in applyAnimation, so no animation style is set while this value holds.
      this.animationType = 5;
      this.itemCount = 0;
   }

   // Picks the pop-up or pop-down animation matching the configured animation type
   private void applyAnimation(int screenWidth, int anchorCenterX, boolean onTop) {
      // onTop chooses the PopUp style and otherwise the PopDown style; types 1 to 4 select Left,
      // Right, Center and Reflect.
      switch(this.animationType) {
      case 1:
         this.window.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
         break;
      case 2:
         this.window.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
         break;
      case 3:
         this.window.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
         break;
      case 4:
         this.window.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Reflect : R.style.Animations_PopDownMenu_Reflect);
         break;
      }

   }

   // index is the position handed to ActionItemClickListener; an out-of-range index throws
   // IndexOutOfBoundsException.
   public ActionItem getAction(int index) {
      return this.actions.get(index);
   }

   public void setActionListener(ActionListener listener) {
      this.actionListener = listener;
   }

   public void addAction(ActionItem action) {
      this.actions.add(action);
      String title = action.getTitle();
      Drawable icon = action.getIcon();
      View itemView;
      // Uses the same orientation test as the constructor, so each item layout matches the
      // container that was inflated.
      if(this.orientation != 0) {
         itemView = this.inflater.inflate(R.layout.action_item_vertical, null);
      } else {
         itemView = this.inflater.inflate(R.layout.action_item_horizontal, null);
      }

      ImageView iconView = (ImageView)itemView.findViewById(R.id.iv_icon);
      TextView titleView = (TextView)itemView.findViewById(R.id.tv_title);
      // Titles use the app-wide AppConstants.typeface and the colorPrimary color.
      titleView.setTypeface(AppConstants.typeface);
      titleView.setTextColor(this.context.getResources().getColor(R.color.colorPrimary));
      if(icon != null) {
         iconView.setImageDrawable(icon);
      } else {
         // A missing icon or title is GONE and takes no space.
         iconView.setVisibility(View.GONE);
      }

      if(title != null) {
         titleView.setText(title);
      } else {
         titleView.setVisibility(View.GONE);
      }

      // The index is captured before the increment, so the first action gets 0, matching its place
      // in actions.
      int position = this.itemCount;
      int actionId = action.getId();
      itemView.setOnClickListener(new ActionItemClickListener(this, position, actionId));
      itemView.setFocusable(true);
      itemView.setClickable(true);
      // Horizontal only: a separator goes before every item but the first. For example, three
      // actions give item, separator, item, separator, item, with itemCount ending at 3 and
      // rowCount at 5.
      if(this.orientation == 0 && this.itemCount != 0) {
         View separator = this.inflater.inflate(R.layout.horiz_separator, null);
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
         separator.setLayoutParams(params);
         separator.setPadding(5, 0, 5, 0);
         this.tracksLayout.addView(separator, this.rowCount);
         ++this.rowCount;
      }

      this.tracksLayout.addView(itemView, this.rowCount);
      ++this.itemCount;
      ++this.rowCount;
   }

   public void inflateLayout(int layoutId) {
      // Called from the constructor; it sets the content view and keeps references to the new
      // layout's tracks and scroller views.
      this.rootView = this.inflater.inflate(layoutId, null);
      this.tracksLayout = (ViewGroup)this.rootView.findViewById(R.id.tracks);
      this.scrollView = (ScrollView)this.rootView.findViewById(R.id.scroller);
      this.rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      this.setContentView(this.rootView);
   }

   public void showAt(View anchor) {
      // show() throws without a content view, and the constructor's inflateLayout sets one.
      // dismissed is reset so that a later close not caused by a tap reaches the dismiss listener.
      this.show();
      this.dismissed = false;
      int[] location = new int[2];
      anchor.getLocationOnScreen(location);
      // Anchor bounds in screen coordinates.
      Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
      this.rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      int measuredHeight = this.rootView.getMeasuredHeight();
      // x starts as the cached width, but every branch below reassigns it.
      int x = this.popupWidth;
      if(x == 0) {
         this.popupWidth = this.rootView.getMeasuredWidth();
      }

      int screenWidth = this.windowManager.getDefaultDisplay().getWidth();
      int screenHeight = this.windowManager.getDefaultDisplay().getHeight();
      // If the popup would pass the right screen edge, it is right-aligned with the anchor and
      // clamped at 0. For example, with screen 1080, anchor left 900, anchor width 100 and popup
      // width 300, 1200 > 1080, so x = 900 - (300 - 100) = 700. A wider anchor centres the popup;
      // otherwise the popup aligns with the anchor's left edge.
      if(anchorRect.left + this.popupWidth > screenWidth) {
         x = anchorRect.left;
         x -= this.popupWidth - anchor.getWidth();
         if(x < 0) {
            x = 0;
         }
      } else if(anchor.getWidth() > this.popupWidth) {
         x = anchorRect.centerX() - this.popupWidth / 2;
      } else {
         x = anchorRect.left;
      }

      // The popup opens above when the space above the anchor (its top) exceeds the space below
      // it.
      int y = anchorRect.top;
      int spaceBelow = screenHeight - anchorRect.bottom;
      boolean onTop;
      if(y > spaceBelow) {
         onTop = true;
      } else {
         onTop = false;
      }

      // Below: y starts at the anchor's bottom, and the scroller is capped to the space below, so
      // the list scrolls instead of leaving the screen.
      if(!onTop) {
         y = anchorRect.bottom;
         if(measuredHeight > spaceBelow) {
            this.scrollView.getLayoutParams().height = spaceBelow;
         }
      } else if(measuredHeight > y) {
         this.scrollView.getLayoutParams().height = y - anchor.getHeight();
         y = 15;
      } else {
         y = anchorRect.top - measuredHeight;
      }

      this.applyAnimation(screenWidth, anchorRect.centerX(), onTop);
      // Gravity.NO_GRAVITY makes x and y absolute screen coordinates of the popup's top-left corner.
      this.window.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
   }

   @Override
   public void onDismiss() {
      // dismissListener is notified only for closes not started by an action tap, since such a tap
      // sets dismissed first.
      if(!this.dismissed && this.dismissListener != null) {
         this.dismissListener.onDismiss();
      }

   }

   public interface ActionListener {
      void onActionSelected(QuickActionPopup popup, int position, int actionId);
   }

   public interface DismissListener {
      void onDismiss();
   }
}
