/*
 * Builds and runs a side navigation drawer that lists the stored user accounts plus a final item
 * for signing into a new account, with a normal and an edit mode. The current mode lives in the
 * header view's tag; the header button flips it, and closing the drawer resets it to done mode. In
 * normal mode, tapping an account logs out into that account and tapping the last item logs out
 * with no user; in edit mode the items report deletes through onDeleteClick, which asks for
 * confirmation, unregisters notifications and then removes the user. Items are rebuilt from
 * UserDao on each refresh, with per-token counts supplied through setCounterForToken.
 */
package com.bradanix.bradanix.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.bradanix.bradanix.App.AppDependencies;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.CustomDrawerItem;
import com.bradanix.bradanix.dao.UserDao;
import com.bradanix.bradanix.model.user.Users;
import com.bradanix.bradanix.service.NotificationService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.holder.DimenHolder;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrawerHolder implements CustomDrawerItem.DrawerItemListener {

    /**
     * Values stored as the header's tag to record the mode; they are compared with equals because
     * the tag is read back as an Object.
     */
    private static final Integer EDIT_MODE = 1;
    private static final Integer DONE_MODE = 0;

    private Drawer drawer;
    /**
     * Accounts in the order they are shown; the item click handler maps drawer positions onto this
     * list, so it is reassigned on every rebuild.
     */
    private List<Users> users;

    /**
     * Counts per user token for each account item; a token missing from the map shows 0.
     */
    private Map<String, Integer> counterForToken = new HashMap<>();

    private Activity context;

    /**
     * The drawer is built at once, so openDrawer and refreshDrawer can be called right after
     * construction.
     */
    public DrawerHolder(Activity context) {
        this.context = context;
        addDrawer();
    }

    private void addDrawer() {
        drawer = new DrawerBuilder().withActivity(context).withDrawerLayout(R.layout.material_drawer_fits_not).withHeader(R.layout.drawer_header).withHeaderHeight(DimenHolder.fromDp(80)).
                withTranslucentStatusBar(false).withDisplayBelowStatusBar(false).withOnDrawerListener(new Drawer.OnDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Closing always leaves edit mode: items are rebuilt in normal mode before the tag
                // is reset.
                refreshDrawer(false);
                drawer.getHeader().setTag(DONE_MODE);

            }
        }).build();
        // Start in done mode; the header button decides which way to switch by reading this tag.
        drawer.getHeader().setTag(DONE_MODE);
        Button button = (Button) drawer.getHeader().findViewById(R.id.navigation_action);

        button.setText(R.string.label_edit);
        Button placeholder = (Button) drawer.getHeader().findViewById(R.id.placeholder);
        // The placeholder button is given the same text as the real button here and on every mode
        // change.
        placeholder.setText(R.string.label_edit);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While editing, the button acts as Done and rebuilds normal items; otherwise it
                // rebuilds items with delete listeners and shows Done.
                if (EDIT_MODE.equals(drawer.getHeader().getTag())) {
                    refreshDrawer(false);
                    drawer.getHeader().setTag(DONE_MODE);

                } else {
                    refreshDrawer(true);
                    drawer.getHeader().setTag(EDIT_MODE);
                }
            }
        });

        users = UserDao.instance.getUsers();

        for (int i = 0; i < users.size(); i++) {
            // Count looked up by the user's token, defaulting to 0 when the map has no entry for
            // it.
            Integer c = counterForToken.get(users.get(i).getToken()) == null ? 0 : counterForToken.get(users.get(i).getToken());
            drawer.addItem(new CustomDrawerItem().withContext(context).withData(users.get(i), c));
        }

        drawer.setOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                // Any item tap while editing only switches back to normal mode through the header
                // button.
                if (!EDIT_MODE.equals(drawer.getHeader().getTag())) {
                    // Position 0 is the header, users follow, the "new account" item is last
                    if (position == users.size() + 1) {
                        // Before logging out with no user, the token of the account marked as
                        // current is stored in UserSessionManager.loginXbuttonToken.
                        for (Users user : users) {
                            if (user.isCurrentLogedinUser()) {
                                UserSessionManager.loginXbuttonToken = user.getToken();
                            }
                        }
                        UserSessionManager.getInstance().logoutUser(null);
                        AppDependencies.INSTANCE.getSearchLogoutPresenter().deleteSearchData();
                    } else {
                        // Tapping the account that is already current does nothing; any other
                        // account, e.g. position 2 mapping to users.get(1), becomes the logout
                        // target and search data is cleared.
                        if (!users.get(position - 1).isCurrentLogedinUser()) {
                            UserSessionManager.getInstance().logoutUser(users.get(position - 1));
                            AppDependencies.INSTANCE.getSearchLogoutPresenter().deleteSearchData();
                        }
                    }
                } else {
                    button.callOnClick();
                }
                return true;
            }
        });

        // A placeholder Users object carries the new-account labels; it is added last so its
        // position equals users.size() + 1.
        Users singInAcc = new Users();
        singInAcc.setCompanyName(context.getString(R.string.label_newAccount));
        singInAcc.setUserEmail(context.getString(R.string.label_singInToNewAccount));

        drawer.addItem(new CustomDrawerItem().withContext(context).withData(singInAcc, 0));
    }

    public void refreshDrawer(boolean isEditMode) {
        // Rebuilt from scratch so the items, counts and mode match UserDao and counterForToken at
        // this moment.
        drawer.removeAllItems();
        users = UserDao.instance.getUsers();

        for (int i = 0; i < users.size(); i++) {

            Integer c = counterForToken.get(users.get(i).getToken()) == null ? 0 : counterForToken.get(users.get(i).getToken());
            CustomDrawerItem customDrawerItem = new CustomDrawerItem().withContext(context).withData(users.get(i), c);
            // Only edit-mode items get this holder as listener, so onDeleteClick can fire only
            // while editing.
            if (isEditMode) {
                customDrawerItem.changeToEditMode();
                customDrawerItem.setListener(this);
            }
            drawer.addItem(customDrawerItem);
        }

        Button button = (Button) drawer.getHeader().findViewById(R.id.navigation_action);
        Button placeholder = (Button) drawer.getHeader().findViewById(R.id.placeholder);

        if (!isEditMode) {
            button.setText(R.string.label_edit);
            placeholder.setText(R.string.label_edit);
        } else {
            button.setText(R.string.label_done);
            placeholder.setText(R.string.label_done);
        }

        // The new-account item is left out in edit mode, so item positions there end at
        // users.size().
        if (!isEditMode) {
            Users singInAcc = new Users();
            singInAcc.setCompanyName(context.getString(R.string.label_newAccount));
            singInAcc.setUserEmail(context.getString(R.string.label_singInToNewAccount));

            drawer.addItem(new CustomDrawerItem().withContext(context).withData(singInAcc, 0));
        }
    }

    /**
     * Rebuilds in whichever mode the header tag records, e.g. after setCounterForToken, which does
     * not redraw by itself.
     */
    public void refreshDrawer(){
        refreshDrawer(EDIT_MODE.equals(drawer.getHeader().getTag()));
    }

    @Override
    public void onDeleteClick(Users user) {
        final Users user1 = user;
        // Deletion waits for this confirmation dialog; the No button closes it without changes.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(context.getString(R.string.label_deleteUser));
        alertDialog.setMessage(context.getString(R.string.label_areYouSure));

        alertDialog.setPositiveButton(context.getString(R.string.label_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AppDependencies.INSTANCE.getSearchLogoutPresenter().deleteSearchData();
                // deleteUsers runs whether unregistering completes or throws, so a failed
                // notification call never blocks removing the account.
                NotificationService.instance.unregisterNotifications(new ServiceConsumer<Void>(context) {
                    @Override
                    public void onPostExecute(Void result) {
                       deleteUsers(user1);
                    }

                    @Override
                    public void onException(Exception e) {
                        deleteUsers(user1);
                    }
                });
            }
        });
        alertDialog.setNegativeButton(context.getString(R.string.label_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog s = alertDialog.create();
        s.show();
    }

    public void openDrawer() {
        drawer.openDrawer();
    }

    /**
     * Replaces the map used for the counts; items already shown keep their old counts until the
     * next refresh.
     */
    public void setCounterForToken(Map<String, Integer> counterForToken) {
        this.counterForToken = counterForToken;
    }


    private void deleteUsers(Users user) {
        AppDependencies.INSTANCE.getSearchLogoutPresenter().deleteSearchData();
        UserDao.instance.deleteUser(user);
        // Removing another account keeps the drawer in edit mode with the updated list; removing
        // the current one logs out into the first remaining account, or with no user if none
        // remain.
        if (!user.isCurrentLogedinUser()) {
            refreshDrawer(true);
        } else {
            users =UserDao.instance.getUsers();
            if (users.size() > 0) {
                UserSessionManager.getInstance().logoutUser(users.get(0));
            } else {
                UserSessionManager.getInstance().logoutUser(null);
            }
        }

    }
}
