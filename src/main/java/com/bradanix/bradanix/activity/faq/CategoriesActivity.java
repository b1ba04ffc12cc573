/*
 * Lets the user toggle FAQ categories in a list and hands the chosen set back to the caller. The
 * starting selection comes from the serializable "categories" extra, or is an empty list, and the
 * adapter is built on that same list object. The list view gets its adapter only after the FAQ
 * categories load. The loaded list gets an "all" entry with id -1 at the front and is stored in
 * AppSettings. Done returns the selection under "categories" with RESULT_OK. A load failure shows
 * an alert, sets RESULT_CANCELED and finishes when the alert is confirmed.
 */
package com.bradanix.bradanix.activity.faq;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.adapter.CategoriesAdapter;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.model.news.Category;
import com.bradanix.bradanix.service.FaqService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.singletons.AppSettings;
import com.bradanix.bradanix.singletons.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class CategoriesActivity extends ServiceConsumerActivity implements AdapterView.OnItemClickListener {
    CategoriesAdapter adapter;
    ListView listView;

    /**
     * This one list is shared with the adapter, so onItemClick changes it in place and the adapter
     * only needs notifyDataSetChanged to redraw.
     */
    ArrayList<Category> selectedCategories;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_category);

        getSupportActionBar().hide(); //hide the title bar

        setupRegularActionBar(getString(R.string.label_category), false);

        Button doneButton = (Button) findViewById(R.id.action);
        doneButton.setText(getString(R.string.label_done));
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                // The selection is returned under the same key it arrived in, so the caller can
                // pass it back in on the next launch.
                returnIntent.putExtra("categories", selectedCategories);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });

        selectedCategories = (ArrayList<Category>) getIntent().getSerializableExtra("categories");

        // A missing extra becomes an empty list so that toggling and Done still work.
        if (selectedCategories == null) {
            selectedCategories = new ArrayList<Category>();
        }

        adapter = new CategoriesAdapter(this, selectedCategories);

        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(this);

        // Until this load succeeds the list view has no adapter, so the list stays blank.
        loadFaqCategories();
    }

    private void loadFaqCategories() {
        FaqService.instance.getFaqCategories(new ServiceConsumer<List<Category>>(MyApplication.getContext()) {
            @Override
            public void onPostExecute(List<Category> result) {
               // The "all" entry is inserted at index 0 of the returned list itself before it is
               // saved. A server reply with no categories is therefore stored with size 1.
               Category categoryAll = new Category();
                categoryAll.setId(-1);
                categoryAll.setName(CategoriesActivity.this.getString(R.string.label_all));
                result.add(0,categoryAll);

                AppSettings.instance.setFaqCategories(result);
                listView.setAdapter(adapter);
            }

            @Override
            public void onException(Exception e) {
                // Errors that arrive after the activity is no longer active are ignored.
                if (!active)
                    return;

                CategoriesActivity.this.hideProgressDialog();

                Utils.getAlertDialogWithEvent(CategoriesActivity.this, e.getLocalizedMessage(), getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CategoriesActivity.this.finish();
                    }
                });

                // RESULT_CANCELED is set right away, while finish waits for the user to tap OK on
                // the alert.
                CategoriesActivity.this.setResult(Activity.RESULT_CANCELED);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Category c = adapter.getItem(position);
        // remove returns false when the category was not selected, and then it is added, so each
        // tap toggles it. Membership follows Category.equals, which List.remove uses.
        if (!selectedCategories.remove(c)) {
            selectedCategories.add(c);
        }
        adapter.notifyDataSetChanged();
    }
}
