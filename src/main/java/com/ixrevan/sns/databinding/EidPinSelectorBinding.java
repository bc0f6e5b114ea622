package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSH1TextView;
import com.ixrevan.sns.core.widget.SNSLinkButton;
import com.ixrevan.sns.core.widget.SNSPrimaryButton;
import com.ixrevan.sns.core.widget.SNSSecondaryButton;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;

/**
 * Represents a binding for an EID pin selector view.
 *
 * @property rootView The root view of the EID pin selector.
 * @property button The text button for selecting an option in the EID pin selector.
 * @property guideline The center guideline in the EID pin selector.
 * @property image The image view in the EID pin selector.
 * @property primaryButton The primary button in the EID pin selector.
 * @property secondaryButton The secondary button in the EID pin selector.
 * @property subtitle The subtitle text view in the EID pin selector.
 * @property title The title text view in the EID pin selector.
 */
public final class EidPinSelectorBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Represents a button view for selecting an option in the EID pin selector.
   *
   * @property button The button view.
   */
  @NonNull
  public final SNSLinkButton button;

  /**
   * Represents a center guideline in a view binding.
   *
   * @property guideline The guideline object in the view binding.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Represents an image view in the EID pin selector.
   *
   * @property image The image view.
   */
  @NonNull
  public final ImageView image;

  /**
   * Represents a primary button in the EID pin selector.
   *
   * @property primaryButton The primary button.
   */
  @NonNull
  public final SNSPrimaryButton primaryButton;

  /**
   * Represents a secondary button in the EID pin selector.
   *
   * @property secondaryButton The secondary button.
   */
  @NonNull
  public final SNSSecondaryButton secondaryButton;

  /**
   * Represents a subtitle text view in the EID pin selector.
   *
   * @property subtitle The subtitle text view.
   */
  @NonNull
  public final SNSSubtitle2TextView subtitle;

  /**
   * Represents a title text view in the EID pin selector.
   *
   * @property title The title text view.
   */
  @NonNull
  public final SNSH1TextView title;

  public EidPinSelectorBinding(@NonNull View rootView, @NonNull SNSLinkButton button,
      @NonNull Guideline guideline, @NonNull ImageView image,
      @NonNull SNSPrimaryButton primaryButton, @NonNull SNSSecondaryButton secondaryButton,
      @NonNull SNSSubtitle2TextView subtitle, @NonNull SNSH1TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.guideline = guideline;
    this.image = image;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EidPinSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Without a parent the inflated children have no container, so a null parent fails at once
    // instead of later.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.sns_eid_pin_selector, parent);
    // The parent doubles as the root because the layout adds its children directly to it.
    return bind(parent);
  }

  @NonNull
  public static EidPinSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first absent view; only that one ID is reported
    // even if several are missing.
    missingId: {
      // The field is named button but is looked up by the option button ID, so renaming either
      // side needs the other kept in step.
      id = R.id.sns_button_option;
      SNSLinkButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // A guideline is a view in the hierarchy too and must be present, even though it draws
      // nothing.
      id = R.id.sns_guideline_center;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.sns_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.sns_primary_button;
      SNSPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.sns_secondary_button;
      SNSSecondaryButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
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

      return new EidPinSelectorBinding(rootView, button, guideline, image, primaryButton,
          secondaryButton, subtitle, title);
    }
    // The exception names only the first missing view, because the block exits on the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
