/*
 * Binds the home page layout to typed view references, so callers skip repeated ID lookups and
 * casts. The two inflate overloads create the view tree and pass it to bind. bind can also be
 * called directly on a tree inflated elsewhere. It either returns a binding that holds all
 * twenty-one named views plus the root, or it throws, naming the first ID it could not find.
 * getRoot supplies the view that the caller hands to its fragment or parent, and the fields stay
 * valid for as long as that tree is in use.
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

/**
 * Holds direct references to the views of the fragment_home_page_veldefen layout, found once in
 * bind. Every field is non-null, because an instance exists only when every listed view was found.
 */
public final class FragmentHomePageVeldefenBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object that was passed to bind,
   * cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so bind accepts a view of any class at this ID, and callers get only View
   * members without casting.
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
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivRoomSettings;

  @NonNull
  public final ImageView ivTempIcon;

  @NonNull
  public final ImageView ivTitleExpand;

  @NonNull
  public final LinearLayout llTitle;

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

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so bind is the only way to build an instance. The arguments arrive in the same order
   * in which bind collects them and are stored unchanged.
   */
  private FragmentHomePageVeldefenBinding(@NonNull FrameLayout rootView, @NonNull View fakeTitleBar,
      @NonNull FrameLayout flRoomSettings, @NonNull ImageView ivAdd,
      @NonNull ImageView ivAirHumidity, @NonNull ImageView ivAirQuality,
      @NonNull ImageView ivLocation, @NonNull ImageView ivMessage,
      @NonNull ImageView ivRoomSettings, @NonNull ImageView ivTempIcon,
      @NonNull ImageView ivTitleExpand, @NonNull LinearLayout llTitle,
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
    this.ivMessage = ivMessage;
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
   * Narrows the View return type declared by ViewBinding to FrameLayout, so callers can use
   * FrameLayout members without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no parent from which to build the root's layout
   * params. The root's layout attributes that need a parent are not applied until the root is
   * added somewhere with params.
   */
  @NonNull
  public static FragmentHomePageVeldefenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call below throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentHomePageVeldefenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, even when attachToParent is true. Attaching through the
    // inflater would make it return the parent, not the layout's own root. Here the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_home_page_veldefen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so if an ID is missing, the exception is thrown with
    // the root already added to the parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the layout's IDs. findViewById checks the view itself first
   * and then its descendants, so a view can sit at any depth.
   */
  @NonNull
  public static FragmentHomePageVeldefenBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup returns null and breaks out of the block, it still
    // holds the missing ID. For example, if tv_date is absent, id equals R.id.tv_date at the
    // break, and the message names it.
    int id;
    // Each lookup breaks out on the first null, so later IDs are never checked, and one call
    // reports only one missing view.
    missingId: {
      id = R.id.fake_title_bar;
      View fakeTitleBar = rootView.findViewById(id);
      if (fakeTitleBar == null) {
        break missingId;
      }

      id = R.id.fl_room_settings;
      // findViewById is generic, so the cast to the declared type happens at this assignment. A
      // view of another class at fl_room_settings throws ClassCastException instead of taking the
      // missing-ID path.
      FrameLayout flRoomSettings = rootView.findViewById(id);
      if (flRoomSettings == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_air_humidity;
      ImageView ivAirHumidity = rootView.findViewById(id);
      if (ivAirHumidity == null) {
        break missingId;
      }

      id = R.id.iv_air_quality;
      ImageView ivAirQuality = rootView.findViewById(id);
      if (ivAirQuality == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = rootView.findViewById(id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = rootView.findViewById(id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_room_settings;
      ImageView ivRoomSettings = rootView.findViewById(id);
      if (ivRoomSettings == null) {
        break missingId;
      }

      id = R.id.iv_temp_icon;
      ImageView ivTempIcon = rootView.findViewById(id);
      if (ivTempIcon == null) {
        break missingId;
      }

      id = R.id.iv_title_expand;
      ImageView ivTitleExpand = rootView.findViewById(id);
      if (ivTitleExpand == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.smart_tab_layout;
      SmartTabLayout smartTabLayout = rootView.findViewById(id);
      if (smartTabLayout == null) {
        break missingId;
      }

      id = R.id.tv_air_humidity_value;
      TextView tvAirHumidityValue = rootView.findViewById(id);
      if (tvAirHumidityValue == null) {
        break missingId;
      }

      id = R.id.tv_air_quality_desc;
      TextView tvAirQualityDesc = rootView.findViewById(id);
      if (tvAirQualityDesc == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_temp;
      TextView tvTemp = rootView.findViewById(id);
      if (tvTemp == null) {
        break missingId;
      }

      id = R.id.tv_temp_desc;
      TextView tvTempDesc = rootView.findViewById(id);
      if (tvTempDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every lookup has succeeded. A root of another
      // class throws ClassCastException here, even though all the IDs resolved.
      return new FragmentHomePageVeldefenBinding((FrameLayout) rootView, fakeTitleBar, flRoomSettings,
          ivAdd, ivAirHumidity, ivAirQuality, ivLocation, ivMessage, ivRoomSettings, ivTempIcon,
          ivTitleExpand, llTitle, smartRefreshLayout, smartTabLayout, tvAirHumidityValue,
          tvAirQualityDesc, tvDate, tvLocation, tvTemp, tvTempDesc, tvTitle, viewPager);
    }
    // Reached only through break. Turns the numeric ID into its full name, such as
    // com.veldefen.smart.heatpump:id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
