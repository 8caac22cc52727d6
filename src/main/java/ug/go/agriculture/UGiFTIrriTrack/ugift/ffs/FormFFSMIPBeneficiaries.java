/*
 * Records how many male and female MIP beneficiaries a school has, after a confirmation dialog.
 * onCreate calls the what() and save() hooks, so FormFFSNonMIPBeneficiaries reuses the whole
 * screen and changes only the label and the columns saved.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.ffs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;

/**
 * How many MIP beneficiaries (male and female) the school has; saving sets the status the review shows.
 */
public class FormFFSMIPBeneficiaries extends Activity {
    /**
     * Package-private so the subclass's save can reach the school id and database.
     */
    String schoolId;
    SQLiteHandler db;

    /** What the form records, in its title, dialog and toast. */
    String what() {
        return "MIP Beneficiaries";
    }

    void save(String males, String females) {
        db.addFFSMIPBeneficiaries(schoolId, males, females);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffs_form_beneficiaries);
        db = new SQLiteHandler(getApplicationContext());
        // The school's local id as a String, as FarmerFieldSchool.getId gives it.
        schoolId = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.editTextName)).setText(what() + " of " + getIntent().getStringExtra("a1") + " FFS");
        final EditText males = findViewById(R.id.males);
        final EditText females = findViewById(R.id.females);

        findViewById(R.id.btnSaveBeneficiaries).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle("Save " + what())
                .setMessage("Are you sure you want to save these " + what() + "? You will be able to alter the data afterwards.")
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    // Values are saved trimmed and are not checked, so an empty field is saved as
                    // an empty string.
                    save(males.getText().toString().trim(), females.getText().toString().trim());
                    Toast.makeText(getApplicationContext(), "Saved " + what() + " Successfully!", Toast.LENGTH_LONG).show();
                    // After a save the user lands on the module menu, while back leads to the
                    // school list.
                    startActivity(new Intent(this, Main.class));
                    finish();
                })
                .setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert)
                .show());
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), List.class));
        finish();
    }
}
