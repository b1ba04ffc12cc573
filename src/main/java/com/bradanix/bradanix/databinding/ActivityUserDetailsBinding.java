/*
 * Gives callers typed references to every required view in the activity_user_details layout, so
 * they do no lookups of their own. inflate builds the tree from a LayoutInflater and hands its
 * root to bind. bind finds each child by id, wraps nine sections in TwoLabelsVerticallyBinding
 * objects, and passes the results to the private constructor. Once built, an instance does not
 * change: its fields point into the view tree, and getRoot returns the top RelativeLayout. If any
 * required child is absent, bind throws rather than returning a partly filled holder.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.tableViewViews.CustomHeaderView;
import com.bradanix.bradanix.customViews.textViews.HeadlineH1TextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusLeftTextView;
import com.bradanix.bradanix.customViews.textViews.TextTextView;

public final class ActivityUserDetailsBinding implements ViewBinding {
  /**
   * The layout's top view, reached only through getRoot; bind fills it by casting the view it was
   * given to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextTextView aboutYourself;

  @NonNull
  public final CustomHeaderView aboutYourselfLabel;

  /**
   * This field holds a nested binding, not a view. TwoLabelsVerticallyBinding.bind builds it over
   * the view found under this id, and that section's own children are reached through it.
   */
  @NonNull
  public final TwoLabelsVerticallyBinding alternativePhone;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView callTo;

  @NonNull
  public final TwoLabelsVerticallyBinding companyTitle;

  @NonNull
  public final TwoLabelsVerticallyBinding country;

  @NonNull
  public final TwoLabelsVerticallyBinding email;

  @NonNull
  public final ImageView emailTo;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final ImageView message;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final HeadlineH1TextView name;

  @NonNull
  public final HeadlineH1TextView personalQuote;

  @NonNull
  public final CustomHeaderView personalQuoteLabel;

  @NonNull
  public final TwoLabelsVerticallyBinding phone;

  @NonNull
  public final TwoLabelsVerticallyBinding reference;

  @NonNull
  public final TwoLabelsVerticallyBinding specialities;

  @NonNull
  public final TextStatusLeftTextView title;

  @NonNull
  public final TwoLabelsVerticallyBinding units;

  @NonNull
  public final TwoLabelsVerticallyBinding userTypes;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor just stores the references.
   */
  private ActivityUserDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextTextView aboutYourself, @NonNull CustomHeaderView aboutYourselfLabel,
      @NonNull TwoLabelsVerticallyBinding alternativePhone, @NonNull ImageView avatar,
      @NonNull ImageView callTo, @NonNull TwoLabelsVerticallyBinding companyTitle,
      @NonNull TwoLabelsVerticallyBinding country, @NonNull TwoLabelsVerticallyBinding email,
      @NonNull ImageView emailTo, @NonNull LinearLayout imageLayout, @NonNull ImageView message,
      @NonNull LinearLayout messageLayout, @NonNull HeadlineH1TextView name,
      @NonNull HeadlineH1TextView personalQuote,
      @NonNull CustomHeaderView personalQuoteLabel,
      @NonNull TwoLabelsVerticallyBinding phone, @NonNull TwoLabelsVerticallyBinding reference,
      @NonNull TwoLabelsVerticallyBinding specialities, @NonNull TextStatusLeftTextView title,
      @NonNull TwoLabelsVerticallyBinding units, @NonNull TwoLabelsVerticallyBinding userTypes) {
    this.rootView = rootView;
    this.aboutYourself = aboutYourself;
    this.aboutYourselfLabel = aboutYourselfLabel;
    this.alternativePhone = alternativePhone;
    this.avatar = avatar;
    this.callTo = callTo;
    this.companyTitle = companyTitle;
    this.country = country;
    this.email = email;
    this.emailTo = emailTo;
    this.imageLayout = imageLayout;
    this.message = message;
    this.messageLayout = messageLayout;
    this.name = name;
    this.personalQuote = personalQuote;
    this.personalQuoteLabel = personalQuoteLabel;
    this.phone = phone;
    this.reference = reference;
    this.specialities = specialities;
    this.title = title;
    this.units = units;
    this.userTypes = userTypes;
  }

  /**
   * Meets the ViewBinding contract with the narrower RelativeLayout return type, so callers need
   * no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation with no parent, so the root gets no layout parameters from a container
   * until someone adds it to one.
   */
  @NonNull
  public static ActivityUserDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only to build matching layout parameters, and it
    // returns the layout's own top view rather than parent. Attaching is then done explicitly
    // below.
    View root = inflater.inflate(R.layout.activity_user_details, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes any view whose tree holds the layout. Lookups run in a fixed order, and the first
   * missing id ends the scan, so only that one is reported. Example: if both avatar and title are
   * absent, the message names avatar because its check comes first.
   */
  @NonNull
  public static ActivityUserDetailsBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      // id is reassigned before every lookup, so after a break it still holds the id that failed.
      id = R.id.aboutYourself;
      TextTextView aboutYourself = rootView.findViewById(id);
      if (aboutYourself == null) {
        break missingId;
      }

      id = R.id.aboutYourselfLabel;
      CustomHeaderView aboutYourselfLabel = rootView.findViewById(id);
      if (aboutYourselfLabel == null) {
        break missingId;
      }

      id = R.id.alternativePhone;
      // Fetched as a plain View because only the nested binding needs the concrete type; it is
      // wrapped right after the null check.
      View alternativePhone = rootView.findViewById(id);
      if (alternativePhone == null) {
        break missingId;
      }
      // Any checking of this section's own children is left to TwoLabelsVerticallyBinding.bind.
      TwoLabelsVerticallyBinding binding_alternativePhone = TwoLabelsVerticallyBinding.bind(alternativePhone);

      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.callTo;
      ImageView callTo = rootView.findViewById(id);
      if (callTo == null) {
        break missingId;
      }

      id = R.id.companyTitle;
      View companyTitle = rootView.findViewById(id);
      if (companyTitle == null) {
        break missingId;
      }
      TwoLabelsVerticallyBinding binding_companyTitle = TwoLabelsVerticallyBinding.bind(companyTitle);

      id = R.id.country;
      View country = rootView.findViewById(id);
      if (country == null) {
        break missingId;
      }
      TwoLabelsVerticallyBinding binding_country = TwoLabelsVerticallyBinding.bind(country);

      id = R.id.email;
      View email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }
      TwoLabelsVerticallyBinding binding_email = TwoLabelsVerticallyBinding.bind(email);

      id = R.id.emailTo;
      ImageView emailTo = rootView.findViewById(id);
      if (emailTo == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      LinearLayout imageLayout = rootView.findViewById(id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.message;
      ImageView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageLayout;
      LinearLayout messageLayout = rootView.findViewById(id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.name;
      HeadlineH1TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.personalQuote;
      HeadlineH1TextView personalQuote = rootView.findViewById(id);
      if (personalQuote == null) {
        break missingId;
      }

      id = R.id.personalQuoteLabel;
      CustomHeaderView personalQuoteLabel = rootView.findViewById(id);
      if (personalQuoteLabel == null) {
        break missingId;
      }

      id = R.id.phone;
      View phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }
      TwoLabelsVerticallyBinding binding_phone = TwoLabelsVerticallyBinding.bind(phone);

      id = R.id.reference;
      View reference = rootView.findViewById(id);
      if (reference == null) {
        break missingId;
      }
      TwoLabelsVerticallyBinding binding_reference = TwoLabelsVerticallyBinding.bind(reference);

      id = R.id.specialities;
      View specialities = rootView.findViewById(id);
      if (specialities == null) {
        break missingId;
      }
      TwoLabelsVerticallyBinding binding_specialities = TwoLabelsVerticallyBinding.bind(specialities);

      id = R.id.title;
      TextStatusLeftTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.units;
      View units = rootView.findViewById(id);
      if (units == null) {
        break missingId;
      }
      TwoLabelsVerticallyBinding binding_units = TwoLabelsVerticallyBinding.bind(units);

      id = R.id.userTypes;
      View userTypes = rootView.findViewById(id);
      if (userTypes == null) {
        break missingId;
      }
      TwoLabelsVerticallyBinding binding_userTypes = TwoLabelsVerticallyBinding.bind(userTypes);

      // The cast assumes the bound view is a RelativeLayout. A root of another type fails here
      // with ClassCastException, even though every lookup succeeded.
      return new ActivityUserDetailsBinding((RelativeLayout) rootView, aboutYourself,
          aboutYourselfLabel, binding_alternativePhone, avatar, callTo, binding_companyTitle,
          binding_country, binding_email, emailTo, imageLayout, message, messageLayout, name,
          personalQuote, personalQuoteLabel, binding_phone, binding_reference, binding_specialities,
          title, binding_units, binding_userTypes);
    }
    // Reached only through a break. getResourceName turns the int id into its full name, in
    // package:id/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
