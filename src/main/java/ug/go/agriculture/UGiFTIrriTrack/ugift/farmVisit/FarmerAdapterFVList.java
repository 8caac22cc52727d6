/*
 * Builds each row of a farmer list for field visits. Every call inflates a fresh row, shows the
 * farmer's name, phone, unique ID, subcounty, parish, village and visit date and time, and sets up
 * a set of form buttons. Whether each button is visible and enabled comes from the farmer's stored
 * values, checked in a fixed order of blocks. Later blocks overwrite what earlier ones set, so the
 * final state depends on that order. Each button starts a form activity with an Intent carrying
 * the same core farmer extras, and some buttons add more values. A private helper shows a farmer
 * summary dialog with a name check before it closes.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.farmVisit;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.annotation.SuppressLint;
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

/**
 * Rows are always built from R.layout.farm_visit_list_1 inside getView, whatever resource id is
 * passed to the base ArrayAdapter here.
 */
public class FarmerAdapterFVList extends ArrayAdapter<Farmer> {
    private Context context;
    /**
     * getView indexes this list, while the base ArrayAdapter, given the same list object, supplies
     * the row count, so positions from the ListView line up with these entries.
     */
    private List<Farmer> farmers;
    private SQLiteHandler db;
    /**
     * These fields are shared by every row. Each getView call reassigns them to the buttons of the
     * row it is building, and the state blocks and listeners in that same call act on them, so
     * after returning they point at the last row built.
     */
    private Button btnFarmerLand,btnFarmerLandUpdate,btnIrrigationSite,btnWaterResource,btnWaterResourceUpdate,btnIrrigationSiteUpdate,
            btnCrops,btnIrrigationSystem,btnIrrigationSystemUpdate,btnCropsUpdate,btnFilterFarmers,btnUploadPhotos,btnPhotosUploaded;
    private Spinner spinnerCropFilter;
    private Spinner spinnerStatusFilter;
    private EditText editTextSearch;
    public FarmerAdapterFVList(Context context, int resource, List<Farmer> farmers) {
        super(context, resource, farmers);
        this.context = context;
        this.farmers = farmers;
    }

    /**
     * Builds the row for one position in five steps. It inflates a new view, reads the farmer at
     * that index and derives every button's visibility and enabled state. It then wires click
     * listeners that capture that farmer, fills the text fields and returns the view.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        db=new SQLiteHandler(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated on every call and convertView is never reused, so any button
        // state the blocks below leave untouched starts from the layout's defaults. With a null
        // parent, the attachToRoot flag has no effect and the inflated root itself is returned.
        @SuppressLint({"ViewHolder", "InflateParams"}) final
        View listViewItem = layoutInflater.inflate(R.layout.farm_visit_list_1, null, true);

        final TextView farmerNameTextView = listViewItem.findViewById(R.id.farmerName);
        final TextView farmerPhoneTextView = listViewItem.findViewById(R.id.farmerPhone);
        final TextView farmerRefTextView = listViewItem.findViewById(R.id.farmerRef);
        final TextView subcountyTextView = listViewItem.findViewById(R.id.subcounty);
        final TextView parishTextView = listViewItem.findViewById(R.id.parish);
        final TextView villageTextView = listViewItem.findViewById(R.id.village);
        final TextView statusTextView = listViewItem.findViewById(R.id.status);
        btnFarmerLand = listViewItem.findViewById(R.id.btnFarmerLand);
        btnFarmerLandUpdate = listViewItem.findViewById(R.id.btnFarmerLandUpdate);
        btnIrrigationSite = listViewItem.findViewById(R.id.btnIrrigationSite);
        btnWaterResource = listViewItem.findViewById(R.id.btnWaterResource);
        btnWaterResourceUpdate = listViewItem.findViewById(R.id.btnWaterResourceUpdate);
        btnIrrigationSiteUpdate = listViewItem.findViewById(R.id.btnIrrigationSiteUpdate);
        btnCrops = listViewItem.findViewById(R.id.btnCrops);
        btnIrrigationSystem = listViewItem.findViewById(R.id.btnIrrigationSystem);
        btnIrrigationSystemUpdate = listViewItem.findViewById(R.id.btnIrrigationSystemUpdate);
        btnCropsUpdate = listViewItem.findViewById(R.id.btnCropsUpdate);
        btnUploadPhotos = listViewItem.findViewById(R.id.btnUploadPhotos);
        btnPhotosUploaded = listViewItem.findViewById(R.id.btnPhotosUploaded);

        // The farmer is final so each click listener below keeps this row's own record, not
        // whichever row is built later.
        final Farmer farmer = farmers.get(position);

        // String concatenation turns a null part into the text "null"; for example, a null first
        // part and "X" give "null X". The same applies to every label and "name"/"sname" extra
        // built this way.
        String strFarmerName = farmer.getA1()+" "+farmer.getA2();
        String farmerGenderCode = farmer.getA4();
        String strFarmerPhone = "Phone Number: "+farmer.getA7();
        String strSubcountyName = "Subcounty: "+farmer.getA11();
        String strParishName = "Parish: "+farmer.getA12();
        String strVillageName = "Village: "+farmer.getA13();
        // This text is shown in the status TextView. It joins A49 and A52 with " at ".
        String strVisitTime = "Date/Time for Visit: "+farmer.getA49()+" at "+farmer.getA52();
        String strFarmerRef = "Farmer Unique ID :  "+farmer.getA23();

        //Form 6 photos
        final String form6Image1 = farmer.getA215();
        final String form6Image3 = farmer.getA217();
        final String form6Image4 = farmer.getA218();
        final String form6Image5 = farmer.getA219();
        final String form6Image9 = farmer.getA223();
        // The uploaded button is shown only when all five of A215, A217, A218, A219 and A223 are
        // non-null and start with "1". One null, or one other first character (for example A218 =
        // "0"), shows the upload button instead. A216 and A220 to A222 are passed on by the
        // listeners but take no part in this choice.
        if (form6Image1!=null && form6Image1.startsWith("1")&&
                form6Image3!=null && form6Image3.startsWith("1")&&
                form6Image4!=null && form6Image4.startsWith("1")&&
                form6Image5!=null && form6Image5.startsWith("1")&&
                form6Image9!=null && form6Image9.startsWith("1")){
            btnPhotosUploaded.setVisibility(VISIBLE);
            btnUploadPhotos.setVisibility(GONE);
            btnPhotosUploaded.setEnabled(true);
            btnUploadPhotos.setEnabled(false);
        }else{
            btnPhotosUploaded.setVisibility(GONE);
            btnUploadPhotos.setVisibility(VISIBLE);
            btnPhotosUploaded.setEnabled(false);
            btnUploadPhotos.setEnabled(true);
        }

        //Form 1
        final String form1 = farmer.getA124();
        // A124 starting with "0" or "1" counts as filled. The new-entry button is swapped for the
        // update button, and the site and water buttons are enabled. Otherwise every later form
        // button is disabled, with btnCrops left visible but disabled. The blocks below can still
        // change all of these.
        if (form1!=null && (form1.startsWith("0")||form1.startsWith("1"))){
            btnFarmerLand.setVisibility(GONE);
            btnFarmerLandUpdate.setVisibility(VISIBLE);
            //the next forms become active
            btnIrrigationSite.setEnabled(true);
            btnWaterResource.setEnabled(true);
        }else{
            btnIrrigationSite.setEnabled(false);
            btnWaterResource.setEnabled(false);
            btnIrrigationSiteUpdate.setEnabled(false);
            btnCrops.setVisibility(VISIBLE);
            btnCrops.setEnabled(false);
            btnCropsUpdate.setEnabled(false);
            btnIrrigationSystem.setEnabled(false);
            btnIrrigationSystemUpdate.setEnabled(false);
        }

        //Form 2
        final String form2 = farmer.getA179();
        // Unlike the other blocks, A179 counts only when it starts with "1"; a value starting with
        // "0" takes the else branch. When it is set, the water resource button is enabled even if
        // the Form 1 block above had disabled it because A124 was blank.
        if (form2!=null && (form2.startsWith("1"))){
            btnIrrigationSite.setVisibility(GONE);
            btnWaterResource.setVisibility(VISIBLE);

            btnIrrigationSystem.setEnabled(false);
            btnIrrigationSiteUpdate.setVisibility(VISIBLE);
            btnIrrigationSiteUpdate.setEnabled(true);
            btnCrops.setEnabled(false);
            btnCropsUpdate.setEnabled(false);
            btnWaterResource.setEnabled(true);
        }else{
            btnIrrigationSiteUpdate.setEnabled(false);
            // The water update button is hidden here and only shown again by the Form 3 block when
            // A86 is filled.
            btnWaterResourceUpdate.setVisibility(GONE);
            btnCrops.setEnabled(false);
            btnCropsUpdate.setEnabled(false);
            btnIrrigationSystem.setEnabled(false);
            btnIrrigationSystemUpdate.setEnabled(false);
        }

        //Form 3
        final String form3 = farmer.getA86();
        // A86 starting with "0" or "1" shows the water update button and hides both new-entry
        // buttons for site and water. This happens even when A179 is unset. It also enables site
        // update, crops and system update, while keeping the new system button disabled.
        if (form3!=null && (form3.startsWith("0")||form3.startsWith("1"))){
            btnWaterResourceUpdate.setVisibility(VISIBLE);
            btnWaterResourceUpdate.setEnabled(true);
            btnWaterResource.setVisibility(GONE);
            //the rest are active here
            btnIrrigationSite.setVisibility(GONE);
            btnIrrigationSiteUpdate.setEnabled(true);
            btnCrops.setEnabled(true);
            btnIrrigationSystemUpdate.setEnabled(true);
            //but this one is disabled
            btnIrrigationSystem.setEnabled(false);
        }else{
            // This re-derives the site update state from A179 alone. For example, A179 = "1a"
            // leaves it enabled, and null or "0" disables it, matching what the Form 2 block
            // decided.
            btnIrrigationSiteUpdate.setEnabled(form2!=null && form2.startsWith("1"));
            btnWaterResourceUpdate.setEnabled(false);
            btnWaterResourceUpdate.setEnabled(false);
            btnCrops.setEnabled(false);
            btnIrrigationSystem.setEnabled(false);
            btnIrrigationSystemUpdate.setEnabled(false);
        }

        //Form 4
        final String form4 = farmer.getA112();
        final String form5 = farmer.getA87();
        // A filled A112 or a filled A87 is enough here. Either one shows the crops update button
        // and an enabled new system button, and hides system update. The else branch disables both
        // system buttons. For example, with A86 = "1" and A112 and A87 null, it undoes the system
        // update enable that the Form 3 block gave.
        if ((form4!=null && (form4.startsWith("0")||form4.startsWith("1")))||(form5!=null && (form5.startsWith("0")||form5.startsWith("1")))){
            btnCrops.setVisibility(GONE);
            btnCropsUpdate.setVisibility(VISIBLE);
            btnCropsUpdate.setEnabled(true);
            btnIrrigationSystem.setVisibility(VISIBLE);
            btnIrrigationSystem.setEnabled(true);
            btnIrrigationSystemUpdate.setVisibility(GONE);
        }else{
            btnIrrigationSystem.setEnabled(false);
            btnIrrigationSystemUpdate.setEnabled(false);
        }

        //Update Form 4
        final String form4u = farmer.getA112();
        if (form4u!=null && (form4u.startsWith("0")||form4u.startsWith("1"))){
            btnCrops.setVisibility(GONE);
            btnIrrigationSystem.setVisibility(VISIBLE);
            btnIrrigationSystem.setEnabled(true);
            btnIrrigationSystemUpdate.setVisibility(GONE);
        }else{
            btnIrrigationSystem.setEnabled(false);
            btnIrrigationSystemUpdate.setEnabled(false);
        }

        //Update Form 5
        final String form5u = farmer.getA87();
        if (form5u!=null && (form5u.startsWith("0")||form5u.startsWith("1"))){
            btnCrops.setVisibility(GONE);
            btnIrrigationSystem.setVisibility(GONE);
            btnIrrigationSystemUpdate.setVisibility(VISIBLE);
        }

        /*Farm Prep Form 1*/
        btnFarmerLand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent Form1FarmerLand = new Intent(context,Form1FarmerLand.class);
                Form1FarmerLand.putExtra("id",farmer.getA22());
                Form1FarmerLand.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                Form1FarmerLand.putExtra("phone",farmer.getA7());
                Form1FarmerLand.putExtra("gender",farmer.getA4());
                Form1FarmerLand.putExtra("has_spouse",farmer.getA16());
                Form1FarmerLand.putExtra("district",farmer.getA10());
                Form1FarmerLand.putExtra("subcounty",farmer.getA11());
                Form1FarmerLand.putExtra("parish",farmer.getA12());
                Form1FarmerLand.putExtra("village",farmer.getA13());
                Form1FarmerLand.putExtra("ref",farmer.getA23());
                Form1FarmerLand.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                Form1FarmerLand.putExtra("sphone",farmer.getA9());
                context.startActivity(Form1FarmerLand);
            }
        });
        /*Farm Prep Form 6*/
        btnUploadPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent Form6PhotoUpload = new Intent(context,Form6PhotoUpload.class);
                Form6PhotoUpload.putExtra("id",farmer.getA22());
                Form6PhotoUpload.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                Form6PhotoUpload.putExtra("phone",farmer.getA7());
                Form6PhotoUpload.putExtra("gender",farmer.getA4());
                Form6PhotoUpload.putExtra("has_spouse",farmer.getA16());
                Form6PhotoUpload.putExtra("district",farmer.getA10());
                Form6PhotoUpload.putExtra("subcounty",farmer.getA11());
                Form6PhotoUpload.putExtra("parish",farmer.getA12());
                Form6PhotoUpload.putExtra("village",farmer.getA13());
                Form6PhotoUpload.putExtra("ref",farmer.getA23());
                Form6PhotoUpload.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                Form6PhotoUpload.putExtra("sphone",farmer.getA9());
                Form6PhotoUpload.putExtra("image1",farmer.getA215());
                Form6PhotoUpload.putExtra("image2",farmer.getA216());
                Form6PhotoUpload.putExtra("image3",farmer.getA217());
                Form6PhotoUpload.putExtra("image4",farmer.getA218());
                Form6PhotoUpload.putExtra("image5",farmer.getA219());
                Form6PhotoUpload.putExtra("image6",farmer.getA220());
                Form6PhotoUpload.putExtra("image7",farmer.getA221());
                Form6PhotoUpload.putExtra("image8",farmer.getA222());
                Form6PhotoUpload.putExtra("image9",farmer.getA223());
                Form6PhotoUpload.putExtra("image10",farmer.getA89());
                context.startActivity(Form6PhotoUpload);
            }
        });
        /*Farm Prep Photos*/
        btnPhotosUploaded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent Form6PhotoUpload = new Intent(context,Form6PhotoUpload.class);
                Form6PhotoUpload.putExtra("id",farmer.getA22());
                Form6PhotoUpload.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                Form6PhotoUpload.putExtra("phone",farmer.getA7());
                Form6PhotoUpload.putExtra("gender",farmer.getA4());
                Form6PhotoUpload.putExtra("has_spouse",farmer.getA16());
                Form6PhotoUpload.putExtra("district",farmer.getA10());
                Form6PhotoUpload.putExtra("subcounty",farmer.getA11());
                Form6PhotoUpload.putExtra("parish",farmer.getA12());
                Form6PhotoUpload.putExtra("village",farmer.getA13());
                Form6PhotoUpload.putExtra("ref",farmer.getA23());
                Form6PhotoUpload.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                Form6PhotoUpload.putExtra("sphone",farmer.getA9());
                Form6PhotoUpload.putExtra("image1",farmer.getA215());
                Form6PhotoUpload.putExtra("image2",farmer.getA216());
                Form6PhotoUpload.putExtra("image3",farmer.getA217());
                Form6PhotoUpload.putExtra("image4",farmer.getA218());
                Form6PhotoUpload.putExtra("image5",farmer.getA219());
                Form6PhotoUpload.putExtra("image6",farmer.getA220());
                Form6PhotoUpload.putExtra("image7",farmer.getA221());
                Form6PhotoUpload.putExtra("image8",farmer.getA222());
                Form6PhotoUpload.putExtra("image9",farmer.getA223());
                Form6PhotoUpload.putExtra("image10",farmer.getA89());
                context.startActivity(Form6PhotoUpload);
            }
        });

        /*Farm Prep Update Form 1*/
        btnFarmerLandUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent Form1FarmerLand = new Intent(context,Form1FarmerLand.class);
                Form1FarmerLand.putExtra("id",farmer.getA22());
                Form1FarmerLand.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                Form1FarmerLand.putExtra("phone",farmer.getA7());
                Form1FarmerLand.putExtra("gender",farmer.getA4());
                Form1FarmerLand.putExtra("has_spouse",farmer.getA16());
                Form1FarmerLand.putExtra("district",farmer.getA10());
                Form1FarmerLand.putExtra("subcounty",farmer.getA11());
                Form1FarmerLand.putExtra("parish",farmer.getA12());
                Form1FarmerLand.putExtra("village",farmer.getA13());
                Form1FarmerLand.putExtra("ref",farmer.getA23());
                Form1FarmerLand.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                Form1FarmerLand.putExtra("sphone",farmer.getA9());
                context.startActivity(Form1FarmerLand);
            }
        });

        /*Farm Prep Form 2*/
        btnIrrigationSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent Form2IrrigationSite = new Intent(context,Form2IrrigationSite.class);
                Form2IrrigationSite.putExtra("id",farmer.getA22());
                Form2IrrigationSite.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                Form2IrrigationSite.putExtra("phone",farmer.getA7());
                Form2IrrigationSite.putExtra("gender",farmer.getA4());
                Form2IrrigationSite.putExtra("has_spouse",farmer.getA16());
                Form2IrrigationSite.putExtra("district",farmer.getA10());
                Form2IrrigationSite.putExtra("subcounty",farmer.getA11());
                Form2IrrigationSite.putExtra("parish",farmer.getA12());
                Form2IrrigationSite.putExtra("village",farmer.getA13());
                Form2IrrigationSite.putExtra("ref",farmer.getA23());
                Form2IrrigationSite.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                Form2IrrigationSite.putExtra("sphone",farmer.getA9());
                context.startActivity(Form2IrrigationSite);
            }
        });
        /*Farm Prep Form 3*/
        btnWaterResource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent Form3WaterResource = new Intent(context,Form3WaterResource.class);
                Form3WaterResource.putExtra("id",farmer.getA22());
                Form3WaterResource.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                Form3WaterResource.putExtra("phone",farmer.getA7());
                Form3WaterResource.putExtra("gender",farmer.getA4());
                Form3WaterResource.putExtra("has_spouse",farmer.getA16());
                Form3WaterResource.putExtra("district",farmer.getA10());
                Form3WaterResource.putExtra("subcounty",farmer.getA11());
                Form3WaterResource.putExtra("parish",farmer.getA12());
                Form3WaterResource.putExtra("village",farmer.getA13());
                Form3WaterResource.putExtra("ref",farmer.getA23());
                Form3WaterResource.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                Form3WaterResource.putExtra("sphone",farmer.getA9());
                context.startActivity(Form3WaterResource);
            }
        });

        /*Farm Prep Update Form 2*/
        btnIrrigationSiteUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent Form2IrrigationSite = new Intent(context,Form2IrrigationSite.class);
                Form2IrrigationSite.putExtra("id",farmer.getA22());
                Form2IrrigationSite.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                Form2IrrigationSite.putExtra("phone",farmer.getA7());
                Form2IrrigationSite.putExtra("gender",farmer.getA4());
                Form2IrrigationSite.putExtra("has_spouse",farmer.getA16());
                Form2IrrigationSite.putExtra("district",farmer.getA10());
                Form2IrrigationSite.putExtra("subcounty",farmer.getA11());
                Form2IrrigationSite.putExtra("parish",farmer.getA12());
                Form2IrrigationSite.putExtra("village",farmer.getA13());
                Form2IrrigationSite.putExtra("ref",farmer.getA23());
                Form2IrrigationSite.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                Form2IrrigationSite.putExtra("sphone",farmer.getA9());
                context.startActivity(Form2IrrigationSite);
            }
        });
        /*Farm Prep Update Form 3*/
        btnWaterResourceUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent Form3WaterResource = new Intent(context,Form3WaterResource.class);
                Form3WaterResource.putExtra("id",farmer.getA22());
                Form3WaterResource.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                Form3WaterResource.putExtra("phone",farmer.getA7());
                Form3WaterResource.putExtra("gender",farmer.getA4());
                Form3WaterResource.putExtra("has_spouse",farmer.getA16());
                Form3WaterResource.putExtra("district",farmer.getA10());
                Form3WaterResource.putExtra("subcounty",farmer.getA11());
                Form3WaterResource.putExtra("parish",farmer.getA12());
                Form3WaterResource.putExtra("village",farmer.getA13());
                Form3WaterResource.putExtra("ref",farmer.getA23());
                Form3WaterResource.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                Form3WaterResource.putExtra("sphone",farmer.getA9());
                context.startActivity(Form3WaterResource);
            }
        });

        /*Farm Prep Form 4*/
        btnCrops.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent Form4Crops = new Intent(context,Form4Crops.class);
                Form4Crops.putExtra("id",farmer.getA22());
                Form4Crops.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                Form4Crops.putExtra("phone",farmer.getA7());
                Form4Crops.putExtra("gender",farmer.getA4());
                Form4Crops.putExtra("has_spouse",farmer.getA16());
                Form4Crops.putExtra("district",farmer.getA10());
                Form4Crops.putExtra("subcounty",farmer.getA11());
                Form4Crops.putExtra("parish",farmer.getA12());
                Form4Crops.putExtra("village",farmer.getA13());
                Form4Crops.putExtra("ref",farmer.getA23());
                Form4Crops.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                Form4Crops.putExtra("sphone",farmer.getA9());
                Form4Crops.putExtra("pipe",farmer.getA147());
                Form4Crops.putExtra("a151",farmer.getA151());
                Form4Crops.putExtra("a186",farmer.getA186());
                Form4Crops.putExtra("a152",farmer.getA152());
                Form4Crops.putExtra("a155",farmer.getA155());
                Form4Crops.putExtra("a156",farmer.getA156());
                Form4Crops.putExtra("a185",farmer.getA185());
                Form4Crops.putExtra("a245",farmer.getA245());
                Form4Crops.putExtra("a244",farmer.getA244());
                context.startActivity(Form4Crops);
            }
        });

        /*Farm Prep Update Form 4*/
        btnCropsUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent Form4Crops = new Intent(context,Form4Crops.class);
                Form4Crops.putExtra("id",farmer.getA22());
                Form4Crops.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                Form4Crops.putExtra("phone",farmer.getA7());
                Form4Crops.putExtra("gender",farmer.getA4());
                Form4Crops.putExtra("has_spouse",farmer.getA16());
                Form4Crops.putExtra("district",farmer.getA10());
                Form4Crops.putExtra("subcounty",farmer.getA11());
                Form4Crops.putExtra("parish",farmer.getA12());
                Form4Crops.putExtra("village",farmer.getA13());
                Form4Crops.putExtra("ref",farmer.getA23());
                Form4Crops.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                Form4Crops.putExtra("sphone",farmer.getA9());
                Form4Crops.putExtra("pipe",farmer.getA147());
                Form4Crops.putExtra("a151",farmer.getA151());
                Form4Crops.putExtra("a186",farmer.getA186());
                Form4Crops.putExtra("a152",farmer.getA152());
                Form4Crops.putExtra("a155",farmer.getA155());
                Form4Crops.putExtra("a156",farmer.getA156());
                Form4Crops.putExtra("a185",farmer.getA185());
                Form4Crops.putExtra("a245",farmer.getA245());
                Form4Crops.putExtra("a244",farmer.getA244());
                context.startActivity(Form4Crops);
            }
        });

        /*Farm Prep Form 5*/
        btnIrrigationSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent Form5IrrigationSystem = new Intent(context,Form5IrrigationSystem.class);
                Form5IrrigationSystem.putExtra("id",farmer.getA22());
                Form5IrrigationSystem.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                Form5IrrigationSystem.putExtra("phone",farmer.getA7());
                Form5IrrigationSystem.putExtra("gender",farmer.getA4());
                Form5IrrigationSystem.putExtra("has_spouse",farmer.getA16());
                Form5IrrigationSystem.putExtra("district",farmer.getA10());
                Form5IrrigationSystem.putExtra("subcounty",farmer.getA11());
                Form5IrrigationSystem.putExtra("parish",farmer.getA12());
                Form5IrrigationSystem.putExtra("village",farmer.getA13());
                Form5IrrigationSystem.putExtra("ref",farmer.getA23());
                Form5IrrigationSystem.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                Form5IrrigationSystem.putExtra("sphone",farmer.getA9());
                Form5IrrigationSystem.putExtra("pipe",farmer.getA147());

                Form5IrrigationSystem.putExtra("a151",farmer.getA151());
                Form5IrrigationSystem.putExtra("a186",farmer.getA186());
                Form5IrrigationSystem.putExtra("a152",farmer.getA152());

                Form5IrrigationSystem.putExtra("a155",farmer.getA155());
                Form5IrrigationSystem.putExtra("a156",farmer.getA156());
                Form5IrrigationSystem.putExtra("a185",farmer.getA185());

                Form5IrrigationSystem.putExtra("a245",farmer.getA245());
                Form5IrrigationSystem.putExtra("a244",farmer.getA244());

                context.startActivity(Form5IrrigationSystem);
            }
        });
        /*Farm Prep Update Form 5*/
        btnIrrigationSystemUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent Form5IrrigationSystem = new Intent(context,Form5IrrigationSystem.class);
                Form5IrrigationSystem.putExtra("id",farmer.getA22());
                Form5IrrigationSystem.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                Form5IrrigationSystem.putExtra("phone",farmer.getA7());
                Form5IrrigationSystem.putExtra("gender",farmer.getA4());
                Form5IrrigationSystem.putExtra("has_spouse",farmer.getA16());
                Form5IrrigationSystem.putExtra("district",farmer.getA10());
                Form5IrrigationSystem.putExtra("subcounty",farmer.getA11());
                Form5IrrigationSystem.putExtra("parish",farmer.getA12());
                Form5IrrigationSystem.putExtra("village",farmer.getA13());
                Form5IrrigationSystem.putExtra("ref",farmer.getA23());
                Form5IrrigationSystem.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                Form5IrrigationSystem.putExtra("sphone",farmer.getA9());
                Form5IrrigationSystem.putExtra("pipe",farmer.getA147());

                Form5IrrigationSystem.putExtra("a151",farmer.getA151());
                Form5IrrigationSystem.putExtra("a186",farmer.getA186());
                Form5IrrigationSystem.putExtra("a152",farmer.getA152());

                Form5IrrigationSystem.putExtra("a155",farmer.getA155());
                Form5IrrigationSystem.putExtra("a156",farmer.getA156());
                Form5IrrigationSystem.putExtra("a185",farmer.getA185());

                Form5IrrigationSystem.putExtra("a245",farmer.getA245());
                Form5IrrigationSystem.putExtra("a244",farmer.getA244());

                context.startActivity(Form5IrrigationSystem);
            }
        });

        // The labels were built near the top of this method from the same farmer. No listener
        // reads them back, so setting them after the wiring changes nothing.
        farmerNameTextView.setText(strFarmerName);
        farmerPhoneTextView.setText(strFarmerPhone);
        farmerRefTextView.setText(strFarmerRef);
        subcountyTextView.setText(strSubcountyName);
        parishTextView.setText(strParishName);
        villageTextView.setText(strVillageName);
        statusTextView.setText(strVisitTime);

        return listViewItem;
    }

    /**
     * Builds a dialog from R.layout.prep_farm_visit_form, fills six read-only labels from the
     * farmer and shows it, then attaches the button handler. The view stays the dialog's content
     * after show(), so wiring the button afterwards still takes effect.
     */
    private void updateFarmer(final Farmer farmer) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.prep_farm_visit_form, null);
        builder.setView(view);



        final TextView editTextName = view.findViewById(R.id.editTextName);
        final TextView phone = view.findViewById(R.id.phone);
        final TextView subcountyTextView = view.findViewById(R.id.subcounty);
        final TextView parishTextView = view.findViewById(R.id.parish);
        // The village line is written into the view with id status in this dialog layout.
        final TextView villageTextView = view.findViewById(R.id.status);
        final TextView idTextView = view.findViewById(R.id.idx);
        final Spinner spinner = view.findViewById(R.id.a1);
        final EditText editTextDesignation = view.findViewById(R.id.a2);
        final Spinner spinnerDepartment = view.findViewById(R.id.a3);
        final Spinner spinnerWorkerGroup = view.findViewById(R.id.a4);
        final Spinner spinnerDutyStation = view.findViewById(R.id.a5);
        editTextName.setText("Farmer Name: "+farmer.getA1()+" "+farmer.getA2());
        phone.setText("Farmer Phone: "+farmer.getA7());
        subcountyTextView.setText("Farmer Subcounty: "+farmer.getA11());
        parishTextView.setText("Farmer Parish: "+farmer.getA12());
        villageTextView.setText("Farmer Village: "+farmer.getA13());
        idTextView.setText("Farmer ID: "+farmer.getA23());


        // The dialog is created and shown before the button is wired. Because that button lives in
        // the custom view, not among the dialog's own buttons, closing the dialog needs the
        // explicit dismiss call in the handler.
        final AlertDialog dialog = builder.create();
        dialog.show();
        
        
        view.findViewById(R.id.buttonPreparationFarmVisit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler reads back the name label filled above. If the trimmed text is
                // empty, it shows an error, requests focus and returns, keeping the dialog open.
                // Otherwise it dismisses the dialog.
                String fName = editTextName.getText().toString().trim();

                if (fName.isEmpty()) {
                    editTextName.setError("Name can't be blank");
                    editTextName.requestFocus();
                    return;
                }




                dialog.dismiss();
            }
        });
    }
}
