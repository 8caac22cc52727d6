/*
 * Turns a list of Farmer records into rows of the impact_assesment_adapter layout, each showing
 * the farmer's name, phone, unique reference, subcounty, parish, village and visit date and time.
 * Each row sets up three buttons that start FormRelevanceEffectivenessEfficiency,
 * FormImpactSustainability or FormWomenOther, passing that row's farmer data as string extras
 * under fixed keys, which those activities read back with getStringExtra. The list given to the
 * constructor goes to ArrayAdapter and is also kept here, and getView reads farmers from it by
 * position. A private helper shows a farmer's details in a prep_farm_visit_form dialog that closes
 * once its button is pressed with a non-blank name field.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.impactassessment;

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

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.ugift.EOI.Farmer;

public class FarmerAdapterIAList extends ArrayAdapter<Farmer> {


    /**
     * These button fields are reassigned on every getView call, so after the list draws they hold
     * the buttons of the last row built. The click listeners capture the local farmer, not these
     * fields, so each row's buttons still act on their own farmer.
     */
    private Button btnREE;
    private Button btnREEUpdate;
    private Button btnIS;
    private Button btnISUpdate;
    private Button btnWomenOther;
    private Button btnWomenOtherUpdate;

    /**
     * A new SQLiteHandler is assigned here on each getView call.
     */
    private SQLiteHandler db;
    //our farmers list
    private java.util.List<Farmer> farmers;

    //context object
    private Context context;

    //constructor to initialize values
    public FarmerAdapterIAList(Context context, int resource, java.util.List<Farmer> objects) {
        // The same list reference goes to ArrayAdapter, which uses it for the row count, and to
        // the farmers field, which getView indexes. Both therefore see one set of rows.
        super(context, resource, objects);
        this.context = context;
        this.farmers = objects;
    }

    /**
     * Each call inflates a new row with no parent, fills its text views and attaches listeners
     * bound to the farmer at this position. Nothing is carried over from an earlier call.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        db = new SQLiteHandler(context);


        //inflater for the list item layout
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //getting the view of the layout we have created for the listView
        View listViewItem = inflater.inflate(R.layout.impact_assesment_adapter, null, true);

        //getting the views for showing data on the listView
        TextView textViewName = listViewItem.findViewById(R.id.farmerName);
        TextView textViewPhone = listViewItem.findViewById(R.id.farmerPhone);
        TextView textViewUniqueId = listViewItem.findViewById(R.id.farmerRef);
        TextView textViewSubcounty = listViewItem.findViewById(R.id.subcounty);
        TextView textViewParish = listViewItem.findViewById(R.id.parish);
        TextView textViewVillage = listViewItem.findViewById(R.id.village);
        TextView textViewCompletionStatus= (TextView) listViewItem.findViewById(R.id.status);
        btnREE = (Button) listViewItem.findViewById(R.id.btnREE);
        btnREEUpdate = (Button) listViewItem.findViewById(R.id.btnREEUpdate);
        btnIS = (Button) listViewItem.findViewById(R.id.btnIS);
        btnISUpdate = (Button) listViewItem.findViewById(R.id.btnISUpdate);
        btnWomenOther = (Button) listViewItem.findViewById(R.id.btnWomenOther);
        btnWomenOtherUpdate = (Button) listViewItem.findViewById(R.id.btnWomenOtherUpdate);

        
        //getting the object
        final Farmer farmer = farmers.get(position);

        //adding data to the view
        final String name = farmer.getA1()+" "+ farmer.getA2();
         String district = farmer.getA4();
        // String concatenation turns a null getter result into the text "null". For example, a
        // farmer whose getA7 returns null shows "Phone Number: null".
        String phone = "Phone Number: "+farmer.getA7();
        String subcounty="Subcounty: "+farmer.getA11();
        String parish="Parish: "+farmer.getA12();
        String village="Village: "+farmer.getA13();
        // The status line joins getA49 and getA52 with " at ". Either part shows as "null" when
        // its getter returns null.
        String status="Date/Time for Visit: "+farmer.getA49()+" at "+farmer.getA52();
        String ref="Farmer Unique ID :  "+farmer.getA23();
        

        // Starts FormRelevanceEffectivenessEfficiency with twelve identity extras: id, name,
        // phone, gender, has_spouse, district, subcounty, parish, village, ref, sname and sphone.
        btnREE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(context, FormRelevanceEffectivenessEfficiency.class);
                myIntent.putExtra("id", farmer.getA22());
                myIntent.putExtra("name", farmer.getA1()+" "+ farmer.getA2());
                myIntent.putExtra("phone", farmer.getA7());
                myIntent.putExtra("gender", farmer.getA4());
                myIntent.putExtra("has_spouse", farmer.getA16());
                myIntent.putExtra("district", farmer.getA10());
                myIntent.putExtra("subcounty", farmer.getA11());
                myIntent.putExtra("parish", farmer.getA12());
                myIntent.putExtra("village", farmer.getA13());
                myIntent.putExtra("ref", farmer.getA23());
                // sname joins getA8 and getA25 with one space, in the same way the row title joins
                // getA1 and getA2.
                myIntent.putExtra("sname", farmer.getA8()+" "+ farmer.getA25());
                myIntent.putExtra("sphone", farmer.getA9());
                context.startActivity(myIntent);
            }
        });

        // Sends the same twelve extras plus pipe and the a151 to a245 keys.
        // FormImpactSustainability reads pipe into both its pipe and a147 fields, and also reads
        // a151, a152, a155, a156, a185 and a186.
        btnIS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(context, FormImpactSustainability.class);
                myIntent.putExtra("id", farmer.getA22());
                myIntent.putExtra("name", farmer.getA1()+" "+ farmer.getA2());
                myIntent.putExtra("phone", farmer.getA7());
                myIntent.putExtra("gender", farmer.getA4());
                myIntent.putExtra("has_spouse", farmer.getA16());
                myIntent.putExtra("district", farmer.getA10());
                myIntent.putExtra("subcounty", farmer.getA11());
                myIntent.putExtra("parish", farmer.getA12());
                myIntent.putExtra("village", farmer.getA13());
                myIntent.putExtra("ref", farmer.getA23());
                myIntent.putExtra("sname", farmer.getA8()+" "+ farmer.getA25());
                myIntent.putExtra("sphone", farmer.getA9());
                myIntent.putExtra("pipe", farmer.getA147());
                myIntent.putExtra("a151", farmer.getA151());
                myIntent.putExtra("a186", farmer.getA186());
                myIntent.putExtra("a152", farmer.getA152());
                myIntent.putExtra("a155", farmer.getA155());
                myIntent.putExtra("a156", farmer.getA156());
                myIntent.putExtra("a185", farmer.getA185());
                myIntent.putExtra("a245", farmer.getA245());
                myIntent.putExtra("a244", farmer.getA244());
                context.startActivity(myIntent);
            }
        });

        // Uses the same extras as the impact and sustainability button but targets FormWomenOther.
        // If either form changes the keys it reads, both extra lists need to change with it.
        btnWomenOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(context, FormWomenOther.class);
                myIntent.putExtra("id", farmer.getA22());
                myIntent.putExtra("name", farmer.getA1()+" "+ farmer.getA2());
                myIntent.putExtra("phone", farmer.getA7());
                myIntent.putExtra("gender", farmer.getA4());
                myIntent.putExtra("has_spouse", farmer.getA16());
                myIntent.putExtra("district", farmer.getA10());
                myIntent.putExtra("subcounty", farmer.getA11());
                myIntent.putExtra("parish", farmer.getA12());
                myIntent.putExtra("village", farmer.getA13());
                myIntent.putExtra("ref", farmer.getA23());
                myIntent.putExtra("sname", farmer.getA8()+" "+ farmer.getA25());
                myIntent.putExtra("sphone", farmer.getA9());
                myIntent.putExtra("pipe", farmer.getA147());
                myIntent.putExtra("a151", farmer.getA151());
                myIntent.putExtra("a186", farmer.getA186());
                myIntent.putExtra("a152", farmer.getA152());
                myIntent.putExtra("a155", farmer.getA155());
                myIntent.putExtra("a156", farmer.getA156());
                myIntent.putExtra("a185", farmer.getA185());
                myIntent.putExtra("a245", farmer.getA245());
                myIntent.putExtra("a244", farmer.getA244());
                context.startActivity(myIntent);
            }
        });
        

        //adding data to the views
        textViewName.setText(name);
        textViewPhone.setText(phone);
        textViewUniqueId.setText(ref);
        textViewSubcounty.setText(subcounty);
        textViewParish.setText(parish);
        textViewVillage.setText(village);
        textViewCompletionStatus.setText(status);

        //returning the listItem
        return listViewItem;
    }


    /**
     * Builds a dialog from prep_farm_visit_form and writes labelled farmer details into its text
     * views. The views are found by ids such as phone, subcounty, parish, status and idx, which
     * receive the phone, subcounty, parish, village and getA23 values respectively.
     */
    private void updateFarmer(final Farmer farmer) {
        android.app.AlertDialog.Builder alertDialogBuilderUserInput = new android.app.AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.prep_farm_visit_form, null);
        alertDialogBuilderUserInput.setView(view);

        final TextView editTextName = (TextView) view.findViewById(R.id.editTextName);

        final TextView editTextDate= (TextView) view.findViewById(R.id.phone);
        final TextView editTextStartTime = (TextView) view.findViewById(R.id.subcounty);
        final TextView editTextEndTime = (TextView) view.findViewById(R.id.parish);
        final TextView editTextPipe=(TextView) view.findViewById(R.id.status);
        final TextView idx=(TextView) view.findViewById(R.id.idx);

        Spinner a1 = (Spinner) view.findViewById(R.id.a1);
        EditText a2 = (EditText) view.findViewById(R.id.a2);
        Spinner a3 = (Spinner) view.findViewById(R.id.a3);
        Spinner a4 = (Spinner) view.findViewById(R.id.a4);
        Spinner a5 = (Spinner) view.findViewById(R.id.a5);

        editTextName.setText("Farmer Name: "+farmer.getA1()+" "+ farmer.getA2());
        editTextDate.setText("Farmer Phone: "+farmer.getA7());
        editTextStartTime.setText("Farmer Subcounty: "+farmer.getA11());
        editTextEndTime.setText("Farmer Parish: "+farmer.getA12());
        editTextPipe.setText("Farmer Village: "+farmer.getA13());
        idx.setText("Farmer ID: "+farmer.getA23());


        // The dialog is created and shown before the button listener is set. The listener is
        // attached to the same inflated view, so it still reaches the button inside the visible
        // dialog.
        final AlertDialog dialog = alertDialogBuilderUserInput.create();
        dialog.show();

        view.findViewById(R.id.buttonPreparationFarmVisit).setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View v) {
                    {


                        // The name view was filled above with a "Farmer Name: " prefix, so its
                        // trimmed text is non-blank unless it has since been cleared. A blank name
                        // gets an error and focus, and the dialog stays open; otherwise the dialog
                        // is dismissed.
                        String name = editTextName.getText().toString().trim();

                        if (name.isEmpty()) {
                            editTextName.setError("Name can't be blank");
                            editTextName.requestFocus();
                            return;
                        }


                        dialog.dismiss();



                    }
                }
                });



    }
}
