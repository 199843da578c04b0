package app.pdf.files;

import com.melribex.pdfreader.MainActivity;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the scanned PDFs by file name, ignoring case.
 */
public class PdfFileComparator implements Comparator<File> {

    public PdfFileComparator(MainActivity.PdfLoadTask task) {
    }

    @Override
    public int compare(File first, File second) {
        // Ignoring case puts "b.pdf" before "C.pdf"; a plain comparison would put "C" first.
        return first.getName().compareToIgnoreCase(second.getName());
    }
}
