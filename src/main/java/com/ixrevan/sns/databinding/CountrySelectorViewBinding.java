/*
 * Binds a country-selector row whose root is a ConstraintLayout holding a flag start icon, an end
 * icon, a title, a title placeholder and a subtitle. inflate builds the layout, using parent only
 * for layout parameters, and adds it to parent when asked. bind resolves the five children and
 * casts the root only once all of them are found.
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
import com.ixrevan.sns.core.widget.SNSBodyTextView;
import com.ixrevan.sns.core.widget.SNSFlagView;
import com.ixrevan.sns.core.widget.SNSImageView;
import com.ixrevan.sns.core.widget.SNSSubtitle1TextView;
import com.ixrevan.sns.core.widget.SNSSubtitle1WeakTextView;

public final class CountrySelectorViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SNSImageView endIcon;

  @NonNull
  public final SNSFlagView startIcon;

  @NonNull
  public final SNSBodyTextView subtitle;

  @NonNull
  public final SNSSubtitle1TextView title;

  @NonNull
  public final SNSSubtitle1WeakTextView titlePlaceholder;

  public CountrySelectorViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull SNSImageView endIcon, @NonNull SNSFlagView startIcon,
      @NonNull SNSBodyTextView subtitle, @NonNull SNSSubtitle1TextView title,
      @NonNull SNSSubtitle1WeakTextView titlePlaceholder) {
    this.rootView = rootView;
    this.endIcon = endIcon;
    this.startIcon = startIcon;
    this.subtitle = subtitle;
    this.title = title;
    this.titlePlaceholder = titlePlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountrySelectorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row; the caller must add getRoot() to a container for it to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountrySelectorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater size the root from parent's layout parameters without
    // attaching it, so root is the inflated ConstraintLayout rather than parent.
    View root = inflater.inflate(R.layout.sns_layout_country_selector_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here, so attaching needs a real
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountrySelectorViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run end icon, start icon, subtitle, title, placeholder. For example, if the title
    // and the placeholder are both absent, id holds sns_item_title when the break happens, and
    // that is the name reported.
    missingId: {
      id = R.id.sns_item_end_icon;
      SNSImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.sns_item_start_icon;
      SNSFlagView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.sns_item_subtitle;
      SNSBodyTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.sns_item_title;
      SNSSubtitle1TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.sns_item_title_placeholder;
      SNSSubtitle1WeakTextView titlePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (titlePlaceholder == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes last, so a root of another type with all children
      // present throws ClassCastException here instead of a missing-view error.
      return new CountrySelectorViewBinding((ConstraintLayout) rootView, endIcon, startIcon,
          subtitle, title, titlePlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
