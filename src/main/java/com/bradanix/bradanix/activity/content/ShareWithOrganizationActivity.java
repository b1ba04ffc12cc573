/*
 * Lets the user choose an audience within the organisation from three sources: units or areas,
 * user types and individual users. The current choices come in through the launching intent. Each
 * row opens a picker with startActivityForResult, and onActivityResult stores what the picker
 * returns and rewrites that row's summary text. Save returns the area maps, user types, users and
 * area child count in one result intent. The summary helpers turn a count into singular or plural
 * label text.
 */
package com.bradanix.bradanix.activity.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.chat.UserPickerActivity;
import com.bradanix.bradanix.activity.general.UnitsActivity;
import com.bradanix.bradanix.activity.general.UserTypesActivity;
import com.bradanix.bradanix.model.user.MemberUnit;
import com.bradanix.bradanix.model.user.User;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.parceler.Parcels;

public class ShareWithOrganizationActivity extends ServiceConsumerActivity {

    /**
     * Area choices are kept together with selectedFalldown; their values are merged to decide
     * whether the units row shows a count.
     */
    private HashMap<String, String> selectedAreas = new HashMap<>();
    private HashMap<Integer, String> selectedUserTypes = new HashMap<>();
    private HashMap<String, String> selectedFalldown = new HashMap<>();
    private List<User> selectedUsers = new ArrayList<User>();
    private TextView usersDescription,unitsDescription,userTypesDescription;
    private MemberUnit memberUnit ;
    /**
     * 0 means no unit; the id is only forwarded to UnitsActivity when it is non-zero.
     */
    private int unitId = 0;
    /**
     * The unit count shown in the units summary; it comes from the intent or from the
     * UnitsActivity result, not from the map sizes.
     */
    private int areasChildCounter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share_with_organization);

        Intent intent = getIntent();
        unitId = intent.getIntExtra("unitId", 0);
        // memberUnit stays null unless the caller supplied it, and the user-types picker checks
        // for that.
        if (getIntent().hasExtra("memberUnit"))
             memberUnit = Parcels.unwrap(intent.getParcelableExtra("memberUnit"));
        // These values replace the field defaults, and the summaries at the end of onCreate read
        // them directly.
        selectedAreas = (HashMap<String, String>) intent.getSerializableExtra("selectedAreas");
        selectedFalldown = (HashMap<String, String>) intent.getSerializableExtra("selectedFalldown");
        selectedUserTypes = (HashMap<Integer, String>) intent.getSerializableExtra("selectedUserTypes");
        selectedUsers = Parcels.unwrap(intent.getParcelableExtra("selectedUsers"));
        areasChildCounter = getIntent().getIntExtra("areasChildCounter",0);

        getSupportActionBar().hide();
        setupRegularActionBar(getResources().getString(R.string.label_shareWithOrganisation), false);

        Button save = findViewById(R.id.action);
        save.setText(getString(R.string.label_save));
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("selectedAreas", selectedAreas);
                intent.putExtra("selectedFalldown", selectedFalldown);
                intent.putExtra("selectedUserTypes", selectedUserTypes);
                // The users list travels as a Parceler wrapper, matching how it is unwrapped in
                // onCreate and onActivityResult.
                intent.putExtra("selectedUsers", Parcels.wrap(selectedUsers));
                // The count goes back to the caller so it can be passed in again on the next
                // launch.
                intent.putExtra("areasChildCounter", areasChildCounter);
                setResult(RESULT_OK,intent);
                finish();
            }
        });



        RelativeLayout shareWithUnits = (RelativeLayout) this.findViewById(R.id.shareWithUnits);
        ShapeableImageView unitsImage = (ShapeableImageView) shareWithUnits.findViewById(R.id.image);
        TextView unitsName = (TextView) shareWithUnits.findViewById(R.id.name);
         unitsDescription = (TextView) shareWithUnits.findViewById(R.id.description);
        unitsImage.setImageResource(R.drawable.icon_location);
        unitsName.setText(getResources().getText(R.string.label_units));
        // Placeholder text until a selection is shown; it is overwritten below when the intent
        // already carries choices.
        unitsDescription.setText(getResources().getText(R.string.label_emptyUnit));

        if (!unitsDescription.getText().equals(""))
            unitsDescription.setVisibility(View.VISIBLE);

        shareWithUnits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShareWithOrganizationActivity.this, UnitsActivity.class);
                intent.putExtra("selectedAreas", selectedAreas);
                intent.putExtra("selectedFalldown", selectedFalldown);
                // Both area maps and the count are handed to the picker so it opens with the
                // current state.
                intent.putExtra("areasChildCounter", areasChildCounter);
                if (unitId!=0)
                    intent.putExtra("unitId", unitId);
                startActivityForResult(intent, UNITS_CODE);
            }
        });


        RelativeLayout shareWithUserTypes = (RelativeLayout) this.findViewById(R.id.shareWithUserTypes);
        ShapeableImageView userTypesImage = (ShapeableImageView) shareWithUserTypes.findViewById(R.id.image);
        TextView userTypesName = (TextView) shareWithUserTypes.findViewById(R.id.name);
        userTypesDescription = (TextView) shareWithUserTypes.findViewById(R.id.description);
        userTypesImage.setImageResource(R.drawable.icon_group_new);
        userTypesName.setText(getResources().getText(R.string.label_userTypes));
        userTypesDescription.setText(getResources().getText(R.string.label_emptyUserType));

        if (!unitsDescription.getText().equals(""))
            userTypesDescription.setVisibility(View.VISIBLE);

        shareWithUserTypes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShareWithOrganizationActivity.this, UserTypesActivity.class);
                intent.putExtra("selectedAreas", selectedAreas);
                intent.putExtra("selectedUserTypes", selectedUserTypes);
                // When the member's unit defines user types, the picker gets those as definedTypes
                // with getAvailableUserTypes false. Otherwise neither extra is sent.
                if (memberUnit != null && memberUnit.getUserTypes() != null && memberUnit.getUserTypes().size() > 0) {
                    intent.putExtra("definedTypes", new ArrayList<>(memberUnit.getUserTypes()));
                    intent.putExtra("getAvailableUserTypes", false);
                }
                startActivityForResult(intent, USER_TYPES_CODE);
            }
        });


        RelativeLayout layout = findViewById(R.id.shareWithUsers);
        ShapeableImageView usersImage = (ShapeableImageView) layout.findViewById(R.id.image);
        TextView usersName = (TextView) layout.findViewById(R.id.name);
        usersDescription = (TextView) layout.findViewById(R.id.description);
        usersImage.setImageResource(R.drawable.icon_one_user);
        usersName.setText(getResources().getText(R.string.label_users));
        usersDescription.setText(getResources().getText(R.string.label_emptyUsers));

        if (!unitsDescription.getText().equals(""))
            usersDescription.setVisibility(View.VISIBLE);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShareWithOrganizationActivity.this, UserPickerActivity.class);
                // The current users are passed as the picker's starting list, and removeSelf is
                // false.
                intent.putExtra("users", Parcels.wrap(selectedUsers));
                intent.putExtra("removeSelf", false);
                startActivityForResult(intent, INDIVIDUALS_CODE);
            }
        });

        // The unit summary needs at least one area or falldown value and a positive counter. Both
        // branches show the counter, so two areas with a counter of 5 read "5 " plus the plural
        // units label.
        if (selectedAreas.size() > 0 || selectedFalldown.size() > 0) {
            List<String> allLevels = new ArrayList<String>(selectedFalldown.values());
            allLevels.addAll(selectedAreas.values());

            if (allLevels.size() > 0 && areasChildCounter > 0) {
                if ((selectedAreas.size() <= 1) && (selectedFalldown.size() <= 0)) {
                    showUnitCounter(areasChildCounter,unitsDescription,this);
                } else {
                    showUnitCounter(areasChildCounter,unitsDescription,this);
                }
            }
        }
        // The user-type summary counts the map values; three types read "3 " plus the plural
        // label.
        if (selectedUserTypes.size() > 0) {

            List<String> allUserTypes =  new ArrayList<String>(selectedUserTypes.values());

            if (allUserTypes.size() > 0) {
                if (allUserTypes.size() == 1) {
                    showUserType(allUserTypes.toArray(new String[0]),userTypesDescription,this);

                } else {
                    showUserType(allUserTypes.toArray(new String[0]),userTypesDescription,this);
                }
            }
        }
        // An empty users list keeps the placeholder set above.
        if (selectedUsers.size() > 0) {
            showUsers(selectedUsers.size(),usersDescription,this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == UNITS_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Extras missing from the result come back as null, and the maps are replaced
                    // with empty ones so the size checks below work.
                    selectedAreas = (HashMap<String, String>) data.getSerializableExtra("selectedAreas");
                    selectedFalldown = (HashMap<String, String>) data.getSerializableExtra("selectedFalldown");
                    areasChildCounter = data.getIntExtra("areasChildCounter",0);

                    if (selectedAreas == null) {
                        selectedAreas = new HashMap<String, String>();
                    }

                    if (selectedFalldown == null) {
                        selectedFalldown = new HashMap<String, String>();
                    }

                    List<String> allLevels = new ArrayList<String>(selectedFalldown.values());
                    allLevels.addAll(selectedAreas.values());

                    // A counter of 0, for example after every unit is cleared, restores the empty
                    // placeholder instead of leaving the old count.
                    if (allLevels.size() > 0 && areasChildCounter>0) {
                        if ((selectedAreas.size() <= 1) && (selectedFalldown.size() <= 0)) {
                            showUnitCounter(areasChildCounter,unitsDescription,this);
                        } else {
                            showUnitCounter(areasChildCounter,unitsDescription,this);
                        }
                    }
                    else {
                        unitsDescription.setText(getResources().getText(R.string.label_emptyUnit));
                    }
                }
            }


        }
        else if (requestCode == USER_TYPES_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                // Same pattern as units: a missing extra becomes an empty map, and an empty map
                // restores the placeholder text.
                selectedUserTypes = (HashMap<Integer, String>) data.getSerializableExtra("selectedUserTypes");

                    if (selectedUserTypes == null) {
                        selectedUserTypes = new HashMap<Integer, String>();
                    }
                    if (selectedUserTypes.size() > 0) {
                        List<String> allLevels = new ArrayList<String>(selectedUserTypes.values());
                        showUserType(allLevels.toArray(new String[0]),userTypesDescription,this);
                    }
                    else {
                        userTypesDescription.setText(getResources().getText(R.string.label_emptyUserType));
                    }

            }
        }

        else if (requestCode == INDIVIDUALS_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                // A null unwrap becomes an empty list so that save and the next picker launch
                // always have a list.
                selectedUsers= Parcels.unwrap(data.getParcelableExtra("selectedUsers"));
                if (selectedUsers == null) {
                    selectedUsers = new ArrayList();
                }
                if (selectedUsers.size() > 0) {
                    showUsers(selectedUsers.size(),usersDescription,this);
                }
                else {
                    usersDescription.setText(getResources().getText(R.string.label_emptyUsers));
                }

            }
        }


    }
    /**
     * Writes the array length followed by the singular label for one item or the plural label for
     * several; an empty array clears the text.
     */
    private void showUserType(String[] data, TextView description, Context context) {


        if (data.length == 1) {
            description.setText(data.length + " " + context.getString(R.string.label_userTypeSelected));
        } else if (data.length>1) {
            description.setText(data.length + " " + context.getString(R.string.label_userTypesSelected));
        }else {
            description.setText("");
        }

    }
    /**
     * One user uses a fixed label. More users fill the count into a format string, so 4 fills the
     * label's placeholder with 4, and 0 clears the text.
     */
    private  void showUsers(int data,TextView description,Context context) {
        if (data == 1)  {
            description.setText(context.getString(R.string.label_oneUserSelected));
        } else if (data>1) {
            description.setText(String.format(context.getString(R.string.label_multipleUserSelected),data));
        }else {
            description.setText("");
        }

    }
    /**
     * Works like showUserType for a plain count: 1 gets the singular unit label, 2 or more the
     * plural one, and 0 or less clears the text.
     */
    private  void showUnitCounter(int data,TextView description,Context context) {


        if (data == 1) {
            description.setText(data + " " + context.getString(R.string.label_unitSelected));
        } else if (data>1) {
            description.setText(data + " " + context.getString(R.string.label_unitsSelected));
        }else {
            description.setText("");
        }

    }
}
