/*
 * Searches the local database for the user's farmers by a typed name when the search button is
 * pressed. The matches are shown through FarmerAdapter, and back leads to the home dashboard.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.searchMyFarmers;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.ugift.EOI.Farmer;

/**
 * Finds the user's farmers by name and lists them; each row opens the farmer's progress (FarmerView).
 */
public class searchForm extends Activity {
    private SQLiteHandler db;
    private EditText searchName;
    private ListView listViewNames;
    private List<Farmer> farmers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_form);
        db = new SQLiteHandler(getApplicationContext());
        searchName = (EditText) findViewById(R.id.searchName);
        listViewNames = (ListView) findViewById(R.id.listViewNames);
        farmers = new ArrayList<>();
        // The name is trimmed before the query, so leading or trailing spaces are not searched
        // for.
        findViewById(R.id.btnSearch).setOnClickListener(v -> loadNames(searchName.getText().toString().trim()));
    }

    private void loadNames(String name) {
        // Each search clears the previous results, so the list shows only the latest query.
        farmers.clear();
        Cursor cursor = db.getFarmersByName(name);
        while (cursor.moveToNext()) {
            // Columns a1 to a250 are copied into the array, with index i holding column a(i+1);
            // for example a[0] holds a1 and a[249] holds a250.
            String[] a = new String[250];
            for (int i = 0; i < a.length; i++) {
                a[i] = cursor.getString(cursor.getColumnIndex("a" + (i + 1)));
            }
            farmers.add(new Farmer(cursor.getInt(cursor.getColumnIndex("id")), cursor.getInt(cursor.getColumnIndex("synced")), a));
        }
        cursor.close();
        // A new adapter is set on each search, so the list redraws from the rebuilt farmers list.
        listViewNames.setAdapter(new FarmerAdapter(this, R.layout.list_search_names, farmers));
    }

    //Go back to the dashboard
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), ug.go.agriculture.UGiFTIrriTrack.home.Main.class));
        finish();
    }
}
