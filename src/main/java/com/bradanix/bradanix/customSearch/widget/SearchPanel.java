/*
 * Inflates its layout into itself and wires its parts. A tap on the area around the field focuses
 * the field and opens the keyboard. A single TextWatcher shows or hides the clear button and
 * forwards every change to the listener, so the clear button and clear() reach the listener only
 * through that watcher. The keyboard's search key, or Enter, closes the keyboard and reports the
 * current text. The listener is optional, and events that come before setSearchListener are
 * dropped.
 */
package com.bradanix.bradanix.customSearch.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bradanix.bradanix.R;

/**
 * Search field of the list screens: typing reports every change of the text
 * ({@link SearchListener#onAutoSuggestion}), the keyboard's search key reports the search
 * ({@link SearchListener#onClickSearchResult}), and emptying the field, by hand or with its
 * clear button, reports {@link SearchListener#onClear}.
 */
public class SearchPanel extends FrameLayout {

    public interface SearchListener {
        void onAutoSuggestion(String query);

        void onClickSearchResult(String query);

        void onClear();
    }

    /**
     * May be null; each callback checks it before calling, and a second setSearchListener replaces
     * the first.
     */
    private SearchListener searchListener;
    private FrameLayout searchActivationLayout;
    private SearchEditText searchEditText;
    private ImageButton clearButton;

    public SearchPanel(Context context) {
        super(context);
        initView(context);
    }

    public SearchPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each constructor calls this. The layout is attached to the panel itself, so the findViewById
     * calls below find its views.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.search_panel, this, true);
        searchActivationLayout = findViewById(R.id.search_activation_layout);
        searchEditText = findViewById(R.id.search_edit_text);
        clearButton = findViewById(R.id.search_clear_button);

        // The field's rounded, colored background is built here in code rather than taken from the
        // layout.
        GradientDrawable fieldBackground = new GradientDrawable();
        fieldBackground.setColor(ContextCompat.getColor(context, R.color.search_panel_field));
        fieldBackground.setCornerRadius(getResources().getDimension(R.dimen.search_panel_field_radius));
        searchEditText.setBackground(fieldBackground);

        searchActivationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT asks for the keyboard without forcing it.
                imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the setText("") in clear(), so this is the
                // one place where the clear button and the listener are updated.
                String query = s.toString();
                if (query.length() > 0) {
                    // The cross takes the text's current color.
                    clearButton.setColorFilter(searchEditText.getCurrentTextColor());
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }

                if (searchListener != null) {
                    // An empty query is still reported as a suggestion first and then as a clear;
                    // deleting the last character of "a" gives onAutoSuggestion("") followed by
                    // onClear().
                    searchListener.onAutoSuggestion(query);
                    if (query.length() == 0) {
                        searchListener.onClear();
                    }
                }
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event can be null, so it is checked before it is read. Enter counts only on
                // ACTION_DOWN, so the key's ACTION_UP does not search a second time.
                boolean enterPressed = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId != EditorInfo.IME_ACTION_SEARCH && !enterPressed) {
                    // Other actions return false and are left to the default handling.
                    return false;
                }
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                if (searchListener != null) {
                    // The query is reported as typed, even when it is empty.
                    searchListener.onClickSearchResult(searchEditText.getText().toString());
                }
                return true;
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
            }
        });
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * Text set directly on the returned field goes through the same watcher and reaches the
     * listener.
     */
    public SearchEditText getSearchEditText() {
        return searchEditText;
    }

    /**
     * Empties the field; the listener hears it as for any emptying of the text.
     */
    public void clear() {
        // Only a non-empty field is reset, so calling clear() on an empty field reports nothing.
        if (searchEditText.getText().length() > 0) {
            searchEditText.setText("");
        }
    }
}
