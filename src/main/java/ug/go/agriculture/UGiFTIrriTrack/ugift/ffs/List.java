/*
 * Lists the farmer field schools stored on the device and records new ones. The save button reads
 * the thirteen text fields and clears them, stores a school, then reloads the list from the
 * database.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.ffs;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;

/**
 * The farmer field schools, and the fields their rows show to record a new one.
 */
public class List extends Activity {
    /**
     * The order is the argument order of addFarmerFieldSchool, so a[0] comes from a1 and a[12]
     * from a50. Moving an id here moves its value to another column.
     */
    private static final int[] FIELDS = {R.id.a1, R.id.a2, R.id.a3, R.id.a4, R.id.a5, R.id.a7, R.id.a8, R.id.a25, R.id.a9,
            R.id.a10, R.id.a17, R.id.a18, R.id.a50};
    private SQLiteHandler db;
    private ListView listViewNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffs_list);
        db = new SQLiteHandler(getApplicationContext());
        listViewNames = findViewById(R.id.listViewNames);
        loadNames();

        findViewById(R.id.btnSaveFFS).setOnClickListener(v -> {
            String[] a = new String[FIELDS.length];
            for (int i = 0; i < FIELDS.length; i++) {
                // Each field is cleared right after it is read, so the form is empty for the next
                // school. Nothing is validated, so blank fields are saved as empty strings.
                a[i] = ((EditText) findViewById(FIELDS[i])).getText().toString().trim();
                ((EditText) findViewById(FIELDS[i])).setText("");
            }
            db.addFarmerFieldSchool(a[0], a[1], a[2], a[3], a[4], a[5], a[6], a[7], a[8], a[9], a[10], a[11], a[12]);
            Toast.makeText(getApplicationContext(), "Saved Farmer Field School Successfully!", Toast.LENGTH_LONG).show();
            loadNames();
        });
    }

    private void loadNames() {
        java.util.List<FarmerFieldSchool> schools = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a row throws.
        try (Cursor cursor = db.getFarmerFieldSchools()) {
            while (cursor.moveToNext()) {
                // Each row is copied as columns a1 to a50 into a[0]..a[49], whatever subset the
                // form fills.
                String[] a = new String[50];
                for (int n = 1; n <= 50; n++) {
                    a[n - 1] = cursor.getString(cursor.getColumnIndex("a" + n));
                }
                schools.add(new FarmerFieldSchool(cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getInt(cursor.getColumnIndex("synced")), a));
            }
        }
        // A fresh adapter replaces the old one on each load, so the list shows the new school
        // right after the save.
        listViewNames.setAdapter(new FarmerFieldSchoolAdapterList(this, R.layout.ffs_review, schools));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), Main.class));
        finish();
    }
}
