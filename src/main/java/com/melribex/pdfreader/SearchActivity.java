/*
 * Filters the PDFs listed in MainActivity.pdfFiles by file name as the user types, and shows the
 * matches in a list view. On every text change the static searchResults list is emptied and
 * refilled, then a new SearchResultAdapter is built over it and set on the list. The clear button
 * empties the query and the back button dispatches a back press. Taps on results go to a
 * SearchItemClickListener that gets this activity.
 */
package com.melribex.pdfreader;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.reader.helpers.SearchItemClickListener;
import app.reader.helpers.SearchResultAdapter;

import java.io.File;
import java.util.ArrayList;

public class SearchActivity extends AppCompatActivity {
    public EditText searchInput;
    public ImageView clearButton, backButton;
    public SearchResultAdapter resultsAdapter;
    public ListView resultsList;

    ArrayList<File> listSubmitQuery = new ArrayList<>();

    /**
     * Static and public, so it outlives this activity and is reachable from other classes; its
     * contents always match the latest text change.
     */
    public static ArrayList<File> searchResults = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        resultsList = findViewById(R.id.lv_Search);
        searchInput = findViewById(R.id.edt_search);
        clearButton = findViewById(R.id.clear);
        backButton = findViewById(R.id.arrow_back);
        // Gives the query field focus as soon as the screen opens.
        searchInput.requestFocus();
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing non-empty text fires onTextChanged with an empty string, which also
                // empties the results.
                searchInput.getText().clear();

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               getOnBackPressedDispatcher().onBackPressed();
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Cleared first so an empty query shows no rows, not the previous matches. For
                // example, "REP" lowercases to "rep" and matches "Report.pdf".
                searchResults.clear();
                String enteredText = charSequence.toString();
                // case-insensitive match on the file names of all known PDFs
                if (!enteredText.equals("")) {
                    for (int i = 0; i < MainActivity.pdfFiles.size(); i++) {
                        if (MainActivity.pdfFiles.get(i).getName().toLowerCase().contains(enteredText.toLowerCase())) {
                            searchResults.add(MainActivity.pdfFiles.get(i));
                        }
                    }
                }
                // A fresh adapter is made on each keystroke rather than updating the old one.
                resultsAdapter = new SearchResultAdapter(getApplicationContext(), searchResults);
                resultsAdapter.notifyDataSetChanged();
                resultsList.setAdapter(resultsAdapter);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        resultsList.setOnItemClickListener(new SearchItemClickListener(this));
    }
}
