/*
 * Shows a form that creates a new contact for a supplier or edits an existing one. The intent
 * extras hold the supplier and, in edit mode, the contact. The contact extra decides the screen
 * title, whether the fields are prefilled, and which ContactsService call the save button makes.
 * Save checks that a name was entered, then puts the six text fields into a parameter map and
 * sends it. On success it hides the progress dialog, sends the reload broadcasts and finishes; on
 * failure it shows the error in an alert and stays open.
 */
package com.bradanix.bradanix.activity.contacts;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.model.supplier.Contact;
import com.bradanix.bradanix.model.supplier.Supplier;
import com.bradanix.bradanix.service.ContactsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.singletons.MyApplication;

import java.util.HashMap;
import java.util.Map;

import np.Button;

import org.parceler.Parcels;

public class CreateSupplierContactActivity extends ServiceConsumerActivity {

    /**
     * Label and text views for the six input rows; they are looked up once in onCreate and used
     * later by saveSupplier.
     */
    private TextView nameLabel, titleLabel, emailLabel, mobileLabel, phoneLabel, skypeLabel;
    private EditText nameText, titleText, emailText, mobileText, phoneText, skypeText;
    private Contact contact;
    private Supplier supplier;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_supplier_contact);

        getSupportActionBar().hide();
        // This title is replaced a few lines below once the contact extra is known, so the
        // create-supplier label never stays on screen.
        setupRegularActionBar(getString(R.string.label_createSupplier), false);
        // A null contact means create mode; non-null means edit mode, and its id is sent with the
        // edit request.
        contact = Parcels.unwrap(
                getIntent().getParcelableExtra("supplierContact"));
        // supplier.getId() is called on both save paths, so this extra must be present before the
        // user taps save.
        supplier = Parcels.unwrap(
                getIntent().getParcelableExtra("supplier"));

        if(contact == null){
            setupRegularActionBar(getString(R.string.label_createSupplierContact), false);
        }else {
            setupRegularActionBar(getString(R.string.label_editSupplierContact), false);
        }

        setupLabels();
        setupText();

        Button save = (Button) findViewById(R.id.action);
        save.setText(R.string.label_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSupplier();
            }
        });
    }

    /**
     * Each row layout has a child with the id label, so the lookup is done inside each row's view;
     * searching the whole activity would find only one of them.
     */
    private void setupLabels() {
        View inputOneRowView = findViewById(R.id.name);
        nameLabel = (TextView) inputOneRowView.findViewById(R.id.label);
        nameLabel.setText(R.string.label_name);
        
        inputOneRowView = findViewById(R.id.title);
        titleLabel = (TextView) inputOneRowView.findViewById(R.id.label);
        titleLabel.setText(R.string.label_title);

        inputOneRowView = findViewById(R.id.email);
        emailLabel = (TextView) inputOneRowView.findViewById(R.id.label);
        emailLabel.setText(R.string.label_Email);

        inputOneRowView = findViewById(R.id.mobile);
        mobileLabel = (TextView) inputOneRowView.findViewById(R.id.label);
        mobileLabel.setText(R.string.label_mobile);

        inputOneRowView = findViewById(R.id.phone);
        phoneLabel = (TextView) inputOneRowView.findViewById(R.id.label);
        phoneLabel.setText(R.string.label_phone);

        inputOneRowView = findViewById(R.id.skype);
        skypeLabel = (TextView) inputOneRowView.findViewById(R.id.label);
        skypeLabel.setText(R.string.label_skype);
    }

    /**
     * The EditTexts are found inside each row by the shared id text. In edit mode they are filled
     * from the contact, so saving without changes sends back the same values.
     */
    private void setupText() {
        View inputOneRowView = findViewById(R.id.name);
        nameText = (EditText) inputOneRowView.findViewById(R.id.text);

        inputOneRowView = findViewById(R.id.title);
        titleText = (EditText) inputOneRowView.findViewById(R.id.text);

        inputOneRowView = findViewById(R.id.email);
        emailText = (EditText) inputOneRowView.findViewById(R.id.text);

        inputOneRowView = findViewById(R.id.mobile);
        mobileText = (EditText) inputOneRowView.findViewById(R.id.text);

        inputOneRowView = findViewById(R.id.phone);
        phoneText = (EditText) inputOneRowView.findViewById(R.id.text);

        inputOneRowView = findViewById(R.id.skype);
        skypeText = (EditText) inputOneRowView.findViewById(R.id.text);

        // In create mode the fields stay empty.
        if(contact != null) {
            nameText.setText(contact.getName());
            titleText.setText(contact.getTitle());
            emailText.setText(contact.getEmail());
            mobileText.setText(contact.getMobile());
            phoneText.setText(contact.getPhone());
            skypeText.setText(contact.getSkype());
        }
    }

    /**
     * Only the name is required. The other five fields are sent as they are, so empty fields go to
     * the service as empty strings.
     */
    private void saveSupplier() {
        Map<String, Object> params = new HashMap<>();
        String warnings = "";

        // Whitespace is not trimmed, so a name of only spaces passes this check.
        if (nameText.getText() == null || nameText.getText().toString().equals("")) {
            warnings += getString(R.string.label_setName);
        }

        // Any warning stops the save before a request is made.
        if(!warnings.equals("")){
            Utils.getAlertDialog(this, warnings);
            return;
        }

        // The map keys are the field names the contacts service receives.
        params.put("name", nameText.getText().toString());
        params.put("title", titleText.getText().toString());
        params.put("email", emailText.getText().toString());
        params.put("mobile", mobileText.getText().toString());
        params.put("phone", phoneText.getText().toString());
        params.put("skype", skypeText.getText().toString());


        if(contact == null){
            createSupplier(params);
        }else {
            // The soft keyboard is hidden only on the edit path. getCurrentFocus() is checked for
            // null, because with nothing focused there is no window token to pass.
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow((null == getCurrentFocus()) ? null : getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            editSupplier(params);
        }
    }

    private void editSupplier(final Map<String, Object> params){
        // Edit request: it sends the supplier id and the contact id along with the field map.
        ContactsService.instance.editSupplierContact(params, supplier.getId(), contact.getId(), new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void voidElement) {
                // When active is false, the callback does nothing and touches no views.
                if (!active) {
                    return;
                }

                // The dialog is hidden and the broadcasts are sent before finish(), so other
                // screens reload while this one closes.
                performPostUpdateAction();

                finish();
            }

            @Override
            public void onException(Exception exception) {
                if (!active) {
                    return;
                }

                hideProgressDialog();

                Utils.getAlertDialog(CreateSupplierContactActivity.this, exception.getLocalizedMessage());
            }
        });
    }

    private void createSupplier(final Map<String, Object> params) {
        // Create request: it sends only the supplier id, and the server assigns the new contact.
        ContactsService.instance.createSupplierContact(params, supplier.getId(), new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void voidElement) {
                if (!active) {
                    return;
                }

                hideProgressDialog();

                sendRefreshBroadcasts();

                finish();
            }

            @Override
            public void onException(Exception exception) {
                if (!active) {
                    return;
                }

                hideProgressDialog();

                Utils.getAlertDialog(CreateSupplierContactActivity.this, exception.getLocalizedMessage());
            }
        });
    }

    /**
     * Shared success step for the edit path: it hides the dialog, then sends the reload
     * broadcasts.
     */
    private void performPostUpdateAction() {
        hideProgressDialog();

        sendRefreshBroadcasts();
    }

    /**
     * Sends five broadcasts through the application context, not the activity, so they go out no
     * matter what happens to this activity afterwards.
     */
    private void sendRefreshBroadcasts() {
        MyApplication.getContext().sendBroadcast(ReloadData.reloadFeedIntent);
        MyApplication.getContext().sendBroadcast(ReloadData.reloadNewsIntent);
        MyApplication.getContext().sendBroadcast(ReloadData.userReloadedIntent);
        MyApplication.getContext().sendBroadcast(ReloadData.reloadContactsIntent);
        MyApplication.getContext().sendBroadcast(NotificationReceiver.unitIntent);
    }
}
