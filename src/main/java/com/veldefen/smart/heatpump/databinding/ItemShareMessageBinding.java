/*
 * Wraps the item_share_message layout, a ShadowLayout root containing two Buttons, a
 * ConstraintLayout and three TextViews, in an object with final typed fields. Instances come from
 * the inflate overloads, which inflate the layout and then call bind, or from bind applied to an
 * existing tree. bind checks the six children in a fixed order and throws at the first one it
 * cannot find, so a binding never holds a null view. The root is reachable only through getRoot.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dd.ShadowLayout;
import com.veldefen.smart.heatpump.R;

public final class ItemShareMessageBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final Button btnJoin;

  @NonNull
  public final Button btnReject;

  @NonNull
  public final ConstraintLayout clContentContainer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only source of instances and calls this only after all six lookups
   * have succeeded.
   */
  private ItemShareMessageBinding(@NonNull ShadowLayout rootView, @NonNull Button btnJoin,
      @NonNull Button btnReject, @NonNull ConstraintLayout clContentContainer,
      @NonNull TextView tvContent, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnJoin = btnJoin;
    this.btnReject = btnReject;
    this.clContentContainer = clContentContainer;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays false in this call because inflating with attach true would return the
    // parent rather than the layout root that bind must receive. The parent is still passed so
    // that its layout params apply to the root.
    View root = inflater.inflate(R.layout.item_share_message, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, so a break leaves id naming the first view that is
    // absent. Example: if both buttons are found but cl_content_container is not, the last three
    // lookups are skipped and the message ends with package:id/cl_content_container.
    missingId: {
      id = R.id.btn_join;
      Button btnJoin = rootView.findViewById(id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.btn_reject;
      Button btnReject = rootView.findViewById(id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.cl_content_container;
      ConstraintLayout clContentContainer = rootView.findViewById(id);
      if (clContentContainer == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // bind requires a ShadowLayout root; any other root class throws ClassCastException at this
      // cast.
      return new ItemShareMessageBinding((ShadowLayout) rootView, btnJoin, btnReject,
          clContentContainer, tvContent, tvTime, tvTitle);
    }
    // getResourceName turns the stored id into its full package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
