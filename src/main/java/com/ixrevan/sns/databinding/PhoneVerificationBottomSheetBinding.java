/*
 * Inflates or wraps the video-ident phone verification bottom sheet and exposes its root sheet and
 * the frame that hosts the verification content. The inflate overloads delegate to bind. bind
 * casts the root and then requires a single child, throwing a NullPointerException with its
 * resource name if that child is absent.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSBottomSheetView;

public final class PhoneVerificationBottomSheetBinding implements ViewBinding {
  @NonNull
  public final SNSBottomSheetView rootView;

  /**
   * Same object as rootView, filled from the cast root rather than a lookup.
   */
  @NonNull
  public final SNSBottomSheetView bottomSheet;

  /**
   * Looked up by phone_verification_fragment, an ID without the sns_ prefix used elsewhere.
   */
  @NonNull
  public final FrameLayout phoneVerificationFragment;

  public PhoneVerificationBottomSheetBinding(@NonNull SNSBottomSheetView rootView,
      @NonNull SNSBottomSheetView bottomSheet, @NonNull FrameLayout phoneVerificationFragment) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.phoneVerificationFragment = phoneVerificationFragment;
  }

  @Override
  @NonNull
  public SNSBottomSheetView getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneVerificationBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneVerificationBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here; attachment happens only through the addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sns_video_ident_phone_verification_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneVerificationBottomSheetBinding bind(@NonNull View rootView) {
      // The cast comes first, so a root that is not an SNSBottomSheetView fails with
      // ClassCastException before the child lookup.
      SNSBottomSheetView bottomSheet = (SNSBottomSheetView) rootView;

      int id = R.id.phone_verification_fragment;
      FrameLayout phoneVerificationFragment = ViewBindings.findChildViewById(rootView, id);
      // With only one required child, the error is raised inline instead of through a labelled
      // block.
      if (phoneVerificationFragment == null) {
          String missingId = rootView.getResources().getResourceName(id);
          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }

      // The root is passed for both rootView and bottomSheet.
      return new PhoneVerificationBottomSheetBinding(bottomSheet, bottomSheet, phoneVerificationFragment);
  }
}
