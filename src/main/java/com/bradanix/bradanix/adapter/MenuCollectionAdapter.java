/*
 * Builds a two-column staggered-grid menu with three kinds of rows: position 0 is a full-width
 * header with the theme logo and a search button, middle positions are tiles, and the last
 * position is a full-width footer that opens the drawer. Each tile takes its title and icon from
 * the parallel titles and logos lists, offset by one for the header. Because getItemCount is
 * logos.size() + 1 and positions at or past logos.size() are footers, tiles use list indexes 0
 * through logos.size() - 2. Taps are routed by matching the tile title against localized labels,
 * then the user's name, then integration names.
 */
package com.bradanix.bradanix.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.TabBarActivity;
import com.bradanix.bradanix.activity.contacts.ContactsActivity;
import com.bradanix.bradanix.activity.documents.DocumentsListActivity;
import com.bradanix.bradanix.activity.faq.FaqActivity;
import com.bradanix.bradanix.activity.handbooks.HandbooksActivity;
import com.bradanix.bradanix.activity.news.TasksActivity;
import com.bradanix.bradanix.activity.profile.UserProfileSettingsActivity;
import com.bradanix.bradanix.activity.quicklinks.QuicklinksActivity;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.DebouncedOnClickListener;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.customSearch.widget.SearchEditText;
import com.bradanix.bradanix.customSearch.widget.SearchPanel;
import com.bradanix.bradanix.features.search.ui.SearchActivity;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.fragment.menu.MenuCollectionFragment;
import com.bradanix.bradanix.model.user.Integration;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.MyApplication;
import com.bradanix.bradanix.singletons.UserSingleton;

import java.util.ArrayList;
import java.util.List;

public class MenuCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int HEADER_VIEW = 0;
    private final int BODY_VIEW = 1;
    private final int FOOTER_VIEW = 2;
    /**
     * Screen width in pixels, read once in the constructor and used to size the header and tile
     * views.
     */
    int width = 0;
    /**
     * Badge count for the news-feed tile; a value of 0 hides the badge.
     */
    private int counterTasks = 0;
    /**
     * Supplies context, resources and string labels, starts activities, and provides the host
     * activity, which click handlers cast to TabBarActivity.
     */
    ServiceConsumerFragment fragment;

    /**
     * Needs the fragment attached to an activity, because getActivity() is dereferenced at once.
     */
    public MenuCollectionAdapter(ServiceConsumerFragment fragment) {
        Display display = fragment.getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        this.fragment = fragment;
    }

    /**
     * Logos and titles are parallel lists: index i belongs to adapter position i + 1. They start
     * empty, so only the header shows until the setters are called.
     */
    List<Integer> logos = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    @Override
    public int getItemViewType(int position) {
        // The header check comes first, so position 0 is a header even when logos is empty and the
        // count is 1.
        if (position == 0) {
            return HEADER_VIEW;
        } else if (position >= logos.size()) {
            return FOOTER_VIEW;
        } else {
            return BODY_VIEW;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == BODY_VIEW) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.menu_item, parent, false);

            return new ItemViewHolder(v);
        } else if (viewType == HEADER_VIEW) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.menu_header, parent, false);

            return new HeaderViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.menu_footer, parent, false);

            return new FooterViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            // Full span makes the header stretch across both grid columns instead of taking one
            // cell.
            layoutParams.setFullSpan(true);

            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

            // The logo loads only when the theme logo is non-null and non-empty; otherwise the
            // image view keeps its layout or recycled content.
            if (UserSessionManager.getInstance().getThemeLogo() != null && !UserSessionManager.getInstance().getThemeLogo().equals("")) {
                try {
                    Glide.with(fragment.getContext())
                            .load(ImageUtil.authUrl(UserSessionManager.getInstance().getThemeLogo()))
                            .centerInside()
                            .placeholder(R.drawable.placeholder_image)
                            .into(headerHolder.imageView);
                } catch (Exception e) {
                    Glide.with(fragment.getContext())
                            .load(R.drawable.placeholder_image)
                            .centerInside()
                            .into(headerHolder.imageView);
                }
            }

            headerHolder.searchButton.setOnClickListener(new DebouncedOnClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    Intent intent = new Intent(fragment.getContext(), SearchActivity.class);
                    fragment.startActivity(intent);
                    // Called right after startActivity so the slide animations apply to this
                    // transition.
                    fragment.getActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                }
            });
            headerHolder.searchPanel.getSearchEditText().setBackground(ContextCompat.getDrawable(fragment.getContext(), R.drawable.search_rounded_white));
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.text.setText(titles.get(position - 1));

            // Tiles are paired as 1-2, 3-4 and so on after the full-span header: odd positions
            // show the vertical divider and even positions hide it.
            if(position % 2 == 1 ){
                itemHolder.verticalSpacer.setVisibility(View.VISIBLE);
            }else{
                itemHolder.verticalSpacer.setVisibility(View.GONE);
            }

            // The bottom divider is hidden on the last row of tiles; see isLastRowInBody for how
            // that row is found.
            if(isLastRowInBody(position)){
                itemHolder.horizontalSpacer.setVisibility(View.GONE);
            }else{
                itemHolder.horizontalSpacer.setVisibility(View.VISIBLE);
            }


            if (position == getItemCount() - 1) { // it was footer view

                StaggeredGridLayoutManager.LayoutParams layoutParamsFooter = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                layoutParamsFooter.setFullSpan(true);

            } else {
                // USER marks the entry that shows the user's avatar
                if(logos.get(position - 1).equals(MenuCollectionFragment.USER)){
                    // Clears the white tint that a recycled holder may still have from a normal
                    // icon tile, so the avatar shows in its own colors.
                    itemHolder.imageView.setColorFilter(null);
                    // The remote avatar loads only when user data, an avatar and its uploaded flag
                    // are all present; otherwise the bordered placeholder is used.
                    if(UserSingleton.instance.getUserData() != null && UserSingleton.instance.getUserData().getAvatar() != null && UserSingleton.instance.getUserData().getAvatar().isUploaded()){
                        try {
                            Glide.with(fragment.getContext())
                                    .load(ImageUtil.authUrl(UserSingleton.instance.getUserData().getAvatar().getVersions().getThumbnail()))
                                    .placeholder(R.drawable.placeholder_user)
                                    .transform(new CropCircleWithBorderTransformation(fragment.getContext()))
                                    .into(itemHolder.imageView);
                        } catch (Exception e){
                            Glide.with(fragment.getContext())
                                    .load(R.drawable.placeholder_user)
                                    .transform(new CropCircleWithBorderTransformation(fragment.getContext(), 1, Color.parseColor("#15000000")))
                                    .into(itemHolder.imageView);
                        }
                    } else {
                        Glide.with(fragment.getContext())
                                .load(R.drawable.placeholder_user)
                                .transform(new CropCircleWithBorderTransformation(fragment.getContext(), 1, Color.parseColor("#15000000")))
                                .into(itemHolder.imageView);
                    }
                } else {
                    itemHolder.imageView.setImageResource(logos.get(position - 1));
                    itemHolder.imageView.setColorFilter(Color.WHITE);
                }

                // The badge shows only on the news-feed tile when the counter is nonzero.
                // INVISIBLE, not GONE, keeps the tile's layout the same either way.
                if(titles.get(holder.getAdapterPosition() - 1) != null && titles.get(holder.getAdapterPosition() - 1).equals(fragment.getString(R.string.label_newsFeed)) && counterTasks != 0){
                    itemHolder.badge.setText(counterTasks + "");
                    itemHolder.badge.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.badge.setVisibility(View.INVISIBLE);
                }
                // The listener reads getAdapterPosition() when the tap happens, not the bound
                // position, so it follows the item if rows shift after binding.
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // -1 is the adapter's no-position value for a holder being removed or
                        // moved. That tap is ignored, and so is any position past the end of
                        // titles.
                        if(titles.size() > holder.getAdapterPosition() - 1 && holder.getAdapterPosition() != -1) { // -1 it was moving click
                            if (titles.get(holder.getAdapterPosition() - 1).equals(fragment.getString(R.string.label_newsFeed))) {
                                Intent intent = new Intent(fragment.getContext(), TasksActivity.class);
                                fragment.startActivity(intent);
                            } else if (titles.get(holder.getAdapterPosition() - 1).equals(fragment.getString(R.string.label_myShifts))) {
                                // Sets the shared MyApplication flag and then broadcasts the
                                // MY_SHIFTS action. No activity is started from this branch.
                                MyApplication.openMyShifts = true;
                                Intent intent = new Intent("com.bradanix.MY_SHIFTS");
                                fragment.getContext().sendBroadcast(intent);
                            } else if (titles.get(holder.getAdapterPosition() - 1).equals(fragment.getString(R.string.label_myFeed))) {
                                ((TabBarActivity) fragment.getActivity()).setPageTo(1, true);
                            } else if (titles.get(holder.getAdapterPosition() - 1).equals(fragment.getString(R.string.label_chat))) {
                                ((TabBarActivity) fragment.getActivity()).setPageTo(4, true);
                            } else if (titles.get(holder.getAdapterPosition() - 1).equals(fragment.getString(R.string.label_contacts))) {
                                Intent intent = new Intent(fragment.getContext(), ContactsActivity.class);
                                fragment.startActivity(intent);
                            } else if (titles.get(holder.getAdapterPosition() - 1).equals(fragment.getString(R.string.label_quicklinks))) {
                                Intent intent = new Intent(fragment.getContext(), QuicklinksActivity.class);
                                fragment.startActivity(intent);
                            } else if (titles.get(holder.getAdapterPosition() - 1).equals(fragment.getString(R.string.label_documents))) {
                                Intent intent = new Intent(fragment.getContext(), DocumentsListActivity.class);
                                fragment.startActivity(intent);
                            } else if (titles.get(holder.getAdapterPosition() - 1).equals(fragment.getString(R.string.label_handbooks))) {
                                Intent intent = new Intent(fragment.getContext(), HandbooksActivity.class);
                                fragment.startActivity(intent);
                            } else if (titles.get(holder.getAdapterPosition() - 1).equals(fragment.getString(R.string.label_faq))) {
                                Intent intent = new Intent(fragment.getContext(), FaqActivity.class);
                                fragment.startActivity(intent);
                            } else if(titles.get(holder.getAdapterPosition() - 1).equals(UserSingleton.instance.getUserData().getName())) {
                                Intent intent = new Intent(fragment.getContext(), UserProfileSettingsActivity.class);
                                fragment.startActivity(intent);
                            } else if (titles.get(holder.getAdapterPosition() - 1).equals(fragment.getString(R.string.label_changeAccount))) {
                                ((TabBarActivity) fragment.getActivity()).openDrawer();
                            } else { //It was an integration name
                                // The loop has no break, so every integration whose name matches
                                // the title opens its own browser view.
                                for (Integration integration : UserSingleton.instance.getUserData().getIntegrations()) {
                                    if (titles.get(holder.getAdapterPosition() - 1).equals(integration.getName())) {
                                        // The "Bearer " prefix is stripped so only the raw token
                                        // goes into the query string.
                                        String token = UserSessionManager.getInstance().getToken().replace("Bearer ", "");

                                        // The login URL is built from the session's site domain,
                                        // the integration id and the token, and it is opened with
                                        // an ACTION_VIEW intent.
                                        String url = "https://" + UserSessionManager.getInstance().getSiteDomain() + "/api/integrations/" + integration.getId() + "/login?token=" + token;
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        i.setData(Uri.parse(url));
                                        fragment.startActivity(i);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        } else { // HERE CAN BE ONLY FOOTER VIEW HOLDER
            StaggeredGridLayoutManager.LayoutParams layoutParamsFooter = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            // The footer spans both columns, and tapping it opens the drawer of the host
            // TabBarActivity.
            layoutParamsFooter.setFullSpan(true);
            final FooterViewHolder footerHolder = (FooterViewHolder) holder;
            footerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TabBarActivity) fragment.getActivity()).openDrawer();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return logos.size() + 1;
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        Button searchButton;
        SearchPanel searchPanel;

        HeaderViewHolder(View itemView) {
            super(itemView);
            // Header width is the screen width plus 20dp converted to pixels. On a 1080px screen
            // at density 3 that gives 1080 + 60 = 1140.
            itemView.getLayoutParams().width = width + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, fragment.getResources().getDisplayMetrics());
            // With integer math, a 1080px width gives 540 * 23 / 17 = 12420 / 17 = 730px of
            // height.
            itemView.getLayoutParams().height = (width / 2) * 23 / 17;
            imageView = itemView.findViewById(R.id.image);
            searchButton = itemView.findViewById(R.id.searchButton);
            searchButton = itemView.findViewById(R.id.searchButton);
            searchPanel = itemView.findViewById(R.id.search_panel);
            SearchEditText searchEditText = searchPanel.getSearchEditText();
            searchEditText.setTextColor(Color.WHITE);
            // setTextSize(float) takes sp units, so this is 13sp white search text.
            searchEditText.setTextSize(13);
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView text;
        View verticalSpacer;
        View horizontalSpacer;
        TextView badge;

        ItemViewHolder(View itemView) {
            super(itemView);
            // Each tile is half the screen width, so two tiles fill a row.
            itemView.getLayoutParams().width = width / 2;
            // Height keeps a 13:17 ratio with the tile width. For a 1080px screen: 540 * 13 / 17 =
            // 7020 / 17 = 412px after integer division.
            itemView.getLayoutParams().height = (width / 2) * 13 / 17;
            imageView = itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.text);
            verticalSpacer = itemView.findViewById(R.id.verticalSpacer);
            horizontalSpacer = itemView.findViewById(R.id.horizontalSpacer);
            badge = itemView.findViewById(R.id.badge);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The threshold is count - 3 when the item count is even and count - 2 when it is odd. With 5
     * logos the count is 6 and the threshold is 3, so tiles 3 and 4 form the last row. With 6
     * logos the count is 7 and the threshold is 5, so tile 5 sits alone on the last row. The
     * footer position is also above the threshold, but it is never bound as a tile.
     */
    private boolean isLastRowInBody(int position) {
        return position >= (getItemCount() - ((getItemCount() % 2 == 0 ? 3 : 2)));
    }

    /**
     * Stores the list reference and does not notify the adapter. Callers must set logos and titles
     * in the same order and then refresh, or set them before the list is attached.
     */
    public void setLogos(List<Integer> logos) {
        this.logos = logos;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    /**
     * The Integer is auto-unboxed, so null throws. notifyDataSetChanged rebinds every row so the
     * news-feed badge picks up the new count.
     */
    public void setTasksCounter(Integer tasks) {
        this.counterTasks = tasks;
        this.notifyDataSetChanged();
    }
}
