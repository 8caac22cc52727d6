/*
 * Renders each Farmer as a review row in the farm_visit_review layout, showing identity and spouse
 * text, a comment, and status icons that show success or warning depending on whether stored flag
 * strings begin with "1". For each row it calls SQLiteHandler.getSyncDetails with the farmer's
 * getA22 value. From the returned map, a315 drives the transmit icon, a316 the eligibility text
 * and a317 the completion text. The list passed to the constructor is read by position in getView.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.impactassessment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.ugift.EOI.Farmer;

public class FarmerAdapterIAReview extends ArrayAdapter<Farmer> {
    //our farmers list
    private java.util.List<Farmer> farmers;

    //context object
    private Context context;
    /**
     * Reassigned with a new SQLiteHandler on every getView call, just before the per-row sync
     * lookup.
     */
    private SQLiteHandler db;

    //constructor to initialize values
    public FarmerAdapterIAReview(Context context, int resource, java.util.List<Farmer> objects) {
        super(context, resource, objects);
        this.context = context;
        this.farmers = objects;
    }

    /**
     * Inflates a new row on every call, so every text and icon is set afresh for this farmer. It
     * also runs one getSyncDetails database query for each row it builds.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        //inflater for the list item layout
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //getting the view of the layout we have created for the listView
        View listViewItem = inflater.inflate(R.layout.farm_visit_review, null, true);

        //getting the views for showing data on the listView
        TextView textViewName = listViewItem.findViewById(R.id.farmerName);
        TextView textViewPhone = listViewItem.findViewById(R.id.farmerPhone);
        TextView textViewUniqueId = listViewItem.findViewById(R.id.farmerRef);
        TextView textViewSname = (TextView) listViewItem.findViewById(R.id.sname);
        TextView textViewSphone = (TextView) listViewItem.findViewById(R.id.sphone);
        TextView textViewComment =(TextView) listViewItem.findViewById(R.id.comment);
        TextView textViewCompletionStatus=(TextView) listViewItem.findViewById(R.id.completionStatus);
        TextView textViewEligibility = (TextView) listViewItem.findViewById(R.id.eligiblityStatus);

        ImageView imageFarmVisitDone = (ImageView) listViewItem.findViewById(R.id.imageViewStatus);
        ImageView imageFarmVisitForm = (ImageView) listViewItem.findViewById(R.id.imageViewStatus2);
        ImageView imageFarmVisitFormB = (ImageView) listViewItem.findViewById(R.id.imageViewStatus2b);

        ImageView imageESInterviewForm= (ImageView) listViewItem.findViewById(R.id.imageViewStatus3);
        ImageView imageESInterviewFormB= (ImageView) listViewItem.findViewById(R.id.imageViewStatus3b);

        ImageView imageTransmit= (ImageView) listViewItem.findViewById(R.id.imageViewStatus5);

        Button photoUpload = (Button) listViewItem.findViewById(R.id.btnPhotoUpload);

        
        //getting the object
        final Farmer farmer = farmers.get(position);


         db = new SQLiteHandler(context);

        String ee=farmer.getA22();
        // The sync map is keyed by the farmer's getA22 value. A key missing from the returned map
        // gives null from get, and the transmit check below turns null into the warning icon.
        HashMap<String, String> audit = db.getSyncDetails(ee);

        final String a315 = audit.get("a315");

        String a316 = audit.get("a316");
        String a317= audit.get("a317");

        //adding data to the view
        final String name = farmer.getA1()+" "+ farmer.getA2();
         String district = farmer.getA4();
        String phone = "Phone Number: "+farmer.getA7();
        String iid="Unique ID :  "+farmer.getA23();
        String sname="Spouse Name: "+farmer.getA8()+" "+ farmer.getA25();
        String sphone="Spouse Phone: "+farmer.getA9();
        String comment="Comments: "+farmer.getA69();

        

        //adding data to the views
        textViewName.setText(name);
        textViewPhone.setText(phone);
        textViewUniqueId.setText(iid);
        textViewSphone.setText(sphone);
        textViewSname.setText(sname);
        textViewComment.setText(comment);
        // The completion and eligibility texts come from the sync map's a317 and a316 entries, not
        // from the Farmer object.
        textViewCompletionStatus.setText(a317);
        textViewEligibility.setText(a316);

        final String a124= farmer.getA124();
        final String a112= farmer.getA112();
        final String a179= farmer.getA179();
        final String a247= farmer.getA247();
        final String a215= farmer.getA215();
        final String a217= farmer.getA217();
        final String a218= farmer.getA218();
        final String a219= farmer.getA219();
        final String a220= farmer.getA220();
        final String a221= farmer.getA221();
        final String a222= farmer.getA222();
        final String a223= farmer.getA223();
        final String a89= farmer.getA89();
        final String a86= farmer.getA86();
        final String a87= farmer.getA87();


        // Every form flag icon follows one rule: success when the string is non-null and starts
        // with "1", warning otherwise. Only the first character is checked, so "10" counts as
        // success, while null, "", "0" and " 1" all show warning.
        if (a124!=null && a124.startsWith("1")) {

            imageFarmVisitDone.setBackgroundResource(R.drawable.success);
        } else {

            imageFarmVisitDone.setBackgroundResource(R.drawable.warning);
        }

        // a179 drives imageViewStatus2 and a86 drives its "b" variant. Below, a112 and a87 do the
        // same for imageViewStatus3 and 3b.
        if (a179!=null && a179.startsWith("1")) {

            imageFarmVisitForm.setBackgroundResource(R.drawable.success);
        } else {

            imageFarmVisitForm.setBackgroundResource(R.drawable.warning);
        }

        if (a86!=null && a86.startsWith("1")) {

            imageFarmVisitFormB.setBackgroundResource(R.drawable.success);
        } else {

            imageFarmVisitFormB.setBackgroundResource(R.drawable.warning);
        }

        if (a112!=null && a112.startsWith("1")) {

            imageESInterviewForm.setBackgroundResource(R.drawable.success);
        } else {

            imageESInterviewForm.setBackgroundResource(R.drawable.warning);
        }
        if (a87!=null && a87.startsWith("1")) {

            imageESInterviewFormB.setBackgroundResource(R.drawable.success);
        } else {

            imageESInterviewFormB.setBackgroundResource(R.drawable.warning);
        }



            // The transmit icon has three cases: a value starting with "1" gives success, one
            // starting with "0" gives the stopwatch, and null gives warning. An empty or other
            // non-null value matches no branch and leaves the background as inflated.
            if (a315!=null && a315.startsWith("1")) {
                imageTransmit.setBackgroundResource(R.drawable.success);
            } else if (a315!=null && a315.startsWith("0")) {
                imageTransmit.setBackgroundResource(R.drawable.stopwatch);
            }else if (a315==null){
                imageTransmit.setBackgroundResource(R.drawable.warning);
            }




        //returning the listItem
        return listViewItem;
    }




}
