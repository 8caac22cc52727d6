/*
 * Builds one review row per Farmer by inflating a fresh farm_visit_review layout and filling it
 * with the farmer's name, phone, unique ID and spouse details. It also fills in completion and
 * eligibility text from the sync details SQLiteHandler returns for the farmer's getA22() value.
 * Status icons show the success drawable when their source string starts with "1" and the warning
 * drawable otherwise, and the photo icon also has a stopwatch state. The row's button opens
 * Form6PhotoUpload, passing the farmer's identity, location and image fields as Intent extras.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.farmVisit;

import android.annotation.SuppressLint;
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

public class FarmerAdapterFVReview extends ArrayAdapter<Farmer> {
    private Context context;
    /**
     * Holds the same List object that was passed to super, so getView indexes the same items the
     * ArrayAdapter counts.
     */
    private List<Farmer> farmers;
    /**
     * Replaced by a new SQLiteHandler on every getView call.
     */
    private SQLiteHandler db;


    public FarmerAdapterFVReview(Context context, int resource, List<Farmer> objects) {
        super(context, resource, objects);

        this.context = context;
        this.farmers = objects;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new view is inflated for each row without using convertView, and the lint warning
        // about that is suppressed; with a null parent the attachToRoot flag has no effect.
        @SuppressLint("ViewHolder")
        View item_view = inflater.inflate(R.layout.farm_visit_review, null, true);

        TextView txtTitle = item_view.findViewById(R.id.farmerName);
        TextView txtPhone = item_view.findViewById(R.id.farmerPhone);
        TextView txtTitle2 = item_view.findViewById(R.id.farmerRef);
        TextView txtSname = item_view.findViewById(R.id.sname);
        TextView txtSphone = item_view.findViewById(R.id.sphone);
        TextView txtcomment = item_view.findViewById(R.id.comment);
        TextView txtCompletionStatus = item_view.findViewById(R.id.completionStatus);
        TextView txtEligiblityStatus = item_view.findViewById(R.id.eligiblityStatus);

        ImageView imageView = item_view.findViewById(R.id.imageViewStatus);
        ImageView imageView2 = item_view.findViewById(R.id.imageViewStatus2);
        ImageView imageView2b = item_view.findViewById(R.id.imageViewStatus2b);
        ImageView imageView3 = item_view.findViewById(R.id.imageViewStatus3);
        ImageView imageView3b = item_view.findViewById(R.id.imageViewStatus3b);
        ImageView imageView5 = item_view.findViewById(R.id.imageViewStatus5);
        ImageView imageView10 = item_view.findViewById(R.id.imageViewStatus10);


        Button btnTakePhoto = item_view.findViewById(R.id.btnPhotoUpload);

        final Farmer farmer = farmers.get(position);

        db = new SQLiteHandler(context);

        // Sync details are keyed by the farmer's getA22() value, the same value later sent as the
        // "id" extra; the a315, a316 and a317 entries below are null if the map lacks them.
        HashMap<String, String> syncDetails = db.getSyncDetails(farmer.getA22());


        String photosStatus  = syncDetails.get("a315");
        String eligibilityStatus = syncDetails.get("a316");
        String completionStatus = syncDetails.get("a317");
        String a2 = farmer.getA2();
        String surname = farmer.getA1();
        String a6a = farmer.getA7();
        String gender = farmer.getA4();
        String a19 = farmer.getA23();
        String a44 = farmer.getA25();
        String sname = farmer.getA8();
        String sphone = farmer.getA9();

        // Plain string concatenation turns a null getter value into the text "null", for example
        // "Phone Number: null".
        String a23 = "Phone Number: "+a6a;
        String a69 = "Unique ID :  "+a19;
        // The spouse line joins getA8() and getA25() with a space after the label.
        String a26 = "Spouse Name: "+sname +" "+a44;
        String a247 = "Spouse Phone: "+sphone;

        txtTitle.setText(surname+" "+a2);
        txtPhone.setText(a23);
        txtTitle2.setText(a69);
        txtSphone.setText(a247);
        txtSname.setText(a26);
        // The comment text is cleared for every row; the comment value read later only drives an
        // icon.
        txtcomment.setText("");
        txtCompletionStatus.setText(completionStatus);
        txtEligiblityStatus.setText(eligibilityStatus);



        // The listener captures this row's final farmer, so each button opens the upload screen
        // with its own farmer's data.
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Form6PhotoUpload.class);


                // The "id" extra carries getA22(), the same key used for the sync lookup above.
                intent.putExtra("id", farmer.getA22());

                intent.putExtra("name", farmer.getA1() + " "+farmer.getA2());
                intent.putExtra("phone", farmer.getA7());
                intent.putExtra("gender", farmer.getA4());
                intent.putExtra("has_spouse", farmer.getA16());
                intent.putExtra("district", farmer.getA10());
                intent.putExtra("subcounty", farmer.getA11());
                intent.putExtra("parish", farmer.getA12());
                intent.putExtra("village", farmer.getA13());
                intent.putExtra("ref", farmer.getA23());
                intent.putExtra("sname", farmer.getA8()+" " +farmer.getA25());
                intent.putExtra("sphone", farmer.getA9());
                // The extras image1 to image9 come from getA215() to getA223() in order, and
                // image10 comes from getA89().
                intent.putExtra("image1", farmer.getA215());
                intent.putExtra("image2", farmer.getA216());
                intent.putExtra("image3", farmer.getA217());
                intent.putExtra("image4", farmer.getA218());
                intent.putExtra("image5", farmer.getA219());
                intent.putExtra("image6", farmer.getA220());
                intent.putExtra("image7", farmer.getA221());
                intent.putExtra("image8", farmer.getA222());
                intent.putExtra("image9", farmer.getA223());
                intent.putExtra("image10", farmer.getA89());

                context.startActivity(intent);
            }
        });


        String a124 = farmer.getA124();
        String a112 = farmer.getA112();
        String comment = farmer.getA179();

        String image1 = farmer.getA247();

        String image2 = farmer.getA215();

        String image3 = farmer.getA217();
        String image4 = farmer.getA218();
        String image5 = farmer.getA219();
        String image6 = farmer.getA220();
        String image7 = farmer.getA221();
        String image8 = farmer.getA222();
        String image9 = farmer.getA223();
        String image10 = farmer.getA89();

        // Each icon below follows the same rule: a non-null value starting with "1" gives success,
        // so "1" or "10" show success while "0", "" or null show warning.
        if (a124 != null && a124.startsWith("1")){
            imageView.setBackgroundResource(R.drawable.success);
        }
        else {
            imageView.setBackgroundResource(R.drawable.warning);
        }

        // This icon is driven by getA179() stored in comment, not by the comment TextView, which
        // stays empty.
        if (comment != null && comment.startsWith("1")){
            imageView2.setBackgroundResource(R.drawable.success);
        }
        else {
            imageView2.setBackgroundResource(R.drawable.warning);
        }

        // The getA86() and getA87() values are read straight from the farmer, without a local
        // variable.
        if (farmer.getA86() != null && farmer.getA86().startsWith("1")){
            imageView2b.setBackgroundResource(R.drawable.success);
        }
        else {
            imageView2b.setBackgroundResource(R.drawable.warning);
        }


        if (a112 != null && a112.startsWith("1")){
            imageView3.setBackgroundResource(R.drawable.success);
        }
        else {
            imageView3.setBackgroundResource(R.drawable.warning);
        }

        if (farmer.getA87() != null && farmer.getA87().startsWith("1")){
            imageView3b.setBackgroundResource(R.drawable.success);
        }
        else {
            imageView3b.setBackgroundResource(R.drawable.warning);
        }

        if (farmer.getA79() != null && farmer.getA79().startsWith("1")){
            imageView10.setBackgroundResource(R.drawable.success);
        }
        else {
            imageView10.setBackgroundResource(R.drawable.warning);
        }

        // The photo status has three handled cases: a value starting with "1" gives success, one
        // starting with "0" gives stopwatch, and null gives warning. Any other non-null value,
        // such as "2" or "", sets no background, so the freshly inflated layout's default stays.
        if (photosStatus != null && photosStatus.startsWith("1")){
            imageView5.setBackgroundResource(R.drawable.success);
        }
        else if (photosStatus != null && photosStatus.startsWith("0")) {
            imageView5.setBackgroundResource(R.drawable.stopwatch);
        }
        else if (photosStatus == null){
            imageView5.setBackgroundResource(R.drawable.warning);
        }

        return item_view;
    }

}
