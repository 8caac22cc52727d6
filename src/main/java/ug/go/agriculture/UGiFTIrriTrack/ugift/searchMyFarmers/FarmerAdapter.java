/*
 * Builds one list row per Farmer from the list_search_names layout, filling its text views from
 * the farmer's getters and picking a status icon from getSynced() and getA30(). Each row's profile
 * button packs string-keyed values from the same farmer into an Intent and starts FarmerView,
 * which reads its extras back by those keys in onCreate. The adapter holds the caller's context
 * and list, and getView indexes that list directly by the position it is given.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.searchMyFarmers;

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

public class FarmerAdapter extends ArrayAdapter<Farmer> {

    /**
     * Used for two things: looking up the layout inflater in getView and starting FarmerView from
     * each row's click listener.
     */
    private Context context;
    /**
     * Kept so getView can fetch the row's Farmer by position; it is the same list handed to the
     * ArrayAdapter constructor.
     */
    private List<Farmer> farmers;
    private Button btnViewFarmerProfile;


    /**
     * The resource id is passed on to ArrayAdapter, but getView inflates list_search_names itself,
     * so the layout shown does not depend on this argument.
     */
    public FarmerAdapter(Context context, int resource, List<Farmer> objects) {
        super(context, resource, objects);
        this.context = context;
        this.farmers = objects;
    }

    /**
     * Inflates a new row from list_search_names on each call. It then fills the row from the
     * Farmer at position, wires the profile button to that farmer, and sets the status icon.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the attachToRoot flag has no effect, and the inflated view itself is
        // returned as the row.
        View singleListView = inflater.inflate(R.layout.list_search_names, null, true);

        TextView nameTV = (TextView) singleListView.findViewById(R.id.farmerName);

        TextView phoneTV = (TextView) singleListView.findViewById(R.id.farmerPhone);
        TextView uniqueIdTV = (TextView) singleListView.findViewById(R.id.farmerRef);

        TextView subcountyTV = (TextView) singleListView.findViewById(R.id.subcounty);
        TextView parishTV = (TextView) singleListView.findViewById(R.id.parish);
        TextView villageTV = (TextView) singleListView.findViewById(R.id.village);
        TextView statusTV = (TextView) singleListView.findViewById(R.id.status);


        TextView sNameTV = (TextView) singleListView.findViewById(R.id.sname);
        TextView sPhoneTV = (TextView) singleListView.findViewById(R.id.sphone);

        TextView commentsTV = (TextView) singleListView.findViewById(R.id.comment);

        ImageView status = (ImageView) singleListView.findViewById(R.id.imageViewStatus);

        btnViewFarmerProfile = (Button) singleListView.findViewById(R.id.btnViewFarmerProfile);


        // Declared final so the anonymous click listener below can capture it, which gives every
        // row's button its own farmer.
        final Farmer farmer = farmers.get(position);

        // Joins the two getters with one space; for example, "X" and "Y" give "X Y". A null getter
        // result shows up as the text "null", because of Java string concatenation.
        String name = farmer.getA1() + " " + farmer.getA2();

        String gender = farmer.getA4();

        String phone = "Phone Number: " + farmer.getA7();

        String subcounty = "Subcounty: " + farmer.getA11();

        String parish = "Parish: " + farmer.getA12();

        String village = "Village: " + farmer.getA13();

        String s_status = "EOI Status: " + farmer.getA30();

        String uniqueId = "Farmer Unique ID :  " + farmer.getA23();

        // Spouse name is built from getA8() and getA25() with a space between them, the same way
        // the Intent's "sname" extra is built below.
        String sname = "Spouse Name: " + farmer.getA8() + " " + farmer.getA25();

        String sphone = "Spouse Phone: " + farmer.getA9();

        String comments = "Comments: " + farmer.getA17();

        nameTV.setText(name);
        phoneTV.setText(phone);
        uniqueIdTV.setText(uniqueId);
        subcountyTV.setText(subcounty);
        parishTV.setText(parish);
        villageTV.setText(village);
        statusTV.setText(s_status);
        sPhoneTV.setText(sphone);
        sNameTV.setText(sname);
        commentsTV.setText(comments);

        btnViewFarmerProfile.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                    Intent i = new Intent(context, FarmerView.class);

                    // These keys must match the getStringExtra keys in FarmerView.onCreate; a key
                    // read there but never put here comes back null.
                    i.putExtra("id", farmer.getA22());
                    i.putExtra("name", farmer.getA1() + " " + farmer.getA2());
                    i.putExtra("phone", farmer.getA7());
                    i.putExtra("gender", farmer.getA4());
                    i.putExtra("has_spouse", farmer.getA16());
                    i.putExtra("district", farmer.getA10());
                    i.putExtra("subcounty", farmer.getA11());
                    i.putExtra("parish", farmer.getA12());
                    i.putExtra("village", farmer.getA13());
                    i.putExtra("ref", farmer.getA23());
                    i.putExtra("sname", farmer.getA8() + " " + farmer.getA25());
                    i.putExtra("sphone", farmer.getA9());
                    i.putExtra("synced", farmer.getSynced());
                    i.putExtra("eoi_eligibility", farmer.getA30());
                    i.putExtra("eoi_date", farmer.getA29());

                    i.putExtra("a66", farmer.getA66());
                    i.putExtra("a68", farmer.getA68());
                    i.putExtra("a86", farmer.getA86());
                    i.putExtra("a87", farmer.getA87());
                    i.putExtra("a112", farmer.getA112());
                    i.putExtra("a124", farmer.getA124());

                    i.putExtra("a179", farmer.getA179());
                    i.putExtra("a215", farmer.getA215());
                    i.putExtra("a217", farmer.getA217());
                    i.putExtra("a218", farmer.getA218());
                    i.putExtra("a219", farmer.getA219());
                    i.putExtra("a223", farmer.getA223());


                    context.startActivity(i);
            }
        });

        // The icon is decided in two steps: first on the sync flag alone, then possibly
        // overridden. For example, synced 0 gives stopwatch, and synced 2 gives success.
        if (farmer.getSynced() == 0) {
            status.setBackgroundResource(R.drawable.stopwatch);
        } else
        {
            status.setBackgroundResource(R.drawable.success);
        }

        // This override applies only when synced is exactly 1 and getA30() starts with "Not". For
        // example, synced 1 with "Not eligible" replaces success with xx.
        if (farmer.getSynced() == 1 && farmer.getA30().startsWith("Not")) {
            status.setBackgroundResource(R.drawable.xx);
        }

        return singleListView;
    }

}
