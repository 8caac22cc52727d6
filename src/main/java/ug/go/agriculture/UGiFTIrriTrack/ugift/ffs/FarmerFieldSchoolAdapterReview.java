/*
 * Renders one farmer field school per row in a review list. Each row shows the school's name,
 * location, enterprise, lead farmer and dates, five status icons driven by fields A22 to A26, and
 * five buttons that each start a different activity. Every button passes the school's id and
 * fields A1 to A21 as extras. The facilitator and session buttons also add the named header extras
 * built by putFormExtras. Each getView call also creates an SQLiteHandler and reads the school's
 * sync details, keyed by A22.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.ffs;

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

public class FarmerFieldSchoolAdapterReview extends ArrayAdapter<FarmerFieldSchool> {

    /**
     * This context inflates rows and also starts the form activities. startActivity is called
     * without FLAG_ACTIVITY_NEW_TASK, so this is expected to be an Activity context.
     */
    private Context context;
    /**
     * This is the same list passed to the superclass, so positions given to getView index it
     * directly.
     */
    private List<FarmerFieldSchool> farmerfieldschool;
    /**
     * Replaced by a new SQLiteHandler on every getView call, so it holds only the handler from the
     * most recently rendered row.
     */
    private SQLiteHandler db;
    /**
     * Keeps its own references to the context and list for getView. The superclass gets the same
     * values plus the resource id, which getView never uses because it inflates ffs_review
     * directly.
     */
    public FarmerFieldSchoolAdapterReview(Context context, int resource, List<FarmerFieldSchool> farmerfieldschool) {
        super(context, resource, farmerfieldschool);
        this.context = context;
        this.farmerfieldschool = farmerfieldschool;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        LayoutInflater layoutInfalter = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every call inflates a fresh ffs_review view instead of reusing convertView, so each
        // lookup and listener below binds to a new view. With a null root the attach flag is
        // ignored.
        View view = layoutInfalter.inflate(R.layout.ffs_review, null, true);
        TextView farmerName = (TextView)view.findViewById(R.id.farmerName);
        TextView farmerPhone = (TextView)view.findViewById(R.id.farmerPhone);
        TextView farmerRef = (TextView)view.findViewById(R.id.farmerRef);
        TextView sname = (TextView)view.findViewById(R.id.sname);
        TextView sphone = (TextView)view.findViewById(R.id.sphone);
        // The layout's comment field is reused here to show the start and end dates.
        TextView loc = (TextView)view.findViewById(R.id.comment);
        TextView cStatus = (TextView)view.findViewById(R.id.completionStatus);
        TextView eStatus = (TextView)view.findViewById(R.id.eligiblityStatus);
        // These five status icons are filled from fields A22 to A26 at the end of getView.
        ImageView imageViewClStatus = (ImageView)view.findViewById(R.id.imageViewStatus);
        ImageView imageViewElStatus = (ImageView)view.findViewById(R.id.imageViewStatus1);
        ImageView imageViewL1Status = (ImageView)view.findViewById(R.id.imageViewStatus2);
        ImageView imageViewL2Status = (ImageView)view.findViewById(R.id.imageViewStatus3);
        ImageView imageViewL3Status = (ImageView)view.findViewById(R.id.imageViewStatus4);
        Button btnBeneficiaries = (Button) view.findViewById(R.id.btnAddBeneficiaries);
        Button btnNMBeneficiaries = (Button) view.findViewById(R.id.btnAddNonMIPBeneficiaries);
        Button btnFacilitators = (Button) view.findViewById(R.id.btnAddFacilitators);
        Button btnSessions = (Button) view.findViewById(R.id.btnAddSessions);
        Button btnUploadImages = (Button) view.findViewById(R.id.btnPhotoUpload);
        // Declared final so the click listeners below can capture it. They call the getters when
        // clicked, not when the row is drawn.
        final FarmerFieldSchool farmerFieldSchool = farmerfieldschool.get(position);
        db = new SQLiteHandler(context);
        // Looks up this school's sync details using its A22 value. The a315, a316 and a317 entries
        // are then read from the returned map, and any key missing from the map gives null.
        HashMap<String, String> ffsStatus = db.getSyncDetails(farmerFieldSchool.getA22());
        final String a315 = ffsStatus.get("a315");
        final String a316 = ffsStatus.get("a316");
        final String a317 = ffsStatus.get("a317");
        String name = farmerFieldSchool.getA1()+" FFS ";
        // Location joins A3, A4 and A5 with slashes: A3 "D", A4 "S" and A5 "P" give "Location:
        // D/S/P". A null field shows as "null".
        String phone = "Location: "+farmerFieldSchool.getA3()+"/"+farmerFieldSchool.getA4()+"/"+farmerFieldSchool.getA5();
        String sref = "Common Entreprize :  "+farmerFieldSchool.getA10();
        String sph = "Lead Farmer Phone: "+farmerFieldSchool.getA9();
        String sna = "Lead Farmer Name: "+farmerFieldSchool.getA8();
        // The dates are shown exactly as stored in A17 and A18, with no parsing or formatting.
        String co = "Start - End Date: "+farmerFieldSchool.getA17()+" - "+farmerFieldSchool.getA18();
        // All six text fields are set on every render because row views are never recycled.
        farmerName.setText(name);
        farmerPhone.setText(phone);
        farmerRef.setText(sref);
        sphone.setText(sph);
        sname.setText(sna);
        loc.setText(co);
        // Each of the five buttons starts one activity with "id" and "a1" to "a21" taken from the
        // school. This one goes to PhotoUpload.
        btnUploadImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoUpload.class);
                // getId() goes under "id". Its type decides which Intent.putExtra overload is
                // used, so whatever reads the extra must use the matching getter.
                intent.putExtra("id", farmerFieldSchool.getId());
                intent.putExtra("a1", farmerFieldSchool.getA1());
                intent.putExtra("a2", farmerFieldSchool.getA2());
                intent.putExtra("a3", farmerFieldSchool.getA3());
                intent.putExtra("a4", farmerFieldSchool.getA4());
                intent.putExtra("a5", farmerFieldSchool.getA5());
                intent.putExtra("a6", farmerFieldSchool.getA6());
                intent.putExtra("a7", farmerFieldSchool.getA7());
                intent.putExtra("a8", farmerFieldSchool.getA8());
                intent.putExtra("a9", farmerFieldSchool.getA9());
                intent.putExtra("a10", farmerFieldSchool.getA10());
                intent.putExtra("a11", farmerFieldSchool.getA11());
                intent.putExtra("a12", farmerFieldSchool.getA12());
                intent.putExtra("a13", farmerFieldSchool.getA13());
                intent.putExtra("a14", farmerFieldSchool.getA14());
                intent.putExtra("a15", farmerFieldSchool.getA15());
                intent.putExtra("a16", farmerFieldSchool.getA16());
                intent.putExtra("a17", farmerFieldSchool.getA17());
                intent.putExtra("a18", farmerFieldSchool.getA18());
                intent.putExtra("a19", farmerFieldSchool.getA19());
                intent.putExtra("a20", farmerFieldSchool.getA20());
                intent.putExtra("a21", farmerFieldSchool.getA21());
                // The intent is started from the adapter's context with no result requested, so
                // nothing comes back to this list.
                context.startActivity(intent);
            }
        });
        // Opens the MIP beneficiaries form with the same id and a1 to a21 extras as the photo
        // upload button, and no header extras.
        btnBeneficiaries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FormFFSMIPBeneficiaries.class);
                intent.putExtra("id", farmerFieldSchool.getId());
                intent.putExtra("a1", farmerFieldSchool.getA1());
                intent.putExtra("a2", farmerFieldSchool.getA2());
                intent.putExtra("a3", farmerFieldSchool.getA3());
                intent.putExtra("a4", farmerFieldSchool.getA4());
                intent.putExtra("a5", farmerFieldSchool.getA5());
                intent.putExtra("a6", farmerFieldSchool.getA6());
                intent.putExtra("a7", farmerFieldSchool.getA7());
                intent.putExtra("a8", farmerFieldSchool.getA8());
                intent.putExtra("a9", farmerFieldSchool.getA9());
                intent.putExtra("a10", farmerFieldSchool.getA10());
                intent.putExtra("a11", farmerFieldSchool.getA11());
                intent.putExtra("a12", farmerFieldSchool.getA12());
                intent.putExtra("a13", farmerFieldSchool.getA13());
                intent.putExtra("a14", farmerFieldSchool.getA14());
                intent.putExtra("a15", farmerFieldSchool.getA15());
                intent.putExtra("a16", farmerFieldSchool.getA16());
                intent.putExtra("a17", farmerFieldSchool.getA17());
                intent.putExtra("a18", farmerFieldSchool.getA18());
                intent.putExtra("a19", farmerFieldSchool.getA19());
                intent.putExtra("a20", farmerFieldSchool.getA20());
                intent.putExtra("a21", farmerFieldSchool.getA21());
                context.startActivity(intent);
            }
        });
        // This button and the sessions button are the only two that call putFormExtras before
        // adding the numbered extras.
        btnFacilitators.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FormFFSFacilitators.class);
                // The header extras go in first. Their keys (name, phone, district and so on)
                // never overlap "id" or "a1" to "a21", so the order of the two groups does not
                // change the result.
                putFormExtras(intent, farmerFieldSchool);
                intent.putExtra("id", farmerFieldSchool.getId());
                intent.putExtra("a1", farmerFieldSchool.getA1());
                intent.putExtra("a2", farmerFieldSchool.getA2());
                intent.putExtra("a3", farmerFieldSchool.getA3());
                intent.putExtra("a4", farmerFieldSchool.getA4());
                intent.putExtra("a5", farmerFieldSchool.getA5());
                intent.putExtra("a6", farmerFieldSchool.getA6());
                intent.putExtra("a7", farmerFieldSchool.getA7());
                intent.putExtra("a8", farmerFieldSchool.getA8());
                intent.putExtra("a9", farmerFieldSchool.getA9());
                intent.putExtra("a10", farmerFieldSchool.getA10());
                intent.putExtra("a11", farmerFieldSchool.getA11());
                intent.putExtra("a12", farmerFieldSchool.getA12());
                intent.putExtra("a13", farmerFieldSchool.getA13());
                intent.putExtra("a14", farmerFieldSchool.getA14());
                intent.putExtra("a15", farmerFieldSchool.getA15());
                intent.putExtra("a16", farmerFieldSchool.getA16());
                intent.putExtra("a17", farmerFieldSchool.getA17());
                intent.putExtra("a18", farmerFieldSchool.getA18());
                intent.putExtra("a19", farmerFieldSchool.getA19());
                intent.putExtra("a20", farmerFieldSchool.getA20());
                intent.putExtra("a21", farmerFieldSchool.getA21());
                context.startActivity(intent);
            }
        });
        // The sessions button mirrors the facilitator button except for its target activity.
        btnSessions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FormFFSSessions.class);
                // Same header extras as the facilitator button, so FormFFSSessions receives both
                // the named keys and the numbered ones.
                putFormExtras(intent, farmerFieldSchool);
                intent.putExtra("id", farmerFieldSchool.getId());
                intent.putExtra("a1", farmerFieldSchool.getA1());
                intent.putExtra("a2", farmerFieldSchool.getA2());
                intent.putExtra("a3", farmerFieldSchool.getA3());
                intent.putExtra("a4", farmerFieldSchool.getA4());
                intent.putExtra("a5", farmerFieldSchool.getA5());
                intent.putExtra("a6", farmerFieldSchool.getA6());
                intent.putExtra("a7", farmerFieldSchool.getA7());
                intent.putExtra("a8", farmerFieldSchool.getA8());
                intent.putExtra("a9", farmerFieldSchool.getA9());
                intent.putExtra("a10", farmerFieldSchool.getA10());
                intent.putExtra("a11", farmerFieldSchool.getA11());
                intent.putExtra("a12", farmerFieldSchool.getA12());
                intent.putExtra("a13", farmerFieldSchool.getA13());
                intent.putExtra("a14", farmerFieldSchool.getA14());
                intent.putExtra("a15", farmerFieldSchool.getA15());
                intent.putExtra("a16", farmerFieldSchool.getA16());
                intent.putExtra("a17", farmerFieldSchool.getA17());
                intent.putExtra("a18", farmerFieldSchool.getA18());
                intent.putExtra("a19", farmerFieldSchool.getA19());
                intent.putExtra("a20", farmerFieldSchool.getA20());
                intent.putExtra("a21", farmerFieldSchool.getA21());
                context.startActivity(intent);
            }
        });
        btnNMBeneficiaries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-MIP beneficiaries get only the id and numbered extras, like the MIP
                // beneficiaries button.
                Intent intent = new Intent(context, FormFFSNonMIPBeneficiaries.class);
                intent.putExtra("id", farmerFieldSchool.getId());
                intent.putExtra("a1", farmerFieldSchool.getA1());
                intent.putExtra("a2", farmerFieldSchool.getA2());
                intent.putExtra("a3", farmerFieldSchool.getA3());
                intent.putExtra("a4", farmerFieldSchool.getA4());
                intent.putExtra("a5", farmerFieldSchool.getA5());
                intent.putExtra("a6", farmerFieldSchool.getA6());
                intent.putExtra("a7", farmerFieldSchool.getA7());
                intent.putExtra("a8", farmerFieldSchool.getA8());
                intent.putExtra("a9", farmerFieldSchool.getA9());
                intent.putExtra("a10", farmerFieldSchool.getA10());
                intent.putExtra("a11", farmerFieldSchool.getA11());
                intent.putExtra("a12", farmerFieldSchool.getA12());
                intent.putExtra("a13", farmerFieldSchool.getA13());
                intent.putExtra("a14", farmerFieldSchool.getA14());
                intent.putExtra("a15", farmerFieldSchool.getA15());
                intent.putExtra("a16", farmerFieldSchool.getA16());
                intent.putExtra("a17", farmerFieldSchool.getA17());
                intent.putExtra("a18", farmerFieldSchool.getA18());
                intent.putExtra("a19", farmerFieldSchool.getA19());
                intent.putExtra("a20", farmerFieldSchool.getA20());
                intent.putExtra("a21", farmerFieldSchool.getA21());
                context.startActivity(intent);
            }
        });
        // Each status icon shows success only when its field starts with "1". Null, empty or any
        // other leading character shows the warning icon. A22 drives the first icon, and A23 to
        // A26 drive the next four in order.
        if(farmerFieldSchool.getA22() != null && farmerFieldSchool.getA22().startsWith("1")){
            imageViewClStatus.setBackgroundResource(R.drawable.success);
        }else{
            imageViewClStatus.setBackgroundResource(R.drawable.warning);
        }
        // A23 also goes out as the "ref" header extra in putFormExtras, so one value feeds both
        // this second icon and that extra.
        if (farmerFieldSchool.getA23() != null && farmerFieldSchool.getA23().startsWith("1")) {
            imageViewElStatus.setBackgroundResource(R.drawable.success);
        }else{
            imageViewElStatus.setBackgroundResource(R.drawable.warning);
        }
        if(farmerFieldSchool.getA24() != null && farmerFieldSchool.getA24().startsWith("1")){
            imageViewL1Status.setBackgroundResource(R.drawable.success);
        }else{
            imageViewL1Status.setBackgroundResource(R.drawable.warning);
        }
        if (farmerFieldSchool.getA25() != null && farmerFieldSchool.getA25().startsWith("1")) {
            imageViewL2Status.setBackgroundResource(R.drawable.success);
        }else{
            imageViewL2Status.setBackgroundResource(R.drawable.warning);
        }
        if (farmerFieldSchool.getA26() != null && farmerFieldSchool.getA26().startsWith("1")) {
            imageViewL3Status.setBackgroundResource(R.drawable.success);
        }else{
            imageViewL3Status.setBackgroundResource(R.drawable.warning);
        }
        // The returned view carries its own listeners, bound to this position's school.
        return view;
    }

    // the header extras the crop/irrigation forms read, from the school
    private static void putFormExtras(Intent intent, FarmerFieldSchool school) {
        // Copies eight fields into named keys: name A1, phone A7, district A3, subcounty A4,
        // parish A5, sname A8, sphone A9 and ref A23.
        intent.putExtra("name", school.getA1());
        intent.putExtra("phone", school.getA7());
        intent.putExtra("district", school.getA3());
        intent.putExtra("subcounty", school.getA4());
        intent.putExtra("parish", school.getA5());
        intent.putExtra("sname", school.getA8());
        intent.putExtra("sphone", school.getA9());
        intent.putExtra("ref", school.getA23());
    }
}
