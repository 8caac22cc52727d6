/*
 * Collects the crops and irrigation-system answers for one farm visit, estimates the equipment
 * cost in millions, splits that estimate between a government grant and the farmer, and saves
 * everything as one record. onCreate reads the farmer details, pipe length, head and area values
 * from the launching intent, binds the views and registers this activity as listener on fourteen
 * spinners. Their selections show or hide follow-up questions and rebuild dependent choice lists.
 * The approximate-costs button checks four choices, then runs calculateCosts, which adds up the
 * separate cost helpers and fills the cost fields. The save button, after a confirmation dialog,
 * reads every field and the current location and passes them to addCropsIrrigationFV.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.farmVisit;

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
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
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

/**
 * One onItemSelected handles every registered spinner by comparing the parent's view id, so a
 * spinner only reacts to selection if onCreate registered it and a matching id branch exists.
 * Spinners such as soil type, slope, tank base and soil monitoring are never registered; their
 * values are read only when costing or saving.
 */
public class Form5IrrigationSystem extends Activity implements
        AdapterView.OnItemSelectedListener {
    private static final String TAG = "Form5IrrigationSystem";

    private SessionManager session;

    Button btnCropsIrrigationSystem, buttonApproxCosts;
    private SQLiteHandler db;
    /**
     * The cost fields are written by calculateCosts as formatted text ending in " million" and are
     * read back as plain strings on save, so the stored cost values keep that suffix, or stay
     * empty if no calculation was run.
     */
    EditText otherSourceInput, pumpCostInput, distributionCostInput,
            pipelineCostInput, tankCostInput, tankBaseCostInput, totalCostInput,
            soilMonitoringCostInput, lowEstimateInput, highEstimateInput,
            governmentLowInput, governmentHighInput, farmerLowInput,
            farmerHighInput, cropAreaInput, cropQuantityInput, cropYieldInput,
            cropWaterInput, cropWaterDepthInput, cropWaterRateInput,
            cropSeasonTwoInput, cropSeasonTwoDepthInput, cropSeasonTwoRateInput;
    /**
     * On save each box becomes the text "true" or "false" through String.valueOf, whether or not
     * the box is currently visible.
     */
    CheckBox otherSourceCheck, pumpInstalledCheck, pipeLaidCheck,
            gravityFeedCheck, pressureCheck, filterCheck, valveCheck,
            fertigationCheck;

    /**
     * Selections are matched as exact display strings such as "Yes", "No", "Solar", "5,000L" or
     * "---Select Option---", so renaming an entry in the layout or in the createSpinnerDropDown
     * lists silently changes which switch branch or cost formula runs.
     */
    Spinner sourceTypeSpinner, sourceDepthSpinner, pumpOwnershipSpinner,
            pumpOwnershipDetailSpinner, pumpAgeSpinner, pumpConditionSpinner,
            pumpServiceSpinner, pumpServiceDetailSpinner, pumpTypeSpinner,
            pumpPowerSpinner, distributionMethodSpinner, tankSpinner,
            equipmentConfirmSpinner,
            additionalEquipmentSpinner, pumpingSystemSpinner,
            pumpHasTankSpinner, soilMonitoringSpinner, storageTankDetailSpinner;

    Spinner irrigationSystemSpinner, irrigationOptionSpinner, cropTypeSpinner,
            cropSeasonSpinner, cropSeasonTwoSpinner, soilTypeSpinner,
            slopeSpinner, drainageSpinner, fieldShapeSpinner,
            waterSourceSpinner, irrigationFrequencySpinner, tankBaseSpinner,
            storageTankSpinner, distributionPipeSpinner;
    /**
     * These labels are shown, hidden or retitled together with the input they describe, so a
     * visibility change in onItemSelected normally touches the control and its label as a pair.
     */
    TextView pumpLabel, distributionLabel, pipeLabel, tankLabel,
            tankBaseLabelView, summaryText, sourceTypeLabel, sourceDepthLabel,
            pumpOwnershipLabel, pumpOwnershipDetailLabel, pumpAgeLabel,
            pumpConditionLabel, pumpServiceLabel, pumpTypeLabel,
            pumpPowerLabel, tankSizeLabel, distributionMethodLabel,
            irrigationSystemLabel, pumpingSystemLabel, otherSourceLabel,
            otherSourceInputLabel, irrigationOptionsLabel,
            irrigationOptionLabel, cropQuantityLabel, cropYieldLabel,
            cropWaterDepthLabel, cropWaterRateLabel, cropSeasonTwoDepthLabel,
            cropSeasonTwoRateLabel, distributionPipeLabel, soilMonitoringLabel,
            tankBaseTypeLabel, storageTankLabel, storageTankDetailLabel;
    /**
     * Created in onCreate and started or stopped in onResume and onPause; its latitude and
     * longitude are read once, at the moment the save is confirmed.
     */
    private SimpleLocation mLocation;

    /**
     * Values copied from the launching intent in onCreate, except the four operatingHours strings,
     * which only calculateCosts assigns. Until a cost calculation has run, those four are null and
     * are saved as null.
     */
    String farmerId, gender, has_spouse, pipe, pipeLengthText,
            staticHeadPosition, staticHeadText, suctionPosition,
            suctionHeadText, a185, a186, operatingHoursFirst,
            operatingHoursSecond, operatingHoursThird, operatingHoursFourth;

    /**
     * The three crop tables and their labels are hidden by several onItemSelected branches; the
     * "No" branch of the a250 spinner is the only one shown here that leaves their visibility
     * unchanged.
     */
    TableLayout cropTableA, cropTableB, cropTableC;
    TextView cropTableALabel, cropTableBLabel, cropTableCLabel;

    /**
     * Back leaves the form without saving: it opens the List activity and finishes this one, so
     * any answers entered here are discarded.
     */
    @Override
    public void onBackPressed() {

        new AlertDialog.Builder(this);
        Intent i = new Intent(getApplicationContext(), List.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // GPS availability is checked once, at creation; turning GPS off later is not detected
        // here.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);

        // Check if enabled and if not ask the user to open the GPS settings
        if (!enabled) {
            // The alert is not modal for the code below, so setup continues and the location
            // object is created whether or not the user goes to the settings screen.
            showGPSDisabledAlertToUser();
        }
        mLocation = new SimpleLocation(this);
        db = new SQLiteHandler(getApplicationContext());

        // in order to ignore any noise in the location, you can enable a blur
        // factor which is the radius (in meters) to reduce the precision of
        // location updates so that you will only get notified if the location
        // changed for at least this distance
        mLocation.setBlurRadius(5000);


        // farmer details passed in from the previous screen
        Intent myintent = getIntent();
        // farmerId keys both the saved record and the flow-rate defaults lookup in calculateCosts.
        farmerId = myintent.getStringExtra("id");
        String fullname = myintent.getStringExtra("name");
        String phone = myintent.getStringExtra("phone");
        String district = myintent.getStringExtra("district");
        String subcounty = myintent.getStringExtra("subcounty");
        String parish = myintent.getStringExtra("parish");
        String village = myintent.getStringExtra("village");
        String spousename = myintent.getStringExtra("sname");
        String sphone = myintent.getStringExtra("sphone");
        String ref = myintent.getStringExtra("ref");
        String uid = myintent.getStringExtra("uid");
        gender = myintent.getStringExtra("gender");
        // The same "pipe" extra is read twice: pipe feeds the delivery-pipe label as given, while
        // pipeLengthText is parsed as a number by calculateCosts, so the extra must be either a
        // plain number or a range of the form "x - y".
        pipe = myintent.getStringExtra("pipe");
        has_spouse = myintent.getStringExtra("has_spouse");
        pipeLengthText = myintent.getStringExtra("pipe");
        // The a151/a155 positions and a152/a156 heights are consumed by geta152Value and
        // geta156Value; each position must be non-null because startsWith is called on it, and
        // each height must be empty, numeric or an "x - y" range.
        staticHeadPosition = myintent.getStringExtra("a151");
        staticHeadText = myintent.getStringExtra("a152");
        suctionPosition = myintent.getStringExtra("a155");
        suctionHeadText = myintent.getStringExtra("a156");
        a185 = myintent.getStringExtra("a185");
        // calculateCosts parses a186 directly with Double.parseDouble as an area in acres, so it
        // must be a plain number; a range or empty text throws when costs are calculated.
        a186 = myintent.getStringExtra("a186");

        // The layout must be set before the findViewById calls below, otherwise every lookup
        // returns null and the first use of a view throws.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.farm_visit_form_irrigation_costing);
        TextView name = (TextView) findViewById(R.id.editTextName);
        TextView txtphone = (TextView) findViewById(R.id.phone);
        TextView txtsubcounty = (TextView) findViewById(R.id.subcounty);
        TextView txtparish = (TextView) findViewById(R.id.parish);
        TextView txtvillage = (TextView) findViewById(R.id.status);
        TextView txtspouse = (TextView) findViewById(R.id.spousename);
        TextView txtgender = (TextView) findViewById(R.id.xgender);
        TextView txthas_spouse = (TextView) findViewById(R.id.xhaspouse);
        TextView txtsphone = (TextView) findViewById(R.id.spousephone);
        TextView txtref = (TextView) findViewById(R.id.ref);
        otherSourceInput = (EditText) findViewById(R.id.a268);
        pumpCostInput = (EditText) findViewById(R.id.a2x);
        distributionCostInput = (EditText) findViewById(R.id.a4x);
        pipelineCostInput = (EditText) findViewById(R.id.a6x);
        tankCostInput = (EditText) findViewById(R.id.a8x);
        tankBaseCostInput = (EditText) findViewById(R.id.a8xx);
        soilMonitoringCostInput = (EditText) findViewById(R.id.a8xxx);

        totalCostInput = (EditText) findViewById(R.id.a10x);

        lowEstimateInput = (EditText) findViewById(R.id.a11x);

        highEstimateInput = (EditText) findViewById(R.id.a12x);

        governmentLowInput = (EditText) findViewById(R.id.a13x);

        governmentHighInput = (EditText) findViewById(R.id.a14x);

        farmerLowInput = (EditText) findViewById(R.id.a15x);

        farmerHighInput = (EditText) findViewById(R.id.a16x);

        cropAreaInput = (EditText) findViewById(R.id.a291);

        cropQuantityInput = (EditText) findViewById(R.id.a292);

        cropYieldInput = (EditText) findViewById(R.id.a293);

        cropWaterInput = (EditText) findViewById(R.id.a295);

        cropWaterDepthInput = (EditText) findViewById(R.id.a296);

        cropWaterRateInput = (EditText) findViewById(R.id.a297);

        cropSeasonTwoInput = (EditText) findViewById(R.id.a299);

        cropSeasonTwoDepthInput = (EditText) findViewById(R.id.a300);

        cropSeasonTwoRateInput = (EditText) findViewById(R.id.a301);

        otherSourceCheck = (CheckBox) findViewById(R.id.a267);

        pumpInstalledCheck = (CheckBox) findViewById(R.id.a242);

        pipeLaidCheck = (CheckBox) findViewById(R.id.a252);

        gravityFeedCheck = (CheckBox) findViewById(R.id.a284);

        pressureCheck = (CheckBox) findViewById(R.id.a285);

        filterCheck = (CheckBox) findViewById(R.id.a286);

        valveCheck = (CheckBox) findViewById(R.id.a287);

        fertigationCheck = (CheckBox) findViewById(R.id.a288);

        sourceTypeSpinner = (Spinner) findViewById(R.id.a33);

        sourceDepthSpinner = (Spinner) findViewById(R.id.a35);

        pumpOwnershipSpinner = (Spinner) findViewById(R.id.a236);

        pumpOwnershipDetailSpinner = (Spinner) findViewById(R.id.a237);

        pumpAgeSpinner = (Spinner) findViewById(R.id.a238);

        pumpConditionSpinner = (Spinner) findViewById(R.id.a239);

        pumpServiceSpinner = (Spinner) findViewById(R.id.a240);

        pumpServiceDetailSpinner = (Spinner) findViewById(R.id.a241);

        pumpTypeSpinner = (Spinner) findViewById(R.id.a243);

        pumpPowerSpinner = (Spinner) findViewById(R.id.a244);

        distributionMethodSpinner = (Spinner) findViewById(R.id.a245);

        tankSpinner = (Spinner) findViewById(R.id.a246);

        equipmentConfirmSpinner = (Spinner) findViewById(R.id.a249);

        additionalEquipmentSpinner = (Spinner) findViewById(R.id.a250);

        pumpingSystemSpinner = (Spinner) findViewById(R.id.a251);

        pumpHasTankSpinner = (Spinner) findViewById(R.id.a253);

        storageTankSpinner = (Spinner) findViewById(R.id.a270);

        storageTankDetailSpinner = (Spinner) findViewById(R.id.a271);

        irrigationSystemSpinner = (Spinner) findViewById(R.id.a402);

        irrigationOptionSpinner = (Spinner) findViewById(R.id.a289);

        cropTypeSpinner = (Spinner) findViewById(R.id.a290);

        cropSeasonSpinner = (Spinner) findViewById(R.id.a294);

        cropSeasonTwoSpinner = (Spinner) findViewById(R.id.a298);

        soilTypeSpinner = (Spinner) findViewById(R.id.a302);

        slopeSpinner = (Spinner) findViewById(R.id.a303);

        drainageSpinner = (Spinner) findViewById(R.id.a304);

        fieldShapeSpinner = (Spinner) findViewById(R.id.a305);

        waterSourceSpinner = (Spinner) findViewById(R.id.a306);

        irrigationFrequencySpinner = (Spinner) findViewById(R.id.a307);
        distributionPipeSpinner = (Spinner) findViewById(R.id.a323);

        soilMonitoringSpinner = (Spinner) findViewById(R.id.a598);
        tankBaseSpinner = (Spinner) findViewById(R.id.a599);

        summaryText = (TextView) findViewById(R.id.hd);

        sourceTypeLabel = (TextView) findViewById(R.id.a33x);

        sourceDepthLabel = (TextView) findViewById(R.id.a35x);

        tankBaseTypeLabel = (TextView) findViewById(R.id.a8xxa);

        distributionPipeLabel = (TextView) findViewById(R.id.a323x);

        pumpOwnershipLabel = (TextView) findViewById(R.id.a236x);

        pumpOwnershipDetailLabel = (TextView) findViewById(R.id.a237x);

        pumpAgeLabel = (TextView) findViewById(R.id.a238x);

        pumpConditionLabel = (TextView) findViewById(R.id.a239x);

        pumpServiceLabel = (TextView) findViewById(R.id.a240x);

        pumpTypeLabel = (TextView) findViewById(R.id.a243xx);

        pumpPowerLabel = (TextView) findViewById(R.id.a244xx);

        distributionMethodLabel = (TextView) findViewById(R.id.a245xx);

        tankSizeLabel = (TextView) findViewById(R.id.a246xx);

        pumpingSystemLabel = (TextView) findViewById(R.id.a251xx);

        otherSourceLabel = (TextView) findViewById(R.id.a267xx);

        otherSourceInputLabel = (TextView) findViewById(R.id.a268xx);

        storageTankLabel = (TextView) findViewById(R.id.a270xx);

        storageTankDetailLabel = (TextView) findViewById(R.id.a271xx);

        irrigationOptionsLabel = (TextView) findViewById(R.id.a284x);

        irrigationSystemLabel = (TextView) findViewById(R.id.a402x);

        irrigationOptionLabel = (TextView) findViewById(R.id.a289x);

        cropQuantityLabel = (TextView) findViewById(R.id.a292x);

        cropYieldLabel = (TextView) findViewById(R.id.a293x);

        cropWaterDepthLabel = (TextView) findViewById(R.id.a296x);

        cropWaterRateLabel = (TextView) findViewById(R.id.a297x);

        cropSeasonTwoDepthLabel = (TextView) findViewById(R.id.a300x);

        cropSeasonTwoRateLabel = (TextView) findViewById(R.id.a301x);

        tankBaseLabelView = (TextView) findViewById(R.id.a599x);

        pumpLabel = (TextView) findViewById(R.id.a1x);

        distributionLabel = (TextView) findViewById(R.id.a3x);

        pipeLabel = (TextView) findViewById(R.id.a5x);

        tankLabel = (TextView) findViewById(R.id.a7x);

        soilMonitoringLabel = (TextView) findViewById(R.id.a9x);

        cropTableALabel = (TextView) findViewById(R.id.a2900xx);

        cropTableBLabel = (TextView) findViewById(R.id.a2901xx);
        cropTableCLabel = (TextView) findViewById(R.id.a2902xx);

        cropTableA = (TableLayout) findViewById(R.id.a2900x);

        cropTableB = (TableLayout) findViewById(R.id.a2901x);
        cropTableC = (TableLayout) findViewById(R.id.a2902x);

        // The distribution pipe question starts hidden and every a245 branch in onItemSelected
        // hides it again, so it never appears, yet its current selection is still read and saved.
        distributionPipeSpinner.setVisibility(View.GONE);
        distributionPipeLabel.setVisibility(View.GONE);

        buttonApproxCosts = (Button) findViewById(R.id.buttonApproxCosts);
        // Shows the raw pipe extra, so a range value such as "100 - 200" appears as given, while
        // the costing uses only the number after the dash.
        pipeLabel.setText("Delivery Pipe: " + pipe + " meters");

        buttonApproxCosts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Costing needs a pump type, distribution method and tank size, and a pump power
                // unless the pump is a submersible one, because getPumpPowerSource treats every
                // submersible pump as solar.
                String pumpType = pumpTypeSpinner.getSelectedItem().toString()
                        .trim();
                String pumpPower = pumpPowerSpinner.getSelectedItem()
                        .toString().trim();
                String distributionMethod = distributionMethodSpinner
                        .getSelectedItem().toString().trim();
                String tankSize = tankSpinner.getSelectedItem().toString()
                        .trim();
                // A choice still on its placeholder starts with "---Sel", so any of these
                // unanswered shows the toast and skips the calculation; for example a surface pump
                // with power left at "---Select Option---" is rejected, while a submersible pump
                // with the same power passes.
                if (pumpType.startsWith("---Sel") || distributionMethod.startsWith("---Sel") || tankSize.startsWith("---Sel")
                        || (pumpPower.startsWith("---Sel") && !pumpType.startsWith("Submersible pump"))) {
                    Toast.makeText(getApplicationContext(),
                            "Please fill all the required fields to calculate the approximate costs.", Toast.LENGTH_LONG).show();

                } else {
                    calculateCosts();
                }
            }
        });
        // Each registration routes that spinner's selections into onItemSelected below; removing
        // one here disables all the show/hide logic tied to its id.
        pumpOwnershipSpinner.setOnItemSelectedListener(this);
        pumpTypeSpinner.setOnItemSelectedListener(this);

        pumpPowerSpinner.setOnItemSelectedListener(this);

        tankSpinner.setOnItemSelectedListener(this);

        distributionMethodSpinner.setOnItemSelectedListener(this);

        equipmentConfirmSpinner.setOnItemSelectedListener(this);

        additionalEquipmentSpinner.setOnItemSelectedListener(this);

        pumpHasTankSpinner.setOnItemSelectedListener(this);

        pumpingSystemSpinner.setOnItemSelectedListener(this);

        storageTankSpinner.setOnItemSelectedListener(this);

        irrigationSystemSpinner.setOnItemSelectedListener(this);

        cropTypeSpinner.setOnItemSelectedListener(this);

        cropSeasonSpinner.setOnItemSelectedListener(this);

        cropSeasonTwoSpinner.setOnItemSelectedListener(this);

        HashMap user = db.getUserDetails();

        // GET USER DEFAULT DETAILS
        String userDistrict = (String) user.get("district");

        btnCropsIrrigationSystem = (Button) findViewById(R.id.btnCropsIrrigationSystem);

        // The header labels simply prefix the intent extras, so a missing extra shows as the text
        // "null".
        name.setText("Farmer Name: " + fullname);
        txtphone.setText("Farmer Phone: " + phone);
        txtsubcounty.setText("Subcounty: " + subcounty);
        txtparish.setText("Parish: " + parish);
        txtvillage.setText("Village: " + village);
        txtspouse.setText("Spouse Name: " + spousename);
        txtsphone.setText("Spouse Phone: " + sphone);
        txtref.setText("Farmer Unique ID : " + ref);
        txthas_spouse.setText("Married :" + has_spouse);
        txtgender.setText("Gender : " + gender);

        session = new SessionManager(getApplicationContext());
        /*
         * save button: inserts all data into the table after the user
         * confirms with the yes button
         */

        btnCropsIrrigationSystem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The negative button has no listener, so "no" only closes the dialog and nothing
                // is saved.
                new AlertDialog.Builder(Form5IrrigationSystem.this)
                        .setTitle("Save Crops and Irrigation System")
                        .setMessage(
                                "Are you sure you want to save this Crops and Irrigation System data form? You will be able to alter the data afterwards.")
                        .setPositiveButton(android.R.string.yes,
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Every spinner is read through
                                        // getSelectedItem().toString().trim(), including hidden
                                        // ones, so a hidden question is saved with whatever it
                                        // last showed, often its placeholder.
                                        String farmerIrrigationSystemStatus = irrigationSystemSpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String irrigationInstallationOptions = irrigationOptionSpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String irrigationType = cropTypeSpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String irrigationSeason = cropSeasonSpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String irrigationSeasonTwo = cropSeasonTwoSpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String privateSoilType = soilTypeSpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String privateSlope = slopeSpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String privateDrainage = drainageSpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String privateFieldShape = fieldShapeSpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String privateWaterSource = waterSourceSpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String cropWaterFrequency = irrigationFrequencySpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String privatePumpOwnership = pumpOwnershipSpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String privatePumpOwnershipAlternate = pumpOwnershipDetailSpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String privateDistributionMethod = distributionMethodSpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String privateTankSize = tankSpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String acreStatus = equipmentConfirmSpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String additionalEquipment = additionalEquipmentSpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String irrigationWaterSource = pumpingSystemSpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String pumpHasTank = pumpHasTankSpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String waterStorageTanks = storageTankSpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String waterStorageTankType = storageTankDetailSpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String farmerPumpMaintenance = pumpServiceSpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String pumpMaintenanceFrequency = pumpServiceDetailSpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String submersiblePumpType = pumpTypeSpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String surfacePumpFuel = pumpPowerSpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String howOldPump = pumpAgeSpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String pumpConditionStatement = pumpConditionSpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String silPVCStatus = distributionPipeSpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String soilSensorz = soilMonitoringSpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String whatBase = tankBaseSpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String sourceType = sourceTypeSpinner
                                                .getSelectedItem().toString()
                                                .trim();
                                        String sourceDepth = sourceDepthSpinner
                                                .getSelectedItem().toString()
                                                .trim();

                                        String a200 = "";

                                        // These four come from calculateCosts, which sets them to
                                        // "3.0", "3.0", "3.0" and "9.0"; without a prior
                                        // calculation they are null here.
                                        String a1in = operatingHoursFirst;
                                        String a1out = operatingHoursSecond;

                                        String a2in = operatingHoursThird;
                                        String a2out = operatingHoursFourth;

                                        String a180x = String
                                                .valueOf(pumpInstalledCheck
                                                        .isChecked());

                                        String a180 = String
                                                .valueOf(pipeLaidCheck
                                                        .isChecked());

                                        String a180xb = String
                                                .valueOf(otherSourceCheck
                                                        .isChecked());

                                        String a180xbiz = String
                                                .valueOf(gravityFeedCheck
                                                        .isChecked());

                                        String a180xbizas = String
                                                .valueOf(pressureCheck
                                                        .isChecked());

                                        String a180xbizasmp = String
                                                .valueOf(filterCheck.isChecked());

                                        String a180xbizasmpn = String
                                                .valueOf(valveCheck.isChecked());

                                        String a180xbizasmpnin = String
                                                .valueOf(fertigationCheck
                                                        .isChecked());

                                        String a180xx = otherSourceInput
                                                .getText().toString().trim();

                                        // The cost texts carry the " million" suffix and one
                                        // decimal written by calculateCosts, so a7 cost of 10.5898
                                        // is stored as "10.6 million".
                                        String a2x = pumpCostInput.getText()
                                                .toString().trim();

                                        String a4x = distributionCostInput
                                                .getText().toString().trim();
                                        String a6x = pipelineCostInput
                                                .getText().toString().trim();
                                        String a8x = tankCostInput.getText()
                                                .toString().trim();
                                        String a10x = totalCostInput.getText()
                                                .toString().trim();
                                        String a11x = lowEstimateInput
                                                .getText().toString().trim();
                                        String a12x = highEstimateInput
                                                .getText().toString().trim();
                                        String a13x = governmentLowInput
                                                .getText().toString().trim();
                                        String a14x = governmentHighInput
                                                .getText().toString().trim();
                                        String a15x = farmerLowInput.getText()
                                                .toString().trim();
                                        String a16x = farmerHighInput.getText()
                                                .toString().trim();

                                        // The whole costing summary built by calculateCosts is
                                        // stored as one text value.
                                        String hd = summaryText.getText()
                                                .toString().trim();

                                        String a291 = cropAreaInput.getText()
                                                .toString().trim();

                                        String a292 = cropQuantityInput
                                                .getText().toString().trim();

                                        String a293 = cropYieldInput.getText()
                                                .toString().trim();

                                        String a295 = cropWaterInput.getText()
                                                .toString().trim();

                                        String a296 = cropWaterDepthInput
                                                .getText().toString().trim();

                                        String a297 = cropWaterRateInput
                                                .getText().toString().trim();

                                        String a299 = cropSeasonTwoInput
                                                .getText().toString().trim();

                                        String a300 = cropSeasonTwoDepthInput
                                                .getText().toString().trim();

                                        String a301 = cropSeasonTwoRateInput
                                                .getText().toString().trim();

                                        // Latitude and longitude are turned into text with a
                                        // trailing space; they come from whatever fix the location
                                        // object holds at the moment of confirmation.
                                        String a901 = mLocation.getLatitude() + " ";

                                        String a902 = mLocation.getLongitude() + " ";
                                        String a906 = " ";
                                        String a907 = " ";

                                        // Every argument is a String, so the compiler cannot catch
                                        // two swapped arguments; the order here must match the
                                        // parameter order of addCropsIrrigationFV exactly, or
                                        // values land in the wrong columns.
                                        db.addCropsIrrigationFV(
                                                farmerId,
                                                sourceType,
                                                sourceDepth,
                                                privatePumpOwnership,
                                                privatePumpOwnershipAlternate,
                                                howOldPump,
                                                pumpConditionStatement,
                                                farmerPumpMaintenance,
                                                pumpMaintenanceFrequency,
                                                a180x,
                                                submersiblePumpType,
                                                surfacePumpFuel,
                                                privateDistributionMethod,
                                                privateTankSize,
                                                a200,
                                                hd,
                                                acreStatus,
                                                additionalEquipment,
                                                irrigationWaterSource,
                                                a180,
                                                pumpHasTank,
                                                a901,
                                                a902,
                                                a906,
                                                a907,
                                                a180xb,
                                                a180xx,
                                                waterStorageTanks,
                                                waterStorageTankType,
                                                a2x,
                                                a4x,
                                                a6x,
                                                a8x,
                                                a10x,
                                                a11x,
                                                a12x,
                                                a13x,
                                                a14x,
                                                a15x,
                                                a16x,
                                                farmerIrrigationSystemStatus,
                                                a180xbiz,
                                                a180xbizas,
                                                a180xbizasmp,
                                                a180xbizasmpn,
                                                a180xbizasmpnin,
                                                irrigationInstallationOptions,
                                                irrigationType,
                                                a291,
                                                a292,
                                                a293,
                                                irrigationSeason,
                                                a295,
                                                a296,
                                                a297,
                                                irrigationSeasonTwo,
                                                a299,
                                                a300,
                                                a301,
                                                privateSoilType,
                                                privateSlope,
                                                privateDrainage,
                                                privateFieldShape,
                                                privateWaterSource,
                                                cropWaterFrequency,
                                                silPVCStatus,
                                                a1in, a1out, a2in, a2out, soilSensorz, whatBase);
                                        /*
                                         * shows toast with successfully create notice
                                         */

                                        Toast.makeText(
                                                getApplicationContext(),
                                                "Saved Crops and Irrigation System application Successfully!",
                                                Toast.LENGTH_LONG).show();

                                        // After saving, control moves to Main and this activity
                                        // finishes, so back from Main does not return to the
                                        // filled form.
                                        Intent thanks = new Intent(
                                                Form5IrrigationSystem.this,
                                                Main.class);

                                        startActivity(thanks);
                                        finish();
                                    }

                                })
                        .setNegativeButton(android.R.string.no, null).setIcon(
                        android.R.drawable.ic_dialog_alert).show();
            }
        });
    }

    /**
     * Derives the total head and the irrigated area, prices each equipment group through the
     * calculate helpers, writes the results into the cost fields, and splits the low and high
     * estimates into government and farmer shares by pump power source. It also sets the four
     * operating-hours strings used on save. It throws if pipeLengthText or a186 is not numeric,
     * because both are parsed without checks.
     */
    public void calculateCosts() {
        String pipeLength = pipeLengthText;
        String str = pipeLength;
        // A range such as "100 - 200" splits into two parts and the upper bound 200 is used; a
        // single number like "150" stays one part and is parsed whole.
        String[] arrOfStr = str.split(" - ");

        double pipeLengthDouble;

        // a value like "x - y" uses the part after the dash
        if (arrOfStr.length > 1) {
            pipeLengthDouble = Double.valueOf(arrOfStr[1]);
        } else {
            pipeLengthDouble = Double.valueOf(str);
        }
        Double staticHeadDouble = geta152Value();
        Double suctionHeadDouble = geta156Value();
        // Friction loss is 2 m per 100 m of pipe: a length of 200 gives 200 / 100 * 2 = 4 m.
        Double pumpPipeFrictionLoss = (Double.parseDouble(String.valueOf(pipeLengthDouble)) / 100) * 2;
        Double distanceWaterSourceToField = Double.parseDouble(String
                .valueOf(pipeLengthDouble));

        Double totalOperatingHead = getOperatingHead();
        // Example: static head 10 m below, suction head 2 m marked Above (so -2), friction 4 m and
        // Drip operating head 15 m give 10 - 2 + 4 + 15 = 27 m.
        Double totalHead = staticHeadDouble + suctionHeadDouble
                + pumpPipeFrictionLoss + totalOperatingHead;
        /*
         * string contains irrigation area in acres, convert to
         * hectares, Aha
         */

        String a186 = this.a186;
        Double irrAreaAcre = Double.parseDouble(a186);
        // One hectare is taken as 2.5 acres here, so 1 acre becomes 0.4 ha, which is also the
        // smallest area the solar pump and raingun formulas cost.
        Double irrAreaHa = irrAreaAcre / 2.5;
        // Irrigation system factor
        Double IS = 1.0;
        // Water Supply Factor
        Double WSF = 1.0;
        // All three factors are 1.0, so they leave every helper's product unchanged; they are
        // passed only so each formula can be scaled from one place.
        Double AEF = 1.0;

        Double pumpCostDobule = calculatePumpCost(totalHead, irrAreaHa, IS,
                WSF, AEF);
        Double distributionCostDouble = calculateDistributionCost(irrAreaHa, IS,
                WSF, AEF);
        Double pipelineCostDouble = calculatePipelineCost(irrAreaHa, IS, WSF,
                AEF, distanceWaterSourceToField);
        Double tankCostDouble = calculateTankCost(IS, WSF, AEF);
        Double tankBaseMoneyMatsDouble = calculateTankBaseStand();
        Double soilMonitoringDouble = calculateSoilMonitoringTools();
        // Worked example for 0.4 ha, head 27 m, pipe 200 m, Solar, Drip, 10,000L tank on a Tank
        // Stand, soil monitoring Yes: 10.5898 + 10.5 + 0.59908 + 3.5 + 5.9 + 0.2 = 31.28888
        // million.
        Double totalCostDouble = pumpCostDobule + distributionCostDouble
                + pipelineCostDouble + tankCostDouble + tankBaseMoneyMatsDouble
                + soilMonitoringDouble;
        // The pattern prints one decimal and needs no integer digit, so 31.28888 prints as "31.3"
        // and 0.59908 as ".6".
        DecimalFormat twoDForm = new DecimalFormat("##.0");
        HashMap<String, String> fdefaults = db
                .getFlowRateDefaultValues(farmerId);
        HashMap user = db.getUserDetails();
        String distMethod = distributionMethodSpinner.getSelectedItem()
                .toString().trim();
        String a188 = fdefaults.get("a188");
        String a191 = fdefaults.get("a191");
        if (a188 != null) {
            if (a188.startsWith("---Select")) {

            }
        }

        // These four values are fixed and do not depend on any input; they exist only so the save
        // step has operating hours to store.
        operatingHoursFirst = String.valueOf(3.0);
        operatingHoursSecond = String.valueOf(3.0);
        operatingHoursThird = String.valueOf(3.0);
        operatingHoursFourth = String.valueOf(9.0);

        summaryText.setVisibility(View.VISIBLE);
        // The summary is built from the values just computed, plus the user's district and the
        // chosen distribution method, and becomes visible only once a calculation has run.
        summaryText.setText(" Irrigation Area in acres: " + irrAreaAcre
                + "  \n Area in hectacres(Aha): " + irrAreaHa
                + "  \n Length to Water Source: " + pipeLengthDouble
                + "m" + "  \n Static Head (Hs): " + staticHeadDouble + "m"
                + " \n Sunction Head (Hp):  " + suctionHeadDouble + "m"
                + " \n Supply pipe friction head (Hf):  " + pumpPipeFrictionLoss
                + "m" + " \n Operating head (Hk):  " + totalOperatingHead+ "m" + " \n Total Head (Hd) : "
                + totalHead + "m" + " \n \nDistrict : " + (String) user.get("district")+" \n On Farm Distribution : " + distMethod+ "\n");

        pumpCostInput.setText(twoDForm.format(pumpCostDobule) + " million");
        distributionCostInput.setText(twoDForm.format(distributionCostDouble)
                + " million");
        pipelineCostInput.setText(twoDForm.format(pipelineCostDouble) + " million");
        tankCostInput.setText(twoDForm.format(tankCostDouble) + " million");
        tankBaseCostInput.setText(twoDForm.format(tankBaseMoneyMatsDouble) + " million");
        tankBaseTypeLabel.setText(tankBaseSpinner.getSelectedItem()
                .toString().trim());
        soilMonitoringCostInput.setText(twoDForm.format(soilMonitoringDouble)
                + " million");
        totalCostInput.setText(twoDForm.format(totalCostDouble) + " million");
        String source = getPumpPowerSource();
        // The low estimate is 85% and the high estimate 120% of the total: a total of 31.28888
        // gives 26.5955 and 37.5467 million.
        Double FCLe = totalCostDouble * .85;
        Double FCHe = totalCostDouble * 1.2;
        lowEstimateInput.setText(twoDForm.format(FCLe) + " million " );
        highEstimateInput.setText(twoDForm.format(FCHe) + " million ");

        /* Solar pump: grant of 75%, at most 18 million */
        if (source.startsWith("Solar")) {
            // By default the grant is 75% of each estimate; for a Tank Stand of a known size, the
            // switch below recomputes it from the total minus the stand cost.
            Double GrantC = FCLe * .75;
            Double GrantCH = FCHe * .75;
            String tanktype = tankBaseSpinner.getSelectedItem().toString()
                    .trim();
            String pumpsize = tankSpinner.getSelectedItem().toString()
                    .trim();
            // With a Tank Stand the stand price is removed before the 75% grant and a flat 2.0 is
            // added: for a total of 31.28888 and a 10,000L tank, (31.28888 - 5.9) * 0.85 * 0.75 +
            // 2 = 18.1854. A Tank Base or any other choice keeps the plain 75%.
            switch (tanktype) {
                case "Tank Base":
                    break;
                case "Tank Stand":
                    switch (pumpsize) {
                        case "5,000L":
                            GrantC = ((totalCostDouble - 5.0) * .85) * .75
                                    + 2.0;
                            GrantCH = ((totalCostDouble - 5.0) * 1.2) * .75
                                    + 2.0;
                            break;
                        case "10,000L":
                            GrantC = ((totalCostDouble - 5.9) * .85) * .75
                                    + 2.0;
                            GrantCH = ((totalCostDouble - 5.9) * 1.2) * .75
                                    + 2.0;
                            break;
                        case "20,000L":
                            GrantC = ((totalCostDouble - 7.8) * .85) * .75
                                    + 2.0;
                            GrantCH = ((totalCostDouble - 7.8) * 1.2) * .75
                                    + 2.0;
                            break;

                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }

            // Continuing the example, 18.1854 exceeds 18, so the government share shows 18.0 and
            // the farmer share 26.5955 - 18 = 8.5955, printed "8.6". Note that the farmer share is
            // taken from the full low estimate, not from the reduced base used for the grant.
            if (GrantC > 18.0) {
                Double balLow = (FCLe - 18.0);
                governmentLowInput.setText(twoDForm.format(18.0)
                        + " million");
                farmerLowInput.setText(twoDForm.format(balLow) + " million");
            } else {
                Double balLow = (FCLe - GrantC);
                governmentLowInput.setText(twoDForm.format(GrantC)
                        + " million");
                farmerLowInput.setText(twoDForm.format(balLow) + " million");
            }

            // For the high side of the same example the grant is (31.28888 - 5.9) * 1.2 * 0.75 + 2
            // = 24.85, capped to 18.0, leaving 37.5467 - 18 = 19.5 for the farmer.
            if (GrantCH > 18.0) {
                Double balHigh = (FCHe - 18.0);
                governmentHighInput.setText(twoDForm.format(18.0)
                        + " million");
                farmerHighInput.setText(twoDForm.format(balHigh) + " million");
            } else {
                Double balHigh = (FCHe - GrantCH);
                governmentHighInput.setText(twoDForm.format(GrantCH)
                        + " million");
                farmerHighInput
                        .setText(twoDForm.format(balHigh) + " million");
            }

        }
        /* Petrol or diesel pump: grant of 25%, at most 5 million */
        if (source.startsWith("Petrol") || source.startsWith("Diesel")) {
            // Example: a total of 8 gives estimates 6.8 and 9.6; 25% of them, 1.7 and 2.4, are
            // under the cap, so the farmer pays 5.1 and 7.2. A total of 30 gives 25.5, whose 25%
            // is 6.375, so the government shows 5.0 and the farmer 20.5. A source that is neither
            // Solar, Petrol nor Diesel leaves the four share fields unchanged.
            Double GrantC = FCLe * .25;
            Double GrantCH = FCHe * .25;
            if (GrantC > 5.0) {
                Double balLow = (FCLe - 5.0);
                governmentLowInput.setText(twoDForm.format(5.0) + " million");
                farmerLowInput.setText(twoDForm.format(balLow) + " million");
            } else {
                Double balLow = (FCLe - GrantC);
                governmentLowInput.setText(twoDForm.format(GrantC)
                        + " million");
                farmerLowInput.setText(twoDForm.format(balLow) + " million");
            }

            if (GrantCH > 5.0) {
                Double balHigh = (FCHe - 5.0);
                governmentHighInput.setText(twoDForm.format(5.0) + " million");
                farmerHighInput.setText(twoDForm.format(balHigh) + " million");
            } else {
                Double balHigh = (FCHe - GrantCH);
                governmentHighInput.setText(twoDForm.format(GrantCH)
                        + " million");
                farmerHighInput
                        .setText(twoDForm.format(balHigh) + " million");
            }

        }

    }

    /**
     * A submersible pump is always costed as solar, whatever pumpPowerSpinner shows; any other
     * pump type uses the pump power selection as the source, which may still be the placeholder.
     */
    private String getPumpPowerSource() {
        String source;
        String s = pumpTypeSpinner.getSelectedItem().toString().trim();
        if (s.startsWith("Submersible pump")) {
            source = "Solar";
        } else {
            source = pumpPowerSpinner.getSelectedItem().toString().trim();
        }
        return source;
    }

    /**
     * Returns the stand price when type is Tank Stand and the base price when it is Tank Base,
     * looked up by tank size: for example Tank Base with 20,000L gives 2.6. Only one of the two
     * can be non-zero, and any other type or size gives 0.0.
     */
    public Double calculateTankBaseStand() {
        Double WSF;
        Double tankStandCost = 0.0;
        Double tankBaseCost = 0.0;
        String type = tankBaseSpinner.getSelectedItem().toString().trim();
        String size = tankSpinner.getSelectedItem().toString().trim();
        switch (type) {
            case "Tank Stand":
                switch (size) {
                    case "5,000L":
                        tankStandCost = 5.0;
                        break;
                    case "10,000L":
                        tankStandCost = 5.9;
                        break;
                    case "20,000L":
                        tankStandCost = 7.8;
                        break;
                }
                break;
            case "Tank Base":
                switch (size) {
                    case "5,000L":
                        tankBaseCost = 1.0;
                        break;
                    case "10,000L":
                        tankBaseCost = 1.6;
                        break;
                    case "20,000L":
                        tankBaseCost = 2.6;
                        break;
                }
                break;
            case "---Select Option---":
            case "None":

                break;
        }

        WSF = tankBaseCost + tankStandCost;
        return WSF;
    }

    /**
     * Adds 0.2 million for soil monitoring tools when the answer is "Yes"; "No", the placeholder
     * or any other entry gives 0.0.
     */
    public Double calculateSoilMonitoringTools() {
        Double GPF = 0.0;
        Double ISF = 0.0;
        String method = soilMonitoringSpinner.getSelectedItem().toString()
                .trim();
        switch (method) {
            case "No":

                break;

            case "Yes":
                ISF = 0.2;
                break;
        }
        GPF = ISF;
        return GPF;
    }

    /**
     * Prices the pump from the pump power spinner, not from getPumpPowerSource, so a submersible
     * pump with power left on its placeholder reaches the default branch, which uses the solar
     * formula. Area is in hectares and head in metres; the last three parameters are multipliers,
     * all 1.0 from calculateCosts.
     */
    public Double calculatePumpCost(Double pumpingHead, Double pumpingArea,
                                    Double irrigationSystemFactor, Double pumpCapacity,
                                    Double castFactor) {

        Double costOfWaterPump;

        /*
         * Solar pump: (11.25 x area + 0.2325 x head - 0.1877) million
         * Petrol and diesel pumps: (0.9375 x area + 1.5) x 1.18 million
         */
        String pumpPower = pumpPowerSpinner.getSelectedItem().toString()
                .trim();

        switch (pumpPower) {

            case "Solar":
                /* smallest area costed is 0.4 ha */
                if (pumpingArea < 0.4) {
                    pumpingArea = 0.4;
                }

                costOfWaterPump = (((11.25 * pumpingArea) + (0.2325 * pumpingHead)) - 0.1877) * irrigationSystemFactor * pumpCapacity * castFactor;

                break;

            // Fuel pumps ignore the head and depend only on area: 0.4 ha gives (0.9375 * 0.4 +
            // 1.5) * 1.18 = 2.2125 million.
            case "Diesel":
            case "Petrol":
                costOfWaterPump = (0.9375 * pumpingArea + 1.5)
                        * irrigationSystemFactor * pumpCapacity
                        * castFactor * 1.18;
                break;

            default:
                costOfWaterPump = (((11.25 * pumpingArea) + (0.2325 * pumpingHead)) - 0.1877) * irrigationSystemFactor * pumpCapacity * castFactor;
                break;

        }

        return costOfWaterPump;
    }

    /**
     * Tank prices by size: 5,000L costs 1.75, 10,000L costs 3.5 and 20,000L twice 3.5, so 7.0
     * million; an unknown size or the placeholder gives 0.0.
     */
    public Double calculateTankCost(Double irrigationSystemFactor,
                                    Double pumpCapacity, Double castFactor) {
        Double unitTankPrice = 3.5;
        Double costOfTank = 0.0;
        String tankSize = tankSpinner.getSelectedItem().toString().trim();

        switch (tankSize) {

            case "5,000L":
                costOfTank = ((1.75) * irrigationSystemFactor)
                        * pumpCapacity * castFactor;
                break;

            case "20,000L":
                costOfTank = (2 * unitTankPrice) * irrigationSystemFactor
                        * pumpCapacity * castFactor;
                break;

            case "10,000L":
                costOfTank = (1 * unitTankPrice) * irrigationSystemFactor
                        * pumpCapacity * castFactor;
                break;

        }

        return costOfTank;
    }

    /**
     * Multiplies a per-hectare price by the area, with method-specific adjustments, so for 0.4 ha:
     * Drip 26.25 * 0.4 = 10.5, Hosepipe 2.2 * 0.4 * 2 = 1.76, Sprinkler 12 * 0.4 * 0.5 = 2.4,
     * Raingun 0.88. An unmatched method, such as the placeholder, costs 0.0.
     */
    public Double calculateDistributionCost(Double irrigationArea,
                                            Double irrigationSystemFactor, Double pumpCapacity,
                                            Double castFactor) {

        Double costOfDistributionMethod = 0.0;

        /*
         * cost per hectare of each on-farm distribution method, in millions;
         * does not include water tank costs
         */
        String method = distributionMethodSpinner.getSelectedItem()
                .toString().trim();

        Double rainGunCapPrice = 2.2;
        Double sprinklerCapPrice = 12.0;
        Double hosePipeCapPrice = 2.2;
        Double dripIrrigationPrice = 26.25;

        switch (method) {
            case "Drip":
                costOfDistributionMethod = (dripIrrigationPrice
                        * irrigationArea)
                        * irrigationSystemFactor
                        * pumpCapacity
                        * castFactor;
                break;

            // The doubling makes the effective hosepipe price 4.4 per hectare, while the sprinkler
            // branch below halves 12.0 to 6.0 per hectare.
            case "Hosepipe":
                costOfDistributionMethod = (hosePipeCapPrice
                        * irrigationArea)
                        * irrigationSystemFactor
                        * pumpCapacity
                        * castFactor * 2;
                break;

            case "Sprinkler":
                costOfDistributionMethod = (sprinklerCapPrice
                        * irrigationArea)
                        * irrigationSystemFactor
                        * pumpCapacity
                        * castFactor * 0.5;
                break;

            case "Raingun":

                /* smallest area costed is 0.4 ha */
                if (irrigationArea < 0.4) {
                    // Raising small areas to 0.4 ha means a raingun never costs less than 2.2 *
                    // 0.4 = 0.88 million.
                    irrigationArea = 0.4;
                }

                costOfDistributionMethod = (rainGunCapPrice * irrigationArea)
                        * irrigationSystemFactor * pumpCapacity * castFactor;
                break;

        }

        return costOfDistributionMethod;
    }

    /**
     * Sums a per-hectare cost for field pipes and a per-metre cost for the supply pipe: 0.4 ha and
     * 200 m give 0.6477 * 0.4 + 200 * 0.0017 = 0.25908 + 0.34 = 0.59908 million.
     */
    public Double calculatePipelineCost(Double irrigationArea,
                                        Double irrigationSystemFactor, Double pumpCapacity,
                                        Double castFactor, Double distributionPipeLength) {

        Double pipeLength = distributionPipeLength;

        // cost per hectare of field pipes plus cost per metre of supply pipe
        Double perpendicularPipeCostFactor = 0.6477;
        Double distributionPipeCostFactor = (0.0017);

        Double costOfPipelineNeeded = (perpendicularPipeCostFactor * irrigationArea + pipeLength
                * distributionPipeCostFactor)
                * irrigationSystemFactor
                * pumpCapacity
                * castFactor;

        return costOfPipelineNeeded;
    }

    /**
     * Parses the static head from staticHeadText, taking the upper bound of an "x - y" range, and
     * returns it negated when staticHeadPosition starts with "Above"; so "Above" with "0 - 5"
     * gives -5.0 and any other position with "3" gives 3.0. Empty text gives 0.0.
     */
    public Double geta152Value() {
        double staticHead = 0;

        // an empty height is costed as zero instead of being parsed
        if (!staticHeadText.isEmpty()) {
            String arra152[] = staticHeadText.split(" - ");
            if (arra152.length > 1) {
                staticHead = Double.valueOf(arra152[1]);
            } else {
                staticHead = Double.valueOf(staticHeadText);
            }
        }
        Double a152value = 0.0;
        if (staticHeadPosition.startsWith("Above")
                && staticHeadText.isEmpty() == false) {
            a152value = Double.parseDouble(String.valueOf(staticHead)) * -1;
        } else if (staticHeadText.isEmpty() == false) {
            a152value = Double.parseDouble(String.valueOf(staticHead));
        }
        return a152value;
    }

    /**
     * Same parsing and sign rule as geta152Value, applied to suctionHeadText and suctionPosition;
     * a suction head marked Above therefore lowers the total head computed in calculateCosts.
     */
    public Double geta156Value() {
        double suctionHead = 0;

        // an empty height is costed as zero instead of being parsed
        if (!suctionHeadText.isEmpty()) {
            String arra156[] = suctionHeadText.split(" - ");
            if (arra156.length > 1) {
                suctionHead = Double.valueOf(arra156[1]);
            } else {
                suctionHead = Double.valueOf(suctionHeadText);
            }
        }
        Double a156value = 0.0;
        if (suctionPosition.startsWith("Above")
                && suctionHeadText.isEmpty() == false) {
            a156value = Double.parseDouble(String.valueOf(suctionHead)) * -1;
        } else if (suctionHeadText.isEmpty() == false) {
            a156value = Double.parseDouble(String.valueOf(suctionHead));
        }
        return a156value;
    }

    public Double geta147Value() {
        String arra147[] = pipeLengthText.split(" - ");
        return Double.valueOf(arra147[1]);
    }

    /**
     * Operating head in metres per distribution method: Drip 15, Hosepipe 2, Sprinkler 15, Raingun
     * 30; an unmatched method adds 0 to the total head.
     */
    public Double getOperatingHead() {
        Double Hk = 0.0;
        String method = distributionMethodSpinner.getSelectedItem().toString()
                .trim();
        switch (method) {
            case "Drip":
                Hk = 15.0;
                break;
            case "Hosepipe":
                Hk = 2.0;
                break;
            case "Sprinkler":
                Hk = 15.0;
                break;
            case "Raingun":
                Hk = 30.0;
                break;

        }
        return Hk;
    }

    /**
     * The dialog cannot be dismissed by back or outside touch and has only a positive button,
     * which opens the system location settings; the dialog closes afterwards and this activity
     * keeps running.
     */
    private void showGPSDisabledAlertToUser() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder
                .setMessage(
                        "GPS is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Go to Settings To Enable GPS",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callGPSSettingIntent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }
                        });

        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * Reacts to the registered spinners by view id. Several form a chain: the a250 answer "No"
     * reveals the pumping-system question, its "Yes" reveals the irrigation-system question, and
     * that in turn reveals the irrigation options. Likewise pump type rebuilds the pump power
     * list, and pump power rebuilds the distribution method list. Each branch only changes
     * visibility, labels or adapters; nothing is saved or costed here.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        // pump acquisition question
        if (parent.getId() == R.id.a236) {
            String pumpAcquisition = parent.getSelectedItem().toString();
            switch (pumpAcquisition) {
                case "Yes":
                    pumpOwnershipDetailSpinner.setVisibility(View.GONE);
                    pumpOwnershipDetailLabel.setVisibility(View.GONE);
                    pumpServiceDetailSpinner.setVisibility(View.GONE);
                    break;
                case "No":
                    pumpOwnershipDetailSpinner.setVisibility(View.GONE);
                    pumpOwnershipDetailLabel.setVisibility(View.GONE);
                    pumpServiceDetailSpinner.setVisibility(View.GONE);
                    break;
                default:
                    pumpOwnershipDetailSpinner.setVisibility(View.GONE);
                    pumpOwnershipDetailLabel.setVisibility(View.GONE);
                    pumpServiceDetailSpinner.setVisibility(View.GONE);
                    break;
            }

            // irrigation system question toggles the irrigation options
        } else if (parent.getId() == R.id.a402) {
            String irrigationOptions = parent.getSelectedItem().toString();
            switch (irrigationOptions) {
                case "Yes":
                    irrigationOptionsLabel.setVisibility(View.VISIBLE);
                    gravityFeedCheck.setVisibility(View.VISIBLE);
                    pressureCheck.setVisibility(View.VISIBLE);
                    filterCheck.setVisibility(View.VISIBLE);
                    valveCheck.setVisibility(View.VISIBLE);
                    fertigationCheck.setVisibility(View.VISIBLE);
                    irrigationOptionSpinner.setVisibility(View.VISIBLE);
                    irrigationOptionLabel.setVisibility(View.VISIBLE);
                    break;
                case "No":
                    irrigationOptionsLabel.setVisibility(View.GONE);
                    gravityFeedCheck.setVisibility(View.GONE);
                    pressureCheck.setVisibility(View.GONE);
                    filterCheck.setVisibility(View.GONE);
                    valveCheck.setVisibility(View.GONE);
                    fertigationCheck.setVisibility(View.GONE);
                    irrigationOptionSpinner.setVisibility(View.GONE);
                    irrigationOptionLabel.setVisibility(View.GONE);
                    break;
                default:
                    irrigationOptionsLabel.setVisibility(View.GONE);
                    gravityFeedCheck.setVisibility(View.GONE);
                    pressureCheck.setVisibility(View.GONE);
                    filterCheck.setVisibility(View.GONE);
                    valveCheck.setVisibility(View.GONE);
                    fertigationCheck.setVisibility(View.GONE);
                    irrigationOptionSpinner.setVisibility(View.GONE);
                    irrigationOptionLabel.setVisibility(View.GONE);
                    break;
            }
        } else if (parent.getId() == R.id.a243) {
            String pumpFuelTypeData = parent.getSelectedItem().toString();
            switch (pumpFuelTypeData) {
                case "Submersible pump":
                    createSpinnerDropDownSubmersible();
                    pumpLabel.setText("Pump: "
                            + parent.getSelectedItem().toString().trim()
                            + " (Solar)");
                    pumpPowerSpinner.setVisibility(View.VISIBLE);
                    pumpPowerLabel.setVisibility(View.VISIBLE);
                    break;
                case "Surface pump":
                    createSpinnerDropDownSubmersibleLong();
                    pumpLabel.setText("Pump: "
                            + parent.getSelectedItem().toString().trim());
                    pumpPowerSpinner.setVisibility(View.VISIBLE);
                    pumpPowerLabel.setVisibility(View.VISIBLE);
                    break;
                default:
                    createSpinnerDropDownSubmersibleLong();
                    pumpPowerSpinner.setVisibility(View.VISIBLE);
                    pumpPowerLabel.setVisibility(View.VISIBLE);
                    break;
            }
        } else if (parent.getId() == R.id.a244) {
            pumpLabel.setText("Pump: "
                    + pumpTypeSpinner.getSelectedItem().toString().trim() + "("
                    + pumpPowerSpinner.getSelectedItem().toString().trim() + ")");
            String pumpPowerData = parent.getSelectedItem().toString();
            if (pumpPowerData.startsWith("Solar")) {
                createSpinnerDropDownSimple();
                tankSizeLabel.setVisibility(View.VISIBLE);
                tankSpinner.setVisibility(View.VISIBLE);
                tankBaseLabelView.setVisibility(View.VISIBLE);
                tankBaseSpinner.setVisibility(View.VISIBLE);
            } else if (pumpPowerData.startsWith("Petrol")) {
                createSpinnerDropDownLong();
            } else {
                createSpinnerDropDownLong();
            }
        } else if (parent.getId() == R.id.a245) {
            distributionLabel.setText("On-farm Distribution Method : "
                    + parent.getSelectedItem().toString().trim());
            String distributionMethodData = parent.getSelectedItem().toString();
            if (pumpPowerSpinner.getSelectedItem().toString().trim()
                    .startsWith("Petrol")
                    && distributionMethodData.startsWith("Sprinkler")) {
                distributionPipeSpinner.setVisibility(View.GONE);
                distributionPipeLabel.setVisibility(View.GONE);
                distributionLabel.setText("On-farm Distribution Method : "
                        + parent.getSelectedItem().toString().trim() + "\n ");

            } else {
                distributionPipeSpinner.setVisibility(View.GONE);
                distributionPipeLabel.setVisibility(View.GONE);
            }

        } else if (parent.getId() == R.id.a246) {
            tankLabel.setText("Tank : "
                    + parent.getSelectedItem().toString().trim());
        } else if (parent.getId() == R.id.a249) {
            String matchEquipmentData = parent.getSelectedItem().toString();
            switch (matchEquipmentData) {
                case "Yes":

                    break;
                case "No":
                    Toast.makeText(
                            getApplicationContext(),
                            "You can go back and change the equipment selections and even the area to be irrigated.",
                            Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        } else if (parent.getId() == R.id.a250) {// equipment confirm yes/no
            // response
            String equipmentConfirmData = parent.getSelectedItem().toString();
            switch (equipmentConfirmData) {
                case "Yes":
                    pumpingSystemSpinner.setVisibility(View.GONE);
                    pumpingSystemLabel.setVisibility(View.GONE);
                    irrigationSystemSpinner.setVisibility(View.GONE);
                    irrigationSystemLabel.setVisibility(View.GONE);
                    irrigationOptionSpinner.setVisibility(View.GONE);
                    irrigationOptionLabel.setVisibility(View.GONE);
                    pumpOwnershipSpinner.setVisibility(View.GONE);
                    pumpOwnershipLabel.setVisibility(View.GONE);
                    pumpOwnershipDetailSpinner.setVisibility(View.GONE);
                    pumpOwnershipDetailLabel.setVisibility(View.GONE);
                    pumpAgeSpinner.setVisibility(View.GONE);
                    pumpAgeLabel.setVisibility(View.GONE);
                    pumpConditionSpinner.setVisibility(View.GONE);
                    pumpConditionLabel.setVisibility(View.GONE);
                    pumpServiceSpinner.setVisibility(View.GONE);
                    pumpServiceLabel.setVisibility(View.GONE);
                    cropTableA.setVisibility(View.GONE);
                    cropTableALabel.setVisibility(View.GONE);
                    cropTableB.setVisibility(View.GONE);
                    cropTableBLabel.setVisibility(View.GONE);
                    cropTableC.setVisibility(View.GONE);
                    cropTableCLabel.setVisibility(View.GONE);
                    break;
                case "No":
                    pumpingSystemSpinner.setVisibility(View.VISIBLE);
                    pumpingSystemLabel.setVisibility(View.VISIBLE);
                    irrigationSystemSpinner.setVisibility(View.GONE);
                    irrigationSystemLabel.setVisibility(View.GONE);
                    irrigationOptionSpinner.setVisibility(View.GONE);
                    irrigationOptionLabel.setVisibility(View.GONE);
                    pumpOwnershipSpinner.setVisibility(View.GONE);
                    pumpOwnershipLabel.setVisibility(View.GONE);
                    pumpOwnershipDetailSpinner.setVisibility(View.GONE);
                    pumpOwnershipDetailLabel.setVisibility(View.GONE);
                    pumpAgeSpinner.setVisibility(View.GONE);
                    pumpAgeLabel.setVisibility(View.GONE);
                    pumpConditionSpinner.setVisibility(View.GONE);
                    pumpConditionLabel.setVisibility(View.GONE);
                    pumpServiceSpinner.setVisibility(View.GONE);
                    pumpServiceLabel.setVisibility(View.GONE);
                    break;
                default:
                    pumpingSystemSpinner.setVisibility(View.GONE);
                    pumpingSystemLabel.setVisibility(View.GONE);
                    irrigationSystemSpinner.setVisibility(View.GONE);
                    irrigationSystemLabel.setVisibility(View.GONE);
                    irrigationOptionSpinner.setVisibility(View.GONE);
                    irrigationOptionLabel.setVisibility(View.GONE);
                    pumpOwnershipSpinner.setVisibility(View.GONE);
                    pumpOwnershipLabel.setVisibility(View.GONE);
                    pumpOwnershipDetailSpinner.setVisibility(View.GONE);
                    pumpOwnershipDetailLabel.setVisibility(View.GONE);
                    pumpAgeSpinner.setVisibility(View.GONE);
                    pumpAgeLabel.setVisibility(View.GONE);
                    pumpConditionSpinner.setVisibility(View.GONE);
                    pumpConditionLabel.setVisibility(View.GONE);
                    pumpServiceSpinner.setVisibility(View.GONE);
                    pumpServiceLabel.setVisibility(View.GONE);
                    cropTableA.setVisibility(View.GONE);
                    cropTableALabel.setVisibility(View.GONE);
                    cropTableB.setVisibility(View.GONE);
                    cropTableBLabel.setVisibility(View.GONE);
                    cropTableC.setVisibility(View.GONE);
                    cropTableCLabel.setVisibility(View.GONE);
                    break;
            }
        } else if (parent.getId() == R.id.a253) {// item selected question that
            // requires yes/no response
            String additionalPumps = parent.getSelectedItem().toString();
            switch (additionalPumps) {
                case "Yes":
                    otherSourceCheck.setVisibility(View.VISIBLE);
                    otherSourceLabel.setVisibility(View.VISIBLE);
                    otherSourceInput.setVisibility(View.GONE);
                    otherSourceInputLabel.setVisibility(View.GONE);
                    break;
                case "No":
                    otherSourceCheck.setVisibility(View.GONE);
                    otherSourceLabel.setVisibility(View.GONE);
                    otherSourceInput.setVisibility(View.VISIBLE);
                    otherSourceInputLabel.setVisibility(View.VISIBLE);
                    break;
                default:
                    otherSourceCheck.setVisibility(View.GONE);
                    otherSourceLabel.setVisibility(View.GONE);
                    otherSourceInput.setVisibility(View.GONE);
                    otherSourceInputLabel.setVisibility(View.GONE);
                    break;
            }
        } else if (parent.getId() == R.id.a251) {// pumping system question
            // with a yes/no response
            String fillingSource = parent.getSelectedItem().toString();
            switch (fillingSource) {
                case "Yes":
                    sourceTypeSpinner.setVisibility(View.VISIBLE);
                    sourceTypeLabel.setVisibility(View.VISIBLE);
                    sourceDepthSpinner.setVisibility(View.VISIBLE);
                    sourceDepthLabel.setVisibility(View.VISIBLE);
                    storageTankSpinner.setVisibility(View.VISIBLE);
                    storageTankLabel.setVisibility(View.VISIBLE);
                    storageTankDetailSpinner.setVisibility(View.VISIBLE);
                    storageTankDetailLabel.setVisibility(View.VISIBLE);
                    irrigationSystemSpinner.setVisibility(View.VISIBLE);
                    irrigationSystemLabel.setVisibility(View.VISIBLE);
                    irrigationOptionSpinner.setVisibility(View.GONE);
                    irrigationOptionLabel.setVisibility(View.GONE);
                    pumpOwnershipSpinner.setVisibility(View.GONE);
                    pumpOwnershipLabel.setVisibility(View.GONE);
                    pumpOwnershipDetailSpinner.setVisibility(View.GONE);
                    pumpOwnershipDetailLabel.setVisibility(View.GONE);
                    pumpAgeSpinner.setVisibility(View.GONE);
                    pumpAgeLabel.setVisibility(View.GONE);
                    pumpConditionSpinner.setVisibility(View.GONE);
                    pumpConditionLabel.setVisibility(View.GONE);
                    pumpServiceSpinner.setVisibility(View.GONE);
                    pumpServiceLabel.setVisibility(View.GONE);
                    break;
                case "No":
                    sourceTypeSpinner.setVisibility(View.GONE);
                    sourceTypeLabel.setVisibility(View.GONE);
                    sourceDepthSpinner.setVisibility(View.GONE);
                    sourceDepthLabel.setVisibility(View.GONE);
                    storageTankSpinner.setVisibility(View.GONE);
                    storageTankLabel.setVisibility(View.GONE);
                    storageTankDetailSpinner.setVisibility(View.GONE);
                    storageTankDetailLabel.setVisibility(View.GONE);
                    irrigationSystemSpinner.setVisibility(View.GONE);
                    irrigationSystemLabel.setVisibility(View.GONE);
                    irrigationOptionSpinner.setVisibility(View.GONE);
                    irrigationOptionLabel.setVisibility(View.GONE);
                    pumpOwnershipSpinner.setVisibility(View.GONE);
                    pumpOwnershipLabel.setVisibility(View.GONE);
                    pumpOwnershipDetailSpinner.setVisibility(View.GONE);
                    pumpOwnershipDetailLabel.setVisibility(View.GONE);
                    pumpAgeSpinner.setVisibility(View.GONE);
                    pumpAgeLabel.setVisibility(View.GONE);
                    pumpConditionSpinner.setVisibility(View.GONE);
                    pumpConditionLabel.setVisibility(View.GONE);
                    pumpServiceSpinner.setVisibility(View.GONE);
                    pumpServiceLabel.setVisibility(View.GONE);
                    cropTableA.setVisibility(View.GONE);
                    cropTableALabel.setVisibility(View.GONE);
                    cropTableB.setVisibility(View.GONE);
                    cropTableBLabel.setVisibility(View.GONE);
                    cropTableC.setVisibility(View.GONE);
                    cropTableCLabel.setVisibility(View.GONE);
                    break;
                default:
                    sourceTypeSpinner.setVisibility(View.GONE);
                    sourceTypeLabel.setVisibility(View.GONE);
                    sourceDepthSpinner.setVisibility(View.GONE);
                    sourceDepthLabel.setVisibility(View.GONE);
                    storageTankSpinner.setVisibility(View.GONE);
                    storageTankLabel.setVisibility(View.GONE);
                    storageTankDetailSpinner.setVisibility(View.GONE);
                    storageTankDetailLabel.setVisibility(View.GONE);
                    irrigationSystemSpinner.setVisibility(View.GONE);
                    irrigationSystemLabel.setVisibility(View.GONE);
                    irrigationOptionSpinner.setVisibility(View.GONE);
                    irrigationOptionLabel.setVisibility(View.GONE);
                    pumpOwnershipSpinner.setVisibility(View.GONE);
                    pumpOwnershipLabel.setVisibility(View.GONE);
                    pumpOwnershipDetailSpinner.setVisibility(View.GONE);
                    pumpOwnershipDetailLabel.setVisibility(View.GONE);
                    pumpAgeSpinner.setVisibility(View.GONE);
                    pumpAgeLabel.setVisibility(View.GONE);
                    pumpConditionSpinner.setVisibility(View.GONE);
                    pumpConditionLabel.setVisibility(View.GONE);
                    pumpServiceSpinner.setVisibility(View.GONE);
                    pumpServiceLabel.setVisibility(View.GONE);
                    cropTableA.setVisibility(View.GONE);
                    cropTableALabel.setVisibility(View.GONE);
                    cropTableB.setVisibility(View.GONE);
                    cropTableBLabel.setVisibility(View.GONE);
                    cropTableC.setVisibility(View.GONE);
                    cropTableCLabel.setVisibility(View.GONE);
                    break;
            }
        } else if (parent.getId() == R.id.a270) { // water storage tank selected
            // question requiring a yes/no
            // response
            String storageTanks = parent.getSelectedItem().toString();
            switch (storageTanks) {
                case "Yes":
                    storageTankDetailSpinner.setVisibility(View.VISIBLE);
                    storageTankDetailLabel.setVisibility(View.VISIBLE);
                    break;
                case "No":
                    storageTankDetailSpinner.setVisibility(View.GONE);
                    storageTankDetailLabel.setVisibility(View.GONE);
                    break;
                default:
                    storageTankDetailSpinner.setVisibility(View.GONE);
                    storageTankDetailLabel.setVisibility(View.GONE);
                    break;
            }
        } else if (parent.getId() == R.id.a290) {
            String cropName = parent.getSelectedItem().toString();
            cropQuantityLabel.setText(cropName);
            cropYieldLabel.setText(cropName);
        } else if (parent.getId() == R.id.a294) {
            String cropIcicleName = parent.getSelectedItem().toString();
            cropWaterDepthLabel.setText(cropIcicleName);
            cropWaterRateLabel.setText(cropIcicleName);
        } else if (parent.getId() == R.id.a298) {
            String cropIcicleName = parent.getSelectedItem().toString();
            cropSeasonTwoDepthLabel.setText(cropIcicleName);
            cropSeasonTwoRateLabel.setText(cropIcicleName);
        }

    }

    /**
     * Nothing changes when a spinner loses its selection, so the visibility from the last
     * selection stays in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    protected void onResume() {
        // Location updates run only while the activity is in the foreground; the coordinates saved
        // are those held at the time of confirmation.
        super.onResume();

        // requesting location updates
        mLocation.beginUpdates();
    }

    @Override
    protected void onPause() {
        // stop receiving location updates
        mLocation.endUpdates();

        super.onPause();
    }

    /*
     * simple methods for spinners setting entries according to the pump
     * selected : called from onItemSelected
     */

    private void createSpinnerDropDownSimple() {
        // Distribution choices for a solar pump: the placeholder, Hosepipe, Sprinkler and Drip,
        // without Raingun. Called from the a244 branch, it replaces the adapter of the
        // distribution spinner, so the previous method must be chosen again.
        Spinner s = (Spinner) findViewById(R.id.a245);
        java.util.List<String> list = new ArrayList<String>();
        list.add("---Select Option---");
        list.add("Hosepipe");
        list.add("Sprinkler");
        list.add("Drip");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(dataAdapter);
    }

    private void createSpinnerDropDownLong() {
        // Same list as the solar variant plus Raingun, used for any non-solar pump power; both
        // variants keep the placeholder first so the costing button's "---Sel" check still catches
        // an unanswered method.
        Spinner s = (Spinner) findViewById(R.id.a245);
        java.util.List<String> list = new ArrayList<String>();
        list.add("---Select Option---");
        list.add("Hosepipe");
        list.add("Sprinkler");
        list.add("Drip");
        list.add("Raingun");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(dataAdapter);
    }

    private void createSpinnerDropDownSubmersible() {
        // Pump power list for a submersible pump: only the placeholder and Solar, which matches
        // getPumpPowerSource treating every submersible pump as solar.
        Spinner s = (Spinner) findViewById(R.id.a244);
        java.util.List<String> list = new ArrayList<String>();
        list.add("---Select Option---");
        list.add("Solar");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(dataAdapter);
    }

    private void createSpinnerDropDownSubmersibleLong() {
        // Pump power list for a surface pump or any other type: the placeholder, Solar and Petrol.
        Spinner s = (Spinner) findViewById(R.id.a244);
        java.util.List<String> list = new ArrayList<String>();
        list.add("---Select Option---");
        list.add("Solar");
        list.add("Petrol");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(dataAdapter);
    }

    /* Date picker dialog that writes the chosen date into the a49 field */
    public static class DatePickerFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        /**
         * Opens a date picker on today's date; the bounds below allow from today up to 1000 days
         * ahead.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                    AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);
            // Adding 1000 days sets the maximum; subtracting the same 1000 days brings the
            // calendar back to today, which becomes the minimum.
            c.add(Calendar.DAY_OF_MONTH, 1000);
            dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            c.add(Calendar.DAY_OF_MONTH, -1000);
            dialog.getDatePicker().setMinDate(c.getTimeInMillis());
            return dialog;
        }

        /**
         * Writes the chosen date into the a49 TextView of the hosting activity, formatted in the
         * medium US style with an abbreviated month name; month is zero-based as in Calendar.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            final TextView startDateElementTV = (TextView) getActivity()
                    .findViewById(R.id.a49);
            final Calendar c = Calendar.getInstance();

            // set(year, month, day, 0, 0, 0) does not touch milliseconds, so resetting to zero
            // first keeps the chosen date at exact midnight.
            c.setTimeInMillis(0);
            c.set(year, month, day, 0, 0, 0);
            final Date chosenDate = c.getTime();

            /*
             * chosen date converted to a more readable String
             */
            startDateElementTV.setText(DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(chosenDate));

        }
    }

}
