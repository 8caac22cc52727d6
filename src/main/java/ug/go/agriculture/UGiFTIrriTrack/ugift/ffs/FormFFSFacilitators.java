/*
 * Android screen that shows a farmer's details passed in by the launching Intent, lets the user
 * pick pump type, power source, distribution method and tank, and estimates the equipment costs
 * before saving the choices to the local SQLite store. The Approx Costs button checks the spinners
 * and then calls calculateCosts. That method derives total head from the passed static and suction
 * heads, the pipe length and the chosen distribution method, sums pump, distribution, pipeline and
 * tank costs, and writes them, a price range and a power-source share into the form fields. The
 * save button reads those fields back, with a blurred GPS fix from SimpleLocation, and stores them
 * through SQLiteHandler before opening Main. Location updates run only between onResume and
 * onPause.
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
import android.provider.Settings;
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
import java.util.HashMap;
import java.util.Locale;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.helper.SessionManager;

public class FormFFSFacilitators extends Activity implements AdapterView.OnItemSelectedListener {
	/**
	 * Started in onResume and stopped in onPause; the save handler reads its latest latitude and
	 * longitude.
	 */
	private SimpleLocation mLocation;
	/**
	 * Output fields filled by calculateCosts as "x.y million" text; the save handler stores
	 * whatever text they hold when the user confirms, calculated or not.
	 */
	EditText pumpCostField;
	EditText distributionCostField;
	EditText pipelineCostField;
	EditText tankCostField;
	EditText totalCostField;
	EditText lowerEstimateField;
	EditText upperEstimateField;
	EditText solarPowerShareField;
	EditText upperPowerShareField;
	EditText solarRemainderField;
	EditText upperRemainderField;
	/**
	 * Free-text inputs saved next to the three choice spinners below.
	 */
	EditText firstInputField;
	EditText secondInputField;
	EditText thirdInputField;
	/**
	 * Delivery pipe length in meters, parsed with Double.parseDouble in calculateCosts; it is read
	 * from the same "pipe" extra as pipe.
	 */
	String pipeLength;
	CheckBox equipmentCheckBox;
	Spinner firstChoiceSpinner;
	Spinner secondChoiceSpinner;
	Spinner thirdChoiceSpinner;
	Spinner pumpTypeSpinner;
	Spinner pumpPowerSpinner;
	Spinner distributionSpinner;
	Spinner tankSpinner;
	TextView pumpTypeLabel;
	TextView pumpPowerLabel;
	TextView distributionSpinnerLabel;
	TextView tankSpinnerLabel;
	TextView pumpLabel;
	TextView distributionMethodLabel;
	TextView pipeLengthLabel;
	TextView tankLabel;
	TextView spareLabel;
	/**
	 * Shows the head breakdown after a calculation; its text is saved as the analysis result.
	 */
	TextView hd;
	String pipe;
	String farmerId;
	/**
	 * Head values arrive as text; the matching Position strings decide their sign in geta152Value
	 * and geta156Value.
	 */
	String suctionHead;
	String suctionHeadPosition;
	String staticHead;
	String staticHeadPosition;
	/**
	 * Irrigated area in acres, parsed in calculateCosts and divided by 2.5 to give hectares.
	 */
	String irrigationAcres;
	String spareValue185;
	String has_spouse;
	String gender;
	private SQLiteHandler db;
	private static final String TAG = FormFFSFacilitators.class.getSimpleName();

	Button btnCropsIrrigationSystem;
	Button buttonApproxCosts;
	Button btn2;
	// Session Manager Class
	private SessionManager session;

	public void onCreate(Bundle savedInstanceState) {
		// The GPS check runs before super.onCreate and setContentView, so the settings prompt is
		// shown before the form layout is set.
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		boolean gps_enabled = false;
		gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if(!gps_enabled){
			showGPSDisabledAlertToUser();
		}
		mLocation = new SimpleLocation(this);
		db = new SQLiteHandler(getApplicationContext());

		// The blur radius makes SimpleLocation report coordinates shifted randomly within this
		// many meters, so saved positions are approximate.
		mLocation.setBlurRadius(5000);

		Intent in = getIntent();
		// Get values passed from the previous screen
		farmerId = in.getStringExtra("id");
		String farmername = in.getStringExtra("name");
		String farmerphone = in.getStringExtra("phone");
		// The district and uid extras are read but their values are not kept.
		in.getStringExtra("district");
		String farmersubcounty = in.getStringExtra("subcounty");
		String farmerparish = in.getStringExtra("parish");
		String farmervillage = in.getStringExtra("village");
		String farmersname = in.getStringExtra("sname");
		String farmersphone = in.getStringExtra("sphone");
		String farmerUID = in.getStringExtra("ref");
		in.getStringExtra("uid");
		gender = in.getStringExtra("gender");
		pipe = in.getStringExtra("pipe");
		has_spouse = in.getStringExtra("has_spouse");
		// pipe feeds the delivery pipe label and pipeLength feeds the head and pipeline
		// calculations; both hold the same extra.
		pipeLength = in.getStringExtra("pipe");
		// The a151/a155 extras carry position text, and a152/a156 carry the numeric heads that
		// calculateCosts parses.
		staticHeadPosition = in.getStringExtra("a151");
		staticHead = in.getStringExtra("a152");
		suctionHeadPosition = in.getStringExtra("a155");
		suctionHead = in.getStringExtra("a156");
		spareValue185 = in.getStringExtra("a185");
		irrigationAcres = in.getStringExtra("a186");

		// The layout must be set before any findViewById call below, or the lookups return null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.farm_visit_form_croppingirrigation_update);

		TextView farmername1 = (TextView) findViewById(R.id.editTextName);
		TextView farmerphone1 = (TextView) findViewById(R.id.phone);
		TextView farmersubcounty1 = (TextView) findViewById(R.id.subcounty);
		TextView farmerparish1 = (TextView) findViewById(R.id.parish);
		TextView farmervillage1 = (TextView) findViewById(R.id.status);
		TextView farmersname1 = (TextView) findViewById(R.id.spousename);
		TextView xgender = (TextView) findViewById(R.id.xgender);
		TextView xhaspouse = (TextView) findViewById(R.id.xhaspouse);
		TextView farmersphone1 = (TextView) findViewById(R.id.spousephone);
		TextView farmerUID1 = (TextView) findViewById(R.id.ref);
		
		pumpCostField = (EditText) findViewById(R.id.a2x);
		distributionCostField = (EditText) findViewById(R.id.a4x);
		pipelineCostField = (EditText) findViewById(R.id.a6x);
		tankCostField = (EditText) findViewById(R.id.a8x);
		totalCostField = (EditText) findViewById(R.id.a10x);
		lowerEstimateField = (EditText) findViewById(R.id.a11x);
		upperEstimateField = (EditText) findViewById(R.id.a12x);
		solarPowerShareField = (EditText) findViewById(R.id.a13x);
		upperPowerShareField = (EditText) findViewById(R.id.a14x);
		solarRemainderField = (EditText) findViewById(R.id.a15x);
		upperRemainderField = (EditText) findViewById(R.id.a16x);

		firstInputField = (EditText) findViewById(R.id.a191);
		secondInputField = (EditText) findViewById(R.id.a192);
		thirdInputField = (EditText) findViewById(R.id.a193);
		equipmentCheckBox = (CheckBox) findViewById(R.id.a242);
		firstChoiceSpinner = (Spinner) findViewById(R.id.a188);
		secondChoiceSpinner = (Spinner) findViewById(R.id.a189);
		thirdChoiceSpinner = (Spinner) findViewById(R.id.a190);
		pumpTypeSpinner = (Spinner) findViewById(R.id.a243);
		pumpPowerSpinner = (Spinner) findViewById(R.id.a244);
		distributionSpinner = (Spinner) findViewById(R.id.a245);
		tankSpinner = (Spinner) findViewById(R.id.a246);
		hd = (TextView) findViewById(R.id.hd);
		pumpTypeLabel = (TextView) findViewById(R.id.a243xx);
		pumpPowerLabel = (TextView) findViewById(R.id.a244xx);
		distributionSpinnerLabel = (TextView) findViewById(R.id.a245xx);
		tankSpinnerLabel = (TextView) findViewById(R.id.a246xx);
		pumpLabel = (TextView) findViewById(R.id.a1x);
		distributionMethodLabel = (TextView) findViewById(R.id.a3x);
		pipeLengthLabel = (TextView) findViewById(R.id.a5x);
		tankLabel = (TextView) findViewById(R.id.a7x);
		spareLabel = (TextView) findViewById(R.id.a9x);
		buttonApproxCosts = (Button) findViewById(R.id.buttonApproxCosts);

		// Shown as soon as the form opens, before any cost calculation.
		pipeLengthLabel.setText("Delivery Pipe: " + pipe + " meters");

		buttonApproxCosts.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String pumpTypeItem = pumpTypeSpinner.getSelectedItem().toString().trim();
				String pumpPowerItem = pumpPowerSpinner.getSelectedItem().toString().trim();
				String distributionItem = distributionSpinner.getSelectedItem().toString().trim();
				String tankItem = tankSpinner.getSelectedItem().toString().trim();

				// Placeholder entries begin with "---Sel". Power is only required for a surface
				// pump, because getPumpPowerSource treats a submersible pump as solar and ignores
				// the power spinner.
				if (pumpTypeItem.startsWith("---Sel") || distributionItem.startsWith("---Sel")
						|| tankItem.startsWith("---Sel")
						|| (pumpTypeItem.startsWith("Surface pump") && pumpPowerItem.startsWith("---Sel"))) {
					Toast.makeText(getApplicationContext(),
							"Please fill all the required fields to calculate the approximate costs.",
							Toast.LENGTH_LONG).show();
				} else {
					calculateCosts();
				}

			}
		});

		// Each selection calls onItemSelected, which updates the summary labels and shows or hides
		// the power spinner.
		pumpTypeSpinner.setOnItemSelectedListener(this);
		pumpPowerSpinner.setOnItemSelectedListener(this);
		tankSpinner.setOnItemSelectedListener(this);
		distributionSpinner.setOnItemSelectedListener(this);

		// The district is read from the logged-in user's stored details but is not used on this
		// screen.
		HashMap<String, String> user = db.getUserDetails();
		String user_district = user.get("district");

		btnCropsIrrigationSystem = (Button) findViewById(R.id.btnCropsIrrigationSystem);

		farmername1.setText("Farmer Name: " + farmername);
		farmerphone1.setText("Farmer Phone: " + farmerphone);
		farmersubcounty1.setText("Subcounty: " + farmersubcounty);
		farmerparish1.setText("Parish: " + farmerparish);
		farmervillage1.setText("Village: " + farmervillage);
		farmersname1.setText("Wife Name: " + farmersname);
		farmersphone1.setText("Wife Phone: " + farmersphone);
		farmerUID1.setText("Farmer Unique ID : " + farmerUID);
		xhaspouse.setText("Married :" + has_spouse);
		xgender.setText("Gender : " + gender);

		// Session class instance
		session = new SessionManager(getApplicationContext());
		// Save the form button
		btnCropsIrrigationSystem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Nothing is saved until the user confirms; the negative button only closes the
				// dialog.
				new AlertDialog.Builder(FormFFSFacilitators.this).setTitle("Save Crops and Irrigation System")
						.setMessage(
								"Are you sure you want to save this Crops and Irrigation System data form? You will be able to alter the data afterwards.")
						.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								String selectedItem1 = firstChoiceSpinner.getSelectedItem().toString().trim();
								String selectedItem2 = secondChoiceSpinner.getSelectedItem().toString().trim();
								String selectedItem3 = thirdChoiceSpinner.getSelectedItem().toString().trim();
								String firstInputValue = firstInputField.getText().toString().trim();
								String secondInputValue = secondInputField.getText().toString().trim();
								String thirdInputValue = thirdInputField.getText().toString().trim();
								String distributionMethod = distributionSpinner.getSelectedItem().toString().trim();
								String tankTypeMethod = tankSpinner.getSelectedItem().toString().trim();
								String pumpSetType = pumpTypeSpinner.getSelectedItem().toString().trim();
								String pumpingPower = pumpPowerSpinner.getSelectedItem().toString().trim();
								// Stored as the text "true" or "false".
								String isFarmerBuyingEquipment = String.valueOf(equipmentCheckBox.isChecked());
								String farmerPumpCost = pumpCostField.getText().toString().trim();
								String farmerDistributionCost = distributionCostField.getText().toString().trim();
								String farmerPipelineCost = pipelineCostField.getText().toString().trim();
								String farmerTankCost = tankCostField.getText().toString().trim();
								String farmerTotalCost = totalCostField.getText().toString().trim();
								String lowerPriceEstimate = lowerEstimateField.getText().toString().trim();
								String upperPriceEstimate = upperEstimateField.getText().toString().trim();
								String solarPowerShare = solarPowerShareField.getText().toString().trim();
								String upperSolarPowerShare = upperPowerShareField.getText().toString().trim();
								String solarRemainderPrice = solarRemainderField.getText().toString().trim();
								String upperSolarRemainderPrice = upperRemainderField.getText().toString().trim();
								String resultsofAnalysis = hd.getText().toString().trim();
								// Uses the last fix SimpleLocation holds, already blurred, with a
								// trailing space appended to each number.
								String latitudeString = mLocation.getLatitude() + " ";
								String longitudeString = mLocation.getLongitude() + " ";

								// Arguments are positional, so their order must match
								// addCropsIrrigationFVUpdate's parameters; an empty string is
								// passed in seventh place.
								db.addCropsIrrigationFVUpdate(farmerId, isFarmerBuyingEquipment, pumpSetType,
										pumpingPower, distributionMethod, tankTypeMethod, "", resultsofAnalysis,
										latitudeString, longitudeString, farmerPumpCost, farmerDistributionCost,
										farmerPipelineCost, farmerTankCost, farmerTotalCost, lowerPriceEstimate,
										upperPriceEstimate, solarPowerShare, upperSolarPowerShare, solarRemainderPrice,
										upperSolarRemainderPrice, selectedItem1, selectedItem2, selectedItem3,
										firstInputValue, secondInputValue, thirdInputValue);
								Toast.makeText(getApplicationContext(),
										"Saved Crops and Irrigation System application Successfully!",
										Toast.LENGTH_LONG).show();

								// Main is opened and this activity finished, so Back from Main
								// does not return to the filled form.
								Intent myIntent3 = new Intent(FormFFSFacilitators.this, Main.class);
								startActivity(myIntent3);

								finish();
							}

						}).setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert)
						.show();

			}
		});

	}

	@Override
	public void onBackPressed() {
		// Back always opens the List screen and finishes this form; the builder is created but
		// never shown.
		AlertDialog.Builder a_builder = new AlertDialog.Builder(FormFFSFacilitators.this);
		Intent myIntent2 = new Intent(getApplicationContext(), List.class);
		startActivity(myIntent2);

		finish();
	}

	public void calculateCosts() {
		// Total head = static + suction + friction + operating head
		Double a152 = geta152Value();
		Double Hs = a152;
		Double a156 = geta156Value();
		Double Hp = a156;
		// Friction is taken as 2 m per 100 m of supply pipe, so a 200 m pipe gives Hf = 4.
		Double Hf = (Double.parseDouble(pipeLength) / 100) * 2;
		Double suppyPipeLength = Double.parseDouble(pipeLength);
		Double Hk = getOperatingHead();
		// Example: static 3 and suction 2 (both not "Above"), Hf 4, and Sprinkler Hk 15 give Hd =
		// 24 m.
		Double Hd = a152 + a156 + Hf + Hk;

		// Cost multipliers, all currently 1
		Double A = 1D;
		Double B = 1D;
		Double C = 1D;
		// Area to be irrigated, in acres
		Double A186 = Double.parseDouble(irrigationAcres);
		// Acres are turned into hectares by dividing by 2.5, so 2.5 acres gives Aha = 1.0.
		Double Aha = A186 / 2.5;

		Double pumpCost = calculatePumpCost(Hd, Aha, A, B, C);

		// Calculate distribution cost (drip, sprinkle, hose pipe)
		Double distributionMethod = calculateDistributionCost(Aha, A, B, C);
		// Calculate pipeline cost(delivery pipe)
		Double distributionPipeLine = calculatePipelineCost(Aha, A, B, C, suppyPipeLength);
		// Calculate tank cost
		Double tankType = calculateTankCost(A, B, C);
		// Calculate total costs for irrigation.
		Double totalCosts = pumpCost + distributionMethod + distributionPipeLine + tankType;

		// "##.0" keeps one decimal, so 33.13 shows as "33.1"; values under 1 show without a
		// leading zero, such as ".5".
		DecimalFormat formattedHd = new DecimalFormat("##.0");
		hd.setVisibility(View.VISIBLE);
		// The breakdown prints raw doubles, not the one-decimal format used for the cost fields.
		hd.setText(" Irrigation Area in acres: " + A186 + "  \n Irrigation Area in hectacres(Aha): " + Aha
				+ "  \n Length to Water Source: " + suppyPipeLength + "m" + "  \n Static Head (Hs): " + Hs
				+ "m \n Sunction Head (Hp):  " + Hp + "m \n Supply pipe friction head (Hf):  " + Hf
				+ "m \n Operating head (Hk):  " + Hk + "m \n Total Head (Hd) : " + Hd + "m");

		pumpCostField.setText(formattedHd.format(pumpCost) + " million");
		distributionCostField.setText(formattedHd.format(distributionMethod) + " million");
		pipelineCostField.setText(formattedHd.format(distributionPipeLine) + " million");
		tankCostField.setText(formattedHd.format(tankType) + " million");
		totalCostField.setText(formattedHd.format(totalCosts) + " million");

		// Returns "Solar" for a submersible pump, otherwise the power spinner's text.
		String powerType = getPumpPowerSource();

		// Lower and upper price estimates
		Double subsidizedLevel1 = totalCosts * 0.85;
		// The range runs from 85% to 120% of the total; a 33.13 total gives 28.2 and 39.8 once
		// formatted.
		Double subsidizedLevel2 = totalCosts * 1.20;

		lowerEstimateField.setText(formattedHd.format(subsidizedLevel1) + " million ");
		upperEstimateField.setText(formattedHd.format(subsidizedLevel2) + " million ");

		// The solar share is 75% of each estimate, capped by area; the remainder field gets the
		// estimate minus that share.
		if (powerType.startsWith("Solar")) {
			Double solarCompanyBuyPrice = subsidizedLevel1 * 0.75;
			Double upperSolarCompanyBuyPrice = subsidizedLevel2 * 0.75;

			// Cap on the share, scaled by area
			Double maxSolarEquipmentPrice = (A186 * 18 / 2.5);

			if (solarCompanyBuyPrice > maxSolarEquipmentPrice) {
				solarPowerShareField.setText(formattedHd.format(maxSolarEquipmentPrice) + " million");
				solarRemainderField
						.setText(formattedHd.format(subsidizedLevel1 - maxSolarEquipmentPrice) + " million");
			} else {
				solarPowerShareField.setText(formattedHd.format(solarCompanyBuyPrice) + " million");
				solarRemainderField
						.setText(formattedHd.format(subsidizedLevel1 - solarCompanyBuyPrice) + " million");
			}
			// The upper estimate is capped the same way: 0.75 × 39.756 = 29.8 exceeds 18, so the
			// share shows 18.0 and the remainder 21.8.
			if (upperSolarCompanyBuyPrice > maxSolarEquipmentPrice) {
				upperPowerShareField.setText(formattedHd.format(maxSolarEquipmentPrice) + " million");
				upperRemainderField
						.setText(formattedHd.format(subsidizedLevel2 - maxSolarEquipmentPrice) + " million");
			} else {
				upperPowerShareField.setText(formattedHd.format(upperSolarCompanyBuyPrice) + " million");
				upperRemainderField
						.setText(formattedHd.format(subsidizedLevel2 - upperSolarCompanyBuyPrice) + " million");
			}
		}

		// Petrol and Diesel use a 25% share capped at 5 per hectare, written into the same share
		// and remainder fields as solar. A power type matching neither branch leaves those fields
		// with their earlier text.
		if (powerType.startsWith("Petrol") || (powerType.startsWith("Diesel"))) {
			Double fuelCompanyBuyPrice = subsidizedLevel1 * 0.25;
			Double upperFuelCompanyBuyPrice = subsidizedLevel2 * 0.25;

			// Cap on the share, scaled by area
			Double maxFuelEquipmentPrice = (A186 * 5 / 2.5);

			// Example: a lower estimate of 10 gives a share of 2.5. With 2.5 acres the cap is 5,
			// so no cut is made and the remainder is 7.5.
			if (fuelCompanyBuyPrice > maxFuelEquipmentPrice) {
				solarPowerShareField.setText(formattedHd.format(maxFuelEquipmentPrice) + " million");
				solarRemainderField.setText(formattedHd.format(subsidizedLevel1 - maxFuelEquipmentPrice) + " million");
			} else {
				solarPowerShareField.setText(formattedHd.format(fuelCompanyBuyPrice) + " million");
				solarRemainderField.setText(formattedHd.format(subsidizedLevel1 - fuelCompanyBuyPrice) + " million");
			}
			if (upperFuelCompanyBuyPrice > maxFuelEquipmentPrice) {
				upperPowerShareField.setText(formattedHd.format(maxFuelEquipmentPrice) + " million");
				upperRemainderField.setText(formattedHd.format(subsidizedLevel2 - maxFuelEquipmentPrice) + " million");
			} else {
				upperPowerShareField.setText(formattedHd.format(upperFuelCompanyBuyPrice) + " million");
				upperRemainderField.setText(formattedHd.format(subsidizedLevel2 - upperFuelCompanyBuyPrice) + " million");
			}
		}

	}

	/**
	 * For a submersible pump the power spinner is hidden, so its value is ignored; for any other
	 * pump type its selected text is returned unchanged.
	 */
	private String getPumpPowerSource() {
		// If submersible, then it is solar!
		if (pumpTypeSpinner.getSelectedItem().toString().trim().startsWith("Submersible pump")) {
			return "Solar";
		} else {
			return pumpPowerSpinner.getSelectedItem().toString().trim();
		}
	}

	/**
	 * Petrol and Diesel use the same cost, which grows only with area (Aha 1 gives 1.5 + 0.9375 =
	 * 2.4375). Solar and any other text use the head-dependent formula: Hd 24 and Aha 1 give 5.58
	 * + 11.25 − 0.1877 = 16.6423.
	 */
	public Double calculatePumpCost(Double Hd, Double Aha, Double A, Double B, Double C) {
		String powerType = getPumpPowerSource();

		Double T1 = 0D;

		switch (powerType) {
		case "Petrol":
			T1 = ((1.5D + (0.9375D * Aha)) * A * B * C);
			break;
		case "Solar":
			T1 = (((0.2325D * Hd) + (11.25D * Aha) - 0.1877D) * A * B * C);
			break;
		case "Diesel":
			T1 = ((1.5D + (0.9375D * Aha)) * A * B * C);
			break;
		default:
			T1 = (((0.2325D * Hd) + (11.25D * Aha) - 0.1877D) * A * B * C);
			break;
		}

		return T1;

	}

	/**
	 * Only the three exact tank labels are priced; any other text, including the placeholder,
	 * leaves the cost at 0.
	 */
	public Double calculateTankCost(Double A, Double B, Double C) {

		String tankType1 = tankSpinner.getSelectedItem().toString().trim();
		Double T3 = 0D;

		switch (tankType1) {
		case "5,000L":
			T3 = 1.75D * A * B * C;
			break;
		case "10,000L":
			T3 = 3.50D * A * B * C;
			break;
		case "20,000L":
			T3 = 7.0D * A * B * C;
			break;

		}

		return T3;

	}

	/**
	 * The cost per hectare is 12 for Sprinkler, 2.2 for Hosepipe and 26.25 for Drip; any unmatched
	 * label gives 0.
	 */
	public Double calculateDistributionCost(Double Aha, Double A, Double B, Double C) {

		String distributionMethod = distributionSpinner.getSelectedItem().toString().trim();

		Double T2 = 0D;

		switch (distributionMethod) {
		case "Sprinkler":
			T2 = Aha * 12D * A * B * C;
			break;
		case "Hosepipe":
			T2 = Aha * 2.2D * A * B * C;
			break;
		case "Drip":
			T2 = Aha * 26.25D * A * B * C;
			break;

		}

		return T2;

	}

	/**
	 * Combines an area term and a length term: Aha 1 with 200 m of pipe gives 0.6477 + 0.34 =
	 * 0.9877.
	 */
	public Double calculatePipelineCost(Double Aha, Double A, Double B, Double C, Double suppyPipeLength) {

		Double T4 = (Aha * 0.6477D) + (suppyPipeLength * 0.0017D);
		T4 = T4 * A * B * C;

		return T4;
	}

	/**
	 * A position starting with "Above" negates the head, so "Above" with 3 gives −3 and lowers Hd.
	 * Text that is not numeric makes parseDouble throw NumberFormatException.
	 */
	public Double geta152Value() {
		Double a152;

		if (staticHeadPosition.startsWith("Above")) {
			a152 = Double.parseDouble(staticHead) * -1;
		} else {
			a152 = Double.parseDouble(staticHead);
		}

		return a152;
	}

	/**
	 * Follows the same sign rule as geta152Value, applied to the suction head.
	 */
	public Double geta156Value() {
		Double a156;

		if (suctionHeadPosition.startsWith("Above")) {
			a156 = Double.parseDouble(suctionHead) * -1;
		} else {
			a156 = Double.parseDouble(suctionHead);
		}

		return a156;
	}

	/**
	 * Sprinkler and Drip need 15 m of operating head and Hosepipe needs 2 m; any other label adds
	 * nothing to Hd.
	 */
	public Double getOperatingHead() {
		String distributionMethod = distributionSpinner.getSelectedItem().toString().trim();
		Double Hk = 0D;

		switch (distributionMethod) {
		case "Sprinkler":
			Hk = 15D;
			break;
		case "Hosepipe":
			Hk = 2D;
			break;
		case "Drip":
			Hk = 15D;
			break;

		}

		return Hk;
	}

	/**
	 * The date dialog is limited to a window around the current day and writes the chosen date
	 * into the host activity's a49 text view.
	 */
	public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			DatePickerDialog dpd = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month,
					day);

			// Allow dates from today up to 1000 days ahead
			c.add(Calendar.DATE, 1000);
			dpd.getDatePicker().setMaxDate(c.getTimeInMillis());
			c.add(Calendar.DATE, -1000);
			dpd.getDatePicker().setMinDate(c.getTimeInMillis());

			return dpd;
		}

		/**
		 * Looks up a49 in whichever activity hosts the fragment; the host's layout must contain
		 * that view.
		 */
		public void onDateSet(DatePicker view, int year, int month, int day) {

			TextView xyz = (TextView) getActivity().findViewById(R.id.a49);
			Calendar chosenDate = Calendar.getInstance();
			// Clearing to epoch millis first leaves the milliseconds at zero, because set() does
			// not touch that field.
			chosenDate.setTimeInMillis(0);
			chosenDate.set(year, month, day, 0, 0, 0);
			Date chosenDate2 = chosenDate.getTime();
			// A medium US date style gives an abbreviated month name, the day and the year.
			DateFormat dateonly2 = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
			String xyzDate = dateonly2.format(chosenDate2);

			xyz.setText(xyzDate);

		}
	}

	/**
	 * Dispatches on the id of the spinner that changed; only spinners registered in onCreate reach
	 * this method.
	 */
	@Override
	public void onItemSelected(AdapterView<?> spinner, View container, int position, long id) {

		Integer spinnerId = spinner.getId();
		switch (spinnerId) {
		// Surface pump shows the power spinner. Submersible pump hides it and marks the label
		// Solar. The placeholder or any other entry hides it without changing the pump label.
		case R.id.a243:
			switch (spinner.getSelectedItem().toString()) {
			case "Surface pump":
				pumpPowerSpinner.setVisibility(View.VISIBLE);
				pumpPowerLabel.setVisibility(View.VISIBLE);
				pumpLabel.setText("Pump: " + spinner.getSelectedItem().toString().trim());
				break;
			case "Submersible pump":
				pumpPowerSpinner.setVisibility(View.GONE);
				pumpPowerLabel.setVisibility(View.GONE);
				pumpLabel.setText("Pump: " + spinner.getSelectedItem().toString().trim() + " (Solar)");
				break;
			default:
				pumpPowerSpinner.setVisibility(View.GONE);
				pumpPowerLabel.setVisibility(View.GONE);
			}
			break;
		// Rebuilds the pump label from both spinners, so it stays current when the power source
		// changes after the pump type.
		case R.id.a244:
			pumpLabel.setText("Pump: " + pumpTypeSpinner.getSelectedItem().toString().trim() + "("
					+ pumpPowerSpinner.getSelectedItem().toString().trim() + ")");

			break;
		case R.id.a245:
			distributionMethodLabel
					.setText("On-farm Distribution Method : " + spinner.getSelectedItem().toString().trim());

			break;
		case R.id.a246:
			tankLabel.setText("Tank : " + spinner.getSelectedItem().toString().trim());

			break;
		// Only a "No" answer shows the reminder toast; other answers do nothing.
		case R.id.a249:
			switch (spinner.getSelectedItem().toString()) {
			case "No":
				Toast.makeText(getApplicationContext(),
						"You can go back and change the equipment selections and even the area to be irrigated.",
						Toast.LENGTH_LONG).show();
				break;
			default:

			}

			break;

		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Paired with endUpdates in onPause, so location is tracked only while the form is in the
		// foreground.
		mLocation.beginUpdates();
	}

	@Override
	protected void onPause() {
		mLocation.endUpdates();

		super.onPause();
	}

	public void onNothingSelected(AdapterView<?> parent) {
		// Another interface call back
	}

	private void showGPSDisabledAlertToUser(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // The prompt cannot be dismissed with Back, and its only button opens the system location
        // settings screen.
        alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Go to Settings To Enable GPS",
                        new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int id){
                                Intent callGPSSettingIntent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }
                        });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

}
