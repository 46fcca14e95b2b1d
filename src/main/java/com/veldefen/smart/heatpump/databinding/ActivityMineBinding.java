/*
 * Binds activity_mine, exposing its LinearLayout root and nine child views: three LinearLayouts, a
 * ConstraintLayout, three TextViews, an ImageView and a plain View. bind looks them up in field
 * order and throws at the first missing ID, so a returned binding has all nine non-null. Callers
 * read the final fields directly.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.veldefen.smart.heatpump.R;

/**
 * Holds the views of activity_mine.
 */
public final class ActivityMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aboutusLayout;

  @NonNull
  public final ConstraintLayout clSetting;

  /**
   * Typed as TextView. The layout's edit view must therefore be a TextView or a subclass such as
   * EditText, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView edit;

  @NonNull
  public final ImageView headImg;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  @NonNull
  public final LinearLayout safeLayout;

  /**
   * Plain View, so the layout may use any widget for v_stub_bar; callers must cast to reach
   * widget-specific methods.
   */
  @NonNull
  public final View vStubBar;

  /**
   * Arguments are positional and several share a type: three LinearLayouts and three TextViews.
   * The order must match the call in bind, or views are swapped silently.
   */
  private ActivityMineBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout aboutusLayout, @NonNull ConstraintLayout clSetting, @NonNull TextView edit, @NonNull ImageView headImg, @NonNull LinearLayout messageLayout, @NonNull TextView name, @NonNull TextView phone, @NonNull LinearLayout safeLayout, @NonNull View vStubBar) {
    this.rootView = rootView;
    this.aboutusLayout = aboutusLayout;
    this.clSetting = clSetting;
    this.edit = edit;
    this.headImg = headImg;
    this.messageLayout = messageLayout;
    this.name = name;
    this.phone = phone;
    this.safeLayout = safeLayout;
    this.vStubBar = vStubBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens in the next step, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineBinding bind(@NonNull View rootView) {
    // Carries the ID under lookup past the labeled block so the throw can name it.
    int id;
    missingId: {
      id = R.id.aboutus_layout;
      LinearLayout aboutusLayout = rootView.findViewById(id);
      if (aboutusLayout == null) {
        break missingId;
      }

      id = R.id.cl_setting;
      ConstraintLayout clSetting = rootView.findViewById(id);
      if (clSetting == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      // If head_img exists but is not an ImageView, this assignment throws ClassCastException
      // instead of the missing-ID NullPointerException.
      id = R.id.head_img;
      ImageView headImg = rootView.findViewById(id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.message_layout;
      LinearLayout messageLayout = rootView.findViewById(id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.safe_layout;
      LinearLayout safeLayout = rootView.findViewById(id);
      if (safeLayout == null) {
        break missingId;
      }

      // Last lookup. Reaching it means the eight earlier IDs were all found, so a failure here
      // names v_stub_bar.
      id = R.id.v_stub_bar;
      View vStubBar = rootView.findViewById(id);
      if (vStubBar == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new ActivityMineBinding((LinearLayout) rootView, aboutusLayout, clSetting, edit, headImg, messageLayout, name, phone, safeLayout, vStubBar);
    }
    // Resolves the first missing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
