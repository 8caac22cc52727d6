/*
 * Collects the best evaluated bidder details for one farmer's procurement record and saves them to
 * the local SQLite store. onCreate reads farmer and farm-visit values from the launching Intent,
 * fills the header labels, loads the supplier spinner for the logged-in user's district and wires
 * three buttons: a date picker, a copayment calculator and a save behind a confirmation dialog.
 * The calculator and its helpers read farm-visit strings kept in fields rather than passed as
 * arguments. SimpleLocation updates run between onResume and onPause, so the save handler can
 * attach the current latitude and longitude. A successful save opens Main; pressing back opens
 * List.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.procurement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import im.delight.android.location.SimpleLocation;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.helper.SessionManager;

public class Form4BestEvaluatedBidder extends Activity implements
        AdapterView.OnItemSelectedListener {
    private static final String TAG = "Form4BestEvaluatedBidder";
    Spinner supplierSpinner;

    /**
     * Inputs read by the save handler; totalPriceField also feeds calculateCosts, which writes its
     * result into copaymentField.
     */
    EditText contactPersonField,telephoneField,emailField,totalPriceField,copaymentField;

    Button btn,btnDTPCApproval,buttonApproxCosts;
    /**
     * dateView is filled by DatePickerFragment through its view id, and copaymentInfoView shows
     * the three-line copayment breakdown.
     */
    TextView dateView,copaymentInfoView;
    private SQLiteHandler db;
    private SessionManager session;
    /**
     * farmerId is the key passed to the database on save; gender and has_spouse are only read from
     * the Intent here.
     */
    String farmerId,gender,has_spouse;
    private SimpleLocation mLocation;
    /**
     * Farm-visit values taken from the Intent; the cost button and its helpers call string methods
     * on them, so each extra must be present when those run.
     */
    String pipeDetail,waterLevelPosition,waterLevel,secondWaterLevelPosition,secondWaterLevel,
            pumpCapacity,pumpHead,pumpType,powerSource,distributionType,tankSize;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The GPS check runs before the layout exists; the prompt only offers to open location
        // settings and does not block the form.
        final LocationManager manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );

        if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
            showGPSDisabledAlertToUser();
        }


        // construct a new instance of SimpleLocation
        mLocation = new SimpleLocation(this);

        db = new SQLiteHandler(getApplicationContext());
        // Coordinates read by the save handler come from this SimpleLocation instance, with this
        // blur radius applied to them.
        mLocation.setBlurRadius(5000);
        Intent i = getIntent();
        // Receiving the data from previous activity
        farmerId= i.getStringExtra("id");
        // These values are only used to build the header labels below.
        String fname= i.getStringExtra("name");
        String fphone= i.getStringExtra("phone");
        // The district extra is read but not kept; the supplier list uses the district stored with
        // the logged-in user instead.
        i.getStringExtra("district");
        String fsubcounty= i.getStringExtra("subcounty");
        String fparish= i.getStringExtra("parish");
        String fvillage= i.getStringExtra("village");
        String sname= i.getStringExtra("sname");
        String sphone= i.getStringExtra("sphone");

        String refCode= i.getStringExtra("ref");
        i.getStringExtra("uid");
        gender = i.getStringExtra("gender");
        has_spouse = i.getStringExtra("has_spouse");
        pipeDetail= i.getStringExtra("pipe");
        waterLevelPosition= i.getStringExtra("a151");
        waterLevel= i.getStringExtra("a152");
        secondWaterLevelPosition= i.getStringExtra("a155");
        secondWaterLevel= i.getStringExtra("a156");
        pumpCapacity= i.getStringExtra("a185");
        pumpHead= i.getStringExtra("a186");
        pumpType= i.getStringExtra("a243");
        powerSource= i.getStringExtra("a244");
        distributionType= i.getStringExtra("a245");
        tankSize= i.getStringExtra("a246");


        // set current layout content view
        super.onCreate(savedInstanceState);

        // All findViewById calls must come after setContentView, otherwise they return null.
        setContentView(R.layout.form_procurement_form4);
        TextView name =(TextView) findViewById(R.id.editTextName);
        TextView phone= (TextView) findViewById(R.id.phone);
        TextView subcounty= (TextView) findViewById(R.id.subcounty);
        TextView parish= (TextView) findViewById(R.id.parish);
        TextView village= (TextView) findViewById(R.id.status);
        TextView spousename= (TextView) findViewById(R.id.spousename);
        TextView spousephone= (TextView) findViewById(R.id.spousephone);
        TextView ref= (TextView) findViewById(R.id.ref);


        btn=(Button)findViewById(R.id.btn);
        supplierSpinner = (Spinner) findViewById(R.id.a341);

        contactPersonField=(EditText) findViewById(R.id.a342);
        telephoneField=(EditText) findViewById(R.id.a343);
        emailField=(EditText) findViewById(R.id.a344);
        totalPriceField=(EditText) findViewById(R.id.a345);
        copaymentField=(EditText) findViewById(R.id.a346);
        dateView = (TextView) findViewById(R.id.a403);
        copaymentInfoView = (TextView) findViewById(R.id.a346x);

        btnDTPCApproval =(Button) findViewById(R.id.btnDTPCApproval);
        buttonApproxCosts =(Button) findViewById(R.id.buttonApproxCosts);
        buttonApproxCosts.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Placeholder spinner values start with "---Sel", so a prefix check stands for
                // "not chosen yet"; calculation runs only when pump type, distribution type and
                // tank size are chosen and a price is typed.
                String totalPrice = totalPriceField.getText().toString().trim();
                 /* Wait for all the values to be captured */
                if(pumpType.startsWith("---Sel") || distributionType.startsWith("---Sel") ||
                        totalPrice.isEmpty() || tankSize.startsWith("---Sel"))
                {
                    Toast.makeText(getApplicationContext(),"Please update all the required fields in the farm visit to calculate the approximate costs for the farmer.",Toast.LENGTH_LONG).show();
                }
                else
                {
                     calculateCosts();
                }
            }
        });

        // The supplier list is filtered by the district saved in the user's local record, not by
        // the farmer's location.
        String districts = (String) db.getUserDetails().get("district");
        loadSpinnerDataSubCounty(districts);

        name.setText("Farmer Name: "+fname);
        phone.setText("Farmer Phone: "+fphone);
        subcounty.setText("Subcounty: " + fsubcounty);
        parish.setText("Parish: " + fparish);
        village.setText("Village: " + fvillage);
        spousename.setText("Spouse Name: " + sname);
        spousephone.setText("Spouse Phone: " + sphone);
        ref.setText("Unique ID : "+refCode);

        // session manager
        session = new SessionManager(getApplicationContext());


        // The picked date lands in dateView, which the save handler requires to be non-empty.
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });


        btnDTPCApproval.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new AlertDialog.Builder(Form4BestEvaluatedBidder.this)
                        .setTitle("Save Best Evaluated Bidder")
                        .setMessage("Are you sure you want to save this Best Evaluated Bidder data form? You will be able to alter the data afterwards.")

                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // The selected supplier name must not start with "---Sel"; that
                                // prefix marks the unselected placeholder.
                                String name = supplierSpinner.getSelectedItem().toString().trim();
                                String contactPerson = contactPersonField.getText().toString().trim();
                                String telephone = telephoneField.getText().toString().trim();
                                String email = emailField.getText().toString().trim();
                                String totalPrice = totalPriceField.getText().toString().trim();
                                String copayment = copaymentField.getText().toString().trim();
                                String date = dateView.getText().toString().trim();
                                // Latitude and longitude are stored as strings by concatenation
                                // with an empty string.
                                String latitude = mLocation.getLatitude() + "";
                                String longitude = mLocation.getLongitude() + "";

                                // Every text field must be non-empty after trimming and a real
                                // supplier must be chosen; only then is the row written and the
                                // screen left.
                                if (!contactPerson.isEmpty() && !telephone.isEmpty() && !email.isEmpty() && !totalPrice.isEmpty() && !copayment.isEmpty() && !date.isEmpty() && !name.startsWith("---Sel")) {
                                    db.addProcurementForm3(farmerId,name,contactPerson,telephone,email,totalPrice,copayment,latitude,longitude,date);
                                    Toast.makeText(getApplicationContext(), "Saved Lowest Cost Tender application Successfully!", Toast.LENGTH_LONG).show();
                                    // Return to the main screen
                                    Intent intent = new Intent(
                                            Form4BestEvaluatedBidder.this,
                                            Main.class);

                                    startActivity(intent);
                                    // finish removes this form from the back stack, so back from
                                    // Main does not return to it.
                                    finish();
                                } else {
                                    // The message lists each missing item on its own line; for
                                    // example, an empty email and an unset date add exactly those
                                    // two lines.
                                    String fCap = "Please enter the required details correctly: \n ";
                                    if (name.startsWith("---Sel")) fCap += "**Name of irrigation equipment supplier   \n ";
                                    if (date.isEmpty()) fCap += "**Date contracts approved evaluation report \n ";
                                    if (contactPerson.isEmpty()) fCap += "**Name of contact person \n ";
                                    if (telephone.isEmpty()) fCap += "**Telephone number of contact person \n ";
                                    if (email.isEmpty()) fCap += "**Email of contact person \n ";
                                    if (totalPrice.isEmpty()) fCap += "**Total price of tender Shillings \n ";
                                    if (copayment.isEmpty()) fCap += "**Calculation of farmer co-payment in Shillings \n ";

                                    Toast mostopToast = Toast.makeText(getApplicationContext(), fCap, Toast.LENGTH_LONG);
                                    View mostopview = mostopToast.getView();
                                    // The toast's default background is tinted red and its message
                                    // text made white, larger and left aligned so the list is
                                    // readable.
                                    mostopview.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                                    TextView mostoptext = (TextView) mostopview.findViewById(android.R.id.message);
                                    mostoptext.setTextColor(Color.WHITE);
                                    mostoptext.setTextSize(16);
                                    mostoptext.setGravity(Gravity.LEFT);
                                    mostopToast.show();
                                }

                            }
                        })

                        // A null listener allows the button to dismiss the dialog and take no further action.
                        .setNegativeButton(android.R.string.no, null)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });

    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // Back does not return to the previous screen; it opens List and closes this form,
        // discarding any unsaved input.
        startActivity(new Intent(getApplicationContext(), List.class));
        finish();
    }

    private void showGPSDisabledAlertToUser(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( this );
        // The dialog cannot be cancelled by touching outside or pressing back; its only button
        // opens the system location settings.
        alertDialogBuilder.setMessage( "GPS is disabled in your device. Would you like to enable it?" )
                .setCancelable( false )
                .setPositiveButton( "Go to Settings To Enable GPS",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callGPSSettingIntent = new Intent(
                                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS );
                                startActivity( callGPSSettingIntent );
                            }
                        } );

        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }


    @Override
    protected void onResume() {
        // Updates start here and stop in onPause, so location is only tracked while the form is in
        // the foreground.
        super.onResume();
        // start SimpleLocation
        mLocation.beginUpdates();
    }

    /* remove the location updates when the activity is paused */

    @Override
    protected void onPause() {
        // Stopping updates before super.onPause keeps the pairing with beginUpdates in onResume.
        mLocation.endUpdates();
        super.onPause();
    }

    /**
     * Static nested fragment, so it holds no reference to the activity and reaches it through
     * getActivity when a date is set.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                    DatePickerDialog.THEME_HOLO_LIGHT , this, year, month, day);
            // Allow dates from 30 months back up to 6 months ahead
            c.add(Calendar.MONTH, 6);
            dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            c.add(Calendar.MONTH, -36);
            dialog.getDatePicker().setMinDate(c.getTimeInMillis());
            return dialog;


        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The target view is looked up by id in the host activity, so the host layout must
            // contain a TextView with that id.
            TextView tv = (TextView) getActivity().findViewById(R.id.a403);


            Calendar cal = Calendar.getInstance();
            // Clearing to the epoch first zeroes the milliseconds, which set(year, month, day, 0,
            // 0, 0) leaves untouched; the month from the picker is zero-based, matching
            // Calendar.set.
            cal.setTimeInMillis(0);
            cal.set(year, month, day, 0, 0, 0);
            Date chosenDate = cal.getTime();

            String mmm = "yyyy-MM-dd HH:mm:ss";
            // The text always ends in 00:00:00, for example "yyyy-MM-dd 00:00:00" with the chosen
            // day filled in.
            SimpleDateFormat sdf = new SimpleDateFormat(mmm);


            // Display the chosen date to app screen
            tv.setText(sdf.format(chosenDate));

        }
    }

    /**
     * Fills the supplier spinner with the list the database returns for the given district; an
     * empty list leaves the spinner with no items.
     */
    private void loadSpinnerDataSubCounty(String dist) {
        // database handler
        SQLiteHandler db = new SQLiteHandler(getApplicationContext());

        // Spinner Drop down elements
        java.util.List<String> subcounty = db.getAllDistrictPQSuppliers(dist);

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, subcounty);

        // Drop down layout style - list view with radio button
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        supplierSpinner.setAdapter(dataAdapter);
    }

    /**
     * Only the power source, the pump type and the typed total price decide the copayment written
     * to the screen; the head values are computed from the farm-visit strings first, so unparsable
     * numbers there stop the calculation.
     */
    public void calculateCosts(){
        Double pipelineLength = extractPipeDetailValue();
        Double totalWaterLevel = geta152Value();
        Double totalSecondWaterLevel = geta156Value();

        // Two percent of the pipeline length, e.g. 200 gives 4.0; with water levels of 10 below
        // and 5 above and a hosepipe head of 2 the total head is 10 - 5 + 4 + 2 = 11.
        Double operatingHeadExtra = (Double.parseDouble(String.valueOf(pipelineLength))/100)*2;
        Double operatingHeadActual = Double.parseDouble(String.valueOf(pipelineLength));
        Double operatingHeadButton = getOperatingHead();

        Double totalOperatingHead = totalWaterLevel + totalSecondWaterLevel + operatingHeadExtra + operatingHeadButton;
        Double waterHoursDay = 1.0;
        Double waterDaysWeek = 1.0;
        Double waterDaysYear = 1.0;

        String myString = totalPriceField.getText().toString().trim();
        DecimalFormat formatter = new DecimalFormat("#,###");
        // The price must be a plain whole number; grouping commas, decimals or a value above
        // Integer.MAX_VALUE make Integer.valueOf throw.
        Integer val = Integer.valueOf(myString);
        // Solar or submersible: 75% share capped at 18,000,000; petrol/diesel: 25% capped at 5,000,000
        if (powerSource.startsWith("Solar") || pumpType.startsWith("Submersible")){
            Double val2 = val*0.75;

            Double upperLimit = 18000000.0;

            // Above the cap the farmer pays everything over 18,000,000: a price of 30,000,000
            // gives 22,500,000 > cap, so total copayment 12,000,000 and second copayment
            // 11,000,000.
            if (val2>upperLimit){
                Double firstCopayment = val-upperLimit;
                Double secondCopayment = firstCopayment-1000000;
                copaymentInfoView.setText("Total Copayment:  " + formatter.format(firstCopayment) +
                        " \n Less First Copayment: 1,000,000" +
                        "  \n Equals Second Copayment: " +formatter.format(secondCopayment)+"");
                copaymentField.setText(formatter.format(secondCopayment));
            }else{
                // Below the cap the farmer pays the remaining 25%: 20,000,000 gives 15,000,000,
                // total copayment 5,000,000, second copayment 4,000,000.
                Double copayment = val2;
                Double firstCopayment = val-copayment;
                // The fixed 1,000,000 first copayment is subtracted, so a small price gives a
                // negative second copayment, e.g. 2,000,000 gives 500,000 - 1,000,000 = -500,000.
                Double secondCopayment = firstCopayment-1000000;
                copaymentInfoView.setText("Total Copayment:  " + formatter.format(firstCopayment) +
                        " \n Less First Copayment: 1,000,000" +
                        "  \n Equals Second Copayment: " +formatter.format(secondCopayment)+"");
                copaymentField.setText(formatter.format(secondCopayment));
            }
        }else if (powerSource.startsWith("Petrol") || powerSource.startsWith("Diesel")){
            Double val2 = val*0.25;
            Double upperLimit = 5000000.0;
            // For example 30,000,000 gives 7,500,000 > 5,000,000, so total copayment 25,000,000
            // and second copayment 24,000,000.
            if (val2>upperLimit){
                Double firstCopayment = val-upperLimit;
                Double secondCopayment = firstCopayment-1000000;
                copaymentInfoView.setText("Total Copayment:  " + formatter.format(firstCopayment) +
                        " \n Less First Copayment: 1,000,000" +
                        "  \n Equals Second Copayment: " +formatter.format(secondCopayment)+"");
                copaymentField.setText(formatter.format(secondCopayment));
            }else{
                // For example 10,000,000 gives 2,500,000, within the cap, so total copayment
                // 7,500,000 and second copayment 6,500,000.
                Double copayment = val2;
                Double firstCopayment = val-copayment;
                Double secondCopayment = firstCopayment-1000000;
                copaymentInfoView.setText("Total Copayment:  " + formatter.format(firstCopayment) +
                        " \n Less First Copayment: 1,000,000" +
                        "  \n Equals Second Copayment: " +formatter.format(secondCopayment)+"");
                copaymentField.setText(formatter.format(secondCopayment));
            }

        }

    }

    /**
     * Takes the number after " - " when present, so "X - 120" gives 120.0; otherwise the whole
     * string must itself be a number or Double.valueOf throws.
     */
    private double extractPipeDetailValue(){
        double lengthValue=0.0;
        String[] pipeDetailSplit = pipeDetail.split(" - ");
        if (pipeDetailSplit.length > 1) {
            lengthValue = Double.valueOf(pipeDetailSplit [1]);
        } else {
            lengthValue = Double.valueOf(pipeDetail);
        }

        return lengthValue;
    }


    /**
     * A pump type starting with "Submersible pump" is treated as solar regardless of the stored
     * power source.
     */
    private String getPumpPowerSource(){
        if (pumpType.startsWith("Submersible pump")){
            return "Solar";
        }else {
            return powerSource;
        }
    }

    /**
     * Matches the power source exactly, so unknown or differently cased values fall to default and
     * use the same formula as Solar; Petrol and Diesel share one formula.
     */
    public Double calculatePumpCost(Double a, Double bc,Double d,Double e, Double f){
        Double pumpCost = 0.0;
        switch (powerSource) {
            case "Solar":
                pumpCost = ((a*0.2325)+(bc*11.25)-0.1877)*d*e*f;
                break;

            case "Petrol":
                pumpCost = ((bc*0.9375)+1.5)*d*e*f;
                break;

            case "Diesel":
                pumpCost = ((bc*0.9375)+1.5)*d*e*f;
                break;
            default:
                pumpCost = ((a*0.2325)+(bc*11.25)-0.1877)*d*e*f;
                break;
        }

        return pumpCost;
    }

    /**
     * Only the three exact tank size strings produce a cost; any other value returns 0.0.
     */
    public Double calculateTankCost(Double a,Double c,Double d){
        Double tankCost = 0.0;
        switch (tankSize) {
            case "5,000L":
                tankCost = 1.75*a*c*d;
                break;
            case "10,000L":
                tankCost = 3.5*a*c*d;
                break;

            case "20,000L":
                tankCost = 7.0*a*c*d;
                break;
        }
        return tankCost;
    }

    /**
     * Per-unit factors grow from hosepipe to sprinkler to drip; any other distribution type
     * returns 0.0.
     */
    public Double calculateDistributionCost(Double a,Double c,Double d,Double e){
        Double distributionCost = 0.0;
        switch (distributionType) {
            case "Hosepipe":
                distributionCost = 2.2*a*c*d*e;
                break;

            case "Sprinkler":
                distributionCost = 12.0*a*c*d*e;
                break;

            case "Drip":
                distributionCost = 26.25*a*c*d*e;
                break;
        }

        return distributionCost;
    }

    /**
     * Linear in a and f, then scaled by c, d and e, e.g. a = 100, f = 0 and c = d = e = 1 gives
     * 64.77.
     */
    public Double calculatePipelineCost(Double a,Double c,Double d,Double e,Double f){
        Double pipelineCost = ((0.6477*a)+(0.0017*f))*c*d*e;

        return pipelineCost;
    }

    // Water Levels/Head
    public Double geta152Value(){
        // Empty waterLevel yields 0.0 instead of a parse error; a value like "2 - 12" gives 12.0.
        double lengthValue=0.0;
        String[] pipeDetailSplit = waterLevel.split(" - ");
        if (pipeDetailSplit.length > 1) {
            lengthValue =Double.valueOf(pipeDetailSplit [1]);
        } else if (!waterLevel.isEmpty()) {
            lengthValue = Double.valueOf(waterLevel);
        }

        // checking whether the head is supposed to be added or subtracted
        Double operatingHeadPriceAdjustment = 0.0;

        // A level marked "Above" reduces the head, so "Above" with 12 returns -12.0 and any other
        // position returns +12.0.
        if (waterLevelPosition.startsWith("Above") && !waterLevel.isEmpty()){
            operatingHeadPriceAdjustment = Double.parseDouble(String.valueOf(lengthValue))*-1 ;
        }else{
            if (!waterLevel.isEmpty()) operatingHeadPriceAdjustment = Double.parseDouble(String.valueOf(lengthValue));
        }
        return operatingHeadPriceAdjustment;
    }

    public Double geta156Value() {
        double lengthValue=0.0;
        // Same parsing and sign rule as geta152Value, applied to the second water level and its
        // position.
        String[] pipeDetailSplit = secondWaterLevel.split(" - ");
        if (pipeDetailSplit.length > 1) {
            lengthValue =Double.valueOf(pipeDetailSplit [1]);
        } else if (!secondWaterLevel.isEmpty()) {
            lengthValue = Double.valueOf(secondWaterLevel);
        }

        // checking whether the head is supposed to be added or subtracted
        Double operatingHeadPriceAdjustment = 0.0;

        if (secondWaterLevelPosition.startsWith("Above") && !secondWaterLevel.isEmpty()){
            operatingHeadPriceAdjustment = Double.parseDouble(String.valueOf(lengthValue))*-1 ;
        }else{
            if (!secondWaterLevel.isEmpty()) operatingHeadPriceAdjustment = Double.parseDouble(String.valueOf(lengthValue));
        }
        return operatingHeadPriceAdjustment;
    }

    // Operating Head
    public Double getOperatingHead(){
        // Sprinkler and Drip both need 15.0, Hosepipe 2.0, and any other or unchosen type adds no
        // head.
        Double operatingHead = 0.0;
        switch (distributionType) {

            case "Sprinkler":
                operatingHead = 15.0;
                break;

            case "Hosepipe":
                operatingHead = 2.0;
                break;

            case "Drip":
                operatingHead = 15.0;
                break;
        }
        return operatingHead;
    }

    /**
     * The supplier spinner is read directly in the save handler, so selection events need no
     * handling here.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View arg1, int position,
                               long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

}
