/*
 * Runs one crops-and-irrigation form of a farm visit: onCreate checks GPS, reads the farmer and
 * earlier-answer extras from the launching Intent, binds the form widgets and shows the farmer
 * header. Three text watchers keep a212, a213 and a214 filled with 100 minus the value typed in
 * a209, a210 and a211. Saving asks for confirmation, then gathers checkbox states, spinner
 * choices, text fields and the current blurred location, and passes them in one db.addCropsFV call
 * before opening Main. onResume and onPause start and stop location updates, so the coordinates
 * saved come from fixes taken while the form is visible.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.farmVisit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.helper.SessionManager;

/**
 * Implements OnItemSelectedListener so onItemSelected can copy a chosen item into groups of header
 * labels; the checks there compare against the a188, a189 and a190 ids.
 */
public class Form4Crops extends Activity implements AdapterView.OnItemSelectedListener {
	Button btn2, btnCropsIrrigationSystem;
 	private SessionManager session;
    private SQLiteHandler db;
		EditText a187, a209,a210,a211,a212,a213,a214, a227,a228,a229, a264;
		/**
		 * Label TextViews; onItemSelected fills the a194xx to a235x ones with the chosen item
		 * text.
		 */
		TextView a187x,a194xx,a195xx,a196xx,a209xx,a210xx,a211xx,a224x,a225x,a226x,a227x,a228x,a229x,a264x,a233x,a234x,a235x;
		String a186;
 CheckBox a188,a189,a190;

		String farmVisitId;
    	Spinner a224,a225,a226,a230,a231,a232,a233,a234,a235;
    	 EditText ax191,ax192,ax193;
   	 CheckBox  a191,a192,a193,a194,a195,a196,a197, ax194,ax195,ax196,ax197;
   	 CheckBox  a198,a199,a200,a201,a202,a203,a204,a205,a206,a207,a208;
     /**
      * Raw extras read in onCreate; geta152Value and geta156Value parse landAccessDetail and
      * waterSourceChoiceDetail, taking their sign from the matching choice string.
      */
     String staffDistanceEstimate,landAccessQuestion,landAccessDetail,waterSourceChoice,waterSourceChoiceDetail,site3Points;

    String gender;
	 	String has_spouse,pipe;
	 	private static final String TAG = Form4Crops.class.getSimpleName();
   	 /**
   	  * Created in onCreate and updated only between onResume and onPause; the save handler reads
   	  * its latitude and longitude.
   	  */
   	 private SimpleLocation mLocation;

   	public void onCreate(Bundle savedInstanceState) {
   		// Runs before super.onCreate; only the system service is needed here, and the layout is
   		// not set yet.
   		LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
		boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// Check if enabled if not send user to the GPS settings
		if (!enabled) {
			// The alert does not stop onCreate; setup goes on whether or not the user opens the
			// settings.
			showGPSDisabledAlertToUser();
			
		}
		mLocation = new SimpleLocation(Form4Crops.this);
		 db = new SQLiteHandler(getApplicationContext());
		 // SimpleLocation moves each reported position by a random offset of up to this many
		 // metres, so saved coordinates can be as much as 5 km from the real spot.
		 mLocation.setBlurRadius(5000);
	 		// Getting Reading visitDetails from intent
	    	Intent i = getIntent();
	    	
	    	// Reading farmer detail
	    	farmVisitId = i.getStringExtra("id");
	    	String tempFname = i.getStringExtra("name");
	    	String tempFphone = i.getStringExtra("phone");
	    	String tempFdistrict = i.getStringExtra("district");
	    	String tempFsubcounty = i.getStringExtra("subcounty");
	    	String tempFparish = i.getStringExtra("parish");
	    	String tempFvillage = i.getStringExtra("village");
	    	String tempSname = i.getStringExtra("sname");
	    	String tempSphone = i.getStringExtra("sphone");
	    	String tempRef = i.getStringExtra("ref");
	    	String intentUid = i.getStringExtra("uid");
	    	
	    	gender  = i.getStringExtra("gender");
	    	pipe  = i.getStringExtra("pipe");
		 has_spouse = i.getStringExtra("has_spouse");
	 
		 staffDistanceEstimate = i.getStringExtra("pipe");
		landAccessQuestion = i.getStringExtra("a151");
		landAccessDetail = i.getStringExtra("a152");
	 	waterSourceChoice = i.getStringExtra("a155");
	 	 waterSourceChoiceDetail = i.getStringExtra("a156");
		 site3Points = i.getStringExtra("a185");
		 a186 = i.getStringExtra("a186");

	   // Must run before setContentView and every findViewById below.
	   super.onCreate(savedInstanceState);
       setContentView(R.layout.farm_visit_form_croppingirrigation);
     
   // Importing all assets like buttons, text fields
		TextView editTextName = (TextView) findViewById(R.id.editTextName);
		TextView phone = (TextView) findViewById(R.id.phone);
		TextView subcounty = (TextView) findViewById(R.id.subcounty);
		TextView parish = (TextView) findViewById(R.id.parish);
		TextView status = (TextView) findViewById(R.id.status);
		TextView sname = (TextView) findViewById(R.id.spousename);
		TextView xgender = (TextView) findViewById(R.id.xgender);
		TextView xhaspouse = (TextView) findViewById(R.id.xhaspouse);
	    TextView sphone = (TextView) findViewById(R.id.spousephone);
        TextView ref = (TextView) findViewById(R.id.ref); 
        
        a187= (EditText) findViewById(R.id.a187);

		a191 = (CheckBox) findViewById(R.id.a191);
		a192 = (CheckBox) findViewById(R.id.a192);
		a193 = (CheckBox) findViewById(R.id.a193);
		a264 = (EditText) findViewById(R.id.a264);
		a209= (EditText) findViewById(R.id.a209);
		a210= (EditText) findViewById(R.id.a210);
		a211= (EditText) findViewById(R.id.a211);
		a212= (EditText) findViewById(R.id.a212);
		a213= (EditText) findViewById(R.id.a213);
		a214= (EditText) findViewById(R.id.a214);
		a227= (EditText) findViewById(R.id.a227);
		a228= (EditText) findViewById(R.id.a228);
		a229= (EditText) findViewById(R.id.a229);
		a194 = (CheckBox) findViewById(R.id.a194);
		a195 = (CheckBox) findViewById(R.id.a195);
		a196 = (CheckBox) findViewById(R.id.a196);
		a197 = (CheckBox) findViewById(R.id.a197);
		a198 = (CheckBox) findViewById(R.id.ax198);
		a199 = (CheckBox) findViewById(R.id.a199);
		a200 = (CheckBox) findViewById(R.id.a200);
		a201 = (CheckBox) findViewById(R.id.a201);
		a202 = (CheckBox) findViewById(R.id.a202);
		a203 = (CheckBox) findViewById(R.id.a203);
		a204 = (CheckBox) findViewById(R.id.a204);
		a205 = (CheckBox) findViewById(R.id.a205);
		a206 = (CheckBox) findViewById(R.id.a206);
		a207 = (CheckBox) findViewById(R.id.a207);
		a208 = (CheckBox) findViewById(R.id.a208);
		
		a188=(CheckBox)findViewById(R.id.a188);
		a189=(CheckBox)findViewById(R.id.a189);
		a190=(CheckBox)findViewById(R.id.a190);
		
		a224= (Spinner) findViewById(R.id.a224);
		a225= (Spinner) findViewById(R.id.a225);
		a226= (Spinner) findViewById(R.id.a226);
		a230= (Spinner) findViewById(R.id.a230);
		a231= (Spinner) findViewById(R.id.a231);
		a232= (Spinner) findViewById(R.id.a232);
		a233= (Spinner) findViewById(R.id.a233);
		a234= (Spinner) findViewById(R.id.a234);
		a235= (Spinner) findViewById(R.id.a235);
		
		a187x= (TextView) findViewById(R.id.a187x);
		a264x= (TextView) findViewById(R.id.a264x);
	
		a194xx= (TextView) findViewById(R.id.a194xx);
		a195xx= (TextView) findViewById(R.id.a195xx);
		a196xx= (TextView) findViewById(R.id.a196xx);
		
		a209xx= (TextView) findViewById(R.id.a209xx);
		a210xx= (TextView) findViewById(R.id.a210xx);
		a211xx= (TextView) findViewById(R.id.a211xx);

		a224x= (TextView) findViewById(R.id.a224x);
		a225x= (TextView) findViewById(R.id.a225x);
		a226x= (TextView) findViewById(R.id.a226x);
		a227x= (TextView) findViewById(R.id.a227x);
		a228x= (TextView) findViewById(R.id.a228x);
		a229x= (TextView) findViewById(R.id.a229x);

		a233x= (TextView) findViewById(R.id.a233x);
		a234x= (TextView) findViewById(R.id.a234x);
		a235x= (TextView) findViewById(R.id.a235x);
		
		HashMap<String, String> user = db.getUserDetails();
		final String district = user.get("district");
 		
		// a209 and a212 are a pair of percentages: each change to a209 overwrites a212 with the
		// remainder to 100.
		a209.addTextChangedListener(new TextWatcher() {
	        public void afterTextChanged(Editable s) {
	        	
	        }
	        public void beforeTextChanged(CharSequence s, int start, 
                    int count, int after) {

           }
	        // Reads the field itself rather than s. Entering 30 gives 100 - 30 = 70 in a212, and
	        // 150 gives -50. An empty field returns early, so clearing a209 leaves the last
	        // computed value in a212. Text that is not a whole number, such as "12.5" or a lone
	        // "-", makes Integer.parseInt throw NumberFormatException.
	        public void onTextChanged(CharSequence s, int start,int before, int count) {
	        	Double k =0.0;
	        	String q = a209.getText().toString().trim();
	        	if (q.isEmpty()) {
	        		return;
	        	}
	          	Integer f = Integer.parseInt(q);
	          	Integer w = 100;
	          	
	          	Integer e= w-f;
	          	String t= String.valueOf(e);
	  	
	      	a212.setText(String.valueOf(t));
	      	
	      	
	        }
	    });
		
		// Same rule for the second pair: typing 45 in a210 sets a213 to 55.
		a210.addTextChangedListener(new TextWatcher() {
	        public void afterTextChanged(Editable s) {
	        	
	        }
	        public void beforeTextChanged(CharSequence s, int start, 
                    int count, int after) {

           }
	        public void onTextChanged(CharSequence s, int start,int before, int count) {
	        	Double k =0.0;
	        	String q = a210.getText().toString().trim();
	        	if (q.isEmpty()) {
	        		return;
	        	}
	          	Integer f = Integer.parseInt(q);
	          	Integer w = 100;
	          	
	          	Integer e= w-f;
	          	String t= String.valueOf(e);
	  	
	      	a213.setText(String.valueOf(t));
	      	
	      	
	        }
	    });
		
		
		// Same rule for the third pair: typing 0 in a211 sets a214 to 100.
		a211.addTextChangedListener(new TextWatcher() {
	        public void afterTextChanged(Editable s) {
	        	
	        }
	        public void beforeTextChanged(CharSequence s, int start, 
                    int count, int after) {

           }
	        public void onTextChanged(CharSequence s, int start,int before, int count) {
	        	Double k =0.0;
	        	String q = a211.getText().toString().trim();
	        	if (q.isEmpty()) {
	        		return;
	        	}
	          	Integer f = Integer.parseInt(q);
	          	Integer w = 100;
	          	
	          	Integer e= w-f;
	          	String t= String.valueOf(e);
	  	
	      	a214.setText(String.valueOf(t));
	      	
	      	
	        }
	    });
		
        btnCropsIrrigationSystem = (Button) findViewById(R.id.btnCropsIrrigationSystem);

					// Null extras are concatenated as the text "null", so a missing phone shows
					// "Farmer Phone: null".
					editTextName.setText("Farmer Name: " +tempFname);
					phone.setText("Farmer Phone: " +tempFphone);
					subcounty.setText("Subcounty: " +tempFsubcounty);
					parish.setText("Parish: " +tempFparish);
					status.setText("Village: " +tempFvillage);
					sname.setText("Spouse Name: " +tempSname);
					sphone.setText("Spouse Phone: " +tempSphone);
					ref.setText("Farmer Unique ID : " +tempRef);
					xhaspouse.setText("Married :" +has_spouse);
					xgender.setText("Gender : " +gender);

    // Session manager
    session = new SessionManager(getApplicationContext());
    
 	btnCropsIrrigationSystem.setOnClickListener(new View.OnClickListener() {

    @Override
    public void onClick(View v) {    	   
    	new AlertDialog.Builder(Form4Crops.this)
        .setTitle("Save Crops")
        .setMessage("Are you sure you want to save this Crops data form? You will be able to alter the data afterwards.")
        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            // Runs only on the positive button; the negative button has no listener and just
            // closes the dialog.
            public void onClick(DialogInterface dialog, int which) {
     
			// Checkbox states are stored as the strings "true" or "false".
			String    a198Crops = String.valueOf(a198.isChecked());
		        String a199Gravity= String.valueOf(a199.isChecked());
		        String  a200Gasoline = String.valueOf(a200.isChecked());
		        String a201Solar = String.valueOf(a201.isChecked());
			 String a202Conventional= String.valueOf(a202.isChecked());
		        String a203Zai = String.valueOf(a203.isChecked());
		        String a204Mulching= String.valueOf(a204.isChecked());
		        String a205Tie = String.valueOf(a205.isChecked());
			 String a206Diversion= String.valueOf(a206.isChecked());
		        String a207CoverCropping = String.valueOf(a207.isChecked());
		        String a208Line= String.valueOf(a208.isChecked());	
		        
		        // getSelectedItem returns null when a spinner has no items, and the toString call
		        // would then throw.
		        String    a224Temp = a224.getSelectedItem().toString().trim();
		        	String    a225Temp = a225.getSelectedItem().toString().trim();
		        	String    a226Temp = a226.getSelectedItem().toString().trim();
		        
		        String    a230Temp = a230.getSelectedItem().toString().trim();
			String  a231Temp = a231.getSelectedItem().toString().trim();
			String  a232Temp = a232.getSelectedItem().toString().trim();
			String  a233Temp = a233.getSelectedItem().toString().trim();
			String  a234Temp = a234.getSelectedItem().toString().trim();
			String  a235Temp = a235.getSelectedItem().toString().trim();
				
			String    a264Temp = a264.getText().toString().trim();
		      
			String  a229Temp = a229.getText().toString().trim(); 	
			String  a228Temp = a228.getText().toString().trim(); 
			String  a227Temp = a227.getText().toString().trim();
		  	String   a211Temp  = a211.getText().toString().trim();
		  	String   a214Temp  = a214.getText().toString().trim();
		  	String   a213Temp  = a213.getText().toString().trim();
		  	String   a212Temp  = a212.getText().toString().trim();
		  	String   a210Temp  = a210.getText().toString().trim();
		  	String   a209Temp  = a209.getText().toString().trim();
		  	String   a187Temp  = a187.getText().toString().trim();
		  
		  	// check1 to check10 map in order to a188 through a197.
		  	String check1=String.valueOf(a188.isChecked());
		  	String check2=String.valueOf(a189.isChecked());
		  	String check3=String.valueOf(a190.isChecked());
		  	String check4=String.valueOf(a191.isChecked());
		  	String check5=String.valueOf(a192.isChecked());
		  	String check6=String.valueOf(a193.isChecked());
		  	String check7=String.valueOf(a194.isChecked());
 		  	String check8=String.valueOf(a195.isChecked());
		  	String check9=String.valueOf(a196.isChecked());
		  	String check10=String.valueOf(a197.isChecked());
			
			
			// Coordinates are read at save time from the most recent fix and get a trailing space
			// appended.
			String    a228ItemTemp = String.valueOf(mLocation.getLatitude())+" ";
		  	String    a229ItemTemp = String.valueOf(mLocation.getLongitude()) +" ";
			
				// Every argument is a positional string, so the order here must match the
				// parameter order of addCropsFV exactly; the final argument is a single space.
				db.addCropsFV(farmVisitId,check1,check2,check3,check4,check5,check6,check7,check8,check9,check10,a198Crops,a199Gravity,a200Gasoline,a201Solar,a202Conventional,a203Zai,a204Mulching,a205Tie,a206Diversion,a207CoverCropping,a208Line,a209Temp,a210Temp,a211Temp,a212Temp,a213Temp,a214Temp,a224Temp,
						a225Temp,a226Temp,a227Temp,a228Temp,a229Temp,a230Temp,a231Temp,a232Temp,a233Temp,a234Temp,a235Temp,a228ItemTemp,a229ItemTemp,a264Temp,a187Temp, " ");

            Toast.makeText(getApplicationContext(),"Saved Crops Module application Successfully!", Toast.LENGTH_LONG).show();

            // finish removes this form from the back stack, so Back from Main does not return to
            // the saved form.
            Intent x = new Intent(Form4Crops.this, Main.class); 

            startActivity(x);
            finish();
        }
    	
        })
        .setNegativeButton(android.R.string.no, null)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .show();
    }
});
}
    
    
    
    /**
     * Date picker dialog limited to a window around today. Its onDateSet writes the formatted date
     * into the a49 view of the host activity.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener  {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dp = new DatePickerDialog(getActivity(), 3, this, year, month, day );       
          
            // The picker's range runs from today to 1000 days ahead: c moves forward 1000 days for
            // the maximum, then back 1000 days to today for the minimum.
            c.add(Calendar.DAY_OF_MONTH, 1000);
            
            dp.getDatePicker().setMaxDate(c.getTimeInMillis());
            c.add(Calendar.DAY_OF_MONTH, -1000);

            dp.getDatePicker().setMinDate(c.getTimeInMillis());
            
            return dp;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {   
            TextView txtView = (TextView) getActivity().findViewById(R.id.a49);
            
            
            Calendar c = Calendar.getInstance();
    		 
    		 // Clearing to the epoch first zeroes the milliseconds, which set(year, month, day, 0,
    		 // 0, 0) leaves untouched. The month from DatePicker is zero-based, as Calendar.set
    		 // expects.
    		 c.setTimeInMillis(0);
    	      c.set(year, month, day, 0, 0, 0);
    	      Date chosenDate = c.getTime();
    	      // The US locale fixes the output to the medium pattern (abbreviated month, day,
    	      // year) whatever the device language.
    	      DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
    	      String formattedDate = df.format(chosenDate);

            txtView.setText(formattedDate);
        }
    }
	
	/**
	 * Replaces the default Back behaviour: it opens List and closes this form without saving, and
	 * no confirmation is shown.
	 */
	@Override
	public void onBackPressed() {
		// Go back to the list instead of calling super.onBackPressed()
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		Intent x = new Intent(getApplicationContext(), List.class); 
	    startActivity(x);
   finish();
	}

	/**
	 * Computes ((0.6477 * x) + (0.0017 * a138)) * e * p * c. For x = 100 and a138 = 1000 this
	 * gives 64.77 + 1.7 = 66.47, which is then multiplied by e, p and c. A null argument throws
	 * NullPointerException on unboxing.
	 */
	public Double calculatePipelineCost(Double x, Double e, Double p, Double c,Double a138)
	{
		Double y = 0.6477;
		Double r = 0.0017;
		Double result= ((y*x)+(r*a138))*e*p*c;
		return result;
	}

	/**
	 * A choice starting with "Above" turns the parsed detail negative: "Above" with detail "12"
	 * returns -12.0, any other choice returns 12.0. A null field or a non-numeric detail makes
	 * this throw.
	 */
	public  Double geta152Value() {
		Double result;
		if(landAccessQuestion.startsWith("Above")){
			result = Double.parseDouble(landAccessDetail)* -1;
		}else{
			result = Double.parseDouble(landAccessDetail);
		}
		return result;
	}
	
	/**
	 * Same sign rule for the water-source pair: waterSourceChoice starting with "Above" negates
	 * waterSourceChoiceDetail.
	 */
	public  Double geta156Value() {
		Double result;
		if(waterSourceChoice.startsWith("Above")){
			result = Double.parseDouble(waterSourceChoiceDetail)* -1;
		}else{
			result = Double.parseDouble(waterSourceChoiceDetail);
		}
		return result;
	}
	
	private void showGPSDisabledAlertToUser(){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	// The dialog cannot be cancelled and has only one button, so the user must tap it, which opens
	// the system location settings.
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
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Starts fixes each time the form becomes visible, including after returning from the GPS
		// settings screen.
		mLocation.beginUpdates();
	}

	@Override
	protected void onPause() {
		// Stops fixes before super.onPause so no updates run while the form is hidden.
		mLocation.endUpdates();
		super.onPause();
	}
	

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
		// Each branch copies the chosen item into five labels: a188 feeds a194xx, a209xx, a224x,
		// a227x and a233x; a189 and a190 feed the matching second and third groups.
		if(parent.getId() == R.id.a188)
		{
			String a234chooseTemp = parent.getSelectedItem().toString();
			a194xx.setText(a234chooseTemp);
			a209xx.setText(a234chooseTemp);
			a224x.setText(a234chooseTemp);
			 a227x.setText(a234chooseTemp);
			 a233x.setText(a234chooseTemp);

		}
		
		else if(parent.getId() == R.id.a189)
		{
			String a234chooseTemp = parent.getSelectedItem().toString();
			 a195xx.setText(a234chooseTemp);
			 a210xx.setText(a234chooseTemp);
			 a225x.setText(a234chooseTemp);
			 a228x.setText(a234chooseTemp);
			 a234x.setText(a234chooseTemp);

		}
		
		else if(parent.getId() == R.id.a190)
		{
			String a234chooseTemp = parent.getSelectedItem().toString();
			 a196xx.setText(a234chooseTemp);
			 a211xx.setText(a234chooseTemp);
			 a226x.setText(a234chooseTemp);
			 a229x.setText(a234chooseTemp);
			 a235x.setText(a234chooseTemp);

		}
		
	}

	/**
	 * With nothing selected the labels keep their previous text.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
}
