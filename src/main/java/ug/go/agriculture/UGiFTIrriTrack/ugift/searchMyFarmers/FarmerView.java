/*
 * Displays one farmer's profile and progress screen. Identity text comes from the Intent extras
 * that FarmerAdapter sends, and the EOI, pfv, fv and procurement stage details come from
 * SQLiteHandler.getFarmerViewDetails, keyed by the "id" extra. Each stage flag becomes a success,
 * warning or xx icon, and stage dates and statuses are copied into text views. SimpleLocation
 * updates run only between onResume and onPause. Pressing back always opens searchForm and
 * finishes this screen, and the nested DatePickerFragment writes a picked date into the host
 * activity's a49 view.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.searchMyFarmers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import im.delight.android.location.SimpleLocation;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.helper.SessionManager;

public class FarmerView extends Activity implements AdapterView.OnItemSelectedListener {
    private static final String TAG = "FarmerView";

    /**
     * Taken from the "id" extra, which FarmerAdapter fills from getA22(); it is the key passed to
     * getFarmerViewDetails.
     */
    String farmerId;
    String gender;
    String pipe;

    // Second copy of the "pipe" intent extra
    String secondaryPipe;
    /**
     * Shown on the "Married" line at the end of onCreate.
     */
    String has_spouse;

    // Extra fields taken from the intent
    String extraFieldA, extraFieldB, extraFieldC, extraFieldD, extraFieldE, extraFieldF;

    /**
     * Created in onCreate; it is queried there twice, once for the farmer's stage details and once
     * for the user details.
     */
    private SQLiteHandler db;

    /**
     * Created in onCreate. Because onCreate always runs before onResume, the beginUpdates call in
     * onResume always has an object to act on.
     */
    private SimpleLocation mLocation;

    /**
     * Assigned at the end of onCreate and not read again in this class.
     */
    private SessionManager session;

    /**
     * Runs in a fixed order: GPS check, location and database setup, reading the extras, the
     * database query, then super.onCreate and setContentView, and only after that the findViewById
     * calls. Those lookups depend on the content view being set first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // If GPS is off, the dialog is only queued for display and does not block; onCreate goes
        // on building the screen behind it.
        LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
        boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!enabled) {
            // Build an Alert Dialog
            showGPSDisabledAlertToUser();
        }

        mLocation = new SimpleLocation(this);

        db = new SQLiteHandler(getApplicationContext());


        // Any location SimpleLocation reports here is shifted by up to 5000 meters.
        mLocation.setBlurRadius(5000); // Blur the obtained location by up to 5000 meters


        /////////////////////////////////////////////////////////////
        //Retrieve the intent variables!
        Intent x = getIntent();
        // getStringExtra returns null for any key the launching Intent does not carry. Those nulls
        // flow on into the text views as the word "null".
        farmerId = x.getStringExtra("id");
        String name = x.getStringExtra("name");
        String phone = x.getStringExtra("phone");
        String district = x.getStringExtra("district");
        String subcounty = x.getStringExtra("subcounty");
        String parish = x.getStringExtra("parish");
        String village = x.getStringExtra("village");
        String sName = x.getStringExtra("sname");
        String sPhone = x.getStringExtra("sphone");
        String ref = x.getStringExtra("ref");
        String uid = x.getStringExtra("uid");
        gender = x.getStringExtra("gender");
        pipe = x.getStringExtra("pipe");

        has_spouse = x.getStringExtra("has_spouse");

       secondaryPipe = x.getStringExtra("pipe");

        // These read the keys a151, a152, a155, a156, a185 and a186. The FarmerAdapter Intent
        // sends a different set of "a" keys, so when launched from there, each of these is null.
        extraFieldA = x.getStringExtra("a151");
        extraFieldB = x.getStringExtra("a152");
        extraFieldC = x.getStringExtra("a155");
        extraFieldD = x.getStringExtra("a156");
        extraFieldE = x.getStringExtra("a185");
        extraFieldF = x.getStringExtra("a186");
       /////////////////////////////////////////////////////////////


        /////////////////////////////////////////////////////////////
        //Now I need to get the farmer_eoi and farmer_pfv and farmer_fv, farmer_procurement status
        //info from the SQLITE database

        HashMap<String, String> farmerDetails = db.getFarmerViewDetails(farmerId);
        // HashMap.get returns null for any key the query did not fill. That is why every flag test
        // below checks for null before calling startsWith.
        String eoi_date = farmerDetails.get("eoi_date");
        String eoi_status = farmerDetails.get("eoi_status");
        String eoi_sync = farmerDetails.get("eoi_sync");

        String pfv_date = farmerDetails.get("pfv_date");
        String pfv_status = farmerDetails.get("pfv_status");
        String pfv_sync = farmerDetails.get("pfv_sync");

        String fv_farmer_land = farmerDetails.get("fv_farmer_land");
        String fv_irrigation_site = farmerDetails.get("fv_irrigation_site");
        String fv_water_supply = farmerDetails.get("fv_water_supply");
        String fv_crops = farmerDetails.get("fv_crops");
        String fv_irrg_system = farmerDetails.get("fv_irrg_system");
        String fv_sync_status = farmerDetails.get("fv_sync_status");
        String fv_eligibility = farmerDetails.get("fv_eligibility");
        String fv_status = farmerDetails.get("fv_status");
        String fv_start_date = farmerDetails.get("fv_start_date");
        String fv_end_date = farmerDetails.get("fv_end_date");
        String fv_photo_farmer = farmerDetails.get("fv_photo_farmer");
        String fv_photo_signed_agrmnt = farmerDetails.get("fv_photo_signed_agrmnt");
        String fv_photo_brochure_3 = farmerDetails.get("fv_photo_brochure_3");
        String fv_photo_land_irrig = farmerDetails.get("fv_photo_land_irrig");
        String fv_photo_water = farmerDetails.get("fv_photo_water");

        String proc_signoff = farmerDetails.get("proc_signoff");
        String proc_dtpc = farmerDetails.get("proc_dtpc");
        String proc_quotation = farmerDetails.get("proc_quotation");
        String proc_tender = farmerDetails.get("proc_tender");
        String proc_acceptance = farmerDetails.get("proc_acceptance");
        String proc_co_payment = farmerDetails.get("proc_co_payment");
        String proc_mou = farmerDetails.get("proc_mou");
        String proc_contract = farmerDetails.get("proc_contract");
        String proc_installation = farmerDetails.get("proc_installation");
        String proc_lg_survey = farmerDetails.get("proc_lg_survey");
        String proc_eligibility = farmerDetails.get("proc_eligibility");
        String proc_complete = farmerDetails.get("proc_complete");
        String proc_start_date = farmerDetails.get("proc_start_date");
        String proc_end_date = farmerDetails.get("proc_end_date");
        String proc_sync = farmerDetails.get("proc_sync");
        String proc_photo_receipt = farmerDetails.get("proc_photo_receipt");
        String proc_photo_mou = farmerDetails.get("proc_photo_mou");
        String proc_photo_installation = farmerDetails.get("proc_photo_installation");
        String proc_photo_acceptance = farmerDetails.get("proc_photo_acceptance");
        /////////////////////////////////////////////////////////////

        super.onCreate(savedInstanceState);
        setContentView(R.layout.farmer_view);

        TextView txt = (TextView) findViewById(R.id.editTextName);
        TextView phon = (TextView) findViewById(R.id.phone);
        TextView sub = (TextView) findViewById(R.id.subcounty);
        TextView par = (TextView) findViewById(R.id.parish);
        TextView vil = (TextView) findViewById(R.id.status);
        TextView spName = (TextView) findViewById(R.id.spousename);
        TextView xg = (TextView) findViewById(R.id.xgender);
        TextView xghs = (TextView) findViewById(R.id.xhaspouse);
        TextView spPhone = (TextView) findViewById(R.id.spousephone);
        TextView refe = (TextView) findViewById(R.id.ref);


        ImageView eoiStatusImage = (ImageView) findViewById(R.id.eoi_sync_status);

        // EOI icon rule: sync starting with "1" and status starting with "Reg" gives success, and
        // the same sync with status starting with "Not" gives xx. Everything else, including a
        // null sync or a status like "Pending", gives warning.
        if (eoi_sync != null && eoi_sync.startsWith("1") && eoi_status.startsWith("Reg")) { // Registered farmer and synced

            eoiStatusImage.setBackgroundResource(R.drawable.success);

        } else if (eoi_sync != null && eoi_sync.startsWith("1") && eoi_status.startsWith("Not")) { // Not registered farmer but synced

            eoiStatusImage.setBackgroundResource(R.drawable.xx);

        }  else {
            eoiStatusImage.setBackgroundResource(R.drawable.warning);
        }

        TextView eoiDate = (TextView) findViewById(R.id.eoi_date);
        eoiDate.setText(eoi_date);

        TextView eoiStatus = (TextView) findViewById(R.id.eoi_eligibility);
        eoiStatus.setText(eoi_status);

        ImageView syncStatusImage = (ImageView) findViewById(R.id.pfv_sync_status);

        // Applies the same three-way rule as the EOI icon, this time to the pfv sync and status
        // values.
        if (pfv_sync != null && pfv_sync.startsWith("1") && pfv_status.startsWith("Reg")) { // Registered farmer and synced

            syncStatusImage.setBackgroundResource(R.drawable.success);

        } else if (pfv_sync != null && pfv_sync.startsWith("1") && pfv_status.startsWith("Not")) { // Not registered farmer but synced

            syncStatusImage.setBackgroundResource(R.drawable.xx);

        }  else {
            syncStatusImage.setBackgroundResource(R.drawable.warning);
        }


        TextView pfvDate = (TextView) findViewById(R.id.pfv_date);
        pfvDate.setText(pfv_date);


        TextView pfvStatus = (TextView) findViewById(R.id.pfv_eligibility_status);
        pfvStatus.setText(pfv_status);

        ImageView image_farmer_land = (ImageView) findViewById(R.id.fv_image_farmer_land);

        // Every fv flag below follows one rule: a non-null value starting with "1" gives success,
        // and anything else gives warning. For example, "1" gives success, "0" or null gives
        // warning, and "10" also gives success, since only the first character is checked.
        if (fv_farmer_land != null && fv_farmer_land.startsWith("1")){
            image_farmer_land.setBackgroundResource(R.drawable.success);
        } else {

            image_farmer_land.setBackgroundResource(R.drawable.warning);
        }

        ImageView image_water_supply = (ImageView) findViewById(R.id.fv_image_water_supply);

        if (fv_water_supply != null && fv_water_supply.startsWith("1")){
            image_water_supply.setBackgroundResource(R.drawable.success);
        } else {
            image_water_supply.setBackgroundResource(R.drawable.warning);
        }

        ImageView image_crops = (ImageView) findViewById(R.id.fv_image_crops);

        if (fv_crops != null && fv_crops.startsWith("1")){
            image_crops.setBackgroundResource(R.drawable.success);
        } else {
            image_crops.setBackgroundResource(R.drawable.warning);
        }

        ImageView image_irrg_site = (ImageView) findViewById(R.id.fv_image_irrg_site);

        if (fv_irrigation_site != null && fv_irrigation_site.startsWith("1")){
            image_irrg_site.setBackgroundResource(R.drawable.success);
        } else {
            image_irrg_site.setBackgroundResource(R.drawable.warning);
        }

        ImageView image_irrg_system = (ImageView) findViewById(R.id.fv_image_irrg_system);

        if (fv_irrg_system != null && fv_irrg_system.startsWith("1")){
            image_irrg_system.setBackgroundResource(R.drawable.success);
        } else {
            image_irrg_system.setBackgroundResource(R.drawable.warning);
        }

        ImageView image_farmer = (ImageView) findViewById(R.id.fv_image_farmer);

        if (fv_photo_farmer != null && fv_photo_farmer.startsWith("1")){
            image_farmer.setBackgroundResource(R.drawable.success);
        } else {
            image_farmer.setBackgroundResource(R.drawable.warning);
        }

        ImageView image_water_resource = (ImageView) findViewById(R.id.fv_image_water_resource);

        if (fv_photo_water != null && fv_photo_water.startsWith("1")){
            image_water_resource.setBackgroundResource(R.drawable.success);
        } else {
            image_water_resource.setBackgroundResource(R.drawable.warning);
        }

        ImageView image_brochure3 = (ImageView) findViewById(R.id.fv_image_brochure3);

        if (fv_photo_brochure_3 != null &&  fv_photo_brochure_3.startsWith("1")){
            image_brochure3.setBackgroundResource(R.drawable.success);
        } else {
            image_brochure3.setBackgroundResource(R.drawable.warning);
        }

        ImageView image_agreement = (ImageView) findViewById(R.id.fv_image_agreement);

        if (fv_photo_signed_agrmnt != null && fv_photo_signed_agrmnt.startsWith("1")){
            image_agreement.setBackgroundResource(R.drawable.success);
        } else {
            image_agreement.setBackgroundResource(R.drawable.warning);
        }

        ImageView image_land = (ImageView) findViewById(R.id.fv_image_land);

        if (fv_photo_land_irrig != null && fv_photo_land_irrig.startsWith("1")){
            image_land.setBackgroundResource(R.drawable.success);
        } else {
            image_land.setBackgroundResource(R.drawable.warning);
        }

        ImageView syncStatus = (ImageView) findViewById(R.id.fv_image_sync_status);

        // The fv sync flag uses the same prefix rule as the other fv flags, independent of any
        // status text.
        if (fv_sync_status != null && fv_sync_status.startsWith("1")){
            syncStatus.setBackgroundResource(R.drawable.success);
        } else {
            syncStatus.setBackgroundResource(R.drawable.warning);
        }

        // Dates and statuses are copied as stored, with no formatting; a missing key leaves the
        // view empty, because setText(null) shows nothing.
        TextView pfvStartDate = (TextView) findViewById(R.id.fv_start_date);
        pfvStartDate.setText(fv_start_date);

        TextView fvEndDate = (TextView) findViewById(R.id.fv_end_date);
        fvEndDate.setText(fv_end_date);

        TextView fvEligibility = (TextView) findViewById(R.id.fv_eligibility_status);
        fvEligibility.setText(fv_eligibility);

        TextView fvCompletion = (TextView) findViewById(R.id.fv_completion_status);
        fvCompletion.setText(fv_status);

        // PROCUREMENT TABLE ITEMS
        ImageView proc_image_signoff = (ImageView) findViewById(R.id.proc_image_signoff);

        // Procurement flags use the same rule as the fv flags: a non-null value with a leading "1"
        // gives success, and anything else gives warning.
        if (proc_signoff != null && proc_signoff.startsWith("1")){
            proc_image_signoff.setBackgroundResource(R.drawable.success);
        } else {
            proc_image_signoff.setBackgroundResource(R.drawable.warning);
        }

        ImageView proc_image_dtpc = (ImageView) findViewById(R.id.proc_image_dtpc);

        if (proc_dtpc != null && proc_dtpc.startsWith("1")){
            proc_image_dtpc.setBackgroundResource(R.drawable.success);
        } else {
            proc_image_dtpc.setBackgroundResource(R.drawable.warning);
        }

        ImageView proc_image_quote = (ImageView) findViewById(R.id.proc_image_quote);

        if (proc_quotation != null && proc_quotation.startsWith("1")){
            proc_image_quote.setBackgroundResource(R.drawable.success);
        } else {
            proc_image_quote.setBackgroundResource(R.drawable.warning);
        }

        ImageView proc_image_tender = (ImageView) findViewById(R.id.proc_image_tender);

        if (proc_tender != null && proc_tender.startsWith("1")){
            proc_image_tender.setBackgroundResource(R.drawable.success);
        } else {
            proc_image_tender.setBackgroundResource(R.drawable.warning);
        }

        ImageView proc_image_accept = (ImageView) findViewById(R.id.proc_image_accept);

        if (proc_acceptance != null && proc_acceptance.startsWith("1")){
            proc_image_accept.setBackgroundResource(R.drawable.success);
        } else {
            proc_image_accept.setBackgroundResource(R.drawable.warning);
        }

        ImageView proc_image_copayment = (ImageView) findViewById(R.id.proc_image_copayment);

        if (proc_co_payment != null && proc_co_payment.startsWith("1")){
            proc_image_copayment.setBackgroundResource(R.drawable.success);
        } else {
            proc_image_copayment.setBackgroundResource(R.drawable.warning);
        }

        ImageView proc_image_mou = (ImageView) findViewById(R.id.proc_image_mou);

        if (proc_mou != null && proc_mou.startsWith("1")){
            proc_image_mou.setBackgroundResource(R.drawable.success);
        } else {
            proc_image_mou.setBackgroundResource(R.drawable.warning);
        }

        ImageView proc_image_contract = (ImageView) findViewById(R.id.proc_image_contract);

        if (proc_contract != null && proc_contract.startsWith("1")){
            proc_image_contract.setBackgroundResource(R.drawable.success);
        } else {
            proc_image_contract.setBackgroundResource(R.drawable.warning);
        }

        ImageView proc_image_installation = (ImageView) findViewById(R.id.proc_image_installation);

        if (proc_installation != null && proc_installation.startsWith("1")){
            proc_image_installation.setBackgroundResource(R.drawable.success);
        } else {
            proc_image_installation.setBackgroundResource(R.drawable.warning);
        }

        ImageView proc_image_lg_survey = (ImageView) findViewById(R.id.proc_image_lg_survey);

        if (proc_lg_survey != null && proc_lg_survey.startsWith("1")){
            proc_image_lg_survey.setBackgroundResource(R.drawable.success);
        } else {
            proc_image_lg_survey.setBackgroundResource(R.drawable.warning);
        }

        ImageView proc_image_sync_status = (ImageView) findViewById(R.id.proc_image_sync_status);

        if (proc_sync != null && proc_sync.startsWith("1")){
            proc_image_sync_status.setBackgroundResource(R.drawable.success);
        } else {
            proc_image_sync_status.setBackgroundResource(R.drawable.warning);
        }

        // Received Payment
        ImageView proc_image_receipt = (ImageView) findViewById(R.id.proc_image_receipt);

        // The four photo checks use the same prefix rule, and each drives its own icon separately
        // from the stage flags above.
        if (proc_photo_receipt != null && proc_photo_receipt.startsWith("1")){
            proc_image_receipt.setBackgroundResource(R.drawable.success);
        } else {
            proc_image_receipt.setBackgroundResource(R.drawable.warning);
        }

        // MoU Signed and Installation Complete
        ImageView proc_image_mou_complete = (ImageView) findViewById(R.id.proc_image_mou_complete);

        if (proc_photo_mou != null && proc_photo_mou.startsWith("1")){
            proc_image_mou_complete.setBackgroundResource(R.drawable.success);
        } else {
            proc_image_mou_complete.setBackgroundResource(R.drawable.warning);
        }

        // Installation complete with farmer
        ImageView proc_image_installation_farmer = (ImageView) findViewById(R.id.proc_image_installation_farmer);

        if (proc_photo_installation != null && proc_photo_installation.startsWith("1")){
            proc_image_installation_farmer.setBackgroundResource(R.drawable.success);
        } else {
            proc_image_installation_farmer.setBackgroundResource(R.drawable.warning);
        }

        // Installation acceptance signed
        ImageView proc_image_acceptance = (ImageView) findViewById(R.id.proc_image_acceptance);

        if (proc_photo_acceptance != null && proc_photo_acceptance.startsWith("1")){
            proc_image_acceptance.setBackgroundResource(R.drawable.success);
        } else {
            proc_image_acceptance.setBackgroundResource(R.drawable.warning);
        }

        // As with the fv section, the procurement dates and statuses go straight into their views
        // without formatting.
        TextView procStartDate = (TextView) findViewById(R.id.proc_start_date);
        procStartDate.setText(proc_start_date);

        TextView procEndDate = (TextView) findViewById(R.id.proc_end_date);
        procEndDate.setText(proc_end_date);

        TextView procEligibility = (TextView) findViewById(R.id.proc_eligiblity_status);
        procEligibility.setText(proc_eligibility);

        TextView procCompletionStatus = (TextView) findViewById(R.id.proc_completion_status);
        procCompletionStatus.setText(proc_complete);



        // Reads the user details map from the same SQLiteHandler; only its "district" entry is
        // pulled out.
        HashMap<String, String> user = db.getUserDetails();

        // District
       String xtrict = user.get("district");

        // Here a null extra prints as "null" after the label, through string concatenation. Note
        // that the village line goes into the view with id status, held in vil.
        txt.setText("Farmer Name: " + name);
        phon.setText("Farmer Phone: "+ phone);
        sub.setText("Subcounty: "+subcounty);
        par.setText("Parish: "+parish);
        vil.setText("Village: "+village);
        spName.setText("Wife Name: " + sName);
        spPhone.setText("Wife Phone: " + sPhone);
        refe.setText("Farmer Unique ID : " + ref);
        xghs.setText("Married :" + has_spouse);
        xg.setText("Gender : " + gender);



        // Colleting SessionManager information
        session = new SessionManager(getApplicationContext());
    }


    /**
     * Back never returns to the previous screen directly. It always starts searchForm and then
     * finishes this activity, so this screen does not stay on the back stack.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        /***
         * Go to searchForm
         */

        startActivity(new Intent(getApplicationContext(),
                searchForm.class));
        finish();
    }

    /**
     * The dialog cannot be cancelled with back or an outside tap. Its only button launches the
     * system location settings screen, and pressing it also dismisses the dialog.
     */
    private void showGPSDisabledAlertToUser(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Go to Settings To Enable GPS",
                        new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int id){
                                Intent callGPSSettingIntent = new Intent(
                                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }
                        });
        alertDialogBuilder.create().show();
    }


    /**
     * Paired with onPause, so location updates run only while this activity is in the foreground.
     */
    @Override

    protected void onResume() {
        super.onResume();
        mLocation.beginUpdates();

    }


    /**
     * Stops location updates before the superclass pauses, which mirrors the start order used in
     * onResume.
     */
    @Override
    protected void onPause() {
        mLocation.endUpdates();
        super.onPause();
    }


    /**
     * Required by the OnItemSelectedListener interface; the body is empty.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // An item was selected. You can retrieve the selected item using
        // parent.getItemAtPosition(pos)

    }

    /**
     * The other OnItemSelectedListener callback; its body is empty too.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Another interface callback

    }

    // Building the view for the DATE PICKER DIALOG
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        /**
         * Builds a picker that opens on today, with selectable dates running from now up to 1000
         * days ahead.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it!

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);
            c.add(Calendar.DATE, 1000); // One thousand days to the future

            datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());

            // Moves the same Calendar back by the 1000 days just added, so the minimum becomes the
            // current instant. If c starts at time T, the max is T+1000 days and the min is T, so
            // past dates cannot be picked.
            c.add(Calendar.DATE, -1000);
            datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());


            return datePickerDialog;
        }

        /**
         * Writes the chosen date into the view with id a49, found in the host activity rather than
         * in this dialog.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Do something with the date chosen by the user
            TextView editText_DOB = (TextView) getActivity().findViewById(R.id.a49);

            Calendar c = Calendar.getInstance();
            // Zeroing first also clears the milliseconds, which set(year, month, day, 0, 0, 0)
            // leaves untouched. Without it, the resulting Date would keep the current millisecond.
            // The month value from DatePicker is zero-based, matching what Calendar expects.
            c.setTimeInMillis(0);
            c.set(year, month, day, 0, 0, 0);
            Date chosenDate = c.getTime();

            // Now we format the date to the correct format for display
            DateFormat df_medium_us = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);

            // Uses the MEDIUM style with a fixed US locale, so the text is the same whatever the
            // device's locale is.
            String result_str = df_medium_us.format(chosenDate);

            editText_DOB.setText(result_str);
        }
    }

}
