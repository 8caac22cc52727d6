/*
 * Shows each Farmer in a list as a row with labelled phone, ID, subcounty, parish, village and EOI
 * status text, plus a button that opens the Form activity for that farmer. getView reads the
 * farmer at the given position from the list handed to the constructor and builds a new
 * prepare_for_farm_visit row on every call. The button's listener captures that row's farmer and
 * copies its fields into Intent extras under keys such as "id", "name", "phone" and "ref". The
 * started screen reads them back under those same keys. updateFarmer builds a separate dialog that
 * shows the same fields.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.prepareFarmVisit;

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

public class FarmerAdapterPFV extends ArrayAdapter<Farmer> {

    private Context context;
    /**
     * The same list object passed to the ArrayAdapter superclass, so getView reads the rows the
     * adapter itself holds.
     */
    private List<Farmer> farmers;
    private SQLiteHandler db;
    /**
     * Reassigned on every getView call, so after rendering it refers only to the button of the
     * last row bound; each row's listener is attached while that row is built.
     */
    private Button btnPrepVisit;

    //constructor, call on creation
    public FarmerAdapterPFV(Context context, int resource, List<Farmer> objects) {
        super(context, resource, objects);

        this.context = context;
        this.farmers = objects;
    }

    //called when rendering the list
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //get the farmer we are displaying
        db = new SQLiteHandler(context);
        // position comes from the list view and must lie between 0 and size minus one of farmers.
        final  Farmer farmer = farmers.get(position);

        //get the inflater and inflate the XML layout for each item
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root the inflater ignores attachToRoot and returns the inflated layout
        // itself, which becomes this row.
        View view = inflater.inflate(R.layout.prepare_for_farm_visit, null, true);
        TextView name = (TextView) view.findViewById(R.id.farmerName);
        TextView phone = (TextView) view.findViewById(R.id.farmerPhone);
        TextView ref = (TextView) view.findViewById(R.id.farmerRef);
        TextView subcounty = (TextView) view.findViewById(R.id.subcounty);
        TextView parish = (TextView) view.findViewById(R.id.parish);
        TextView village = (TextView) view.findViewById(R.id.village);
        TextView status = (TextView) view.findViewById(R.id.status);

        btnPrepVisit = (Button)view.findViewById(R.id.btnPrepVisit);



        // getA1 and getA2 are joined with one space, so values "X" and "Y" show as "X Y"; a null
        // part prints as the text "null".
        String namex = farmer.getA1()+ " " + farmer.getA2();
        String gender = farmer.getA4();

        String phonex = "Phone Number: " + farmer.getA7();
        String subcountyx = "Subcounty: " + farmer.getA11();
        String parishx = "Parish: " + farmer.getA12();
        String villagex = "Village: " + farmer.getA13();
        String statusx = "EOI Status: " + farmer.getA30();
        String refx = "Farmer Unique ID :  " + farmer.getA23();

        // The anonymous listener keeps the final farmer from this call, so each row's button
        // launches the form for its own row rather than for the last one bound.
        btnPrepVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, Form.class);
                // The "id" extra takes getA22, while the visible unique ID and the "ref" extra use
                // getA23.
                intent.putExtra("id", farmer.getA22());

                intent.putExtra("name", farmer.getA1()+ " " + farmer.getA2());
                intent.putExtra("phone", farmer.getA7());
                intent.putExtra("gender", farmer.getA4());

                intent.putExtra("subcounty", farmer.getA11());
                intent.putExtra("parish", farmer.getA12());
                intent.putExtra("village", farmer.getA13());
                intent.putExtra("ref", farmer.getA23());
                // The "sname" extra joins getA8 and getA25 with a space, in the same way as the
                // farmer's name.
                intent.putExtra("sname", farmer.getA8()+ " " + farmer.getA25());
                intent.putExtra("sphone", farmer.getA9());
                context.startActivity(intent);
            }

        });

        name.setText(namex);
        phone.setText(phonex);
        ref.setText(refx);
        subcounty.setText(subcountyx);
        parish.setText(parishx);
        village.setText(villagex);
        status.setText(statusx);


            return view;

        }

    private void updateFarmer(final Farmer farmer) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The dialog has its own layout, separate from the list row, holding label views and input
        // spinners.
        View view = inflater.inflate(R.layout.prep_farm_visit_form, null);
        alertDialogBuilder.setView(view);
        final TextView editTextName = (TextView) view.findViewById(R.id.editTextName);
        final TextView editTextPhone = (TextView) view.findViewById(R.id.phone);
        final TextView editTextSubcounty = (TextView) view.findViewById(R.id.subcounty);
        final TextView editTextParish = (TextView) view.findViewById(R.id.parish);
        // The village text goes into the view whose id is status in this layout.
        final TextView editTextVillage = (TextView) view.findViewById(R.id.status);
        final TextView editTextRef = (TextView) view.findViewById(R.id.idx);

        final Spinner spinnerAgent = (Spinner) view.findViewById(R.id.a1);
        final EditText editTextComment = (EditText) view.findViewById(R.id.a2);
        final Spinner spinnerDate = (Spinner) view.findViewById(R.id.a3);
        final Spinner spinnerTime = (Spinner) view.findViewById(R.id.a4);


        final Spinner spinnerStatus = (Spinner) view.findViewById(R.id.a5);

        editTextName.setText("Farmer Name: " + farmer.getA1() +" "+ farmer.getA2());
        editTextPhone.setText("Farmer Phone: " + farmer.getA7());
        editTextSubcounty.setText("Farmer Subcounty: " + farmer.getA11());
        editTextParish.setText("Farmer Parish: " + farmer.getA12());
        editTextVillage.setText("Farmer Village: " + farmer.getA13());
        editTextRef.setText("Farmer ID: " + farmer.getA23());

        final AlertDialog dialog = alertDialogBuilder.create();
        // The dialog is shown before its button gets a listener; clicks can only arrive later, so
        // the handler is in place before the user can tap.
        dialog.show();

        view.findViewById(R.id.buttonPreparationFarmVisit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = editTextName.getText().toString().trim();

                // The trimmed label text is checked. On an empty value the field gets an error and
                // focus, and the dialog stays open.
                if (name.isEmpty()) {
                    editTextName.setError("Name can't be blank");
                    editTextName.requestFocus();
                    return;
                }

               dialog.dismiss();
            }
        });
    }
}
