/*
 * Drives a post-installation update form that shows a farmer's visit details, estimates irrigation
 * equipment costs and saves the form to the local SQLite store. Intent extras supply the farmer
 * details and the raw survey answers (pipe length, head ranges, area) that the calculator parses;
 * the four equipment spinners supply the choices. Pressing the cost button validates those
 * spinners, then calculateCosts chains the head, pump, distribution, pipeline and tank helpers and
 * writes the results into the cost EditTexts and the hd summary. The save dialog later reads those
 * same widgets back, so the saved costs are whatever text they hold at that moment. Location
 * updates run between onResume and onPause, and save stores the latest coordinates.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.postInstallation;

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

public class FormLGSurveyUpdate extends Activity implements
		AdapterView.OnItemSelectedListener {
	Button btnCropsIrrigationSystem;
	private SQLiteHandler db;
	private static final String TAG = FormLGSurveyUpdate.class.getSimpleName();
	private SessionManager session;
	/**
	 * hd holds the head summary written by calculateCosts and saved as text; a1x, a3x, a5x and a7x
	 * are labels kept in step with the spinner choices.
	 */
	TextView hd, a1x, a243x, a244x, a245x, a246x, a3x, a5x, a7x, a9x;
	/**
	 * a2x to a16x receive the formatted costs from calculateCosts and are read back verbatim on
	 * save; a191 to a193 are plain user inputs.
	 */
	EditText a2x,a4x,a6x,a8x,a10x,a11x,a12x,a13x,a14x,a15x,a16x, a191, a192, a193;

	CheckBox a242;
	Spinner a243, a244, a245, a246, a188, a189, a190;
	Button buttonApproxCosts;
	private SimpleLocation mLocation;

	/**
	 * Raw intent strings; calculateCosts parses a147 and a186 as numbers, and the head getters
	 * split a152 and a156, so a missing or non-numeric value makes the calculation throw.
	 */
	String farmVisitId, has_spouse, gender, pipe, a147, a151, a152, a155, a156, a185,
			a186;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Check if GPS enabled
		LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
		// Only prompts the user to enable GPS; the form still opens and saves without it, in which
		// case the stored coordinates are whatever SimpleLocation reports.
		boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
		 
		// Check if enabled and if not offer to send the user to the GPS settings
		if (!enabled) {
		  showGPSDisabledAlertToUser();
		} 
		mLocation = new SimpleLocation(this);
		db = new SQLiteHandler(getApplicationContext());

		    mLocation.setBlurRadius(5000);

		// Get Values if any.
		Intent i = getIntent();
		// Receiving the Data
		farmVisitId = i.getStringExtra("id");
		String name = i.getStringExtra("name");
		String phone = i.getStringExtra("phone");
		String district = i.getStringExtra("district");
		String subcounty = i.getStringExtra("subcounty");
		String parish = i.getStringExtra("parish");
		String village = i.getStringExtra("village");
		String spname = i.getStringExtra("sname");
		String spphone = i.getStringExtra("sphone");
	
	
		String ref = i.getStringExtra("ref");
		String officer = i.getStringExtra("uid");
		gender = i.getStringExtra("gender");
		pipe = i.getStringExtra("pipe");
		has_spouse = i.getStringExtra("has_spouse");

		// a147 comes from the same "pipe" extra as pipe, so the length shown in a5x is the one
		// used for friction head and pipeline cost.
		a147 = i.getStringExtra("pipe");
		a151 = i.getStringExtra("a151");
		a152 = i.getStringExtra("a152");
		a155 = i.getStringExtra("a155");
		a156 = i.getStringExtra("a156");
		a185 = i.getStringExtra("a185");
		a186 = i.getStringExtra("a186");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.farm_visit_form_croppingirrigation_update);

		// initialize Crops and Irrigation system checklist Views
		TextView fullname = (TextView) findViewById(R.id.editTextName);
		TextView farmerphone = (TextView) findViewById(R.id.phone);
		
		TextView sc = (TextView) findViewById(R.id.subcounty);
		TextView par = (TextView) findViewById(R.id.parish);
		TextView vil = (TextView) findViewById(R.id.status);
		TextView wn = (TextView) findViewById(R.id.spousename);
		TextView wenderer = (TextView) findViewById(R.id.xgender);
		TextView xhasspouse = (TextView) findViewById(R.id.xhaspouse);
		TextView wp = (TextView) findViewById(R.id.spousephone);
		TextView fso = (TextView) findViewById(R.id.ref);
		a2x = (EditText) findViewById(R.id.a2x);
		a4x = (EditText) findViewById(R.id.a4x);
		a6x = (EditText) findViewById(R.id.a6x);
		a8x = (EditText) findViewById(R.id.a8x);
		a10x = (EditText) findViewById(R.id.a10x);
		a11x = (EditText) findViewById(R.id.a11x);
		a12x = (EditText) findViewById(R.id.a12x);
		a13x = (EditText) findViewById(R.id.a13x);
		a14x = (EditText) findViewById(R.id.a14x);
		a15x = (EditText) findViewById(R.id.a15x);
		a16x = (EditText) findViewById(R.id.a16x);

		a191 = (EditText) findViewById(R.id.a191);
		a192 = (EditText) findViewById(R.id.a192);
		a193 = (EditText) findViewById(R.id.a193);
		a242 = (CheckBox) findViewById(R.id.a242);

		a188 = (Spinner) findViewById(R.id.a188);
		a189 = (Spinner) findViewById(R.id.a189);
		a190 = (Spinner) findViewById(R.id.a190);
		a243 = (Spinner) findViewById(R.id.a243);
		a244 = (Spinner) findViewById(R.id.a244);
		a245 = (Spinner) findViewById(R.id.a245);
		a246 = (Spinner) findViewById(R.id.a246);

		hd = (TextView) findViewById(R.id.hd);
		a243x = (TextView) findViewById(R.id.a243xx);
		a244x = (TextView) findViewById(R.id.a244xx);
		a245x = (TextView) findViewById(R.id.a245xx);
		a246x = (TextView) findViewById(R.id.a246xx);
		//calculator results textviews
		a1x = (TextView) findViewById(R.id.a1x); 
		a3x = (TextView) findViewById(R.id.a3x);
		a5x = (TextView) findViewById(R.id.a5x);
		a7x = (TextView) findViewById(R.id.a7x);
		a9x = (TextView) findViewById(R.id.a9x);

		buttonApproxCosts = (Button) findViewById(R.id.buttonApproxCosts);

		// pipe is shown as received; a missing extra prints as "null".
		a5x.setText("Delivery Pipe: " + pipe + " meters");

		buttonApproxCosts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String a243 = FormLGSurveyUpdate.this.a243.getSelectedItem().toString().trim();
				String a244 = FormLGSurveyUpdate.this.a244.getSelectedItem().toString().trim();
				String a245 = FormLGSurveyUpdate.this.a245.getSelectedItem().toString().trim();
				String a246 = FormLGSurveyUpdate.this.a246.getSelectedItem().toString().trim();
				// The calculators read the spinners directly, so each one they use must hold a
				// real choice. a244 (power source) is checked only for a surface pump because a
				// submersible pump is always costed as solar. A non-numeric intent value can still
				// make calculateCosts throw afterwards.
				if (a243.startsWith("---Sel") || a245.startsWith("---Sel")
						|| a246.startsWith("---Sel")
						|| (a243.startsWith("Surface pump") && a244.startsWith("---Sel"))) {
					Toast.makeText(
							getApplicationContext(),
							"Please fill all the required fields to calculate the approximate costs.",
							Toast.LENGTH_LONG).show();
				} else {
					calculateCosts();

				}

			}

			
		});

		// region A243 PumpListener

		a243.setOnItemSelectedListener(this);
		a244.setOnItemSelectedListener(this);
		a246.setOnItemSelectedListener(this);
		a245.setOnItemSelectedListener(this);

		HashMap<String, String> user = db.getUserDetails();
		district = user.get("district");
		btnCropsIrrigationSystem = (Button) findViewById(R.id.btnCropsIrrigationSystem);
		
		fullname.setText("Farmer Name: " + name);
		farmerphone.setText("Farmer Phone: " + phone);
		sc.setText("Subcounty: " + subcounty);
		par.setText("Parish: " + parish);
		vil.setText("Village: " + village);
		wn.setText("Wife Name: " + spname);
		wp.setText("Wife Phone: " + spphone);
		fso.setText("Farmer Unique ID : " + ref);
		xhasspouse.setText("Married :" + has_spouse);
		wenderer.setText("Gender : " + gender);

		// Session manager
		session = new SessionManager(getApplicationContext());

		// region Button Crops and Irrigation System
		btnCropsIrrigationSystem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				new AlertDialog.Builder(FormLGSurveyUpdate.this)
						.setTitle("Save Crops and Irrigation System")
						.setMessage(
								"Are you sure you want to save this Crops and Irrigation System data form? You will be able to alter the data afterwards.")
						.setPositiveButton(android.R.string.yes,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										final String a188 = FormLGSurveyUpdate.this.a188.getSelectedItem().toString().trim();
										final String a189 = FormLGSurveyUpdate.this.a189.getSelectedItem().toString().trim();
										final String a190 = FormLGSurveyUpdate.this.a190.getSelectedItem().toString().trim();
										final String a191 = FormLGSurveyUpdate.this.a191.getText().toString().trim();
										final String a192 = FormLGSurveyUpdate.this.a192.getText().toString().trim();
										final String a193 = FormLGSurveyUpdate.this.a193.getText().toString().trim();
										final String a245 = FormLGSurveyUpdate.this.a245.getSelectedItem().toString().trim();
										final String a246 = FormLGSurveyUpdate.this.a246.getSelectedItem().toString().trim();
										final String a243 = FormLGSurveyUpdate.this.a243.getSelectedItem().toString().trim();
										final String a244 = FormLGSurveyUpdate.this.a244.getSelectedItem().toString().trim();
										// Saved as the literal "true" or "false".
										final String a242 = FormLGSurveyUpdate.this.a242.isChecked() + "";
										final String a2x = FormLGSurveyUpdate.this.a2x.getText().toString().trim();
										final String a4x = FormLGSurveyUpdate.this.a4x.getText().toString().trim();
										final String a6x = FormLGSurveyUpdate.this.a6x.getText().toString().trim();
										final String a8x = FormLGSurveyUpdate.this.a8x.getText().toString().trim();
										final String a10x = FormLGSurveyUpdate.this.a10x.getText().toString().trim();
										final String a11x = FormLGSurveyUpdate.this.a11x.getText().toString().trim();
										final String a12x = FormLGSurveyUpdate.this.a12x.getText().toString().trim();
										final String a13x = FormLGSurveyUpdate.this.a13x.getText().toString().trim();
										final String a14x = FormLGSurveyUpdate.this.a14x.getText().toString().trim();
										final String a15x = FormLGSurveyUpdate.this.a15x.getText().toString().trim();
										final String a16x = FormLGSurveyUpdate.this.a16x.getText().toString().trim();
										final String hd = FormLGSurveyUpdate.this.hd.getText().toString().trim();
										// Read at confirm time from the helper's latest fix; the
										// trailing space becomes part of the stored string.
										final String latitude = mLocation.getLatitude() + " ";
										final String longi = mLocation.getLongitude() + " ";

										// The empty string fills one positional column; argument
										// order must match the handler's parameter list exactly,
										// because every value is a String and a swap would not
										// fail to compile.
										db.addCropsIrrigationFVUpdate(farmVisitId,
												a242, a243, a244, a245, a246,
												"", hd, latitude, longi, a2x, a4x, a6x, a8x, a10x, a11x, a12x, a13x, a14x, a15x, a16x, a188,
												a189, a190, a191, a192, a193);

										Toast.makeText(
												getApplicationContext(),
												"Saved Crops and Irrigation System application Successfully!",
												Toast.LENGTH_LONG).show();

										// After saving, the form returns to Main and finishes, so
										// Back does not reopen it.
										Intent intent = new Intent(
												FormLGSurveyUpdate.this,
												Main.class);
										startActivity(intent);
										finish();
									}
								}).setNegativeButton(android.R.string.no, null)
						.setIcon(android.R.drawable.ic_dialog_alert).show();

			}
		});

		// endregion

	}

	@Override
	public void onBackPressed() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		// Back always goes to the procurement list and closes this form instead of returning to
		// the previous screen.
		startActivity(new Intent(getApplicationContext(),
				ug.go.agriculture.UGiFTIrriTrack.ugift.procurement.List.class));
		finish();
	}

	/**
	 * Total head is Hs + Hp + Hf + Hk. Example: a152 "0 - 10" gives Hs 10, a156 "0 - 5" gives Hp
	 * 5, a147 "200" gives Hf 4.0, and Sprinkler gives Hk 15, so the total head is 34 m. kes, aha
	 * and steadyState are all 1.0 and act as neutral multipliers in every cost helper.
	 */
	public void calculateCosts() {

		final Double HsC = geta152Value();
		final Double HpC = geta156Value();

		// supply pipe friction head: 2 m per 100 m of pipe
		final Double HfC = (Double.parseDouble(a147) / 100) * 2.0;
		final Double lw = Double.parseDouble(a147);
		final Double HkC = getOperatingHead();
		final Double cA = Double.parseDouble(a186);
		final Double aha = 1.0;
		final Double kes = 1.0;

		final Double steadyState = 1.0;

		// Acres to hectares at 2.5 per hectare; 5 acres gives aha1 = 2.0.
		final Double aha1 = cA / 2.5;

		// With the example head of 34 and aha1 2.0, a solar pump costs -0.1877 + 0.2325*34 +
		// 11.25*2 ≈ 30.2; a petrol or diesel pump costs 1.5 + 15*2/16 = 3.375.
		final Double petrolpumpcost = calculatePumpCost(HsC + HpC + HfC + HkC, aha1, kes, aha,
				steadyState);
		final Double distribution = calculateDistributionCost(aha1, kes, aha,
				steadyState);
		final Double pipeline = calculatePipelineCost(aha1, kes, aha,
				steadyState, lw);
		final Double tank = calculateTankCost(kes, aha, steadyState);

		// A spinner value the distribution or tank switches do not recognise contributes 0.0 to
		// the total rather than an error.
		final Double total = petrolpumpcost + distribution + pipeline + tank;

		// One fixed decimal place with optional integer digits: 30.2173 prints as "30.2" and 0.5
		// as ".5".
		DecimalFormat round = new DecimalFormat("##.0");

		hd.setVisibility(View.VISIBLE);

		hd.setText(" Irrigation Area in acres: " + cA
				+ "  \n Irrigation Area in hectacres(Aha): " + aha1
				+ "  \n Length to Water Source: " + lw + "m" + "  \n Static Head (Hs): " + HsC
				+ "m" + " \n Sunction Head (Hp):  " + HpC + "m"
				+ " \n Supply pipe friction head (Hf):  " + HfC + "m"
				+ " \n Operating head (Hk):  " + HkC + "m"
				+ " \n Total Head (Hd) : " + (HsC + HpC + HfC + HkC) + "m");

		a2x.setText(round.format(petrolpumpcost) + " million");

		a4x.setText(round.format(distribution) + " million");

		a6x.setText(round.format(pipeline) + " million");

		a8x.setText(round.format(tank) + " million");

		a10x.setText(round.format(total)+" million");

		// region Ministry of wards values
		final String power = getPumpPowerSource();
		// Two bounds on the total, 85% and 120%; each is then split into a capped share
		// (a13x/a14x) and a remainder (a15x/a16x).
		Double A11 = (0.85 * total) ;
		Double a12x_ = (1.2 * total) ;

		a11x.setText(round.format(A11) + " million ");
		a12x.setText(round.format(a12x_) + " million ");

		// If the power string matches neither branch, a13x to a16x keep their previous text.
		if (power.startsWith("Solar")) {
			Double a13xx = A11 * 0.75;
			Double a14xx = a12x_ * 0.75;
			// Per-area cap, 18 per hectare. With cA = 5 the cap is 36; if total = 60, A11 = 51 and
			// 75% is 38.25 > 36, so a13x shows 36 and a15x shows 15.
			Double solarneg = (18.0 * cA) / 2.5;

			if (a13xx > solarneg) {
				Double a15xx = A11 - solarneg;

				a13x.setText(round.format(solarneg) + " million");
				a15x.setText(round.format(a15xx) + " million");
			} else {
				Double a15xx = A11 - a13xx;

				a13x.setText(round.format(a13xx) + " million");
				a15x.setText(round.format(a15xx) + " million");
			}
			if (a14xx > solarneg) {
				Double a16xx = a12x_ - solarneg;

				a14x.setText(round.format(solarneg) + " million");
				a16x.setText(round.format(a16xx) + " million");
			} else {
				Double a16xx = a12x_ - a14xx;

				a14x.setText(round.format(a14xx) + " million");
				a16x.setText(round.format(a16xx) + " million");
			}

		}
		// Same split as solar, but with a 25% share and a cap of 5 per hectare; for cA = 5 the cap
		// is 10.
		if (power.startsWith("Petrol") || power.startsWith("Diesel")) {
			Double a13xx = A11 * 0.25;
			Double a14xx = a12x_ * 0.25;
			Double petrolneg = (5.0 * cA) / 2.5;
			if (a13xx > petrolneg) {
				Double a15xx = A11 - petrolneg;

				a13x.setText(round.format(petrolneg) + " million");
				a15x.setText(round.format(a15xx) + " million");
			} else {
				Double a15xx = A11 - a13xx;

				a13x.setText(round.format(a13xx) + " million");
				a15x.setText(round.format(a15xx) + " million");
			}
			if (a14xx > petrolneg) {
				Double a16xx = a12x_ - petrolneg;

				a14x.setText(round.format(petrolneg) + " million");
				a16x.setText(round.format(a16xx) + " million");
			} else {
				Double a16xx = a12x_ - a14xx;

				a14x.setText(round.format(a14xx) + " million");
				a16x.setText(round.format(a16xx) + " million");
			}
		}

		// endregion
	}

	/**
	 * A submersible pump is always reported as "Solar", matching the "(Solar)" label set in
	 * onItemSelected; otherwise the a244 text is returned as shown, including the placeholder.
	 */
	private String getPumpPowerSource() {
		final String a243 = FormLGSurveyUpdate.this.a243.getSelectedItem().toString().trim();

		if (a243.startsWith("Submersible pump")) {
			return "Solar";
		}
		final String a244 = FormLGSurveyUpdate.this.a244.getSelectedItem().toString().trim();
		return a244;
	}

	/**
	 * What is total head and Wha is area in hectares; the other three arguments are multipliers.
	 * Petrol and diesel ignore head; solar grows with both head and area.
	 */
	public Double calculatePumpCost(Double What, Double Wha, Double Wkes,
			Double Wl, Double Wss) {

		final String a244 = getPumpPowerSource();
		Double valueA = 0.0, petrol = 0.0, diesel = 0.0;
		switch (a244) {

		case "Petrol":
			valueA = 1.5;
			petrol = (valueA + (15.0 * Wha) / 16.0) * Wkes * Wl * Wss;
			return petrol;

		case "Diesel":
			valueA = 1.5;
			diesel = (valueA + (15.0 * Wha) / 16.0) * Wkes * Wl * Wss;
			return diesel;

		case "Solar":
			valueA = -0.1877;
			Double b = 93.0 / 400.0;
			Double c = 11.25;

			Double solar = (valueA + (b * What) + (c * Wha)) * Wkes * Wl * Wss;
			return solar;

		// Any power string other than Petrol or Diesel, including the placeholder, is costed with
		// the solar formula.
		default:// We are defaulting to Solar
			valueA = -0.1877;
			b = 93.0 / 400.0;
			c = 11.25;

			solar = (valueA + (b * What) + (c * Wha)) * Wkes * Wl * Wss;
			return solar;

		}

	}

	/**
	 * Fixed cost per listed tank size, e.g. "10,000L" gives 3.5; the labels must match the spinner
	 * entries exactly, or the result is 0.0.
	 */
	public Double calculateTankCost(Double Wkes, Double Wl, Double Wss) {

		final String a246 = FormLGSurveyUpdate.this.a246.getSelectedItem().toString().trim();
		Double valueA = 0.0, one = 0.0, two = 0.0, three = 0.0;
		switch (a246) {

		case "5,000L":
			one = 1.75 * Wkes * Wl * Wss;
			return one;

		case "10,000L":
			two = 3.5 * Wkes * Wl * Wss;
			return two;

		case "20,000L":
			three = 7.0 * Wkes * Wl * Wss;
			return three;

		}
		return 0.0;

	}

	/**
	 * Linear in area: for 2.0 ha, Sprinkler is 12*2 = 24, Hosepipe 2.2*2 = 4.4 and Drip 26.25*2 =
	 * 52.5.
	 */
	public Double calculateDistributionCost(Double Wha, Double Wkes, Double Wl,
			Double Wss) {

		final String a245 = FormLGSurveyUpdate.this.a245.getSelectedItem().toString().trim();
		Double valueA = 0.0, Sprinkler = 0.0, hosepipe = 0.0, drip = 0.0;
		switch (a245) {

		case "Sprinkler":
			Sprinkler = 30.0 * 0.4 * Wha * Wkes * Wl * Wss;
			return Sprinkler;

		case "Hosepipe":
			valueA = 2.2;
			Sprinkler = valueA * Wha * Wkes * Wl * Wss;
			return Sprinkler;

		case "Drip":
			drip = 105.0 * 0.25 * Wha * Wkes * Wl * Wss;
			return drip;

		}
		return 0.0;
	}

	/**
	 * Area term plus length term; 2.0 ha and 200 m give 1.2954 + 0.34 ≈ 1.64.
	 */
	public Double calculatePipelineCost(Double Wha, Double Wkes, Double Wl,
			Double Wss, Double lw) {

		Double a = 0.6477, b = 0.0017;
		Double cost = (a * Wha + b * lw) * Wkes * Wl * Wss;
		return cost;
	}

	/**
	 * Uses the last number of an "x - y" range; a value without the separator is parsed whole, and
	 * a non-numeric part throws NumberFormatException.
	 */
	public Double geta152Value() {

		Double out = 0.0;
		String[] range = a152.split(" - "); // the farm visit's range: its upper end, as Form4BestEvaluatedBidder reads it
		// An "Above" answer flips the sign, so "10 - 20" gives 20 normally and -20 when a151
		// starts with "Above", which lowers the total head.
		if (a151.startsWith("Above")) {
			out = -1 * (Double.parseDouble(range[range.length - 1]));
		} else {
			out = Double.parseDouble(range[range.length - 1]);
		}

		return out;
	}

	/**
	 * Same parsing as geta152Value, applied to the a155/a156 pair for the second head term.
	 */
	public Double geta156Value() {

		Double out = 0.0;
		String[] range = a156.split(" - ");
		if (a155.startsWith("Above")) {
			out = -1 * (Double.parseDouble(range[range.length - 1]));
		} else {
			out = Double.parseDouble(range[range.length - 1]);
		}

		return out;
	}
	   
	/**
	 * Operating head by distribution method: 15 m for sprinkler or drip and 2 m for hosepipe.
	 */
	public Double getOperatingHead() {

		final String a245 = FormLGSurveyUpdate.this.a245.getSelectedItem().toString().trim();
		Double Sprinkler = 0.0;
		Double hosepipe = 0.0;
		Double drip = 0.0;
		Double value = 0.0;
		switch (a245) {

		case "Sprinkler":
			Sprinkler = 15.0;
			value = Sprinkler;
			break;

		case "Hosepipe":
			hosepipe = 2.0;
			value = hosepipe;
			break;

		case "Drip":
			drip = 15.0;
			value = drip;
			break;

		}
		// Unmatched methods, such as the placeholder, give 0.0 head.
		return value;
	}

	
    /**
     * Not cancelable and offers no dismiss button; the settings intent is started but the dialog
     * is not dismissed in the handler.
     */
    private void showGPSDisabledAlertToUser(){
    	    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
    	    alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
    	    .setCancelable(false)
    	    .setPositiveButton("Go to Settings To Enable GPS",
    	            new DialogInterface.OnClickListener(){
    	        @Override
    	        public void onClick(DialogInterface dialog, int id){
    	            Intent callGPSSettingIntent = new Intent(
    	                    android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    	            startActivity(callGPSSettingIntent);
    	        }
    	    });
    	    alertDialogBuilder.create().show();
    	}
	 
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// Only a243 to a246 have this listener attached in onCreate, so only those ids reach this
		// method from this form.
		if (parent.getId() == R.id.a243) {
			switch (parent.getSelectedItem().toString()) {

			case "Surface pump":
				a244.setVisibility(View.VISIBLE);
				a244x.setVisibility(View.VISIBLE);
				a1x.setText("Pump: " + parent.getSelectedItem().toString()
						.trim());

				break;

			case "Submersible pump":
				a244.setVisibility(View.GONE);
				a244x.setVisibility(View.GONE);
				a1x.setText("Pump: " + parent.getSelectedItem().toString()
						.trim() + " (Solar)");

				break;

			// Hides the power-source spinner for any other choice, such as the placeholder; a1x
			// keeps its last text.
			default:
				a244.setVisibility(View.GONE);
				a244x.setVisibility(View.GONE);
				break;
			}

		} else if (parent.getId() == R.id.a244) {

			a1x.setText("Pump: " + a243.getSelectedItem().toString().trim()
					+ "(" + a244.getSelectedItem().toString().trim() + ")");

		} else if (parent.getId() == R.id.a245) {

			a3x.setText("On-farm Distribution Method : "
					+ parent.getSelectedItem().toString().trim());

		} else if (parent.getId() == R.id.a246) {

			a7x.setText("Tank : "
					+ parent.getSelectedItem().toString().trim());

		} else if (parent.getId() == R.id.a249) {

			switch (parent.getSelectedItem().toString()) {

			case "No":
				Toast.makeText(
						getApplicationContext(),
						"You can go back and change the equipment selections and even the area to be irrigated.",
						Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}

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
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	protected void onPause() {
		// stop location updates (saves battery)
		mLocation.endUpdates();

		super.onPause();
	}

	/**
	 * Shows a date dialog and writes the chosen date into the a49 view of its host activity, so
	 * the host layout must contain that id.
	 */
	public static class DatePickerFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			DatePickerDialog datePickerDialog = new DatePickerDialog(
					getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, this,
					year, month, day);
			c.add(Calendar.DATE, 1000);
			datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
			// The two adds cancel out, so the minimum is today rather than 1000 days back; the
			// selectable range runs from today to 1000 days ahead.
			c.add(Calendar.DATE, -1000);
			datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
			return datePickerDialog;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			TextView mTextView = (TextView) getActivity().findViewById(
					R.id.a49);

			Calendar cal = Calendar.getInstance();
			// Zeroing first clears milliseconds that set() leaves untouched, so chosenDate is
			// exactly midnight of the chosen day.
			cal.setTimeInMillis(0);
			cal.set(year, month, day, 0, 0, 0);
			Date chosenDate = cal.getTime();

			// Format the date using style medium
			DateFormat df_medium_us = DateFormat.getDateInstance(
					DateFormat.MEDIUM, Locale.US);
			String df_medium_us_str = df_medium_us.format(chosenDate);

			// Output
			mTextView.setText(df_medium_us_str);

		}
	}
}
