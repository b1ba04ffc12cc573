/*
 * Shows one unit's details screen: it takes the unit from the launching intent (a parcelled unit,
 * or else an int id), downloads fresh data for it, and then setupUI rebuilds every section from
 * that data. Each download replaces the unit field and calls setupUI again, so each reload redraws
 * the whole screen. A second request inside setupUI fetches the unit's users to fill in the
 * employee count. A menu, shown only when the unit grants edit permission, leads to the edit
 * screens or a confirmed delete, and the list of choices depends on the unit's permissions and
 * stats. Two receivers, registered in onCreate and unregistered in onDestroy, either redownload
 * the unit or close the screen when a delete for this unit arrives.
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
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.contacts.UnitEdit.EditDeliveryAddressActivity;
import com.bradanix.bradanix.activity.contacts.UnitEdit.EditInvoiceAddressActivity;
import com.bradanix.bradanix.activity.contacts.UnitEdit.EditOpeningHoursActivity;
import com.bradanix.bradanix.activity.contacts.UnitEdit.EditUnitDetailsActivity;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.IReloadData;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.business.ContactsBean;
import com.bradanix.bradanix.common.ChooseItemDialog;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.APIStandardResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.unit.OfficeHour;
import com.bradanix.bradanix.model.unit.UnitVM;
import com.bradanix.bradanix.service.ContactsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.service.UserService;
import com.bradanix.bradanix.singletons.MyApplication;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.parceler.Parcels;

/**
 * Implements three callback interfaces, so the two reloadData overloads and onItemClick are called
 * from outside this class.
 */
public class UnitDetailsActivity extends ServiceConsumerActivity implements INotificationReceiver, ChooseItemDialog.IChooseItemDialog, IReloadData {

    /**
     * Holds the intent's unit until the first download finishes, then the downloaded copy; setupUI
     * and the menu read from it.
     */
    UnitVM unit;
    ImageButton actionButton;
    ImageView image;
    ImageView callTo;
    ImageView emailTo;
    ImageView employees;
    TextView title;
    /**
     * Day names indexed by the numeric day stored in OfficeHour; index 0 is an empty placeholder,
     * so day "1" maps to Monday and "7" to Sunday.
     */
    private String[] days;
    ReloadData broadcastReceiver;
    /**
     * The users-in-unit response, kept so the employees button can pass it on; it stays null until
     * that request returns.
     */
    private APIResult result;


    NotificationReceiver notificationReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_details);
        this.getSupportActionBar().hide();

        // Filled in onCreate because getString needs the activity's resources, which are not ready
        // when fields are initialised.
        days = new String[] {
                "",
                getString(R.string.label_monday),
                getString(R.string.label_tuesday),
                getString(R.string.label_wednesday),
                getString(R.string.label_thursday),
                getString(R.string.label_friday),
                getString(R.string.label_saturday),
                getString(R.string.label_sunday)
        };

        // A parcelled unit takes precedence over the "unitId" extra; when neither is present,
        // nothing is downloaded and setupUI never runs.
        unit = Parcels.unwrap(getIntent().getParcelableExtra("unit"));
        int unitId = getIntent().getIntExtra("unitId", 0);
        title = (TextView)findViewById(R.id.title);

        setupRegularActionBar(getString(R.string.label_unit), true);

        // Even when a full unit arrives in the intent, it is downloaded again, and the screen is
        // only filled in from the downloaded copy.
        if (unit != null) {
            downloadUnit(unit.getId());
        } else if (unitId != 0) {
            downloadUnit(unitId);
        }

        // Each receiver registered here must be unregistered in onDestroy, or it would keep a
        // reference to this activity after it closes.
        notificationReceiver = new NotificationReceiver(this);
        registerReceiver(notificationReceiver, NotificationReceiver.unitFilter);

        broadcastReceiver = new ReloadData(this);
        registerReceiver(broadcastReceiver, ReloadData.reloadContactsFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers are always registered in onCreate, so unregistering both here is
        // balanced.
        unregisterReceiver(notificationReceiver);
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Called after each successful download, and may run many times on one activity, so every row
     * sets its visibility in both branches and the hours list is cleared before it is refilled.
     */
    private void setupUI() {

        callTo = (ImageView) findViewById(R.id.callTo);
        employees = (ImageView) findViewById(R.id.employees);
        emailTo = (ImageView) findViewById(R.id.emailTo);
        image = (ImageView)findViewById(R.id.image);
        actionButton = (ImageButton)findViewById(R.id.action);
        LinearLayout employeesLayout = (LinearLayout) findViewById(R.id.employeesLayout);
        TextView name = (TextView) findViewById(R.id.name);


        // Two shared round backgrounds, one for enabled action buttons and one for disabled ones;
        // the employee-count callback below reuses them after this method returns.
        ShapeDrawable circleBackground = new ShapeDrawable(new OvalShape());
        circleBackground.getPaint().setColor(Color.parseColor("#2091DE"));
        circleBackground.getPaint().setAntiAlias(true);

        ShapeDrawable circleDisabled = new ShapeDrawable(new OvalShape());
        circleDisabled.getPaint().setColor(Color.parseColor("#bec2c9"));
        circleDisabled.getPaint().setAntiAlias(true);

        // setBackground exists only from API 16 (JELLY_BEAN); older devices fall back to the
        // deprecated setBackgroundDrawable. The same check repeats for every button below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            employees.setBackground(circleBackground);
        } else {
            employees.setBackgroundDrawable(circleBackground);
        }

        actionButton.setImageResource(R.drawable.icon_menu);
        // The menu button appears only with edit permission, so the delete entry built in
        // openOptions can only be reached when edit is also granted.
        if (hasEditPermission()) {
            actionButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.GONE);
        }
        actionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openOptions();
            }
        });

        if (unit.getName() !=null){
            name.setText(unit.getName());
        }


        // When the unit has an uploaded image, its detail version is loaded through an
        // authenticated URL; if building that request throws, the plain placeholder with a thin
        // border is shown instead.
        if (unit!=null && unit.getImage()!=null && unit.getImage().isUploaded()){

            try{

                Glide.with(this)
                        .load( ImageUtil.authUrl(unit.getImage().getVersions().getDetail()))
                        .transform(new CropCircleWithBorderTransformation(this))
                        .placeholder(Utils.setCircularImage(R.drawable.placeholder_unit, this))
                        .into(image);

            }catch (Exception e){
                Glide.with(this)
                        .load(R.drawable.placeholder_unit)
                        .transform(new CropCircleWithBorderTransformation(this, 1, Color.parseColor("#15000000")))
                        .into(image);
            }

        }else {

            Glide.with(this)
                    .load(R.drawable.placeholder_unit)
                    .transform(new CropCircleWithBorderTransformation(this, 1, Color.parseColor("#15000000")))
                    .into(image);

        }

        // The phone row and the call button need both a non-empty company phone and a device with
        // telephony; otherwise the row is hidden and the button is greyed out and disabled.
        if (unit.getAddresses()!=null && unit.getAddresses().getCompany()!=null && unit.getAddresses().getCompany().getPhone() != null && !unit.getAddresses().getCompany().getPhone().isEmpty()) {
            if (deviceHasTelephonyFeature()) {
                findViewById(R.id.phone).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.phone).findViewById(R.id.label)).setText(getString(R.string.label_phone));
                ((TextView) findViewById(R.id.phone).findViewById(R.id.description)).setText(unit.getAddresses().getCompany().getPhone());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    callTo.setBackground(circleBackground);
                } else {
                    callTo.setBackgroundDrawable(circleBackground);
                }
                callTo.setEnabled(true);
            } else {
                findViewById(R.id.phone).setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    callTo.setBackground(circleDisabled);
                } else {
                    callTo.setBackgroundDrawable(circleDisabled);
                }
                callTo.setEnabled(false);

            }
        } else {
            findViewById(R.id.phone).setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                callTo.setBackground(circleDisabled);
            } else {
                callTo.setBackgroundDrawable(circleDisabled);
            }
            callTo.setEnabled(false);
        }

        // The name's bottom margin depends on whether the employee row is shown: 4dp when it is
        // visible, 20dp when it is hidden.
        LinearLayout.MarginLayoutParams nameParams = (LinearLayout.MarginLayoutParams) name.getLayoutParams();
        if (hasEmployeesPermission()) {
            employeesLayout.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            nameParams.bottomMargin = Utils.convertDpToPixel(4, this);
        } else {
            employeesLayout.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            nameParams.bottomMargin = Utils.convertDpToPixel(20, this);
        }

        // Same pattern as the phone row, but with no hardware check: a non-empty company email
        // shows the row and enables the email button.
        if (unit.getAddresses()!=null && unit.getAddresses().getCompany()!=null && unit.getAddresses().getCompany().getEmail()!= null && !unit.getAddresses().getCompany().getEmail().isEmpty()){
            findViewById(R.id.email).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.email).findViewById(R.id.label)).setText(getString(R.string.label_Email));
            ((TextView)findViewById(R.id.email).findViewById(R.id.description)).setText(unit.getAddresses().getCompany().getEmail());
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                emailTo.setBackground(circleBackground);
            }else{
                emailTo.setBackgroundDrawable(circleBackground);
            }
            emailTo.setEnabled(true);
        }else {
            findViewById(R.id.email).setVisibility(View.GONE);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                emailTo.setBackground(circleDisabled);
            }else{
                emailTo.setBackgroundDrawable(circleDisabled);
            }
            emailTo.setEnabled(false);
        }
        // When addresses is null, this block is skipped and the address row keeps whatever
        // visibility the layout or an earlier run gave it.
        if (unit.getAddresses()!=null){
            String address = ContactsBean.instance.makeUnitAddress(unit);
            // A result made of a single newline counts as empty, the same as null or "", so the
            // row is hidden rather than showing a blank line.
            if(address!=null && !address.isEmpty() && !address.equals("\n")){
                findViewById(R.id.address).setVisibility(View.VISIBLE);
                // The row and its text are forced to wrap content with no line limit, so a
                // multi-line address is not clipped by the shared two-label row layout.
                findViewById(R.id.address).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ((TextView)findViewById(R.id.address).findViewById(R.id.label)).setText(getString(R.string.label_address));
                TextView description = ((TextView)findViewById(R.id.address).findViewById(R.id.description));
                description.setText(address);
                description.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                description.setMaxLines(Integer.MAX_VALUE);
            }else{
                findViewById(R.id.address).setVisibility(View.GONE);
            }
        }
        if (unit.getAddresses() != null && unit.getAddresses().getCompany() != null && unit.getAddresses().getCompany().getRegistrationNumber() != null && !unit.getAddresses().getCompany().getRegistrationNumber().isEmpty()) {

            findViewById(R.id.regNumber).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.regNumber).findViewById(R.id.label)).setText(getString(R.string.label_regNumber));
            ((TextView)findViewById(R.id.regNumber).findViewById(R.id.description)).setText(unit.getAddresses().getCompany().getRegistrationNumber());
        } else {
            findViewById(R.id.regNumber).setVisibility(View.GONE);
        }

        // The delivery header is shown first, and each row is then shown or hidden on its own; the
        // check near the end of this method hides the header again if every delivery row ended up
        // hidden.
        if (unit.getAddresses()!=null && unit.getAddresses().getDelivery()!=null) {
            findViewById(R.id.deliveryHeader).setVisibility(View.VISIBLE);
            if (unit.getAddresses().getDelivery().getCompany() != null && !unit.getAddresses().getDelivery().getCompany().isEmpty()) {
                findViewById(R.id.company).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.company).findViewById(R.id.label)).setText(getString(R.string.label_company));
                ((TextView)findViewById(R.id.company).findViewById(R.id.description)).setText(unit.getAddresses().getDelivery().getCompany());
            }else {
                findViewById(R.id.company).setVisibility(View.GONE);
            }
            String address = ContactsBean.instance.makeDeliveryAddress(unit.getAddresses().getDelivery());
            if(address!=null && !address.isEmpty() && !address.equals("\n")){

                findViewById(R.id.deliveryAddress).setVisibility(View.VISIBLE);
                findViewById(R.id.deliveryAddress).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ((TextView)findViewById(R.id.deliveryAddress).findViewById(R.id.label)).setText(getString(R.string.label_address));
                TextView description = ((TextView)findViewById(R.id.deliveryAddress).findViewById(R.id.description));
                description.setText(address);
                description.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                description.setMaxLines(Integer.MAX_VALUE);
            }else{
                findViewById(R.id.deliveryAddress).setVisibility(View.GONE);
            }

            if (unit.getAddresses().getDelivery().getPhone() != null && !unit.getAddresses().getDelivery().getPhone().isEmpty()) {

                findViewById(R.id.deliveryPhone).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.deliveryPhone).findViewById(R.id.label)).setText(getString(R.string.label_phone));
                ((TextView)findViewById(R.id.deliveryPhone).findViewById(R.id.description)).setText(unit.getAddresses().getDelivery().getPhone());
            }else {
                findViewById(R.id.deliveryPhone).setVisibility(View.GONE);
            }
            if (unit.getAddresses().getDelivery().getComments() != null && !unit.getAddresses().getDelivery().getComments().isEmpty()) {

                findViewById(R.id.deliveryComments).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.deliveryComments).findViewById(R.id.label)).setText(getString(R.string.label_comments));
                ((TextView)findViewById(R.id.deliveryComments).findViewById(R.id.description)).setText(unit.getAddresses().getDelivery().getComments());
            }else {
                findViewById(R.id.deliveryComments).setVisibility(View.GONE);
            }
            // The contact person rows come from unit.getContact(), not from the delivery address,
            // but they are only updated when a delivery address exists.
            if (unit.getContact()!=null && unit.getContact().getName() != null && !unit.getContact().getName().isEmpty()) {

                findViewById(R.id.deliveryContactPerson).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.deliveryContactPerson).findViewById(R.id.label)).setText(getString(R.string.label_contactPersonName));
                ((TextView)findViewById(R.id.deliveryContactPerson).findViewById(R.id.description)).setText(unit.getContact().getName());

            }else {
                findViewById(R.id.deliveryContactPerson).setVisibility(View.GONE);
            }
            if (unit.getContact() != null && unit.getContact().getPhone() != null && !unit.getContact().getPhone().isEmpty()) {

                findViewById(R.id.deliveryContactPersonPhone).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.deliveryContactPersonPhone).findViewById(R.id.label)).setText(getString(R.string.label_contactPersonPhone));
                ((TextView)findViewById(R.id.deliveryContactPersonPhone).findViewById(R.id.description)).setText(unit.getContact().getPhone());

            }else {
                findViewById(R.id.deliveryContactPersonPhone).setVisibility(View.GONE);
            }
        }

        // The invoicing section follows the same per-row pattern as delivery, and its header is
        // also re-checked against all five rows at the end of this method.
        if (unit.getAddresses()!=null && unit.getAddresses().getInvoicing()!=null) {
            findViewById(R.id.invoicingHeader).setVisibility(View.VISIBLE);
            if (unit.getAddresses().getInvoicing().getCompany() != null && !unit.getAddresses().getInvoicing().getCompany().isEmpty()) {
                findViewById(R.id.invoicingCompany).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.invoicingCompany).findViewById(R.id.label)).setText(getString(R.string.label_company));
                ((TextView)findViewById(R.id.invoicingCompany).findViewById(R.id.description)).setText(unit.getAddresses().getInvoicing().getCompany());

            }else {
                findViewById(R.id.invoicingCompany).setVisibility(View.GONE);
            }
            String address = ContactsBean.instance.makeInvoicingAddress(unit.getAddresses().getInvoicing());
            if(address!=null && !address.isEmpty() && !address.equals("\n")){
                findViewById(R.id.invoicingAddress).setVisibility(View.VISIBLE);
                findViewById(R.id.invoicingAddress).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ((TextView)findViewById(R.id.invoicingAddress).findViewById(R.id.label)).setText(getString(R.string.label_address));
                TextView description = ((TextView)findViewById(R.id.invoicingAddress).findViewById(R.id.description));
                description.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                description.setMaxLines(Integer.MAX_VALUE);
                description.setText(address);
            }else{
                findViewById(R.id.invoicingAddress).setVisibility(View.GONE);
            }
            if (unit.getAddresses().getInvoicing().getRegistrationNumber() != null && !unit.getAddresses().getInvoicing().getRegistrationNumber().isEmpty()) {

                findViewById(R.id.invoicingRegNumber).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.invoicingRegNumber).findViewById(R.id.label)).setText(getString(R.string.label_regNumber));
                ((TextView)findViewById(R.id.invoicingRegNumber).findViewById(R.id.description)).setText(unit.getAddresses().getInvoicing().getRegistrationNumber());

            }else {
                findViewById(R.id.invoicingRegNumber).setVisibility(View.GONE);
            }
            if (unit.getAddresses().getInvoicing().getVatNumber() != null && !unit.getAddresses().getInvoicing().getVatNumber().isEmpty()) {

                findViewById(R.id.invoicingVATNumber).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.invoicingVATNumber).findViewById(R.id.label)).setText(getString(R.string.label_VATNumber));
                ((TextView)findViewById(R.id.invoicingVATNumber).findViewById(R.id.description)).setText(unit.getAddresses().getInvoicing().getVatNumber());

            }else {
                findViewById(R.id.invoicingVATNumber).setVisibility(View.GONE);
            }
            if (unit.getAddresses().getInvoicing().getComments() != null && !unit.getAddresses().getInvoicing().getComments().isEmpty()) {

                findViewById(R.id.invoicingComments).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.invoicingComments).findViewById(R.id.label)).setText(getString(R.string.label_comments));
                ((TextView)findViewById(R.id.invoicingComments).findViewById(R.id.description)).setText(unit.getAddresses().getInvoicing().getComments());

            }else {
                findViewById(R.id.invoicingComments).setVisibility(View.GONE);
            }


        }

        LinearLayout hoursLayout = (LinearLayout) findViewById(R.id.contentOpeningHours);
        // Clears rows added by an earlier setupUI run, so reloading does not list each day twice.
        hoursLayout.removeAllViews();

        // The header and the rows appear only when at least one office hour exists; an empty or
        // null list hides the header.
        if (unit.getOpeningHours()!=null && unit.getOpeningHours().getOfficeHours()!=null && unit.getOpeningHours().getOfficeHours().size() > 0) {
            findViewById(R.id.openingHeader).setVisibility(View.VISIBLE);
            // Sorts the unit's own list in place by numeric day, so "3","1","5" becomes
            // "1","3","5" and displays as Monday, Wednesday, Friday; a non-numeric day makes
            // Integer.parseInt throw.
            Collections.sort(unit.getOpeningHours().getOfficeHours(), new Comparator<OfficeHour>() {

                @Override
                public int compare(OfficeHour lhs, OfficeHour rhs) {

                    // Compares the parsed day numbers rather than the strings, so a day such as
                    // "10" would still sort after "2".
                    if (Integer.parseInt(lhs.getDay()) < Integer.parseInt(rhs.getDay())) {
                        return -1;
                    }
                    else if (Integer.parseInt(lhs.getDay()) > Integer.parseInt(rhs.getDay())) {
                        return +1;
                    }else
                        return 0;
                }
            });

            // Each office hour gets its own inflated row: the label is the day name from days and
            // the description is "start - end", with each time formatted by ContactsBean.
            for (int i = 0; i < unit.getOpeningHours().getOfficeHours().size(); i++) {
                OfficeHour hour = unit.getOpeningHours().getOfficeHours().get(i);
                LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent and then added by hand, so the row's own root layout
                // params are not applied from a parent here.
                View inflatedView = inflater.inflate(R.layout.two_labels_vertically, null, false);
                ((TextView)inflatedView.findViewById(R.id.label)).setText(days[Integer.parseInt(hour.getDay())]);
                ((TextView)inflatedView.findViewById(R.id.description)).setText( ContactsBean.instance.formatToHoursMinutes(hour.getStarthours())+ " - " + ContactsBean.instance.formatToHoursMinutes(hour.getEndhours()));
                hoursLayout.addView(inflatedView);
            }
        }else {

            findViewById(R.id.openingHeader).setVisibility(View.GONE);
        }

        // The call goes through the permission flow, which places the call itself once CALL_PHONE
        // is granted.
        callTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPermission();
            }
        });

        emailTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email =  null;
                // Passes null to sendEmail when the unit has no company email; in that case the
                // button was already disabled above.
                if (unit.getAddresses()!=null && unit.getAddresses().getCompany()!=null && unit.getAddresses().getCompany().getEmail()!=null){
                     email = unit.getAddresses().getCompany().getEmail();
                }
                sendEmail(email);
            }
        });

        employees.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the users request returns do nothing, because result is still
                // null.
                if (result != null) {
                    Intent intent = new Intent(UnitDetailsActivity.this, EmployeesActivity.class);
                    intent.putExtra("hits", result);
                    intent.putExtra("unit", Parcels.wrap(unit));
                    startActivity(intent);
                }
            }
        });

        // Fetches the unit's users (the first argument is false) on each setupUI run; the callback
        // updates the count label and the employees button.
        UserService.instance.getUsersInUnitOrDepartment(false, unit.getId(), new ServiceConsumer<APIResult>(this) {
            @Override
            public void onPostExecute(APIResult result) {

                // Returns early when active is false, so a response that arrives after the screen
                // is gone does not touch its views.
                if (!active) return;

                if (result != null && result.getData() != null) {
                    // Stored for the employees button, which passes it as "hits" along with the
                    // parcelled unit.
                    UnitDetailsActivity.this.result = result;
                    List employeesList = (List)result.getData();
                    // The count comes from the size of the raw data list; for example, 3 users
                    // fill the label's format placeholder with 3.
                    title.setText(String.format(getString(R.string.label_numberOfEmployees), employeesList.size()));
                    // A non-empty list keeps the button blue; an empty list or a failed response
                    // greys it out and disables it.
                    if (employeesList.size() > 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            employees.setBackground(circleBackground);
                        } else {
                            employees.setBackgroundDrawable(circleBackground);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            employees.setBackground(circleDisabled);
                        } else {
                            employees.setBackgroundDrawable(circleDisabled);
                        }
                        employees.setEnabled(false);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        employees.setBackground(circleDisabled);
                    } else {
                        employees.setBackgroundDrawable(circleDisabled);
                    }
                    employees.setEnabled(false);
                }
            }
        });


        //For hide empty views
        if(findViewById(R.id.company).getVisibility()==View.GONE
                && findViewById(R.id.deliveryAddress).getVisibility() == View.GONE
                && findViewById(R.id.deliveryPhone).getVisibility() ==View.GONE
                && findViewById(R.id.deliveryComments).getVisibility() ==View.GONE
                && findViewById(R.id.deliveryContactPerson).getVisibility() ==View.GONE
                && findViewById(R.id.deliveryContactPersonPhone).getVisibility() ==View.GONE){

            // This check only works after every delivery row above has set its visibility, so it
            // must stay below those blocks.
            findViewById(R.id.deliveryHeader).setVisibility(View.GONE);
        }

        if(findViewById(R.id.invoicingCompany).getVisibility()==View.GONE
                && findViewById(R.id.invoicingAddress).getVisibility() == View.GONE
                && findViewById(R.id.invoicingRegNumber).getVisibility() ==View.GONE
                && findViewById(R.id.invoicingVATNumber).getVisibility() ==View.GONE
                && findViewById(R.id.invoicingComments).getVisibility() ==View.GONE){

            // The same rule for invoicing: the header is hidden only when all five invoicing rows
            // are hidden.
            findViewById(R.id.invoicingHeader).setVisibility(View.GONE);
        }

    }

    /**
     * Fetches the unit by id, maps the response into a UnitVM, replaces the unit field and
     * rebuilds the screen; onException is empty, so a failed download leaves the screen as it was.
     */
    private void downloadUnit(int unitId) {

        UserService.instance.downloadUnitData(unitId, new ServiceConsumer<APIStandardResult>(this) {

            @Override
            public void onPostExecute(APIStandardResult result) {

                // Returns early when active is false, so no UI work is done for an activity that
                // is no longer active.
                if (!active) return;
                CustomObjectMapper  objectMapper = new CustomObjectMapper();
                // Jackson's convertValue turns the untyped data payload into a UnitVM through the
                // TypeReference, instead of casting it.
                UnitVM unitVM = objectMapper.convertValue(result.getData(), new TypeReference<UnitVM>(){});
                unit = unitVM;
                setupUI();
            }

            @Override
            public void onException(Exception exception) {
            }
        });
    }

    /**
     * If CALL_PHONE is not yet granted: on API 23 and above, when no rationale is due (a first
     * request or a permanent denial), a custom dialog explains the permission; otherwise the
     * system request is shown. Once granted, it calls the company phone, or logs when there is
     * none.
     */
    private void callPermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            if (Build.VERSION.SDK_INT >= 23 && !shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                displayCustomPermissionDialog(R.string.label_callPermission);
            } else {
                requestPhonePermission();
            }

        } else {


            if (unit != null && unit.getAddresses()!= null && unit.getAddresses().getCompany()!=null && unit.getAddresses().getCompany().getPhone() != null) {
                makeCall(unit.getAddresses().getCompany().getPhone());
            } else {
                Log.e("message", "there is no phone object");
            }
        }

    }

    private void requestPhonePermission(){
        // The request code comes from the base class and is matched in onRequestPermissionsResult,
        // which places the call once the user allows it.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == REQUEST_CALL_PERMISSION) {

            // Only the first entry is checked because the request asks for exactly one permission;
            // an empty array means the request was cancelled.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                makeCall(unit.getAddresses().getCompany().getPhone());
            }
        }
    }

    /**
     * Receives a Bundle with "id" and "type": if this unit was deleted, the screen closes, and any
     * other event triggers a fresh download. For example, id 5 with "deleted" closes unit 5, while
     * id 7 just reloads it.
     */
    @Override
    public void reloadData(Object object) {
        Bundle data = (Bundle)object;
        int id = data.getInt("id");
        String type = data.getString("type");

        // The id is checked before the type, so a "deleted" event for a different unit also leads
        // to a reload.
        if (id == unit.getId() && type.equals("deleted")) {
            finish();
        } else {
            downloadUnit(unit.getId());
        }
    }

    /**
     * Builds the menu from permissions. The four edit entries need edit permission, and delete
     * needs delete permission plus no users and no child units.
     */
    private void openOptions() {

        List<String> items = new ArrayList<String>();

        if (hasEditPermission()) {
            items.add(getString(R.string.label_editUnitDetails));
            items.add(getString(R.string.label_editDeliveryAddress));
            items.add(getString(R.string.label_editInvoiceAddress));
            items.add(getString(R.string.label_editOpeningHours));
        }
        if (hasDeletePermission() && !hasStats()) {
            items.add(getString(R.string.label_deleteUnit));
        }

        // Converts the Object[] from toArray into the String[] that the dialog expects.
        String[] itemNames = Arrays.copyOf(items.toArray(), items.size(), String[].class);
        ChooseItemDialog dialog = ChooseItemDialog.newInstance(itemNames, this);
        dialog.show(getFragmentManager(), "DIALOG");
    }

    /**
     * The choice is matched by position: 0 to 3 are the edit screens in the order openOptions adds
     * them, and 4 is delete, which lines up only when all four edit entries were added first;
     * param is not used.
     */
    @Override
    public void onItemClick(int itemId, int param) {
        switch (itemId) {
            case 0:
                startNewActivity(EditUnitDetailsActivity.class);
                break;
            case 1:
                startNewActivity(EditDeliveryAddressActivity.class);
                break;
            case 2:
                startNewActivity(EditInvoiceAddressActivity.class);
                break;
            case 3:
                startNewActivity(EditOpeningHoursActivity.class);
                break;
            case 4:
                deleteUnit();
                break;
        }
    }

    private boolean hasEditPermission() {
        // A null permissions object or a null Boolean counts as no permission; getEdit is unboxed
        // only after the null check.
        return unit != null && unit.getPermissions() != null && unit.getPermissions().getEdit() != null && unit.getPermissions().getEdit();
    }

    private boolean hasDeletePermission() {
        return unit != null && unit.getPermissions() != null && unit.getPermissions().getDelete() != null && unit.getPermissions().getDelete();
    }

    private boolean hasEmployeesPermission() {

        // Controls whether the employee section and the count title are shown in setupUI.
        return unit != null && unit.getPermissions() != null && unit.getPermissions().getEmployees() != null && unit.getPermissions().getEmployees();
    }

    private boolean hasStats() {
        // True when the unit has any users or child units; for example, 0 users and 2 children
        // gives true, which removes the delete option.
        return unit != null && unit.getStats() != null && (unit.getStats().getUsers() > 0 || unit.getStats().getChildren() > 0);
    }

    /**
     * Each edit screen receives the current unit parcelled under "unit", the same key the
     * employees screen gets.
     */
    private void startNewActivity(Class activity) {
        Intent intent = new Intent(this, activity);
        intent.putExtra("unit", Parcels.wrap(unit));
        startActivity(intent);
    }

    @Override
    public void reloadData() {
        // The no-argument reload simply downloads the current unit again, and that download
        // rebuilds the UI.
        downloadUnit(unit.getId());
    }

    /**
     * Asks the user to confirm before deleting; "no" only closes the dialog, and "yes" starts the
     * delete request.
     */
    private void deleteUnit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.label_deleteUnit));
        builder.setMessage(getString(R.string.label_areYouSure));
        builder.setPositiveButton(getString(R.string.label_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                performDeleteUnit();
            }
        });
        builder.setNegativeButton(getString(R.string.label_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void performDeleteUnit() {

        // On success it hides the progress dialog, broadcasts refreshes and closes the screen; on
        // failure it hides the progress dialog and shows the error message in an alert, leaving
        // the screen open.
        ContactsService.instance.deleteUnit(unit.getId(), new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void param) {
                if (!active) return;
                performPostUpdateAction();
                finish();
            }

            @Override
            public void onException(Exception exception) {
                if (!active) return;
                hideProgressDialog();
                Utils.getAlertDialog(UnitDetailsActivity.this, exception.getLocalizedMessage());
            }
        });
    }

    /**
     * Hides the progress dialog first, then tells other screens to reload.
     */
    private void performPostUpdateAction() {
        hideProgressDialog();
        sendRefreshBroadcasts();
    }

    /**
     * Sends five broadcasts through the application context, for feed, news, user, contacts and
     * unit updates, so the screens listening for them refresh after the deletion.
     */
    private void sendRefreshBroadcasts() {

        MyApplication.getContext().sendBroadcast(ReloadData.reloadFeedIntent);
        MyApplication.getContext().sendBroadcast(ReloadData.reloadNewsIntent);
        MyApplication.getContext().sendBroadcast(ReloadData.userReloadedIntent);
        MyApplication.getContext().sendBroadcast(ReloadData.reloadContactsIntent);
        MyApplication.getContext().sendBroadcast(NotificationReceiver.unitIntent);
    }

}
