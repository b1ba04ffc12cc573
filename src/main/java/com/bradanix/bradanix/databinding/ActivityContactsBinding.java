/*
 * Binds the activity_contacts layout into a holder with five views, two of them wrapped in their
 * own binding classes. bind walks the ids in a fixed order, stops at the first one findViewById
 * cannot resolve, and reports that id by name in a NullPointerException. inflate only creates the
 * tree and then delegates to bind. Every field is final and set once in the private constructor,
 * so a holder always carries every view.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.CustomViewPager;
import com.bradanix.bradanix.stab.SlidingTabLayout;

public final class ActivityContactsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Holds the binding built from the included view with id contactsSearchLayout, not the raw
     * view; that view's children are reached through this object.
     */
    @NonNull
    public final SearchActionBarNewsBinding contactsSearchLayout;

    @NonNull
    public final ImageButtonActionBarBinding layout;

    @NonNull
    public final SlidingTabLayout slidingTabs;

    @NonNull
    public final View spacer;

    @NonNull
    public final CustomViewPager viewpager;

    private ActivityContactsBinding(@NonNull RelativeLayout rootView,
            @NonNull SearchActionBarNewsBinding contactsSearchLayout,
            @NonNull ImageButtonActionBarBinding layout, @NonNull SlidingTabLayout slidingTabs,
            @NonNull View spacer, @NonNull CustomViewPager viewpager) {
        this.rootView = rootView;
        this.contactsSearchLayout = contactsSearchLayout;
        this.layout = layout;
        this.slidingTabs = slidingTabs;
        this.spacer = spacer;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_contacts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContactsBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so after a break it still names the view that was
        // missing. For example, if both sliding_tabs and viewpager are absent, only sliding_tabs
        // is reported because it is checked first.
        int id;
        missingId: {
            id = R.id.contactsSearchLayout;
            View contactsSearchLayout = rootView.findViewById(id);
            if (contactsSearchLayout == null) {
                break missingId;
            }
            // The included view is wrapped only after its null check, so a missing include is
            // reported under this layout's own id.
            SearchActionBarNewsBinding binding_contactsSearchLayout = SearchActionBarNewsBinding.bind(contactsSearchLayout);

            id = R.id.layout;
            View layout = rootView.findViewById(id);
            if (layout == null) {
                break missingId;
            }
            ImageButtonActionBarBinding binding_layout = ImageButtonActionBarBinding.bind(layout);

            id = R.id.sliding_tabs;
            SlidingTabLayout slidingTabs = rootView.findViewById(id);
            if (slidingTabs == null) {
                break missingId;
            }

            id = R.id.spacer;
            View spacer = rootView.findViewById(id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.viewpager;
            CustomViewPager viewpager = rootView.findViewById(id);
            if (viewpager == null) {
                break missingId;
            }

            return new ActivityContactsBinding((RelativeLayout) rootView, binding_contactsSearchLayout,
                    binding_layout, slidingTabs, spacer, viewpager);
        }
        // getResourceName turns the numeric id into its full resource name for the message. The
        // local String reuses the label's name, which Java keeps in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
