/*
 * Shows a list of languages with the one passed in the "language" extra marked as selected, and
 * returns the tapped choice to the caller. The list lives in AppSettings. It is fetched from the
 * server only when that shared store is empty, and the adapter is told to redraw once the fetched
 * map is stored. A tap returns the language code and its display name with RESULT_OK and closes
 * the screen.
 */
package com.bradanix.bradanix.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.adapter.LanguagesAdapter;
import com.bradanix.bradanix.service.AuthenticationService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.singletons.AppSettings;

import java.util.LinkedHashMap;

public class LanguageActivity extends ServiceConsumerActivity implements AdapterView.OnItemClickListener {

    private LanguagesAdapter adapter;
    private boolean createUser;
    private String selectedLanguage;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_languages);
        getSupportActionBar().hide();

        selectedLanguage = getIntent().getStringExtra("language");
        adapter = new LanguagesAdapter(this);
        adapter.setSelectedLanguage(selectedLanguage);

        ListView listView = (ListView) this.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        setupRegularActionBar(getString(R.string.label_language), true);

        // An empty store triggers the fetch; a filled store is reused without a server call.
        if(AppSettings.instance.getLanguages().size() == 0)
            loadLanguages();

    }


    private void loadLanguages(){
        AuthenticationService.instance.getLanguages(new ServiceConsumer<LinkedHashMap<String, String>>(this) {
            @Override
            public void onPostExecute(LinkedHashMap<String, String> languages) {
                // The list is stored before notifyDataSetChanged so the redraw sees the new
                // entries.
                AppSettings.instance.setLanguages(languages);
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item is the map key, a language code, and the display name is read from the
        // same AppSettings map under that key.
        selectedLanguage = adapter.getItem(position);
        Intent i = new Intent();
        i.putExtra("languageCode", selectedLanguage);
        i.putExtra("language",AppSettings.instance.getLanguages().get(selectedLanguage));
        setResult(RESULT_OK, i);
        finish();
    }
}
