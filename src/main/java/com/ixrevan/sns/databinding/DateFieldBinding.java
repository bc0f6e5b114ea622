/*
 * Binds the applicant-data date field layout, whose views are inflated directly into a
 * caller-supplied parent. The parent then becomes the binding's root. inflate attaches the views
 * and passes the parent to bind. bind requires a date input, an example text and a label, and
 * throws a NullPointerException naming the first missing ID.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSDateInputLayout;
import com.ixrevan.sns.core.widget.SNSSubtitle1TextView;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;

public final class DateFieldBinding implements ViewBinding {
  /**
   * The container the field was inflated into, not a root created by this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final SNSDateInputLayout dateInput;

  @NonNull
  public final SNSSubtitle2TextView example;

  @NonNull
  public final SNSSubtitle1TextView label;

  public DateFieldBinding(@NonNull View rootView, @NonNull SNSDateInputLayout dateInput,
      @NonNull SNSSubtitle2TextView example, @NonNull SNSSubtitle1TextView label) {
    this.rootView = rootView;
    this.dateInput = dateInput;
    this.example = example;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DateFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against null from callers that ignore the annotation, failing with the message
    // "parent" before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a non-null parent to the two-argument inflate attaches the views to it immediately,
    // which is why bind receives parent.
    inflater.inflate(R.layout.sns_layout_applicant_data_date_field, parent);
    return bind(parent);
  }

  @NonNull
  public static DateFieldBinding bind(@NonNull View rootView) {
    // Checked in the order sns_data_date, sns_example, sns_label. If both sns_data_date and
    // sns_label are absent, only sns_data_date is reported.
    int id;
    missingId: {
      id = R.id.sns_data_date;
      SNSDateInputLayout dateInput = ViewBindings.findChildViewById(rootView, id);
      if (dateInput == null) {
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

      // No cast is needed because the root type here is plain View.
      return new DateFieldBinding(rootView, dateInput, example, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
