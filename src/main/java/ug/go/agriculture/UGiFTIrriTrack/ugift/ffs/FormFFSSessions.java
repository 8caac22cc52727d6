/*
 * Shows a farmer's details received as intent extras, lets the user pick pump type, pump power,
 * distribution method and tank, estimates equipment costs, and saves equipment, costs, crop data
 * and location to the local SQLite store. The cost button checks the spinners, then calls
 * calculateCosts, which derives total head from the intent's head and pipe values and asks the
 * calculate*Cost methods for each part. Those methods and getPumpPowerSource all read the same
 * spinners, so spinner state is shared between them. Results are written into EditTexts that the
 * save dialog later reads back as strings, so a save stores whatever those fields hold at that
 * moment. Location updates run between onResume and onPause, and the save reads the latest
 * coordinates.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.ffs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import im.delight.android.location.SimpleLocation;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.helper.SessionManager;

/**
 * The activity is its own spinner listener, so a single onItemSelected serves every registered
 * spinner and tells them apart by view id.
 */
public class FormFFSSessions extends Activity implements AdapterView.OnItemSelectedListener {
    private static final String TAG = FormFFSSessions.class.getSimpleName();
    Button buttonApproxCosts, btnCropsIrrigationSystem, btn2;
    Spinner pumpTypeSpinner, pumpPowerSpinner,
            distributionSpinner, cropTypeSpinner,
            cropStageSpinner, cropSeasonSpinner, tankSpinner;
    TextView pumpTypeLabel, hd,
            pumpSummaryLabel, distributionSummaryLabel,
            pumpPowerLabel, distributionLabel,
            tankLabel, tankSummaryLabel,
            pipeSummaryLabel, extraLabel;
    CheckBox equipmentCheckBox;
    EditText pumpCost, a2x, distributionCost,
            pipelineCost, tankCost, lowEstimate,
            highEstimate, lowSubsidy, highSubsidy,
            lowBalance, highBalance, cropQuantity,
            cropPrice, cropRevenue;
    private SessionManager session;
    private SQLiteHandler db;
    /**
     * Raw intent strings: pipeLength, staticHead, suctionHead and irrigatedAreaAcres go through
     * Double.parseDouble in calculateCosts, so they must be numeric or the calculation throws; the
     * two sign strings must be non-null because startsWith is called on them. pipe and pipeLength
     * both come from the "pipe" extra; pipe feeds only the summary label, pipeLength the
     * arithmetic.
     */
    String pipe, suctionHead, fieldNote,
            suctionHeadSign, pipeLength, irrigatedAreaAcres,
            staticHead, staticHeadSign, farmerId;
    String has_spouse, gender;

    /**
     * Created in onCreate and started or stopped in onResume and onPause; the save handler reads
     * its latitude and longitude.
     */
    private SimpleLocation mLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The check only prompts the user; the form opens either way and the save still reads
        // whatever coordinates the location helper holds.
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if(!manager.isProviderEnabled( LocationManager.GPS_PROVIDER )){
            showGPSDisabledAlertToUser();
        }

        mLocation = new SimpleLocation(this);

        db = new SQLiteHandler(getApplicationContext());

        // Sets a 5000 blur radius on the helper, which the library applies to the coordinates it
        // reports, so saved positions are deliberately imprecise.
        mLocation.setBlurRadius(5000);


        Intent i = getIntent();
        // Receiving the Data
        farmerId = i.getStringExtra("id");
        String name = i.getStringExtra("name");
        String phone = i.getStringExtra("phone");
        String district = i.getStringExtra("district");
        String subcounty = i.getStringExtra("subcounty");
        String parish = i.getStringExtra("parish");
        String status = i.getStringExtra("village");
        String spousename = i.getStringExtra("sname");
        String spousephone = i.getStringExtra("sphone");

        String refx = i.getStringExtra("ref");
        String uid = i.getStringExtra("uid");
        gender = i.getStringExtra("gender");
        pipe = i.getStringExtra("pipe");
        has_spouse = i.getStringExtra("has_spouse");

        pipeLength = i.getStringExtra("pipe");
        // Each head value arrives with a separate sign extra; geta152Value and geta156Value
        // combine each pair into one signed number.
        staticHeadSign = i.getStringExtra("a151");
        staticHead = i.getStringExtra("a152");
        suctionHeadSign = i.getStringExtra("a155");
        suctionHead = i.getStringExtra("a156");
        fieldNote = i.getStringExtra("a185");
        irrigatedAreaAcres = i.getStringExtra("a186");

        // Locating the Data
        super.onCreate(savedInstanceState);
        setContentView(R.layout.farm_visit_form_croppingirrigation_update);
        TextView tvname = (TextView) findViewById(R.id.editTextName);
        TextView tvphone = (TextView) findViewById(R.id.phone);
        TextView tvsubcounty = (TextView) findViewById(R.id.subcounty);
        TextView tvparish = (TextView) findViewById(R.id.parish);
        TextView tvstatus = (TextView) findViewById(R.id.status);
        TextView tvspousename = (TextView) findViewById(R.id.spousename);
        TextView tvgender = (TextView) findViewById(R.id.xgender);
        TextView tvhaspouse = (TextView) findViewById(R.id.xhaspouse);
        TextView tvspousephone = (TextView) findViewById(R.id.spousephone);
        TextView tvref = (TextView) findViewById(R.id.ref);


        // These fields receive the formatted results of calculateCosts, including the " million"
        // suffix, and the save dialog reads that text back unchanged.
        a2x = (EditText) findViewById(R.id.a2x);
        distributionCost = (EditText) findViewById(R.id.a4x);
        pipelineCost = (EditText) findViewById(R.id.a6x);
        tankCost = (EditText) findViewById(R.id.a8x);
        pumpCost = (EditText) findViewById(R.id.a10x);
        lowEstimate = (EditText) findViewById(R.id.a11x);
        highEstimate = (EditText) findViewById(R.id.a12x);
        lowSubsidy = (EditText) findViewById(R.id.a13x);
        highSubsidy = (EditText) findViewById(R.id.a14x);
        lowBalance = (EditText) findViewById(R.id.a15x);
        highBalance = (EditText) findViewById(R.id.a16x);
        cropQuantity = (EditText) findViewById(R.id.a191);
        cropPrice = (EditText) findViewById(R.id.a192);
        cropRevenue = (EditText) findViewById(R.id.a193);
        equipmentCheckBox = (CheckBox) findViewById(R.id.a242);
        cropTypeSpinner = (Spinner) findViewById(R.id.a188);
        cropStageSpinner = (Spinner) findViewById(R.id.a189);
        cropSeasonSpinner = (Spinner) findViewById(R.id.a190);

        pumpTypeSpinner = (Spinner) findViewById(R.id.a243);
        pumpPowerSpinner = (Spinner) findViewById(R.id.a244);
        distributionSpinner = (Spinner) findViewById(R.id.a245);
        tankSpinner = (Spinner) findViewById(R.id.a246);

        hd = (TextView) findViewById(R.id.hd);
        pumpTypeLabel = (TextView) findViewById(R.id.a243xx);
        pumpPowerLabel = (TextView) findViewById(R.id.a244xx);
        distributionLabel = (TextView) findViewById(R.id.a245xx);
        tankLabel = (TextView) findViewById(R.id.a246xx);
        pumpSummaryLabel = (TextView) findViewById(R.id.a1x);

        distributionSummaryLabel = (TextView) findViewById(R.id.a3x);
        pipeSummaryLabel = (TextView) findViewById(R.id.a5x);
        tankSummaryLabel = (TextView) findViewById(R.id.a7x);
        extraLabel = (TextView) findViewById(R.id.a9x);


        buttonApproxCosts = (Button) findViewById(R.id.buttonApproxCosts);


        // Filled from the intent before any calculation, so the pipe length is visible even if
        // costs are never computed.
        pipeSummaryLabel.setText("Delivery Pipe: " + pipe + " meters");


        buttonApproxCosts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every spinner value is trimmed so the checks and the string switches in the cost
                // methods compare clean text.
                String pump = pumpTypeSpinner.getSelectedItem().toString().trim();
                String pumppower = pumpPowerSpinner.getSelectedItem().toString().trim();
                String distribution = distributionSpinner.getSelectedItem().toString().trim();
                String tank = tankSpinner.getSelectedItem().toString().trim();
                // Entries beginning "---Sel" are placeholders; pump power is required only for a
                // surface pump, because a submersible pump is always treated as solar.
                if (pump.startsWith("---Sel") || distribution.startsWith("---Sel") || tank.startsWith("---Sel")
                        || (pump.startsWith("Surface pump") && pumppower.startsWith("---Sel"))) {
                    Toast.makeText(getApplicationContext(), "Please fill all the required fields to calculate the approximate costs.", Toast.LENGTH_LONG).show();
                } else {
                    calculateCosts();
                }


            }
        });
        // Enabling or disabling spinner depending on selection
        pumpTypeSpinner.setOnItemSelectedListener(this);
        pumpPowerSpinner.setOnItemSelectedListener(this);
        tankSpinner.setOnItemSelectedListener(this);
        distributionSpinner.setOnItemSelectedListener(this);


        // Fetching user details from sqlite
        String district_posting = db.getUserDetails().get("district");

        btnCropsIrrigationSystem = (Button) findViewById(R.id.btnCropsIrrigationSystem);

        // Displaying the data in the textview
        tvname.setText("Farmer Name: " + name);
        tvphone.setText("Farmer Phone: " + phone);
        tvsubcounty.setText("Subcounty: " + subcounty);
        tvparish.setText("Parish: " + parish);
        tvstatus.setText("Village: " + status);
        tvspousename.setText("Wife Name: " + spousename);
        tvspousephone.setText("Wife Phone: " + spousephone);
        tvref.setText("Farmer Unique ID : " + refx);
        tvhaspouse.setText("Married :" + has_spouse);
        tvgender.setText("Gender : " + gender);


        session = new SessionManager(getApplicationContext());

        btnCropsIrrigationSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(FormFFSSessions.this)
                        .setTitle("Save Crops and Irrigation System")
                        .setMessage("Are you sure you want to save this Crops and Irrigation System data form? You will be able to alter the data afterwards.")

                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Crop spinners and crop text fields have no placeholder check, so
                                // placeholder text or empty strings are saved as they are.
                                String croptype = cropTypeSpinner.getSelectedItem().toString().trim();
                                String cropstage = cropStageSpinner.getSelectedItem().toString().trim();
                                String cropseason = cropSeasonSpinner.getSelectedItem().toString().trim();
                                String quantity = cropQuantity.getText().toString().trim();
                                String price = cropPrice.getText().toString().trim();
                                String revenue = cropRevenue.getText().toString().trim();

                                String a240 = distributionSpinner.getSelectedItem().toString().trim();
                                String a241 = tankSpinner.getSelectedItem().toString().trim();
                                String a242 = pumpTypeSpinner.getSelectedItem().toString().trim();
                                String a243x = pumpPowerSpinner.getSelectedItem().toString().trim();
                                String a242x = String.valueOf(equipmentCheckBox.isChecked());
                                String pumpEstimate = a2x.getText().toString().trim();
                                String a4x = distributionCost.getText().toString().trim();
                                String a6x = pipelineCost.getText().toString().trim();
                                String a8x = tankCost.getText().toString().trim();
                                String ax10x = pumpCost.getText().toString().trim();
                                String a11x = lowEstimate.getText().toString().trim();
                                String a12x = highEstimate.getText().toString().trim();
                                String a13x = lowSubsidy.getText().toString().trim();
                                String a14x = highSubsidy.getText().toString().trim();
                                String a15x = lowBalance.getText().toString().trim();
                                String a16x = highBalance.getText().toString().trim();
                                // The breakdown text of hd is stored as shown; if costs were never
                                // calculated it holds whatever the layout gave it.
                                String a2xx = hd.getText().toString().trim();
                                // Coordinates are saved as text with a trailing space appended;
                                // they reflect the helper's last update, which is blurred.
                                String a2xxx = mLocation.getLatitude() + " ";
                                String a180 = mLocation.getLongitude() + " ";

                                // The arguments are positional, so their order must match the
                                // handler's parameter list; the empty string fills one slot that
                                // this form does not collect.
                                db.addCropsIrrigationFVUpdate(farmerId,
                                        a242x, a242, a243x, a240, a241, "", a2xx,
                                        a2xxx, a180,
                                        pumpEstimate,
                                        a4x,
                                        a6x,
                                        a8x,
                                        ax10x,
                                        a11x,
                                        a12x,
                                        a13x,
                                        a14x,
                                        a15x,
                                        a16x,
                                        croptype,
                                        cropstage,
                                        cropseason,
                                        quantity,
                                        price,
                                        revenue

                                );

                                Toast.makeText(getApplicationContext(), "Saved Crops and Irrigation System application Successfully!", Toast.LENGTH_LONG).show();

                                // After a save the form opens Main and finishes, so Back does not
                                // return to the saved form.
                                Intent i = new Intent(FormFFSSessions.this, Main.class);

                                startActivity(i);
                                finish();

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
        AlertDialog.Builder backbuilder = new AlertDialog.Builder(this);
        // Back always opens the List screen and finishes this one instead of popping the activity
        // stack, discarding unsaved input.
        Intent i = new Intent(getApplicationContext(),
                ug.go.agriculture.UGiFTIrriTrack.ugift.ffs.List.class);
        startActivity(i);
        finish();
    }

    /**
     * Worked example: pipe 50, static head "Below" 3, suction head "Above" 2, Drip, 5 acres,
     * submersible pump, 5,000L tank gives Hf 1.0, Hd 3-2+1+15=17, area 2.0; costs are pump
     * 26.2648, drip 52.5, pipeline 1.3804, tank 1.75, total 81.8952, shown as "81.9 million".
     */
    public void calculateCosts(){
        Double hsv = geta152Value(); //hs
        Double hpv = geta156Value(); //hp
        // Friction head is taken as 2 m for every 100 m of pipe, so 50 m gives 1.0.
        Double hfv =  (Double.parseDouble(pipeLength)/100) * 2;//hf
        Double lpv = Double.parseDouble(pipeLength);
        Double hkv = getOperatingHead();//hk

        // Signed static and suction heads are summed, so a head marked "Above" reduces the total.
        Double hdv = hsv + hpv + hfv + hkv;

        Double aix = Double.parseDouble(irrigatedAreaAcres) ;
        // Dividing acres by 2.5 gives the area the display labels as hectares; every cost method
        // receives this figure, not acres.
        Double ahix = aix / 2.5 ;

        // The three trailing 1.00 arguments are multipliers that each cost method applies, so at
        // 1.00 they leave the base formulas unchanged.
        Double pumpCostv = calculatePumpCost(hdv, ahix, 1.00, 1.00, 1.00);
        Double distributionCostv = calculateDistributionCost(ahix, 1.00, 1.00, 1.00);
        Double pipelineCostv = calculatePipelineCost(ahix, 1.00, 1.00, 1.00, lpv);
        Double tankCostv = calculateTankCost(1.00, 1.00, 1.00);

        Double totalCosts = pumpCostv + distributionCostv + pipelineCostv + tankCostv;
        // Pattern "##.0" keeps exactly one decimal with no grouping and no forced leading zero, so
        // 0.5 prints as ".5" and 81.8952 as "81.9".
        DecimalFormat formatterx = new DecimalFormat( "##.0");

        //Displaying costs breakdown
        hd.setVisibility(View.VISIBLE);
        hd.setText(
                " Irrigation Area in acres: " + aix + "  \n"
                        + " Irrigation Area in hectacres(Aha): " + ahix + "  \n"
                        + " Length to Water Source: " + lpv+ "m  \n"
                        + " Static Head (Hs): " + hsv + "m \n"
                        + " Sunction Head (Hp):  " + hpv + "m \n"
                        + " Supply pipe friction head (Hf):  " + hfv + "m \n"
                        + " Operating head (Hk):  " + hkv + "m \n"
                        + " Total Head (Hd) : " + hdv + "m"
        );

        a2x.setText(formatterx.format(pumpCostv) + " million");
        distributionCost.setText(formatterx.format(distributionCostv) + " million");
        pipelineCost.setText(formatterx.format(pipelineCostv) + " million");
        tankCost.setText(formatterx.format(tankCostv) + " million");
        pumpCost.setText(formatterx.format(totalCosts) + " million");


        //Updating subsidy values, computation of balance and displaying these.
        String pumpPower = getPumpPowerSource();
        // The estimate range runs from 85% to 120% of the computed total; both subsidy branches
        // use these two bounds, not the raw total.
        Double lowHighEstimate = (totalCosts*0.85 );
        Double highHighEstimate = (totalCosts*1.2 );
        lowEstimate.setText(formatterx.format(lowHighEstimate) + " million " );
        highEstimate.setText(formatterx.format(highHighEstimate) + " million " );

        // For solar powered pumps
        if(pumpPower.startsWith("Solar")){
            Double lowSolarPowerSubsidy = ((lowHighEstimate)*0.75);
            Double highSolarPowerSubsidy = ((highHighEstimate)*0.75);
            Double solarSubsidyCap = (aix*18) / 2.5 ;
            if(lowSolarPowerSubsidy > solarSubsidyCap) {
                Double lowSolarPowerbal = (lowHighEstimate - solarSubsidyCap);
                lowSubsidy.setText(formatterx.format(solarSubsidyCap) + " million");
                lowBalance.setText(formatterx.format(lowSolarPowerbal) + " million");
            }else{
                Double lowSolarPowerbal = (lowHighEstimate - lowSolarPowerSubsidy);
                lowSubsidy.setText(formatterx.format(lowSolarPowerSubsidy) + " million");
                lowBalance.setText(formatterx.format(lowSolarPowerbal) + " million");
            }

            if(highSolarPowerSubsidy > solarSubsidyCap) {
                Double highSolarPowerbal = (highHighEstimate - solarSubsidyCap);
                highSubsidy.setText(formatterx.format(solarSubsidyCap) + " million");
                highBalance.setText(formatterx.format(highSolarPowerbal) + " million");
            }else{
                Double highSolarPowerbal = (highHighEstimate - highSolarPowerSubsidy);
                highSubsidy.setText(formatterx.format(highSolarPowerSubsidy) + " million");
                highBalance.setText(formatterx.format(highSolarPowerbal) + " million");
            }
        }

        // For petrol and diesel powered pumps
        if(pumpPower.startsWith("Petrol") || pumpPower.startsWith("Diesel") ){
            Double othersSubsidy = ((lowHighEstimate)*0.25);
            Double highOthersSubsidy = ((highHighEstimate)*0.25);
            Double othersCap = (aix*5) / 2.5 ;
            if(othersSubsidy > othersCap) {
                Double othersBal = (lowHighEstimate - othersCap);
                lowSubsidy.setText(formatterx.format(othersCap) + " million");
                lowBalance.setText(formatterx.format(othersBal) + " million");
            }else{
                Double othersBal = (lowHighEstimate - othersSubsidy);
                lowSubsidy.setText(formatterx.format(othersSubsidy) + " million");
                lowBalance.setText(formatterx.format(othersBal) + " million");
            }

            if(highOthersSubsidy > othersCap) {
                Double highOthersBal = (highHighEstimate - othersCap);
                highSubsidy.setText(formatterx.format(othersCap) + " million");
                highBalance.setText(formatterx.format(highOthersBal) + " million");
            }else{
                Double highOthersBal = (highHighEstimate - highOthersSubsidy);
                highSubsidy.setText(formatterx.format(highOthersSubsidy) + " million");
                highBalance.setText(formatterx.format(highOthersBal) + " million");
            }
        }
    }

    /**
     * A submersible pump is always reported as "Solar" regardless of the hidden power spinner;
     * otherwise the power spinner's trimmed text is returned, so pump cost and subsidy rules
     * follow the same source.
     */
    private String getPumpPowerSource(){
        String submersiblePumpCheck = pumpTypeSpinner.getSelectedItem().toString().trim();
        return submersiblePumpCheck.startsWith("Submersible pump") ?  "Solar" : pumpPowerSpinner.getSelectedItem().toString().trim();
    }

    /**
     * Petrol and Diesel use an area-only formula, so 2.0 hectares gives 2*0.9375+1.5=3.375; every
     * other source, including Solar, uses the head-and-area formula, e.g. Hd 17 and 2.0 hectares
     * give 26.2648.
     */
    public Double calculatePumpCost( Double hd, Double ahi, Double pric, Double gen, Double gest) {
        String pumpTypePower = getPumpPowerSource();
        Double calc = 0.0;
        switch (pumpTypePower) {
            case "Solar":
                calc = ((hd * 0.2325) + (ahi*11.25) - 0.1877) * pric * gen * gest ;
                break;
            case "Petrol":
                calc = ((ahi*0.9375) + 1.5) * pric * gen * gest ;
                break;
            case "Diesel":
                calc = ((ahi*0.9375) + 1.5) * pric * gen * gest ;
                break;
            default:
                calc = ((hd * 0.2325) + (ahi*11.25) - 0.1877) * pric * gen * gest ;
                break;
        }

        return calc;
    }

    /**
     * Tank cost is a fixed figure per size, matched exactly on the spinner text; any other text,
     * such as a placeholder, costs 0.
     */
    public Double calculateTankCost( Double pric, Double gen, Double gest){
        String tankSize = tankSpinner.getSelectedItem().toString().trim();
        Double tankCalc = 0.0;
        switch (tankSize) {
            case "5,000L":
                tankCalc = (1.75) * pric * gen * gest;
                break;
            case "10,000L":
                tankCalc = (3.5) * pric * gen * gest;
                break;
            case "20,000L":
                tankCalc = (7) * pric * gen * gest;
                break;
            default:
                tankCalc = 0.0;
                break;

        }
        return tankCalc;
    }

    /**
     * Cost scales with area at a fixed rate per method, so 2.0 hectares of drip gives 52.5;
     * unmatched text costs 0.
     */
    public Double calculateDistributionCost(Double ahi, Double pric, Double gen, Double gest){
        String distributionType = distributionSpinner.getSelectedItem().toString().trim();
        Double calcDistribution = 0.0;
        switch (distributionType){
            case "Drip":
                calcDistribution = ((ahi) * 26.25) * pric * gen * gest;
                break;
            case "Sprinkler":
                calcDistribution = (ahi * 12) * pric * gen * gest;
                break;
            case "Hosepipe":
                calcDistribution = (ahi * 2.20) * pric * gen * gest;
                break;
            default:
                calcDistribution = 0.0;
                break;

        }
        return  calcDistribution;
    }

    /**
     * The only cost that uses pipe length: 2.0 hectares and 50 m give 1.2954+0.085=1.3804.
     */
    public Double calculatePipelineCost(Double ahi, Double pric, Double gen, Double gest, Double lp){
        Double calcPipeline = ((ahi * 0.6477) + (lp*0.0017)) * pric * gen * gest;
        return  calcPipeline;
    }

    /**
     * Returns the static head as negative when its sign text starts with "Above", positive
     * otherwise; a non-numeric value throws.
     */
    public Double geta152Value(){
        if(staticHeadSign.startsWith("Above")){
            return Double.parseDouble(staticHead)*(-1);
        }else{
            return Double.parseDouble(staticHead);
        }
    }

    /**
     * Same rule for the suction head: "Above" negates the parsed value.
     */
    public Double geta156Value(){
        if(suctionHeadSign.startsWith("Above")){
            return Double.parseDouble(suctionHead)*(-1);
        }else{
            return Double.parseDouble(suctionHead);
        }
    }

    /**
     * Drip and sprinkler need 15 m of operating head and hosepipe 2 m; unmatched text adds nothing
     * to the total head.
     */
    public Double getOperatingHead(){
        String distributionType = distributionSpinner.getSelectedItem().toString().trim();
        Double operatingHeadValue = 0.0;
        switch (distributionType){
            case "Drip":
                operatingHeadValue = 15.0;
                break;
            case "Sprinkler":
                operatingHeadValue = 15.0;
                break;
            case "Hosepipe":
                operatingHeadValue = 2.0;
                break;
            default:
                operatingHeadValue = 0.0;
                break;
        }
        return operatingHeadValue;

    }

    /**
     * The dialog cannot be cancelled and has only one button, so the user has to open the location
     * settings to dismiss it; the GPS state is not checked again on return.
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

        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Shows or hides the pump power controls and keeps the summary labels in step with the spinner
     * that changed.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        if(parent.getId() == R.id.a243){
            // This switch compares the untrimmed text exactly, while the cost code uses trimmed
            // text and startsWith, so the entries must match these labels exactly.
            String submersiblePumpCheck = parent.getSelectedItem().toString();
            switch (submersiblePumpCheck) {
                case "Surface pump":
                    pumpPowerSpinner.setVisibility(View.VISIBLE);
                    pumpPowerLabel.setVisibility(View.VISIBLE);
                    pumpSummaryLabel.setText("Pump: " + parent.getSelectedItem().toString().trim());
                    break;
                case "Submersible pump":
                    // Hiding the power spinner fits getPumpPowerSource, which ignores that spinner
                    // for a submersible pump.
                    pumpPowerSpinner.setVisibility(View.GONE);
                    pumpPowerLabel.setVisibility(View.GONE);
                    pumpSummaryLabel.setText("Pump: " + parent.getSelectedItem().toString().trim() + " (Solar)");
                    break;
                // For a placeholder or any other text the power controls are hidden and the pump
                // summary is left unchanged.
                default:
                    pumpPowerSpinner.setVisibility(View.GONE);
                    pumpPowerLabel.setVisibility(View.GONE);
                    break;
            }
        }else if(parent.getId() == R.id.a244){
            // Both spinners are read directly, so the label shows the current pump type with
            // whichever power value is selected.
            String pumpType = pumpTypeSpinner.getSelectedItem().toString().trim();
            String pumpPower = pumpPowerSpinner.getSelectedItem().toString().trim();
            pumpSummaryLabel.setText("Pump: " +pumpType + "("+ pumpPower + ")");
        }
        else if(parent.getId() == R.id.a245){
            distributionSummaryLabel.setText("On-farm Distribution Method : " + parent.getSelectedItem().toString().trim());
        }
        else if(parent.getId() == R.id.a246){
            tankSummaryLabel.setText("Tank : " + parent.getSelectedItem().toString().trim());
        } else if(parent.getId() == R.id.a249){
            String used = parent.getSelectedItem().toString();
            switch (used) {
                case "No":
                    Toast.makeText(getApplicationContext(),  "You can go back and change the equipment selections and even the area to be irrigated.", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Updates run only while the activity is in the foreground; endUpdates in onPause is their
        // required pair.
        mLocation.beginUpdates();
    }

    @Override
    protected void onPause() {
        mLocation.endUpdates();
        super.onPause();
    }


    /**
     * A date picker dialog whose chosen date is written into the host activity's a49 TextView.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, this, year, month, day);

            // Moving forward 1000 days sets the maximum; moving back 1000 days returns to today,
            // so the minimum is the current moment and the allowed range runs from today to 1000
            // days ahead.
            c.add(Calendar.DATE, 1000);
            dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            c.add(Calendar.DATE, -1000);
            dialog.getDatePicker().setMinDate(c.getTimeInMillis());

            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The host activity's layout must contain a TextView with id a49, or tv is null and
            // setText throws.
            TextView tv = (TextView) getActivity().findViewById(R.id.a49);
            Calendar cal = Calendar.getInstance();
            // Resetting to epoch first clears the millisecond field, which set() leaves alone, so
            // the chosen date sits at exactly midnight.
            cal.setTimeInMillis(0);
            cal.set(year, month, day, 0, 0, 0);
            Date chosenDate = cal.getTime();

            // US medium date format shows the abbreviated month name, then the day and year,
            // whatever the device locale.
            tv.setText(DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(chosenDate));
        }
    }


}
