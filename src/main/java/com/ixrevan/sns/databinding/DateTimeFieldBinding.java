/*
 * Binds the applicant-data date-and-time field layout by inflating its views straight into a
 * supplied parent and treating that parent as the root. inflate attaches the views and calls bind
 * on the parent. bind insists on a date-time input, an example text and a label, and throws a
 * NullPointerException naming the first absent ID.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSDateTimeInputLayout;
import com.ixrevan.sns.core.widget.SNSSubtitle1TextView;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;

public final class DateTimeFieldBinding implements ViewBinding {
  /**
   * Holds the parent the field was inflated into; the layout has no root of its own here.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final SNSDateTimeInputLayout dateTimeInput;

  @NonNull
  public final SNSSubtitle2TextView example;

  @NonNull
  public final SNSSubtitle1TextView label;

  public DateTimeFieldBinding(@NonNull View rootView,
      @NonNull SNSDateTimeInputLayout dateTimeInput, @NonNull SNSSubtitle2TextView example,
      @NonNull SNSSubtitle1TextView label) {
    this.rootView = rootView;
    this.dateTimeInput = dateTimeInput;
    this.example = example;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DateTimeFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with the message "parent", since inflating and binding both
    // need it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches directly to parent because the two-argument inflate with a non-null root adds the
    // views to it; bind therefore works on parent.
    inflater.inflate(R.layout.sns_layout_applicant_data_date_time_field, parent);
    return bind(parent);
  }

  @NonNull
  public static DateTimeFieldBinding bind(@NonNull View rootView) {
    // Lookups go sns_data_datetime, sns_example, sns_label. The last ID assigned before a break is
    // the one named in the exception.
    int id;
    missingId: {
      id = R.id.sns_data_datetime;
      SNSDateTimeInputLayout dateTimeInput = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeInput == null) {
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

      return new DateTimeFieldBinding(rootView, dateTimeInput, example, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
