/*
 * Collects a field officer's answers for preparing a farm visit and stores them in the local
 * database together with a location reading. onCreate reads the farmer's details from the
 * launching intent, binds the layout's views into fields, and registers this activity as the
 * single selection listener for most spinners. onItemSelected then shows or hides follow-up
 * questions and raises advice toasts as answers change. The save button asks for confirmation,
 * checks the required answers, and either writes one row through addPFV and returns to Main or
 * shows a red toast listing what is missing. SimpleLocation updates run between onResume and
 * onPause, and a nested dialog fragment fills the visit date field.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.prepareFarmVisit;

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
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import im.delight.android.location.SimpleLocation;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.helper.SessionManager;
import ug.go.agriculture.UGiFTIrriTrack.home.TimePickerFragment;

/**
 * Acts as its own spinner listener, so every registered spinner reports to the one onItemSelected
 * method, which tells them apart by view id.
 */
public class Form extends Activity implements AdapterView.OnItemSelectedListener {
    private static final String TAG = "Form";


    /**
     * Its click handler holds all of the form's validation and the database write.
     */
    Button buttonPreparationFarmVisit;
    /**
     * Created in onCreate before the layout is set, and used again for the insert when a save is
     * confirmed.
     */
    private SQLiteHandler db;
    private SessionManager session;

    String blankText;
    /**
     * Each question below is a spinner or field paired with a caption label, and onItemSelected
     * toggles both together so a question and its caption appear or vanish as one.
     */
    Spinner landPermitSpinner;
    EditText landPermitDetailField;
    TextView landPermitDetailLabel;
    Spinner wetlandSpinner;
    EditText wetlandDetailField;
    TextView wetlandDetailLabel;

    Spinner protectedAreaSpinner;

    Spinner landUrbanAreaSpinner;
    TextView landUrbanAreaLabel;
    Spinner urbanExpansionSpinner;
    TextView urbanExpansionLabel;
    Spinner landOwnerSpinner;
    TextView landOwnerLabel;
    TextView landOwnerDetailsLabel;
    EditText landOwnerNameField;
    TextView landOwnerNameLabel;
    TextView landOwnerNameHintLabel;
    EditText landOwnerAddressField;
    TextView landOwnerAddressLabel;
    EditText landOwnerPhoneField;
    TextView landOwnerPhoneLabel;
    Spinner documentSpinner, coOwnerConsentSpinner;
    TextView documentLabel, coOwnerConsentLabel;
    Spinner documentReadySpinner;
    TextView documentReadyLabel;
    Spinner permitSpinner;
    TextView permitLabel;
    Spinner permitDocumentSpinner;
    TextView permitDocumentLabel;
    Spinner coPaymentSpinner;
    Spinner waterSourceSpinner;
    TextView waterSourceLabel;
    TextView coPaymentLabel;


    /**
     * Filled only by DatePickerFragment.onDateSet, which finds it by the same id; the save check
     * treats empty text as no date chosen.
     */
    TextView visitDateText;
    TextView visitDateLabel;
    Spinner farmVisitSpinner;
    TextView farmVisitLabel;
    TextView farmVisitHintLabel;


    Spinner alternativeLandSpinner;
    TextView alternativeLandLabel;

    /**
     * The save check refuses to store anything while this text is empty.
     */
    TextView visitTimeText;
    TextView visitTimeLabel;

    Spinner financingSpinner;
    TextView financingLabel;
    Spinner spouseAttendanceSpinner;
    TextView spouseAttendanceLabel;
    Spinner riverProximitySpinner;
    TextView riverProximityLabel;
    Spinner lakeProximitySpinner;
    TextView lakeProximityLabel;

    Spinner equipmentSpinner;
    TextView equipmentLabel;
    Spinner extraSpinner;
    TextView extraLabel;

    Spinner accessRoadSpinner;
    TextView accessRoadLabel;

    EditText notesField;
    TextView notesLabel;

    Spinner riverAlternativeSpinner;
    TextView riverAlternativeLabel;

    Spinner lakeAlternativeSpinner;
    TextView lakeAlternativeLabel;

    Spinner irrigationDetailSpinner;
    EditText irrigationDetailField;
    TextView irrigationDetailLabel;

    Button dateButton;
    Button timeButton;
    /**
     * Created in onCreate, then started and stopped in onResume and onPause; the save handler
     * reads its latitude and longitude at the moment of confirmation.
     */
    private SimpleLocation mLocation;
    ImageView imageView;
    /**
     * Kept as fields because the save handler runs long after onCreate returns; gender also
     * decides whether the spouse question is shown and whether it is reported as missing.
     */
    String gender, farmerId;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The GPS check runs before the layout is set, and it is not repeated when the user comes
        // back from settings, so a device left with GPS off still reaches the form.
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGPSDisabledAlertToUser();
        }
        mLocation = new SimpleLocation(this);
        db = new SQLiteHandler(getApplicationContext());
        // Set once here, before onResume starts the updates.
        mLocation.setBlurRadius(5000);
        // Every extra is read as a string; a missing one is null and shows as the text null in the
        // labels filled below.
        Intent i = getIntent();
        // Get extra data included in the Intent
        farmerId = i.getStringExtra("id");
        String farmerName = i.getStringExtra("name");
        String farmerPhone = i.getStringExtra("phone");
        String farmerSubcounty = i.getStringExtra("subcounty");
        String farmerParish = i.getStringExtra("parish");
        String farmerVillage = i.getStringExtra("village");
        String farmerSpouseName = i.getStringExtra("sname");
        String farmerSpousePhone = i.getStringExtra("sphone");
        String farmerUid = i.getStringExtra("ref");
        i.getStringExtra("uid");
        gender = i.getStringExtra("gender");
        // super.onCreate and setContentView must run before any findViewById below, otherwise the
        // lookups find no views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prep_farm_visit_form);

        TextView nameText = (TextView) findViewById(R.id.editTextName);
        TextView phoneText = (TextView) findViewById(R.id.phone);
        TextView subcountyText = (TextView) findViewById(R.id.subcounty);
        TextView parishText = (TextView) findViewById(R.id.parish);
        TextView villageText = (TextView) findViewById(R.id.status);
        TextView spouseNameText = (TextView) findViewById(R.id.spousename);
        TextView spousePhoneText = (TextView) findViewById(R.id.spousephone);
        TextView refText = (TextView) findViewById(R.id.ref);
        blankText = "";
        // Ids follow one pattern: an input id, its caption id ending in x, and sometimes a hint
        // ending in xx; the save handler names its local values after the same input ids.
        landPermitSpinner = (Spinner) findViewById(R.id.a33);

        landPermitDetailField = (EditText) findViewById(R.id.a34);

        wetlandSpinner = (Spinner) findViewById(R.id.a35);


        wetlandDetailField = (EditText) findViewById(R.id.a36);

        protectedAreaSpinner = (Spinner) findViewById(R.id.a37);
        landUrbanAreaSpinner = (Spinner) findViewById(R.id.a38);
        urbanExpansionSpinner = (Spinner) findViewById(R.id.a39);
        landOwnerSpinner = (Spinner) findViewById(R.id.a40);

        landOwnerNameField = (EditText) findViewById(R.id.a41);
        landOwnerAddressField = (EditText) findViewById(R.id.a42);
        landOwnerPhoneField = (EditText) findViewById(R.id.a43);

        visitTimeText = (TextView) findViewById(R.id.a52);

        notesField = (EditText) findViewById(R.id.a69);

        documentSpinner = (Spinner) findViewById(R.id.a44);
        documentReadySpinner = (Spinner) findViewById(R.id.a45);
        permitSpinner = (Spinner) findViewById(R.id.a46);
        permitDocumentSpinner = (Spinner) findViewById(R.id.a47);
        coPaymentSpinner = (Spinner) findViewById(R.id.a48);

        farmVisitSpinner = (Spinner) findViewById(R.id.a50);


        irrigationDetailSpinner = (Spinner) findViewById(R.id.a121);
        irrigationDetailField = (EditText) findViewById(R.id.a122);

        irrigationDetailLabel = (TextView) findViewById(R.id.a122x);


        accessRoadSpinner = (Spinner) findViewById(R.id.a59);

        alternativeLandSpinner = (Spinner) findViewById(R.id.a51);

        financingSpinner = (Spinner) findViewById(R.id.a53);
        spouseAttendanceSpinner = (Spinner) findViewById(R.id.a54);
        riverProximitySpinner = (Spinner) findViewById(R.id.a55);
        lakeProximitySpinner = (Spinner) findViewById(R.id.a56);

        riverAlternativeSpinner = (Spinner) findViewById(R.id.a90);
        lakeAlternativeSpinner = (Spinner) findViewById(R.id.a91);
        waterSourceSpinner = (Spinner) findViewById(R.id.a485);
        coOwnerConsentSpinner = (Spinner) findViewById(R.id.a486);


        visitDateText = (TextView) findViewById(R.id.a49);

        visitDateText = (TextView) findViewById(R.id.a49);

        visitDateText = (TextView) findViewById(R.id.a49);


        waterSourceLabel = (TextView) findViewById(R.id.a485x);

        coOwnerConsentLabel = (TextView) findViewById(R.id.a486x);
        landPermitDetailLabel = (TextView) findViewById(R.id.a34x);
        wetlandDetailLabel = (TextView) findViewById(R.id.a36x);


        landUrbanAreaLabel = (TextView) findViewById(R.id.a38x);
        urbanExpansionLabel = (TextView) findViewById(R.id.a39x);
        landOwnerLabel = (TextView) findViewById(R.id.a40x);
        landOwnerDetailsLabel = (TextView) findViewById(R.id.a40xx);
        landOwnerNameLabel = (TextView) findViewById(R.id.a41x);
        landOwnerNameHintLabel = (TextView) findViewById(R.id.a41xx);
        landOwnerAddressLabel = (TextView) findViewById(R.id.a42x);
        landOwnerPhoneLabel = (TextView) findViewById(R.id.a43x);



        documentLabel = (TextView) findViewById(R.id.a44x);
        documentReadyLabel = (TextView) findViewById(R.id.a45x);
        permitLabel = (TextView) findViewById(R.id.a46x);
        permitDocumentLabel = (TextView) findViewById(R.id.a47x);
        coPaymentLabel = (TextView) findViewById(R.id.a48x);
        visitDateLabel = (TextView) findViewById(R.id.a49x);
        farmVisitLabel = (TextView) findViewById(R.id.a50x);
        farmVisitHintLabel = (TextView) findViewById(R.id.a50xx);
        alternativeLandLabel = (TextView) findViewById(R.id.a51x);
        visitTimeLabel = (TextView) findViewById(R.id.a52x);
        financingLabel = (TextView) findViewById(R.id.a53x);
        spouseAttendanceLabel = (TextView) findViewById(R.id.a54x);
        riverProximityLabel = (TextView) findViewById(R.id.a55x);
        lakeProximityLabel = (TextView) findViewById(R.id.a56x);


        accessRoadLabel = (TextView) findViewById(R.id.a59x);
        notesLabel = (TextView) findViewById(R.id.a69x);
        riverAlternativeLabel = (TextView) findViewById(R.id.a90x);
        lakeAlternativeLabel = (TextView) findViewById(R.id.a91x);

        dateButton = (Button) findViewById(R.id.btn);
        timeButton = (Button) findViewById(R.id.btn2);

        buttonPreparationFarmVisit = (Button) findViewById(R.id.buttonPreparationFarmVisit);
        // Requires the intent to carry a gender extra, since startsWith on a missing value would
        // throw. A value starting with Female hides the spouse question; the save check only asks
        // for it when gender starts with Male, so any other value leaves it visible but optional.
        if (gender.startsWith("Female")) {
            spouseAttendanceSpinner.setVisibility(View.GONE);
            spouseAttendanceLabel.setVisibility(View.GONE);
        }
        String user = db.getUserDetails().get("district");
        user.toUpperCase();
        // Displaying the user details on the screen

        nameText.setText("Farmer Name: " + farmerName);
        phoneText.setText("Farmer Phone: " + farmerPhone);
        subcountyText.setText("Subcounty: " + farmerSubcounty);
        parishText.setText("Parish: " + farmerParish);
        villageText.setText("Village: " + farmerVillage);
        spouseNameText.setText("Spouse Name: " + farmerSpouseName);
        spousePhoneText.setText("Spouse Phone: " + farmerSpousePhone);
        refText.setText("Farmer Unique ID: " + farmerUid);

        // Registration order does not matter because onItemSelected dispatches by view id.
        // landUrbanAreaSpinner, urbanExpansionSpinner, documentReadySpinner, permitDocumentSpinner
        // and accessRoadSpinner get no listener, so their answers are only read at save time.
        landPermitSpinner.setOnItemSelectedListener(this);
        wetlandSpinner.setOnItemSelectedListener(this);

        protectedAreaSpinner.setOnItemSelectedListener(this);
        landOwnerSpinner.setOnItemSelectedListener(this);

        documentSpinner.setOnItemSelectedListener(this);
        permitSpinner.setOnItemSelectedListener(this);
        coPaymentSpinner.setOnItemSelectedListener(this);
        alternativeLandSpinner.setOnItemSelectedListener(this);
        financingSpinner.setOnItemSelectedListener(this);
        riverProximitySpinner.setOnItemSelectedListener(this);
        lakeProximitySpinner.setOnItemSelectedListener(this);

        spouseAttendanceSpinner.setOnItemSelectedListener(this);
        farmVisitSpinner.setOnItemSelectedListener(this);
        riverAlternativeSpinner.setOnItemSelectedListener(this);
        lakeAlternativeSpinner.setOnItemSelectedListener(this);
        waterSourceSpinner.setOnItemSelectedListener(this);
        coOwnerConsentSpinner.setOnItemSelectedListener(this);
        irrigationDetailSpinner.setOnItemSelectedListener(this);


        //Button click listener for date picker
        dateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // A new fragment is made on each click; its onDateSet writes straight into the a49
                // text view of this activity.
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getFragmentManager(), "Date Picker");

            }
        });
        //Button click listener for time picker
        timeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                DialogFragment newFragment = new TimePickerFragment();
                newFragment.show(getFragmentManager(), "TimePicker");

            }
        });


        // Session manager
        session = new SessionManager(getApplicationContext());


        // Nothing is checked until the user confirms; the negative button only dismisses the
        // dialog and leaves every answer in place.
        buttonPreparationFarmVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(Form.this)
                        .setTitle("Save Preparation for Farm Visit")
                        .setMessage("Are you sure you want to save this preparation for farm visit data form? You will not be able to alter the data afterwards.")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Each value is read and trimmed at confirmation time. Hidden
                                // spinners are still read, so a question the user never saw is
                                // stored with whatever item it currently shows, and every spinner
                                // read here needs at least one item for getSelectedItem to return
                                // one.
                                String a37 = protectedAreaSpinner.getSelectedItem().toString().trim();
                                String a38 = landUrbanAreaSpinner.getSelectedItem().toString().trim();
                                String a38a = urbanExpansionSpinner.getSelectedItem().toString().trim();
                                String a40 = landOwnerSpinner.getSelectedItem().toString().trim();
                                String a41 = landOwnerNameField.getText().toString().trim();
                                String a42 = landOwnerAddressField.getText().toString().trim();
                                String a43 = landOwnerPhoneField.getText().toString().trim();
                                String a45 = documentReadySpinner.getSelectedItem().toString().trim();
                                String a48 = coPaymentSpinner.getSelectedItem().toString().trim();
                                String a49 = visitDateText.getText().toString().trim();
                                String a52 = visitTimeText.getText().toString().trim();
                                String a50 = farmVisitSpinner.getSelectedItem().toString().trim();
                                String a51 = alternativeLandSpinner.getSelectedItem().toString().trim();
                                String a54 = spouseAttendanceSpinner.getSelectedItem().toString().trim();
                                String a53 = financingSpinner.getSelectedItem().toString().trim();
                                String a55 = riverProximitySpinner.getSelectedItem().toString().trim();
                                String a56 = lakeProximitySpinner.getSelectedItem().toString().trim();
                                String a59 = accessRoadSpinner.getSelectedItem().toString().trim();
                                String a90 = riverAlternativeSpinner.getSelectedItem().toString().trim();
                                String a91 = lakeAlternativeSpinner.getSelectedItem().toString().trim();
                                String a485 = waterSourceSpinner.getSelectedItem().toString().trim();
                                String a486 = coOwnerConsentSpinner.getSelectedItem().toString().trim();
                                String a69 = notesField.getText().toString().trim();
                                // The coordinates are turned into text with a trailing space,
                                // taken from mLocation at the moment the user confirms.
                                String lat = mLocation.getLatitude() + " ";
                                String lon = mLocation.getLongitude() + " ";


                                // A choice counts as unanswered when its text starts with ---Sel.
                                // Saving needs a37, a38, a38a, a40, a48, a55 and a56 answered, a
                                // non-empty date and time, and, only when a40 starts with No, all
                                // three land owner entries. Example: a40 = No with name and
                                // address typed but phone empty fails the owner clause, so the
                                // else branch runs.
                                if (!a37.startsWith("---Sel") && !a38.startsWith("---Sel") && !a38a.startsWith("---Sel") && !a40.startsWith("---Sel") && !a48.startsWith("---Sel") && !a55.startsWith("---Sel") && !a56.startsWith("---Sel")
                                        && (!a40.startsWith("No") || (!a41.isEmpty() && !a42.isEmpty() && !a43.isEmpty()))
                                        && !a49.isEmpty() && !a52.isEmpty()) {
                                    // Arguments are positional: the literal strings fill slots
                                    // this form does not collect, so moving any argument shifts
                                    // every later value into a different slot.
                                    db.addPFV(farmerId, "0.0", "No", "None", "No", "None", a37, a38, a38a, a40, a41, a42, a43, "No", a45, "None", "None", a48, a49, a50, a51, a52, a53, a54, a55, a56, "No", "Yes", a59, lat, lon, a69, a90, a91, a485, a486);


                                    Toast.makeText(getApplicationContext(),
                                            "Saved farmer preparation for the farm visit Successfully!", Toast.LENGTH_LONG)
                                            .show();
                                    // Return to the main screen
                                    Intent intent = new Intent(Form.this, Main.class);
                                    // finish removes this form from the back stack, so pressing
                                    // back in Main does not return to the answers just saved.
                                    startActivity(intent);
                                    finish();

                                } else {

                                    // Builds the message one line per problem. Some checks here
                                    // (alternative land when a37 is Yes, a phone not exactly ten
                                    // characters, the spouse answer for a male farmer) are not
                                    // part of the save condition, so their lines only appear when
                                    // the save was already refused for another reason.
                                    String info = "Please enter the required details correctly: \n ";
                                    if (a37.startsWith("---Sel")) {
                                        info = info + "**Is the land in a protected area?  \n ";
                                    }
                                    if (a37.startsWith("Yes") && a51.startsWith("---Sel")) {
                                        info = info + "**Farmer has an alternative land? \n ";
                                    }
                                    if (a38.startsWith("---Sel")) {
                                        info = info + "**Land in an urban area? \n ";
                                    }
                                    if (a38a.startsWith("---Sel")) {
                                        info = info + "**Area designated for urban expansion? \n ";
                                    }
                                    if (a40.startsWith("---Sel")) {
                                        info = info + "**Owner of the land? \n ";
                                    }
                                    if (a40.startsWith("No") && a41.isEmpty()) {
                                        info = info + "**Name of Land Owner\n ";
                                    }
                                    if (a40.startsWith("No") && a42.isEmpty()) {
                                        info = info + "**Address of Land Owner\n ";
                                    }
                                    if (a40.startsWith("No") && (a43.isEmpty() || a43.length() != 10)) {
                                        info = info + "**Phone of Land Owner\n ";
                                    }
                                    if (a48.isEmpty() || a48.startsWith("---Sel")) {
                                        info = info + "**Co-payment for the irrigation equipment?  \n ";
                                    }
                                    if ((a40 == "No" || a40.startsWith("No")) && (a43.isEmpty() || a43.length() != 10)) {
                                        info = info + "**Land Owner Phone number \n ";
                                    }
                                    if (a49.isEmpty()) {
                                        info = info + "**Date for the farm visit  \n ";
                                    }
                                    if (a52.isEmpty()) {
                                        info = info + "**Time for the farm visit  \n ";
                                    }
                                    if (gender.startsWith("Male") && a54.startsWith("---Sel")) {
                                        info = info + "**Will the spouse be present at the farm visit? \n ";
                                    }
                                    if (a55.startsWith("---Sel")) {
                                        info = info + "**Is the land within 30m of a river or wetland? \n ";
                                    }
                                    if (a56.startsWith("---Sel")) {
                                        info = info + "**Is the land within 100m of a Lake? \n ";
                                    }
                                    Toast toast = Toast.makeText(getApplicationContext(), info, Toast.LENGTH_LONG);
                                    // Tints the toast background red and gives its message white,
                                    // larger, left-aligned text by reaching into the toast's own
                                    // view before showing it.
                                    toast.getView().getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                                    TextView text = (TextView) toast.getView().findViewById(android.R.id.message);
                                    text.setTextColor(Color.WHITE);
                                    text.setTextSize(16);
                                    text.setGravity(Gravity.LEFT);


                                    toast.show();
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.no, null)
                        .setIcon(android.R.drawable.ic_dialog_alert).show();

            }
        });

    }




/**
 * Replaces the default back behaviour by opening Main and finishing, which discards unsaved
 * answers without asking.
 */
@Override
public void onBackPressed() {
    new AlertDialog.Builder(this);
    Intent i = new Intent(getApplicationContext(), Main.class);
    startActivity(i);
    finish();


}



/**
 * Called only from onCreate. The dialog cannot be cancelled and has a single button, so the only
 * way to dismiss it opens the location settings screen, and the form is shown again on return with
 * no further GPS check.
 */
private void showGPSDisabledAlertToUser() {
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
    alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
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
 * Dispatches on the id of the spinner that changed and compares the exact item text, so spinner
 * entries must read exactly Yes, No or Loan to match a case; anything else, including the ---Sel
 * placeholder, falls to default. A spinner also reports its first selection after layout, which is
 * how the default branches set the starting visibility of follow-up questions.
 */
@Override
public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // For a33 and a35 every branch hides the detail field and its label, so both stay hidden
    // whatever is chosen.
    if (parent.getId() == R.id.a33) {
        switch (parent.getSelectedItem().toString()) {
            case "Yes":
                landPermitDetailField.setVisibility(View.GONE);
                landPermitDetailLabel.setVisibility(View.GONE);
                break;

            case "No":
                landPermitDetailField.setVisibility(View.GONE);
                landPermitDetailLabel.setVisibility(View.GONE);
                break;


            default:
                landPermitDetailField.setVisibility(View.GONE);
                landPermitDetailLabel.setVisibility(View.GONE);
                break;

        }
    } else if (parent.getId() == R.id.a35) {
        switch (parent.getSelectedItem().toString()) {
            case "Yes":
                wetlandDetailField.setVisibility(View.GONE);
                wetlandDetailLabel.setVisibility(View.GONE);
                break;
            case "No":

                wetlandDetailField.setVisibility(View.GONE);
                wetlandDetailLabel.setVisibility(View.GONE);
                break;
            default:
                wetlandDetailField.setVisibility(View.GONE);
                wetlandDetailLabel.setVisibility(View.GONE);
                break;

        }
    } // a485
    else if (parent.getId() == R.id.a485) {
        // Advice only: a No answer shows a toast, but this answer is not part of the save
        // condition and never blocks a save.
        switch (parent.getSelectedItem().toString()) {
            case "Yes":
                break;
            case "No":
                Toast.makeText(getApplicationContext(), "The farmer must have a source of water for Irrigation. ", Toast.LENGTH_LONG)
                        .show();
                break;
            default:
                break;

        }
    }
    // a121
    else if (parent.getId() == R.id.a121) {
        // Yes shows the detail field and its label. Neither this spinner nor the field is read by
        // the save handler.
        switch (parent.getSelectedItem().toString()) {
            case "Yes":
                irrigationDetailField.setVisibility(View.VISIBLE);
                irrigationDetailLabel.setVisibility(View.VISIBLE);

                break;
            case "No":
                irrigationDetailField.setVisibility(View.GONE);
                irrigationDetailLabel.setVisibility(View.GONE);
                break;
            default:
                irrigationDetailField.setVisibility(View.GONE);
                irrigationDetailLabel.setVisibility(View.GONE);
                break;

        }
    } // a486
    else if (parent.getId() == R.id.a486) {
        // Like a485, a No answer only advises; co-owner consent does not take part in the save
        // condition.
        switch (parent.getSelectedItem().toString()) {
            case "Yes":
                break;
            case "No":
                Toast.makeText(getApplicationContext(), "The farmer should get consent form the co-owners to use the land. ", Toast.LENGTH_LONG)
                        .show();
                break;
            default:
                break;

        }
    }

    //a37
    else if (parent.getId() == R.id.a37) {
        // Yes warns and reveals the alternative land question; No or the placeholder hide it
        // again, but a51 is still read on save, so its current item is stored either way.
        switch (parent.getSelectedItem().toString()) {
            case "Yes":

                Toast.makeText(getApplicationContext(), "Establishing irrigation farming in a wetland or protected area is against the Law.", Toast.LENGTH_LONG)
                        .show();
                alternativeLandSpinner.setVisibility(View.VISIBLE);
                alternativeLandLabel.setVisibility(View.VISIBLE);
                break;
            case "No":
                alternativeLandSpinner.setVisibility(View.GONE);
                alternativeLandLabel.setVisibility(View.GONE);
                break;
            default:
                alternativeLandSpinner.setVisibility(View.GONE);
                alternativeLandLabel.setVisibility(View.GONE);
                break;

        }
    }

    //a40
    else if (parent.getId() == R.id.a40) {
        // Yes and the placeholder hide the owner name, address, phone and co-owner consent; No
        // shows them, matching the save rule that needs the three owner entries only when a40
        // starts with No. The permit question is hidden on Yes and No and left unchanged on
        // default.
        switch (parent.getSelectedItem().toString()) {
            case "Yes":
                landOwnerNameField.setVisibility(View.GONE);
                landOwnerNameLabel.setVisibility(View.GONE);
                landOwnerNameHintLabel.setVisibility(View.GONE);
                landOwnerAddressField.setVisibility(View.GONE);
                landOwnerAddressLabel.setVisibility(View.GONE);
                landOwnerPhoneField.setVisibility(View.GONE);
                landOwnerPhoneLabel.setVisibility(View.GONE);

                permitSpinner.setVisibility(View.GONE);
                permitLabel.setVisibility(View.GONE);
                coOwnerConsentSpinner.setVisibility(View.GONE);
                coOwnerConsentLabel.setVisibility(View.GONE);

                break;
            case "No":

                landOwnerNameField.setVisibility(View.VISIBLE);
                landOwnerNameLabel.setVisibility(View.VISIBLE);
                landOwnerNameHintLabel.setVisibility(View.VISIBLE);
                landOwnerAddressField.setVisibility(View.VISIBLE);
                landOwnerAddressLabel.setVisibility(View.VISIBLE);
                landOwnerPhoneField.setVisibility(View.VISIBLE);
                landOwnerPhoneLabel.setVisibility(View.VISIBLE);

                permitSpinner.setVisibility(View.GONE);
                permitLabel.setVisibility(View.GONE);
                coOwnerConsentSpinner.setVisibility(View.VISIBLE);
                coOwnerConsentLabel.setVisibility(View.VISIBLE);
                break;
            default:


                landOwnerNameField.setVisibility(View.GONE);
                landOwnerNameLabel.setVisibility(View.GONE);
                landOwnerNameHintLabel.setVisibility(View.GONE);
                landOwnerAddressField.setVisibility(View.GONE);
                landOwnerAddressLabel.setVisibility(View.GONE);
                landOwnerPhoneField.setVisibility(View.GONE);
                landOwnerPhoneLabel.setVisibility(View.GONE);
                coOwnerConsentSpinner.setVisibility(View.GONE);
                coOwnerConsentLabel.setVisibility(View.GONE);
                break;

        }
    }


    //a44
    else if (parent.getId() == R.id.a44) {
        // Yes reveals the readiness question; hiding it on other answers changes only visibility,
        // since a45 is saved in every case.
        switch (parent.getSelectedItem().toString()) {
            case "Yes":

                documentReadySpinner.setVisibility(View.VISIBLE);
                documentReadyLabel.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), " Request the farmer to have the document ready to show at the time of the farm visit", Toast.LENGTH_LONG)
                        .show();
                break;
            case "No":
                documentReadySpinner.setVisibility(View.GONE);
                documentReadyLabel.setVisibility(View.GONE);

                Toast.makeText(getApplicationContext(), " The farmer should start the process of getting the document required", Toast.LENGTH_LONG)
                        .show();
                break;
            default:
                documentReadySpinner.setVisibility(View.GONE);
                documentReadyLabel.setVisibility(View.GONE);
                break;

        }
    }
    //a46
    else if (parent.getId() == R.id.a46) {

        // permitSpinner is hidden by the a40 branch on both Yes and No, so once an owner answer is
        // chosen this question can no longer be changed on screen.
        switch (parent.getSelectedItem().toString()) {
            case "Yes":
                permitDocumentSpinner.setVisibility(View.VISIBLE);
                permitDocumentLabel.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), " Request the farmer to have the document ready to show at the time of the farm visit", Toast.LENGTH_LONG)
                        .show();
                break;
            case "No":
                permitDocumentSpinner.setVisibility(View.GONE);
                permitDocumentLabel.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), " The farmer should start the process of getting the document required.", Toast.LENGTH_LONG)
                        .show();
                break;
            default:
                permitDocumentSpinner.setVisibility(View.GONE);
                permitDocumentLabel.setVisibility(View.GONE);
                break;
        }
    }
    //a48
    else if (parent.getId() == R.id.a48) {
        // Advice only on No; any answer other than the placeholder passes the save check, so No
        // still saves.
        switch (parent.getSelectedItem().toString()) {
            case "Yes":
                break;
            case "No":
                Toast.makeText(getApplicationContext(), " This program requires the farmer to contribute 25% of the cost. This cost will be calculated and paid later. There may be assistance with this cost by loans or PAYG from the equipment seller. ", Toast.LENGTH_LONG)
                        .show();
                break;
            default:
                break;

        }
    }
    //a51
    else if (parent.getId() == R.id.a51) {

        // The a51, a90 and a91 spinners share the same two messages, and none of their answers
        // takes part in the save condition.
        switch (parent.getSelectedItem().toString()) {
            case "Yes":
                Toast.makeText(getApplicationContext(), " If the farmer has an alternative piece of land then restart the questions for the preparation of the farm visit referring to the new piece of land. If the new piece of land is in a different Sub-county / Parish / Village, write the new location in the notes section.", Toast.LENGTH_LONG)
                        .show();
                break;
            case "No":
                Toast.makeText(getApplicationContext(), "Farmer may not be eligible.", Toast.LENGTH_LONG)
                        .show();
                break;
            default:
                break;

        }
    }
    //a53
    else if (parent.getId() == R.id.a53) {
        // Only the exact text Loan produces advice; every other financing choice is silent.
        switch (parent.getSelectedItem().toString()) {
            case "Loan":
                Toast.makeText(getApplicationContext(), "Put the farmer in touch with a local bank branch with their program details from the MIS.", Toast.LENGTH_LONG)
                        .show();
                break;
            default:
                break;

        }
    }
    //a90
    else if (parent.getId() == R.id.a90) {
        switch (parent.getSelectedItem().toString()) {
            case "Yes":
                Toast.makeText(getApplicationContext(), " If the farmer has an alternative piece of land then restart the questions for the preparation of the farm visit referring to the new piece of land. If the new piece of land is in a different Sub-county / Parish / Village, write the new location in the notes section.", Toast.LENGTH_LONG)
                        .show();
                break;
            case "No":
                Toast.makeText(getApplicationContext(), "Farmer may not be eligible.", Toast.LENGTH_LONG)
                        .show();
                break;
            default:


                break;

        }
    }
    //a91
    else if (parent.getId() == R.id.a91) {
        switch (parent.getSelectedItem().toString()) {
            case "Yes":
                Toast.makeText(getApplicationContext(), " If the farmer has an alternative piece of land then restart the questions for the preparation of the farm visit referring to the new piece of land. If the new piece of land is in a different Sub-county / Parish / Village, write the new location in the notes section.", Toast.LENGTH_LONG)
                        .show();
                break;
            case "No":
                Toast.makeText(getApplicationContext(), "Farmer may not be eligible. ", Toast.LENGTH_LONG)
                        .show();
                break;
            default:
                break;

        }
    }


    //a54
    else if (parent.getId() == R.id.a54) {
        // There is no default case, so only No produces a message.
        switch (parent.getSelectedItem().toString()) {
            case "No":
                Toast.makeText(getApplicationContext(), "It is highly recommended that the spouse be present for the farm visit as undertaking irrigation will affect her and the whole household. ", Toast.LENGTH_LONG)
                        .show();
                break;

        }
    }
    //a55
    else if (parent.getId() == R.id.a55) {
        // Yes warns and reveals the river alternative question. The save check only rejects the
        // placeholder, so a Yes here still allows saving.
        switch (parent.getSelectedItem().toString()) {
            case "Yes":
                Toast.makeText(getApplicationContext(), " Irrigation there is illegal and the application cannot proceed. However, the farmer may have another piece of land that is suitable. ", Toast.LENGTH_LONG)
                        .show();
                riverAlternativeSpinner.setVisibility(View.VISIBLE);
                riverAlternativeLabel.setVisibility(View.VISIBLE);
                break;
            case "No":
                riverAlternativeSpinner.setVisibility(View.GONE);
                riverAlternativeLabel.setVisibility(View.GONE);
                break;
            default:
                riverAlternativeSpinner.setVisibility(View.GONE);
                riverAlternativeLabel.setVisibility(View.GONE);
                break;

        }
    }
    //a56
    else if (parent.getId() == R.id.a56) {
        // Mirrors the a55 branch for the lake question and its alternative spinner, with the same
        // effect on saving.
        switch (parent.getSelectedItem().toString()) {
            case "Yes":
                Toast.makeText(getApplicationContext(), " Irrigation there is illegal and the application cannot proceed. However, the farmer may have another piece of land that is suitable. ", Toast.LENGTH_LONG)
                        .show();
                lakeAlternativeSpinner.setVisibility(View.VISIBLE);
                lakeAlternativeLabel.setVisibility(View.VISIBLE);
                break;
            case "No":
                lakeAlternativeSpinner.setVisibility(View.GONE);
                lakeAlternativeLabel.setVisibility(View.GONE);
                break;
            default:
                lakeAlternativeSpinner.setVisibility(View.GONE);
                lakeAlternativeLabel.setVisibility(View.GONE);
                break;

        }
    }
    //a50
    else if (parent.getId() == R.id.a50) {
        // Every branch is empty, so changing this spinner has no effect on screen; its value is
        // only read on save.
        switch (parent.getSelectedItem().toString()) {
            case "Yes":

                break;
            case "No":

                break;
            default:

                break;

        }
    }
}


@Override
protected void onResume() {
    // Updates start after super.onResume and stop in onPause before super.onPause, so location
    // listening runs only while the form is in the foreground; mLocation already exists because
    // onCreate runs first.
    super.onResume();
    //start listening for GPS updates
    mLocation.beginUpdates();

}

@Override
protected void onPause() {
    //we don`t need the updates anymore, so we stop listening for new data
    mLocation.endUpdates();
    super.onPause();
}

/**
 * Required by the listener interface; losing a selection changes nothing.
 */
@Override
public void onNothingSelected(AdapterView<?> arg0) {

}


/**
 * Static so the system can recreate it without a Form instance; it reaches the form only through
 * getActivity, so its host's layout must contain the a49 view.
 */
public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();

        int year = c.get(Calendar.YEAR);

        int month = c.get(Calendar.MONTH);

        int day = c.get(Calendar.DAY_OF_MONTH);

        // Opens on today's date in the light holo theme and reports the choice back to this
        // fragment.
        DatePickerDialog parent = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);

        // The calendar moves from now to now plus 1000 days for the maximum, then back by 1000
        // days, so the minimum is now, not 1000 days ago; past dates cannot be picked.
        c.add(Calendar.DATE, +1000);
        parent.getDatePicker().setMaxDate(c.getTimeInMillis());
        c.add(Calendar.DATE, -1000);
        parent.getDatePicker().setMinDate(c.getTimeInMillis());

        return parent;
    }

    public void onDateSet(DatePicker view, int year, int month, int day) {

        TextView button = (TextView) getActivity().findViewById(R.id.a49);

        //create Calendar instance
        Calendar calendar = Calendar.getInstance();

        //set year, month and date from user selection

        //month parameter is 0-based
        //i.e Calendar.JUNE is 5
        calendar.setTimeInMillis(0);
        // Resetting to zero first matters because the six-argument set leaves milliseconds
        // untouched; together they give exactly midnight of the chosen day.
        calendar.set(year, month, day, 0, 0, 0);

        //get the choosen date as Date
        Date chosenDate = calendar.getTime();

        //format the chosen date and show it in the date field
        DateFormat df_medium_us = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);

        // Formats in the US medium style, with abbreviated month, day and year, whatever the
        // device locale; this text is what the save handler stores as the visit date.
        button.setText(df_medium_us.format(chosenDate));


    }
}


}
