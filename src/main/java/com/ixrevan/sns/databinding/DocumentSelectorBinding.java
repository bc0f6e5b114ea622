/*
 * Binds the sns_fragment_document_selector layout's views to typed final fields. inflate builds
 * the layout and passes the root to bind. bind finds ten required children by id in order and
 * throws a NullPointerException naming the first absent one. If all are found, it casts the root
 * to SNSBackgroundConstraintLayout and builds the binding.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSBackgroundConstraintLayout;
import com.ixrevan.sns.core.widget.SNSCaptionTextView;
import com.ixrevan.sns.core.widget.SNSCountrySelectorView;
import com.ixrevan.sns.core.widget.SNSH2TextView;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;
import com.ixrevan.sns.core.widget.SNSToolbarView;

public final class DocumentSelectorBinding implements ViewBinding {
  @NonNull
  public final SNSBackgroundConstraintLayout rootView;

  /**
   * Filled from the id sns_container, not from an id that matches the field name.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final SNSCountrySelectorView countrySelector;

  @NonNull
  public final SNSH2TextView countryTitle;

  @NonNull
  public final SNSSubtitle2TextView documentsEmpty;

  @NonNull
  public final SNSH2TextView documentsTitle;

  @NonNull
  public final SNSCaptionTextView footer;

  /**
   * Guideline is a ConstraintLayout helper that other views are constrained to. It is never drawn.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final LinearLayout list;

  @NonNull
  public final SNSToolbarView toolbar;

  /**
   * Stores the arguments one to one with no checks. bind passes only views that have passed its
   * null checks.
   */
  public DocumentSelectorBinding(@NonNull SNSBackgroundConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull SNSCountrySelectorView countrySelector, @NonNull SNSH2TextView countryTitle,
      @NonNull SNSSubtitle2TextView documentsEmpty, @NonNull SNSH2TextView documentsTitle,
      @NonNull SNSCaptionTextView footer, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull LinearLayout list,
      @NonNull SNSToolbarView toolbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.countrySelector = countrySelector;
    this.countryTitle = countryTitle;
    this.documentsEmpty = documentsEmpty;
    this.documentsTitle = documentsTitle;
    this.footer = footer;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.list = list;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SNSBackgroundConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, no LayoutParams are made for the root and nothing is attached. The caller
   * adds getRoot() to a hierarchy.
   */
  @NonNull
  public static DocumentSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's LayoutParams here. Attachment is decided on
    // the next line.
    View root = inflater.inflate(R.layout.sns_fragment_document_selector, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be an SNSBackgroundConstraintLayout with all ten ids among its descendants.
   */
  @NonNull
  public static DocumentSelectorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves this block with id set to the failing lookup. For example, if sns_footer is
    // missing, the first five lookups succeed, id ends as R.id.sns_footer, and the message names
    // sns_footer.
    missingId: {
      id = R.id.sns_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.sns_country_selector;
      SNSCountrySelectorView countrySelector = ViewBindings.findChildViewById(rootView, id);
      if (countrySelector == null) {
        break missingId;
      }

      id = R.id.sns_country_title;
      SNSH2TextView countryTitle = ViewBindings.findChildViewById(rootView, id);
      if (countryTitle == null) {
        break missingId;
      }

      id = R.id.sns_documents_empty;
      SNSSubtitle2TextView documentsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (documentsEmpty == null) {
        break missingId;
      }

      id = R.id.sns_documents_title;
      SNSH2TextView documentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (documentsTitle == null) {
        break missingId;
      }

      id = R.id.sns_footer;
      SNSCaptionTextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.sns_guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.sns_guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.sns_list;
      LinearLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.sns_toolbar;
      SNSToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast happens only here, after all ten lookups. A missing child is therefore
      // always reported before a root of the wrong type throws ClassCastException.
      return new DocumentSelectorBinding((SNSBackgroundConstraintLayout) rootView,
          fragmentContainer, countrySelector, countryTitle, documentsEmpty, documentsTitle, footer,
          guidelineEnd, guidelineStart, list, toolbar);
    }
    // Turns the failing id into its package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
