/*
 * Binds a status layout merged into a caller's parent, exposing a primary button, a status image,
 * a subtitle and a title. inflate adds the layout into the required parent and binds that parent
 * as root. bind finds the four children in order and throws naming the first one that is absent.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSH2TextView;
import com.ixrevan.sns.core.widget.SNSImageView;
import com.ixrevan.sns.core.widget.SNSPrimaryButton;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;

public final class EidStatusBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final SNSPrimaryButton button;

  @NonNull
  public final SNSImageView status;

  @NonNull
  public final SNSSubtitle2TextView subtitle;

  @NonNull
  public final SNSH2TextView title;

  public EidStatusBinding(@NonNull View rootView, @NonNull SNSPrimaryButton button,
      @NonNull SNSImageView status, @NonNull SNSSubtitle2TextView subtitle,
      @NonNull SNSH2TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.status = status;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EidStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The parent both receives the merged children and serves as rootView, so a null parent cannot
    // proceed.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.sns_eid_status, parent);
    return bind(parent);
  }

  @NonNull
  public static EidStatusBinding bind(@NonNull View rootView) {
    int id;
    // The order is button, status, subtitle, title. Because id is reassigned before each search, a
    // break always leaves the id of the view that was null.
    missingId: {
      id = R.id.sns_button;
      SNSPrimaryButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.sns_status;
      SNSImageView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.sns_subtitle;
      SNSSubtitle2TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.sns_title;
      SNSH2TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, which the @NonNull fields require.
      return new EidStatusBinding(rootView, button, status, subtitle, title);
    }
    // The message joins a fixed prefix with the resource name, so the failing id is visible in the
    // stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
