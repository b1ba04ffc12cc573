/*
 * Edits the invoicing address of a unit passed in the "unit" extra. onCreate fills ten
 * label-and-text rows from the unit's Invoicing, or leaves them empty when it has none, and sets a
 * switch that hides the address rows while the unit's own address is used. Save collects every row
 * and the switch into a map with snake_case keys and sends it through
 * ContactsService.editUnitAddress, with the unit id and the invoicing id. On success it hides the
 * progress dialog, broadcasts reloads and closes. On failure it shows the error in an alert.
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
import com.bradanix.bradanix.model.unit.Invoicing;
import com.bradanix.bradanix.model.unit.UnitVM;
import com.bradanix.bradanix.service.ContactsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.singletons.MyApplication;

import java.util.HashMap;
import java.util.Map;

import np.Button;

import org.parceler.Parcels;

public class EditInvoiceAddressActivity extends ServiceConsumerActivity {
    /**
     * Unwrapped with Parceler from the "unit" extra. onCreate and saveAddress call methods on it
     * without a null check, so the extra is required.
     */
    private UnitVM unit;
    private TextView nameText;
    private TextView streetText;
    private TextView postalCodeText;
    private TextView cityText;
    private TextView countryText;
    private TextView emailText;
    private TextView phoneText;
    private TextView registrationNumberText;
    private TextView vatNumberText;
    private TextView commentsText;
    private CustomSwitchButton useExistingAddress;
    private LinearLayout expendableAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_invoice_address);
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_editInvoiceAddress), false);
        unit = Parcels.unwrap(getIntent().getParcelableExtra("unit"));

        // Either the addresses block or its invoicing part may be missing; then every field starts
        // empty and the switch starts off.
        Invoicing invoicing = unit.getAddresses() != null ? unit.getAddresses().getInvoicing() : null;

        nameText = setupField(R.id.name, R.string.label_company, invoicing != null ? invoicing.getCompany() : null);
        streetText = setupField(R.id.street, R.string.label_street, invoicing != null ? invoicing.getStreet() : null);
        postalCodeText = setupField(R.id.postalCode, R.string.label_postalCode, invoicing != null ? invoicing.getPostalCode() : null);
        cityText = setupField(R.id.city, R.string.label_city, invoicing != null ? invoicing.getCity() : null);
        countryText = setupField(R.id.country, R.string.label_country, invoicing != null ? invoicing.getCountry() : null);
        emailText = setupField(R.id.email, R.string.label_Email, invoicing != null ? invoicing.getEmail() : null);
        phoneText = setupField(R.id.phone, R.string.label_phone, invoicing != null ? invoicing.getPhone() : null);
        registrationNumberText = setupField(R.id.registrationNumber, R.string.label_registrationNumber, invoicing != null ? invoicing.getRegistrationNumber() : null);
        vatNumberText = setupField(R.id.vatNumber, R.string.label_VATNumber, invoicing != null ? invoicing.getVatNumber() : null);
        commentsText = setupField(R.id.comments, R.string.label_comments, invoicing != null ? invoicing.getComments() : null);

        // with the unit's own address in use, the address fields are hidden
        expendableAddress = (LinearLayout) findViewById(R.id.expendableAddress);
        ((TextView) findViewById(R.id.useExistingAddress).findViewById(R.id.label)).setText(R.string.label_useUnitAddress);
        useExistingAddress = (CustomSwitchButton) findViewById(R.id.useExistingAddress).findViewById(R.id.switchButton);
        // The listener is attached before setChecked below, but setChecked calls it only when the
        // state changes. For an unchecked start (false to false) it is not called, which is why
        // the visibility is also set explicitly two lines below.
        useExistingAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                expendableAddress.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });
        // getUseUnitAddress returns a Boolean that may be null; null counts as false, so the
        // address rows are shown.
        boolean useUnitAddress = invoicing != null && invoicing.getUseUnitAddress() != null && invoicing.getUseUnitAddress();
        useExistingAddress.setChecked(useUnitAddress);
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
     * Each row id points at an included layout with its own label and text views. A null or empty
     * value leaves the text view as the layout defines it. The text view is returned so that
     * saveAddress can read the row later.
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
        Map<String, Object> addressParams = new HashMap<>();

        // Every address field is sent even while the switch is on; the hidden rows keep and send
        // whatever text they hold.
        addressParams.put("use_unit_address", useExistingAddress.isChecked());
        addressParams.put("company", nameText.getText().toString());
        addressParams.put("street", streetText.getText().toString());
        addressParams.put("postal_code", postalCodeText.getText().toString());
        addressParams.put("city", cityText.getText().toString());
        addressParams.put("country", countryText.getText().toString());
        addressParams.put("email", emailText.getText().toString());
        addressParams.put("phone", phoneText.getText().toString());
        addressParams.put("registration_number", registrationNumberText.getText().toString());
        addressParams.put("vat_number", vatNumberText.getText().toString());
        addressParams.put("comments", commentsText.getText().toString());

        // Hides the soft keyboard before the progress dialog appears; with no focused view a null
        // token is passed.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus() == null ? null : getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        Invoicing invoicing = unit.getAddresses() != null ? unit.getAddresses().getInvoicing() : null;
        // Without an invoicing id there is no address to update, so a generic error is shown and
        // no request is made.
        if (invoicing == null || invoicing.getId() == null) {
            Utils.getAlertDialog(this, getString(R.string.label_errorUnknown));
            return;
        }
        // The dialog is hidden on both paths: through performPostUpdateAction on success, and
        // directly in onException.
        showProgressDialog();
        ContactsService.instance.editUnitAddress(addressParams, unit.getId(), invoicing.getId(), new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void response) {
                // When active is false, neither callback touches the screen.
                if (!active) return;
                performPostUpdateAction();
                finish();
            }

            @Override
            public void onException(Exception ex) {
                if (!active) return;
                hideProgressDialog();
                Utils.getAlertDialog(EditInvoiceAddressActivity.this, ex.getLocalizedMessage());
            }
        });
    }

    private void performPostUpdateAction() {
        hideProgressDialog();
        sendRefreshBroadcasts();
    }

    /**
     * The broadcasts go out through the application context, so they are sent even though finish()
     * follows right after.
     */
    private void sendRefreshBroadcasts() {
        // feed and news reload
        MyApplication.getContext().sendBroadcast(ReloadData.reloadFeedIntent);
        MyApplication.getContext().sendBroadcast(ReloadData.reloadNewsIntent);
        // user, contacts and unit reload
        MyApplication.getContext().sendBroadcast(ReloadData.userReloadedIntent);
        MyApplication.getContext().sendBroadcast(ReloadData.reloadContactsIntent);
        MyApplication.getContext().sendBroadcast(NotificationReceiver.unitIntent);
    }
}
