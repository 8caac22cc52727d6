/*
 * Lets the user record how a grievance was settled at the subcounty. The screen is opened with the
 * grievance's answers as string extras a1..a34. It shows them through showGrievance and prefills
 * the settlement fields from the same extras. On save it writes the settlement onto the grievance
 * identified by its reference a34, then returns to the list. showGrievance and select are static
 * so that FormTrack can reuse them for its own form.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.grm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;

/**
 * Settles a grievance at the subcounty: shows the grievance of the row (extras a1..a34) and stores
 * the date of settlement (a21), the resolution (a22) and whether the complainant is satisfied (a23)
 * on it, to be sent again.
 */
public class FormSettleSubcounty extends Activity {

    private EditText dateSettled, resolution;
    private Spinner satisfied;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grievance_settle_subcounty);
        final Intent intent = getIntent();
        showGrievance(this, intent);

        dateSettled = (EditText) findViewById(R.id.a21);
        resolution = (EditText) findViewById(R.id.a22);
        satisfied = (Spinner) findViewById(R.id.a23);
        String a21 = intent.getStringExtra("a21");
        // A grievance that has not yet been settled has no a21 extra, so the date defaults to
        // today in the list's format. An existing date is kept so it can be edited.
        dateSettled.setText(a21 == null ? GrievanceList.today() : a21);
        resolution.setText(intent.getStringExtra("a22"));
        // Leaves the spinner on its first entry when a23 is missing or matches no entry.
        select(satisfied, intent.getStringExtra("a23"));

        findViewById(R.id.btnSaveSettlement).setOnClickListener(v -> {
            String sResolution = resolution.getText().toString().trim();
            // Only the resolution is required; the date is saved as typed, even if the field was
            // cleared.
            if (sResolution.isEmpty()) {
                Toast.makeText(getApplicationContext(), "Please enter the resolution agreed at the subcounty", Toast.LENGTH_LONG).show();
                return;
            }
            // The reference a34 identifies which grievance row receives the date, the resolution
            // and the satisfied answer.
            new SQLiteHandler(getApplicationContext()).addGrievanceSettlement(intent.getStringExtra("a34"),
                    dateSettled.getText().toString().trim(), sResolution, satisfied.getSelectedItem().toString());
            Toast.makeText(getApplicationContext(), "Settlement of the grievance saved", Toast.LENGTH_LONG).show();
            // Leaving through onBackPressed reuses its return to the grievance list, so a saved
            // form and a backed-out form end the same way.
            onBackPressed();
        });
    }

    /** Shows the grievance of the extras a1..a34 as its row does, with its reference. */
    static void showGrievance(Activity form, Intent intent) {
        ((TextView) form.findViewById(R.id.farmerName)).setText(intent.getStringExtra("a1"));
        ((TextView) form.findViewById(R.id.anonymous)).setText("Anonymous: " + intent.getStringExtra("a11"));
        ((TextView) form.findViewById(R.id.date)).setText("Date : " + intent.getStringExtra("a20"));
        ((TextView) form.findViewById(R.id.nature)).setText("Nature: " + intent.getStringExtra("a14"));
        ((TextView) form.findViewById(R.id.received)).setText("Filing : " + intent.getStringExtra("a13"));
        ((TextView) form.findViewById(R.id.description)).setText("Description: " + intent.getStringExtra("a19"));
        ((TextView) form.findViewById(R.id.ref)).setText("Reference: " + intent.getStringExtra("a34"));
    }

    /** Selects the spinner's entry that a grievance already holds, if any. */
    static void select(Spinner spinner, String value) {
        // Scans every entry. equals never matches a null value, and when labels are duplicated the
        // last matching position is the one that stays selected.
        for (int position = 0; position < spinner.getCount(); position++) {
            if (spinner.getItemAtPosition(position).toString().equals(value)) {
                spinner.setSelection(position);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an existing GrievanceList,
        // so returning does not pile up list screens; finish then closes this form.
        startActivity(new Intent(getApplicationContext(), GrievanceList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
