/*
 * Binds the me page layout, a FrameLayout root holding twenty-five named views, to typed fields.
 * The two inflate overloads build the tree and hand it to bind, and bind can also run on a tree
 * inflated elsewhere. bind looks up each ID in a fixed order. It then either builds the binding
 * with every view or throws an exception that names the first missing ID. getRoot returns the view
 * that the caller attaches or hands to its host, and the fields remain usable for as long as that
 * tree is in use.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dd.ShadowLayout;
import com.veldefen.smart.heatpump.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds direct references to the views of the fragment_me_page_veldefen layout, found once in bind.
 * All fields are non-null and fixed. If a view is later removed or replaced in the hierarchy, its
 * field still points at the old object.
 */
public final class FragmentMePageVeldefenBinding implements ViewBinding {
  /**
   * Private, and read through getRoot, which returns it typed as FrameLayout so callers need no
   * cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as Button, so if the view carrying btn_user_level is of an unrelated class, bind fails
   * with ClassCastException rather than the missing-ID error.
   */
  @NonNull
  public final Button btnUserLevel;

  @NonNull
  public final ConstraintLayout clAboutUs;

  @NonNull
  public final ConstraintLayout clEngMode;

  @NonNull
  public final ConstraintLayout clFeedback;

  @NonNull
  public final ConstraintLayout clMaintainService;

  @NonNull
  public final ConstraintLayout clMyDevices;

  @NonNull
  public final ConstraintLayout clMyMessage;

  @NonNull
  public final ConstraintLayout clSetting;

  @NonNull
  public final FrameLayout flAvatar;

  @NonNull
  public final ImageView ivAboutUs;

  /**
   * Typed as CircleImageView rather than ImageView, so the layout must hold that class, or a
   * subclass, at iv_avatar for bind to succeed.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivEngMode;

  @NonNull
  public final ImageView ivFeedback;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivMaintain;

  @NonNull
  public final ImageView ivMeInfoIndicator;

  @NonNull
  public final ImageView ivMyDevices;

  @NonNull
  public final ImageView ivMyMessage;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ShadowLayout panelLayout;

  /**
   * Typed as LinearLayout. bind casts whatever view carries recycler_view to this type at
   * assignment.
   */
  @NonNull
  public final LinearLayout recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvMeLabel;

  @NonNull
  public final TextView tvNickname;

  /**
   * A plain View, so a widget of any class at v_stub_bar satisfies bind.
   */
  @NonNull
  public final View vStubBar;

  /**
   * Called only from bind, after every lookup has succeeded. Each argument goes unchanged into the
   * field of the same name.
   */
  private FragmentMePageVeldefenBinding(@NonNull FrameLayout rootView, @NonNull Button btnUserLevel,
      @NonNull ConstraintLayout clAboutUs, @NonNull ConstraintLayout clEngMode,
      @NonNull ConstraintLayout clFeedback, @NonNull ConstraintLayout clMaintainService,
      @NonNull ConstraintLayout clMyDevices, @NonNull ConstraintLayout clMyMessage,
      @NonNull ConstraintLayout clSetting, @NonNull FrameLayout flAvatar,
      @NonNull ImageView ivAboutUs, @NonNull CircleImageView ivAvatar, @NonNull ImageView ivEngMode,
      @NonNull ImageView ivFeedback, @NonNull ImageView ivHeader, @NonNull ImageView ivMaintain,
      @NonNull ImageView ivMeInfoIndicator, @NonNull ImageView ivMyDevices,
      @NonNull ImageView ivMyMessage, @NonNull ImageView ivSetting,
      @NonNull ShadowLayout panelLayout, @NonNull LinearLayout recyclerView,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView tvMeLabel,
      @NonNull TextView tvNickname, @NonNull View vStubBar) {
    this.rootView = rootView;
    this.btnUserLevel = btnUserLevel;
    this.clAboutUs = clAboutUs;
    this.clEngMode = clEngMode;
    this.clFeedback = clFeedback;
    this.clMaintainService = clMaintainService;
    this.clMyDevices = clMyDevices;
    this.clMyMessage = clMyMessage;
    this.clSetting = clSetting;
    this.flAvatar = flAvatar;
    this.ivAboutUs = ivAboutUs;
    this.ivAvatar = ivAvatar;
    this.ivEngMode = ivEngMode;
    this.ivFeedback = ivFeedback;
    this.ivHeader = ivHeader;
    this.ivMaintain = ivMaintain;
    this.ivMeInfoIndicator = ivMeInfoIndicator;
    this.ivMyDevices = ivMyDevices;
    this.ivMyMessage = ivMyMessage;
    this.ivSetting = ivSetting;
    this.panelLayout = panelLayout;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvMeLabel = tvMeLabel;
    this.tvNickname = tvNickname;
    this.vStubBar = vStubBar;
  }

  /**
   * Narrows the View return type declared by ViewBinding to FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's parent-dependent layout attributes are not applied. A
   * caller that adds the root later supplies the params, or gets the container's defaults.
   */
  @NonNull
  public static FragmentMePageVeldefenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMePageVeldefenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when the caller asks to attach, and then adds the root manually. This
    // way root is always the layout's own root view, never the parent, and bind receives the tree
    // it expects.
    View root = inflater.inflate(R.layout.fragment_me_page_veldefen, parent, false);
    // With attachToParent set to true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the same root whether or not it was attached, so the resulting binding is
    // identical in both cases.
    return bind(root);
  }

  /**
   * Lookups run in the order of the fields, and the first null stops the search. If both
   * cl_about_us and iv_setting were missing, only cl_about_us would appear in the error, because
   * its lookup comes first.
   */
  @NonNull
  public static FragmentMePageVeldefenBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so once control breaks out of the block, it names the ID whose
    // lookup returned null.
    int id;
    missingId: {
      id = R.id.btn_user_level;
      // findViewById is generic, so the cast happens at this assignment. A found view of an
      // unrelated class throws ClassCastException here instead of reaching the missing-ID message.
      Button btnUserLevel = rootView.findViewById(id);
      if (btnUserLevel == null) {
        break missingId;
      }

      id = R.id.cl_about_us;
      ConstraintLayout clAboutUs = rootView.findViewById(id);
      if (clAboutUs == null) {
        break missingId;
      }

      id = R.id.cl_eng_mode;
      ConstraintLayout clEngMode = rootView.findViewById(id);
      if (clEngMode == null) {
        break missingId;
      }

      id = R.id.cl_feedback;
      ConstraintLayout clFeedback = rootView.findViewById(id);
      if (clFeedback == null) {
        break missingId;
      }

      id = R.id.cl_maintain_service;
      ConstraintLayout clMaintainService = rootView.findViewById(id);
      if (clMaintainService == null) {
        break missingId;
      }

      id = R.id.cl_my_devices;
      ConstraintLayout clMyDevices = rootView.findViewById(id);
      if (clMyDevices == null) {
        break missingId;
      }

      id = R.id.cl_my_message;
      ConstraintLayout clMyMessage = rootView.findViewById(id);
      if (clMyMessage == null) {
        break missingId;
      }

      id = R.id.cl_setting;
      ConstraintLayout clSetting = rootView.findViewById(id);
      if (clSetting == null) {
        break missingId;
      }

      id = R.id.fl_avatar;
      FrameLayout flAvatar = rootView.findViewById(id);
      if (flAvatar == null) {
        break missingId;
      }

      id = R.id.iv_about_us;
      ImageView ivAboutUs = rootView.findViewById(id);
      if (ivAboutUs == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_eng_mode;
      ImageView ivEngMode = rootView.findViewById(id);
      if (ivEngMode == null) {
        break missingId;
      }

      id = R.id.iv_feedback;
      ImageView ivFeedback = rootView.findViewById(id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_maintain;
      ImageView ivMaintain = rootView.findViewById(id);
      if (ivMaintain == null) {
        break missingId;
      }

      id = R.id.iv_me_info_indicator;
      ImageView ivMeInfoIndicator = rootView.findViewById(id);
      if (ivMeInfoIndicator == null) {
        break missingId;
      }

      id = R.id.iv_my_devices;
      ImageView ivMyDevices = rootView.findViewById(id);
      if (ivMyDevices == null) {
        break missingId;
      }

      id = R.id.iv_my_message;
      ImageView ivMyMessage = rootView.findViewById(id);
      if (ivMyMessage == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.panel_layout;
      ShadowLayout panelLayout = rootView.findViewById(id);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      LinearLayout recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_me_label;
      TextView tvMeLabel = rootView.findViewById(id);
      if (tvMeLabel == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.v_stub_bar;
      View vStubBar = rootView.findViewById(id);
      if (vStubBar == null) {
        break missingId;
      }

      // Every ID resolved by this point. The root is cast last, so a root that is not a
      // FrameLayout fails here with ClassCastException.
      return new FragmentMePageVeldefenBinding((FrameLayout) rootView, btnUserLevel, clAboutUs,
          clEngMode, clFeedback, clMaintainService, clMyDevices, clMyMessage, clSetting, flAvatar,
          ivAboutUs, ivAvatar, ivEngMode, ivFeedback, ivHeader, ivMaintain, ivMeInfoIndicator,
          ivMyDevices, ivMyMessage, ivSetting, panelLayout, recyclerView, smartRefreshLayout,
          tvMeLabel, tvNickname, vStubBar);
    }
    // Resolves the recorded numeric ID to its resource name through the root view's resources. id
    // always holds the last value assigned, which is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps every field of a returned binding populated.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
