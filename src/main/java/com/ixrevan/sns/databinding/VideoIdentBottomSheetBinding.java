/*
 * Inflates or wraps the video-ident bottom sheet layout and exposes its scroll area, document and
 * language sections, four buttons, texts, photo preview, progress bar and warning. The inflate
 * overloads delegate to bind. bind looks up sixteen children in a fixed order and only then casts
 * the root. The first missing child stops the process with a NullPointerException naming its ID. A
 * returned binding therefore has all eighteen fields non-null, with rootView and bottomSheet being
 * the same view.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSBottomSheetHandleView;
import com.ixrevan.sns.core.widget.SNSBottomSheetView;
import com.ixrevan.sns.core.widget.SNSImageView;
import com.ixrevan.sns.core.widget.SNSLinkButton;
import com.ixrevan.sns.core.widget.SNSPrimaryButton;
import com.ixrevan.sns.core.widget.SNSProgressBarView;
import com.ixrevan.sns.core.widget.SNSSecondaryButton;
import com.ixrevan.sns.core.widget.SNSSubtitle1TextView;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;
import com.ixrevan.sns.core.widget.SNSWarningView;

public final class VideoIdentBottomSheetBinding implements ViewBinding {
  @NonNull
  public final SNSBottomSheetView rootView;

  @NonNull
  public final NestedScrollView bottomSheetScroll;

  @NonNull
  public final LinearLayout documents;

  @NonNull
  public final LinearLayout languageSection;

  /**
   * Bound to sns_button and typed as SNSLinkButton, the same type as tertiaryLinkButton.
   */
  @NonNull
  public final SNSLinkButton linkButton;

  /**
   * Bound to sns_button1.
   */
  @NonNull
  public final SNSPrimaryButton primaryButton;

  /**
   * Bound to sns_button2.
   */
  @NonNull
  public final SNSSecondaryButton secondaryButton;

  /**
   * Bound to sns_button3. Although it shares a type with linkButton, it is a separate view with
   * its own ID.
   */
  @NonNull
  public final SNSLinkButton tertiaryLinkButton;

  /**
   * Bound to sns_divider, yet typed as SNSBottomSheetHandleView.
   */
  @NonNull
  public final SNSBottomSheetHandleView divider;

  /**
   * Bound to sns_label and shares its type with title; the two are told apart only by ID.
   */
  @NonNull
  public final SNSSubtitle1TextView label;

  @NonNull
  public final SNSSubtitle2TextView languageSectionTitle;

  @NonNull
  public final SNSImageView photo;

  @NonNull
  public final MaterialCardView photoPreview;

  /**
   * Bound to sns_text and shares its type with languageSectionTitle.
   */
  @NonNull
  public final SNSSubtitle2TextView text;

  @NonNull
  public final SNSSubtitle1TextView title;

  /**
   * Bound to sns_vi_bottom_progress_bar, an ID whose name does not match the field.
   */
  @NonNull
  public final SNSProgressBarView progressBar;

  @NonNull
  public final SNSWarningView warning;

  /**
   * Not looked up; bind fills it with the cast root, so it is the same view as rootView.
   */
  @NonNull
  public final SNSBottomSheetView bottomSheet;

  public VideoIdentBottomSheetBinding(@NonNull SNSBottomSheetView rootView,
      @NonNull NestedScrollView bottomSheetScroll, @NonNull LinearLayout documents,
      @NonNull LinearLayout languageSection, @NonNull SNSLinkButton linkButton,
      @NonNull SNSPrimaryButton primaryButton, @NonNull SNSSecondaryButton secondaryButton,
      @NonNull SNSLinkButton tertiaryLinkButton, @NonNull SNSBottomSheetHandleView divider,
      @NonNull SNSSubtitle1TextView label, @NonNull SNSSubtitle2TextView languageSectionTitle,
      @NonNull SNSImageView photo, @NonNull MaterialCardView photoPreview,
      @NonNull SNSSubtitle2TextView text, @NonNull SNSSubtitle1TextView title,
      @NonNull SNSProgressBarView progressBar, @NonNull SNSWarningView warning,
      @NonNull SNSBottomSheetView bottomSheet) {
    this.rootView = rootView;
    this.bottomSheetScroll = bottomSheetScroll;
    this.documents = documents;
    this.languageSection = languageSection;
    this.linkButton = linkButton;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryLinkButton = tertiaryLinkButton;
    this.divider = divider;
    this.label = label;
    this.languageSectionTitle = languageSectionTitle;
    this.photo = photo;
    this.photoPreview = photoPreview;
    this.text = text;
    this.title = title;
    this.progressBar = progressBar;
    this.warning = warning;
    this.bottomSheet = bottomSheet;
  }

  @Override
  @NonNull
  public SNSBottomSheetView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoIdentBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoIdentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that attachment happens only through the explicit addView below. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.sns_video_ident_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoIdentBottomSheetBinding bind(@NonNull View rootView) {
    // id is reassigned before each of the sixteen lookups, so a break leaves it on the missing
    // view. With sns_photo absent, the message ends in sns_photo's full resource name. Only the
    // first missing ID in this order is ever reported.
    int id;
    missingId: {
      // The first four lookups use IDs without the sns_ prefix: bottom_sheet_scroll, documents and
      // language_section.
      id = R.id.bottom_sheet_scroll;
      NestedScrollView bottomSheetScroll = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetScroll == null) {
        break missingId;
      }

      id = R.id.documents;
      LinearLayout documents = ViewBindings.findChildViewById(rootView, id);
      if (documents == null) {
        break missingId;
      }

      id = R.id.language_section;
      LinearLayout languageSection = ViewBindings.findChildViewById(rootView, id);
      if (languageSection == null) {
        break missingId;
      }

      id = R.id.sns_button;
      SNSLinkButton linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      id = R.id.sns_button1;
      SNSPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.sns_button2;
      SNSSecondaryButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.sns_button3;
      SNSLinkButton tertiaryLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryLinkButton == null) {
        break missingId;
      }

      id = R.id.sns_divider;
      SNSBottomSheetHandleView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.sns_label;
      SNSSubtitle1TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.sns_language_section_title;
      SNSSubtitle2TextView languageSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (languageSectionTitle == null) {
        break missingId;
      }

      id = R.id.sns_photo;
      SNSImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.sns_photo_preview;
      MaterialCardView photoPreview = ViewBindings.findChildViewById(rootView, id);
      if (photoPreview == null) {
        break missingId;
      }

      id = R.id.sns_text;
      SNSSubtitle2TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.sns_title;
      SNSSubtitle1TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.sns_vi_bottom_progress_bar;
      SNSProgressBarView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sns_warning;
      SNSWarningView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // Casting after every lookup means a missing child is reported before a root of the wrong
      // type raises ClassCastException.
      SNSBottomSheetView bottomSheet = (SNSBottomSheetView) rootView;

      // bottomSheet appears both first and last, filling rootView and bottomSheet with the same
      // view.
      return new VideoIdentBottomSheetBinding(bottomSheet, bottomSheetScroll,
          documents, languageSection, linkButton, primaryButton, secondaryButton, tertiaryLinkButton,
          divider, label, languageSectionTitle, photo, photoPreview, text, title, progressBar,
          warning, bottomSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
