package app.reader.helpers;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melribex.pdfreader.SearchActivity;
import com.melribex.pdfreader.pdfActivity;

/**
 * Opens the tapped search result in the viewer with "position" and "filelist" and no selector
 * extra, so the viewer takes its list fallback path.
 */
public class SearchItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchActivity activity;

    public SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, pdfActivity.class);
        // With no "list" or "pdf" extra, the viewer takes its list fallback; position indexes
        // SearchActivity.searchResults, not the main list.
        intent.putExtra("position", position);
        intent.putExtra("filelist", SearchActivity.searchResults);
        activity.startActivity(intent);
    }
}
