/*
 * Binds a bottom-sheet layout merged into a caller's parent, exposing a NestedScrollView, a
 * secondary button, a bottom-sheet handle, a progress bar, a text view and a warning view. inflate
 * attaches the layout to the required parent and hands the parent to bind as root. bind resolves
 * the six children by id and throws naming the first one absent.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSBottomSheetHandleView;
import com.ixrevan.sns.core.widget.SNSProgressBarView;
import com.ixrevan.sns.core.widget.SNSSecondaryButton;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;
import com.ixrevan.sns.core.widget.SNSWarningView;

public final class EsignBottomSheetBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Found by R.id.bottom_sheet_scroll, the only id in this binding without the sns_ prefix.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SNSSecondaryButton button;

  /**
   * Resolved from R.id.sns_divider, not from an id named after the handle.
   */
  @NonNull
  public final SNSBottomSheetHandleView handle;

  @NonNull
  public final SNSProgressBarView progressBar;

  /**
   * Resolved from R.id.sns_title, so renaming that id in the layout breaks this field.
   */
  @NonNull
  public final SNSSubtitle2TextView subtitle;

  @NonNull
  public final SNSWarningView warning;

  public EsignBottomSheetBinding(@NonNull View rootView,
      @NonNull NestedScrollView scrollView, @NonNull SNSSecondaryButton button,
      @NonNull SNSBottomSheetHandleView handle, @NonNull SNSProgressBarView progressBar,
      @NonNull SNSSubtitle2TextView subtitle, @NonNull SNSWarningView warning) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.button = button;
    this.handle = handle;
    this.progressBar = progressBar;
    this.subtitle = subtitle;
    this.warning = warning;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EsignBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A parent is required because the children are merged into it and it becomes rootView.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.sns_esign_bottom_sheet, parent);
    return bind(parent);
  }

  @NonNull
  public static EsignBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is scroll view, button, handle, progress bar, subtitle, warning. For
    // instance, if sns_divider and sns_warning are both absent, the break happens at sns_divider,
    // and that is the id reported.
    missingId: {
      id = R.id.bottom_sheet_scroll;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sns_button;
      SNSSecondaryButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.sns_divider;
      SNSBottomSheetHandleView handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.sns_esign_bottom_progress_bar;
      SNSProgressBarView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sns_title;
      SNSSubtitle2TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.sns_warning;
      SNSWarningView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      return new EsignBottomSheetBinding(rootView, scrollView, button, handle, progressBar,
          subtitle, warning);
    }
    // Only reached after a break, so id names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
