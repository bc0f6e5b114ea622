/*
 * Inflates or wraps one video-ident language row holding a title, a status text and a time text.
 * Both inflate overloads end in bind. bind looks up the three children by ID and casts the root to
 * LinearLayout, and if a child is missing it throws a NullPointerException with that child's
 * resource name.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSBodyTextView;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;

public final class VideoIdentLanguageItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SNSSubtitle2TextView itemTitle;

  @NonNull
  public final SNSBodyTextView status;

  @NonNull
  public final SNSSubtitle2TextView time;

  public VideoIdentLanguageItemBinding(@NonNull LinearLayout rootView,
      @NonNull SNSSubtitle2TextView itemTitle, @NonNull SNSBodyTextView status,
      @NonNull SNSSubtitle2TextView time) {
    this.rootView = rootView;
    this.itemTitle = itemTitle;
    this.status = status;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoIdentLanguageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row with no parent; the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoIdentLanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets it provide layout params. The row joins the
    // parent only via addView when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sns_video_ident_language_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoIdentLanguageItemBinding bind(@NonNull View rootView) {
    // Children are checked in the order sns_item_title, sns_status, sns_time, and id keeps the one
    // being checked. If both sns_status and sns_time are absent, the message names only
    // sns_status.
    int id;
    missingId: {
      id = R.id.sns_item_title;
      SNSSubtitle2TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.sns_status;
      SNSBodyTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.sns_time;
      SNSSubtitle2TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The cast runs after all three lookups, so a non-LinearLayout root is detected only once
      // every child is present.
      return new VideoIdentLanguageItemBinding((LinearLayout) rootView, itemTitle, status, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
