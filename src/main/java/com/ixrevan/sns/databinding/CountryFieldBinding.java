/*
 * Binds the applicant-data country field layout, whose views are inflated straight into a
 * caller-supplied parent rather than under a root of their own. inflate adds the layout's children
 * to that parent and then runs bind on the parent itself. bind requires an editor, its flagged
 * layout, an example text and a label, and throws a NullPointerException naming the first one
 * missing.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSFlaggedInputLayout;
import com.ixrevan.sns.core.widget.SNSSubtitle1TextView;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;
import com.ixrevan.sns.core.widget.SNSTextInputEditText;

public final class CountryFieldBinding implements ViewBinding {
  /**
   * This is the parent handed to inflate or bind, not a view owned by this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final SNSTextInputEditText editor;

  @NonNull
  public final SNSFlaggedInputLayout editorLayout;

  @NonNull
  public final SNSSubtitle2TextView example;

  @NonNull
  public final SNSSubtitle1TextView label;

  public CountryFieldBinding(@NonNull View rootView, @NonNull SNSTextInputEditText editor,
      @NonNull SNSFlaggedInputLayout editorLayout, @NonNull SNSSubtitle2TextView example,
      @NonNull SNSSubtitle1TextView label) {
    this.rootView = rootView;
    this.editor = editor;
    this.editorLayout = editorLayout;
    this.example = example;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop Java callers from passing null. This check fails early with the
    // message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated children directly to
    // parent. No separate root is returned, so the parent is what gets bound.
    inflater.inflate(R.layout.sns_layout_applicant_data_country_field, parent);
    // Lookups run against the parent, so it must not already contain other views with the same IDs
    // for the references to point at this field's views.
    return bind(parent);
  }

  @NonNull
  public static CountryFieldBinding bind(@NonNull View rootView) {
    // id tracks the ID being checked, so the error names the first of sns_editor,
    // sns_editor_layout, sns_example and sns_label that is absent, in that order.
    int id;
    missingId: {
      id = R.id.sns_editor;
      SNSTextInputEditText editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.sns_editor_layout;
      SNSFlaggedInputLayout editorLayout = ViewBindings.findChildViewById(rootView, id);
      if (editorLayout == null) {
        break missingId;
      }

      id = R.id.sns_example;
      SNSSubtitle2TextView example = ViewBindings.findChildViewById(rootView, id);
      if (example == null) {
        break missingId;
      }

      id = R.id.sns_label;
      SNSSubtitle1TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new CountryFieldBinding(rootView, editor, editorLayout, example, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
