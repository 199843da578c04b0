/*
 * Shows each search result File by its name, reusing recycled rows.
 */
package app.reader.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melribex.pdfreader.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Rows of the search results: each shows the file's name.
 */
public class SearchResultAdapter extends ArrayAdapter<File> {

    public SearchResultAdapter(Context context, ArrayList<File> files) {
        super(context, R.layout.search_item, files);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast requires the search_item layout's root view to be a TextView, since the row is
        // the label itself.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.search_item, parent, false));
        // getItem reads from the list handed to the constructor.
        row.setText(getItem(position).getName());
        return row;
    }
}
