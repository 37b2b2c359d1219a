/*
 * Turns an AppCompatDialog into a bottom sheet. Every setContentView call wraps the given layout
 * or view in a CoordinatorLayout inflated from design_bottom_sheet_dialog and puts it inside that
 * layout's design_bottom_sheet frame. A BottomSheetBehavior callback dismisses the dialog once the
 * sheet is hidden, and the outside-touch area cancels it when the theme allows. onCreate stretches
 * the window to full size so the coordinator can place the sheet.
 */
package app.model;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatDialog;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.auto.call.record.R;

public class SheetDialog
  extends AppCompatDialog
{
  /**
   * Registered on the sheet's behavior in wrapInContainer, so hiding the sheet also ends the
   * dialog.
   */
  private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback()
  {
    @Override
    public void onSlide(View paramAnonymousView, float paramAnonymousFloat) {}
    
    @Override
    public void onStateChanged(View paramAnonymousView, int paramAnonymousInt)
    {
      // 5 is the hidden state
      if (paramAnonymousInt == 5) {
        SheetDialog.this.dismiss();
      }
    }
  };
  
  public SheetDialog(Context paramContext, int paramInt)
  {
    // The theme comes from a static helper because it must be known before the super constructor
    // runs; the window feature is requested here, ahead of any setContentView.
    super(paramContext, resolveTheme(paramContext, paramInt));
    supportRequestWindowFeature(1);
  }
  
  /**
   * A non-zero layout id is inflated only when no view is given. The coordinator is the parent
   * with attachToRoot false, so the layout's own params are read without attaching it yet.
   */
  private View wrapInContainer(int paramInt, View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    CoordinatorLayout localCoordinatorLayout = (CoordinatorLayout)View.inflate(getContext(), R.layout.design_bottom_sheet_dialog, null);
    View localView = paramView;
    if (paramInt != 0)
    {
      localView = paramView;
      if (paramView == null) {
        localView = getLayoutInflater().inflate(paramInt, localCoordinatorLayout, false);
      }
    }
    FrameLayout localFrameLayout = (FrameLayout)localCoordinatorLayout.findViewById(R.id.design_bottom_sheet);
    BottomSheetBehavior.from(localFrameLayout).setBottomSheetCallback(this.bottomSheetCallback);
    if (paramLayoutParams == null) {
      localFrameLayout.addView(localView);
    } else {
      localFrameLayout.addView(localView, paramLayoutParams);
    }
    if (shouldCloseOnTouchOutside()) {
      localCoordinatorLayout.findViewById(R.id.touch_outside).setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramAnonymousView)
        {
          // Cancels only while the dialog is showing, so a tap during dismissal does nothing.
          if (SheetDialog.this.isShowing()) {
            SheetDialog.this.cancel();
          }
        }
      });
    }
    return localCoordinatorLayout;
  }
  
  /**
   * Zero means no explicit theme, so the context's bottomSheetDialogTheme attribute is used, with
   * the library's light bottom-sheet style as a fallback; any non-zero id is kept as given.
   */
  private static int resolveTheme(Context paramContext, int paramInt)
  {
    int i = paramInt;
    if (paramInt == 0)
    {
      TypedValue localTypedValue = new TypedValue();
      if (paramContext.getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, localTypedValue, true)) {
        i = localTypedValue.resourceId;
      } else {
        i = R.style.Theme_Design_Light_BottomSheetDialog;
      }
    }
    return i;
  }
  
  /**
   * Below Honeycomb this is always true. From Honeycomb on, it is true only when the theme
   * resolves windowCloseOnTouchOutside to a non-zero value.
   */
  private boolean shouldCloseOnTouchOutside()
  {
    boolean bool = false;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
    {
      TypedValue localTypedValue = new TypedValue();
      if (getContext().getTheme().resolveAttribute(android.R.attr.windowCloseOnTouchOutside, localTypedValue, true))
      {
        if (localTypedValue.data != 0) {
          bool = true;
        }
        return bool;
      }
      return false;
    }
    return true;
  }
  
  @Override
  public void setContentView(int paramInt)
  {
    super.setContentView(wrapInContainer(paramInt, null, null));
  }
  
  @Override
  public void setContentView(View paramView)
  {
    super.setContentView(wrapInContainer(0, paramView, null));
  }
  
  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(wrapInContainer(0, paramView, paramLayoutParams));
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // -1 is MATCH_PARENT for width and height, so the window covers the screen and the sheet can
    // sit at its bottom.
    getWindow().setLayout(-1, -1);
  }
}
