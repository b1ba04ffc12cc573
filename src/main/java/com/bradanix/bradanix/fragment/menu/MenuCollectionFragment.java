/*
 * Builds the main menu as a two-column staggered grid whose adapter gets index-aligned lists of
 * icons and titles. setDataForDisplay rebuilds those lists from AppSettings feature flags, enabled
 * integrations and the signed-in user. It runs again when the background image loads or fails, on
 * a user-updated broadcast, and when the edit-user screen returns result 1. The background is
 * either the remote mobile image under a transparent list or the theme colour.
 */
package com.bradanix.bradanix.fragment.menu;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.adapter.MenuCollectionAdapter;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.model.user.Integration;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.AppSettings;
import com.bradanix.bradanix.singletons.UserSingleton;

import java.util.ArrayList;
import java.util.List;

public class MenuCollectionFragment extends ServiceConsumerFragment implements INotificationReceiver, View.OnClickListener {

    /**
     * Put into logos in place of a drawable id to mark the signed-in user's entry.
     */
    public static final int USER = 222;
    /**
     * The request code that onActivityResult checks for before rebuilding the menu.
     */
    public static final int EDIT_USER_CODE = 1000;

    RecyclerView mRecyclerView;
    /**
     * logos and titles stay index-aligned: each icon is added together with its title at the same
     * position.
     */
    List<Integer> logos = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    MenuCollectionAdapter adapter;
    ImageView backgroundImageView;
    NotificationReceiver receiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_menu_collection, container, false);

        mRecyclerView = rootView.findViewById(R.id.recyclerView);

        backgroundImageView = rootView.findViewById(R.id.backgroundImage);
        backgroundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Must be built before setVisuals, because setDataForDisplay hands it the lists.
        adapter = new MenuCollectionAdapter(this);

        receiver = new NotificationReceiver(this);
        // Registered per view and unregistered in onDestroyView.
        getActivity().registerReceiver(receiver, NotificationReceiver.userUpdatedFilter);

        StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());
        mRecyclerView.setOnClickListener(this);
        mRecyclerView.setAdapter(adapter);
        // setVisuals fills the menu right away and again from the Glide callbacks.
        setVisuals();
        setStatusBarColor();

        return rootView;
    }

    private void setVisuals(){

        setDataForDisplay();
        // An empty background path skips the image load and falls back to the theme colour.
        if(!UserSessionManager.getInstance().getMobileBg().equals(""))
        {
            // The path goes through ImageUtil.authUrl before loading. Both callbacks return false,
            // so Glide still does its normal handling and puts the loaded drawable into
            // backgroundImageView.
            Glide.with(getContext()).load(ImageUtil.authUrl(UserSessionManager.getInstance().getMobileBg())).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                    // On failure the image view is hidden and the list gets the theme colour back.
                    backgroundImageView.setVisibility(View.GONE);
                    mRecyclerView.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());
                    setDataForDisplay();

                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                    // The list turns transparent so the image, drawn at 0.8 alpha, shows through.
                    mRecyclerView.setBackgroundColor(Color.TRANSPARENT);

                    backgroundImageView.setAlpha(0.8f);
                    backgroundImageView.setVisibility(View.VISIBLE);
                    setDataForDisplay();
                    return false;
                }
            }).into(backgroundImageView);

        }
        else {
            backgroundImageView.setVisibility(View.GONE);
            mRecyclerView.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());
            setDataForDisplay();
        }

    }

    private void setDataForDisplay(){
        // Clearing first rebuilds the lists from scratch on each call instead of letting them
        // grow.
        logos.clear();
        titles.clear();
        // Items go into temporary lists and are copied only after all of them are built. If an
        // exception is thrown part way, logos and titles stay empty instead of ending up with
        // unequal lengths.
        try {
            List<Integer> tempLogos = new ArrayList<>();
            List<String> tempTitles = new ArrayList<>();

            // The order of these blocks is the display order: news, shifts, FAQ, documents,
            // manuals, integrations, contacts, quicklinks, user, then change account.
            if (AppSettings.instance.hasNews()) {
                tempLogos.add(R.drawable.icon_alarm_ringing);
                tempTitles.add(getString(R.string.label_newsFeed));
            }

            if (AppSettings.instance.hasShifts()) {
                tempLogos.add(R.drawable.icon_shift_scehdule);
                tempTitles.add(getString(R.string.label_myShifts));
            }

            if (AppSettings.instance.hasFaq()) {
                tempLogos.add(R.drawable.icon_help);
                tempTitles.add(getString(R.string.label_faq));
            }

            if (AppSettings.instance.hasDocuments()) {
                tempLogos.add(R.drawable.icon_file);
                tempTitles.add(getString(R.string.label_documents));
            }

            if (AppSettings.instance.hasManuals()) {
                tempLogos.add(R.drawable.icon_info);
                tempTitles.add(getString(R.string.label_handbooks));
            }

            if(UserSingleton.instance.getUserData().getIntegrations()!=null && UserSingleton.instance.getUserData().getIntegrations().size()>0)
            {
                for (int i = 0; i < UserSingleton.instance.getUserData().getIntegrations().size(); i++){

                    Integration integration = UserSingleton.instance.getUserData().getIntegrations().get(i);
                    if(integration.isEnabled()) {
                        // Only enabled integrations of type learningbank are listed. The icon is
                        // looked up by the name integration_<type>_icon, and getIdentifier returns
                        // 0 when no such drawable exists, which falls back to the link icon.
                        if (integration.getType().equals("learningbank")) {
                            int temp = getContext().getResources().getIdentifier("integration_" + integration.getType() + "_icon", "drawable", getContext().getPackageName());

                            if (temp > 0)
                                tempLogos.add(temp);
                            else
                                tempLogos.add(R.drawable.icon_link);

                            tempTitles.add(integration.getName());
                        }
                    }

                }
            }

            // Contacts, the user entry and change account are added whatever the settings say.
            tempLogos.add(R.drawable.icon_id);
            tempTitles.add(getString(R.string.label_contacts));

            if (AppSettings.instance.hasQuicklinks()) {
                tempLogos.add(R.drawable.icon_link);
                tempTitles.add(getString(R.string.label_quicklinks));
            }

            // The USER marker goes in as the logo, with the user's name as the title.
            tempLogos.add(USER);
            tempTitles.add(UserSingleton.instance.getUserData().getName());
            tempLogos.add(R.drawable.icon_logout);
            tempTitles.add(getString(R.string.label_changeAccount));

            logos.addAll(tempLogos);
            titles.addAll(tempTitles);

            adapter.setLogos(logos);
            adapter.setTitles(titles);

        } catch (Exception ignored) {}

        // Runs even after a caught exception, so the adapter redraws from whatever the lists hold.
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Passes a task count to the adapter, and does nothing before onCreateView has built it.
     */
    public void setCounterTasks(int count) {
        if (adapter!=null)
            adapter.setTasksCounter(count);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 from the edit-user screen rebuilds the menu, which picks up the
        // current user name.
        if (requestCode == EDIT_USER_CODE && resultCode == 1) {
            setDataForDisplay();
        }
    }

    @Override
    public void reloadData(Object data) {
        setDataForDisplay();
    }

    @Override
    public void searchData(String query, boolean isClear) {

    }

    @Override
    public void loadData(boolean isShowLoader) {
    }

    /**
     * Does nothing before onCreateView has set mRecyclerView.
     */
    public void scrollToTop(){
        if(mRecyclerView!=null){
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * On API 23 and above, clears only the light-status-bar flag on the decor view and keeps the
     * other UI flags, so the status bar icons draw light.
     */
    public void setStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity() != null && getActivity().getWindow() != null) {
            int flags = getActivity().getWindow().getDecorView().getSystemUiVisibility();
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getActivity().getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

}
