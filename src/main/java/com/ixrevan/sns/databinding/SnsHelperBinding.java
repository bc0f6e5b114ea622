package com.ixrevan.sns.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the helper panel (layout sns_helper) included in the document picker; it holds
 * only its root.
 */
public final class SnsHelperBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SnsHelperBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnsHelperBinding bind(@NonNull View rootView) {
    return new SnsHelperBinding((FrameLayout) rootView);
  }
}
