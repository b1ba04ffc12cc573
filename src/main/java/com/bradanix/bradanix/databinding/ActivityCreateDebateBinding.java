/*
 * Binds the activity_create_debate layout: an avatar and label, an autocomplete text field, a
 * preview image with a play button, a file list and an image strip. inflate builds the tree from
 * that resource and delegates to bind. bind resolves nine ids in order and constructs the holder
 * only when each one is found. A missing view stops the walk and is reported by its resource name
 * in a NullPointerException.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.ImageRecyclerView;
import com.bradanix.bradanix.customViews.textViews.AvatarTextView;

import np.AutoCompleteEditText;

public final class ActivityCreateDebateBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final LinearLayout files;

    @NonNull
    public final ImageButton iconPlay;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RelativeLayout imageLayout;

    @NonNull
    public final ImageRecyclerView imageRecyclerView;

    @NonNull
    public final AvatarTextView label;

    /**
     * Typed as ImageView, so the view with id openFiles only has to be an ImageView or a subclass.
     * A view of an unrelated type with this id throws ClassCastException at the assignment in
     * bind.
     */
    @NonNull
    public final ImageView openFiles;

    @NonNull
    public final AutoCompleteEditText text;

    private ActivityCreateDebateBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
            @NonNull LinearLayout files, @NonNull ImageButton iconPlay, @NonNull ImageView image,
            @NonNull RelativeLayout imageLayout, @NonNull ImageRecyclerView imageRecyclerView,
            @NonNull AvatarTextView label, @NonNull ImageView openFiles,
            @NonNull AutoCompleteEditText text) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.files = files;
        this.iconPlay = iconPlay;
        this.image = image;
        this.imageLayout = imageLayout;
        this.imageRecyclerView = imageRecyclerView;
        this.label = label;
        this.openFiles = openFiles;
        this.text = text;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCreateDebateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreateDebateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attach is false lets the root take layout params from the parent.
        // attachToParent set to true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_create_debate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCreateDebateBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so the exception names the first unresolved view. For
        // example, if image and text are both absent, only image is reported.
        missingId: {
            id = R.id.avatar;
            ImageView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.files;
            LinearLayout files = rootView.findViewById(id);
            if (files == null) {
                break missingId;
            }

            id = R.id.iconPlay;
            ImageButton iconPlay = rootView.findViewById(id);
            if (iconPlay == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.imageLayout;
            RelativeLayout imageLayout = rootView.findViewById(id);
            if (imageLayout == null) {
                break missingId;
            }

            id = R.id.imageRecyclerView;
            ImageRecyclerView imageRecyclerView = rootView.findViewById(id);
            if (imageRecyclerView == null) {
                break missingId;
            }

            id = R.id.label;
            AvatarTextView label = rootView.findViewById(id);
            if (label == null) {
                break missingId;
            }

            id = R.id.openFiles;
            ImageView openFiles = rootView.findViewById(id);
            if (openFiles == null) {
                break missingId;
            }

            id = R.id.text;
            AutoCompleteEditText text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            // Arguments follow field order. The cast to RelativeLayout throws ClassCastException
            // when the root is of another type.
            return new ActivityCreateDebateBinding((RelativeLayout) rootView, avatar, files,
                    iconPlay, image, imageLayout, imageRecyclerView, label, openFiles, text);
        }
        // Reached only through a break. The numeric id is turned into its resource name so the
        // message shows which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
