/*
 * Estimates the cost of a small irrigation installation from the values entered on one form, and
 * shows the figures in millions. When the button is pressed, calculateCosts reads the pipe length,
 * the two head fields and the area. It builds a total head from them and calls one cost method per
 * component (pump, distribution, pipeline, tank, base or stand, soil monitoring). Most of those
 * methods read their own spinner selections rather than taking them as arguments. The sum is
 * widened into a low and high range, and a subsidy and net cost are derived from the pump's power
 * source. Choosing a power source rebuilds the distribution spinner's options, and location
 * updates run only between onResume and onPause.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.pumpCostEstimator;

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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import im.delight.android.location.SimpleLocation;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.helper.SessionManager;
import ug.go.agriculture.UGiFTIrriTrack.ugift.farmVisit.List;

/**
 * The activity is its own spinner listener, so every spinner registered in onCreate reports to
 * onItemSelected, which reacts only to the power source spinner.
 */
public class Estimator extends Activity implements AdapterView.OnItemSelectedListener{

    private SessionManager session;

    EditText pipeLengthField;
    Spinner staticHeadTypeSpinner;
    EditText staticHeadField;
    Spinner suctionHeadTypeSpinner;
    EditText suctionHeadField;

    EditText lowNetCostField, highNetCostField;
    EditText irrigationAreaField;

    TextView pumpSectionLabel;
    Spinner pumpTypeSpinner, powerSourceSpinner, distributionTypeSpinner,  tankSizeSpinner;
    TableLayout pumpTableLayout;
    TextView pumpTableHeader;
    TableLayout distributionTableLayout;
    TextView distributionTableHeader;
    TableLayout tankTableLayout;
    TextView tankTableHeader;

    EditText  pumpCostField;

    /**
     * The hidden spinner and its label are found but set to GONE in onCreate and never read by the
     * cost code.
     */
    Spinner hiddenSpinner;
    TextView hiddenLabel;
    EditText distributionCostField, tankBaseStandCostField, soilMonitoringCostField;
    Spinner soilMonitoringSpinner, tankTypeSpinner;
    TextView tankTypeLabel;
    TextView pipeLengthLabel;

    EditText pipelineCostField, tankCostField, totalCostField, lowTotalCostField, highTotalCostField, lowSubsidyField,
            highSubsidyField;
    TextView tankTypeValueField;
    TextView soilMonitoringLabel;
    TextView distributionSectionLabel;
    TextView tankSectionLabel;
    TextView hd;

    Button buttonApproxCosts;

    private  static final String TAG = "Estimator";

    private SimpleLocation mLocation;

    private SQLiteHandler db;

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        // The GPS check runs first, so a user with the GPS provider off gets a non-cancelable
        // prompt pointing to the location settings while the rest of the screen is built.
        LocationManager locat = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locat.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if(!isGPSEnabled)
        {
            showGPSDisabledAlertToUser();
        }
        //create location object
        mLocation = new SimpleLocation(this);
        //SQLite Database
        db = new SQLiteHandler(getApplicationContext());
        // Reported positions from mLocation are blurred by a radius of 5000; updates are started
        // in onResume, not here.
        mLocation.setBlurRadius(5000);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cost_estimator);

        // Every view lookup must follow setContentView, because the lookups search the layout it
        // inflates; the cost methods later read these fields without null checks.
        pipeLengthField = (EditText)findViewById(R.id.a147);
        staticHeadTypeSpinner = (Spinner)findViewById(R.id.a151);
        staticHeadField = (EditText)findViewById(R.id.a152);
        suctionHeadTypeSpinner =(Spinner)findViewById(R.id.a155);
        suctionHeadField = (EditText)findViewById(R.id.a156);

        irrigationAreaField = (EditText)findViewById(R.id.a186);

        pumpCostField = (EditText)findViewById(R.id.a2x);
        distributionCostField =(EditText)findViewById(R.id.a4x);
        pipelineCostField =(EditText)findViewById(R.id.a6x);
        tankCostField =(EditText)findViewById(R.id.a8x);
        totalCostField = (EditText)findViewById(R.id.a10x);
        lowTotalCostField = (EditText)findViewById(R.id.a11x);
        highTotalCostField = (EditText)findViewById(R.id.a12x);
        lowSubsidyField = (EditText)findViewById(R.id.a13x);
        highSubsidyField =(EditText)findViewById(R.id.a14x);
        lowNetCostField =(EditText)findViewById(R.id.a15x);
        highNetCostField =(EditText)findViewById(R.id.a16x);
        tankBaseStandCostField = (EditText)findViewById(R.id.a8xx);
        soilMonitoringCostField = (EditText)findViewById(R.id.a8xxx);
        tankTypeValueField = (TextView)findViewById(R.id.a8xxa);

        tankTypeLabel =(TextView)findViewById(R.id.a599x);
        soilMonitoringSpinner = (Spinner) findViewById(R.id.a598);
        tankTypeSpinner = (Spinner)findViewById(R.id.a599);
        pumpTypeSpinner = (Spinner)findViewById(R.id.a243);
        powerSourceSpinner = (Spinner)findViewById(R.id.a244);
        distributionTypeSpinner = (Spinner)findViewById(R.id.a245);
        tankSizeSpinner = (Spinner)findViewById(R.id.a246);
        hiddenSpinner = (Spinner)findViewById(R.id.a323);

        hd =(TextView)findViewById(R.id.hd);

        //Table Section Headers
        hiddenLabel = (TextView)findViewById(R.id.a323x);
        pumpSectionLabel = (TextView)findViewById(R.id.a1x);
        distributionSectionLabel =(TextView)findViewById(R.id.a3x);
        pipeLengthLabel = (TextView)findViewById(R.id.a5x);
        tankSectionLabel = (TextView)findViewById(R.id.a7x);
        soilMonitoringLabel = (TextView)findViewById(R.id.a9x);

        //Section Headers and Tables
        pumpTableHeader = (TextView)findViewById(R.id.a2900xx);
        distributionTableHeader =(TextView)findViewById(R.id.a2901xx);
        tankTableHeader =(TextView)findViewById(R.id.a2902xx);
        pumpTableLayout = (TableLayout)findViewById(R.id.a2900x);
        distributionTableLayout = (TableLayout)findViewById(R.id.a2901x);
        tankTableLayout= (TableLayout)findViewById(R.id.a2902x);

        //Hide hidden fields
        hiddenSpinner.setVisibility(View.GONE);
        hiddenLabel.setVisibility(View.GONE);

        buttonApproxCosts = (Button)findViewById(R.id.buttonApproxCosts);

        // The handler validates before calculating, and the placeholder items all begin with
        // "---Sel". Power source is required only for a surface pump, because getPumpPowerSource
        // forces "Solar" for a submersible pump and never reads that spinner. Any
        // NumberFormatException from blank or non-numeric pipe length, area or head text is turned
        // into the same toast, so no partial results are written.
        buttonApproxCosts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pumpType = pumpTypeSpinner.getSelectedItem().toString().trim();
                String powerSource = powerSourceSpinner.getSelectedItem().toString().trim();
                String distributionType = distributionTypeSpinner.getSelectedItem().toString().trim();
                String tankSize = tankSizeSpinner.getSelectedItem().toString().trim();
                if(pumpType.startsWith("---Sel")|| distributionType.startsWith("---Sel")
                        || tankSize.startsWith("---Sel") || (pumpType.startsWith("Surface pump") && powerSource.startsWith("---Sel"))) {
                    Toast.makeText(getApplicationContext(), "Please fill all the required fields to calculate the approximate costs.",
                            Toast.LENGTH_LONG).show();
                }else {
                    try {
                        calculateCosts();
                    } catch (NumberFormatException e) {
                        Toast.makeText(getApplicationContext(), "Please fill all the required fields to calculate the approximate costs.",
                                Toast.LENGTH_LONG).show();
                    }
                }

           }
        });

        // Four spinners share this listener, but only the power source spinner's changes do
        // anything; the others are read on demand when costs are calculated.
        pumpTypeSpinner.setOnItemSelectedListener(this);
        powerSourceSpinner.setOnItemSelectedListener(this);
        tankSizeSpinner.setOnItemSelectedListener(this);
        distributionTypeSpinner.setOnItemSelectedListener(this);

        HashMap<String, String> user = db.getUserDetails();
        String userDistrictName = user.get("district");

        session = new SessionManager(getApplicationContext());



    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; instead the farm visit list is started and this
        // activity is finished, so back does not return here.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Estimator.this);

        //go back to the farm visit list
        Intent sessionEntities = new Intent(getApplicationContext(), List.class);
        startActivity(sessionEntities);
       finish();

    }

    /**
     * Runs every component formula against the current form state and writes all result fields in
     * one pass. Parsing happens up front, so a bad pipe length or area throws before any field
     * changes. For example, heads of 5 and 3 below, 100 m of pipe, Drip, 1 acre, submersible pump,
     * 10,000L on a Tank Stand and soil monitoring "Yes" give a total head of 25 and a total of
     * about 30.65. The displayed range is then 26.1 to 36.8 million.
     */
    public void calculateCosts(){
        Double staticHeadValue = geta152Value();
        Double suctionHeadValue = geta156Value();
        Double pipelengthValue = Double.parseDouble(pipeLengthField.getText().toString().trim());
        // Friction head is 2 m for every 100 m of pipe, so 250 m gives 5.0; the pipe length is
        // parsed again below from the same text, giving an equal value.
        Double supplyPipeFrictionHead = ((pipelengthValue/100) * 2);
        String pipelength = pipeLengthField.getText().toString().trim();
        Double pipeLenth_2 = Double.parseDouble(pipelength);
        // Operating head depends only on the distribution type, so it must be read after that
        // spinner is set; an unmatched type contributes 0.
        Double operatingHead = getOperatingHead();
        // Heads typed as "Above" come back negative from the two getters, so they lower the total;
        // for instance, static 4 above, suction 2 below, 50 m of pipe and Hosepipe give -4 + 2 + 1
        // + 2 = 1.
        Double totalHeadValue = staticHeadValue + suctionHeadValue + supplyPipeFrictionHead + operatingHead;
        String areatext = irrigationAreaField.getText().toString().trim();
        Double textToArea = Double.parseDouble(areatext);
        // The acre figure is divided by 2.5 to get the area all formulas use, so 5 acres becomes
        // 2.0 and 1 acre becomes 0.4.
        Double areaHa = textToArea/2.5;
        Double chanPumpCost;
        Double distributionCost;
        Double pipelineCost;
        Double tankCost;
        Double baseStandCost;
        Double soilMonTools;
        // These three factors are all 1.0, so every multiplication by them in the cost methods
        // leaves the values unchanged; changing one here scales most components at once.
        Double productionFactor1 = 1.0;
        Double reductionFactor = 1.0;
        Double designingFactor = 1.0;
        // These are the subsidy caps in millions: 18 for solar and 5 for petrol or diesel;
        // maxSubsidyOdth also feeds the fixed +2 term in the Tank Stand solar subsidy.
        Double maxSubsidySolar = 18.0;
        Double maxSubsidyOdth = 5.0;

        chanPumpCost = calculatePumpCost(totalHeadValue, areaHa, productionFactor1, designingFactor, reductionFactor);
        distributionCost = calculateDistributionCost(areaHa, productionFactor1, designingFactor, reductionFactor);
        pipelineCost = calculatePipelineCost(areaHa, productionFactor1, designingFactor,reductionFactor, pipeLenth_2);
        tankCost = calculateTankCost(productionFactor1, designingFactor, reductionFactor);
        baseStandCost = calculateTankBaseStand();
        soilMonTools = calculateSoilMonitoringTools();
        Double totalCostValueMln = chanPumpCost+distributionCost+pipelineCost + tankCost +   baseStandCost + soilMonTools;
        // The pattern "##.0" always shows one decimal but no leading zero below 1, so 0.429 is
        // shown as ".4" and 30.654 as "30.7".
        DecimalFormat formatter = new DecimalFormat("##.0");

        String getPipeLength_1 = pipeLengthField.getText().toString().trim();
        pipeLengthLabel.setText("Delivery Pipe: "+ getPipeLength_1 + " meters");
        hd.setVisibility(View.VISIBLE);
        // The breakdown text uses the unrounded doubles, so values such as 10.1248 appear with
        // full precision here while the cost fields below are rounded.
        hd.setText(" Irrigation Area in acres: "+ textToArea +"  \n "
                +"Area in hectacres(Aha): "+ areaHa +"  \n "
                +"Length to Water Source: " +pipeLenth_2 +"m  \n "
                +"Static Head (Hs): " +staticHeadValue +"m \n "
                +"Sunction Head (Hp):  " +suctionHeadValue +"m \n "
                +"Supply pipe friction head (Hf):  " +supplyPipeFrictionHead +"m \n "
                +"Operating head (Hk):  " +operatingHead +"m \n "
                +"Total Head (Hd) : " +totalHeadValue +"m");
        pumpCostField.setText(formatter.format(chanPumpCost)+ " million");
        distributionCostField.setText(formatter.format(distributionCost)+ " million");
        pipelineCostField.setText(formatter.format(pipelineCost)+ " million");
        tankCostField.setText(formatter.format(tankCost)+ " million");
        tankBaseStandCostField.setText(formatter.format(baseStandCost)+ " million");
        tankTypeValueField.setText(tankTypeSpinner.getSelectedItem().toString().trim()+"");
        soilMonitoringCostField.setText(formatter.format(soilMonTools)+ " million");
        totalCostField.setText(formatter.format(totalCostValueMln)+ " million" );
        String powerSource = getPumpPowerSource();
        // The range runs from 15% below to 20% above the point total, e.g. 30.65 gives 26.06 and
        // 36.78.
        Double lowCost = totalCostValueMln*0.85;
        Double hiCost = totalCostValueMln*1.2;
        lowTotalCostField.setText(formatter.format(lowCost)+ " million ");
        highTotalCostField.setText(formatter.format(hiCost)+ " million ");


        // Solar subsidy starts at 75% of each bound. With a Tank Stand, the stand cost for the
        // chosen size is first removed from the total, and a fixed 2 is added back. In the earlier
        // example, (30.654 - 5.9) × 0.85 × 0.75 + 2 = 17.78 stays under the cap, giving a low net
        // of 8.3. The high side gives 24.28, which is capped to 18, so its net is 36.78 - 18 =
        // 18.8.
        if(powerSource.startsWith("Solar")){
            Double lowSubsidy = lowCost*0.75 ;
            Double hiSubsidy = hiCost*0.75;

            String tankType = tankTypeSpinner.getSelectedItem().toString().trim();
            String tankSize = tankSizeSpinner.getSelectedItem().toString().trim();

            // Only the Tank Stand case is special-cased; other tank types, and tank sizes without
            // a case, keep the plain 75% values computed above.
            switch (tankType){
                case "Tank Stand":
                    switch (tankSize){
                        case "5,000L":
                            // The constants 5.0, 5.9 and 7.8 subtracted here are the same per-size
                            // amounts calculateTankBaseStand returns for a Tank Stand; if one
                            // table changes, the other must change with it.
                            lowSubsidy = (totalCostValueMln- 5.0)*0.85*0.75 + (maxSubsidyOdth - 3.0);
                            hiSubsidy = (totalCostValueMln- 5.0)*1.2*0.75 + (maxSubsidyOdth - 3.0);
                            break;
                        case "10,000L":
                            lowSubsidy = (totalCostValueMln- 5.9)*0.85*0.75 + (maxSubsidyOdth - 3.0);
                            hiSubsidy = (totalCostValueMln- 5.9)*1.2*0.75  + (maxSubsidyOdth - 3.0);
                            break;
                        case "20,000L":
                            lowSubsidy = (totalCostValueMln- 7.8)*0.85*0.75 + (maxSubsidyOdth - 3.0);
                            hiSubsidy = (totalCostValueMln- 7.8)*1.2*0.75 + (maxSubsidyOdth - 3.0);
                            break;
                    }
                    break;
                }


            // Each bound is capped on its own, so the low side can stay uncapped while the high
            // side is clipped to 18.
            if(lowSubsidy > maxSubsidySolar) {
                Double lowNet = lowCost - maxSubsidySolar;
                lowSubsidyField.setText(formatter.format(maxSubsidySolar)+ " million");
                lowNetCostField.setText(formatter.format(lowNet)+ " million");
            }else {
                Double lowNet = lowCost - lowSubsidy;
                lowSubsidyField.setText(formatter.format(lowSubsidy)+ " million");
                lowNetCostField.setText(formatter.format(lowNet)+ " million");
            }

            if(hiSubsidy > maxSubsidySolar) {
                Double hiNet = hiCost - maxSubsidySolar;
                highSubsidyField.setText(formatter.format(maxSubsidySolar)+ " million");
                highNetCostField.setText(formatter.format(hiNet)+ " million");
            }else {
                Double hiNet = hiCost - hiSubsidy;
                highSubsidyField.setText(formatter.format(hiSubsidy)+ " million");
                highNetCostField.setText(formatter.format(hiNet)+ " million");
            }
        }


        // Petrol or diesel gets 25% of each bound, capped at 5. A low cost of 12 gives a subsidy
        // of 3 and a net of 9, while 30 gives 7.5, which is capped to 5 for a net of 25. For any
        // power source matching neither branch, the subsidy and net fields keep whatever they last
        // showed.
        if (powerSource.startsWith("Petrol") || powerSource.startsWith("Diesel")) {
            Double lowSubsidy = lowCost * 0.25;
            Double hiSubsidy = hiCost * 0.25;

            if (lowSubsidy > maxSubsidyOdth) {
                Double lowNet = lowCost - maxSubsidyOdth;
                lowSubsidyField.setText(formatter.format(maxSubsidyOdth)+ " million");
                lowNetCostField.setText(formatter.format(lowNet)+ " million");
            } else {
                Double lowNet = lowCost - lowSubsidy;
                lowSubsidyField.setText(formatter.format(lowSubsidy)+ " million");
                lowNetCostField.setText(formatter.format(lowNet)+ " million");
            }

            if (hiSubsidy > maxSubsidyOdth) {
                Double hiNet = hiCost - maxSubsidyOdth;
                highSubsidyField.setText(formatter.format(maxSubsidyOdth)+ " million");
                highNetCostField.setText(formatter.format(hiNet)+ " million");
            } else {
                Double hiNet = hiCost - hiSubsidy;
                highSubsidyField.setText(formatter.format(hiSubsidy)+ " million");
                highNetCostField.setText(formatter.format(hiNet)+ " million");
            }
        }
    }

    // A submersible pump is always treated as solar powered;
    // otherwise the selected power source is used
    private String getPumpPowerSource() {
        String powerSource;
        String pumpType = pumpTypeSpinner.getSelectedItem().toString().trim();
        if(pumpType.startsWith("Submersible pump")){
            powerSource = "Solar";
        }else{
            powerSource = powerSourceSpinner.getSelectedItem().toString().trim();
        }
        return powerSource;
    }

    /**
     * The cases match the exact power source text, unlike the prefix tests in calculateCosts, so
     * any other label falls to the default formula. Solar uses head and area, with the area
     * floored at 0.4: head 25 and area 0.4 give 25 × 0.2325 + 4.5 - 0.1877 = 10.12. Diesel and
     * petrol use area only: area 2 gives (1.875 + 1.5) × 1.18 = 3.98. The default repeats the
     * solar formula without the area floor.
     */
    public Double calculatePumpCost(Double totalHead, Double areaHa, Double productionFactor1, Double designingFactor,
                                    Double reductionFactor){
        Double pumpcost , pumpCostA ;
        String powerSource = getPumpPowerSource();
        switch (powerSource){
            case "Solar":
                Double ahselect_solar = areaHa;
                if(areaHa<0.4){
                    ahselect_solar = 0.4;
                }
                pumpCostA = (totalHead * 0.2325)+(ahselect_solar*11.25) - 0.1877;
                pumpcost = pumpCostA*productionFactor1 * designingFactor * reductionFactor;
                break;
            case "Diesel":

                pumpCostA = ((areaHa * 0.9375)+1.5)*productionFactor1 * designingFactor *
                        reductionFactor*1.18;

                pumpcost = pumpCostA;
                break;
            case "Petrol":
                pumpCostA = ((areaHa * 0.9375)+1.5)*productionFactor1 * designingFactor *
                        reductionFactor*1.18;
                pumpcost = pumpCostA;
                break;
            default:
                pumpCostA = (totalHead * 0.2325)+(areaHa*11.25) - 0.1877;
                pumpcost = pumpCostA*productionFactor1 * designingFactor * reductionFactor;
                break;
        }
        return pumpcost;
    }

    /**
     * This is a lookup on tank type, then size, with every unmatched combination (including "None"
     * and unknown labels) costing 0. A 10,000L tank gives 1.6 on a "Tank Base" and 5.9 on a "Tank
     * Stand". The result is added to the total, and the stand values are also subtracted again in
     * the solar subsidy.
     */
    public Double calculateTankBaseStand(){
        Double baseStandCost;
        Double baseStandCostA = 0.0;
        String tankType = tankTypeSpinner.getSelectedItem().toString().trim();
        String tankSize = tankSizeSpinner.getSelectedItem().toString().trim();

        switch (tankType){
            case "Tank Base":
                switch (tankSize){
                    case "5,000L":
                        baseStandCostA = 1.;
                        baseStandCost = baseStandCostA;
                        break;
                    case "10,000L":
                        baseStandCostA = 1.6;
                        baseStandCost = baseStandCostA;
                        break;
                    case "20,000L":
                        baseStandCostA = 2.6;
                        baseStandCost = baseStandCostA;
                        break;
                    default:
                        baseStandCostA = 0.0;
                        baseStandCost = baseStandCostA;
                }
                break;
            case "Tank Stand":
                switch (tankSize){
                    case "5,000L":
                        baseStandCostA = 5.;
                        baseStandCost = baseStandCostA;
                        break;
                    case "10,000L":
                        baseStandCostA = 5.9;
                        baseStandCost = baseStandCostA;
                        break;
                    case "20,000L":
                        baseStandCostA = 7.8;
                        baseStandCost = baseStandCostA;
                        break;
                    default:
                        baseStandCostA = 0.0;
                        baseStandCost = baseStandCostA;
                }
                break;
            case "None":
                baseStandCostA = 0.0;
                baseStandCost = baseStandCostA;
                break;
            default:
                baseStandCostA = 0.0;
                baseStandCost = baseStandCostA;
        }

        return baseStandCost;
    }
    /**
     * Only the exact item "Yes" adds 0.2 million; "No" and any other text add nothing.
     */
    public Double calculateSoilMonitoringTools(){
        Double soilMonToolsCost;
        Double soilMonToolsA = 0.0;
        String soilMonTools = soilMonitoringSpinner.getSelectedItem().toString().trim();
        switch (soilMonTools){
            case "Yes":
                soilMonToolsA = 0.2;
                soilMonToolsCost = soilMonToolsA;
                break;
            case "No":
                soilMonToolsA = 0.0;
                soilMonToolsCost = soilMonToolsA;
                break;
            default:
                soilMonToolsA = 0.0;
                soilMonToolsCost = soilMonToolsA;
        }
        return soilMonToolsCost;
    }

    /**
     * Tank cost depends only on size, doubling with each doubling of capacity: 1.75, 3.5 and 7.0
     * for 5,000L, 10,000L and 20,000L. The tank type is not read here; an unmatched size costs 0.
     */
    public Double calculateTankCost(Double productionFactor1, Double designingFactor,Double reductionFactor){
        Double tankCost, tankCostA = 0.0;
        String tankSize = tankSizeSpinner.getSelectedItem().toString().trim();
        switch (tankSize){
            case "5,000L":
                tankCostA = 1.75;
                tankCost = tankCostA * productionFactor1 * designingFactor * reductionFactor;
                break;
            case "10,000L":
                tankCostA = 3.5;
                tankCost = tankCostA * productionFactor1 * designingFactor * reductionFactor;
                break;
            case "20,000L":
                tankCostA = 7.;
                tankCost = tankCostA * productionFactor1 * designingFactor * reductionFactor;
                break;
            default:
                tankCostA = 0.0;
                tankCost = tankCostA * productionFactor1 * designingFactor * reductionFactor;
        }
        return tankCost;
    }

    /**
     * Cost is linear in area with a per-type rate. At area 0.4, Hosepipe gives 0.4 × 2.2 × 2 =
     * 1.76, Sprinkler gives 0.4 × 12 × 0.5 = 2.4 and Drip gives 10.5. Raingun uses the same 0.4
     * floor as the solar pump, so any smaller area costs 0.88. Unmatched text, such as the
     * placeholder, costs 0.
     */
    public Double calculateDistributionCost(Double areaHa, Double productionFactor1, Double designingFactor,
                                            Double reductionFactor){
        Double distrCost, cost = 0.0;
        String distributionType = distributionTypeSpinner.getSelectedItem().toString().trim();
        switch (distributionType){
            case "Hosepipe":
                cost = areaHa*2.2 * productionFactor1 * designingFactor * reductionFactor * 2;
                distrCost = cost;
                break;
            case "Sprinkler":
                cost = areaHa*12. * productionFactor1 * designingFactor * reductionFactor * 0.5;
                distrCost = cost;
                break;
            case "Drip":
                cost = areaHa*26.25 * productionFactor1 * designingFactor * reductionFactor;
                distrCost = cost;
                break;
            case "Raingun":
                Double ah = areaHa;
                if(ah < 0.4) {
                    ah = 0.4;
                }
                cost = ah*2.2 * productionFactor1 * designingFactor * reductionFactor;
                distrCost = cost;
                break;
            default:
                cost = 0.0;
                distrCost = cost;
        }
        return distrCost;
    }
    /**
     * Pipeline cost adds an area term and a length term, so area 0.4 with 100 m gives 0.259 +
     * 0.170 = 0.429 before the unit factors.
     */
    public Double calculatePipelineCost(Double areaHa, Double productionFactor1, Double designingFactor,Double reductionFactor,
                                        Double pipelineLength){
        Double pipelinecost, pipelineCostA;
        pipelineCostA = ((0.6477*areaHa)+(0.0017*pipelineLength)) * productionFactor1 * designingFactor * reductionFactor;
        pipelinecost = pipelineCostA;
        return pipelinecost;
    }

    /**
     * A blank field yields 0 instead of throwing, and a type starting with "Above" negates the
     * entered value, so 4 becomes -4. Non-numeric text still throws NumberFormatException, which
     * the button handler turns into a toast.
     */
    public Double geta152Value(){
        Double  staticheadcost;
        String staticHeadType = staticHeadTypeSpinner.getSelectedItem().toString().trim();
        String staticText = staticHeadField.getText().toString().trim();
        Double staticHeadNuberValue = 0.0;

        if(staticHeadType.startsWith("Above") && !staticText.isEmpty()){
            staticHeadNuberValue = Double.parseDouble(staticText) * -1;
        }else if(!staticText.isEmpty()){
            staticHeadNuberValue = Double.parseDouble(staticText);
        }else{
            staticHeadNuberValue = 0.0;
        }
        staticheadcost = staticHeadNuberValue;

        return staticheadcost;
    }

    /**
     * This mirrors geta152Value for the suction head field and its type spinner: "Above" negates,
     * blank gives 0, and non-numeric text throws.
     */
    public Double geta156Value(){
        Double  suctionheadcost, suctionHeadNuberValue = 0.0;
        String suctionHeadType = suctionHeadTypeSpinner.getSelectedItem().toString().trim();
        String suctionText = suctionHeadField.getText().toString().trim();

        if(suctionHeadType.startsWith("Above") && !suctionText.isEmpty()){
            suctionHeadNuberValue = Double.parseDouble(suctionText) * -1;
        }else if(!suctionText.isEmpty()){
            suctionHeadNuberValue = Double.parseDouble(suctionText);
        }else{
            suctionHeadNuberValue = 0.0;
        }
        suctionheadcost = suctionHeadNuberValue;
        return suctionheadcost;
    }

    /**
     * Raingun needs 30 m of operating head, Sprinkler and Drip need 15, and Hosepipe needs 2. The
     * placeholder or any other text leaves it at 0.
     */
    public Double getOperatingHead(){
        Double operatingHead=0.0;
        String distributionTypeOp = distributionTypeSpinner.getSelectedItem().toString().trim();
        switch (distributionTypeOp) {
            case "Raingun":
                operatingHead = 30.;
                break;
            case "Sprinkler":
                operatingHead = 15.;
                break;
            case "Drip":
                operatingHead = 15.;
                break;
            case "Hosepipe":
                operatingHead = 2.;
                break;
        }
        return operatingHead;
    }

    /**
     * The dialog has only a positive button and cannot be cancelled, so the only way out is
     * through the location source settings screen; GPS is not re-checked on return.
     */
    private void showGPSDisabledAlertToUser() {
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
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A power source starting with "Solar" rebuilds the distribution list without Raingun; any
        // other choice, including the placeholder, restores it. Each rebuild sets a new adapter,
        // so the distribution choice starts over at the placeholder and must be picked again.
        if((parent.getId() == R.id.a244)){
            String str = parent.getSelectedItem().toString();
            if(str.startsWith("Solar")){
                createSpinnerDropDownSimple();
            }else{
                createSpinnerDropDownLong();
            }

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Location updates run only while the activity is in the foreground, paired with
        // endUpdates in onPause.
        mLocation.beginUpdates();
    }

    @Override
    protected void onPause() {
        // Updates are ended before super.onPause so no further location callbacks arrive once the
        // activity is paused.
        mLocation.endUpdates();
        super.onPause();
    }

    /**
     * The view with id a245 is the same spinner held in distributionTypeSpinner. The first item
     * must keep the "---Sel" prefix the button handler checks, and the other item texts must match
     * the case labels in calculateDistributionCost and getOperatingHead exactly.
     */
    private void createSpinnerDropDownSimple(){
        // create a new ArrayAdapter
        Spinner sp_a245 = (Spinner)findViewById(R.id.a245);
        java.util.List<String> list = new ArrayList<String>();
        list.add("---Select Option---");
        list.add("Hosepipe");
        list.add("Sprinkler");
        list.add("Drip");

        ArrayAdapter<String> dataAdapter;
        dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_a245.setAdapter(dataAdapter);


    }
    /**
     * This is the same list as createSpinnerDropDownSimple plus "Raingun", the only distribution
     * type that sets a 30 m operating head and a minimum area.
     */
    private void createSpinnerDropDownLong(){
        // create a new ArrayAdapter
        Spinner sp_a245 = (Spinner)findViewById(R.id.a245);
        java.util.List<String> list = new ArrayList<String>();
        list.add("---Select Option---");
        list.add("Hosepipe");
        list.add("Sprinkler");
        list.add("Drip");
        list.add("Raingun");

        ArrayAdapter<String> dataAdapter;
        dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_a245.setAdapter(dataAdapter);
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }



    /**
     * The dialog is seeded with today's date. The calendar is moved 1000 days ahead for the
     * maximum and then back by the same 1000 days for the minimum. The allowed range is therefore
     * from now until 1000 days from now, not 1000 days either side.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener{
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            //Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            //Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, this, year, month, day);
            c.add(Calendar.DATE, 1000);
            dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            c.add(Calendar.DATE, -1000);
            dialog.getDatePicker().setMinDate(c.getTimeInMillis());
            return dialog;
        }

        /**
         * The calendar is zeroed first so no leftover milliseconds remain, then set to midnight of
         * the picked day. The month from the picker is zero-based, as Calendar.set expects. The
         * label is looked up in the host activity and filled in US medium date style.
         */
        public void onDateSet(DatePicker view, int year, int month, int day){
            //Show the chosen date in the date label
            TextView textLabel =(TextView)getActivity().findViewById(R.id.a49);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(0);
            c.set(year,month,day, 0, 0, 0);
            Date chosenDate = c.getTime();
            DateFormat df_medium_us = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
            String df_medium_us_str = df_medium_us.format(chosenDate);
            textLabel.setText(df_medium_us_str);
        }
    }

}
