/*
 * Builds list rows for Farmer records. Each getView call inflates the names layout, finds its text
 * and image views, and formats labelled strings from the Farmer at that position. It then picks an
 * icon from the sync flag and the getA30 text. The adapter keeps its own reference to the list it
 * gives ArrayAdapter, so rows are read from the same list the base class counts.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.IrrigationSuppplier;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.ugift.EOI.Farmer;

public class FarmerAdapter extends ArrayAdapter<Farmer> {

    private Context context;
    /**
     * Same list object as the one passed to super, so an index the base class hands to getView is
     * a valid index here.
     */
    private List<Farmer> farmers;

    public FarmerAdapter(Context context, int resource, List<Farmer> objects) {
        super(context, resource, objects);
        this.context = context;
        this.farmers = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates a new row from R.layout.names with a null root on every call, so each returned
        // view is freshly built.
        View rowView=inflater.inflate(R.layout.names, null,true);
        TextView fname_view = rowView.findViewById(R.id.farmerName);
        TextView phone_view = rowView.findViewById(R.id.farmerPhone);
        TextView ref_view = rowView.findViewById(R.id.farmerRef);
        TextView sc_view = rowView.findViewById(R.id.subcounty);
        TextView pc_view = rowView.findViewById(R.id.parish);
        TextView vc_view = rowView.findViewById(R.id.village);
        TextView status_view = rowView.findViewById(R.id.status);
        TextView sname_view = rowView.findViewById(R.id.sname);
        TextView sphone_view = rowView.findViewById(R.id.sphone);
        TextView comment_view = rowView.findViewById(R.id.comment);
        ImageView image_view = rowView.findViewById(R.id.imageViewStatus);

        // position comes from the list view and indexes the list given to the constructor.
        Farmer currentFarmer = farmers.get(position);

        // Joins getA1 and getA2 with one space, e.g. "Jane" and "Doe" give "Jane Doe"; a null
        // value would appear as the text "null".
        String name = currentFarmer.getA1()+" "+currentFarmer.getA2();
        currentFarmer.getA4();
        String phone = "Phone Number: "+currentFarmer.getA7();
        String subcounty = "Subcounty: "+currentFarmer.getA11();
        String parishcounty = "Parish: "+currentFarmer.getA12();
        String villagecounty = "Village: "+currentFarmer.getA13();
        String status = "EOI Status: "+currentFarmer.getA30();
        String refs = "Farmer Unique ID :  "+currentFarmer.getA23();
        // Both getA8 and getA25 go into the spouse line, separated by a space.
        String spousename = "Spouse Name: "+currentFarmer.getA8()+" "+currentFarmer.getA25();
        String spousephone = "Spouse Phone: "+currentFarmer.getA9();
        String applicationComment = "Comments: "+currentFarmer.getA17();

        fname_view.setText(name);
        phone_view.setText(phone);
        ref_view.setText(refs);
        sc_view.setText(subcounty);
        pc_view.setText(parishcounty);
        vc_view.setText(villagecounty);
        status_view.setText(status);
        sphone_view.setText(spousephone);
        sname_view.setText(spousename);
        comment_view.setText(applicationComment);

        // sync state icon: pending, synced, or synced but rejected
        if(currentFarmer.getSynced()==0){
            image_view.setBackgroundResource(R.drawable.stopwatch);
        }else{
            image_view.setBackgroundResource(R.drawable.success);
        }

        // Runs after the first check so it can overwrite the success icon, e.g. synced 1 with
        // status "Not approved" shows xx, while synced 0 keeps the stopwatch whatever the status
        // is.
        if(currentFarmer.getSynced()==1 && currentFarmer.getA30().startsWith("Not")){
            image_view.setBackgroundResource(R.drawable.xx);
        }

        return rowView;
    }
}
