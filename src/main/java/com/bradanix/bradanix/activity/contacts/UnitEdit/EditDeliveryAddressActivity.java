/*
 * Lets the user edit a unit's delivery address and contact person, then saves both through two
 * chained service calls. onCreate unwraps the unit from the intent's "unit" extra, fills each
 * labelled row through setupField, and wires the switch that hides the address fields. The Save
 * button runs saveAddress, which gathers the fields into two maps and, only if the unit has a
 * delivery with an id, calls editUnitAddress. The contact call runs only after the address call
 * succeeds, and the activity broadcasts reloads and finishes only after both succeed; any failure
 * hides the progress dialog and shows the exception's message.
 */
package com.bradanix.bradanix.activity.contacts.UnitEdit;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.CustomSwitchButton;
import com.bradanix.bradanix.model.supplier.Contact;
import com.bradanix.bradanix.model.unit.Delivery;
import com.bradanix.bradanix.model.unit.UnitVM;
import com.bradanix.bradanix.service.ContactsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.singletons.MyApplication;

import java.util.HashMap;
import java.util.Map;

import np.Button;

import org.parceler.Parcels;

public class EditDeliveryAddressActivity extends ServiceConsumerActivity {
    /**
     * Set in onCreate before any click can reach saveAddress; later methods read its id and its
     * delivery address from it.
     */
    private UnitVM unit;
    private TextView nameText;
    private TextView streetText;
    private TextView postalCodeText;
    private TextView cityText;
    private TextView countryText;
    private TextView phoneText;
    private TextView contactPersonText;
    private TextView contactPersonPhoneText;
    private TextView commentsText;
    /**
     * Its checked state is sent as use_unit_address and decides whether expendableAddress is
     * shown.
     */
    private CustomSwitchButton useExistingAddress;
    private LinearLayout expendableAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_delivery_address);
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_editDeliveryAddress), false);
        unit = Parcels.unwrap(getIntent().getParcelableExtra("unit"));

        // Addresses and delivery may each be absent; then every delivery-backed row gets no value
        // and keeps the layout's text.
        Delivery delivery = unit.getAddresses() != null ? unit.getAddresses().getDelivery() : null;
        Contact contact = unit.getContact();

        // Each row is an included layout holding a label and a text view; the returned text view
        // is kept so saveAddress can read what the user typed.
        nameText = setupField(R.id.name, R.string.label_company, delivery != null ? delivery.getCompany() : null);
        streetText = setupField(R.id.street, R.string.label_street, delivery != null ? delivery.getStreet() : null);
        postalCodeText = setupField(R.id.postalCode, R.string.label_postalCode, delivery != null ? delivery.getPostalCode() : null);
        cityText = setupField(R.id.city, R.string.label_city, delivery != null ? delivery.getCity() : null);
        countryText = setupField(R.id.country, R.string.label_country, delivery != null ? delivery.getCountry() : null);
        phoneText = setupField(R.id.phone, R.string.label_phone, delivery != null ? delivery.getPhone() : null);
        // The contact person's name and phone come from the unit's contact, not the delivery, and
        // are saved by the separate contact call.
        contactPersonText = setupField(R.id.contactPerson, R.string.label_contactPersonName, contact != null ? contact.getName() : null);
        contactPersonPhoneText = setupField(R.id.contactPersonPhone, R.string.label_contactPersonPhone, contact != null ? contact.getPhone() : null);
        commentsText = setupField(R.id.comments, R.string.label_comments, delivery != null ? delivery.getComments() : null);

        // with the unit's own address in use, the address fields are hidden
        expendableAddress = (LinearLayout) findViewById(R.id.expendableAddress);
        ((TextView) findViewById(R.id.useExistingAddress).findViewById(R.id.label)).setText(R.string.label_useUnitAddress);
        // The label and the switch are looked up inside this one row, because other rows also use
        // the ids label and text.
        useExistingAddress = (CustomSwitchButton) findViewById(R.id.useExistingAddress).findViewById(R.id.switchButton);
        useExistingAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                expendableAddress.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });
        // getUseUnitAddress gives a Boolean that may be null; a null value or a missing delivery
        // counts as false, and the null check avoids unboxing null.
        boolean useUnitAddress = delivery != null && delivery.getUseUnitAddress() != null && delivery.getUseUnitAddress();
        useExistingAddress.setChecked(useUnitAddress);
        // setChecked calls the listener only when the state actually changes, so the visibility is
        // also set directly for a switch already in the wanted state.
        expendableAddress.setVisibility(useUnitAddress ? View.GONE : View.VISIBLE);

        Button action = (Button) findViewById(R.id.action);
        action.setText(R.string.label_save);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAddress();
            }
        });
    }

    /**
     * Sets the row's label and, only for a non-null, non-empty value, its text; for null or "" the
     * view keeps whatever text the layout gives it.
     */
    private TextView setupField(int viewId, int labelId, String value) {
        View row = findViewById(viewId);
        ((TextView) row.findViewById(R.id.label)).setText(labelId);
        TextView text = (TextView) row.findViewById(R.id.text);
        if (value != null && !value.equals("")) {
            text.setText(value);
        }
        return text;
    }

    private void saveAddress() {
        // Keys are the field names the service receives; the address fields are sent even when
        // use_unit_address is true.
        Map<String, Object> addressParams = new HashMap<>();
        Map<String, Object> contactParams = new HashMap<>();

        addressParams.put("use_unit_address", useExistingAddress.isChecked());
        addressParams.put("company", nameText.getText().toString());
        addressParams.put("street", streetText.getText().toString());
        addressParams.put("postal_code", postalCodeText.getText().toString());
        addressParams.put("city", cityText.getText().toString());
        addressParams.put("country", countryText.getText().toString());
        addressParams.put("phone", phoneText.getText().toString());
        addressParams.put("comments", commentsText.getText().toString());

        contactParams.put("name", contactPersonText.getText().toString());
        contactParams.put("phone", contactPersonPhoneText.getText().toString());

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // With no focused view a null window token is passed.
        imm.hideSoftInputFromWindow(getCurrentFocus() == null ? null : getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        Delivery delivery = unit.getAddresses() != null ? unit.getAddresses().getDelivery() : null;
        // Without a delivery id there is no address record to update, so the save stops with an
        // error dialog before any request or progress dialog.
        if (delivery == null || delivery.getId() == null) {
            Utils.getAlertDialog(this, getString(R.string.label_errorUnknown));
            return;
        }
        // The progress dialog stays up across both requests; it is hidden only on a failure or
        // after the contact call succeeds.
        showProgressDialog();
        editUnitAddress(addressParams, contactParams);
    }

    private void editUnitAddress(Map<String, Object> addressParams, final Map<String, Object> contactParams) {
        // The delivery is dereferenced here without checks; saveAddress's guard runs first on the
        // only path that leads here.
        ContactsService.instance.editUnitAddress(addressParams, unit.getId(), unit.getAddresses().getDelivery().getId(), new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void response) {
                // When active is false the callback returns at once, so the contact call is never
                // made and no dialog is touched.
                if (!active) return;
                // Broadcasting right after the address is saved lets other screens reload even if
                // the contact call then fails.
                sendRefreshBroadcasts();
                editUnitContact(contactParams);
            }

            @Override
            public void onException(Exception ex) {
                if (!active) return;
                hideProgressDialog();
                Utils.getAlertDialog(EditDeliveryAddressActivity.this, ex.getLocalizedMessage());
            }
        });
    }

    private void editUnitContact(Map<String, Object> contactParams) {
        ContactsService.instance.editUnitContact(contactParams, unit.getId(), new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void response) {
                if (!active) return;
                performPostUpdateAction();
                // The activity closes only here; on a failure it stays open with the user's edits
                // for another try.
                finish();
            }

            @Override
            public void onException(Exception ex) {
                if (!active) return;
                hideProgressDialog();
                Utils.getAlertDialog(EditDeliveryAddressActivity.this, ex.getLocalizedMessage());
            }
        });
    }

    private void performPostUpdateAction() {
        // Together with the call in editUnitAddress, a full save sends the reload broadcasts
        // twice, once after each request.
        hideProgressDialog();
        sendRefreshBroadcasts();
    }

    private void sendRefreshBroadcasts() {
        // feed and news reload
        MyApplication.getContext().sendBroadcast(ReloadData.reloadFeedIntent);
        // Sent through the application context, so the sends do not depend on this activity, which
        // finishes right after.
        MyApplication.getContext().sendBroadcast(ReloadData.reloadNewsIntent);
        // user, contacts and unit reload
        MyApplication.getContext().sendBroadcast(ReloadData.userReloadedIntent);
        MyApplication.getContext().sendBroadcast(ReloadData.reloadContactsIntent);
        MyApplication.getContext().sendBroadcast(NotificationReceiver.unitIntent);
    }
}
