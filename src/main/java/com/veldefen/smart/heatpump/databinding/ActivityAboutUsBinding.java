package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.veldefen.smart.heatpump.R;

/**
 * Holds the views of activity_about_us.
 */
public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout checkUpdateLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout privacyLayout;

  @NonNull
  public final LinearLayout serviceLayout;

  @NonNull
  public final TextView tvUpdateHint;

  @NonNull
  public final TextView versionName;

  private ActivityAboutUsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout checkUpdateLayout, @NonNull ImageView logo, @NonNull LinearLayout privacyLayout, @NonNull LinearLayout serviceLayout, @NonNull TextView tvUpdateHint, @NonNull TextView versionName) {
    this.rootView = rootView;
    this.checkUpdateLayout = checkUpdateLayout;
    this.logo = logo;
    this.privacyLayout = privacyLayout;
    this.serviceLayout = serviceLayout;
    this.tvUpdateHint = tvUpdateHint;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_update_layout;
      LinearLayout checkUpdateLayout = rootView.findViewById(id);
      if (checkUpdateLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.privacy_layout;
      LinearLayout privacyLayout = rootView.findViewById(id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.service_layout;
      LinearLayout serviceLayout = rootView.findViewById(id);
      if (serviceLayout == null) {
        break missingId;
      }

      id = R.id.tv_update_hint;
      TextView tvUpdateHint = rootView.findViewById(id);
      if (tvUpdateHint == null) {
        break missingId;
      }

      id = R.id.version_name;
      TextView versionName = rootView.findViewById(id);
      if (versionName == null) {
        break missingId;
      }

      return new ActivityAboutUsBinding((LinearLayout) rootView, checkUpdateLayout, logo, privacyLayout, serviceLayout, tvUpdateHint, versionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
