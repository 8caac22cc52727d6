/*
 * Shows farmers in a list, and each row's button opens the Form activity. The adapter keeps the
 * farmer list passed to its constructor. For each position, getView fills labelled text lines from
 * that farmer's getters. It also wires the row's btnPrepVisit button to start Form, with the
 * farmer's details as Intent extras. updateFarmer builds a separate dialog from the
 * prep_farm_visit_form layout that shows a farmer's details, and it closes only once the name
 * field is not blank.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.landTenureDocument;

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

public class FarmerAdapterLTD extends ArrayAdapter<Farmer> {
    private Context context;
    /**
     * Kept so getView can fetch the farmer for each row position. It is the same list given to the
     * ArrayAdapter superclass.
     */
    private List<Farmer> farmers;
    private SQLiteHandler db;
    /**
     * Holds only the button of the row built most recently, because every getView call overwrites
     * it. The click listener therefore captures its own local farmer instead of reading this
     * field.
     */
    private Button btnPrepVisit;


    public FarmerAdapterLTD(Context context, int resource, List<Farmer> farmers) {
        super(context, resource, farmers);
        this.context = context;
        this.farmers = farmers;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        db = new SQLiteHandler(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With a null root the attach flag has no effect, so the view comes back unattached and
        // the ListView can place it.
        View listViewItem = inflater.inflate(R.layout.ltd, null, true);

        TextView tvName = listViewItem.findViewById(R.id.farmerName);
        TextView tvphone = listViewItem.findViewById(R.id.farmerPhone);
        TextView tvref = listViewItem.findViewById(R.id.farmerRef);
        TextView tvsubcounty = listViewItem.findViewById(R.id.subcounty);
        TextView tvparish = listViewItem.findViewById(R.id.parish);
        TextView tvvillage = listViewItem.findViewById(R.id.village);
        TextView tvstatus = listViewItem.findViewById(R.id.status);

        btnPrepVisit = listViewItem.findViewById(R.id.btnPrepVisit);
         // Read once per row. The click listener below captures this local, so each button opens
         // the form for its own row's farmer.
         Farmer farmer = farmers.get(position);

         // The name line joins A1 and A2 with a space, e.g. "first" and "second" give "first
         // second". The "name" extra is built the same way.
         String name = farmer.getA1() + " " + farmer.getA2();
         String gender = "Gender: " + farmer.getA4();
         String phone = "Phone Number: " + farmer.getA7();
         String subcounty = "Subcounty: " + farmer.getA11();
         String parish = "Parish: " + farmer.getA12();
         String village = "Village: " + farmer.getA13();
         String status = "EOI Status: " + farmer.getA30();
         String ref = "Farmer Unique ID :  " + farmer.getA23();

        btnPrepVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, Form.class);

                // Both "id" and "uid" carry getA22, so a receiver gets the same value under either
                // key. "ref" carries getA23, the value the row shows as the unique ID.
                intent.putExtra("id", farmer.getA22());
                intent.putExtra("name", farmer.getA1() + " " + farmer.getA2());
                intent.putExtra("phone", farmer.getA7());
                intent.putExtra("subcounty", farmer.getA11());
                intent.putExtra("parish", farmer.getA12());
                intent.putExtra("village", farmer.getA13());
                intent.putExtra("uid", farmer.getA22());
                intent.putExtra("ref", farmer.getA23());
                // "sname" joins A8 and A25 with a space and "sphone" is A9. Neither is shown in
                // the row, but both are passed to Form.
                intent.putExtra("sname", farmer.getA8() + " " + farmer.getA25());
                intent.putExtra("sphone", farmer.getA9());

                context.startActivity(intent);

            }
        });

        tvName.setText(name);
        tvphone.setText(phone);
        tvref.setText(ref);
        tvsubcounty.setText(subcounty);
        tvparish.setText(parish);
        tvvillage.setText(village);
        tvstatus.setText(status);

        return listViewItem;
    }

    /**
     * Builds and shows a dialog from prep_farm_visit_form that displays the farmer's name, phone,
     * subcounty, parish, village and unique ID as labelled lines.
     */
    private void updateFarmer(Farmer farmer) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.prep_farm_visit_form, null);

        builder.setView(view);

        final TextView editTextName = (TextView) view.findViewById(R.id.editTextName);
        final TextView etPhoneNumber = (TextView) view.findViewById(R.id.phone);
        final TextView etSubcounty = (TextView) view.findViewById(R.id.subcounty);
        final TextView etParish = (TextView) view.findViewById(R.id.parish);
        final TextView etVillage = (TextView) view.findViewById(R.id.status);
        final TextView etid = (TextView) view.findViewById(R.id.idx);

        final Spinner A1 = (Spinner) view.findViewById(R.id.a1);
        final EditText A2 = (EditText) view.findViewById(R.id.a2);
        final Spinner A3 = (Spinner) view.findViewById(R.id.a3);
        final Spinner A4 = (Spinner) view.findViewById(R.id.a4);
        final Spinner A5 = (Spinner) view.findViewById(R.id.a5);

        editTextName.setText("Farmer Name: " + farmer.getA1() + " " + farmer.getA2());
        etPhoneNumber.setText("Farmer Phone: " + farmer.getA7());
        etSubcounty.setText("Farmer Subcounty: " + farmer.getA11());
        etParish.setText("Farmer Parish: " + farmer.getA12());
        etVillage.setText("Farmer Village: " + farmer.getA13());
        etid.setText("Farmer ID: " + farmer.getA23());

        // The dialog is created and shown before the button listener is attached, because the
        // listener needs this reference to dismiss it.
        final AlertDialog dialog = builder.create();
        dialog.show();

        view.findViewById(R.id.buttonPreparationFarmVisit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A blank or whitespace-only name shows an error on the field, takes focus and
                // keeps the dialog open. Any other value lets the dialog close.
                if (editTextName.getText().toString().trim().isEmpty() ) {

                    editTextName.setError("Name can't be blank");
                    editTextName.requestFocus();
                    return;

                }

                dialog.dismiss();
            }
        });
    }
}
