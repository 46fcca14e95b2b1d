/*
 * Turns the activity_private_protocol layout into a typed holder. inflate builds the view tree and
 * hands its root to bind, which finds the one DotWebView by ID and keeps it beside the FrameLayout
 * root. A missing view fails at once, so a binding never holds a null field.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.view.widget.DotWebView;

/**
 * Holds the views of activity_private_protocol.
 */
public final class ActivityPrivateProtocolBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DotWebView webView;

  private ActivityPrivateProtocolBinding(@NonNull FrameLayout rootView,
      @NonNull DotWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivateProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivateProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still gives the root its layout params. The root is
    // added by hand only when asked, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_private_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivateProtocolBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends a failed lookup to the shared error path, with id still holding the
    // ID that was not found.
    missingId: {
      id = R.id.web_view;
      DotWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // A layout root that is not a FrameLayout throws ClassCastException here.
      return new ActivityPrivateProtocolBinding((FrameLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
