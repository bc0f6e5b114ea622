/*
 * Binds a bottom-sheet layout merged into a caller's parent, exposing the sheet view and its
 * content ConstraintLayout. inflate attaches the layout to the required parent and passes that
 * parent to bind. bind finds both views beneath it or throws naming the one that is missing.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSBottomSheetView;

public final class CommonBottomSheetBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final SNSBottomSheetView bottomSheet;

  @NonNull
  public final ConstraintLayout content;

  public CommonBottomSheetBinding(@NonNull View rootView,
      @NonNull SNSBottomSheetView bottomSheet, @NonNull ConstraintLayout content) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.content = content;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The parent becomes rootView after the layout's children are added to it, so it cannot be
    // null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.sns_layout_common_bottom_sheet, parent);
    return bind(parent);
  }

  @NonNull
  public static CommonBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // bottomSheet is checked before content; whichever lookup fails first leaves its id in id for
    // the exception message.
    missingId: {
      id = R.id.sns_bottom_sheet;
      SNSBottomSheetView bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.sns_content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      return new CommonBottomSheetBinding(rootView, bottomSheet, content);
    }
    // Reached only through a break, so id is the id of a view that findChildViewById did not
    // return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
