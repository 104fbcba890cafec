/*
 * Shows the PACS report layout under a toolbar titled "PACS Report", whose back arrow calls
 * onBackPressed. The screen makes no request of its own, so it shows only what the layout holds.
 */
package kg.com.doctorportal.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import kg.com.doctorportal.R;

public class Pacs_report extends AppCompatActivity {

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pacs_report);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A fixed title, unlike the list screens, which use the user's or the patient's name.
        getSupportActionBar().setTitle("PACS Report");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow behaves like the system back button.
                onBackPressed();
            }
        });
    }
}
