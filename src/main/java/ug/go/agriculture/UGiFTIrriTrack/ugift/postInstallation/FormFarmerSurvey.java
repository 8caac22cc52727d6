/*
 * Shows a post-installation survey form for one farmer, whose details arrive as extras on the
 * launching Intent, and writes the answers to the local SQLite database through
 * SQLiteHandler.addFarmerSurveyPI. onCreate binds the views, hides the follow-up fields and makes
 * the activity the item-selected listener for a subset of the spinners. onItemSelected then shows
 * or hides each follow-up field as answers change. SimpleLocation updates run between onResume and
 * onPause, and the save dialog reads the current latitude and longitude together with every answer
 * before opening Main and finishing.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.postInstallation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import im.delight.android.location.SimpleLocation;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.helper.SessionManager;

/**
 * The activity itself is the listener for every registered spinner, so onItemSelected has to tell
 * them apart by view id.
 */
public class FormFarmerSurvey extends Activity implements AdapterView.OnItemSelectedListener {

	/**
	 * Created in onCreate and started and stopped in onResume and onPause; the save handler reads
	 * its latitude and longitude.
	 */
	private SimpleLocation mLocation;

	/**
	 * Filled from the Intent in onCreate; getStringExtra gives null for any key that was not put
	 * on the Intent. farmerId is the key passed first to addFarmerSurveyPI.
	 */
	String farmerId, pipe, gender, pipeExtra, landAccessQuestion, landAccessDetail,
    waterSourceChoice, waterSourceChoiceDetail, site3Points, site3Note, has_spouse;

    /**
     * Each question number has a label and an input: even numbers are Spinners and odd numbers are
     * mostly EditText detail fields, but 459 and 465 are Spinners too. The follow-ups 431, 433,
     * 435, 437, 439, 445, 447, 449, 451, 453, 459, 460, 461 and 465 start hidden and are toggled
     * by onItemSelected.
     */
    TextView label430;		Spinner choice430;
    TextView label431;	EditText answer431;
    TextView label432;		Spinner choice432;
    TextView label433;	EditText answer433;
    TextView label434;		Spinner choice434;
    TextView label435;	EditText answer435;
    TextView label436;		Spinner choice436;
    TextView label437;	EditText answer437;
    TextView label438;		Spinner choice438;
    TextView label439;	EditText answer439;
    TextView label440;		Spinner choice440;
    TextView label441;	EditText answer441;
    TextView label442;		Spinner choice442;
    TextView label443;	EditText answer443;
    TextView label444;		Spinner choice444;
    TextView label445;	EditText answer445;
    TextView label446;		Spinner choice446;
    TextView label447;	EditText answer447;
    TextView label448;		Spinner choice448;
    TextView label449;	EditText answer449;
    TextView label450;		Spinner choice450;
    TextView label451;	EditText answer451;
    TextView label452;		Spinner choice452;
    TextView label453;	EditText answer453;
    TextView label454;		Spinner choice454;
    TextView label455;	EditText answer455;
    TextView label456;		Spinner choice456;
    TextView label457;	EditText answer457;
    TextView label458;		Spinner choice458;
    TextView label459;		Spinner choice459;
    TextView label460;		Spinner choice460;
    TextView label461;	EditText answer461;
    TextView label462;		Spinner choice462;
    TextView label463;	EditText answer463;
    TextView label464;		Spinner choice464;
    TextView label465;		Spinner choice465;
    TextView label466;		Spinner choice466;
    TextView label467;	EditText answer467;
    TextView label468;		Spinner choice468;
    TextView label469;	EditText answer469;
    TextView label470;		Spinner choice470;
    TextView label471;	EditText answer471;

	/**
	 * Its click listener, set at the end of onCreate, is the only path in this class that writes
	 * the survey to the database.
	 */
	Button btnSaveFarmerSurvey;

	/**
	 * Built from the application context in onCreate; used for the user details and for the survey
	 * insert.
	 */
	private SQLiteHandler db;
	private SessionManager session;

	private static final String TAG = FormFarmerSurvey.class.getSimpleName();

	/**
	 * Reads the GPS state and the Intent extras before super.onCreate, then builds the form; the
	 * save logic lives in the button listener attached at the end.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// ---------- Check if GPS enabled ---------- //
		LocationManager manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );

		// GPS is checked once, before the form is built; if the GPS provider is off, a dialog
		// offers the location settings, and the form still loads behind it.
		if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
			showGPSDisabledAlertToUser();
		}

		mLocation = new SimpleLocation(this);

		// SQLite database handler
        db = new SQLiteHandler(getApplicationContext());

		// By the SimpleLocation library's rules, positions it reports are randomly offset within
		// this blur radius, so the coordinates saved with the survey are approximate to that
		// extent.
		mLocation.setBlurRadius(5000);

		// Latitude/Longitude values

		// ---------- Getting back farmer info from the intent ---------- //
		Intent i = getIntent();
		// A missing extra stays null, and the header below prints it as text, so a missing name
		// shows as "Farmer Name: null".
		farmerId = i.getStringExtra("id");
		String name = i.getStringExtra("name");
		String phone = i.getStringExtra("phone");
		String district = i.getStringExtra("district");
		String subcounty = i.getStringExtra("subcounty");
		String parish = i.getStringExtra("parish");
		String village = i.getStringExtra("village");
		String sname = i.getStringExtra("sname");
		String sphone = i.getStringExtra("sphone");
		String ref = i.getStringExtra("ref");
		String uid = i.getStringExtra("uid");
        gender = i.getStringExtra("gender");
		pipe = i.getStringExtra("pipe");
		has_spouse = i.getStringExtra("has_spouse");

		// ---------- Getting back survey info from the intent ---------- //
		pipeExtra = i.getStringExtra("pipe");
        landAccessQuestion = i.getStringExtra("a151");
        landAccessDetail = i.getStringExtra("a152");
        waterSourceChoice = i.getStringExtra("a155");
        waterSourceChoiceDetail = i.getStringExtra("a156");
        site3Points = i.getStringExtra("a185");
        site3Note = i.getStringExtra("a186");

		super.onCreate(savedInstanceState);

		// This must run before any findViewById below; without the layout set, each lookup returns
		// null and the first setter on a view throws.
		setContentView(R.layout.form_pi_farmer_survey);

		TextView farmername = (TextView) findViewById(R.id.editTextName);
		TextView farmerphone = (TextView) findViewById(R.id.phone);
		TextView farmersubcounty = (TextView) findViewById(R.id.subcounty);
		TextView farmerparish = (TextView) findViewById(R.id.parish);
		TextView farmervillage = (TextView) findViewById(R.id.status);
		TextView farmersname = (TextView) findViewById(R.id.spousename);
        TextView xgender = (TextView) findViewById(R.id.xgender);
        TextView xhaspouse = (TextView) findViewById(R.id.xhaspouse);

		TextView farmersphone = (TextView) findViewById(R.id.spousephone);
		TextView farmerref = (TextView) findViewById(R.id.ref);

        // Spinner ids follow the field numbers, so choice430 is R.id.a430; onItemSelected compares
        // against these same ids.
        choice430 = (Spinner) findViewById(R.id.a430); choice432 = (Spinner) findViewById(R.id.a432);
        choice434 = (Spinner) findViewById(R.id.a434); choice436 = (Spinner) findViewById(R.id.a436);
        choice438 = (Spinner) findViewById(R.id.a438);
        choice440 = (Spinner) findViewById(R.id.a440); choice442 = (Spinner) findViewById(R.id.a442);
        choice444 = (Spinner) findViewById(R.id.a444); choice446 = (Spinner) findViewById(R.id.a446);
        choice448 = (Spinner) findViewById(R.id.a448); choice450 = (Spinner) findViewById(R.id.a450);
        choice452 = (Spinner) findViewById(R.id.a452);
        choice454 = (Spinner) findViewById(R.id.a454); choice456 = (Spinner) findViewById(R.id.a456);
        choice458 = (Spinner) findViewById(R.id.a458); choice459 = (Spinner) findViewById(R.id.a459);
        choice460 = (Spinner) findViewById(R.id.a460); choice462 = (Spinner) findViewById(R.id.a462);
        choice464 = (Spinner) findViewById(R.id.a464); choice465 = (Spinner) findViewById(R.id.a465);
        choice466 = (Spinner) findViewById(R.id.a466);
        choice468 = (Spinner) findViewById(R.id.a468);
        choice470 = (Spinner) findViewById(R.id.a470);

		answer431 = (EditText) findViewById(R.id.a431); answer433 = (EditText) findViewById(R.id.a433);
		answer435 = (EditText) findViewById(R.id.a435); answer437 = (EditText) findViewById(R.id.a437);
		answer439 = (EditText) findViewById(R.id.a439);
        answer441 = (EditText) findViewById(R.id.a441); answer443 = (EditText) findViewById(R.id.a443);
        answer445 = (EditText) findViewById(R.id.a445); answer447 = (EditText) findViewById(R.id.a447);
        answer449 = (EditText) findViewById(R.id.a449); answer451 = (EditText) findViewById(R.id.a451);
        answer453 = (EditText) findViewById(R.id.a453);
        answer455 = (EditText) findViewById(R.id.a455); answer457 = (EditText) findViewById(R.id.a457);
        answer461 = (EditText) findViewById(R.id.a461); answer463 = (EditText) findViewById(R.id.a463);
        answer467 = (EditText) findViewById(R.id.a467); answer469 = (EditText) findViewById(R.id.a469);
        answer471 = (EditText) findViewById(R.id.a471);

        // Most labels use the question id with an x suffix, so label431 is R.id.a431x.
        label430 = (TextView) findViewById(R.id.a430x);label431 = (TextView) findViewById(R.id.a431x);
        label432 = (TextView) findViewById(R.id.a432x);label433 = (TextView) findViewById(R.id.a433x);
        label434 = (TextView) findViewById(R.id.a434x);label435 = (TextView) findViewById(R.id.a435x);
        label436 = (TextView) findViewById(R.id.a436x);label437 = (TextView) findViewById(R.id.a437x);
        label438 = (TextView) findViewById(R.id.a438x);label439 = (TextView) findViewById(R.id.a439x);
        label440 = (TextView) findViewById(R.id.a440x);label441 = (TextView) findViewById(R.id.a441x);
        label442 = (TextView) findViewById(R.id.a442x);label443 = (TextView) findViewById(R.id.a443x);
        label444 = (TextView) findViewById(R.id.a444x);label445 = (TextView) findViewById(R.id.a445x);
        label446 = (TextView) findViewById(R.id.a446x);label447 = (TextView) findViewById(R.id.a447x);
        label448 = (TextView) findViewById(R.id.a448x);label449 = (TextView) findViewById(R.id.a449x);
        label450 = (TextView) findViewById(R.id.a450x);label451 = (TextView) findViewById(R.id.a451x);
        label452 = (TextView) findViewById(R.id.a452x);label453 = (TextView) findViewById(R.id.a453x);
        label454 = (TextView) findViewById(R.id.a454x);label455 = (TextView) findViewById(R.id.a455x);
        label456 = (TextView) findViewById(R.id.a456x);label457 = (TextView) findViewById(R.id.a457x);
        label458 = (TextView) findViewById(R.id.a458x);label459 = (TextView) findViewById(R.id.a459x);
        label460 = (TextView) findViewById(R.id.a460x);label461 = (TextView) findViewById(R.id.a461x);
        label462 = (TextView) findViewById(R.id.a462x);label463 = (TextView) findViewById(R.id.a463x);
        label464 = (TextView) findViewById(R.id.a464x);label465 = (TextView) findViewById(R.id.a465x);
        label466 = (TextView) findViewById(R.id.a466x);label467 = (TextView) findViewById(R.id.a467x);
        label468 = (TextView) findViewById(R.id.a423x);label469 = (TextView) findViewById(R.id.a423x);
        label470 = (TextView) findViewById(R.id.a423x);label471 = (TextView) findViewById(R.id.a423x);

        // Only these twelve spinners get the listener, and they are exactly the ones
        // onItemSelected handles; the other spinners never change any visibility. Android's
        // Spinner also reports its starting selection after layout, so each of these runs through
        // onItemSelected once when the form opens.
        choice430.setOnItemSelectedListener(this); choice432.setOnItemSelectedListener(this);
        choice434.setOnItemSelectedListener(this); choice436.setOnItemSelectedListener(this);
        choice438.setOnItemSelectedListener(this);
        choice444.setOnItemSelectedListener(this); choice446.setOnItemSelectedListener(this);
        choice448.setOnItemSelectedListener(this); choice450.setOnItemSelectedListener(this);
        choice452.setOnItemSelectedListener(this);
        choice458.setOnItemSelectedListener(this);
        choice464.setOnItemSelectedListener(this);

        // Fetching user details from sqlite
        HashMap<String, String> user = db.getUserDetails();
        district = user.get("district");

		// Detail fields stay hidden until their question's answer asks for them
		answer431.setVisibility(View.GONE); label431.setVisibility(View.GONE);
		answer433.setVisibility(View.GONE); label433.setVisibility(View.GONE);
		answer435.setVisibility(View.GONE); label435.setVisibility(View.GONE);
		answer437.setVisibility(View.GONE); label437.setVisibility(View.GONE);
		answer439.setVisibility(View.GONE); label439.setVisibility(View.GONE);

		answer445.setVisibility(View.GONE); label445.setVisibility(View.GONE);
		answer447.setVisibility(View.GONE); label447.setVisibility(View.GONE);
		answer449.setVisibility(View.GONE); label449.setVisibility(View.GONE);
		answer451.setVisibility(View.GONE); label451.setVisibility(View.GONE);
		answer453.setVisibility(View.GONE); label453.setVisibility(View.GONE);
		choice459.setVisibility(View.GONE); label459.setVisibility(View.GONE);
		choice460.setVisibility(View.GONE); label460.setVisibility(View.GONE);
		answer461.setVisibility(View.GONE); label461.setVisibility(View.GONE);
		choice465.setVisibility(View.GONE); label465.setVisibility(View.GONE);

		btnSaveFarmerSurvey = (Button) findViewById(R.id.btnSaveFarmerSurvey);

		// Farmer details header
		farmername.setText("Farmer Name: " + name);
		farmerphone.setText("Farmer Phone: " + phone);
		farmersubcounty.setText("Subcounty: " + subcounty);
		farmerparish.setText("Parish: " + parish);
		farmervillage.setText("Village: " + village);
		farmersname.setText("Wife Name: " + sname);
		farmersphone.setText("Wife Phone: " + sphone);
		farmerref.setText("Farmer Unique ID : " + ref);
        xhaspouse.setText("Married :" + has_spouse);
        xgender.setText("Gender : " + gender);

		// Session manager
		session = new SessionManager(getApplicationContext());

	// Saving goes through a confirmation dialog. Only the Yes button writes data; No has a null
	// listener and just closes the dialog.
	btnSaveFarmerSurvey.setOnClickListener(new View.OnClickListener() {

		public void onClick(View view) {

			new AlertDialog.Builder(FormFarmerSurvey.this).setTitle("Save Farmer Survey")
					.setMessage("Are you sure you want to save this Farmer Survey data form? You will be able to alter the data afterwards.")
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        // The 44 values are fields of the anonymous listener and are filled afresh
                        // on each Yes click.
                        String  s1,s2,s3,s4,s5,s6,s7,s8,s9,s10,s11,s12,s13,s14,s15,s16,s17,s18,s19,s20,s21,s22,
                                s23,s24,s25,s26,s27,s28,s29,s30,s31,s32,s33,s34,s35,s36,s37,s38,s39,s40,s41,s42,s43,s44;

                        public void onClick(DialogInterface arg0, int arg1) {

                            // The order s1 to s44 follows the parameter order of
                            // addFarmerSurveyPI, not the question order. s1 to s20 cover 430/431,
                            // 440/441, 444/445, 454/455, 456/457, 462/463, 464, 465, 466/467,
                            // 468/469 and 470/471; s21 and s22 hold the position; s23 to s44 cover
                            // the rest from 432 to 461. Moving a line shifts values into other
                            // columns. Each getSelectedItem() call needs the spinner to hold at
                            // least one entry, or toString() throws.
                            s1 = choice430.getSelectedItem().toString().trim();
                            // Hidden fields are read as well, so a detail typed in and then hidden
                            // by a later answer is still saved with its old text.
                            s2 = answer431.getText().toString().trim();
                            s3 = choice440.getSelectedItem().toString().trim();
                            s4 = answer441.getText().toString().trim();
                            s5 = choice444.getSelectedItem().toString().trim();
                            s6 = answer445.getText().toString().trim();
                            s7 = choice454.getSelectedItem().toString().trim();
                            s8 = answer455.getText().toString().trim();
                            s9 = choice456.getSelectedItem().toString().trim();
                            s10 = answer457.getText().toString().trim();
                            s11 = choice462.getSelectedItem().toString().trim();
                            s12 = answer463.getText().toString().trim();
                            s13 = choice464.getSelectedItem().toString().trim();
                            s14 = choice465.getSelectedItem().toString().trim();
                            s15 = choice466.getSelectedItem().toString().trim();
                            s16 = answer467.getText().toString().trim();
                            s17 = choice468.getSelectedItem().toString().trim();
                            s18 = answer469.getText().toString().trim();
                            s19 = choice470.getSelectedItem().toString().trim();
                            s20 = answer471.getText().toString().trim();

                            // The doubles become text with a trailing space that is not trimmed,
                            // so a latitude of 0.3476 is stored as "0.3476 ".
                            s21 = mLocation.getLatitude()+" ";
                            s22 = mLocation.getLongitude()+" ";
                            s23 = choice432.getSelectedItem().toString().trim();
                            s24 = answer433.getText().toString().trim();
                            s25 = choice434.getSelectedItem().toString().trim();
                            s26 = answer435.getText().toString().trim();
                            s27 = choice436.getSelectedItem().toString().trim();
                            s28 = answer437.getText().toString().trim();
                            s29 = choice438.getSelectedItem().toString().trim();
                            s30 = answer439.getText().toString().trim();
                            s31 = choice442.getSelectedItem().toString().trim();
                            s32 = answer443.getText().toString().trim();
                            s33 = choice446.getSelectedItem().toString().trim();
                            s34 = answer447.getText().toString().trim();
                            s35 = choice448.getSelectedItem().toString().trim();
                            s36 = answer449.getText().toString().trim();
                            s37 = choice450.getSelectedItem().toString().trim();
                            s38 = answer451.getText().toString().trim();
                            s39 = choice452.getSelectedItem().toString().trim();
                            s40 = answer453.getText().toString().trim();
                            s41 = choice458.getSelectedItem().toString().trim();
                            s42 = choice459.getSelectedItem().toString().trim();
                            s43 = choice460.getSelectedItem().toString().trim();
                            s44 = answer461.getText().toString().trim();

							// farmerId goes first, then s1 to s44 in order. The call's result is
							// not checked, so the success toast and the move to Main follow
							// straight after it.
							db.addFarmerSurveyPI(farmerId, s1, s2, s3, s4, s5, s6, s7, s8, s9, s10,
                                    s11, s12, s13, s14, s15, s16, s17, s18, s19, s20, s21, s22, s23, s24, s25, s26, s27, s28, s29, s30,
                                    s31, s32, s33, s34, s35, s36, s37, s38, s39, s40, s41, s42, s43, s44);
						Toast.makeText(getApplicationContext(), "Saved Farmer Survey Successfully!",
								Toast.LENGTH_LONG).show();

							// After saving the Farmer info then jump to main menu page of register farmer
							Intent i = new Intent(FormFarmerSurvey.this, Main.class);
							// Main is opened and finish() then removes this form, so going back
							// from Main does not return to these answers.
							startActivity(i);
							// close this activity
							finish();
						}
					}).setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert).show();
            }
	    });
	}
    
    /**
     * Back does not call super. It opens List and finishes this form, and any unsaved answers are
     * dropped without a prompt.
     */
    @Override
    public void onBackPressed() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);    					  
    	
		Intent iawer = new Intent(getApplicationContext(), List.class);
		startActivity(iawer);
		
		// close this activity
		finish();
	}

    /** Method to show an alert box offering to open the GPS settings.
     */
    private void showGPSDisabledAlertToUser() {
        // The dialog cannot be cancelled and has only a positive button, so it stays up until the
        // user taps it. GPS is not checked again on return from settings, because the check runs
        // only in onCreate.
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder( this );
        alertDialogBuilder.setMessage( "GPS is disabled in your device. Would you like to enable it?" )
                .setCancelable( false )
                .setPositiveButton( "Go to Settings To Enable GPS", new DialogInterface.OnClickListener() {
                    public void onClick( DialogInterface dialog, int id ) {
                        // Launch settings, allowing user to make a change
                        Intent callGPSSettingIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
                        // Opens the system location settings screen on top of this activity; the
                        // form stays underneath and resumes when the user comes back.
                        startActivity( callGPSSettingIntent );
                    }
                } );
        alertDialogBuilder.create().show();
    }

    /**
     * Required by the listener interface; with no selection, every field keeps its current
     * visibility.
     */
    @Override
    public void onNothingSelected(AdapterView<?> arg0) { }

    /**
     * arg0 is the spinner whose selection changed. The branch is picked first by its view id and
     * then by the selected item's text. For most questions "No" shows the detail field numbered
     * one above it and any other answer hides it; for 458 and 464, "Yes" opens the follow-ups. The
     * switch on strings is exact and case-sensitive, so an entry such as "no" or " No" leaves the
     * field hidden.
     */
    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        // For example, choosing No on a430 shows answer431 and label431; choosing any other entry
        // hides them again, but their typed text stays and is still saved.
        if (arg0.getId() == R.id.a430) {
            switch (arg0.getSelectedItem().toString()) {
                case "No":
                    answer431.setVisibility(View.VISIBLE);
                    label431.setVisibility(View.VISIBLE);
                    break;
                default:
                    answer431.setVisibility(View.GONE);
                    label431.setVisibility(View.GONE);
                    break;
            }
        } else if (arg0.getId() == R.id.a432) {
            switch (arg0.getSelectedItem().toString()) {
                case "No":
                    answer433.setVisibility(View.VISIBLE);
                    label433.setVisibility(View.VISIBLE);
                    break;
                default:
                    answer433.setVisibility(View.GONE);
                    label433.setVisibility(View.GONE);
                    break;
            }
        } else if (arg0.getId() == R.id.a434) {
            switch (arg0.getSelectedItem().toString()) {
                case "No":
                    answer435.setVisibility(View.VISIBLE);
                    label435.setVisibility(View.VISIBLE);
                    break;
                default:
                    answer435.setVisibility(View.GONE);
                    label435.setVisibility(View.GONE);
                    break;
            }
        } else if (arg0.getId() == R.id.a436) {
            switch (arg0.getSelectedItem().toString()) {
                case "No":
                    answer437.setVisibility(View.VISIBLE);
                    label437.setVisibility(View.VISIBLE);
                    break;
                default:
                    answer437.setVisibility(View.GONE);
                    label437.setVisibility(View.GONE);
                    break;
            }
        } else if (arg0.getId() == R.id.a438) {
            switch (arg0.getSelectedItem().toString()) {
                case "No":
                    answer439.setVisibility(View.VISIBLE);
                    label439.setVisibility(View.VISIBLE);
                    break;
                default:
                    answer439.setVisibility(View.GONE);
                    label439.setVisibility(View.GONE);
                    break;
            }
        } else if (arg0.getId() == R.id.a444) {
            switch (arg0.getSelectedItem().toString()) {
                case "No":
                    answer445.setVisibility(View.VISIBLE);
                    label445.setVisibility(View.VISIBLE);
                    break;
                default:
                    answer445.setVisibility(View.GONE);
                    label445.setVisibility(View.GONE);
                    break;
            }
        } else if (arg0.getId() == R.id.a446) {
            switch (arg0.getSelectedItem().toString()) {
                case "No":
                    answer447.setVisibility(View.VISIBLE);
                    label447.setVisibility(View.VISIBLE);
                    break;
                default:
                    answer447.setVisibility(View.GONE);
                    label447.setVisibility(View.GONE);
                    break;
            }
        } else if (arg0.getId() == R.id.a448) {
            switch (arg0.getSelectedItem().toString()) {
                case "No":
                    answer449.setVisibility(View.VISIBLE);
                    label449.setVisibility(View.VISIBLE);
                    break;
                default:
                    answer449.setVisibility(View.GONE);
                    label449.setVisibility(View.GONE);
                    break;
            }
        } else if (arg0.getId() == R.id.a450) {
            switch (arg0.getSelectedItem().toString()) {
                case "No":
                    answer451.setVisibility(View.VISIBLE);
                    label451.setVisibility(View.VISIBLE);
                    break;
                default:
                    answer451.setVisibility(View.GONE);
                    label451.setVisibility(View.GONE);
                    break;
            }
        } else if (arg0.getId() == R.id.a452) {
            switch (arg0.getSelectedItem().toString()) {
                case "No":
                    answer453.setVisibility(View.VISIBLE);
                    label453.setVisibility(View.VISIBLE);
                    break;
                default:
                    answer453.setVisibility(View.GONE);
                    label453.setVisibility(View.GONE);
                    break;
            }
        } else if (arg0.getId() == R.id.a458) {
            // Yes on 458 opens three follow-ups together: the spinners 459 and 460 and the text
            // field 461. Any other answer hides all three.
            switch (arg0.getSelectedItem().toString()) {
                case "Yes":
                    choice459.setVisibility(View.VISIBLE);
                    label459.setVisibility(View.VISIBLE);
                    choice460.setVisibility(View.VISIBLE);
                    label460.setVisibility(View.VISIBLE);
                    answer461.setVisibility(View.VISIBLE);
                    label461.setVisibility(View.VISIBLE);
                    break;
                default:
                    choice459.setVisibility(View.GONE);
                    label459.setVisibility(View.GONE);
                    choice460.setVisibility(View.GONE);
                    label460.setVisibility(View.GONE);
                    answer461.setVisibility(View.GONE);
                    label461.setVisibility(View.GONE);
                    break;
            }
        } else if (arg0.getId() == R.id.a464) {
            // Yes on 464 shows only the spinner 465; its value is read into s14 at save time
            // whether it is shown or not.
            switch (arg0.getSelectedItem().toString()) {
                case "Yes":
                    choice465.setVisibility(View.VISIBLE);
                    label465.setVisibility(View.VISIBLE);
                    break;
                default:
                    choice465.setVisibility(View.GONE);
                    label465.setVisibility(View.GONE);
                    break;
            }
        }
    }

	//When Activity starts.
	@Override
	protected void onResume()
	{
		// Updates start every time the activity comes to the foreground, including right after
		// onCreate, so a position can be available by the time the save dialog is confirmed.
		super.onResume();
		mLocation.beginUpdates();
	}

	//When Activity pauses
	@Override
	protected void onPause()
	{
		// Ending updates before super.onPause pairs with beginUpdates in onResume, so location
		// updates run only while the form is in the foreground.
		mLocation.endUpdates();
		super.onPause();
	}
}
