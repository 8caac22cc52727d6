/*
 * Lets the user update the status and remarks of a grievance opened from the list, with its
 * answers passed as extras a1..a34. It reuses FormSettleSubcounty's static helpers to show the
 * grievance and preselect the saved status. It then writes both values onto the grievance named by
 * reference a34 and returns to the list.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.grm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;

/**
 * Tracks a grievance: shows the grievance of the row (extras a1..a34) and stores its status (a30)
 * and remarks (a31) on it, to be sent again.
 */
public class FormTrack extends Activity {

    private Spinner status;
    private EditText remarks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grievance_track);
        final Intent intent = getIntent();
        FormSettleSubcounty.showGrievance(this, intent);

        status = (Spinner) findViewById(R.id.a30);
        remarks = (EditText) findViewById(R.id.a31);
        FormSettleSubcounty.select(status, intent.getStringExtra("a30"));
        remarks.setText(intent.getStringExtra("a31"));

        // No field is required: an unchanged status and empty remarks are saved as they are.
        findViewById(R.id.btnSaveTracking).setOnClickListener(v -> {
            new SQLiteHandler(getApplicationContext()).addGrievanceTracking(intent.getStringExtra("a34"),
                    status.getSelectedItem().toString(), remarks.getText().toString().trim());
            Toast.makeText(getApplicationContext(), "Tracking of the grievance saved", Toast.LENGTH_LONG).show();
            onBackPressed();
        });
    }

    @Override
    public void onBackPressed() {
        // Returns the same way as the settlement form: back to an existing grievance list,
        // clearing any activities above it.
        startActivity(new Intent(getApplicationContext(), GrievanceList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
