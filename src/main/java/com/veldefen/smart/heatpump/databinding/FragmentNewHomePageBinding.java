/*
 * Wraps the inflated home-page layout so callers reach its twenty views through typed final fields
 * instead of repeated lookups. Either inflate method inflates the layout and hands the root to
 * bind. bind finds every view by id, casts it and passes all of them to the private constructor,
 * so a binding exists only when every view was found. The first absent id ends the lookup with an
 * exception naming that id's resource, so a layout edit that drops or renames a view fails at bind
 * time rather than later at use.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.veldefen.smart.heatpump.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentNewHomePageBinding implements ViewBinding {
  /**
   * The layout's root, held privately and exposed through getRoot; bind casts it to FrameLayout,
   * so the layout's top element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Kept as a plain View and the only child found without a cast, so any view type in the layout
   * satisfies it.
   */
  @NonNull
  public final View fakeTitleBar;

  @NonNull
  public final FrameLayout flRoomSettings;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivAirHumidity;

  @NonNull
  public final ImageView ivAirQuality;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivRoomSettings;

  @NonNull
  public final ImageView ivTempIcon;

  @NonNull
  public final ImageView ivTitleExpand;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * The refresh and tab widgets come from third-party libraries; bind casts to their exact
   * classes, so a different widget type under these ids makes bind throw ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final SmartTabLayout smartTabLayout;

  @NonNull
  public final TextView tvAirHumidityValue;

  @NonNull
  public final TextView tvAirQualityDesc;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvTempDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Exposed alongside smartTabLayout, but this binding does not connect the two.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentNewHomePageBinding(@NonNull FrameLayout rootView, @NonNull View fakeTitleBar,
      @NonNull FrameLayout flRoomSettings, @NonNull ImageView ivAdd,
      @NonNull ImageView ivAirHumidity, @NonNull ImageView ivAirQuality,
      @NonNull ImageView ivLocation, @NonNull ImageView ivRoomSettings,
      @NonNull ImageView ivTempIcon, @NonNull ImageView ivTitleExpand, @NonNull LinearLayout llTitle,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull SmartTabLayout smartTabLayout,
      @NonNull TextView tvAirHumidityValue, @NonNull TextView tvAirQualityDesc,
      @NonNull TextView tvDate, @NonNull TextView tvLocation, @NonNull TextView tvTemp,
      @NonNull TextView tvTempDesc, @NonNull TextView tvTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.fakeTitleBar = fakeTitleBar;
    this.flRoomSettings = flRoomSettings;
    this.ivAdd = ivAdd;
    this.ivAirHumidity = ivAirHumidity;
    this.ivAirQuality = ivAirQuality;
    this.ivLocation = ivLocation;
    this.ivRoomSettings = ivRoomSettings;
    this.ivTempIcon = ivTempIcon;
    this.ivTitleExpand = ivTitleExpand;
    this.llTitle = llTitle;
    this.smartRefreshLayout = smartRefreshLayout;
    this.smartTabLayout = smartTabLayout;
    this.tvAirHumidityValue = tvAirHumidityValue;
    this.tvAirQualityDesc = tvAirQualityDesc;
    this.tvDate = tvDate;
    this.tvLocation = tvLocation;
    this.tvTemp = tvTemp;
    this.tvTempDesc = tvTempDesc;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same root view that bind received.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the root gets no layout params from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentNewHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a given parent only supplies layout params, and
    // attaching happens below so bind sees the same root either way.
    View root = inflater.inflate(R.layout.fragment_new_home_page, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; with a null parent this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewHomePageBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up so that, after a break, the exception can name the
    // exact missing view.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return; reaching its end
    // means all twenty views were found.
    missingId: {
      id = R.id.fake_title_bar;
      View fakeTitleBar = rootView.findViewById(id);
      if (fakeTitleBar == null) {
        break missingId;
      }

      id = R.id.fl_room_settings;
      FrameLayout flRoomSettings = (FrameLayout) rootView.findViewById(id);
      if (flRoomSettings == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = (ImageView) rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_air_humidity;
      ImageView ivAirHumidity = (ImageView) rootView.findViewById(id);
      if (ivAirHumidity == null) {
        break missingId;
      }

      id = R.id.iv_air_quality;
      ImageView ivAirQuality = (ImageView) rootView.findViewById(id);
      if (ivAirQuality == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = (ImageView) rootView.findViewById(id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_room_settings;
      ImageView ivRoomSettings = (ImageView) rootView.findViewById(id);
      if (ivRoomSettings == null) {
        break missingId;
      }

      id = R.id.iv_temp_icon;
      ImageView ivTempIcon = (ImageView) rootView.findViewById(id);
      if (ivTempIcon == null) {
        break missingId;
      }

      id = R.id.iv_title_expand;
      ImageView ivTitleExpand = (ImageView) rootView.findViewById(id);
      if (ivTitleExpand == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = (LinearLayout) rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.smart_tab_layout;
      SmartTabLayout smartTabLayout = (SmartTabLayout) rootView.findViewById(id);
      if (smartTabLayout == null) {
        break missingId;
      }

      id = R.id.tv_air_humidity_value;
      TextView tvAirHumidityValue = (TextView) rootView.findViewById(id);
      if (tvAirHumidityValue == null) {
        break missingId;
      }

      id = R.id.tv_air_quality_desc;
      TextView tvAirQualityDesc = (TextView) rootView.findViewById(id);
      if (tvAirQualityDesc == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = (TextView) rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_temp;
      TextView tvTemp = (TextView) rootView.findViewById(id);
      if (tvTemp == null) {
        break missingId;
      }

      id = R.id.tv_temp_desc;
      TextView tvTempDesc = (TextView) rootView.findViewById(id);
      if (tvTempDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast succeeds only if the inflated root is a FrameLayout; any other root type
      // throws ClassCastException here instead of the missing-view error.
      return new FragmentNewHomePageBinding((FrameLayout) rootView, fakeTitleBar, flRoomSettings,
          ivAdd, ivAirHumidity, ivAirQuality, ivLocation, ivRoomSettings, ivTempIcon, ivTitleExpand,
          llTitle, smartRefreshLayout, smartTabLayout, tvAirHumidityValue, tvAirQualityDesc, tvDate,
          tvLocation, tvTemp, tvTempDesc, tvTitle, viewPager);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing tv_date gives
    // a message ending in a name of the form package:id/tv_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
