/*
 * Binds the agreements screen's thirteen required child views to final fields. These are the
 * consent checkbox and its text, three icon-and-title benefit rows, a check group, a divider, a
 * footer, a title and a subtitle. inflate adds the layout's views into the given parent and hands
 * that parent to bind. bind looks each id up in a fixed order and either returns a fully populated
 * holder or throws naming the first missing id. bind calls the constructor only after every lookup
 * has returned a view, so a binding obtained through bind or inflate has no null fields.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSH1TextView;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;
import com.ixrevan.sns.core.widget.SNSTextView;

public final class SumsubIdStateAgreementsBinding implements ViewBinding {
  /**
   * This is the same object as the parent given to inflate. It is typed View because the layout
   * contributes children into it rather than a root of its own.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatCheckBox userConsentCheckbox;

  @NonNull
  public final ConstraintLayout checkGroup;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final SNSTextView footer;

  @NonNull
  public final SNSSubtitle2TextView subtitle;

  /**
   * The three benefit rows are held as parallel icon and title fields that share a suffix
   * (Instantly, Optionally, Securely). bind resolves all three icons before any of the titles.
   */
  @NonNull
  public final ImageView benefitIconInstantly;

  @NonNull
  public final ImageView benefitIconOptionally;

  @NonNull
  public final ImageView benefitIconSecurely;

  @NonNull
  public final SNSSubtitle2TextView benefitTitleInstantly;

  @NonNull
  public final SNSSubtitle2TextView benefitTitleOptionally;

  @NonNull
  public final SNSSubtitle2TextView benefitTitleSecurely;

  @NonNull
  public final SNSTextView userConsentText;

  @NonNull
  public final SNSH1TextView title;

  /**
   * Stores the references as given, with no checks of its own. Going through bind is what
   * guarantees each argument was actually found.
   */
  public SumsubIdStateAgreementsBinding(@NonNull View rootView,
      @NonNull AppCompatCheckBox userConsentCheckbox, @NonNull ConstraintLayout checkGroup,
      @NonNull MaterialDivider divider, @NonNull SNSTextView footer,
      @NonNull SNSSubtitle2TextView subtitle, @NonNull ImageView benefitIconInstantly,
      @NonNull ImageView benefitIconOptionally, @NonNull ImageView benefitIconSecurely,
      @NonNull SNSSubtitle2TextView benefitTitleInstantly,
      @NonNull SNSSubtitle2TextView benefitTitleOptionally,
      @NonNull SNSSubtitle2TextView benefitTitleSecurely, @NonNull SNSTextView userConsentText,
      @NonNull SNSH1TextView title) {
    this.rootView = rootView;
    this.userConsentCheckbox = userConsentCheckbox;
    this.checkGroup = checkGroup;
    this.divider = divider;
    this.footer = footer;
    this.subtitle = subtitle;
    this.benefitIconInstantly = benefitIconInstantly;
    this.benefitIconOptionally = benefitIconOptionally;
    this.benefitIconSecurely = benefitIconSecurely;
    this.benefitTitleInstantly = benefitTitleInstantly;
    this.benefitTitleOptionally = benefitTitleOptionally;
    this.benefitTitleSecurely = benefitTitleSecurely;
    this.userConsentText = userConsentText;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SumsubIdStateAgreementsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // inflate always attaches to parent, so a null parent cannot work. It fails at once with the
    // parameter name as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this LayoutInflater overload attaches the inflated views to parent,
    // which then serves as the binding's root.
    inflater.inflate(R.layout.sns_sumsubid_state_agreements, parent);
    return bind(parent);
  }

  @NonNull
  public static SumsubIdStateAgreementsBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    // Each lookup assigns id before searching, so when a break leaves the block, id still holds
    // the id that failed. Lookups run in the order written here. For example, if both footer and
    // title are missing, only sns_footer is reported because it is checked first.
    missingId: {
      id = R.id.sns_checkbox_user_consent;
      AppCompatCheckBox userConsentCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (userConsentCheckbox == null) {
        break missingId;
      }

      id = R.id.sns_checkgroup;
      ConstraintLayout checkGroup = ViewBindings.findChildViewById(rootView, id);
      if (checkGroup == null) {
        break missingId;
      }

      id = R.id.sns_divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.sns_footer;
      SNSTextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.sns_subtitle;
      SNSSubtitle2TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.sns_sumsubid_benefit_icon_instantly;
      ImageView benefitIconInstantly = ViewBindings.findChildViewById(rootView, id);
      if (benefitIconInstantly == null) {
        break missingId;
      }

      id = R.id.sns_sumsubid_benefit_icon_optionally;
      ImageView benefitIconOptionally = ViewBindings.findChildViewById(rootView, id);
      if (benefitIconOptionally == null) {
        break missingId;
      }

      id = R.id.sns_sumsubid_benefit_icon_securely;
      ImageView benefitIconSecurely = ViewBindings.findChildViewById(rootView, id);
      if (benefitIconSecurely == null) {
        break missingId;
      }

      id = R.id.sns_sumsubid_benefit_title_instantly;
      SNSSubtitle2TextView benefitTitleInstantly = ViewBindings.findChildViewById(rootView, id);
      if (benefitTitleInstantly == null) {
        break missingId;
      }

      id = R.id.sns_sumsubid_benefit_title_optionally;
      SNSSubtitle2TextView benefitTitleOptionally = ViewBindings.findChildViewById(rootView, id);
      if (benefitTitleOptionally == null) {
        break missingId;
      }

      id = R.id.sns_sumsubid_benefit_title_securely;
      SNSSubtitle2TextView benefitTitleSecurely = ViewBindings.findChildViewById(rootView, id);
      if (benefitTitleSecurely == null) {
        break missingId;
      }

      id = R.id.sns_text_user_consent;
      SNSTextView userConsentText = ViewBindings.findChildViewById(rootView, id);
      if (userConsentText == null) {
        break missingId;
      }

      id = R.id.sns_title;
      SNSH1TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null views.
      return new SumsubIdStateAgreementsBinding(rootView, userConsentCheckbox, checkGroup, divider,
          footer, subtitle, benefitIconInstantly, benefitIconOptionally, benefitIconSecurely,
          benefitTitleInstantly, benefitTitleOptionally, benefitTitleSecurely, userConsentText,
          title);
    }
    // getResourceName converts the failing numeric id into its full resource name, for example one
    // ending in sns_divider when the divider is absent. It throws Resources.NotFoundException if
    // the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
