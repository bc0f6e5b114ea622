/*
 * Binds the two required children of the sns_layout_moderator_comment_view layout, an SNSImageView
 * and an SNSSubtitle2TextView, to final fields under a ConstraintLayout root. inflate passes the
 * new root to bind. bind throws a NullPointerException naming the first id not found, or otherwise
 * builds the binding.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSImageView;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;

public final class ModeratorCommentViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SNSImageView itemStartIcon;

  @NonNull
  public final SNSSubtitle2TextView itemSubtitle;

  public ModeratorCommentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull SNSImageView itemStartIcon, @NonNull SNSSubtitle2TextView itemSubtitle) {
    this.rootView = rootView;
    this.itemStartIcon = itemStartIcon;
    this.itemSubtitle = itemSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeratorCommentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeratorCommentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached. parent, if given, only supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.sns_layout_moderator_comment_view, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeratorCommentViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves with id holding the missing view's id. If sns_item_subtitle is absent, the
    // message names sns_item_subtitle.
    missingId: {
      id = R.id.sns_item_start_icon;
      SNSImageView itemStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemStartIcon == null) {
        break missingId;
      }

      id = R.id.sns_item_subtitle;
      SNSSubtitle2TextView itemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSubtitle == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing child is reported before a
      // wrong root type.
      return new ModeratorCommentViewBinding((ConstraintLayout) rootView, itemStartIcon,
          itemSubtitle);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
