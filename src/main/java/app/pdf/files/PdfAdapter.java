/*
 * Binds each File of the list to a row whose label is the file name and whose check box mirrors
 * MainActivity's static selection state. A click on the box updates three parallel static lists:
 * selectedFiles, selectedFileNames and selectedFileDirs. These lists share one index per selected
 * file, so they are added to and removed from together.
 */
package app.pdf.files;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melribex.pdfreader.MainActivity;
import com.melribex.pdfreader.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Rows of the main list: the file's name, and a check box shown while a selection is active.
 * Checking a row adds its file, name and folder to MainActivity's selection lists; unchecking
 * removes them.
 */
public class PdfAdapter extends ArrayAdapter<File> {

    public PdfAdapter(Context context, ArrayList<File> files) {
        super(context, R.layout.pdf_item, files);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.pdf_item, parent, false);
        final File file = getItem(position);
        ((TextView) row.findViewById(R.id.name)).setText(file.getName());
        final CheckBox checkBox = row.findViewById(R.id.check);
        checkBox.setVisibility(MainActivity.selectionActive ? View.VISIBLE : View.GONE);
        // setChecked does not fire the click listener, so restoring a recycled row's state leaves
        // the selection lists untouched.
        checkBox.setChecked(MainActivity.selectedFiles.contains(file));
        // The listener is replaced on every bind, so a recycled row acts on the file it now shows,
        // not the one it showed before.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // performClick toggles the box before this listener runs, so isChecked already
                // gives the new state.
                if (checkBox.isChecked()) {
                    MainActivity.selectedFiles.add(file);
                    MainActivity.selectedFileNames.add(file.getName());
                    MainActivity.selectedFileDirs.add(file.getParentFile());
                } else {
                    // The file's index in selectedFiles is also the index of its name and folder.
                    // For example, with a.pdf and c.pdf selected, unchecking a.pdf removes index 0
                    // from each list.
                    int index = MainActivity.selectedFiles.indexOf(file);
                    MainActivity.selectedFiles.remove(index);
                    MainActivity.selectedFileNames.remove(index);
                    MainActivity.selectedFileDirs.remove(index);
                }
            }
        });
        return row;
    }
}
