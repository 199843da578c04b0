/*
 * Builds a static credits and license screen. It inflates the layout, installs its toolbar as the
 * action bar titled "License", and sends the toolbar's up arrow to the back dispatcher. It then
 * fills five text views with attribution text parsed from HTML and makes their anchors tappable.
 */
package com.melribex.pdfreader;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Objects;

public class Credit extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find no views and
        // return null.
        setContentView(R.layout.activity_credit);
        TextView icons1 = findViewById(R.id.textlink);
        TextView icons2 = findViewById(R.id.textlink1);
        TextView link2 = findViewById(R.id.link2);
        TextView library = findViewById(R.id.creator);
        TextView icons3 = findViewById(R.id.icons3);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // This has to run before getSupportActionBar(), which returns the bar set here.
        setSupportActionBar(toolbar);
        // requireNonNull makes a null result from getSupportActionBar() throw NullPointerException
        // here, rather than at a later call.
        Objects.requireNonNull(getSupportActionBar()).setTitle("License");

        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Routing through the back dispatcher gives the up arrow the same handling as
                // system back, which finishes this activity when nothing else intercepts it.
                Credit.this.getOnBackPressedDispatcher().onBackPressed();
            }
        });
        // Enabling home-as-up shows the navigation icon whose clicks the listener above handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Html.fromHtml turns each anchor tag into a clickable link span inside the returned
        // styled text.
        icons1.setText(Html.fromHtml("Icon made by <a href='https://www.flaticon.com/authors/smashicons'> Smashicons</a> from <a href='https://www.flaticon.com/'>www.flaticon.com</a>"));
        // Without this movement method the links are drawn, but tapping them opens nothing.
        icons1.setMovementMethod(LinkMovementMethod.getInstance());
        icons2.setText(Html.fromHtml("Icon made by <a href='https://www.flaticon.com/authors/freepik'> Freepik</a> from <a href='https://www.flaticon.com/'>www.flaticon.com</a>"));
        icons2.setMovementMethod(LinkMovementMethod.getInstance());
        link2.setText(Html.fromHtml("<a href='http://www.apache.org/licenses/LICENSE-2.0'>http://www.apache.org/licenses/LICENSE-2.0</a>"));
        link2.setMovementMethod(LinkMovementMethod.getInstance());
        library.setText(Html.fromHtml("Created with the help of android-pdfview by <a href='https://library-author.example/'>Alex Doe</a>"));
        library.setMovementMethod(LinkMovementMethod.getInstance());
        icons3.setText(Html.fromHtml("Icon made by <a href='https://www.flaticon.com/authors/swifticons'> Swifticons</a> from <a href='https://www.flaticon.com/'>www.flaticon.com</a>"));
        icons3.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
