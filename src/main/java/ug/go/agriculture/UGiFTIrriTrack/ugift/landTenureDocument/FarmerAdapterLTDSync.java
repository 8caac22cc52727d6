/*
 * Builds the rows of a review list of farmers, one row for each farmer in the list passed to the
 * constructor. getView fills a land_tenure_doc_review row with labelled farmer and spouse details
 * plus the deed and date values. It picks a status icon from the first character of getA79. Each
 * row's btnPhotoUpload button starts the PhotoUpload activity with the tapped farmer's details as
 * Intent extras.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.landTenureDocument;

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

public class FarmerAdapterLTDSync extends ArrayAdapter<Farmer> {

    private Context context;

    private List<Farmer> farmers;

    public FarmerAdapterLTDSync(Context context, int resource, List<Farmer> farmers) {
        super(context, resource, farmers);
        this.context = context;
        this.farmers = farmers;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View listViewItem = inflater.inflate(R.layout.land_tenure_doc_review, null, true);

        TextView tvName = listViewItem.findViewById(R.id.farmerName);
        TextView tvphone = listViewItem.findViewById(R.id.farmerPhone);
        TextView tvref = listViewItem.findViewById(R.id.farmerRef);
        TextView tvsubcounty = listViewItem.findViewById(R.id.subcounty);
        TextView tvparish = listViewItem.findViewById(R.id.parish);
        TextView tvvillage = listViewItem.findViewById(R.id.village);
        TextView tvstatus = listViewItem.findViewById(R.id.status);

        TextView tvSname = listViewItem.findViewById(R.id.sname);
        TextView tvSphone = listViewItem.findViewById(R.id.sphone);
        TextView tvdeed = listViewItem.findViewById(R.id.deed);
        TextView tvdate = listViewItem.findViewById(R.id.date);

        ImageView imageViewStatus = listViewItem.findViewById(R.id.imageViewStatus);
        Button btnPhotoUpload = listViewItem.findViewById(R.id.btnPhotoUpload);
        // Declared final so the click listener below can capture it. Each row's listener keeps the
        // farmer of its own position, even though rows are rebuilt on every call.
        final Farmer farmer = farmers.get(position);

        String name = farmer.getA1() + " " + farmer.getA2();
        String gender = "Gender: " + farmer.getA4();
        String phone = "Phone Number: " + farmer.getA7();
        String subcounty = "Subcounty: " + farmer.getA11();
        String parish = "Parish: " + farmer.getA12();
        String village = "Village: " + farmer.getA13();
        // The status line in this list comes from getA66, whereas the list in FarmerAdapterLTD
        // shows getA30.
        String status = "Preparation For Farm Visit Status: " + farmer.getA66();
        String ref = "Farmer Unique ID :  " + farmer.getA23();

        // Joins A8 and A25 with a space. When values are missing, the label is followed by
        // whatever the getters return, e.g. two null values print as "null null".
        String sname = "Spouse Name: " + farmer.getA8() + " " + farmer.getA25();
        String sphone = "Spouse Phone: " + farmer.getA9();
        String deed = "Title deed OR CCO OR Bibanja: " + farmer.getA70();
        String date = "Date and Time: " + farmer.getA85();

        tvName.setText(name);
        tvphone.setText(phone);
        tvref.setText(ref);
        tvsubcounty.setText(subcounty);
        tvparish.setText(parish);
        tvvillage.setText(village);
        tvstatus.setText(status);
        tvSphone.setText(sphone);
        tvSname.setText(sname);
        tvdate.setText(date);
        tvdeed.setText(deed);



        btnPhotoUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoUpload.class);
                // The extras mirror the row: "id" is getA22 and "ref" is getA23. This intent also
                // carries "gender" (A4), "has_spouse" (A16) and "district" (A10), which the row
                // itself does not display.
                intent.putExtra("id", farmer.getA22());
                intent.putExtra("name", farmer.getA1() + " " + farmer.getA2());
                intent.putExtra("phone", farmer.getA7());
                intent.putExtra("gender", farmer.getA4());
                intent.putExtra("has_spouse", farmer.getA16());
                intent.putExtra("district", farmer.getA10());
                intent.putExtra("subcounty", farmer.getA11());
                intent.putExtra("parish", farmer.getA12());
                intent.putExtra("village", farmer.getA13());
                intent.putExtra("ref", farmer.getA23());
                intent.putExtra("sname", farmer.getA8() + " " + farmer.getA25());
                intent.putExtra("sphone", farmer.getA9());

                context.startActivity(intent);



            }

        });


        // Only the first character picks the icon: a value starting with "0" gets the stopwatch
        // and one starting with "1" gets the success image, so "1" and "10" both count as success.
        // Any other value leaves the layout's default background.
        if (farmer.getA79().startsWith("0")) {
            imageViewStatus.setBackgroundResource(R.drawable.stopwatch);
        } else if (farmer.getA79().startsWith("1")) {
            imageViewStatus.setBackgroundResource(R.drawable.success);
        }

        return listViewItem;

    }

}
