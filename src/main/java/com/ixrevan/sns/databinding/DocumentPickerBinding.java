/*
 * Binds the views of the sns_fragment_document_picker layout to typed final fields, so callers
 * reach them without their own findViewById calls. Either inflate overload builds the layout and
 * hands its root to bind. bind looks up every required child by id in a fixed order, stops at the
 * first one not found, and throws a NullPointerException that names that id. Only when every
 * lookup succeeds does it call the constructor with all the views, the root cast to
 * CoordinatorLayout, and a nested SnsHelperBinding built from the sns_helper child.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSCameraBackgroundView;
import com.ixrevan.sns.core.widget.SNSDocBoundsCheckResultView;
import com.ixrevan.sns.core.widget.SNSPrimaryButton;
import com.ixrevan.sns.core.widget.SNSProgressBarView;
import com.ixrevan.sns.core.widget.SNSProgressView;
import com.ixrevan.sns.core.widget.SNSSegmentedToggleView;
import com.ixrevan.sns.core.widget.SNSSubtitle1TextView;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;
import com.ixrevan.sns.core.widget.SNSTextView;
import com.ixrevan.sns.core.widget.SNSToolbarViewInverse;
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.SNSFrameViewWithBackground;

/**
 * Holds one final reference per required view. The public constructor checks nothing, so bind is
 * the path that ensures every reference came from the same inflated root.
 */
public final class DocumentPickerBinding implements ViewBinding {
  /**
   * The layout root. When built by bind, this is the same object as coordinatorLayout, because
   * bind passes rootView_ for both.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout photoMadeIndicator;

  @NonNull
  public final FrameLayout autoManualContainer;

  @NonNull
  public final SNSSegmentedToggleView autoManualSwitch;

  @NonNull
  public final SNSSubtitle2TextView autocaptureHint;

  @NonNull
  public final FrameLayout autocaptureHintContainer;

  @NonNull
  public final SNSSubtitle2TextView autocaptureHintOld;

  /**
   * A ConstraintLayout Barrier is a virtual helper that places itself at the outer edge of the
   * views it references. It draws nothing itself.
   */
  @NonNull
  public final Barrier barrierSwitch;

  @NonNull
  public final ImageView button;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final SNSCameraBackgroundView cameraBackground;

  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final ConstraintLayout cameraPreviewContainer;

  /**
   * Holds the same instance as rootView whenever the binding comes from bind.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final View darkOverlay;

  @NonNull
  public final LinearLayout debugInfo;

  @NonNull
  public final LinearLayout debugInfoRight;

  @NonNull
  public final SNSTextView docBoundsConfidence;

  @NonNull
  public final SNSDocBoundsCheckResultView docDetectionResult;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final FrameLayout framePopupHintContainer;

  @NonNull
  public final SNSFrameViewWithBackground frameWithBackground;

  @NonNull
  public final ImageView gallery;

  @NonNull
  public final SNSTextView goodPhotoConfidence;

  /**
   * Holds the nested binding returned by SnsHelperBinding.bind for the sns_helper view, not the
   * view itself.
   */
  @NonNull
  public final SnsHelperBinding helper;

  @NonNull
  public final ImageView info;

  @NonNull
  public final SNSProgressView pickerProgress;

  @NonNull
  public final FrameLayout popupHintContainerBackground;

  @NonNull
  public final FrameLayout primaryButton;

  @NonNull
  public final SNSProgressBarView primaryButtonProgress;

  @NonNull
  public final SNSPrimaryButton saveFrame;

  @NonNull
  public final SNSToolbarViewInverse toolbar;

  @NonNull
  public final SNSSubtitle1TextView toolbarTitle;

  @NonNull
  public final SNSTextView text1;

  @NonNull
  public final SNSTextView text2;

  @NonNull
  public final SNSTextView text3;

  /**
   * Assigns each argument to its matching field and validates nothing. bind, the only caller in
   * this class, passes views only after each one has passed its null check.
   */
  public DocumentPickerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout photoMadeIndicator,
      @NonNull FrameLayout autoManualContainer, @NonNull SNSSegmentedToggleView autoManualSwitch,
      @NonNull SNSSubtitle2TextView autocaptureHint,
      @NonNull FrameLayout autocaptureHintContainer,
      @NonNull SNSSubtitle2TextView autocaptureHintOld, @NonNull Barrier barrierSwitch,
      @NonNull ImageView button, @NonNull LinearLayout buttonsContainer,
      @NonNull SNSCameraBackgroundView cameraBackground, @NonNull PreviewView cameraPreview,
      @NonNull ConstraintLayout cameraPreviewContainer,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull View darkOverlay,
      @NonNull LinearLayout debugInfo, @NonNull LinearLayout debugInfoRight,
      @NonNull SNSTextView docBoundsConfidence,
      @NonNull SNSDocBoundsCheckResultView docDetectionResult,
      @NonNull FrameLayout frameContainer, @NonNull FrameLayout framePopupHintContainer,
      @NonNull SNSFrameViewWithBackground frameWithBackground, @NonNull ImageView gallery,
      @NonNull SNSTextView goodPhotoConfidence, @NonNull SnsHelperBinding helper,
      @NonNull ImageView info, @NonNull SNSProgressView pickerProgress,
      @NonNull FrameLayout popupHintContainerBackground, @NonNull FrameLayout primaryButton,
      @NonNull SNSProgressBarView primaryButtonProgress, @NonNull SNSPrimaryButton saveFrame,
      @NonNull SNSToolbarViewInverse toolbar, @NonNull SNSSubtitle1TextView toolbarTitle,
      @NonNull SNSTextView text1, @NonNull SNSTextView text2, @NonNull SNSTextView text3) {
    this.rootView = rootView;
    this.photoMadeIndicator = photoMadeIndicator;
    this.autoManualContainer = autoManualContainer;
    this.autoManualSwitch = autoManualSwitch;
    this.autocaptureHint = autocaptureHint;
    this.autocaptureHintContainer = autocaptureHintContainer;
    this.autocaptureHintOld = autocaptureHintOld;
    this.barrierSwitch = barrierSwitch;
    this.button = button;
    this.buttonsContainer = buttonsContainer;
    this.cameraBackground = cameraBackground;
    this.cameraPreview = cameraPreview;
    this.cameraPreviewContainer = cameraPreviewContainer;
    this.coordinatorLayout = coordinatorLayout;
    this.darkOverlay = darkOverlay;
    this.debugInfo = debugInfo;
    this.debugInfoRight = debugInfoRight;
    this.docBoundsConfidence = docBoundsConfidence;
    this.docDetectionResult = docDetectionResult;
    this.frameContainer = frameContainer;
    this.framePopupHintContainer = framePopupHintContainer;
    this.frameWithBackground = frameWithBackground;
    this.gallery = gallery;
    this.goodPhotoConfidence = goodPhotoConfidence;
    this.helper = helper;
    this.info = info;
    this.pickerProgress = pickerProgress;
    this.popupHintContainerBackground = popupHintContainerBackground;
    this.primaryButton = primaryButton;
    this.primaryButtonProgress = primaryButtonProgress;
    this.saveFrame = saveFrame;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  /**
   * Satisfies ViewBinding.getRoot with the covariant CoordinatorLayout type, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The layout root therefore gets no LayoutParams
   * from a parent, and the caller adds getRoot() to a hierarchy to show it.
   */
  @NonNull
  public static DocumentPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater build the root's LayoutParams from
    // the parent's type while the view stays detached. Attachment, if requested, happens on the
    // next lines.
    View root = inflater.inflate(R.layout.sns_fragment_document_picker, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment. So when attachToParent is true and a view is missing, the
    // root is already added to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any already-inflated root, not only one made by inflate. rootView must be a
   * CoordinatorLayout, or the cast partway through throws ClassCastException.
   */
  @NonNull
  public static DocumentPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block to the error path below, and the
    // block's only normal exit is the return. Reaching the code after the block therefore means id
    // holds the id that was not found. For example, if sns_gallery is absent, the earlier lookups
    // succeed, id is set to R.id.sns_gallery, the null check breaks, and the message names
    // sns_gallery.
    missingId: {
      id = R.id.photo_made_indicator;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
      // returns null when nothing matches; each null check below tests that result.
      FrameLayout photoMadeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (photoMadeIndicator == null) {
        break missingId;
      }

      id = R.id.sns_auto_manual;
      FrameLayout autoManualContainer = ViewBindings.findChildViewById(rootView, id);
      if (autoManualContainer == null) {
        break missingId;
      }

      id = R.id.sns_auto_manual_switch;
      SNSSegmentedToggleView autoManualSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoManualSwitch == null) {
        break missingId;
      }

      id = R.id.sns_autocapture_hint;
      SNSSubtitle2TextView autocaptureHint = ViewBindings.findChildViewById(rootView, id);
      if (autocaptureHint == null) {
        break missingId;
      }

      id = R.id.sns_autocapture_hint_container;
      FrameLayout autocaptureHintContainer = ViewBindings.findChildViewById(rootView, id);
      if (autocaptureHintContainer == null) {
        break missingId;
      }

      id = R.id.sns_autocapture_hint_old;
      SNSSubtitle2TextView autocaptureHintOld = ViewBindings.findChildViewById(rootView, id);
      if (autocaptureHintOld == null) {
        break missingId;
      }

      id = R.id.sns_barrier_switch;
      Barrier barrierSwitch = ViewBindings.findChildViewById(rootView, id);
      if (barrierSwitch == null) {
        break missingId;
      }

      id = R.id.sns_button;
      ImageView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.sns_buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.sns_camera_background;
      SNSCameraBackgroundView cameraBackground = ViewBindings.findChildViewById(rootView, id);
      if (cameraBackground == null) {
        break missingId;
      }

      id = R.id.sns_camera_preview;
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.sns_camera_preview_container;
      ConstraintLayout cameraPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewContainer == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a CoordinatorLayout throws
      // ClassCastException only after the first twelve lookups succeed, so a missing view among
      // those twelve is reported first.
      CoordinatorLayout rootView_ = (CoordinatorLayout) rootView;

      id = R.id.sns_dark_overlay;
      View darkOverlay = ViewBindings.findChildViewById(rootView, id);
      if (darkOverlay == null) {
        break missingId;
      }

      id = R.id.sns_debug_info;
      LinearLayout debugInfo = ViewBindings.findChildViewById(rootView, id);
      if (debugInfo == null) {
        break missingId;
      }

      id = R.id.sns_debug_info_right;
      LinearLayout debugInfoRight = ViewBindings.findChildViewById(rootView, id);
      if (debugInfoRight == null) {
        break missingId;
      }

      id = R.id.sns_doc_bounds_confidence;
      SNSTextView docBoundsConfidence = ViewBindings.findChildViewById(rootView, id);
      if (docBoundsConfidence == null) {
        break missingId;
      }

      id = R.id.sns_doc_detection_result;
      SNSDocBoundsCheckResultView docDetectionResult = ViewBindings.findChildViewById(rootView, id);
      if (docDetectionResult == null) {
        break missingId;
      }

      id = R.id.sns_frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.sns_frame_popup_hint_container;
      FrameLayout framePopupHintContainer = ViewBindings.findChildViewById(rootView, id);
      if (framePopupHintContainer == null) {
        break missingId;
      }

      id = R.id.sns_frame_with_background;
      SNSFrameViewWithBackground frameWithBackground = ViewBindings.findChildViewById(rootView, id);
      if (frameWithBackground == null) {
        break missingId;
      }

      id = R.id.sns_gallery;
      ImageView gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.sns_good_photo_confidence;
      SNSTextView goodPhotoConfidence = ViewBindings.findChildViewById(rootView, id);
      if (goodPhotoConfidence == null) {
        break missingId;
      }

      id = R.id.sns_helper;
      // Looked up as a plain View because its typed binding is built from it on the next step.
      View helper = ViewBindings.findChildViewById(rootView, id);
      if (helper == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. If it throws, that surfaces ahead of
      // any later missing view of this layout.
      SnsHelperBinding binding_helper = SnsHelperBinding.bind(helper);

      id = R.id.sns_info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.sns_picker_progress;
      SNSProgressView pickerProgress = ViewBindings.findChildViewById(rootView, id);
      if (pickerProgress == null) {
        break missingId;
      }

      id = R.id.sns_popup_hint_container_background;
      FrameLayout popupHintContainerBackground = ViewBindings.findChildViewById(rootView, id);
      if (popupHintContainerBackground == null) {
        break missingId;
      }

      id = R.id.sns_primary_button;
      FrameLayout primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.sns_primary_button_progress;
      SNSProgressBarView primaryButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (primaryButtonProgress == null) {
        break missingId;
      }

      id = R.id.sns_save_frame;
      SNSPrimaryButton saveFrame = ViewBindings.findChildViewById(rootView, id);
      if (saveFrame == null) {
        break missingId;
      }

      id = R.id.sns_toolbar;
      SNSToolbarViewInverse toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.sns_toolbar_title;
      SNSSubtitle1TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.text1;
      SNSTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      SNSTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      SNSTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      // rootView_ fills both the rootView and coordinatorLayout parameters. binding_helper goes
      // where the constructor expects the nested helper binding.
      return new DocumentPickerBinding(rootView_, photoMadeIndicator, autoManualContainer,
          autoManualSwitch, autocaptureHint, autocaptureHintContainer, autocaptureHintOld,
          barrierSwitch, button, buttonsContainer, cameraBackground, cameraPreview,
          cameraPreviewContainer, rootView_, darkOverlay, debugInfo, debugInfoRight,
          docBoundsConfidence, docDetectionResult, frameContainer, framePopupHintContainer,
          frameWithBackground, gallery, goodPhotoConfidence, binding_helper, info, pickerProgress,
          popupHintContainerBackground, primaryButton, primaryButtonProgress, saveFrame, toolbar,
          toolbarTitle, text1, text2, text3);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry, so a missing toolbar yields a message ending in id/sns_toolbar.
    // getResourceName itself throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // A failed lookup ends in an exception, not a null result, because bind is annotated @NonNull
    // and has no partial binding to return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
