/*
 * Lists the current user's unit memberships so one can be picked for a follow-on screen. onCreate
 * maps the "goToNextActivity" extra to either a next activity class or a return-directly mode,
 * plus an optional permission key that narrows the memberships through UserSingleton. Tapping a
 * row either launches the next activity with request code 1237 and the unit id and related extras,
 * or hands the chosen membership straight back to the caller. When the launched activity answers
 * RESULT_OK, its result is passed on to this screen's caller and this screen finishes.
 */
package com.bradanix.bradanix.activity.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.content.CreateNewContentActivity;
import com.bradanix.bradanix.activity.documents.CreateDocumentActivity;
import com.bradanix.bradanix.activity.faq.CreateFaqActivity;
import com.bradanix.bradanix.activity.general.UnitsActivity;
import com.bradanix.bradanix.adapter.SelectUnitMembershipAdapter;
import com.bradanix.bradanix.model.user.MemberUnit;
import com.bradanix.bradanix.singletons.MyApplication;
import com.bradanix.bradanix.singletons.UserSingleton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class SelectUnitMembershipActivity extends ServiceConsumerActivity implements AdapterView.OnItemClickListener {

    private List<MemberUnit> memberUnits = new ArrayList<>();
    /**
     * Null in return-directly mode or for an unknown target; onItemClick then acts only if
     * finishActivity is set.
     */
    private Class nextActivityClass;
    /**
     * Zero means none; any other value is forwarded as "createNewContentType".
     */
    private int contentType = 0;
    private boolean finishActivity = false; //used to finish and return to previous activity after tapping on an item in the list
    private boolean allBelow = false;
    /**
     * Read from the intent and can be null; passed on to UnitsActivity and replaced by its result.
     */
    private HashMap<String, String> selectedUnits = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_membership);
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_selectUnitMembership), true);

        String memberShipPrivilege = "";
        String goToActivity = getIntent().getStringExtra("goToNextActivity");
        allBelow = getIntent().getBooleanExtra("allBelow", false);
        selectedUnits = (HashMap<String, String>) getIntent().getSerializableExtra("selectedAreas");

        if (goToActivity != null) {
            // An unrecognised value leaves both nextActivityClass null and finishActivity false,
            // so taps do nothing.
            switch (goToActivity) {
                case "CreateNewsActivity": {
                    finishActivity = true;
                    memberShipPrivilege = "news";
                    contentType = 8101;
                }
                break;
                case "CreateFaqActivity": {
                    nextActivityClass = CreateFaqActivity.class;
                    memberShipPrivilege = "faq";
                }
                break;
                // No privilege is set here or for ScheduleSelectUnits, so those targets list all
                // memberships.
                case "CreateDocumentActivity": {
                    nextActivityClass = CreateDocumentActivity.class;
                }
                break;
                case "NewEventActivity": {
                    finishActivity = true;
                    memberShipPrivilege = "calendar";
                    contentType = 8101;
                }
                break;
                case "ScheduleSelectUnits": {
                    nextActivityClass = UnitsActivity.class;
                }
                
                break;
            }
        }

        // An empty privilege falls back to all memberships; if the user has none, the list stays
        // empty.
        if (!memberShipPrivilege.equals(""))
            memberUnits = UserSingleton.instance.returnMembershipsForPermission(memberShipPrivilege);
        else if (UserSingleton.instance.getUserData().getMemberUnits() != null)
            memberUnits = UserSingleton.instance.getUserData().getMemberUnits();

        ListView unitMembershipListview = (ListView) findViewById(R.id.unitMembershipListview);
        SelectUnitMembershipAdapter selectUnitMembershipAdapter = new SelectUnitMembershipAdapter(this);
        selectUnitMembershipAdapter.setMemberUnits(memberUnits);
        unitMembershipListview.setAdapter(selectUnitMembershipAdapter);

        //For tapping
        unitMembershipListview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (nextActivityClass != null) {
            // Rows without a unit id are ignored, since the id is the one extra every next screen
            // receives.
            if (memberUnits.get(position) == null || memberUnits.get(position).getUnit() == null || memberUnits.get(position).getUnit().getId() == null)
                return;

            Intent nextActivityIntent = new Intent(MyApplication.getContext(), nextActivityClass);
            // The unit picker gets the schedule-filter extras; the other targets get the parent,
            // membership and content type.
            if (nextActivityClass.equals(UnitsActivity.class)) {
                nextActivityIntent.putExtra("unitId", memberUnits.get(position).getUnit().getId());
                nextActivityIntent.putExtra("selectedAreas", selectedUnits);
                nextActivityIntent.putExtra("allBelow", allBelow);
                nextActivityIntent.putExtra("scheduleFilter",true);

            } else {
                nextActivityIntent.putExtra("unitId", memberUnits.get(position).getUnit().getId());
                nextActivityIntent.putExtra("parent", (Parcelable) getIntent().getParcelableExtra("parent"));
                if (memberUnits.get(position) != null)
                    nextActivityIntent.putExtra("memberUnit", Parcels.wrap(memberUnits.get(position)));
                if (contentType != 0) nextActivityIntent.putExtra("createNewContentType", contentType);
            }
            startActivityForResult(nextActivityIntent, 1237);
        } else if (finishActivity && memberUnits.get(position) != null) {
            //Finish process
            Intent returnIntent = new Intent();
            if (memberUnits.get(position) != null) {
                returnIntent.putExtra("memberUnit", Parcels.wrap(memberUnits.get(position)));
            }
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the low 16 bits of the request code are compared, so a code carrying extra high
        // bits still matches 1237.
        if ((requestCode & 0xffff) == 1237) {
            if (resultCode == RESULT_OK) {
                // Relays the content parameters and file list from the next screen to this
                // screen's caller.
                if (nextActivityClass.equals(CreateNewContentActivity.class)) {
                    Map<String, Object> params = (Map<String, Object>) data.getSerializableExtra("params");
                    List<String> files = (List<String>) data.getSerializableExtra("files");
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("params", (Serializable) params);
                    returnIntent.putExtra("files", (Serializable) files);
                    setResult(RESULT_OK, returnIntent);
                } else if (nextActivityClass.equals(UnitsActivity.class)) {
                    selectedUnits = (HashMap<String, String>) data.getSerializableExtra("selectedAreas");
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("selectedAreas", selectedUnits);
                    setResult(RESULT_OK, returnIntent);
                }

                // Any OK result closes this screen; a cancelled result leaves the list open for
                // another pick.
                finish();
            }
        }
    }

}
