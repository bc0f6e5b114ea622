/*
 * Binds the video identification screen, a FrameLayout root holding its child views. These are
 * local and remote video views, a camera switch, a timer, a title, a toolbar, a progress bar, a
 * warning message, a photo frame and indicator, and two bottom sheets. Each bottom sheet is found
 * as a container view and passed to that sheet's own binding class, so callers reach its views
 * through a nested binding. inflate creates the layout unattached, optionally adds it to the
 * parent, and hands it to bind. bind checks all ids in order, throwing with the name of the first
 * one missing.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSCaptionTextView;
import com.ixrevan.sns.core.widget.SNSProgressBarView;
import com.ixrevan.sns.core.widget.SNSRecorderTextView;
import com.ixrevan.sns.core.widget.SNSToolbarViewInverse;
import com.ixrevan.sns.core.widget.SNSWarningView;
import com.twilio.video.VideoTextureView;
import com.twilio.video.VideoView;

public final class VideoIdentBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout only after all children have been found.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout aboveBottomSheetContainer;

  @NonNull
  public final CoordinatorLayout bottomContainer;

  @NonNull
  public final ConstraintLayout localVideoSection;

  /**
   * Typed as the video library's VideoView, whereas remoteVideoView is a VideoTextureView. The two
   * video fields are of different types.
   */
  @NonNull
  public final VideoView localVideoView;

  @NonNull
  public final SNSWarningView message;

  /**
   * A nested binding rather than a view. Its root is the view found under the
   * phone_verification_bottom_sheet id.
   */
  @NonNull
  public final PhoneVerificationBottomSheetBinding phoneVerificationBottomSheet;

  @NonNull
  public final FrameLayout photoFrame;

  @NonNull
  public final FrameLayout photoMadeIndicator;

  @NonNull
  public final MaterialCardView remoteVideo;

  @NonNull
  public final VideoTextureView remoteVideoView;

  @NonNull
  public final SNSProgressBarView progressBar;

  @NonNull
  public final SNSToolbarViewInverse toolbar;

  /**
   * The second nested binding, typed as VideoIdentBottomSheetBinding. It is built from the view
   * found under sns_web_view_bottom_sheet.
   */
  @NonNull
  public final VideoIdentBottomSheetBinding webViewBottomSheet;

  @NonNull
  public final ImageView switchCamera;

  @NonNull
  public final SNSRecorderTextView timer;

  @NonNull
  public final SNSCaptionTextView title;

  /**
   * Takes the two sheets as bindings, not views, so any code that constructs an instance directly
   * must bind those sheets first.
   */
  public VideoIdentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout aboveBottomSheetContainer, @NonNull CoordinatorLayout bottomContainer,
      @NonNull ConstraintLayout localVideoSection, @NonNull VideoView localVideoView,
      @NonNull SNSWarningView message,
      @NonNull PhoneVerificationBottomSheetBinding phoneVerificationBottomSheet,
      @NonNull FrameLayout photoFrame, @NonNull FrameLayout photoMadeIndicator,
      @NonNull MaterialCardView remoteVideo, @NonNull VideoTextureView remoteVideoView,
      @NonNull SNSProgressBarView progressBar, @NonNull SNSToolbarViewInverse toolbar,
      @NonNull VideoIdentBottomSheetBinding webViewBottomSheet, @NonNull ImageView switchCamera,
      @NonNull SNSRecorderTextView timer, @NonNull SNSCaptionTextView title) {
    this.rootView = rootView;
    this.aboveBottomSheetContainer = aboveBottomSheetContainer;
    this.bottomContainer = bottomContainer;
    this.localVideoSection = localVideoSection;
    this.localVideoView = localVideoView;
    this.message = message;
    this.phoneVerificationBottomSheet = phoneVerificationBottomSheet;
    this.photoFrame = photoFrame;
    this.photoMadeIndicator = photoMadeIndicator;
    this.remoteVideo = remoteVideo;
    this.remoteVideoView = remoteVideoView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webViewBottomSheet = webViewBottomSheet;
    this.switchCamera = switchCamera;
    this.timer = timer;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoIdentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoIdentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that inflate returns the FrameLayout root itself for bind.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.sns_fragment_video_ident, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoIdentBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    // Every lookup sets id first, so a break leaves the failing id in place. Order decides what is
    // reported: for example, if both photo_frame and timer are missing, photo_frame is named.
    missingId: {
      id = R.id.above_bottom_sheet_container;
      FrameLayout aboveBottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboveBottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      CoordinatorLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.local_video_section;
      ConstraintLayout localVideoSection = ViewBindings.findChildViewById(rootView, id);
      if (localVideoSection == null) {
        break missingId;
      }

      id = R.id.local_video_view;
      VideoView localVideoView = ViewBindings.findChildViewById(rootView, id);
      if (localVideoView == null) {
        break missingId;
      }

      id = R.id.message;
      SNSWarningView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.phone_verification_bottom_sheet;
      // Found as a plain View because only its binding is kept. The null check has to come before
      // the nested bind so that bind receives a real view.
      View phoneVerificationBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (phoneVerificationBottomSheet == null) {
        break missingId;
      }
      // The nested binding is built as soon as its container is found, before later ids are
      // checked. If a later id turns out to be missing, the exception is thrown and this binding
      // is discarded.
      PhoneVerificationBottomSheetBinding binding_phoneVerificationBottomSheet = PhoneVerificationBottomSheetBinding.bind(phoneVerificationBottomSheet);

      id = R.id.photo_frame;
      FrameLayout photoFrame = ViewBindings.findChildViewById(rootView, id);
      if (photoFrame == null) {
        break missingId;
      }

      id = R.id.photo_made_indicator;
      FrameLayout photoMadeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (photoMadeIndicator == null) {
        break missingId;
      }

      id = R.id.remote_video;
      MaterialCardView remoteVideo = ViewBindings.findChildViewById(rootView, id);
      if (remoteVideo == null) {
        break missingId;
      }

      id = R.id.remote_video_view;
      VideoTextureView remoteVideoView = ViewBindings.findChildViewById(rootView, id);
      if (remoteVideoView == null) {
        break missingId;
      }

      id = R.id.sns_progress_bar;
      SNSProgressBarView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sns_toolbar;
      SNSToolbarViewInverse toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.sns_web_view_bottom_sheet;
      // Follows the same pattern as the phone sheet: find the container as a View, then bind its
      // contents with the sheet's binding class.
      View webViewBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (webViewBottomSheet == null) {
        break missingId;
      }
      VideoIdentBottomSheetBinding binding_webViewBottomSheet = VideoIdentBottomSheetBinding.bind(webViewBottomSheet);

      id = R.id.switchCamera;
      ImageView switchCamera = ViewBindings.findChildViewById(rootView, id);
      if (switchCamera == null) {
        break missingId;
      }

      id = R.id.timer;
      SNSRecorderTextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.title;
      SNSCaptionTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // At this point all children and both nested bindings exist. The cast to FrameLayout is the
      // last step that can fail.
      return new VideoIdentBinding((FrameLayout) rootView, aboveBottomSheetContainer,
          bottomContainer, localVideoSection, localVideoView, message,
          binding_phoneVerificationBottomSheet, photoFrame, photoMadeIndicator, remoteVideo,
          remoteVideoView, progressBar, toolbar, binding_webViewBottomSheet, switchCamera, timer,
          title);
    }
    // Resolves the failing id to its resource name for the message, for example one ending in
    // remote_video_view if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
