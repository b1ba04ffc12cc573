/*
 * Lists the contacts of the supplier passed as the Parceler-wrapped "supplier" extra and lets the
 * user add, edit or delete them. The plus button and the edit choice both open
 * CreateSupplierContactActivity; the contact is wrapped as "supplierContact" only when editing.
 * Deletion asks for confirmation, calls ContactsService, then broadcasts reload intents. A
 * ReloadData receiver registered in onCreate for the contacts filter calls reloadData, which
 * fetches the supplier again and swaps it into the field the adapter reads. onDestroy unregisters
 * that receiver.
 */
package com.bradanix.bradanix.activity.contacts.SupplierEdit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.contacts.CreateSupplierContactActivity;
import com.bradanix.bradanix.broadcastReceivers.IReloadData;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.common.ChooseItemDialog;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.model.supplier.Contact;
import com.bradanix.bradanix.model.supplier.Supplier;
import com.bradanix.bradanix.service.ContactsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.singletons.MyApplication;

import org.parceler.Parcels;

public class ManageContactsActivity extends ServiceConsumerActivity implements ChooseItemDialog.IChooseItemDialog, IReloadData {

    /**
     * Replaced as a whole by loadSupplier. The adapter reads its contacts on every call, so the
     * list follows whichever supplier is stored here.
     */
    private Supplier supplier;
    private ListView listView;
    private ContactsListAdapter adapter;
    /**
     * Set when a row is tapped and read when the dialog answers, which links the two callbacks.
     */
    private Contact selectedContact;
    private ReloadData broadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_manage_contacts);

        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_manageContacts), false);

        // This extra must be present, because the supplier's id is used for every request and the
        // adapter reads its contacts.
        supplier = Parcels.unwrap(getIntent().getParcelableExtra("supplier"));

        ImageButton action = (ImageButton) findViewById(R.id.action);
        action.setImageResource(R.drawable.icon_plus);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null contact opens the editor without a "supplierContact" extra, which means a
                // new contact.
                openContact(null);
            }
        });

        listView = (ListView) findViewById(R.id.listView);
        adapter = new ContactsListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedContact = adapter.getItem(position);
                // 0 - edit the contact, 1 - delete it
                ChooseItemDialog.newInstance(new String[] {getString(R.string.label_editSupplierContact), getString(R.string.label_delete)},
                        ManageContactsActivity.this).show(getFragmentManager(), "Dialog");
            }
        });

        // The receiver is built with this activity as its IReloadData, so matching broadcasts end
        // up in reloadData.
        broadcastReceiver = new ReloadData(this);
        registerReceiver(broadcastReceiver, ReloadData.reloadContactsFilter);
    }

    @Override
    public void onItemClick(int position, int dialogId) {
        // The dialog id is ignored because this activity shows only the one edit/delete dialog.
        if (position == 0) {
            openContact(selectedContact);
        } else if (position == 1) {
            deleteContact(selectedContact);
        }
    }

    private void openContact(Contact contact) {
        Intent intent = new Intent(this, CreateSupplierContactActivity.class);
        intent.putExtra("supplier", Parcels.wrap(supplier));
        if (contact != null) {
            intent.putExtra("supplierContact", Parcels.wrap(contact));
        }
        startActivity(intent);
    }

    private void deleteContact(final Contact contact) {
        // Nothing is sent until Yes is pressed; No only closes the dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.label_delete));
        alertDialogBuilder.setMessage(getString(R.string.label_areYouSure));
        alertDialogBuilder.setPositiveButton(getString(R.string.label_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int which) {
                performDeletion(contact);
            }
        });
        alertDialogBuilder.setNegativeButton(getString(R.string.label_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int which) {

            }
        });
        alertDialogBuilder.create().show();
    }

    private void performDeletion(Contact contact) {
        // The progress dialog is hidden on both outcomes, unless active is false.
        showProgressDialog();
        ContactsService.instance.deleteSupplierContact(supplier.getId(), contact.getId(), new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void response) {
                if (!active) {
                    return;
                }
                hideProgressDialog();
                // the reload broadcast also brings this list up to date
                sendRefreshBroadcasts();
            }

            @Override
            public void onException(Exception e) {
                if (!active) {
                    return;
                }
                hideProgressDialog();
                Utils.getAlertDialog(ManageContactsActivity.this, e.getLocalizedMessage());
            }
        });
    }

    @Override
    public void reloadData() {
        loadSupplier();
    }

    private void loadSupplier() {
        // On error an alert is shown and the old supplier is kept, so the list stays as it was.
        ContactsService.instance.loadSupplierById(supplier.getId(), new ServiceConsumer<Supplier>(this) {
            @Override
            public void onPostExecute(Supplier supplierModel) {
                if (!active) {
                    return;
                }
                supplier = supplierModel;
                // notifyDataSetChanged makes the ListView call getCount and getView again, and
                // these now read the new supplier.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onException(Exception e) {
                if (!active) {
                    return;
                }
                Utils.getAlertDialog(ManageContactsActivity.this, e.getLocalizedMessage());
            }
        });
    }

    private void sendRefreshBroadcasts() {
        // All five intents are sent through the application context, not this activity.
        MyApplication.getContext().sendBroadcast(ReloadData.reloadFeedIntent);
        MyApplication.getContext().sendBroadcast(ReloadData.reloadNewsIntent);
        MyApplication.getContext().sendBroadcast(ReloadData.userReloadedIntent);
        MyApplication.getContext().sendBroadcast(ReloadData.reloadContactsIntent);
        MyApplication.getContext().sendBroadcast(NotificationReceiver.supplierIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with registerReceiver in onCreate. Without it, the receiver would stay
        // registered after the activity is destroyed.
        unregisterReceiver(broadcastReceiver);
    }

    // the supplier's contacts, one row each (name and title)
    private class ContactsListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // There are zero rows until a supplier with a contact list exists, so getItem and
            // getView are never asked for a missing row.
            if (supplier == null || supplier.getContacts() == null) {
                return 0;
            }
            return supplier.getContacts().size();
        }

        @Override
        public Contact getItem(int position) {
            return supplier.getContacts().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id; the contacts' own ids are not used here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a view is inflated only when the ListView has none to reuse, and
            // both labels are overwritten every time.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.two_labels_arrow_item, parent, false);
            }
            Contact contact = getItem(position);
            ((TextView) convertView.findViewById(R.id.name)).setText(contact.getName());
            ((TextView) convertView.findViewById(R.id.description)).setText(contact.getTitle());
            return convertView;
        }
    }
}
