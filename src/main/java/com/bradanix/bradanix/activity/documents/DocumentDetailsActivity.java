/*
 * Shows a read-only details screen for a folder that arrives in the launching intent as a
 * Parceler-wrapped "folder" extra. onCreate unwraps it, titles the action bar with the folder
 * name, then calls initViews and setValues in that order. initViews binds the label and value text
 * of each row and sets the fixed labels. setValues then fills in the updated date, visible units,
 * read, write and manage user types, and publisher, and hides any row whose data is absent.
 * setValues writes into fields that initViews assigns, so the two calls cannot be swapped.
 */
package com.bradanix.bradanix.activity.documents;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.common.DateTimeProcess;
import com.bradanix.bradanix.model.documents.Folder;
import com.bradanix.bradanix.model.user.Unit;
import com.bradanix.bradanix.model.user.UserType;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class DocumentDetailsActivity extends ServiceConsumerActivity {
    /**
     * Unwrapped once in onCreate and read only by setValues.
     */
    Folder folder;

    /**
     * Each row has three fields: the value text ("Select"), the caption ("Label"), and the
     * container ("View") that setValues hides when the row has no data.
     */
    TextView publishedSelect;
    TextView publishedLabel;
    View publishedView;

    TextView updatedSelect;
    TextView updatedLabel;
    View updatedView;

    TextView unitsSelect;
    TextView unitsLabel;
    View unitsView;

    TextView readSelect;
    TextView readLabel;
    View readView;

    TextView writeSelect;
    TextView writeLabel;
    View writeView;

    TextView manageSelect;
    TextView manageLabel;
    View manageView;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_details);

        getSupportActionBar().hide(); //hide the title bar

        // The key "folder" must match what the launcher put in the intent. If the extra is
        // missing, the getName call just below fails.
        folder = (Folder) Parcels.unwrap(getIntent().getParcelableExtra("folder"));
        String folderName = folder.getName();
        setupRegularActionBar(folderName, true);

        // initViews must run before setValues, because setValues writes into the TextViews and
        // containers that initViews looks up.
        initViews();
        setValues();
    }

    private void initViews(){
        // The container that gets hidden is found by one id, while its label and value are
        // children of a different id. Hiding a row acts only on the container.
        updatedView = (View) findViewById(R.id.updated);
        updatedLabel = (TextView) findViewById(R.id.updatedView).findViewById(R.id.label);
        updatedSelect = (TextView) findViewById(R.id.updatedView).findViewById(R.id.selectedItem);

        unitsView = (View) findViewById(R.id.units);
        unitsLabel = (TextView) findViewById(R.id.unitsView).findViewById(R.id.label);
        unitsSelect = (TextView) findViewById(R.id.unitsView).findViewById(R.id.selectedItem);

        readView = (View) findViewById(R.id.read);
        readLabel = (TextView) findViewById(R.id.readView).findViewById(R.id.label);
        readSelect = (TextView) findViewById(R.id.readView).findViewById(R.id.selectedItem);

        writeView = (View) findViewById(R.id.write);
        writeLabel = (TextView) findViewById(R.id.writeView).findViewById(R.id.label);
        writeSelect = (TextView) findViewById(R.id.writeView).findViewById(R.id.selectedItem);

        manageView = (View) findViewById(R.id.manage);
        manageLabel = (TextView) findViewById(R.id.manageView).findViewById(R.id.label);
        manageSelect = (TextView) findViewById(R.id.manageView).findViewById(R.id.selectedItem);

        publishedView = (View) findViewById(R.id.published);
        publishedLabel = (TextView) findViewById(R.id.publishedView).findViewById(R.id.label);
        publishedSelect = (TextView) findViewById(R.id.publishedView).findViewById(R.id.selectedItem);

        // Labels are set even for rows that setValues may hide later.
        unitsLabel.setText(getString(R.string.label_units));
        readLabel.setText(getString(R.string.label_readPermissions));
        writeLabel.setText(getString(R.string.label_writePermissions));
        manageLabel.setText(getString(R.string.label_managePermissions));
        updatedLabel.setText(getString(R.string.label_updated));
        publishedLabel.setText(getString(R.string.label_publishedBy));
    }

    private void setValues(){
        // The updated row is never hidden. Its text is the folder date formatted by
        // DateTimeProcess.toScheduleFormat.
        updatedSelect.setText(DateTimeProcess.toScheduleFormat(folder.getDate()));

        // A null visibility, a null area list and an empty area list all hide the units row.
        if(folder.getVisibility()!=null && folder.getVisibility().getAreas()!=null && folder.getVisibility().getAreas().size()>0){
            showUnitsOnScreen( folder.getVisibility().getAreas(), unitsSelect);
        }else{
            unitsView.setVisibility(View.GONE);
        }

        if(folder.getVisibility()!=null && folder.getVisibility().getUserTypes()!=null && folder.getVisibility().getUserTypes().size()>0){
            List<UserType> manageRole = new ArrayList<UserType>();
            List<UserType> writeRole = new ArrayList<UserType>();
            List<UserType> readRole = new ArrayList<UserType>();

            // Each user type goes to a list by exact, case-sensitive match of its rights string. A
            // null or unknown value such as "Read" lands in no list, because "read".equals(null)
            // is false.
            for (UserType type: folder.getVisibility().getUserTypes()) {
                if("read".equals(type.getRights())){
                    readRole.add(type);
                }else if("write".equals(type.getRights())){
                    writeRole.add(type);
                }else if("manage".equals(type.getRights())){
                    manageRole.add(type);
                }
            }

            // Each permission row is decided on its own. For example, two read types and one
            // manage type show the read and manage rows and hide write.
            if(readRole.size()>0){
                showTypesOnScreen(readRole, readSelect);
            }else{
                readView.setVisibility(View.GONE);
            }

            if(writeRole.size()>0){
                showTypesOnScreen(writeRole, writeSelect);
            }else{
                writeView.setVisibility(View.GONE);
            }

            if(manageRole.size()>0) {
                showTypesOnScreen(manageRole, manageSelect);
            }else{
                manageView.setVisibility(View.GONE);
            }
        }else{
            // With no user types at all, all three permission rows are hidden.
            readView.setVisibility(View.GONE);
            writeView.setVisibility(View.GONE);
            manageView.setVisibility(View.GONE);
        }

        // The publisher row shows the owner's name, and the whole row is hidden when there is no
        // owner.
        if( !(folder.getOwner()==null) ) {
            publishedSelect.setText(folder.getOwner().getName());
        }else{
            publishedView.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the names with ", " between entries only. Names A, B and C give "A, B, C", and a
     * single name gives "A". Callers pass only non-empty lists.
     */
    private void showUnitsOnScreen(List<Unit> list, TextView textView){
        String units = "";
        for (int i = 0; i < list.size(); i++){
            units += list.get(i).getName();
            if(i < list.size()-1) units += ", ";
        }

        textView.setText(units);
    }

    /**
     * Same joining as showUnitsOnScreen, applied to user type names.
     */
    private void showTypesOnScreen(List<UserType> list, TextView textView){
        String units = "";
        for (int i = 0; i < list.size(); i++){
            units += list.get(i).getName();
            if(i < list.size()-1) units += ", ";
        }

        textView.setText(units);
    }

}
