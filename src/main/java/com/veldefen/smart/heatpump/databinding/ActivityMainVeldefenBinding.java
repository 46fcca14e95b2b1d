/*
 * Binds activity_main_veldefen, exposing a SmartTabLayout and a ViewPager under a LinearLayout
 * root. It reads the same main_page_tab and view_pager IDs as ActivityMainBinding but inflates a
 * different layout resource, so that layout must declare both IDs with these widget types. bind
 * checks the tab layout first and returns only when both are found.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.veldefen.smart.heatpump.R;

/**
 * Binding for activity_main_veldefen: a LinearLayout root holding the page pager and the bottom tab strip.
 */
public final class ActivityMainVeldefenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartTabLayout mainPageTab;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so no binding can exist without both views having passed the lookups in bind.
   */
  private ActivityMainVeldefenBinding(@NonNull LinearLayout rootView, @NonNull SmartTabLayout mainPageTab,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.mainPageTab = mainPageTab;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainVeldefenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainVeldefenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below via addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main_veldefen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainVeldefenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_page_tab;
      // The generic findViewById casts on assignment, so a main_page_tab view that is not a
      // SmartTabLayout throws ClassCastException rather than reaching the null check.
      SmartTabLayout mainPageTab = rootView.findViewById(id);
      if (mainPageTab == null) {
        break missingId;
      }

      // Reached only after the tab layout was found, so a failure from here on names view_pager.
      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityMainVeldefenBinding((LinearLayout) rootView, mainPageTab, viewPager);
    }
    // Resolves the failing ID to its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
