/*
 * Shows each Farmer as a review row with name, phone, unique ID, spouse details, comment, and
 * completion and eligibility texts. A status icon is drawn per check: success when the stored code
 * starts with "1", otherwise warning. The upload, eligibility and completion values come from
 * SQLiteHandler.getSyncDetails for the farmer's A22 key; the other values come from Farmer
 * getters.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.postInstallation;

import android.content.Context;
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

public class FarmerAdapterPIReview extends ArrayAdapter<Farmer> {
    private Context context;
    private List<Farmer> farmers;
    private SQLiteHandler db;

    /**
     * The adapter and this class share the same list reference, so getView's position indexes this
     * list directly.
     */
    public FarmerAdapterPIReview(Context context, int resource, List<Farmer> farmers) {
        super(context, resource,farmers);
        this.context=context;
        this.farmers=farmers;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater=(LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated for every position and convertView is not reused, so each icon
        // starts from the layout's own background.
        View listViewItem=inflater.inflate(R.layout.farm_visit_review,null,true);
        TextView textViewName=(TextView)listViewItem.findViewById(R.id.farmerName);
        TextView farmerPhone=(TextView)listViewItem.findViewById(R.id.farmerPhone);
        TextView farmerRef=(TextView)listViewItem.findViewById(R.id.farmerRef);
        TextView spouseName = (TextView) listViewItem.findViewById(R.id.sname);
        TextView spousePhone = (TextView) listViewItem.findViewById(R.id.sphone);
        TextView txtComment = (TextView) listViewItem.findViewById(R.id.comment);
        TextView completionStatus = (TextView) listViewItem.findViewById(R.id.completionStatus);
        TextView eligibilityStatus = (TextView) listViewItem.findViewById(R.id.eligiblityStatus);
        ImageView checkTraining = (ImageView) listViewItem.findViewById(R.id.imageViewStatus);
        ImageView checkDemos = (ImageView) listViewItem.findViewById(R.id.imageViewStatus2);
        ImageView checkDemos2 = (ImageView) listViewItem.findViewById(R.id.imageViewStatus2b);
        ImageView checkCrop = (ImageView) listViewItem.findViewById(R.id.imageViewStatus3);
        ImageView checkCrop2 = (ImageView) listViewItem.findViewById(R.id.imageViewStatus3b);
        ImageView checkUpload = (ImageView) listViewItem.findViewById(R.id.imageViewStatus5);
        Button btnPhotoUpload = (Button) listViewItem.findViewById(R.id.btnPhotoUpload);

        final  Farmer farmer=farmers.get(position);

        // A new handler is created per row and queried by A22. Keys a315, a316 and a317 give the
        // upload, eligibility and completion codes.
        db = new SQLiteHandler(context);
        HashMap<String, String> values = db.getSyncDetails(farmer.getA22());
        String upload = values.get("a315");
        String eligibility = values.get("a316");
        String completion = values.get("a317");

        String name=farmer.getA1()+" "+farmer.getA2();
        String genderName = farmer.getA4();
        String fphone="Phone Number: "+ farmer.getA7();
        String ref="Unique ID :  "+farmer.getA23();
        String hSpouseName = farmer.getA8()+" "+farmer.getA25();
        String hSpousePhone = farmer.getA9();
        // A null comment shows as "Comments: null" because it is concatenated below.
        String comment = farmer.getA69();

        textViewName.setText(name);
        farmerPhone.setText(fphone);
        farmerRef.setText(ref);
        spousePhone.setText("Spouse Phone: " + hSpousePhone);
        spouseName.setText("Spouse Name: " + hSpouseName);
        txtComment.setText("Comments: " + comment);
        // Completion and eligibility are set without a prefix; a missing map entry gives null,
        // which TextView shows as empty text.
        completionStatus.setText(completion);
        eligibilityStatus.setText(eligibility);

        String eligTraining = farmer.getA124();
        String eligSystem = farmer.getA112();
        String eligDemos = farmer.getA179();
        String eligSchedule = farmer.getA247();
        String distance = farmer.getA215();
        String a217 = farmer.getA217();
        String a218 = farmer.getA218();
        String a219 = farmer.getA219();
        String a220 = farmer.getA220();
        String a221 = farmer.getA221();
        String a222 = farmer.getA222();
        String a223 = farmer.getA223();
        String a89 = farmer.getA89();

        // Only the first character counts: "1" or "10" gives success, while null, "0" or "2" give
        // warning. The same rule drives the icons for A179, A86, A112 and A87 below.
        if(eligTraining != null && eligTraining.startsWith("1")) {
            checkTraining.setBackgroundResource(R.drawable.success);
        } else {
            checkTraining.setBackgroundResource(R.drawable.warning);
        }
        if(eligDemos != null && eligDemos.startsWith("1")) {
            checkDemos.setBackgroundResource(R.drawable.success);
        } else {
            checkDemos.setBackgroundResource(R.drawable.warning);
        }
        if(farmer.getA86() != null && farmer.getA86().startsWith("1")) {
            checkDemos2.setBackgroundResource(R.drawable.success);
        } else {
            checkDemos2.setBackgroundResource(R.drawable.warning);
        }
        if(eligSystem != null && eligSystem.startsWith("1")) {
            checkCrop.setBackgroundResource(R.drawable.success);
        } else {
            checkCrop.setBackgroundResource(R.drawable.warning);
        }
        if(farmer.getA87() != null && farmer.getA87().startsWith("1")) {
            checkCrop2.setBackgroundResource(R.drawable.success);
        } else {
            checkCrop2.setBackgroundResource(R.drawable.warning);
        }
        // Upload has three cases: starting with "1" gives success, starting with "0" gives the
        // stopwatch, and null gives warning. Any other non-null value, e.g. "2", sets nothing, so
        // the icon keeps the background from the freshly inflated layout.
        if(upload != null && upload.startsWith("1")) {
            checkUpload.setBackgroundResource(R.drawable.success);
        } else if (upload != null && upload.startsWith("0"))  {
            checkUpload.setBackgroundResource(R.drawable.stopwatch);
        } else if (upload == null) {
            checkUpload.setBackgroundResource(R.drawable.warning);
        }

        return listViewItem;
    }
}
