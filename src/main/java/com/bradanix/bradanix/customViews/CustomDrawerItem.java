/*
 * Material drawer row for one account: company name, email, unread badge, logo and an optional
 * delete button. Callers set the user and badge count through withData and the context through
 * withContext before binding, because bindView reads both. Edit mode hides the current-account
 * highlight and shows the delete button, whose taps go to the DrawerItemListener.
 */
package com.bradanix.bradanix.customViews;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.model.user.Users;
import com.mikepenz.materialdrawer.model.AbstractDrawerItem;

import java.util.List;

public class CustomDrawerItem extends AbstractDrawerItem<CustomDrawerItem, CustomDrawerItem.ViewHolder> {
    private Users user;
    private int badgeNumber;
    private Context context;
    private boolean editMode;
    private DrawerItemListener listener;

    /**
     * Returns this so that setup calls can be chained while building the drawer.
     */
    public CustomDrawerItem withData(Users user, int badgeNumber) {
        this.user = user;
        this.badgeNumber = badgeNumber;
        return this;
    }

    /**
     * Needed before bindView, which uses it for Glide and for color resources.
     */
    public CustomDrawerItem withContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Only switches edit mode on; it takes effect the next time the row is bound.
     */
    public void changeToEditMode() {
        editMode = true;
    }

    public void setListener(DrawerItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);

        if (user.getCompanyName() != null) {
            holder.company.setText(user.getCompanyName());
        }
        if (user.getUserEmail() != null) {
            holder.email.setText(user.getUserEmail());
        }
        // The count is always written as text but is hidden at zero; INVISIBLE keeps its layout
        // space so the row does not shift.
        holder.badge.setText((badgeNumber + ""));
        holder.badge.setVisibility(badgeNumber == 0 ? View.INVISIBLE : View.VISIBLE);
        // The indicator and the highlight background mark the logged-in account only outside edit
        // mode.
        holder.indicator.setVisibility(user.isCurrentLogedinUser() && !editMode ? View.VISIBLE : View.INVISIBLE);
        holder.mainview.setBackgroundColor((user.isCurrentLogedinUser() && !editMode) ? context.getResources().getColor(R.color.selected_account) : Color.WHITE);
        // The logo is loaded through an authorized URL and cropped to a circle with a border in
        // the highlight color.
        if (user.getCompanyImage() != null) {
            try {
                Glide.with(this.context).load(ImageUtil.authUrl(user.getCompanyImage()))
                        .transform(new CropCircleWithBorderTransformation(context, context.getResources().getColor(R.color.selected_account)))
                        .placeholder(R.drawable.placeholder_user).into(holder.imageView);
            } catch (Exception e) {
                // If setting up the load throws, the placeholder is shown instead, cropped to a
                // circle with a 1-pixel translucent border.
                Glide.with(this.context).load(R.drawable.placeholder_user)
                        .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000")))
                        .into(holder.imageView);
            }
        } else {
            // A user with no company image gets the plus icon instead of a logo.
            holder.imageView.setImageResource(R.drawable.icon_big_plus);
        }
        holder.deleteButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind, so a recycled row always reports the user it is
        // currently showing.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onDeleteClick(user);
            }
        });
    }

    public interface DrawerItemListener {
        void onDeleteClick(Users user);
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.custom_drawer_item;
    }

    /**
     * The layout's company view id serves as the drawer's type key for this kind of item.
     */
    @Override
    public int getType() {
        return R.id.company;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView company;
        private TextView email;
        private EqualWidthHeightTextView badge;
        private View indicator;
        private ImageView imageView;
        private RelativeLayout mainview;
        private ImageButton deleteButton;

        ViewHolder(View itemView) {
            super(itemView);
            mainview = (RelativeLayout) itemView.findViewById(R.id.mainview);
            company = (TextView) itemView.findViewById(R.id.company);
            email = (TextView) itemView.findViewById(R.id.email);
            indicator = itemView.findViewById(R.id.indicator);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            badge = (EqualWidthHeightTextView) itemView.findViewById(R.id.badge);
            deleteButton = (ImageButton) itemView.findViewById(R.id.delete_button);
        }
    }
}
