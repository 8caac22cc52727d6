/*
 * Shows each Farmer as a list row with name, phone, unique ID, subcounty, parish, village and a
 * visit date and time. Each row has two buttons that open FormFarmerSurvey or
 * FormFarmerSurveyUpdate with the same set of farmer extras. getView inflates a fresh row on every
 * call and binds listeners that capture that row's farmer. A private helper builds a dialog
 * showing one farmer's details, whose button dismisses it once the name text is not blank.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.postInstallation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.ugift.EOI.Farmer;

public class FarmerAdapterPIList  extends ArrayAdapter<Farmer> {
    private Context context;
    private List<Farmer> farmers;
    /**
     * Reassigned to the current row's buttons on each getView call; each listener is set before
     * the next reassignment and captures its own farmer, so rows do not share targets.
     */
    private Button btnFarmerSurvey;
    private Button btnFarmerSurveyUpdate;
    private SQLiteHandler db;

    /**
     * ArrayAdapter keeps the given list as its backing data, and this class keeps the same
     * reference, so positions passed to getView index both alike.
     */
    public FarmerAdapterPIList(Context context, int resource, List<Farmer> farmers) {
        super(context, resource,farmers);
        this.context=context;
        this.farmers=farmers;


    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        db = new SQLiteHandler(context);
        LayoutInflater inflater=(LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is never reused. With a null root,
        // attachToRoot has no effect and the row's layout params are not resolved against the
        // parent.
        View listViewItem=inflater.inflate(R.layout.post_installation_adapter,null,true);
        TextView textViewName=(TextView)listViewItem.findViewById(R.id.farmerName);
        TextView farmerPhone=(TextView)listViewItem.findViewById(R.id.farmerPhone);
        TextView farmerRef=(TextView)listViewItem.findViewById(R.id.farmerRef);
        TextView subcounty=(TextView)listViewItem.findViewById(R.id.subcounty);
        TextView parish=(TextView)listViewItem.findViewById(R.id.parish);
        TextView village=(TextView)listViewItem.findViewById(R.id.village);
        TextView textViewStats=(TextView)listViewItem.findViewById(R.id.status);
        btnFarmerSurvey=(Button)listViewItem.findViewById(R.id.btnFarmerSurvey);
        btnFarmerSurveyUpdate=(Button)listViewItem.findViewById(R.id.btnFarmerSurveyUpdate);

        // Final so both click listeners below can capture this row's farmer.
        final  Farmer farmer=farmers.get(position);
        // String concatenation turns a null getter into the text "null", e.g. A1 "X" and A2 null
        // gives "X null".
        String name=farmer.getA1()+" "+farmer.getA2();
        String genderName = farmer.getA4();
        String fphone="Phone Number: "+ farmer.getA7();
        String subcnty="Subcounty: "+farmer.getA11();
        String prsh="Parish: "+farmer.getA12();
        String vvillage="Village: "+farmer.getA13();
        // Joins A49 and A52 as the visit date and time, e.g. A49 "D" and A52 "T" gives "Date/Time
        // for Visit: D at T".
        String status="Date/Time for Visit: "+farmer.getA49()+" at "+farmer.getA52();
        String ref="Farmer Unique ID :  "+farmer.getA23();

        // Sends the record key from A22 as "id", the unique ID from A23 as "ref", the spouse name
        // from A8 plus A25 as "sname" and the spouse phone from A9 as "sphone". The opened form
        // must read the same key names.
        btnFarmerSurvey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, FormFarmerSurvey.class);
                i.putExtra("id", farmer.getA22());
                i.putExtra("name", farmer.getA1()+" "+farmer.getA2());
                i.putExtra("phone", farmer.getA7());
                i.putExtra("gender",farmer.getA4());
                i.putExtra("has_spouse",farmer.getA16());
                i.putExtra("district",farmer.getA10());
                i.putExtra("subcounty",farmer.getA11());
                i.putExtra("parish",farmer.getA12());
                i.putExtra("village",farmer.getA13());
                i.putExtra("ref",farmer.getA23());
                i.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                i.putExtra("sphone",farmer.getA9());

                // No FLAG_ACTIVITY_NEW_TASK is set, so the context given to the constructor needs
                // to be able to start activities directly, such as an Activity.
                context.startActivity(i);
            }
        });

        // Sends exactly the same extras as the survey button, only to FormFarmerSurveyUpdate; keep
        // the two key lists in step when adding or renaming keys.
        btnFarmerSurveyUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, FormFarmerSurveyUpdate.class);
                i.putExtra("id", farmer.getA22());
                i.putExtra("name", farmer.getA1()+" "+farmer.getA2());
                i.putExtra("phone", farmer.getA7());
                i.putExtra("gender",farmer.getA4());
                i.putExtra("has_spouse",farmer.getA16());
                i.putExtra("district",farmer.getA10());
                i.putExtra("subcounty",farmer.getA11());
                i.putExtra("parish",farmer.getA12());
                i.putExtra("village",farmer.getA13());
                i.putExtra("ref",farmer.getA23());
                i.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                i.putExtra("sphone",farmer.getA9());
                context.startActivity(i);
            }
        });


        textViewName.setText(name);
        farmerPhone.setText(fphone);
        farmerRef.setText(ref);
        subcounty.setText(subcnty);
        parish.setText(prsh);
        village.setText(vvillage);
        textViewStats.setText(status);
        return listViewItem;
    }

    /**
     * Inflates the farm-visit form into an AlertDialog, fills the header labels from the farmer,
     * shows the dialog and then wires its submit button. The label text always starts with "Farmer
     * Name: ", so the blank check below sees that prefix.
     */
    private void updateFarmer(Farmer farmer) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View dialogView = layoutInflater.inflate(R.layout.prep_farm_visit_form, null);
        dialogBuilder.setView(dialogView);

        final TextView editTextName = (TextView) dialogView.findViewById(R.id.editTextName);
        final TextView editPhone = (TextView) dialogView.findViewById(R.id.phone);
        final TextView editSubcounty = (TextView) dialogView.findViewById(R.id.subcounty);
        final TextView editParish = (TextView) dialogView.findViewById(R.id.parish);
        final TextView editVillage = (TextView) dialogView.findViewById(R.id.status);
        final TextView idx = (TextView) dialogView.findViewById(R.id.idx);

        final Spinner spinnerA1=(Spinner) dialogView.findViewById(R.id.a1);
        final EditText editTextA2 = (EditText) dialogView.findViewById(R.id.a2);
        final Spinner spinnerA3=(Spinner) dialogView.findViewById(R.id.a3);
        final Spinner spinnerA4=(Spinner) dialogView.findViewById(R.id.a4);
        final Spinner spinnerA5=(Spinner) dialogView.findViewById(R.id.a5);

        editTextName.setText("Farmer Name: " + farmer.getA1() + " " + farmer.getA2());
        editPhone.setText("Farmer Phone: " + farmer.getA7());
        editSubcounty.setText("Farmer Subcounty: " + farmer.getA11());
        editParish.setText("Farmer Parish: " + farmer.getA12());
        editVillage.setText("Farmer Village: " + farmer.getA13());
        idx.setText("Farmer ID: " + farmer.getA23());
        // setView comes before create, so the inflated form becomes the dialog content; the button
        // is found on dialogView after show, which works because the view already exists.
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();

        final Button buttonPreparationFarmVisit = (Button) dialogView.findViewById(R.id.buttonPreparationFarmVisit);
        buttonPreparationFarmVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the label text, trimmed; on a blank value it marks the error and returns
                // without dismissing, so the dialog stays open.
                String name = editTextName.getText().toString().trim();
                if (name.isEmpty()) {
                    editTextName.setError("Name can't be blank");
                    editTextName.requestFocus();
                    return;
                }
                //dismissing the dialog
                dialog.dismiss();
            }
        });
    }
}
