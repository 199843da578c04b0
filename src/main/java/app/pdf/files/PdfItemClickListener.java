package app.pdf.files;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melribex.pdfreader.MainActivity;
import com.melribex.pdfreader.pdfActivity;

/**
 * Opens the tapped row of the main list in the viewer, which reads "list" = "main", the
 * "position" and the whole "filelist".
 */
public class PdfItemClickListener implements AdapterView.OnItemClickListener {
    private final MainActivity activity;

    public PdfItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, pdfActivity.class);
        intent.putExtra("list", "main");
        intent.putExtra("position", position);
        // The viewer gets the whole list plus an index rather than one file, so position is read
        // as an index into MainActivity.pdfFiles.
        intent.putExtra("filelist", MainActivity.pdfFiles);
        activity.startActivity(intent);
    }
}
