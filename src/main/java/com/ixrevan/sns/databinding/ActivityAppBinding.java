/*
 * Inflates or wraps the sns_activity_app layout and keeps typed references to its background root,
 * its fragment container and its progress view. Both inflate overloads end in bind, which looks up
 * each required child by ID. If any child is missing, bind throws a NullPointerException naming
 * it, so a returned binding never holds a null view.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSBackgroundView;
import com.ixrevan.sns.core.widget.SNSProgressView;

public final class ActivityAppBinding implements ViewBinding {
  @NonNull
  public final SNSBackgroundView rootView;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final SNSProgressView progress;

  public ActivityAppBinding(@NonNull SNSBackgroundView rootView,
      @NonNull FragmentContainerView container, @NonNull SNSProgressView progress) {
    this.rootView = rootView;
    this.container = container;
    this.progress = progress;
  }

  @Override
  @NonNull
  public SNSBackgroundView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach set to false lets the parent shape the root's layout
    // params while attachment stays with the caller. When attachToParent is true, parent must be
    // non-null for addView to work.
    View root = inflater.inflate(R.layout.sns_activity_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppBinding bind(@NonNull View rootView) {
    // id always holds the last ID tried. If sns_progress is absent, the break leaves id as
    // R.id.sns_progress and the message ends with that ID's full resource name.
    int id;
    missingId: {
      id = R.id.sns_container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.sns_progress;
      SNSProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a root that is not an SNSBackgroundView surfaces as
      // a ClassCastException only once both children were found.
      return new ActivityAppBinding((SNSBackgroundView) rootView, container, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
