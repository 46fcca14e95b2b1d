/*
 * Binds activity_message_detail: a LinearLayout root with two ConstraintLayout containers and
 * seven TextViews. bind resolves the nine IDs one by one in field order and breaks to one throw at
 * the first miss, so every binding it returns holds nine non-null views. This class sets no
 * visibility on either container; it only hands out references.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.veldefen.smart.heatpump.R;

/**
 * Holds the views of activity_message_detail.
 */
public final class ActivityMessageDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clComplaintMessageContainer;

  @NonNull
  public final ConstraintLayout clOtherMessageContainer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFeedbackContent;

  @NonNull
  public final TextView tvFeedbackTime;

  @NonNull
  public final TextView tvReplayContent;

  @NonNull
  public final TextView tvReplyTime;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Nine view arguments, seven of them TextViews, are passed positionally. The order here must
   * match the call at the end of bind, or fields will hold the wrong views without any compile
   * error.
   */
  private ActivityMessageDetailBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clComplaintMessageContainer, @NonNull ConstraintLayout clOtherMessageContainer, @NonNull TextView tvContent, @NonNull TextView tvFeedbackContent, @NonNull TextView tvFeedbackTime, @NonNull TextView tvReplayContent, @NonNull TextView tvReplyTime, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clComplaintMessageContainer = clComplaintMessageContainer;
    this.clOtherMessageContainer = clOtherMessageContainer;
    this.tvContent = tvContent;
    this.tvFeedbackContent = tvFeedbackContent;
    this.tvFeedbackTime = tvFeedbackTime;
    this.tvReplayContent = tvReplayContent;
    this.tvReplyTime = tvReplyTime;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root proper layout params. The addView
    // below attaches it and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_message_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageDetailBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the throw can report the last ID that was tried.
    int id;
    missingId: {
      id = R.id.cl_complaint_message_container;
      // Assignment to ConstraintLayout casts the found view, so a view with this ID of another
      // class throws ClassCastException here.
      ConstraintLayout clComplaintMessageContainer = rootView.findViewById(id);
      if (clComplaintMessageContainer == null) {
        break missingId;
      }

      id = R.id.cl_other_message_container;
      ConstraintLayout clOtherMessageContainer = rootView.findViewById(id);
      if (clOtherMessageContainer == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_feedback_content;
      TextView tvFeedbackContent = rootView.findViewById(id);
      if (tvFeedbackContent == null) {
        break missingId;
      }

      id = R.id.tv_feedback_time;
      TextView tvFeedbackTime = rootView.findViewById(id);
      if (tvFeedbackTime == null) {
        break missingId;
      }

      id = R.id.tv_replay_content;
      TextView tvReplayContent = rootView.findViewById(id);
      if (tvReplayContent == null) {
        break missingId;
      }

      // For example, if a layout lacks both tv_reply_time and tv_title, every lookup through
      // tv_replay_content succeeds and this check breaks. The message then names tv_reply_time,
      // and tv_time and tv_title are never looked up.
      id = R.id.tv_reply_time;
      TextView tvReplyTime = rootView.findViewById(id);
      if (tvReplyTime == null) {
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

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityMessageDetailBinding((LinearLayout) rootView, clComplaintMessageContainer, clOtherMessageContainer, tvContent, tvFeedbackContent, tvFeedbackTime, tvReplayContent, tvReplyTime, tvTime, tvTitle);
    }
    // Resolves whichever of the nine IDs failed into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
