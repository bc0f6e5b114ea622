/*
 * Gives typed access to the verification step screen's sixteen child views under a
 * ConstraintLayout root. These are email and phone inputs with their layouts, a pin view, an OTP
 * error line, a status icon and comment, primary and resend buttons, a title, subtitle and
 * toolbar, and three guidelines. Both inflate overloads create the layout detached, optionally add
 * it to a parent, and pass the new root to bind. bind looks up every id in a fixed order and
 * returns a holder only when all are present; otherwise it throws naming the first missing id.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSFlaggedInputLayout;
import com.ixrevan.sns.core.widget.SNSH1TextView;
import com.ixrevan.sns.core.widget.SNSImageView;
import com.ixrevan.sns.core.widget.SNSLinkButton;
import com.ixrevan.sns.core.widget.SNSPrimaryButton;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;
import com.ixrevan.sns.core.widget.SNSTextInputEditText;
import com.ixrevan.sns.core.widget.SNSTextInputLayout;
import com.ixrevan.sns.core.widget.SNSToolbarView;
import com.ixrevan.sns.core.widget.pincode.SNSPinView;

public final class VerificationStepBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot can return it without a cast. bind performs the single
   * cast from View.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The email field is two lookups: the layout wrapper under sns_email and the edit text under
   * sns_email_id. The two are held separately.
   */
  @NonNull
  public final SNSTextInputLayout emailLayout;

  @NonNull
  public final SNSTextInputEditText emailInput;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final SNSSubtitle2TextView otpError;

  /**
   * Mirrors the email pair: a flagged input layout under sns_phone and its edit text under
   * sns_phone_id.
   */
  @NonNull
  public final SNSFlaggedInputLayout phoneLayout;

  @NonNull
  public final SNSTextInputEditText phoneInput;

  @NonNull
  public final SNSPinView pinView;

  @NonNull
  public final SNSPrimaryButton primaryButton;

  @NonNull
  public final SNSLinkButton resendButton;

  @NonNull
  public final SNSSubtitle2TextView statusComment;

  @NonNull
  public final SNSImageView statusIcon;

  @NonNull
  public final SNSSubtitle2TextView subtitle;

  @NonNull
  public final SNSH1TextView title;

  @NonNull
  public final SNSToolbarView toolbar;

  public VerificationStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull SNSTextInputLayout emailLayout, @NonNull SNSTextInputEditText emailInput,
      @NonNull Guideline guidelineCenter, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull SNSSubtitle2TextView otpError,
      @NonNull SNSFlaggedInputLayout phoneLayout, @NonNull SNSTextInputEditText phoneInput,
      @NonNull SNSPinView pinView, @NonNull SNSPrimaryButton primaryButton,
      @NonNull SNSLinkButton resendButton, @NonNull SNSSubtitle2TextView statusComment,
      @NonNull SNSImageView statusIcon, @NonNull SNSSubtitle2TextView subtitle,
      @NonNull SNSH1TextView title, @NonNull SNSToolbarView toolbar) {
    this.rootView = rootView;
    this.emailLayout = emailLayout;
    this.emailInput = emailInput;
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.otpError = otpError;
    this.phoneLayout = phoneLayout;
    this.phoneInput = phoneInput;
    this.pinView = pinView;
    this.primaryButton = primaryButton;
    this.resendButton = resendButton;
    this.statusComment = statusComment;
    this.statusIcon = statusIcon;
    this.subtitle = subtitle;
    this.title = title;
    this.toolbar = toolbar;
  }

  /**
   * Covariant override of ViewBinding.getRoot that returns the ConstraintLayout type directly.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout gets no parent-derived layout params and the returned root is
   * not attached anywhere.
   */
  @NonNull
  public static VerificationStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerificationStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new root rather than the parent,
    // and that root is what gets bound. When parent is non-null, it only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.sns_fragment_verification_step, parent, false);
    // Attaching is a separate step. With attachToParent true and a null parent, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerificationStepBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    // id is set before each lookup, so a break leaves it holding the failing id. For example, if
    // both the pin view and the toolbar are absent, only sns_pin_code is reported because it is
    // checked first.
    missingId: {
      id = R.id.sns_email;
      SNSTextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.sns_email_id;
      SNSTextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.sns_guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.sns_guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.sns_guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.sns_otp_error;
      SNSSubtitle2TextView otpError = ViewBindings.findChildViewById(rootView, id);
      if (otpError == null) {
        break missingId;
      }

      id = R.id.sns_phone;
      SNSFlaggedInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.sns_phone_id;
      SNSTextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.sns_pin_code;
      SNSPinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.sns_primary_button;
      SNSPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.sns_resend_verification_code;
      SNSLinkButton resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.sns_status_comment;
      SNSSubtitle2TextView statusComment = ViewBindings.findChildViewById(rootView, id);
      if (statusComment == null) {
        break missingId;
      }

      id = R.id.sns_status_icon;
      SNSImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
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

      id = R.id.sns_toolbar;
      SNSToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout. It runs only
      // after every child lookup has succeeded, so a missing child is always reported first.
      return new VerificationStepBinding((ConstraintLayout) rootView, emailLayout, emailInput,
          guidelineCenter, guidelineEnd, guidelineStart, otpError, phoneLayout, phoneInput,
          pinView, primaryButton, resendButton, statusComment, statusIcon, subtitle, title,
          toolbar);
    }
    // Builds the error text from the resource name of the failing id, so the message names the
    // view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
