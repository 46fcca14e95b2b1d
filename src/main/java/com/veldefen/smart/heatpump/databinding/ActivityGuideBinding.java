/*
 * Binds activity_guide, exposing its LinearLayout root, a Button and a TextView. bind resolves
 * btn_guide_start, then tv_guide_text, and throws naming the first one that is absent, so a
 * returned binding always holds both views.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.R;

/**
 * Holds the views of activity_guide.
 */
public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGuideStart;

  @NonNull
  public final TextView tvGuideText;

  private ActivityGuideBinding(@NonNull LinearLayout rootView, @NonNull Button btnGuideStart,
      @NonNull TextView tvGuideText) {
    this.rootView = rootView;
    this.btnGuideStart = btnGuideStart;
    this.tvGuideText = tvGuideText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without attaching it. Attaching is left to the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    // id stays visible after the labeled block so the final throw can report whichever lookup
    // failed.
    int id;
    missingId: {
      id = R.id.btn_guide_start;
      Button btnGuideStart = rootView.findViewById(id);
      if (btnGuideStart == null) {
        break missingId;
      }

      // Reached only when the button was found. If btn_guide_start was missing, this lookup is
      // skipped entirely.
      id = R.id.tv_guide_text;
      TextView tvGuideText = rootView.findViewById(id);
      if (tvGuideText == null) {
        break missingId;
      }

      return new ActivityGuideBinding((LinearLayout) rootView, btnGuideStart, tvGuideText);
    }
    // If both IDs are absent, the message names btn_guide_start, because the first break stops the
    // search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
