/*
 * Shows each Farmer as a review row listing location, spouse, comment, scheduled date and time,
 * and preparation status, with a status icon and a button that opens FormUpdatePFV for that
 * farmer. getView builds a new prepare_for_farm_visit_review row on every call from the farmer at
 * that position in the list given to the constructor. The icon is chosen from the first character
 * of getA68 and the prefix of getA66. The button copies the farmer's fields into Intent extras,
 * which the update form reads back by key.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.prepareFarmVisit;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.ugift.EOI.Farmer;

public class FarmerAdapterPFVSync extends ArrayAdapter<Farmer> {

    private Context context;
    /**
     * The same list object handed to the ArrayAdapter superclass; getView indexes it by position.
     */
    private List<Farmer> farmers;

    //constructor, call on creation
    public FarmerAdapterPFVSync(Context context, int resource, List<Farmer> objects) {
        super(context, resource, objects);

        this.context = context;
        this.farmers = objects;
    }

    //called when rendering the list
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //get the farmer we are displaying
        final Farmer farmer = farmers.get(position);

        //get the inflater and inflate the XML layout for each item

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null root, so the returned view is the layout's own root.
        View view = inflater.inflate(R.layout.prepare_for_farm_visit_review, null, true);

        TextView name = (TextView) view.findViewById(R.id.farmerName);
        TextView phone = (TextView) view.findViewById(R.id.farmerPhone);
        TextView ref = (TextView) view.findViewById(R.id.farmerRef);
        TextView subcounty = (TextView) view.findViewById(R.id.subcounty);
        TextView parish = (TextView) view.findViewById(R.id.parish);
        TextView village = (TextView) view.findViewById(R.id.village);
        TextView status = (TextView) view.findViewById(R.id.status);

        TextView sname = (TextView) view.findViewById(R.id.sname);
        TextView sphone = (TextView) view.findViewById(R.id.sphone);

        TextView comment = (TextView) view.findViewById(R.id.comment);
        TextView date = (TextView) view.findViewById(R.id.date);
        TextView time = (TextView) view.findViewById(R.id.time);

        ImageView imageViewStatus = (ImageView) view.findViewById(R.id.imageViewStatus);

        Button updateFarmVisitDate = (Button)view.findViewById(R.id.btnUpdateFarmVisitDate);




        String namex = farmer.getA1()+ " " + farmer.getA2();
        String gender = farmer.getA4();


        String phonex = "Phone Number: " + farmer.getA7();
        String subcountyx = "Subcounty: " + farmer.getA11();
        String parishx = "Parish: " + farmer.getA12();
        String villagex = "Village: " + farmer.getA13();
        String statusx = "Preparation For Farm Visit Status: " + farmer.getA66();
        String refx = "Farmer Unique ID :  " + farmer.getA23();

        // The spouse line joins getA8 and getA25 with a space, matching the "sname" extra sent
        // below.
        String snamex = "Spouse Name: " + farmer.getA8()+ " " + farmer.getA25();
        String sphonex = "Spouse Phone: " + farmer.getA9();
        String commentx = "Comments: " + farmer.getA69();
        // Date and time come from getA49 and getA52 as stored strings and are shown without
        // reformatting.
        String datex = "Date: " + farmer.getA49();
        String timex = "Time: " + farmer.getA52();

        updateFarmVisitDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener captures this row's final farmer, so each button opens the update
                // form for its own farmer. Beyond the fields shown in the row, it also passes
                // "has_spouse" and "district".
                Intent intent = new Intent(context, FormUpdatePFV.class);
                intent.putExtra("id", farmer.getA22());

                intent.putExtra("name", farmer.getA1()+ " " + farmer.getA2());
                intent.putExtra("phone", farmer.getA7());
                intent.putExtra("gender", farmer.getA4());
                intent.putExtra("has_spouse",farmer.getA16());
                intent.putExtra("district", farmer.getA10());
                intent.putExtra("subcounty", farmer.getA11());
                intent.putExtra("parish", farmer.getA12());
                intent.putExtra("village", farmer.getA13());
                intent.putExtra("ref", farmer.getA23());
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

        sphone.setText(sphonex);
        sname.setText(snamex);
        comment.setText(commentx);
        date.setText(datex);
        time.setText(timex);

        // Icon choice: a getA68 starting with "0" gives the stopwatch, and one starting with "1"
        // gives success. Any other first character sets no background, so the layout's default
        // stays. A null getA68 makes startsWith throw a NullPointerException.
        if(farmer.getA68().startsWith("0")){
            imageViewStatus.setBackgroundResource(R.drawable.stopwatch);
        }
        else if(farmer.getA68().startsWith("1")){
            imageViewStatus.setBackgroundResource(R.drawable.success);
        }
        // This check runs after the chain above and overrides it. With getA68 "1" and getA66
        // starting "Not", success is set first and then replaced by xx.
        if(farmer.getA68().startsWith("1") && farmer.getA66().startsWith("Not")){
            imageViewStatus.setBackgroundResource(R.drawable.xx);
        }


        return view;

    }

}
