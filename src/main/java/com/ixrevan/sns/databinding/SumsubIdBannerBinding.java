/*
 * Holds typed references to the four views of the banner layout. inflate adds that layout's views
 * straight into a caller-supplied parent and then calls bind. bind finds each required child by id
 * and builds the holder, or throws with the name of the first id it could not find. The parent
 * itself becomes the root, so the binding has no separate root view of its own.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSBodyTextView;
import com.ixrevan.sns.core.widget.SNSSubtitle1TextView;

public final class SumsubIdBannerBinding implements ViewBinding {
  /**
   * This is the same object as the parent given to inflate or the view given to bind. It is typed
   * as a plain View because the layout's views are added into it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SNSBodyTextView subtitle;

  @NonNull
  public final SNSSubtitle1TextView title;

  public SumsubIdBannerBinding(@NonNull View rootView, @NonNull AppCompatCheckBox checkbox,
      @NonNull ImageView icon, @NonNull SNSBodyTextView subtitle,
      @NonNull SNSSubtitle1TextView title) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SumsubIdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate always attaches, so a parent is required. A null parent is rejected
    // here with the parameter name as the message, even though it is annotated non-null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this LayoutInflater overload attaches the inflated views to parent.
    // That is why bind is handed parent rather than a separate layout root.
    inflater.inflate(R.layout.sns_sumsubid_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static SumsubIdBannerBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.sns_sumsubid_banner_checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.sns_sumsubid_banner_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.sns_sumsubid_banner_subtitle;
      SNSBodyTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.sns_sumsubid_banner_title;
      SNSSubtitle1TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SumsubIdBannerBinding(rootView, checkbox, icon, subtitle, title);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name. For example, if the icon is absent, the message ends in
    // sns_sumsubid_banner_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
