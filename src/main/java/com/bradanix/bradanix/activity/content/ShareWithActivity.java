/*
 * Chooses who an item is shared with: either organisation units or a group, never both in the
 * returned result. The caller's current choice arrives as intent extras, is passed on to the
 * organisation or group picker, and the picker's reply is sent straight back to the caller.
 * Choosing one way clears the other's selections before returning. The screen itself only
 * summarises the current choice under each option.
 */
package com.bradanix.bradanix.activity.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.model.user.MemberUnit;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.parceler.Parcels;

public class ShareWithActivity extends ServiceConsumerActivity {

    /**
     * The initial values here are replaced in onCreate by the caller's extras; the code below
     * calls size() and values() on the maps, so the caller must supply every map extra.
     */
    private int unitId = 0;
    private HashMap<String, String> selectedAreas = new HashMap<>();
    private HashMap<Integer, String> selectedUserTypes = new HashMap<>();
    private HashMap<String, String> selectedFalldown = new HashMap<>();
    private HashMap<Integer, String> selectedGroup = new HashMap<>();
    private List<User> selectedUsers = new ArrayList<>();
    /**
     * Count shown in the summary in place of unit names when more than one unit is involved; it
     * takes effect only when it is above zero.
     */
    private int areasChildCounter = 0;

    private MemberUnit memberUnit;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_with);
        Intent intent = getIntent();
        unitId = intent.getIntExtra("unitId", 0);
        // memberUnit is optional and is forwarded only if it was given.
        if (getIntent().hasExtra("memberUnit")) {
            memberUnit = Parcels.unwrap(getIntent().getParcelableExtra("memberUnit"));
        }
        selectedAreas = (HashMap<String, String>) intent.getSerializableExtra("selectedAreas");
        selectedFalldown = (HashMap<String, String>) intent.getSerializableExtra("selectedFalldown");
        selectedUserTypes = (HashMap<Integer, String>) intent.getSerializableExtra("selectedUserTypes");
        selectedUsers = Parcels.unwrap(intent.getParcelableExtra("selectedUsers"));
        selectedGroup = (HashMap<Integer, String>) intent.getSerializableExtra("selectedGroup");
        areasChildCounter = getIntent().getIntExtra("areasChildCounter", 0);

        getSupportActionBar().hide();
        setupRegularActionBar(getResources().getString(R.string.label_sharing), true);

        RelativeLayout organizationLayout = findViewById(R.id.shareWithOrganizationLayout);
        ShapeableImageView organizationImageView = organizationLayout.findViewById(R.id.image);
        TextView organizationNameView = organizationLayout.findViewById(R.id.name);
        TextView organizationDescriptionView = organizationLayout.findViewById(R.id.description);
        organizationDescriptionView.setText(getResources().getText(R.string.label_notShared));
        organizationImageView.setImageResource(R.drawable.icon_globe);
        organizationNameView.setText(R.string.label_shareWithOrganisation);
        organizationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The organisation picker gets every unit selection but not selectedGroup, because
                // a group choice is discarded when units are chosen.
                Intent intent = new Intent(ShareWithActivity.this, ShareWithOrganizationActivity.class);
                intent.putExtra("unitId", unitId);

                if (memberUnit != null) {
                    intent.putExtra("memberUnit", Parcels.wrap(memberUnit));
                }
                intent.putExtra("selectedAreas", selectedAreas);
                intent.putExtra("selectedFalldown", selectedFalldown);
                intent.putExtra("selectedUserTypes", selectedUserTypes);
                intent.putExtra("selectedUsers", Parcels.wrap(selectedUsers));
                intent.putExtra("areasChildCounter", areasChildCounter);
                startActivityForResult(intent, SHARE_WITH_ORGANIZATION);
            }
        });

        RelativeLayout groupLayout = findViewById(R.id.shareWithGroupLayout);
        ShapeableImageView groupImageView = groupLayout.findViewById(R.id.image);
        TextView groupNameView = groupLayout.findViewById(R.id.name);
        TextView groupDescriptionView = groupLayout.findViewById(R.id.description);
        groupDescriptionView.setText(getResources().getText(R.string.label_notShared));
        groupImageView.setImageResource(R.drawable.icon_group_new);
        groupNameView.setText(R.string.label_shareWithGroup);
        groupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShareWithActivity.this, ShareWithGroupActivity.class);
                // The group picker gets only the current group choice.
                intent.putExtra("selectedGroup", selectedGroup);
                startActivityForResult(intent, SHARE_WITH_GROUP);
            }
        });

        // A non-empty group choice decides the summary: the group text shows and the organisation
        // text is hidden.
        if (selectedGroup.size() > 0) {
            groupDescriptionView.setVisibility(View.VISIBLE);
            organizationDescriptionView.setVisibility(View.GONE);
            showUnitOrTypeOnScreen(new ArrayList<String>(selectedGroup.values()).toArray(new String[0]), groupDescriptionView, R.string.label_sharedWith, this);
        } else {
            groupDescriptionView.setVisibility(View.GONE);
            organizationDescriptionView.setVisibility(View.VISIBLE);
            // Falldown names come first, so units.get(0) is a falldown entry whenever one exists
            // and otherwise an area.
            List<String> units = new ArrayList<>(selectedFalldown.values());
            units.addAll(selectedAreas.values());
            if (units.size() > 0 && areasChildCounter > 0) {
                // More than one area or any falldown entry counts as several units, so the counter
                // is shown. For example, one area "North" with areasChildCounter 3 shows the name
                // "North"; two areas with a counter of 5 show 5 followed by the lowercased units
                // label.
                if (selectedAreas.size() > 1 || selectedFalldown.size() > 0) {
                    showUnitCounter(units.get(0), areasChildCounter, organizationDescriptionView, R.string.label_sharedWith, this, true);
                } else {
                    showUnitCounter(units.get(0), areasChildCounter, organizationDescriptionView, R.string.label_sharedWith, this, false);
                }
            } else {
                // Units without a positive counter, or no units at all, read as not shared.
                organizationDescriptionView.setText(getResources().getText(R.string.label_notShared));
            }
        }

        // Hides the organisation option when the list returned for the "news" permission is empty,
        // leaving only group sharing.
        if (UserSingleton.instance.returnMembershipsForPermission("news").size() < 1) {
            organizationLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A unit choice finishes this screen at once, so the caller receives the picker's reply
        // directly and this screen's summary is never shown again.
        if (requestCode == SHARE_WITH_ORGANIZATION && resultCode == RESULT_OK && null != data) {
            selectedAreas = (HashMap<String, String>) data.getSerializableExtra("selectedAreas");
            selectedFalldown = (HashMap<String, String>) data.getSerializableExtra("selectedFalldown");
            selectedUserTypes = (HashMap<Integer, String>) data.getSerializableExtra("selectedUserTypes");
            selectedUsers = Parcels.unwrap(data.getParcelableExtra("selectedUsers"));
            areasChildCounter = data.getIntExtra("areasChildCounter", 0);

            // Missing extras become empty collections so the caller always gets non-null values
            // back.
            if (selectedAreas == null) {
                selectedAreas = new HashMap<>();
            }
            if (selectedFalldown == null) {
                selectedFalldown = new HashMap<>();
            }
            if (selectedUserTypes == null) {
                selectedUserTypes = new HashMap<>();
            }
            if (selectedUsers == null) {
                selectedUsers = new ArrayList<>();
            }
            // Units and groups exclude each other: picking units empties the group choice that is
            // returned.
            selectedGroup.clear();
            Intent intent = new Intent();
            intent.putExtra("selectedAreas", selectedAreas);
            intent.putExtra("selectedFalldown", selectedFalldown);
            intent.putExtra("selectedUserTypes", selectedUserTypes);
            intent.putExtra("selectedUsers", Parcels.wrap(selectedUsers));
            intent.putExtra("selectedGroup", selectedGroup);
            intent.putExtra("areasChildCounter", areasChildCounter);
            setResult(RESULT_OK, intent);
            finish();
        } else if (requestCode == SHARE_WITH_GROUP && resultCode == RESULT_OK && null != data) {
            selectedGroup = (HashMap<Integer, String>) data.getSerializableExtra("selectedGroup");

            if (selectedGroup == null) {
                selectedGroup = new HashMap<>();
            }
            // Picking a group empties every unit selection before it is returned; these are the
            // collections read in onCreate, and areasChildCounter is not put into the reply.
            selectedAreas.clear();
            selectedFalldown.clear();
            selectedUserTypes.clear();
            selectedUsers.clear();
            Intent intent = new Intent();
            intent.putExtra("selectedGroup", selectedGroup);
            intent.putExtra("selectedAreas", selectedAreas);
            intent.putExtra("selectedFalldown", selectedFalldown);
            intent.putExtra("selectedUserTypes", selectedUserTypes);
            intent.putExtra("selectedUsers", Parcels.wrap(selectedUsers));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * One entry is formatted with its own text; several are formatted with the count and a literal
     * " units"; an empty array leaves the view blank.
     */
    private void showUnitOrTypeOnScreen(String[] unitIds, TextView textView, int localizedString, Context context) {
        String text = "";
        if (unitIds.length == 1) {
            text = String.format(context.getString(localizedString), unitIds[0]);
        } else if (unitIds.length > 1) {
            text = String.format(context.getString(localizedString), unitIds.length) + " " + "units";
        }
        textView.setText(text);
    }

    /**
     * The multi flag, not the size of counter, picks the wording: true formats the counter with
     * the lowercased units label, false formats the single unit name.
     */
    private void showUnitCounter(String unitId, int counter, TextView textView, int localizedString, Context context, boolean multi) {
        String text;
        if (multi) {
            text = String.format(context.getString(localizedString), counter) + " " + context.getString(R.string.label_units).toLowerCase();
        } else {
            text = String.format(context.getString(localizedString), unitId);
        }
        textView.setText(text);
    }
}
