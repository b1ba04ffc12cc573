/*
 * Shows a user's unit memberships in a list and lets the user add, edit or delete them. onCreate
 * unwraps the User passed as "unitMembership", takes its memberships and its unit's departments,
 * binds the list and registers a ReloadData receiver. Tapping a row opens
 * EditUnitMembershipActivity for that membership, and the plus button opens the same screen in
 * create mode. A long press deletes after a yes/no dialog. After a delete, or when the receiver
 * fires, reloadData fetches the memberships again and refreshes the adapter in place.
 */
package com.bradanix.bradanix.activity.contacts.UserEdit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.adapter.UnitMembershipAdapter;
import com.bradanix.bradanix.broadcastReceivers.IReloadData;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.model.unit.Department;
import com.bradanix.bradanix.model.user.MemberUnit;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.service.UserService;
import com.bradanix.bradanix.singletons.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.parceler.Parcels;

public class UnitMembershipActivity extends ServiceConsumerActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, IReloadData {

    private ListView listView;
    private UnitMembershipAdapter adapter;
    /**
     * May end up as the very list object the User holds, so clearing and refilling it in
     * loadUserMembership changes that list as well.
     */
    private List<MemberUnit> memberUnits = new ArrayList<>();
    /**
     * Departments of the user's own unit, passed on to the edit screen.
     */
    private List<Department> departments = new ArrayList<>();
    private User user;
    private ReloadData receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_membership);
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_unitMembership), false);

        ImageButton actionButton = (ImageButton) findViewById(R.id.action);
        actionButton.setImageResource(R.drawable.icon_plus);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent editActivity = new Intent(UnitMembershipActivity.this, EditUnitMembershipActivity.class);
                if (memberUnits.size() > 0) {
                    // Existing memberships as unit id string to name; for example, unit 7 named
                    // "Sales" becomes "7" mapped to "Sales". The edit screen passes these to the
                    // unit picker as disabledAreas.
                    HashMap<String, String> toAdd = new HashMap<>();
                    for (MemberUnit mu : memberUnits) {
                        toAdd.put(mu.getUnit().getId() + "", mu.getUnit().getName());
                    }
                    // Wrapped with Parcels to match the unwrapping in EditUnitMembershipActivity;
                    // the extra is left off when there are no memberships.
                    Parcelable serializedAreas = Parcels.wrap(toAdd);
                    editActivity.putExtra("disabledAreas", serializedAreas);
                }
                if (user.getId() != null && user.getId() != null) {
                    editActivity.putExtra("userId", user.getId());
                }

                // Create mode makes the edit screen ignore any memberUnit and start with an empty
                // unit row.
                editActivity.putExtra("createNewMembership", true);
                startActivity(editActivity);
            }
        });

        // The list, adapter and receiver are set up only when the User extra is present.
        if (getIntent().hasExtra("unitMembership")) {
            Parcelable userP = getIntent().getParcelableExtra("unitMembership");
            user = Parcels.unwrap(userP);

            if (user.getMemberUnits() != null) {
                memberUnits = user.getMemberUnits();
            }
            if (user.getUnit() != null && user.getUnit().getDepartments() != null && user.getUnit().getDepartments().size() > 0) {
                for (Department department : user.getUnit().getDepartments()) {
                    departments.add(department);
                }
            }

            listView = (ListView) findViewById(R.id.unitMembershipListview);
            adapter = new UnitMembershipAdapter(this);
            adapter.setMemberUnits(memberUnits);

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            listView.setOnItemLongClickListener(this);

            // The receiver is given this activity as its IReloadData target; registering here
            // pairs with the unregister in onDestroy.
            receiver = new ReloadData(this);
            registerReceiver(receiver, ReloadData.userReloadedFilter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the edit screen in edit mode with the tapped membership; that screen replaces the
        // passed departments when the membership's unit has an id.
        Intent editUnitMembershipActivity = new Intent(MyApplication.getContext(), EditUnitMembershipActivity.class);
        Parcelable memberUnitP = Parcels.wrap(memberUnits.get(position));
        editUnitMembershipActivity.putExtra("memberUnit", memberUnitP);
        editUnitMembershipActivity.putExtra("createNewMembership", false);
        if (departments.size() > 0) {
            Parcelable availableDepartmentsP = Parcels.wrap(departments);
            editUnitMembershipActivity.putExtra("availableDepartments", availableDepartmentsP);
        }
        if (user.getId() != null) {
            editUnitMembershipActivity.putExtra("userId", user.getId());
        }
        startActivity(editUnitMembershipActivity);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Deletion is offered only while more than one membership is listed and the row has a unit
        // id, so the last membership cannot be removed this way. Returning true marks the long
        // press as handled.
        if (adapter.getCount() > 1 && memberUnits.get(position) != null && memberUnits.get(position).getUnit() != null
                && memberUnits.get(position).getUnit().getId() != null) {
            int unitId = memberUnits.get(position).getUnit().getId();
            deleteMembership(unitId);
            return true;
        }
        return false;
    }

    /**
     * The delete runs only from the yes button; the no button just closes the dialog.
     */
    private void deleteMembership(final int unitId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getString(R.string.label_deleteUnitMembership));
        builder.setMessage(this.getString(R.string.label_areYouSure));
        builder.setPositiveButton(this.getString(R.string.label_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                performDeleteUserMembership(unitId);
            }
        });
        builder.setNegativeButton(this.getString(R.string.label_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();

    }

    private void performDeleteUserMembership(int unitId) {
        // On success the list is reloaded from the server rather than the row being removed
        // locally.
        UserService.instance.deleteUserMembership(user.getId(), unitId, new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void result) {
                if (!active) {
                    return;
                }
                reloadData();
            }

            @Override
            public void onException(Exception exception) {
                if (!active) {
                    return;
                }
                hideProgressDialog();
                Utils.getAlertDialog(UnitMembershipActivity.this, exception.getLocalizedMessage());

            }
        });
    }

    @Override
    public void reloadData() {
        loadUserMembership();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private void loadUserMembership() {
        // Replaces the contents of memberUnits with the server's list and tells the adapter to
        // redraw. Callbacks that arrive while active is false return without touching the views.
        UserService.instance.getUserMembership(user.getId(), new ServiceConsumer<List<MemberUnit>>(this) {
            @Override
            public void onPostExecute(List<MemberUnit> result) {
                if (!active) {
                    return;
                }
                hideProgressDialog();
                memberUnits.clear();
                memberUnits.addAll(result);
                adapter.setMemberUnits(memberUnits);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onException(Exception exception) {
                if (!active) {
                    return;
                }
                hideProgressDialog();
                Utils.getAlertDialog(UnitMembershipActivity.this, exception.getLocalizedMessage());
            }
        });
    }

}
