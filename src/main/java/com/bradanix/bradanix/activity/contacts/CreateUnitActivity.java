/*
 * Shows a form that creates a unit from a name and a parent unit. The parent is chosen in
 * UnitsActivity in single-choice mode, and its result map replaces selectedParentUnit and is shown
 * in the parent row. Save requires both values, sends the name and a parent key to
 * ContactsService, then hides the progress dialog, sends the unit broadcast and finishes; on
 * failure an alert is shown and the form stays open.
 */
package com.bradanix.bradanix.activity.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.general.UnitsActivity;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.tableViewViews.InputOneRowView;
import com.bradanix.bradanix.service.ContactsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.singletons.MyApplication;

import java.util.HashMap;
import java.util.Map;

import np.Button;

public class CreateUnitActivity extends ServiceConsumerActivity {

    private TextView nameLabel;
    private EditText nameText;
    private InputOneRowView parentUnitView;
    /**
     * Holds the chosen parent unit as a map of id to name. It starts empty and is replaced by the
     * picker's result. It is passed back to the picker so the picker can show the current choice.
     */
    private HashMap<String, String> selectedParentUnit = new HashMap<String, String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_unit);

        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_createUnit), false);

        View inputOneRowView = findViewById(R.id.name);
        nameLabel = (TextView) inputOneRowView.findViewById(R.id.label);
        nameLabel.setText(R.string.label_name);

        nameText = (EditText) inputOneRowView.findViewById(R.id.text);

        Button save = (Button) findViewById(R.id.action);
        save.setText(R.string.label_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUnit();
            }
        });

        // Tapping the parent row opens the unit picker with the current selection under the key
        // selectedAreas.
        parentUnitView = (InputOneRowView) findViewById(R.id.parentUnit);
        parentUnitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateUnitActivity.this, UnitsActivity.class);
                intent.putExtra("selectedAreas", selectedParentUnit);
                intent.putExtra("singleChoice", true);
                startActivityForResult(intent, UNITS_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the low 16 bits of the request code are compared, so a code with extra bits set
        // above them still matches UNITS_CODE.
        if((requestCode & 0xffff) == UNITS_CODE && resultCode == Activity.RESULT_OK && data != null){
            // The result must contain selectedAreas; the next line calls values() on this map
            // straight away.
            selectedParentUnit = (HashMap<String, String>) data.getSerializableExtra("selectedAreas");
            Utils.showUnitOrTypeOnScreen(selectedParentUnit.values().toArray(new String[0]), parentUnitView.getRegularSelectionSelectedView(), R.string.label_units, this);
        }
    }

    /**
     * Warnings are joined with a newline. For example, an empty name and no parent give the
     * set-name text, then a line break, then the set-parent-unit text.
     */
    private void saveUnit(){
        Map<String, Object> params = new HashMap<>();
        String warnings = "";

        if (nameText.getText() == null || nameText.getText().toString().equals("")) {
            warnings += getString(R.string.label_setName);
        }

        if (selectedParentUnit.size() == 0) {
            if (!warnings.equals("")) {
                warnings += "\n";
            }
            warnings += getString(R.string.label_setParentUnit);
        }

        if(!warnings.equals("")){
            Utils.getAlertDialog(CreateUnitActivity.this, warnings);
            return;
        }

        params.put("name", nameText.getText().toString());
        // After the check above the map cannot be empty here. If it held several entries, the key
        // sent as parent would depend on HashMap iteration order.
        if(selectedParentUnit != null && !selectedParentUnit.isEmpty()) {
            params.put("parent", selectedParentUnit.keySet().toArray()[0]);
        }

        // The dialog shown here is hidden in both service callbacks: in performPostUpdateAction on
        // success and in onException on failure.
        showProgressDialog();
        createUnit(params);
    }

    private void createUnit(final Map<String, Object> params) {
        ContactsService.instance.createUnit(params, new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void voidElement) {
                if (!active) {
                    return;
                }

                performPostUpdateAction();
            }

            @Override
            public void onException(Exception exception) {
                if (!active) {
                    return;
                }

                hideProgressDialog();

                Utils.getAlertDialog(CreateUnitActivity.this, exception.getLocalizedMessage());
            }
        });
    }

    /**
     * Runs only on success: it hides the dialog, tells the notification receiver that units
     * changed, then closes the screen.
     */
    private void performPostUpdateAction() {
        hideProgressDialog();
        MyApplication.getContext().sendBroadcast(NotificationReceiver.unitIntent);

        finish();
    }
}
