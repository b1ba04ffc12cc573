/*
 * Lists departments passed in by the caller, marks the ones whose ids are in the selected map, and
 * lets the user toggle them, returning the map with RESULT_OK on Done. Each department gets an
 * inflated row followed by a 1dp spacer. The row carries the department id and name as view tags,
 * which the click listener and replaceDepartments use to edit the map and the check icons. A tap
 * selects a department outright only when nothing else is selected; otherwise the unitMembership
 * extra decides between swapping the selection and showing a warning.
 */
package com.bradanix.bradanix.activity.general;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.model.unit.Department;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DepartmentsActivity extends ServiceConsumerActivity {

    /**
     * Filled from the availableDepartments extra; when that extra is absent it stays empty and no
     * rows are built.
     */
    private List<Department> availableDepartmens = new ArrayList<>();
    /**
     * Department ids mapped to names; the click rules keep it to at most one entry when it starts
     * with at most one.
     */
    private HashMap<Integer, String> selectedDepartment = new HashMap<>();

    private LinearLayout departmentsLayout;

    /**
     * When true, tapping an unselected department while another is selected replaces the selection
     * instead of showing a warning.
     */
    private boolean unitMembership = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_departments);
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_departments), false);

        Button done = (Button) findViewById(R.id.action);
        done.setText(getString(R.string.label_done));
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("selectedDepartment", selectedDepartment);

                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });

        if (getIntent().getSerializableExtra("availableDepartments") != null) {
            availableDepartmens = (ArrayList<Department>) getIntent().getSerializableExtra("availableDepartments");
        }
        if (getIntent().getSerializableExtra("selectedDepartment") != null) {
            selectedDepartment = (HashMap<Integer, String>) getIntent().getSerializableExtra("selectedDepartment");
        }

        // Defaults to false when the extra is missing.
        unitMembership = getIntent().getBooleanExtra("unitMembership", false);

        departmentsLayout = (LinearLayout) findViewById(R.id.departments);

        fillTypes(availableDepartmens);
    }

    private void fillTypes(List<Department> departments)
    {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        for (Department availableDepartment : departments) {
            LinearLayout newButtonLayout = (LinearLayout) layoutInflater.inflate(R.layout.permissions_item, departmentsLayout, false);

            TextView permissionName = (TextView) newButtonLayout.findViewById(R.id.name);
            ImageView checkIcon = (ImageView) newButtonLayout.findViewById(R.id.checkIcon);

            permissionName.setText(availableDepartment.getName());

            // Rows whose id is already in the map start with the check icon; others keep whatever
            // image the row layout gives them.
            for (Integer id : selectedDepartment.keySet()) {
                if (id.equals(availableDepartment.getId())) {
                    checkIcon.setImageResource(R.drawable.icon_check);
                    break;
                }
            }

            departmentsLayout.addView(newButtonLayout);

            // The spacer carries no tags, which is why replaceDepartments null-checks each child's
            // tag.
            View view = layoutInflater.inflate(R.layout.spacer_1dp, departmentsLayout, false);
            departmentsLayout.addView(view);

            // The tags let the shared listener recover which department a row stands for.
            newButtonLayout.setTag(R.id.TAG_DEPARTMENT_ID, availableDepartment.getId());
            newButtonLayout.setTag(R.id.TAG_DEPARTMENT_NAME, availableDepartment.getName());

            newButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageView checkIcon = (ImageView) view.findViewById(R.id.checkIcon);

                    // Deselect the clicked department if it was selected
                    boolean removed = false;
                    // The loop stops right after removing, so the key-set iterator is never
                    // advanced after the map changes.
                    for (Integer id : selectedDepartment.keySet()) {
                        if (id.equals(view.getTag(R.id.TAG_DEPARTMENT_ID))) {
                            checkIcon.setImageResource(R.drawable.icon_x);
                            selectedDepartment.remove(id);
                            removed = true;

                            checkIcon.setColorFilter(null);
                            break;
                        }
                    }

                    // Tapping the only selected department removes it, leaving the map empty with
                    // removed true, so nothing is re-added; tapping an unselected one with an
                    // empty map adds it; tapping an unselected one while another is selected falls
                    // to the else branch.
                    if (selectedDepartment.size() == 0) {
                        if (!removed) {
                            selectedDepartment.put((Integer) view.getTag(R.id.TAG_DEPARTMENT_ID), (String) view.getTag(R.id.TAG_DEPARTMENT_NAME));
                            checkIcon.setImageResource(R.drawable.icon_check);
                        }
                    } else {
                        // With unitMembership the tapped department replaces the current one;
                        // without it the selection is left unchanged and a warning dialog is
                        // shown.
                        if (unitMembership) {
                            replaceDepartments(view, checkIcon);
                        } else {
                            Utils.getAlertDialog(DepartmentsActivity.this, getString(R.string.label_singleDepartmentWarning));
                        }
                    }

                    checkIcon.requestLayout();
                }
            });
        }
    }

    // Clears the current selection and selects only the given department
    private void replaceDepartments(View v, ImageView checkIcon)
    {
        // For each selected id, the matching row among the children gets its icon reset to the
        // cross with no tint; spacers are skipped by the null tag check.
        for (Integer id : selectedDepartment.keySet()) {
            for (int i = 0; i < departmentsLayout.getChildCount(); i++) {
                if (departmentsLayout.getChildAt(i).getTag(R.id.TAG_DEPARTMENT_ID) != null && departmentsLayout.getChildAt(i).getTag(R.id.TAG_DEPARTMENT_ID).equals(id)) {
                    LinearLayout linearLayout = (LinearLayout) departmentsLayout.getChildAt(i);
                    ImageView icon = (ImageView) linearLayout.findViewById(R.id.checkIcon);
                    icon.setImageResource(R.drawable.icon_x);
                    icon.setColorFilter(null);
                }
            }
        }
        // The map is cleared only after the icons are reset, because the loop above reads the old
        // ids from it.
        selectedDepartment.clear();
        selectedDepartment.put((Integer) v.getTag(R.id.TAG_DEPARTMENT_ID), (String) v.getTag(R.id.TAG_DEPARTMENT_NAME));
        checkIcon.setImageResource(R.drawable.icon_check);
    }
}
