/*
 * Shows one group's debates feed and the actions a user can take on that group. The group comes
 * either as a parcel in the "group" extra or is fetched by id, and then it is handed to a reused
 * DebatesFragment that does the listing. Search panel callbacks, the content filter dropdown and
 * the sort toggle all act on that fragment. Menu actions (create, edit, leave, delete) report
 * changes to the caller through setResult(REFRESH_DATA). A NotificationReceiver registered in
 * onCreate and unregistered in onDestroy makes reloadData refetch the group. The last known group
 * id is broadcast as "seen" on exit.
 */
package com.bradanix.bradanix.activity.groups;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.members.MembersActivity;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customSearch.widget.SearchPanel;
import com.bradanix.bradanix.customViews.ContentFilterView;
import com.bradanix.bradanix.fragment.ParentFragmentCallback;
import com.bradanix.bradanix.fragment.groups.DebatesFragment;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.groups.Group;
import com.bradanix.bradanix.service.GroupsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.AppSettings;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.fasterxml.jackson.core.type.TypeReference;

import org.parceler.Parcels;

public class GroupDetailsActivity extends ServiceConsumerActivity implements ParentFragmentCallback, SearchPanel.SearchListener, INotificationReceiver {
    /**
     * Receives every onActivityResult whose resultCode is RESULT_OK, forwarded after this
     * activity's own request codes are handled; it stays null unless a caller sets it.
     */
    public GetData listener;
    /**
     * Set from the "groupId" extra; -1 means no id was passed, and getSingleGroup then takes the
     * id from group instead.
     */
    int groupId = -1;
    Group group;
    DebatesFragment fragment;
    private SearchPanel searchPanel;
    /**
     * Height read from the panel's layout params after adjustSearchView has run, so it reflects
     * the adjusted size; it is only exposed through getSearchPanelHeight.
     */
    private int searchPanelHeight;
    private ImageView arrow;
    private ContentFilterView contentFilterView;
    /**
     * Flipped by the menu's sort entry and read through getIsSortByPublishTime.
     */
    private boolean isSortByPublishTime = true;

    public interface GetData {
        void onGetData(int requestCode, Intent data);
    }

    NotificationReceiver notificationReceiver;

    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_group_details);
        getSupportActionBar().hide();
        // Both extras are read; when a parcelled group is present it wins and no fetch happens in
        // onCreate.
        group = Parcels.unwrap(getIntent().getParcelableExtra("group"));
        groupId = getIntent().getIntExtra("groupId", -1);

        searchPanel = (SearchPanel) findViewById(R.id.search_panel);
        adjustSearchView(searchPanel);
        searchPanelHeight = searchPanel.getLayoutParams().height;

        searchPanel.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());
        searchPanel.setSearchListener(this);

        View v = findViewById(R.id.layout);
        arrow = (ImageView)v.findViewById(R.id.arrow);

        ImageButton filterButton = (ImageButton) findViewById(R.id.filterButton);
        filterButton.setImageResource(R.drawable.icon_menu);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOptions();
            }
        });
        // Despite the variable name this is the back button, so it behaves like onBackPressed: it
        // marks everything seen before finishing.
        ImageButton btnSearch = (ImageButton) findViewById(R.id.backButton);
        btnSearch.setVisibility(View.VISIBLE);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMarkAllSeenBroadcast();
                finish();
            }
        });

        // With a parcelled group the fragment is shown at once; otherwise the fragment is only
        // created once the fetch succeeds.
        if (group != null) setUI();
        else getSingleGroup();

        //Register broadcast receiver to receive new notifications and refresh current data
        notificationReceiver = new NotificationReceiver(this);
        // One receiver listens to both group notifications and content-updated events; either one
        // ends up in reloadData, which refetches the group.
        IntentFilter filter = new IntentFilter(NotificationReceiver.groupsNotificationFilter);
        filter.addAction(NotificationReceiver.contentUpdatedFilter.getAction(0));
        registerReceiver(notificationReceiver, filter);

        //Set content filter in action bar
        AppSettings.instance.setSelectedGroupFilter("feed");
        setupRegularActionBar(AppSettings.instance.getContentFilter().get(AppSettings.instance.getSelectedGroupFilter()), false);

        contentFilterView = (ContentFilterView)findViewById(R.id.contentFilter);
        contentFilterView.setGroupMode(true);

        Button filterText = (Button)findViewById(R.id.activityTitle);
        filterText.setOnClickListener((vw)->showOrHideContentFilter());
        arrow.setOnClickListener((vw)->showOrHideContentFilter());

        // Picking a filter stores it globally, asks listeners to reload debates, and then toggles
        // the dropdown. Because the dropdown is open when a choice is made, the toggle closes it
        // and refreshes the title to the new filter.
        contentFilterView.setListener((s)->{
            AppSettings.instance.setSelectedGroupFilter(s);
            sendBroadcast(ReloadData.reloadDebatesIntent);
            showOrHideContentFilter();
        });
    }

    /**
     * Keeps the arrow icon in step with the dropdown (up when open, down when closed) and
     * refreshes the title from the currently selected filter on every toggle.
     */
    private void showOrHideContentFilter(){
        if (contentFilterView.getVisibility() == View.VISIBLE) {
            contentFilterView.hideView();
            arrow.setImageResource(R.drawable.arrow_down);
        } else {
            contentFilterView.showView();
            arrow.setImageResource(R.drawable.arrow_up);
        }
        setupRegularActionBar(AppSettings.instance.getContentFilter().get(AppSettings.instance.getSelectedGroupFilter()), false);
    }

    //Whether the user may edit this group
    private boolean hasEditPermission() {
        // Edit is allowed only when the permission flag is present and true; a null permissions
        // object or a null flag both mean no.
        return group != null && group.getPermissions() != null && group.getPermissions().getEdit() != null
                && group.getPermissions().getEdit();
    }

    private boolean hasDeletePermission() {
        return group != null && group.getPermissions() != null && group.getPermissions().getDelete() != null
                && group.getPermissions().getDelete();
    }

    private boolean hasLeavePermission() {
        // Leaving is offered only when autoMembership is explicitly false; a null membership or a
        // null flag hides the option, as does automatic membership.
        return group != null && group.getMembership() != null && group.getMembership().getAutoMembership() != null
                && !group.getMembership().getAutoMembership();
    }

    /**
     * Closes the filter dropdown first so both panels are never open together. It then builds the
     * menu dialog, hiding each entry the user may not use. Each click handler dismisses the dialog
     * after starting its action.
     */
    private void openOptions() {
        if (contentFilterView.getVisibility() == View.VISIBLE) {
            contentFilterView.hideView();
            arrow.setImageResource(R.drawable.arrow_down);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.debates_menu_dialog, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        //Create group
        View create = view.findViewById(R.id.createGroup);
        if (UserSingleton.instance.checkForPermission("groups")) {
            create.setOnClickListener((v) -> {
                //Create new group
                Intent intent = new Intent(GroupDetailsActivity.this, NewGroupActivity.class);
                // Request code 6001 marks group creation; onActivityResult finishes this screen
                // when that flow reports REFRESH_DATA.
                startActivityForResult(intent, 6001);
                dialog.dismiss();
            });
        } else create.setVisibility(View.GONE);

        //Leave group
        View leave = view.findViewById(R.id.leaveGroup);
        // Editors never see Leave, even when their membership would allow it.
        if (!hasEditPermission() && hasLeavePermission()) {
            leave.setOnClickListener((v) -> {
                //Leave group
                leaveGroup();
                dialog.dismiss();
            });
        } else leave.setVisibility(View.GONE);

        //Edit group
        View edit = view.findViewById(R.id.editGroup);
        if (hasEditPermission()) {
            edit.setOnClickListener((v) -> {
                //Edit group
                editGroup();
                dialog.dismiss();
            });
        } else edit.setVisibility(View.GONE);

        //Delete group
        View delete = view.findViewById(R.id.deleteGroup);
        if (hasDeletePermission()) {
            delete.setOnClickListener((v) -> {
                //Delete group
                deleteGroup();
                dialog.dismiss();
            });
        } else delete.setVisibility(View.GONE);

        View sort = view.findViewById(R.id.sortBy);
        TextView sortBy = (TextView)view.findViewById(R.id.sortByText);

        // The label names the order the user would switch to, not the current one: while sorting
        // by publish time the entry reads "sort by activity time".
        if (isSortByPublishTime) {
            sortBy.setText(R.string.label_sortByActivityTime);
        } else {
            sortBy.setText(R.string.label_sortByPublishTime);
        }

        sort.setOnClickListener((v) -> {
            changeSortByPublishTime();
            dialog.dismiss();
        });


        //Members
        view.findViewById(R.id.members).setOnClickListener((v) -> {
            openNewScreen(MembersActivity.class, null);
            dialog.dismiss();
        });

        //Documents
        view.findViewById(R.id.documents).setOnClickListener((v) -> {
            openNewScreen(GroupDocumentsActivity.class, "documents");
            dialog.dismiss();
        });

        //Images
        view.findViewById(R.id.photos).setOnClickListener((v) -> {
            openNewScreen(GroupImagesActivity.class, "images");
            dialog.dismiss();
        });

        //Videos
        view.findViewById(R.id.videos).setOnClickListener((v) -> {
            openNewScreen(GroupDocumentsActivity.class, "videos");
            dialog.dismiss();
        });

        dialog.show();

    }

    /**
     * Passes the current group and a type string to the target; the same documents screen serves
     * both "documents" and "videos", and Members gets a null type.
     */
    private void openNewScreen(Class<?> cls, String value) {
        Intent intent = new Intent(GroupDetailsActivity.this, cls);
        intent.putExtra("group", Parcels.wrap(group));
        intent.putExtra("type", value);
        startActivity(intent);
    }

    private void leaveGroup() {
        showProgressDialog();

        // On success the caller is told to refresh and this screen closes. Both callbacks return
        // early when the consumer is no longer active, so no dialog is touched after the activity
        // is gone.
        GroupsService.instance.leaveGroup(group.getId(), new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void v) {
                if (!active) return;
                hideProgressDialog();
                setResult(REFRESH_DATA);
                finish();
            }

            @Override
            public void onException(Exception ex) {
                if (!active) return;
                hideProgressDialog();
                Utils.getAlertDialog(getContext(), ex.getLocalizedMessage());
            }
        });
    }

    private void editGroup() {
        Intent intent = new Intent(GroupDetailsActivity.this, NewGroupActivity.class);
        intent.putExtra("group", Parcels.wrap(group));
        // Request code 6000 marks editing; the edited group comes back in the result's "group"
        // extra.
        startActivityForResult(intent, 6000);
    }

    private void deleteGroup() {
        // Checks the permission again even though the menu already hides this entry for users who
        // may not delete.
        if (!hasDeletePermission()) {
            Utils.getAlertDialog(GroupDetailsActivity.this, getString(R.string.label_permissionDenied));
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.label_deleteGroup));
        builder.setMessage(getString(R.string.label_areYouSure));
        builder.setPositiveButton(getString(R.string.label_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                performDeletion();
            }
        });
        // The handler is empty because a dialog button dismisses the dialog by itself.
        builder.setNegativeButton(getString(R.string.label_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.create().show();
    }

    private void performDeletion() {
        showProgressDialog();

        GroupsService.instance.deleteGroup(group.getId(), new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void v) {
                if (!active) return;
                hideProgressDialog();
                setResult(REFRESH_DATA);
                finish();
            }

            @Override
            public void onException(Exception ex) {
                if (!active) return;
                hideProgressDialog();
                Utils.getAlertDialog(getContext(), ex.getLocalizedMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An edit replaces the stored group and passes REFRESH_DATA on to the caller, but the
        // fragment keeps the group it was given earlier. A create result instead closes this
        // screen, so the caller refreshes.
        if (requestCode == 6000 && resultCode == REFRESH_DATA && data != null) {
            group = Parcels.unwrap(data.getParcelableExtra("group"));
            setResult(REFRESH_DATA);
        } else if (requestCode == 6001 && resultCode == REFRESH_DATA) {
            setResult(REFRESH_DATA);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
        // This runs after the checks above, so a RESULT_OK for any request code reaches the
        // listener, while REFRESH_DATA results do not.
        if (listener != null && resultCode == RESULT_OK) listener.onGetData(requestCode, data);
    }

    @Override
    public void onAutoSuggestion(String newText) {
        // An empty query restores the unfiltered list, but only once the fragment has a view. A
        // search starts from three characters; one or two characters do nothing. For example, "ab"
        // is ignored and "abc" searches.
        if (newText.equals("") && fragment.getView() != null) fragment.loadData(true);
        if (newText.length() >= 3) fragment.searchData(newText, true);
    }

    @Override
    public void onClickSearchResult(String query) {
        fragment.searchData(query, true);
    }

    @Override
    public void onClear() {
        if (fragment.getView() != null) fragment.loadData(true);
    }

    public Group getGroup() {
        return group;
    }

    private void setUI() {
        initFragment();
    }

    private void getSingleGroup() {
        // -1 means no "groupId" extra was given, so the id comes from the current group object;
        // this is the path reloadData takes for a parcelled group.
        if (groupId == -1) {
            GroupsService.instance.getSingleGroup(group.getId(), new ServiceConsumer<APIResult>(this) {
                @Override
                public void onPostExecute(APIResult result) {
                    CustomObjectMapper customObjectMapper = new CustomObjectMapper();
                    Group loadedGroup = customObjectMapper.convertValue(result.getData(), new TypeReference<Group>() {
                    });
                    // The loaded group is stored and pushed to an existing fragment before the
                    // active check, so state stays current even when the screen is no longer
                    // active and the fragment is not replaced.
                    group = loadedGroup;
                    if (fragment != null)
                        fragment.setGroup(group);
                    if (!active) return;
                    initFragment();
                }

                @Override
                public void onException(Exception ex) {
                    super.onException(ex);
                    hideProgressDialog();
                    // Denied access is recognised by comparing the exception text with the
                    // localized permission-denied string. In this branch both outcomes show a
                    // message whose OK closes the screen.
                    if (ex.getLocalizedMessage() != null && ex.getLocalizedMessage().equals(getContext().getString(R.string.label_permissionDenied))) {
                        Utils.getAlertDialogWithEvent(GroupDetailsActivity.this, ex.getLocalizedMessage(), getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }

                        });
                    } else
                        Utils.getAlertDialogWithEvent(GroupDetailsActivity.this, ex.getLocalizedMessage(), getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                }
            });
        } else {
            GroupsService.instance.getSingleGroup(groupId, new ServiceConsumer<APIResult>(this) {
                @Override
                public void onPostExecute(APIResult result) {
                    CustomObjectMapper customObjectMapper = new CustomObjectMapper();
                    Group loadedGroup = customObjectMapper.convertValue(result.getData(), new TypeReference<Group>() {
                    });
                    group = loadedGroup;
                    if (fragment != null)
                        fragment.setGroup(group);
                    if (!active) return;
                    setUI();
                }

                @Override
                public void onException(Exception ex) {
                    super.onException(ex);
                    hideProgressDialog();
                    // When opened by id, a permission-denied reply is taken as "not a member", and
                    // the user is offered to join. Yes calls joinToGroup; No closes the screen.
                    if (ex.getLocalizedMessage() != null && ex.getLocalizedMessage().equals(getContext().getString(R.string.label_permissionDenied))) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle(getString(R.string.label_joinToGroup));
                        builder.setMessage(getString(R.string.label_notMemberInfo));
                        builder.setPositiveButton(getString(R.string.label_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                joinToGroup();
                            }
                        });
                        builder.setNegativeButton(getString(R.string.label_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        });
                        // Touching outside will not dismiss this prompt, so the user must answer
                        // yes or no and the screen is never left without a group.
                        builder.show().setCanceledOnTouchOutside(false);
                    } else
                        Utils.getAlertDialogWithEvent(GroupDetailsActivity.this, ex.getLocalizedMessage(), getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                }
            });
        }
    }

    @Override
    public void reloadFragments() {

    }

    @Override
    public void onBackPressed() {
        sendMarkAllSeenBroadcast();
        super.onBackPressed();
    }

    private void sendMarkAllSeenBroadcast() {
        // Prefers the loaded group's id over the extra. For example, a groupId extra of -1 with a
        // parcelled group of id 42 broadcasts 42, while a screen whose fetch never succeeded
        // broadcasts the raw extra.
        int id = groupId;
        if (group != null) id = group.getId();

        Intent intent = new Intent(NotificationReceiver.markAllDebatesSeenIntent);
        intent.putExtra("id", id);
        sendBroadcast(intent);
    }

    public SearchPanel getSearchPanel() {
        return searchPanel;
    }

    public void setSearchPanel(SearchPanel searchPanel) {
        this.searchPanel = searchPanel;
    }

    public int getSearchPanelHeight() {
        return searchPanelHeight;
    }

    public RelativeLayout.LayoutParams getSearchPanelLayoutParams() {
        // The cast assumes the panel sits inside a RelativeLayout; any other parent would throw a
        // ClassCastException here.
        return (RelativeLayout.LayoutParams) searchPanel.getLayoutParams();
    }

    @Override
    public void reloadData(Object object) {
        // Each notification refetches the whole group, and a successful fetch rebuilds the
        // fragment through initFragment or setUI.
        getSingleGroup();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(notificationReceiver);
    }

    public boolean getIsSortByPublishTime() {
        return isSortByPublishTime;
    }

    /**
     * Only the flag is flipped here; the reload that follows gets the new order through
     * getIsSortByPublishTime.
     */
    private void changeSortByPublishTime() {
        isSortByPublishTime = !isSortByPublishTime;
        fragment.loadData(true);
    }

    /**
     * Keeps a single DebatesFragment across refetches. On later calls it clears the existing
     * arguments bundle and refills it rather than calling setArguments again on an instance that
     * may already be attached. The replace is committed with commitAllowingStateLoss because this
     * can run from a network callback after the activity state has been saved, where a plain
     * commit would throw.
     */
    private void initFragment() {
        if (fragment == null) {
            fragment = new DebatesFragment();
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("group", Parcels.wrap(group));
        if (fragment.getArguments() != null){
            fragment.getArguments().clear();
        } else
            fragment.setArguments(new Bundle());
        fragment.getArguments().putAll(bundle);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment, fragment);
        ft.commitAllowingStateLoss();
    }

    private void joinToGroup() {
        // Joins with groupId, the id that just failed with permission denied. On success it
        // broadcasts reloads for debates, feed and groups, then refetches the group, which now
        // shows the fragment. On failure an error dialog that cannot be dismissed by an outside
        // touch closes the screen when OK is pressed.
        GroupsService.instance.joinGroup(groupId, new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void unused) {
                if (!active) return;
                hideProgressDialog();
                sendBroadcast(ReloadData.reloadDebatesIntent);
                sendBroadcast(ReloadData.reloadFeedIntent);
                sendBroadcast(ReloadData.reloadGroupsIntent);
                getSingleGroup();
            }

            @Override
            public void onException(Exception exception) {
                if (!active) return;
                hideProgressDialog();
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getString(R.string.label_error));
                builder.setMessage(exception.getLocalizedMessage());
                builder.setPositiveButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                });
                builder.show().setCanceledOnTouchOutside(false);
            }
        });
    }
}
