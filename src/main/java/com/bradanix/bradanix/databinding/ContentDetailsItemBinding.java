/*
 * Gives typed, ready-made references to the views of the content_details_item layout, so callers
 * do not have to search the hierarchy themselves. The inflate overloads build the hierarchy from
 * that layout and pass its root to bind, and bind can also be called on a hierarchy inflated
 * elsewhere. bind looks up each required child by resource id. Only when every lookup has
 * succeeded does it pass the root and all children to the private constructor, which stores them
 * in final fields. A missing id, a child of the wrong class, or a root that is not a LinearLayout
 * makes bind throw, so a partly filled binding is never returned.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.ThreeImagesView;
import com.bradanix.bradanix.customViews.textViews.AvatarTextView;
import com.bradanix.bradanix.customViews.textViews.ButtonTextView;
import com.bradanix.bradanix.customViews.textViews.HeadlineFeedHeaderTextView;
import com.bradanix.bradanix.customViews.textViews.TextContentLabels;
import com.bradanix.bradanix.customViews.textViews.TextStatusDateTimeTextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusLeftTextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusSmall;
import com.bradanix.bradanix.customViews.textViews.TextStatusSmallLeftTextView;
import com.bradanix.bradanix.customViews.textViews.TextTextView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Implements the ViewBinding contract, whose one required method is getRoot. Every field is final
 * and set only in the constructor, so an instance stays tied to the single hierarchy it was bound
 * to. After the layout is inflated again, a new binding must be made through inflate or bind,
 * because an old one keeps pointing at the old views.
 */
public final class ContentDetailsItemBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as LinearLayout. It is
     * the very view handed to bind, cast once before construction, and not a copy or a wrapper.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field refers to the same view object that sits in the bound hierarchy, so
     * setting text, visibility or a listener through it changes that hierarchy directly. The field
     * itself cannot be reassigned; only the state of the view it points to can change.
     */
    @NonNull
    public final Button acceptButton;

    /**
     * Declared as plain TextView, while many neighbouring fields use custom text view classes. The
     * declared type must match, or be a supertype of, the class the layout puts under this id.
     * bind assigns the lookup result to a variable of this type, and a mismatch fails there with
     * ClassCastException.
     */
    @NonNull
    public final TextView acceptReminder;

    @NonNull
    public final ShapeableImageView acceptedCheckIcon;

    /**
     * avatar is an ImageView, not a ShapeableImageView like the icons around it, so any ImageView
     * subclass placed under this id in the layout still binds. Narrowing the type here would
     * require the layout to use that narrower class.
     */
    @NonNull
    public final ImageView avatar;

    /**
     * bookmarkButton is typed as RelativeLayout, not Button, so only ViewGroup and View methods
     * are reachable through it. The bookmark text and icon are reached through their own fields,
     * not through this one.
     */
    @NonNull
    public final RelativeLayout bookmarkButton;

    @NonNull
    public final ButtonTextView bookmarkText;

    @NonNull
    public final LinearLayout buttonsLayout;

    @NonNull
    public final ShapeableImageView commentIcon;

    @NonNull
    public final TextStatusSmallLeftTextView comments;

    @NonNull
    public final LinearLayout commentsLayout;

    @NonNull
    public final ShapeableImageView confirmIcon;

    @NonNull
    public final RelativeLayout confirmLayout;

    @NonNull
    public final TextStatusSmallLeftTextView confirmations;

    @NonNull
    public final LinearLayout confirmationsLayout;

    @NonNull
    public final TextTextView contentBody;

    @NonNull
    public final LinearLayout contentFiles;

    @NonNull
    public final ThreeImagesView contentImage;

    @NonNull
    public final RelativeLayout contentImageLayout;

    @NonNull
    public final HeadlineFeedHeaderTextView contentTitle;

    /**
     * Typed as bare View, so whatever class the layout uses for this id passes the lookup, and
     * only View methods such as setVisibility are available through the field. participantsDivider
     * and participantsDividerBottom follow the same rule.
     */
    @NonNull
    public final View dateAndLocationDivider;

    @NonNull
    public final TextStatusSmallLeftTextView dateLabel;

    @NonNull
    public final TextStatusDateTimeTextView dateTime;

    @NonNull
    public final Button declineButton;

    @NonNull
    public final ShapeableImageView declinedCheckIcon;

    @NonNull
    public final TextContentLabels draftLabel;

    @NonNull
    public final TextStatusSmall eventDate;

    @NonNull
    public final RelativeLayout eventLayout;

    /**
     * The person views come in five numbered slots, first through fifth, and each slot has three
     * fields: an image, a confirmation image and a RelativeLayout. bind requires every view of all
     * five slots. A layout with fewer slots therefore cannot be bound unless the matching fields
     * and lookups are removed as well.
     */
    @NonNull
    public final ShapeableImageView fifthImagePerson;

    @NonNull
    public final ShapeableImageView fifthImagePersonConfirmation;

    @NonNull
    public final RelativeLayout fifthImagePersonLayout;

    @NonNull
    public final ShapeableImageView firstImagePerson;

    @NonNull
    public final ShapeableImageView firstImagePersonConfirmation;

    @NonNull
    public final RelativeLayout firstImagePersonLayout;

    @NonNull
    public final ShapeableImageView fourthImagePerson;

    @NonNull
    public final ShapeableImageView fourthImagePersonConfirmation;

    @NonNull
    public final RelativeLayout fourthImagePersonLayout;

    /**
     * The layout id behind this field is icon_bookmark, not iconBookmark, and icon_like likewise
     * backs iconLike. Renaming either id in the layout means changing the lookup in bind, because
     * the field name does not follow the id.
     */
    @NonNull
    public final ImageView iconBookmark;

    @NonNull
    public final ImageView iconLike;

    /**
     * iconPlay is the only ImageButton among the fields. Like every other field, it is non-null
     * after binding whether or not the view is currently visible, because bind checks that the
     * view is present in the tree, not that it is shown.
     */
    @NonNull
    public final ImageButton iconPlay;

    @NonNull
    public final TextContentLabels importantLabel;

    @NonNull
    public final RelativeLayout likeButton;

    @NonNull
    public final ShapeableImageView likeIcon;

    @NonNull
    public final ButtonTextView likeText;

    @NonNull
    public final TextStatusSmallLeftTextView likes;

    @NonNull
    public final LinearLayout likesLayout;

    @NonNull
    public final TextStatusSmall location;

    @NonNull
    public final TextStatusSmallLeftTextView locationLabel;

    @NonNull
    public final RelativeLayout markedAcceptedLayout;

    @NonNull
    public final RelativeLayout markedDeclinedLayout;

    @NonNull
    public final LinearLayout markedReadLayout;

    /**
     * name is an AvatarTextView, a class distinct from the other custom text views here. Its
     * lookup in bind fails with ClassCastException if the layout places a different class under
     * this id.
     */
    @NonNull
    public final AvatarTextView name;

    @NonNull
    public final TextContentLabels newLabel;

    @NonNull
    public final TextView participantsCounterTextView;

    @NonNull
    public final View participantsDivider;

    @NonNull
    public final View participantsDividerBottom;

    @NonNull
    public final LinearLayout participantsLayout;

    @NonNull
    public final RelativeLayout participationLayout;

    @NonNull
    public final RelativeLayout readLayout;

    @NonNull
    public final Button readThisButton;

    @NonNull
    public final TextView rejectReminder;

    @NonNull
    public final TextStatusSmall repeat;

    @NonNull
    public final TextContentLabels scheduleLabel;

    @NonNull
    public final ShapeableImageView secondImagePerson;

    @NonNull
    public final ShapeableImageView secondImagePersonConfirmation;

    @NonNull
    public final RelativeLayout secondImagePersonLayout;

    @NonNull
    public final TextView seeAllText;

    @NonNull
    public final TextStatusSmallLeftTextView seenBy;

    @NonNull
    public final LinearLayout statsLayout;

    @NonNull
    public final ShapeableImageView thirdImagePerson;

    @NonNull
    public final ShapeableImageView thirdImagePersonConfirmation;

    @NonNull
    public final RelativeLayout thirdImagePersonLayout;

    /**
     * title and contentTitle are separate views with separate ids and separate classes,
     * TextStatusLeftTextView and HeadlineFeedHeaderTextView. Code that sets one leaves the other
     * untouched.
     */
    @NonNull
    public final TextStatusLeftTextView title;

    @NonNull
    public final RelativeLayout userLayout;

    @NonNull
    public final ShapeableImageView viewsIcon;

    /**
     * viewsLayout is the last field and also the last view looked up in bind. Fields, constructor
     * parameters and lookups all follow the same order, which makes the three lists easy to
     * compare when a view is added or removed.
     */
    @NonNull
    public final LinearLayout viewsLayout;

    /**
     * Private, so the only way to get an instance is through bind, either directly or via inflate.
     * Many adjacent parameters share a type, for example the runs of ShapeableImageView and
     * RelativeLayout for the person slots. Swapping two such arguments in the call from bind still
     * compiles but leaves fields pointing at the wrong views, so that argument list must match
     * this order exactly.
     */
    private ContentDetailsItemBinding(@NonNull LinearLayout rootView, @NonNull Button acceptButton,
                                      @NonNull TextView acceptReminder, @NonNull ShapeableImageView acceptedCheckIcon,
                                      @NonNull ImageView avatar, @NonNull RelativeLayout bookmarkButton,
                                      @NonNull ButtonTextView bookmarkText, @NonNull LinearLayout buttonsLayout,
                                      @NonNull ShapeableImageView commentIcon,
                                      @NonNull TextStatusSmallLeftTextView comments,
                                      @NonNull LinearLayout commentsLayout, @NonNull ShapeableImageView confirmIcon,
                                      @NonNull RelativeLayout confirmLayout,
                                      @NonNull TextStatusSmallLeftTextView confirmations,
                                      @NonNull LinearLayout confirmationsLayout, @NonNull TextTextView contentBody,
                                      @NonNull LinearLayout contentFiles, @NonNull ThreeImagesView contentImage,
                                      @NonNull RelativeLayout contentImageLayout,
                                      @NonNull HeadlineFeedHeaderTextView contentTitle,
                                      @NonNull View dateAndLocationDivider,
                                      @NonNull TextStatusSmallLeftTextView dateLabel,
                                      @NonNull TextStatusDateTimeTextView dateTime, @NonNull Button declineButton,
                                      @NonNull ShapeableImageView declinedCheckIcon,
                                      @NonNull TextContentLabels draftLabel, @NonNull TextStatusSmall eventDate,
                                      @NonNull RelativeLayout eventLayout,
                                      @NonNull ShapeableImageView fifthImagePerson,
                                      @NonNull ShapeableImageView fifthImagePersonConfirmation,
                                      @NonNull RelativeLayout fifthImagePersonLayout,
                                      @NonNull ShapeableImageView firstImagePerson,
                                      @NonNull ShapeableImageView firstImagePersonConfirmation,
                                      @NonNull RelativeLayout firstImagePersonLayout,
                                      @NonNull ShapeableImageView fourthImagePerson,
                                      @NonNull ShapeableImageView fourthImagePersonConfirmation,
                                      @NonNull RelativeLayout fourthImagePersonLayout,
                                      @NonNull ImageView iconBookmark, @NonNull ImageView iconLike,
                                      @NonNull ImageButton iconPlay, @NonNull TextContentLabels importantLabel,
                                      @NonNull RelativeLayout likeButton, @NonNull ShapeableImageView likeIcon,
                                      @NonNull ButtonTextView likeText,
                                      @NonNull TextStatusSmallLeftTextView likes,
                                      @NonNull LinearLayout likesLayout, @NonNull TextStatusSmall location,
                                      @NonNull TextStatusSmallLeftTextView locationLabel,
                                      @NonNull RelativeLayout markedAcceptedLayout,
                                      @NonNull RelativeLayout markedDeclinedLayout,
                                      @NonNull LinearLayout markedReadLayout, @NonNull AvatarTextView name,
                                      @NonNull TextContentLabels newLabel,
                                      @NonNull TextView participantsCounterTextView,
                                      @NonNull View participantsDivider, @NonNull View participantsDividerBottom,
                                      @NonNull LinearLayout participantsLayout,
                                      @NonNull RelativeLayout participationLayout,
                                      @NonNull RelativeLayout readLayout, @NonNull Button readThisButton,
                                      @NonNull TextView rejectReminder, @NonNull TextStatusSmall repeat,
                                      @NonNull TextContentLabels scheduleLabel,
                                      @NonNull ShapeableImageView secondImagePerson,
                                      @NonNull ShapeableImageView secondImagePersonConfirmation,
                                      @NonNull RelativeLayout secondImagePersonLayout,
                                      @NonNull TextView seeAllText,
                                      @NonNull TextStatusSmallLeftTextView seenBy,
                                      @NonNull LinearLayout statsLayout,
                                      @NonNull ShapeableImageView thirdImagePerson,
                                      @NonNull ShapeableImageView thirdImagePersonConfirmation,
                                      @NonNull RelativeLayout thirdImagePersonLayout,
                                      @NonNull TextStatusLeftTextView title,
                                      @NonNull RelativeLayout userLayout,
                                      @NonNull ShapeableImageView viewsIcon,
                                      @NonNull LinearLayout viewsLayout) {
        // No null checks happen here. The values are non-null only because bind has already
        // stopped for every missing view, and the @NonNull annotations are checks for tools, not
        // checks made at run time.
        this.rootView = rootView;
        this.acceptButton = acceptButton;
        this.acceptReminder = acceptReminder;
        this.acceptedCheckIcon = acceptedCheckIcon;
        this.avatar = avatar;
        this.bookmarkButton = bookmarkButton;
        this.bookmarkText = bookmarkText;
        this.buttonsLayout = buttonsLayout;
        this.commentIcon = commentIcon;
        this.comments = comments;
        this.commentsLayout = commentsLayout;
        this.confirmIcon = confirmIcon;
        this.confirmLayout = confirmLayout;
        this.confirmations = confirmations;
        this.confirmationsLayout = confirmationsLayout;
        this.contentBody = contentBody;
        this.contentFiles = contentFiles;
        this.contentImage = contentImage;
        this.contentImageLayout = contentImageLayout;
        this.contentTitle = contentTitle;
        this.dateAndLocationDivider = dateAndLocationDivider;
        this.dateLabel = dateLabel;
        this.dateTime = dateTime;
        this.declineButton = declineButton;
        this.declinedCheckIcon = declinedCheckIcon;
        this.draftLabel = draftLabel;
        this.eventDate = eventDate;
        this.eventLayout = eventLayout;
        this.fifthImagePerson = fifthImagePerson;
        this.fifthImagePersonConfirmation = fifthImagePersonConfirmation;
        this.fifthImagePersonLayout = fifthImagePersonLayout;
        this.firstImagePerson = firstImagePerson;
        this.firstImagePersonConfirmation = firstImagePersonConfirmation;
        this.firstImagePersonLayout = firstImagePersonLayout;
        this.fourthImagePerson = fourthImagePerson;
        this.fourthImagePersonConfirmation = fourthImagePersonConfirmation;
        this.fourthImagePersonLayout = fourthImagePersonLayout;
        this.iconBookmark = iconBookmark;
        this.iconLike = iconLike;
        this.iconPlay = iconPlay;
        this.importantLabel = importantLabel;
        this.likeButton = likeButton;
        this.likeIcon = likeIcon;
        this.likeText = likeText;
        this.likes = likes;
        this.likesLayout = likesLayout;
        this.location = location;
        this.locationLabel = locationLabel;
        this.markedAcceptedLayout = markedAcceptedLayout;
        this.markedDeclinedLayout = markedDeclinedLayout;
        this.markedReadLayout = markedReadLayout;
        this.name = name;
        this.newLabel = newLabel;
        this.participantsCounterTextView = participantsCounterTextView;
        this.participantsDivider = participantsDivider;
        this.participantsDividerBottom = participantsDividerBottom;
        this.participantsLayout = participantsLayout;
        this.participationLayout = participationLayout;
        this.readLayout = readLayout;
        this.readThisButton = readThisButton;
        this.rejectReminder = rejectReminder;
        this.repeat = repeat;
        this.scheduleLabel = scheduleLabel;
        this.secondImagePerson = secondImagePerson;
        this.secondImagePersonConfirmation = secondImagePersonConfirmation;
        this.secondImagePersonLayout = secondImagePersonLayout;
        this.seeAllText = seeAllText;
        this.seenBy = seenBy;
        this.statsLayout = statsLayout;
        this.thirdImagePerson = thirdImagePerson;
        this.thirdImagePersonConfirmation = thirdImagePersonConfirmation;
        this.thirdImagePersonLayout = thirdImagePersonLayout;
        this.title = title;
        this.userLayout = userLayout;
        this.viewsIcon = viewsIcon;
        this.viewsLayout = viewsLayout;
    }

    /**
     * Returns the root as LinearLayout rather than View, narrowing the return type of the
     * interface method, so callers who need the LinearLayout API need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // After the three-argument inflate with attachToParent true, this is the inflated layout
        // root that was added to the parent, never the parent itself.
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attaching. The result is a detached hierarchy
     * that the caller must add to a container before it can be shown.
     */
    @NonNull
    public static ContentDetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has nothing from which to build layout parameters. The
        // layout attributes on the root in the XML are therefore not turned into LayoutParams
        // here.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally adds it to parent, and then binds it. parent may be null
     * only when attachToParent is false. With attachToParent true and parent null, the call to
     * addView throws NullPointerException before bind runs.
     */
    @NonNull
    public static ContentDetailsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed here, so inflate returns the layout's own root rather than the
        // parent, which is what bind needs. A non-null parent still lets the inflater create
        // layout parameters of the parent's kind for that root. Example: with a FrameLayout parent
        // and attachToParent true, root gets FrameLayout parameters here and is added to the
        // parent in the next step.
        View root = inflater.inflate(R.layout.content_details_item, parent, false);
        // Attaching is done by hand after inflation so that root refers to the layout root in both
        // cases.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attaching. If bind throws for a missing view, the inflated
        // root has already been added to parent whenever attachToParent was true.
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds every required id, whether it came from inflate or from
     * another inflater call. Lookups run in a fixed order and stop at the first id that is absent.
     * The root cast and the constructor call happen only after every lookup has succeeded.
     */
    @NonNull
    public static ContentDetailsItemBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first one missing is reported below.
        int id;
        // The labelled block ends with a return, so control reaches the code after it only through
        // a break. The label shares its name with the String declared later, which Java allows
        // because labels and variables live in separate namespaces.
        missingId: {
            // id is written before each lookup so that, after a break, it still holds the id that
            // failed. The error path relies on this and would name the wrong view if a lookup were
            // added without updating id first.
            id = R.id.acceptButton;
            // findViewById checks rootView itself and then its descendants, returning the first
            // match in that walk, so if two views in the tree share an id only the first one found
            // is bound. The result is assigned to the declared type, and that assignment is where
            // a view of the wrong class raises ClassCastException.
            Button acceptButton = rootView.findViewById(id);
            if (acceptButton == null) {
                break missingId;
            }

            id = R.id.acceptReminder;
            TextView acceptReminder = rootView.findViewById(id);
            if (acceptReminder == null) {
                break missingId;
            }

            id = R.id.acceptedCheckIcon;
            ShapeableImageView acceptedCheckIcon = rootView.findViewById(id);
            if (acceptedCheckIcon == null) {
                break missingId;
            }

            id = R.id.avatar;
            ImageView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.bookmarkButton;
            RelativeLayout bookmarkButton = rootView.findViewById(id);
            if (bookmarkButton == null) {
                break missingId;
            }

            id = R.id.bookmarkText;
            ButtonTextView bookmarkText = rootView.findViewById(id);
            if (bookmarkText == null) {
                break missingId;
            }

            id = R.id.buttonsLayout;
            LinearLayout buttonsLayout = rootView.findViewById(id);
            if (buttonsLayout == null) {
                break missingId;
            }

            id = R.id.commentIcon;
            ShapeableImageView commentIcon = rootView.findViewById(id);
            if (commentIcon == null) {
                break missingId;
            }

            id = R.id.comments;
            TextStatusSmallLeftTextView comments = rootView.findViewById(id);
            if (comments == null) {
                break missingId;
            }

            id = R.id.commentsLayout;
            LinearLayout commentsLayout = rootView.findViewById(id);
            if (commentsLayout == null) {
                break missingId;
            }

            id = R.id.confirmIcon;
            ShapeableImageView confirmIcon = rootView.findViewById(id);
            if (confirmIcon == null) {
                break missingId;
            }

            id = R.id.confirmLayout;
            RelativeLayout confirmLayout = rootView.findViewById(id);
            if (confirmLayout == null) {
                break missingId;
            }

            id = R.id.confirmations;
            TextStatusSmallLeftTextView confirmations = rootView.findViewById(id);
            if (confirmations == null) {
                break missingId;
            }

            id = R.id.confirmationsLayout;
            LinearLayout confirmationsLayout = rootView.findViewById(id);
            if (confirmationsLayout == null) {
                break missingId;
            }

            id = R.id.contentBody;
            TextTextView contentBody = rootView.findViewById(id);
            if (contentBody == null) {
                break missingId;
            }

            id = R.id.contentFiles;
            LinearLayout contentFiles = rootView.findViewById(id);
            if (contentFiles == null) {
                break missingId;
            }

            // ThreeImagesView is a custom class. If the layout puts a different class under
            // contentImage, this assignment fails with ClassCastException instead of reaching the
            // missing-view exception at the end.
            id = R.id.contentImage;
            ThreeImagesView contentImage = rootView.findViewById(id);
            if (contentImage == null) {
                break missingId;
            }

            id = R.id.contentImageLayout;
            RelativeLayout contentImageLayout = rootView.findViewById(id);
            if (contentImageLayout == null) {
                break missingId;
            }

            id = R.id.contentTitle;
            HeadlineFeedHeaderTextView contentTitle = rootView.findViewById(id);
            if (contentTitle == null) {
                break missingId;
            }

            // Because the variable is typed View, this lookup can fail only because the view is
            // absent, never because of a class mismatch.
            id = R.id.dateAndLocationDivider;
            View dateAndLocationDivider = rootView.findViewById(id);
            if (dateAndLocationDivider == null) {
                break missingId;
            }

            id = R.id.dateLabel;
            TextStatusSmallLeftTextView dateLabel = rootView.findViewById(id);
            if (dateLabel == null) {
                break missingId;
            }

            id = R.id.dateTime;
            TextStatusDateTimeTextView dateTime = rootView.findViewById(id);
            if (dateTime == null) {
                break missingId;
            }

            id = R.id.declineButton;
            Button declineButton = rootView.findViewById(id);
            if (declineButton == null) {
                break missingId;
            }

            id = R.id.declinedCheckIcon;
            ShapeableImageView declinedCheckIcon = rootView.findViewById(id);
            if (declinedCheckIcon == null) {
                break missingId;
            }

            id = R.id.draftLabel;
            TextContentLabels draftLabel = rootView.findViewById(id);
            if (draftLabel == null) {
                break missingId;
            }

            id = R.id.eventDate;
            TextStatusSmall eventDate = rootView.findViewById(id);
            if (eventDate == null) {
                break missingId;
            }

            id = R.id.eventLayout;
            RelativeLayout eventLayout = rootView.findViewById(id);
            if (eventLayout == null) {
                break missingId;
            }

            // The person slots are checked in the order fifth, first, fourth, second, third,
            // following the alphabetical order of the names rather than their numbering. Example:
            // if both firstImagePerson and fifthImagePersonLayout are missing,
            // fifthImagePersonLayout is reached first. The exception then names it, and
            // firstImagePerson is never checked.
            id = R.id.fifthImagePerson;
            ShapeableImageView fifthImagePerson = rootView.findViewById(id);
            if (fifthImagePerson == null) {
                break missingId;
            }

            id = R.id.fifthImagePersonConfirmation;
            ShapeableImageView fifthImagePersonConfirmation = rootView.findViewById(id);
            if (fifthImagePersonConfirmation == null) {
                break missingId;
            }

            id = R.id.fifthImagePersonLayout;
            RelativeLayout fifthImagePersonLayout = rootView.findViewById(id);
            if (fifthImagePersonLayout == null) {
                break missingId;
            }

            id = R.id.firstImagePerson;
            ShapeableImageView firstImagePerson = rootView.findViewById(id);
            if (firstImagePerson == null) {
                break missingId;
            }

            id = R.id.firstImagePersonConfirmation;
            ShapeableImageView firstImagePersonConfirmation = rootView.findViewById(id);
            if (firstImagePersonConfirmation == null) {
                break missingId;
            }

            id = R.id.firstImagePersonLayout;
            RelativeLayout firstImagePersonLayout = rootView.findViewById(id);
            if (firstImagePersonLayout == null) {
                break missingId;
            }

            id = R.id.fourthImagePerson;
            ShapeableImageView fourthImagePerson = rootView.findViewById(id);
            if (fourthImagePerson == null) {
                break missingId;
            }

            id = R.id.fourthImagePersonConfirmation;
            ShapeableImageView fourthImagePersonConfirmation = rootView.findViewById(id);
            if (fourthImagePersonConfirmation == null) {
                break missingId;
            }

            id = R.id.fourthImagePersonLayout;
            RelativeLayout fourthImagePersonLayout = rootView.findViewById(id);
            if (fourthImagePersonLayout == null) {
                break missingId;
            }

            // Uses the snake-case id icon_bookmark. On failure, the reported name is that id's
            // entry name, not the field name iconBookmark.
            id = R.id.icon_bookmark;
            ImageView iconBookmark = rootView.findViewById(id);
            if (iconBookmark == null) {
                break missingId;
            }

            id = R.id.icon_like;
            ImageView iconLike = rootView.findViewById(id);
            if (iconLike == null) {
                break missingId;
            }

            id = R.id.iconPlay;
            ImageButton iconPlay = rootView.findViewById(id);
            if (iconPlay == null) {
                break missingId;
            }

            id = R.id.importantLabel;
            TextContentLabels importantLabel = rootView.findViewById(id);
            if (importantLabel == null) {
                break missingId;
            }

            id = R.id.likeButton;
            RelativeLayout likeButton = rootView.findViewById(id);
            if (likeButton == null) {
                break missingId;
            }

            id = R.id.likeIcon;
            ShapeableImageView likeIcon = rootView.findViewById(id);
            if (likeIcon == null) {
                break missingId;
            }

            id = R.id.likeText;
            ButtonTextView likeText = rootView.findViewById(id);
            if (likeText == null) {
                break missingId;
            }

            id = R.id.likes;
            TextStatusSmallLeftTextView likes = rootView.findViewById(id);
            if (likes == null) {
                break missingId;
            }

            id = R.id.likesLayout;
            LinearLayout likesLayout = rootView.findViewById(id);
            if (likesLayout == null) {
                break missingId;
            }

            id = R.id.location;
            TextStatusSmall location = rootView.findViewById(id);
            if (location == null) {
                break missingId;
            }

            id = R.id.locationLabel;
            TextStatusSmallLeftTextView locationLabel = rootView.findViewById(id);
            if (locationLabel == null) {
                break missingId;
            }

            id = R.id.markedAcceptedLayout;
            RelativeLayout markedAcceptedLayout = rootView.findViewById(id);
            if (markedAcceptedLayout == null) {
                break missingId;
            }

            id = R.id.markedDeclinedLayout;
            RelativeLayout markedDeclinedLayout = rootView.findViewById(id);
            if (markedDeclinedLayout == null) {
                break missingId;
            }

            id = R.id.markedReadLayout;
            LinearLayout markedReadLayout = rootView.findViewById(id);
            if (markedReadLayout == null) {
                break missingId;
            }

            id = R.id.name;
            AvatarTextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.newLabel;
            TextContentLabels newLabel = rootView.findViewById(id);
            if (newLabel == null) {
                break missingId;
            }

            // participantsCounterTextView is a plain TextView, so any TextView subclass placed
            // under this id satisfies both the lookup and the assignment.
            id = R.id.participantsCounterTextView;
            TextView participantsCounterTextView = rootView.findViewById(id);
            if (participantsCounterTextView == null) {
                break missingId;
            }

            id = R.id.participantsDivider;
            View participantsDivider = rootView.findViewById(id);
            if (participantsDivider == null) {
                break missingId;
            }

            id = R.id.participantsDividerBottom;
            View participantsDividerBottom = rootView.findViewById(id);
            if (participantsDividerBottom == null) {
                break missingId;
            }

            id = R.id.participantsLayout;
            LinearLayout participantsLayout = rootView.findViewById(id);
            if (participantsLayout == null) {
                break missingId;
            }

            id = R.id.participationLayout;
            RelativeLayout participationLayout = rootView.findViewById(id);
            if (participationLayout == null) {
                break missingId;
            }

            // readLayout is a RelativeLayout, while markedReadLayout, looked up earlier, is a
            // LinearLayout. The two ids are distinct, and each must be present.
            id = R.id.readLayout;
            RelativeLayout readLayout = rootView.findViewById(id);
            if (readLayout == null) {
                break missingId;
            }

            id = R.id.readThisButton;
            Button readThisButton = rootView.findViewById(id);
            if (readThisButton == null) {
                break missingId;
            }

            id = R.id.rejectReminder;
            TextView rejectReminder = rootView.findViewById(id);
            if (rejectReminder == null) {
                break missingId;
            }

            id = R.id.repeat;
            TextStatusSmall repeat = rootView.findViewById(id);
            if (repeat == null) {
                break missingId;
            }

            id = R.id.scheduleLabel;
            TextContentLabels scheduleLabel = rootView.findViewById(id);
            if (scheduleLabel == null) {
                break missingId;
            }

            id = R.id.secondImagePerson;
            ShapeableImageView secondImagePerson = rootView.findViewById(id);
            if (secondImagePerson == null) {
                break missingId;
            }

            id = R.id.secondImagePersonConfirmation;
            ShapeableImageView secondImagePersonConfirmation = rootView.findViewById(id);
            if (secondImagePersonConfirmation == null) {
                break missingId;
            }

            id = R.id.secondImagePersonLayout;
            RelativeLayout secondImagePersonLayout = rootView.findViewById(id);
            if (secondImagePersonLayout == null) {
                break missingId;
            }

            id = R.id.seeAllText;
            TextView seeAllText = rootView.findViewById(id);
            if (seeAllText == null) {
                break missingId;
            }

            id = R.id.seenBy;
            TextStatusSmallLeftTextView seenBy = rootView.findViewById(id);
            if (seenBy == null) {
                break missingId;
            }

            id = R.id.statsLayout;
            LinearLayout statsLayout = rootView.findViewById(id);
            if (statsLayout == null) {
                break missingId;
            }

            id = R.id.thirdImagePerson;
            ShapeableImageView thirdImagePerson = rootView.findViewById(id);
            if (thirdImagePerson == null) {
                break missingId;
            }

            id = R.id.thirdImagePersonConfirmation;
            ShapeableImageView thirdImagePersonConfirmation = rootView.findViewById(id);
            if (thirdImagePersonConfirmation == null) {
                break missingId;
            }

            id = R.id.thirdImagePersonLayout;
            RelativeLayout thirdImagePersonLayout = rootView.findViewById(id);
            if (thirdImagePersonLayout == null) {
                break missingId;
            }

            // Looks up R.id.title inside this subtree only. A view with the same id elsewhere in
            // the window does not count, because the search never leaves rootView.
            id = R.id.title;
            TextStatusLeftTextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.userLayout;
            RelativeLayout userLayout = rootView.findViewById(id);
            if (userLayout == null) {
                break missingId;
            }

            id = R.id.viewsIcon;
            ShapeableImageView viewsIcon = rootView.findViewById(id);
            if (viewsIcon == null) {
                break missingId;
            }

            // This is the final presence check, so reaching the return below means every required
            // id was found.
            id = R.id.viewsLayout;
            LinearLayout viewsLayout = rootView.findViewById(id);
            if (viewsLayout == null) {
                break missingId;
            }

            // The root cast comes after every child lookup. A hierarchy missing a child therefore
            // reports that id, while a complete hierarchy whose root is not a LinearLayout fails
            // here with ClassCastException. rootView is passed through as is, so the binding
            // stores that same object.
            return new ContentDetailsItemBinding((LinearLayout) rootView, acceptButton, acceptReminder,
                    acceptedCheckIcon, avatar, bookmarkButton, bookmarkText, buttonsLayout, commentIcon,
                    comments, commentsLayout, confirmIcon, confirmLayout, confirmations, confirmationsLayout,
                    contentBody, contentFiles, contentImage, contentImageLayout, contentTitle,
                    dateAndLocationDivider, dateLabel, dateTime, declineButton, declinedCheckIcon, draftLabel,
                    eventDate, eventLayout, fifthImagePerson, fifthImagePersonConfirmation,
                    fifthImagePersonLayout, firstImagePerson, firstImagePersonConfirmation,
                    firstImagePersonLayout, fourthImagePerson, fourthImagePersonConfirmation,
                    fourthImagePersonLayout, iconBookmark, iconLike, iconPlay, importantLabel, likeButton,
                    likeIcon, likeText, likes, likesLayout, location, locationLabel, markedAcceptedLayout,
                    markedDeclinedLayout, markedReadLayout, name, newLabel, participantsCounterTextView,
                    participantsDivider, participantsDividerBottom, participantsLayout, participationLayout,
                    readLayout, readThisButton, rejectReminder, repeat, scheduleLabel, secondImagePerson,
                    secondImagePersonConfirmation, secondImagePersonLayout, seeAllText, seenBy, statsLayout,
                    thirdImagePerson, thirdImagePersonConfirmation, thirdImagePersonLayout, title,
                    userLayout, viewsIcon, viewsLayout);
        }
        // Turns the failed id into its full resource name, which includes package, type and entry,
        // so the message identifies the view. For a missing likeIcon, the name ends in
        // id/likeIcon.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as a NullPointerException carrying that message instead of
        // returning null, so callers of bind and inflate never receive a binding with an unset
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
