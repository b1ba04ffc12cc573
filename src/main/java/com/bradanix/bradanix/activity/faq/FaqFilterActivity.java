/*
 * Lets the user pick a category filter for the FAQ list (one category) or the manual list (any set
 * of categories), chosen by the "requestCode" intent extra. Category lists are cached in
 * AppSettings. When a list is empty it is fetched, given an "All" entry with id -1 at the front,
 * stored, and then shown through FaqFilterAdapter. Taps change only the local selection and the
 * adapter's highlight. Only the Done button writes the selection back to AppSettings and sets the
 * REFRESH_DATA result.
 */
package com.bradanix.bradanix.activity.faq;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.adapter.FaqFilterAdapter;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.model.news.Category;
import com.bradanix.bradanix.service.FaqService;
import com.bradanix.bradanix.service.HandbookService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.singletons.AppSettings;

import java.util.HashSet;
import java.util.List;

public class FaqFilterActivity extends ServiceConsumerActivity implements AdapterView.OnItemClickListener {

    ListView listView;
    FaqFilterAdapter adapter;
    /**
     * The starting selections are read from AppSettings when the activity is constructed.
     */
    Integer selectedFaqCategory = AppSettings.instance.getSelectedFaqCategory();
    private HashSet<Integer> selectedManualCategory = AppSettings.instance.getSelectedManualCategory();
    /**
     * Id of the synthetic "All" entry placed at index 0 of each fetched list.
     */
    private final int ALL_CATEGORIES_ID = -1;
    /**
     * Holds the "requestCode" extra; it is 0 when absent, which falls through to the generic
     * adapter below.
     */
    private int filterType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_filter);
        filterType = getIntent().getIntExtra("requestCode", 0);
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_sortBy), false);

        ImageButton back = (ImageButton) findViewById(R.id.backButton);
        Button action = (Button) findViewById(R.id.action);
        back.setImageResource(R.drawable.icon_close);
        action.setText(getString(R.string.label_done));
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For any filterType other than the two codes, Done closes the screen without
                // setting a result.
                if (filterType == FAQ_FILTER_CODE) {
                    AppSettings.instance.setSelectedFaqCategory(selectedFaqCategory);
                    setResult(REFRESH_DATA);
                } else if (filterType == MANUAL_FILTER_CODE) {
                    AppSettings.instance.setSelectedManualCategory(selectedManualCategory);
                    setResult(REFRESH_DATA);
                }
                finish();
            }
        });

        listView = (ListView) this.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);

        // 500: FAQ categories, 510: manual categories
        if (filterType == FAQ_FILTER_CODE) {
            if (AppSettings.instance.getFaqCategories() == null || AppSettings.instance.getFaqCategories().size() == 0) {
                loadFaqCategories();
            } else {
                adapter = new FaqFilterAdapter(this, FAQ_FILTER_CODE);
                listView.setAdapter(adapter);
            }
        } else if (filterType == MANUAL_FILTER_CODE) {
            if (AppSettings.instance.getManualCategories() == null || AppSettings.instance.getManualCategories().size() == 0) {
                loadManualCategories();
            } else {
                adapter = new FaqFilterAdapter(this, MANUAL_FILTER_CODE);
                listView.setAdapter(adapter);
            }

        } else {
            // Any other filterType gets an adapter built with type 0.
            adapter = new FaqFilterAdapter(this, 0);
            listView.setAdapter(adapter);
        }


    }

    private void loadFaqCategories() {
       // The "All" entry is inserted into the fetched list itself before it is cached, so later
       // visits find it already in AppSettings and skip the fetch.
       FaqService.instance.getFaqCategories(new ServiceConsumer<List<Category>>(this) {
            @Override
            public void onPostExecute(List<Category> categories) {
                if (!active) {
                    return;
                }
                Category allCat = new Category();
                allCat.setId(ALL_CATEGORIES_ID);
                allCat.setName(getString(R.string.label_all));
                categories.add(0, allCat);
                AppSettings.instance.setFaqCategories(categories);
                adapter = new FaqFilterAdapter(FaqFilterActivity.this,FAQ_FILTER_CODE);
                listView.setAdapter(adapter);
            }

            @Override
            public void onException(Exception ex) {
                if (!active) {
                    return;
                }
                Utils.getAlertDialog(getContext(), ex.getLocalizedMessage());
            }
        });
    }

    private void loadManualCategories() {
        // Same flow as loadFaqCategories, but for manual categories from HandbookService.
        HandbookService.instance.getManualCategories(new ServiceConsumer<List<Category>>(FaqFilterActivity.this) {
            @Override
            public void onPostExecute(List<Category> categories) {
                if (!active) {
                    return;
                }
                Category allCat = new Category();
                allCat.setId(ALL_CATEGORIES_ID);
                allCat.setName(getString(R.string.label_all));
                categories.add(0, allCat);
                AppSettings.instance.setManualCategories(categories);
                adapter = new FaqFilterAdapter(FaqFilterActivity.this, MANUAL_FILTER_CODE);
                listView.setAdapter(adapter);

            }

            @Override
            public void onException(Exception ex) {
                if (!active) {
                    return;
                }

                Utils.getAlertDialog(getContext(), ex.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Category selectedCategory = adapter.getItem(position);
        if (filterType == FAQ_FILTER_CODE) {
            // The FAQ filter is single-choice: the tapped id, or -1 for All, replaces the previous
            // one.
            selectedFaqCategory = selectedCategory.getId();
            adapter.setSelectedFaqCategory(selectedFaqCategory);
        } else if (filterType == MANUAL_FILTER_CODE) {
            // The manual filter toggles ids, adding -1 once every other category is selected and
            // dropping it when one is deselected. Example with All plus three categories (count
            // 4): selecting A, B and C makes the size 3 = count - 1, so -1 is added. Deselecting B
            // then finds size 4 = count, drops -1 and B, and leaves {A, C}. Tapping All clears the
            // set when All is selected, and adds every id the adapter lists when it is not.
            if (selectedManualCategory.contains(selectedCategory.getId())) {
                if (selectedCategory.getId() == ALL_CATEGORIES_ID) {
                    selectedManualCategory.clear();
                } else {
                    if (selectedManualCategory.contains(ALL_CATEGORIES_ID) && selectedManualCategory.size() == adapter.getCount()) {
                        selectedManualCategory.remove(ALL_CATEGORIES_ID);
                    }

                    selectedManualCategory.remove(selectedCategory.getId());
                }
            } else {
                if (selectedCategory.getId() == ALL_CATEGORIES_ID) {
                    for (Category c : this.adapter.getCategories()) {
                        selectedManualCategory.add(c.getId());
                    }
                } else {
                    selectedManualCategory.add(selectedCategory.getId());
                    if ((adapter.getCount() - 1) == selectedManualCategory.size()) {
                        selectedManualCategory.add(ALL_CATEGORIES_ID);
                    }
                }
            }

            adapter.setSelectedManualCategory(selectedManualCategory);
        }
        // Redraws the rows so the highlight follows the new selection.
        adapter.notifyDataSetChanged();
    }

}
