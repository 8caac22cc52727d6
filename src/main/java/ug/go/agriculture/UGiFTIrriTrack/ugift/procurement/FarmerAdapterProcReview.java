/*
 * Builds one list row per farmer for a procurement review screen, combining the farmer's own
 * fields with sync status read from the local SQLite database. getView looks up the row's widgets,
 * fetches a status map keyed by the farmer's a22 value, writes the name, phone, reference, spouse
 * and comment text, and sets ten status icons from that map. Each row's button opens
 * Form10PhotoUpload with farmer details and image fields as intent extras. The list given to the
 * constructor is also handed to the ArrayAdapter superclass, so positions index both alike.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.procurement;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.ugift.EOI.Farmer;

/**
 * The adapter keeps no per-row state; everything a row shows is recomputed from the Farmer at that
 * position and from the database each time getView runs.
 */
public class FarmerAdapterProcReview extends ArrayAdapter<Farmer> {

    private Context context;
    private List<Farmer> farmers;
    /**
     * Reassigned on every getView call, so it holds the handler created for the most recently
     * built row.
     */
    private SQLiteHandler db;

    /**
     * The resource id goes only to the superclass; getView inflates R.layout.procurement_review
     * regardless.
     */
    public FarmerAdapterProcReview(Context context, int resource, List<Farmer> farmers) {
        super(context, resource, farmers);
        this.context = context;
        this.farmers = farmers;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused, so all the lookups
        // and the database read below repeat for each row that is displayed.
        View listViewItem = inflater.inflate(R.layout.procurement_review, null, true);
        final TextView name = (TextView) listViewItem.findViewById(R.id.farmerName);
        final TextView phone = (TextView) listViewItem.findViewById(R.id.farmerPhone);
        final TextView prn = (TextView) listViewItem.findViewById(R.id.farmerRef);
        final TextView sname = (TextView) listViewItem.findViewById(R.id.sname);
        final TextView sphone = (TextView) listViewItem.findViewById(R.id.sphone);
        final TextView comment = (TextView) listViewItem.findViewById(R.id.comment);
        final TextView surveyStatus = (TextView) listViewItem.findViewById(R.id.completionStatus);
        final TextView eligiblity = (TextView) listViewItem.findViewById(R.id.eligiblityStatus);
        final ImageView imageViewStatus1 = (ImageView) listViewItem.findViewById(R.id.imageViewStatus1);
        final ImageView imageViewStatus2 = (ImageView) listViewItem.findViewById(R.id.imageViewStatus2);
        final ImageView imageViewStatus3 = (ImageView) listViewItem.findViewById(R.id.imageViewStatus3);
        final ImageView imageViewStatus4 = (ImageView) listViewItem.findViewById(R.id.imageViewStatus4);
        final ImageView imageViewStatus5 = (ImageView) listViewItem.findViewById(R.id.imageViewStatus5);
        final ImageView imageViewStatus6 = (ImageView) listViewItem.findViewById(R.id.imageViewStatus6);
        final ImageView imageViewStatus7 = (ImageView) listViewItem.findViewById(R.id.imageViewStatus7);
        final ImageView imageViewStatus8 = (ImageView) listViewItem.findViewById(R.id.imageViewStatus8);
        final ImageView imageViewStatus9 = (ImageView) listViewItem.findViewById(R.id.imageViewStatus9);
        final ImageView imageViewStatus10 = (ImageView) listViewItem.findViewById(R.id.imageViewStatus10);
        final Button btnPhotoUpload = (Button) listViewItem.findViewById(R.id.btnPhotoUpload);
        // The click listener below captures this same Farmer instance and reads its fields when
        // the button is clicked.
        final Farmer farmer = farmers.get(position);

        db = new SQLiteHandler(context);

        // The a22 value is also passed to the photo upload screen as its "id" extra.
        HashMap<String, String> status = db.getSyncDetails(farmer.getA22());

        // HashMap.get returns null for a key the map lacks, and the icon checks below treat null
        // as not done.
        String s1 = status.get("a247");
        String s2 = status.get("a326");
        String s3 = status.get("a335");
        String s4 = status.get("a348");
        String s5 = status.get("a358");
        String s6 = status.get("a368");
        String s7 = status.get("a375");
        String s8 = status.get("a384");
        String s9 = status.get("a393");
        String s10 = status.get("a399");
        String s11 = status.get("a400");
        String s12 = status.get("a401");

        //Set text to appear with the list data

        final String a1 = farmer.getA1();
        final String a2 = farmer.getA2();
        // Java string concatenation turns a null part into the text "null", so an a1 of "K" with a
        // null a2 shows "K null"; the labelled lines below behave the same way.
        final String fullName = a1 + " " + a2;
        final String a4 = farmer.getA4();
        final String a7 = farmer.getA7();
        final String phoneText = "Phone Number: " + a7;
        final String a23 = farmer.getA23();
        final String refText = "Unique ID :  " + a23;
        final String a8 = farmer.getA8();
        final String a25 = farmer.getA25();
        // The spouse name is built from a8 and a25 here and again in the click listener, so both
        // places must change together.
        final String snameText = "Spouse Name: " + a8 + " " + a25;
        final String a9 = farmer.getA9();
        final String sphoneText = "Spouse Phone: " + a9;
        final String a69 = farmer.getA69();
        final String commentText = "Comments: " + a69;

        name.setText(fullName);
        phone.setText(phoneText);
        prn.setText(refText);
        sphone.setText(sphoneText);
        sname.setText(snameText);
        comment.setText(commentText);
        // The order is crossed: completionStatus shows s11 (key a400) and eligiblityStatus shows
        // s10 (key a399).
        surveyStatus.setText(s11);
        eligiblity.setText(s10);
        // image1 to image4 are filled from a216, a220, a221 and a222.
        btnPhotoUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Form10PhotoUpload.class);
                // "id" carries the same a22 value used for the sync lookup above.
                intent.putExtra("id", farmer.getA22());
                intent.putExtra("name", farmer.getA1()+" "+farmer.getA2());
                intent.putExtra("phone", farmer.getA7());
                intent.putExtra("gender", farmer.getA4());
                intent.putExtra("has_spouse", farmer.getA16());
                intent.putExtra("district", farmer.getA10());
                intent.putExtra("subcounty", farmer.getA11());
                intent.putExtra("parish", farmer.getA12());
                intent.putExtra("village", farmer.getA13());
                intent.putExtra("ref", farmer.getA23());
                intent.putExtra("sname", farmer.getA8()+" "+farmer.getA25());
                intent.putExtra("sphone", farmer.getA9());
                intent.putExtra("image1", farmer.getA216());
                intent.putExtra("image2", farmer.getA220());
                intent.putExtra("image3", farmer.getA221());
                intent.putExtra("image4", farmer.getA222());
                context.startActivity(intent);
            }
        });

        // A status beginning with "1" counts as done
        if (s1 != null && s1.startsWith("1")) {
            imageViewStatus1.setBackgroundResource(R.drawable.success);
        } else {
            imageViewStatus1.setBackgroundResource(R.drawable.warning);
        }
        if (s2 != null && s2.startsWith("1")) {
            imageViewStatus2.setBackgroundResource(R.drawable.success);
        } else {
            imageViewStatus2.setBackgroundResource(R.drawable.warning);
        }
        if (s3 != null && s3.startsWith("1")) {
            imageViewStatus3.setBackgroundResource(R.drawable.success);
        } else {
            imageViewStatus3.setBackgroundResource(R.drawable.warning);
        }
        if (s4 != null && s4.startsWith("1")) {
            imageViewStatus4.setBackgroundResource(R.drawable.success);
        } else {
            imageViewStatus4.setBackgroundResource(R.drawable.warning);
        }
        if (s5 != null && s5.startsWith("1")) {
            imageViewStatus5.setBackgroundResource(R.drawable.success);
        } else {
            imageViewStatus5.setBackgroundResource(R.drawable.warning);
        }
        if (s6 != null && s6.startsWith("1")) {
            imageViewStatus6.setBackgroundResource(R.drawable.success);
        } else {
            imageViewStatus6.setBackgroundResource(R.drawable.warning);
        }
        if (s7 != null && s7.startsWith("1")) {
            imageViewStatus7.setBackgroundResource(R.drawable.success);
        } else {
            imageViewStatus7.setBackgroundResource(R.drawable.warning);
        }
        if (s8 != null && s8.startsWith("1")) {
            imageViewStatus8.setBackgroundResource(R.drawable.success);
        } else {
            imageViewStatus8.setBackgroundResource(R.drawable.warning);
        }
        if (s9 != null && s9.startsWith("1")) {
            imageViewStatus9.setBackgroundResource(R.drawable.success);
        } else {
            imageViewStatus9.setBackgroundResource(R.drawable.warning);
        }
        // The tenth icon has three states: a value starting with "1" shows success, one starting
        // with "0" shows the stopwatch, and null shows warning.
        if (s12 != null && s12.startsWith("1")) {
            imageViewStatus10.setBackgroundResource(R.drawable.success);
        } else if (s12 != null && s12.startsWith("0")) {
            imageViewStatus10.setBackgroundResource(R.drawable.stopwatch);
        } else if (s12 == null) {
            imageViewStatus10.setBackgroundResource(R.drawable.warning);
        }


        // The row is returned fully populated, and nothing is cached for later calls.
        return listViewItem;
    }
}
