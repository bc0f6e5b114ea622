/*
 * Binds the sns_layout_mrtd_instructions_id_card layout's views to final fields, using the
 * caller's parent as the root. inflate adds the layout's views straight into parent and then binds
 * parent itself. getRoot therefore returns the caller's ViewGroup, and the four required children
 * are looked up beneath it.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSImageView;

public final class MrtdInstructionsIdCardBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent inflate received, or whatever view is
   * passed to bind.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView document;

  @NonNull
  public final SNSImageView icon;

  @NonNull
  public final ImageView phone;

  @NonNull
  public final Group phoneContainer;

  public MrtdInstructionsIdCardBinding(@NonNull View rootView, @NonNull ImageView document,
      @NonNull SNSImageView icon, @NonNull ImageView phone, @NonNull Group phoneContainer) {
    this.rootView = rootView;
    this.document = document;
    this.icon = icon;
    this.phone = phone;
    this.phoneContainer = phoneContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MrtdInstructionsIdCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this explicit check makes a null parent fail with
    // the message parent before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, because attachToRoot
    // defaults to true when a root is given.
    inflater.inflate(R.layout.sns_layout_mrtd_instructions_id_card, parent);
    // Binding parent, not the inflate result, means the lookups cover every descendant of parent,
    // including views it held before this call.
    return bind(parent);
  }

  @NonNull
  public static MrtdInstructionsIdCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.sns_document;
      ImageView document = ViewBindings.findChildViewById(rootView, id);
      if (document == null) {
        break missingId;
      }

      id = R.id.sns_icon;
      SNSImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.sns_phone;
      ImageView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.sns_phone_container;
      Group phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      // No cast is needed, since the root field is a plain View.
      return new MrtdInstructionsIdCardBinding(rootView, document, icon, phone, phoneContainer);
    }
    // Reached only through a break, with id set to the first required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
