/*
 * Bottom popup listing labelled groups of users, units, user types and categories. setData fills
 * one block per map key from the item types it recognizes, and the view starts hidden. showView
 * slides and fades the content in only when some block exists. hideView, also run by the cancel
 * button, fades out and sets everything GONE after the 300 ms fade.
 */
package com.bradanix.bradanix.customViews;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.model.news.Category;
import com.bradanix.bradanix.model.user.Unit;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.model.user.UserType;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;
import java.util.Map;

public class DetailsPopupView extends LinearLayout {
	RelativeLayout root;
	LinearLayout layoutParent;
	LayoutInflater inflater;
	Button cancelButton;
	Context context;

	public DetailsPopupView(Context context) {
		super(context);
		init(context);
		this.context = context;
	}

	public DetailsPopupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		this.context = context;
	}

	public DetailsPopupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
		init(context);
		this.context = context;
	}

	private void init(Context context) {
		this.context = context;
		setupUI(context);
	}

	/**
	 * Starting transparent and GONE means the popup appears only through showView.
	 */
	private void setupUI(Context context) {
		this.context = context;
		setAlpha(0);
		setVisibility(GONE);

		inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// Inflated without attaching, then added explicitly so that root can be kept as a
		// RelativeLayout reference.
		root = (RelativeLayout) inflater.inflate(R.layout.view_details_popup, this, false);
		layoutParent = root.findViewById(R.id.layoutParent);
		cancelButton = root.findViewById(R.id.cancelButton);
		this.addView(root);
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideView();
			}
		});
	}

	/**
	 * Does nothing when setData produced no blocks, so an empty popup never opens.
	 */
	public void showView() {

		if(layoutParent.getChildCount()>0){
			// Jumps the content 400 px down without animating, so that it can slide back up to its
			// place.
			ObjectAnimator moveForm = ObjectAnimator.ofFloat(layoutParent, "translationY", 400);
			moveForm.setDuration(0);
			moveForm.start();

			setVisibility(VISIBLE);
			root.setVisibility(VISIBLE);
			layoutParent.setVisibility(VISIBLE);
			cancelButton.setVisibility(VISIBLE);
			// The fade runs on the whole view; fill-after keeps it opaque once the 300 ms
			// animation ends.
			AlphaAnimation mAnimation = new AlphaAnimation(0, 1);
			mAnimation.setDuration(300);
			mAnimation.setFillAfter(true);
			startAnimation(mAnimation);
			setAlpha(1);

			// The slide runs for the same 300 ms as the fade, so both finish together.
			ObjectAnimator moveTo = ObjectAnimator.ofFloat(layoutParent, "translationY", 0);
			moveTo.setDuration(300);
			moveTo.start();
		}

	}

	/**
	 * Fades out over 300 ms while the content jumps down at once; the delayed runnable sets the
	 * views GONE only after the fade finishes.
	 */
	public void hideView() {


		AlphaAnimation mAnimation = new AlphaAnimation(1, 0);
		mAnimation.setDuration(300);
		mAnimation.setFillAfter(true);
		startAnimation(mAnimation);

		ObjectAnimator moveForm = ObjectAnimator.ofFloat(layoutParent, "translationY", 400);
		moveForm.setDuration(0);
		moveForm.start();

		// Without this delay the views would disappear before the fade-out could be seen.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				setVisibility(GONE);
				layoutParent.setVisibility(GONE);
				cancelButton.setVisibility(GONE);
				root.setVisibility(GONE);
			}
		}, 300);
	}

	/**
	 * Rebuilds all blocks in the map's key order; each key's text becomes the block title.
	 */
	public void setData(Map<String, List<?>> data) {

		// Old blocks are cleared first, so repeated calls replace the content rather than add to
		// it.
		layoutParent.removeAllViews();
		for (String label : data.keySet()) {
			LinearLayout oneBlock = (LinearLayout) inflater.inflate(R.layout.details_popup_item, this, false);
			TextView titleLable = oneBlock.findViewById(R.id.title);
			FlexboxLayout itemsParent = oneBlock.findViewById(R.id.items);
			itemsParent.setFlexDirection(FlexDirection.ROW);
			titleLable.setText(label);
			// Keys with a null list get no block.
			if (data.get(label) != null) {
				for (Object obj : data.get(label)) {
					if (obj instanceof User) {
						User user = (User) obj;
						// Only users under the "published by" label (its string plus a colon) get
						// the full row with avatar and title; users under other labels are shown
						// as plain name chips.
						if (label.equals(context.getString(R.string.label_publishedBy) + ":")) {
							RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.item_user_two_labels, oneBlock, false);
							TextView name = itemView.findViewById(R.id.name);
							TextView description = itemView.findViewById(R.id.description);
							ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
							ImageView arrow = itemView.findViewById(R.id.arrow);
							View separator = itemView.findViewById(R.id.separator);
							separator.setVisibility(GONE);
							arrow.setVisibility(GONE);
							if (user.getName() != null) name.setText(user.getName());
							if (user.getTitle() != null) description.setText(user.getTitle());
							// Only uploaded avatars are loaded, using the listing-sized version;
							// otherwise the placeholder is shown with a thin translucent border.
							if (user.getAvatar() != null && user.getAvatar().isUploaded()) {
								Glide.with(getContext()).load(ImageUtil.authUrl(user.getAvatar().getVersions().getListing()))
										.transform(new CropCircleWithBorderTransformation(getContext()))
										.placeholder(R.drawable.placeholder_user).into(imageView);
							} else {
								Glide.with(getContext()).load(R.drawable.placeholder_user)
										.transform(new CropCircleWithBorderTransformation(getContext(), 1, Color.parseColor("#15000000")))
										.into(imageView);
							}
							// Sets 15 dp top and 8 dp right margins on the avatar, copying its
							// existing size.
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageView.getLayoutParams());
							lp.setMargins(0, Utils.convertDpToPixel(15, getContext()), Utils.convertDpToPixel(8, getContext()), 0);
							imageView.setLayoutParams(lp);
							itemsParent.addView(itemView);
						} else {
							TextView textView = (TextView) inflater.inflate(R.layout.details_popup_textview, itemsParent, false);
							// Missing name parts become empty strings, so a user with only a first
							// name shows "Ann " with a trailing space.
							textView.setText((user.getName() != null ? user.getName() : "") + " " + (user.getLastName() != null ? user.getLastName() : ""));
							itemsParent.addView(textView);
						}
					}
					if (obj instanceof Unit) {
						Unit unit = (Unit) obj;
						TextView textView = (TextView) inflater.inflate(R.layout.details_popup_textview, itemsParent, false);
						// A unit with falldown set to true gets a "+" after its name, for example
						// "Sales+".
						textView.setText((unit.getName() != null ? unit.getName() : "") + (unit.getFalldown() != null && unit.getFalldown() ? "+" : ""));
						itemsParent.addView(textView);
					}
					if (obj instanceof UserType) {
						UserType userType = (UserType) obj;
						TextView textView = (TextView) inflater.inflate(R.layout.details_popup_textview, itemsParent, false);
						textView.setText(userType.getName());
						itemsParent.addView(textView);
					}
					if (obj instanceof Category) {
						Category category = (Category) obj;
						TextView textView = (TextView) inflater.inflate(R.layout.details_popup_textview, itemsParent, false);
						textView.setText(category.getName());
						itemsParent.addView(textView);
					}
				}
				// Blocks with an empty list are dropped; items of unrecognized types add nothing,
				// but still count toward this size check.
				if (data.get(label).size() > 0) layoutParent.addView(oneBlock);
			}
		}
	}
}
