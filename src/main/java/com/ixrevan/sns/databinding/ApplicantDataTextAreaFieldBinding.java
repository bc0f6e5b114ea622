/*
 * Exposes the four views of a text-area field layout (editor, its input layout, an example line
 * and a label) as typed fields. inflate attaches the layout's children to the given parent and
 * binds that parent as root. bind resolves each child by id, stops at the first one that is absent
 * and throws with its resource name.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSSubtitle1TextView;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;
import com.ixrevan.sns.core.widget.SNSTextInputEditText;
import com.ixrevan.sns.core.widget.SNSTextInputLayout;

public final class ApplicantDataTextAreaFieldBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final SNSTextInputEditText editor;

  @NonNull
  public final SNSTextInputLayout editorLayout;

  @NonNull
  public final SNSSubtitle2TextView example;

  @NonNull
  public final SNSSubtitle1TextView label;

  public ApplicantDataTextAreaFieldBinding(@NonNull View rootView,
      @NonNull SNSTextInputEditText editor, @NonNull SNSTextInputLayout editorLayout,
      @NonNull SNSSubtitle2TextView example, @NonNull SNSSubtitle1TextView label) {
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
  public static ApplicantDataTextAreaFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent is refused because the parent both receives the inflated children and becomes
    // rootView.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so its return value is not needed; the children
    // are then found by searching under parent.
    inflater.inflate(R.layout.sns_layout_applicant_data_text_area_field, parent);
    return bind(parent);
  }

  @NonNull
  public static ApplicantDataTextAreaFieldBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order (editor, editorLayout, example, label) decides which id is reported: if
    // example and label are both missing, the message names sns_example, because id still holds
    // that id when the break happens.
    missingId: {
      id = R.id.sns_editor;
      SNSTextInputEditText editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.sns_editor_layout;
      SNSTextInputLayout editorLayout = ViewBindings.findChildViewById(rootView, id);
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

      return new ApplicantDataTextAreaFieldBinding(rootView, editor, editorLayout, example, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
