/*
 * Binds a scanning layout merged into a caller's parent: a title and subtitle, an instruction
 * view, an SNSDotsProgressView for reading progress, a status line and a secondary button. inflate
 * attaches the layout's children to the required parent and binds the parent as root, so all six
 * views are searched beneath it. bind throws naming the first one missing.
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
import com.ixrevan.sns.core.widget.SNSDotsProgressView;
import com.ixrevan.sns.core.widget.SNSH1TextView;
import com.ixrevan.sns.core.widget.SNSMrtdInstructionView;
import com.ixrevan.sns.core.widget.SNSSecondaryButton;
import com.ixrevan.sns.core.widget.SNSSubtitle1TextView;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;

public final class EidScanningBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final SNSSecondaryButton button;

  @NonNull
  public final SNSMrtdInstructionView instructions;

  @NonNull
  public final SNSDotsProgressView readingProgress;

  @NonNull
  public final SNSSubtitle1TextView status;

  @NonNull
  public final SNSSubtitle2TextView subtitle;

  @NonNull
  public final SNSH1TextView title;

  public EidScanningBinding(@NonNull View rootView, @NonNull SNSSecondaryButton button,
      @NonNull SNSMrtdInstructionView instructions,
      @NonNull SNSDotsProgressView readingProgress, @NonNull SNSSubtitle1TextView status,
      @NonNull SNSSubtitle2TextView subtitle, @NonNull SNSH1TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.instructions = instructions;
    this.readingProgress = readingProgress;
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
  public static EidScanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent is mandatory because it holds the inflated children and is itself returned as
    // rootView.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this call attaches the layout's children to it, so no separate
    // addView is needed.
    inflater.inflate(R.layout.sns_eid_scanning, parent);
    return bind(parent);
  }

  @NonNull
  public static EidScanningBinding bind(@NonNull View rootView) {
    int id;
    // There are six lookups, in this order: button, instructions, reading progress, status,
    // subtitle, title. The first null breaks out with its id still set. For example, a layout
    // lacking only sns_status fails naming sns_status, and the later subtitle and title are never
    // searched.
    missingId: {
      id = R.id.sns_button;
      SNSSecondaryButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.sns_instructions;
      SNSMrtdInstructionView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.sns_reading_progress;
      SNSDotsProgressView readingProgress = ViewBindings.findChildViewById(rootView, id);
      if (readingProgress == null) {
        break missingId;
      }

      id = R.id.sns_status;
      SNSSubtitle1TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.sns_subtitle;
      SNSSubtitle2TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.sns_title;
      SNSH1TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new EidScanningBinding(rootView, button, instructions, readingProgress, status,
          subtitle, title);
    }
    // getResourceName throws Resources.NotFoundException for an unknown id, but id here is always
    // taken from R.id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
