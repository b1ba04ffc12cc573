/*
 * Wraps the tab_bar_item layout in one holder with typed references to five tabs, chat, events,
 * groups, menu and news, each made of a RelativeLayout tab container, an ImageButton and a badge
 * text view. inflate builds the tree under an optional parent and passes its root to bind. bind
 * looks up all fifteen ids tab by tab and throws at the first one that is absent, so a binding
 * only exists when every tab is complete. The LinearLayout root is exposed twice, through getRoot
 * and as tabBar.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.EqualWidthHeightTextView;

/**
 * Each tab contributes three fields with the same shape (badge, image, tab), so any code that
 * treats the tabs alike has to touch five parallel sets of fields.
 */
public final class TabBarItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The badge fields use EqualWidthHeightTextView and the image fields use ImageButton; bind
     * casts each lookup to these classes, so a layout that uses another class for one of these ids
     * fails with ClassCastException.
     */
    @NonNull
    public final EqualWidthHeightTextView chatBadge;

    @NonNull
    public final ImageButton chatImage;

    @NonNull
    public final RelativeLayout chatTab;

    @NonNull
    public final EqualWidthHeightTextView eventsBadge;

    @NonNull
    public final ImageButton eventsImage;

    @NonNull
    public final RelativeLayout eventsTab;

    @NonNull
    public final EqualWidthHeightTextView groupsBadge;

    @NonNull
    public final ImageButton groupsImage;

    @NonNull
    public final RelativeLayout groupsTab;

    @NonNull
    public final EqualWidthHeightTextView menuBadge;

    @NonNull
    public final ImageButton menuImage;

    @NonNull
    public final RelativeLayout menuTab;

    @NonNull
    public final EqualWidthHeightTextView newsBadge;

    @NonNull
    public final ImageButton newsImage;

    @NonNull
    public final RelativeLayout newsTab;

    /**
     * tabBar is the root itself, not a child, and it is assigned from the same cast as rootView in
     * bind.
     */
    @NonNull
    public final LinearLayout tabBar;

    /**
     * The parameter order matches the order of the lookups in bind: for each tab, badge, then
     * image, then container, with tabBar last.
     */
    private TabBarItemBinding(@NonNull LinearLayout rootView,
            @NonNull EqualWidthHeightTextView chatBadge, @NonNull ImageButton chatImage,
            @NonNull RelativeLayout chatTab, @NonNull EqualWidthHeightTextView eventsBadge,
            @NonNull ImageButton eventsImage, @NonNull RelativeLayout eventsTab,
            @NonNull EqualWidthHeightTextView groupsBadge, @NonNull ImageButton groupsImage,
            @NonNull RelativeLayout groupsTab, @NonNull EqualWidthHeightTextView menuBadge,
            @NonNull ImageButton menuImage, @NonNull RelativeLayout menuTab,
            @NonNull EqualWidthHeightTextView newsBadge, @NonNull ImageButton newsImage,
            @NonNull RelativeLayout newsTab, @NonNull LinearLayout tabBar) {
        this.rootView = rootView;
        this.chatBadge = chatBadge;
        this.chatImage = chatImage;
        this.chatTab = chatTab;
        this.eventsBadge = eventsBadge;
        this.eventsImage = eventsImage;
        this.eventsTab = eventsTab;
        this.groupsBadge = groupsBadge;
        this.groupsImage = groupsImage;
        this.groupsTab = groupsTab;
        this.menuBadge = menuBadge;
        this.menuImage = menuImage;
        this.menuTab = menuTab;
        this.newsBadge = newsBadge;
        this.newsImage = newsImage;
        this.newsTab = newsTab;
        this.tabBar = tabBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabBarItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false: the returned root is detached and has no layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabBarItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the tab bar's LinearLayout
        // and not the parent; the parent, if given, supplies layout params only.
        View root = inflater.inflate(R.layout.tab_bar_item, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException from addView.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabBarItemBinding bind(@NonNull View rootView) {
        // id is set before each of the fifteen lookups, so the exception below always names the
        // view whose lookup returned null.
        int id;
        // A break from any lookup skips the remaining ones and goes straight to the throw, so at
        // most one missing id is reported per call, even if several views are absent.
        missingId: {
            // Lookups go tab by tab in the order chat, events, groups, menu, news; if both
            // chatBadge and newsTab were missing, only chatBadge would be reported.
            id = R.id.chatBadge;
            // findViewById searches the whole tree under rootView, so each badge only has to exist
            // somewhere inside the tab bar, not inside its own tab container.
            EqualWidthHeightTextView chatBadge = rootView.findViewById(id);
            if (chatBadge == null) {
                break missingId;
            }

            id = R.id.chatImage;
            ImageButton chatImage = rootView.findViewById(id);
            if (chatImage == null) {
                break missingId;
            }

            id = R.id.chatTab;
            RelativeLayout chatTab = rootView.findViewById(id);
            if (chatTab == null) {
                break missingId;
            }

            id = R.id.eventsBadge;
            EqualWidthHeightTextView eventsBadge = rootView.findViewById(id);
            if (eventsBadge == null) {
                break missingId;
            }

            id = R.id.eventsImage;
            ImageButton eventsImage = rootView.findViewById(id);
            if (eventsImage == null) {
                break missingId;
            }

            id = R.id.eventsTab;
            RelativeLayout eventsTab = rootView.findViewById(id);
            if (eventsTab == null) {
                break missingId;
            }

            id = R.id.groupsBadge;
            EqualWidthHeightTextView groupsBadge = rootView.findViewById(id);
            if (groupsBadge == null) {
                break missingId;
            }

            id = R.id.groupsImage;
            ImageButton groupsImage = rootView.findViewById(id);
            if (groupsImage == null) {
                break missingId;
            }

            id = R.id.groupsTab;
            RelativeLayout groupsTab = rootView.findViewById(id);
            if (groupsTab == null) {
                break missingId;
            }

            id = R.id.menuBadge;
            EqualWidthHeightTextView menuBadge = rootView.findViewById(id);
            if (menuBadge == null) {
                break missingId;
            }

            id = R.id.menuImage;
            ImageButton menuImage = rootView.findViewById(id);
            if (menuImage == null) {
                break missingId;
            }

            id = R.id.menuTab;
            RelativeLayout menuTab = rootView.findViewById(id);
            if (menuTab == null) {
                break missingId;
            }

            id = R.id.newsBadge;
            EqualWidthHeightTextView newsBadge = rootView.findViewById(id);
            if (newsBadge == null) {
                break missingId;
            }

            id = R.id.newsImage;
            ImageButton newsImage = rootView.findViewById(id);
            if (newsImage == null) {
                break missingId;
            }

            // newsTab is the last id searched; reaching the cast below means all fifteen views
            // were found.
            id = R.id.newsTab;
            RelativeLayout newsTab = rootView.findViewById(id);
            if (newsTab == null) {
                break missingId;
            }

            // The root is cast rather than searched for; a root that is not a LinearLayout throws
            // ClassCastException here after all the lookups have passed.
            LinearLayout tabBar = (LinearLayout) rootView;

            // rootView and tabBar receive the same object, so getRoot() == tabBar holds for every
            // binding.
            return new TabBarItemBinding((LinearLayout) rootView, chatBadge, chatImage, chatTab,
                    eventsBadge, eventsImage, eventsTab, groupsBadge, groupsImage, groupsTab,
                    menuBadge, menuImage, menuTab, newsBadge, newsImage, newsTab, tabBar);
        }
        // The only failure path for the fifteen lookups; getResourceName turns the numeric id into
        // its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
