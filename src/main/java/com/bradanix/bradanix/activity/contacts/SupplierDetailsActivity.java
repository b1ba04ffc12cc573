/*
 * Shows one supplier in an expandable list under an avatar header that has call and email buttons.
 * The supplier comes either as a parceled extra or is fetched by id through ContactsService. Each
 * fetch replaces the supplier field and then refreshes the header, the adapter and the
 * permission-dependent menu button. Two choice dialogs share onItemClick and are told apart by
 * their dialog id. The contact dialog acts on the contact stored when a contact row was tapped,
 * while the options dialog lists entries built from the supplier's edit and delete permissions.
 * Receivers registered in onCreate and unregistered in onDestroy trigger a refetch by the current
 * supplier id.
 */
package com.bradanix.bradanix.activity.contacts;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.contacts.SupplierEdit.EditCategorisationActivity;
import com.bradanix.bradanix.activity.contacts.SupplierEdit.EditSupplierDetailsActivity;
import com.bradanix.bradanix.activity.contacts.SupplierEdit.EditTermsAndFilesActivity;
import com.bradanix.bradanix.activity.contacts.SupplierEdit.ManageContactsActivity;
import com.bradanix.bradanix.adapter.SupplierDetailsAdapter;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.IReloadData;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.common.ChooseItemDialog;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.model.supplier.Contact;
import com.bradanix.bradanix.model.supplier.Supplier;
import com.bradanix.bradanix.service.ContactsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.singletons.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.parceler.Parcels;

public class SupplierDetailsActivity extends ServiceConsumerActivity implements ChooseItemDialog.IChooseItemDialog,IReloadData,INotificationReceiver {
    /**
     * Passed to ChooseItemDialog and returned in onItemClick so one callback can tell which dialog
     * answered.
     */
    private final int contactDialogId = 1;
    private final int optionsDialogId = 2;

    ExpandableListView listView;
    ImageButton actionButton;
    Supplier  supplier;
    SupplierDetailsAdapter adapter;
    ImageView callTo,emailTo,image;
    private ShapeDrawable activeShape,inactiveShape;
    Contact selectedContact;
    /**
     * Carries the number across the asynchronous permission request; it is only set on the branch
     * that actually requests the permission.
     */
    private String pendingPhoneNumber;
    ReloadData broadcastReceiver;
    NotificationReceiver notificationReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_supplier_details);
        // Null when no "supplier" extra was passed, in which case the integer id below is used
        // instead.
        supplier = Parcels.unwrap(getIntent().getParcelableExtra("supplier"));
        // 0 means no id was passed; it is only consulted when no parceled supplier exists.
        int supplierId = getIntent().getIntExtra("supplierId",0);
        boolean searchMode = getIntent().getBooleanExtra("searchMode",false);

        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_supplier),true);
        notificationReceiver = new NotificationReceiver(this);
        // Both registrations here are paired with the unregister calls in onDestroy.
        registerReceiver(notificationReceiver,NotificationReceiver.supplierFilter);

        broadcastReceiver = new ReloadData(this);
        registerReceiver(broadcastReceiver,ReloadData.reloadContactsFilter);

        listView = findViewById(R.id.supplierDetails);
        // The adapter is created even with a null supplier; loadSupplier later hands it the
        // fetched one.
        adapter = new SupplierDetailsAdapter(supplier,this);
        listView.setAdapter(adapter);

        actionButton = findViewById(R.id.action);
        actionButton.setImageResource(R.drawable.icon_menu);

        // Must run before loadHeaders and loadListeners, which use the header views and the two
        // shapes created there.
        setupHeader();

        if (supplier != null) {
            // All groups start expanded; the group click listener below keeps them from
            // collapsing.
            for (int i = 0; i < adapter.getGroupCount(); i++)
                listView.expandGroup(i);
            loadHeaders();

            // fetch the details from the web
            if (searchMode)
                loadSupplier(supplier.getId());
        }

        else if (supplierId != 0){
            loadSupplier(supplierId);
        }
        // Listeners are attached even when nothing loaded yet, so each handler checks supplier for
        // null itself.
        loadListeners();
    }

    // this method is accessed after the user makes a selection in the AlertDialog
    @Override
    public void onItemClick(int position,int dialogId) {

        // Positions follow the array order built in the child click listener: phone, mobile,
        // email, Skype.
        if (dialogId == contactDialogId) {
            if (position == 0) {
                callPermission(selectedContact.getPhone());
            } else if (position == 1) {
                callPermission(selectedContact.getMobile());
            } else if (position == 2) {
                sendEmail(selectedContact.getEmail());
            } else if (position == 3) {
                openSkype(selectedContact.getSkype());
            }
        } else if (dialogId == optionsDialogId) {
            // 0 - edit details, 1 - edit terms and files,2. editCategorisationActivity 3. manageContactActivity 4. delete
            if (!hasEditPermission()) position += 4;
            if (position == 0) {
                // edit details
                startNewActivity(EditSupplierDetailsActivity.class);
            } else if (position == 1) {
                startNewActivity(EditTermsAndFilesActivity.class);
            } else if (position == 2){
                startNewActivity(EditCategorisationActivity.class);
            } else if (position == 3){
                startNewActivity(ManageContactsActivity.class);
            }else if (position == 4){
                deleteSupplier();
            }
        }
    }

    /**
     * There are three outcomes. If the permission is granted, the number is dialled at once. On
     * API 23+, if the permission is denied and no rationale is to be shown, a dialog is shown
     * instead. Otherwise the number is stored and the permission is requested.
     */
    private void callPermission(String phoneNumber){
        // check if the permission was granted
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // call the dialog that will tell the user that he should visit the settings page to grant the permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                // The number is not stored on this branch, so nothing is dialled later.
                displayCustomPermissionDialog(R.string.label_callPermission);
            } else {
                // request permission in the case it was never requested
                pendingPhoneNumber = phoneNumber;
                requestPhonePermission();
            }
        } else
            makeCall(phoneNumber);
    }

    private void requestPhonePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CALL_PHONE},
                REQUEST_CALL_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Only the call-permission request code is handled; other codes fall through without
        // effect.
        switch (requestCode) {
            // permission request for calling
            case REQUEST_CALL_PERMISSION:
                // if request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Dials the number saved by callPermission before the request was made.
                    makeCall(pendingPhoneNumber);
                }
                break;
            }
        }

    // helpers
    private void setupHeader() {
        View header = null;
        LayoutInflater inflater = (LayoutInflater) MyApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        header = inflater.inflate(R.layout.contacts_avatar_header, null,false);
        // The header is added as a list header, and its button and image views are then looked up
        // by id on the activity.
        listView.addHeaderView(header);

        callTo = findViewById(R.id.callTo);
        emailTo = findViewById(R.id.emailTo);
        image = findViewById(R.id.image);

        // The two oval backgrounds are shared by the call and email buttons: one marks an enabled
        // button, the other a disabled one.
        activeShape = new ShapeDrawable(new OvalShape());
        activeShape.getPaint().setColor(Color.parseColor("#2091DE"));
        activeShape.getPaint().setAntiAlias(true);

        inactiveShape = new ShapeDrawable(new OvalShape());
        inactiveShape.getPaint().setColor(Color.parseColor("#bec2c9"));
        inactiveShape.getPaint().setAntiAlias(true);
    }

    private void loadHeaders() {
        if (supplier.getName() != null)
            ((TextView) findViewById(R.id.name)).setText(supplier.getName());

        // The detail image version is used only when the image reports it is uploaded; otherwise
        // the placeholder is loaded.
        if (supplier.getImage() != null && supplier.getImage().isUploaded()) {
            String url = ImageUtil.authUrl(supplier.getImage().getVersions().getDetail());
            loadImageToAvatar(url);
        } else
            loadImageToAvatar(null);

        // Calling is enabled only with a non-empty address phone and a device that reports
        // telephony support.
        if (supplier.getAddress() != null && supplier.getAddress().getPhone() != null && !supplier.getAddress().getPhone().isEmpty() && deviceHasTelephonyFeature()) {
            callTo.setBackground(activeShape);
            callTo.setEnabled(true);
        } else {
            callTo.setBackground(inactiveShape);
            callTo.setEnabled(false);
        }

        // Email needs only a non-empty address email; there is no device check.
        if (supplier.getAddress() != null && supplier.getAddress().getEmail() != null && !supplier.getAddress().getEmail().isEmpty()) {
            emailTo.setBackground(activeShape);
            emailTo.setEnabled(true);
        } else {
            emailTo.setBackground(inactiveShape);
            emailTo.setEnabled(false);
        }

        // Re-evaluated on every header load, so a refetched supplier with different permissions
        // shows or hides the menu button.
        checkForActionButtonPermissions();
    }

    private void loadListeners(){
        callTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button can be tapped before any supplier loads, hence the null chain; the
                // enabled state set in loadHeaders is the other guard.
                if (supplier != null && supplier.getAddress() != null && supplier.getAddress().getPhone() != null) {
                    callPermission(supplier.getAddress().getPhone());
                } else
                    Log.e("message", "there is no phone object");
            }
        });

        emailTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = null;

                if (supplier != null && supplier.getAddress() != null) {
                    email = supplier.getAddress().getEmail();
                }
                // The email may still be null here and is passed to sendEmail as is.
                sendEmail(email);
            }
        });

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so tapping a group header re-expands it
                // instead of collapsing it.
                listView.expandGroup(groupPosition);
                return true;
            }
        });

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Group 5 is indexed into the supplier's file list by child position.
                if (groupPosition == 5){
                    // open the file for download
                    File file = supplier.getFiles().get(childPosition);
                    openFile(file.getSource(),file.getName(),file.getMime(),false);
                }
                // contact row
                if (groupPosition == 3) {
                    // ask whether the users wants to communicate with the chosen contact
                    ChooseItemDialog.newInstance(new String[] {getString(R.string.label_phone),getString(R.string.label_mobile),getString(R.string.label_Email),getString(R.string.label_skype)},
                            SupplierDetailsActivity.this,contactDialogId).show(getFragmentManager(), "Dialog");

                    // select the contact for later use
                    selectedContact = supplier.getContacts().get(childPosition);
                }
                // Every child click is reported as handled, including groups other than 3 and 5.
                return true;
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOptions();
            }
        });
    }

    private void checkForActionButtonPermissions() {

        if (hasEditPermission()) {
            actionButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.GONE);
        }
    }

    private boolean hasEditPermission(){
        // getEdit is a nullable Boolean, so null counts as no permission; the same holds for
        // delete below.
        return (supplier != null && supplier.getPermissions() != null && supplier.getPermissions().getEdit() != null && supplier.getPermissions().getEdit());
    }

    private boolean hasDeletePermission(){
        return (supplier != null && supplier.getPermissions() != null && supplier.getPermissions().getDelete() != null && supplier.getPermissions().getDelete());
    }
    private void openOptions() {
        List<String> options = new ArrayList<>();

        if (hasEditPermission()) {
            options.add(getString(R.string.label_editSupplierDetails));
            options.add(getString(R.string.label_editTermsAndFiles));
            options.add(getString(R.string.label_editCategorisation));
            options.add(getString(R.string.label_manageContacts));
        }
        if (hasDeletePermission()){
            options.add(getString(R.string.label_deleteSupplier));
        }
        // Converts the list to a String[] for the dialog. It is empty if neither permission holds,
        // though the button is already hidden without edit permission.
        ChooseItemDialog.newInstance(Arrays.copyOf(options.toArray(), options.size(), String[].class), this, optionsDialogId).show(getFragmentManager(), "DIALOG");
    }

    private void startNewActivity(Class cls){
        Intent intent = new Intent(this,cls);
        // Uses the same "supplier" key that onCreate reads, so the edit screens receive the
        // current parceled supplier.
        intent.putExtra("supplier", Parcels.wrap(supplier));
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        unregisterReceiver(notificationReceiver);
    }

    @Override
    public void reloadData() {
        // Both reload variants ignore any payload and refetch by the current supplier's id, so
        // supplier must already be set.
        loadSupplier(supplier.getId());
    }

    @Override
    public void reloadData(Object data) {
        loadSupplier(supplier.getId());
    }

    private void loadSupplier(int supplierId){

        // The progress dialog appears only when there is nothing to show yet; a refetch over a
        // loaded supplier runs silently.
        if (supplier == null) {
            showProgressDialog();
        }
        ContactsService.instance.loadSupplierById(supplierId, new ServiceConsumer<Supplier>(SupplierDetailsActivity.this) {
            @Override
            public void onPostExecute(Supplier supplierModel) {
                // Stops UI updates if the activity stopped being active before the response
                // arrived.
                if (!active){
                    return ;
                }
                hideProgressDialog();
                // Replacing the field makes later permission checks, dialogs and child clicks use
                // the fresh data.
                supplier = supplierModel;
                loadHeaders();
                adapter.setSupplier(supplier);
                adapter.notifyDataSetChanged();
                // expand all groups again
                for (int i = 0;i < adapter.getGroupCount();i++){
                    listView.expandGroup(i);
                }
            }

            @Override
            public void onException(Exception e) {
                if (!active){
                    return ;
                }
                hideProgressDialog();
                Utils.getAlertDialog(SupplierDetailsActivity.this,e.getLocalizedMessage());
            }
        });
    }

    private void deleteSupplier(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SupplierDetailsActivity.this);
        alertDialogBuilder.setTitle(getString(R.string.label_deleteSupplier));
        alertDialogBuilder.setMessage(getString(R.string.label_areYouSure));
        alertDialogBuilder.setPositiveButton(getString(R.string.label_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int which) {
                // Only the positive button deletes; the negative button just dismisses the dialog.
                performDeletion();
            }
        });
        alertDialogBuilder.setNegativeButton(getString(R.string.label_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int which) {

            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void performDeletion(){
        ContactsService.instance.deleteSupplier(supplier.getId(), new ServiceConsumer<Void>(SupplierDetailsActivity.this) {
            @Override
            public void onPostExecute(Void responseArray) {
                if (!active){
                    return ;
                }
                // Refresh broadcasts go out before finish so other screens reload without the
                // deleted supplier.
                performPostUpdateAction();
                finish();
            }

            @Override
            public void onException(Exception e) {
                if (!active){
                    return ;
                }
                hideProgressDialog();
                Utils.getAlertDialog(SupplierDetailsActivity.this,e.getLocalizedMessage());
            }
        });
    }

    /**
     * Typed as Object so that null can select the placeholder branch.
     */
    private void loadImageToAvatar(Object url) {
        if (url == null) {
            Glide.with(this).load(R.drawable.placeholder_unit).transform(new CropCircleWithBorderTransformation(this, 1, Color.parseColor("#15000000"))).into(image);
        } else {
            try{
                // Catches only exceptions thrown while building the request; the placeholder is
                // shown while loading.
                Glide.with(this).load(url).transform(new CropCircleWithBorderTransformation(this)).placeholder(R.drawable.placeholder_unit).into(image);
            }
            catch (Exception ignore){
                // fall back to the placeholder image
                Glide.with(this).load(R.drawable.placeholder_unit).transform(new CropCircleWithBorderTransformation(this, 1, Color.parseColor("#15000000"))).into(image);
            }
        }
    }
    private void performPostUpdateAction(){
        hideProgressDialog();
        sendRefreshBroadcasts();
    }

    /**
     * Sent through the application context; it includes reloadContactsIntent, which this
     * activity's own receiver listens for.
     */
    private void sendRefreshBroadcasts() {
        MyApplication.getContext().sendBroadcast(ReloadData.reloadFeedIntent);
        MyApplication.getContext().sendBroadcast(ReloadData.reloadNewsIntent);
        MyApplication.getContext().sendBroadcast(ReloadData.userReloadedIntent);
        MyApplication.getContext().sendBroadcast(ReloadData.reloadContactsIntent);
        MyApplication.getContext().sendBroadcast(NotificationReceiver.supplierIntent);
    }
}
