/*
 * Builds one list row per farmer for the procurement workflow, showing the farmer's name, phone,
 * unique ID and location, along with a set of form buttons. For each row, getView reads the
 * farmer's stored form statuses from SQLiteHandler.getSyncDetails, keyed by the farmer's A22
 * value. For each form whose status starts with "1", it hides that form's button and shows its
 * Update twin; Form2 stays disabled until Form1's status starts with "1". Every button then gets a
 * listener that starts a form or photo activity with the farmer's fields packed into intent
 * extras. The button fields are shared across rows and reassigned on each getView call, so
 * listeners reach their row's farmer through a captured final variable, not through adapter state.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.procurement;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;

import ug.go.agriculture.UGiFTIrriTrack.R;
import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.ugift.EOI.Farmer;
import ug.go.agriculture.UGiFTIrriTrack.ugift.postInstallation.FormLGSurvey;
import ug.go.agriculture.UGiFTIrriTrack.ugift.postInstallation.FormLGSurveyUpdate;

/**
 * Adapter over a caller-supplied list of Farmer objects. getView is the only overridden method, so
 * item counting and lookup come from ArrayAdapter working on the same list that getView indexes.
 */
public class FarmerAdapterProcList extends ArrayAdapter<Farmer> {

    /**
     * Context from the constructor, never replaced. It supplies the layout inflater, opens
     * SQLiteHandler and starts every form and photo activity.
     */
    private Context context;
    /**
     * Same list reference handed to the superclass. getView reads rows from it by position, so it
     * must hold every position the list view asks for.
     */
    private List<Farmer> farmers;

    /**
     * These hold the buttons of whichever row getView is building at the moment. Each call
     * overwrites them with the new row's views, so after several rows they point at the last row
     * built. Per-row behaviour must not rely on these fields outside the getView call that set
     * them.
     */
    private Button btnForm1,btnForm1Update,btnForm2,btnForm2Update,btnForm3,btnForm3Update,btnForm4,btnForm4Update,btnForm5,btnForm5Update,btnForm6,btnForm6Update,btnForm7,btnForm7Update,btnForm8,btnForm8Update,btnForm9,btnForm9Update,
    btnLGSurvey,btnLGSurveyUpdate,btnProcUploadPhotos,btnProcUploadedPhotos;

    /**
     * Database helper, created inside getView for each row. getSyncDetails is the only method
     * called on it here.
     */
    private SQLiteHandler db;


    /**
     * The resource id is passed only to ArrayAdapter. getView inflates procurement_list_1 itself,
     * so the id given here does not decide what these rows look like.
     */
    public FarmerAdapterProcList(Context context, int resource, List<Farmer> farmers) {
        // ArrayAdapter keeps this list as its backing data, so its size is the number of rows the
        // list view will request.
        super(context, resource, farmers);
        this.context = context;
        this.farmers = farmers;
    }

    /**
     * Returns a freshly built row for the farmer at position. It fills six text views, sets button
     * visibility and enabled state from the stored statuses, and attaches one click listener to
     * each of the twenty-two buttons. convertView is never reused, so each call starts from the
     * layout's default button states. This matters because the status logic only ever switches
     * form buttons to GONE and Update buttons to VISIBLE, never back.
     */
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        db = new SQLiteHandler(context);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the third argument has no effect. The returned view is the layout's
        // own root, not yet attached to the list, and this method returns it unchanged.
        View listViewItem = layoutInflater.inflate(R.layout.procurement_list_1, null, true);

        // Each id must exist in procurement_list_1. findViewById returns null for an absent id,
        // and the setText calls at the end of the method would then throw.
        TextView txt_name = listViewItem.findViewById(R.id.farmerName);
        TextView txt_phone = listViewItem.findViewById(R.id.farmerPhone);
        TextView txt_ref = listViewItem.findViewById(R.id.farmerRef);
        TextView txt_subcounty = listViewItem.findViewById(R.id.subcounty);
        TextView txt_parish = listViewItem.findViewById(R.id.parish);
        TextView txt_village = listViewItem.findViewById(R.id.village);

        // First group: Forms 1, 2, 5, 6 and 8. Their listeners send only the common farmer extras,
        // with Form5 adding a single a79 value. The status blocks and listener setup below call
        // methods on each button without null checks.
        btnForm1 = listViewItem.findViewById(R.id.btnForm1);
        btnForm2 = listViewItem.findViewById(R.id.btnForm2);
        btnForm5 = listViewItem.findViewById(R.id.btnForm5);
        btnForm6 = listViewItem.findViewById(R.id.btnForm6);
        btnForm8 = listViewItem.findViewById(R.id.btnForm8);

        // Second group: Forms 3, 7, 4 and 9. Their listeners send the common extras plus the pipe
        // field and eight related A-numbered fields, and Form4 sends two more on top.
        btnForm3 = listViewItem.findViewById(R.id.btnForm3);
        btnForm7 = listViewItem.findViewById(R.id.btnForm7);
        btnForm4 = listViewItem.findViewById(R.id.btnForm4);
        btnForm9 = listViewItem.findViewById(R.id.btnForm9);

        // Update twins of the first group. This method only ever makes them VISIBLE, so their
        // starting visibility comes from the layout.
        btnForm2Update = listViewItem.findViewById(R.id.btnForm2Update);
        btnForm1Update = listViewItem.findViewById(R.id.btnForm1Update);
        btnForm5Update = listViewItem.findViewById(R.id.btnForm5Update);
        btnForm6Update = listViewItem.findViewById(R.id.btnForm6Update);
        btnForm8Update = listViewItem.findViewById(R.id.btnForm8Update);

        // Update twins of the second group. Each one opens the same activity, with the same
        // extras, as its create button.
        btnForm3Update = listViewItem.findViewById(R.id.btnForm3Update);
        btnForm7Update = listViewItem.findViewById(R.id.btnForm7Update);
        btnForm4Update = listViewItem.findViewById(R.id.btnForm4Update);
        btnForm9Update = listViewItem.findViewById(R.id.btnForm9Update);

        // The LG survey pair follows the same create/update switch as the forms, but its two
        // buttons start two different activity classes.
        btnLGSurvey = listViewItem.findViewById(R.id.btnLGSurvey);
        btnLGSurveyUpdate = listViewItem.findViewById(R.id.btnLGSurveyUpdate);

        // Both photo buttons open the same upload screen with identical extras.
        btnProcUploadPhotos = listViewItem.findViewById(R.id.btnProcUploadPhotos);
        btnProcUploadedPhotos = listViewItem.findViewById(R.id.btnProcUploadedPhotos);



        // Declared final so the anonymous listeners can capture it. Each listener keeps the Farmer
        // of its own row even after later getView calls replace the button fields. List.get throws
        // IndexOutOfBoundsException for a position outside the list.
        final Farmer farmer = farmers.get(position);


        // Java string concatenation turns a null part into the text null. A farmer whose A2 is
        // null therefore shows its A1 followed by a space and the word null.
        String wholeName = farmer.getA1()+" "+farmer.getA2();
        String gender = farmer.getA4();

        // Label prefixes exist only in these display strings. The listeners below send the raw A7,
        // A11, A12 and A13 values, not the labelled text.
        String strPhone = "Phone Number: "+farmer.getA7();
        String strSubcounty = "Subcounty: "+farmer.getA11();
        String strParish = "Parish: "+farmer.getA12();
        String strVillage = "Village: "+farmer.getA13();

        String strId = farmer.getA49();
        String strLat = farmer.getA52();

        // Shows A23 with its label. Every listener sends the same A23 value as the ref extra.
        String strRef = "Unique ID :  "+farmer.getA23();


        db = new SQLiteHandler(context);
        // Statuses are fetched by A22, the same value every listener sends as the id extra. The
        // buttons shown and the screens opened therefore refer to the same stored record.
        HashMap<String, String> syncDetails = db.getSyncDetails(farmer.getA22());

        // Keys map to forms as follows: a247 Form1, a326 Form2, a335 Form3, a348 Form4, a358
        // Form5, a368 Form6, a375 Form7, a384 Form8, a393 Form9 and a424 the LG survey. A missing
        // key yields null. Tracing each block shows null leaves every button in the same final
        // state as a value that does not start with "1".
        String sq3 = syncDetails.get("a247");
        String sq4 = syncDetails.get("a326");
        String sq5 = syncDetails.get("a335");
        String sq6 = syncDetails.get("a348");
        String sq7 = syncDetails.get("a358");
        String sq8 = syncDetails.get("a368");
        String sq9 = syncDetails.get("a375");
        String sq10 = syncDetails.get("a384");
        String sq11 = syncDetails.get("a393");
        String sq12 = syncDetails.get("a424");



        // New-upload path to the photo screen. Besides the twelve common farmer extras, it sends
        // the four image fields A216, A220, A221 and A222 as image1 to image4.
        btnProcUploadPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Form10PhotoUpload.class);
                // id is A22, the key also used for the status lookup, so the photo screen works on
                // the same record whose statuses drove this row.
                intent.putExtra("id", farmer.getA22());
                intent.putExtra("name", farmer.getA1()+" "+farmer.getA2());
                intent.putExtra("phone", farmer.getA7());
                intent.putExtra("gender", farmer.getA4());
                intent.putExtra("has_spouse", farmer.getA16());
                intent.putExtra("district", farmer.getA10());
                intent.putExtra("subcounty", farmer.getA11());
                intent.putExtra("parish", farmer.getA12());
                intent.putExtra("village", farmer.getA13());
                intent.putExtra("ref", farmer.getA23());
                // sname joins A8 and A25 with a space, so a null part shows up as the text null,
                // just like the displayed name.
                intent.putExtra("sname", farmer.getA8()+" "+farmer.getA25());
                intent.putExtra("sphone", farmer.getA9());
                intent.putExtra("image1", farmer.getA216());
                intent.putExtra("image2", farmer.getA220());
                intent.putExtra("image3", farmer.getA221());
                intent.putExtra("image4", farmer.getA222());

                // The activity starts from the context given to the constructor, not from the list
                // view's own context.
                context.startActivity(intent);
            }
        });

        // Same target class and same extras as the upload button. The photo screen receives
        // nothing that tells it which of the two buttons was tapped.
        btnProcUploadedPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Form10PhotoUpload.class);
                intent.putExtra("id", farmer.getA22());
                intent.putExtra("name", farmer.getA1()+" "+farmer.getA2());
                intent.putExtra("phone", farmer.getA7());
                intent.putExtra("gender", farmer.getA4());
                intent.putExtra("has_spouse", farmer.getA16());
                intent.putExtra("district", farmer.getA10());
                intent.putExtra("subcounty", farmer.getA11());
                intent.putExtra("parish", farmer.getA12());
                intent.putExtra("village", farmer.getA13());
                intent.putExtra("ref", farmer.getA23());
                intent.putExtra("sname", farmer.getA8()+" "+farmer.getA25());
                intent.putExtra("sphone", farmer.getA9());
                intent.putExtra("image1", farmer.getA216());
                intent.putExtra("image2", farmer.getA220());
                intent.putExtra("image3", farmer.getA221());
                intent.putExtra("image4", farmer.getA222());

                context.startActivity(intent);
            }
        });


        ///Form1 sync status
        if(sq3!=null) {
            // Only the first character is compared, so "1" or "10" count as set while "0", "01" or
            // an empty string do not. When it matches, Form1 is swapped for its Update button and
            // Form2 is enabled; in every other case Form2 is disabled.
            if (sq3.startsWith("1")) {
                btnForm1.setVisibility(View.GONE);
                btnForm1Update.setVisibility(View.VISIBLE);

                // This is the only place Form2 is enabled. Later blocks never touch Form2's
                // enabled state, so Form2 can be tapped only when a247 starts with "1".
                btnForm2.setEnabled(true);
                // Forms 3 to 9 are enabled in this branch and in both other branches, so none of
                // them depends on Form1's status.
                btnForm3.setEnabled(true);
                btnForm4.setEnabled(true);
                btnForm5.setEnabled(true);
                btnForm6.setEnabled(true);
                btnForm7.setEnabled(true);
                btnForm8.setEnabled(true);
                btnForm9.setEnabled(true);
            } else {
                // Status present but not starting with "1": Form1 keeps its create button and
                // Form2 is disabled.
                btnForm2.setEnabled(false);
                btnForm3.setEnabled(true);
                btnForm4.setEnabled(true);
                btnForm5.setEnabled(true);
                btnForm6.setEnabled(true);
                btnForm7.setEnabled(true);
                btnForm8.setEnabled(true);
                btnForm9.setEnabled(true);
            }
        }else{
            // No Form1 status stored: the result is identical to the branch for a value not
            // starting with "1".
            btnForm2.setEnabled(false);
            btnForm3.setEnabled(true);
            btnForm4.setEnabled(true);
            btnForm5.setEnabled(true);
            btnForm6.setEnabled(true);
            btnForm7.setEnabled(true);
            btnForm8.setEnabled(true);
            btnForm9.setEnabled(true);
        }

        ///Form2 sync status

        if(sq4!=null) {
            // The Form2 status only decides whether Form2 is swapped for Form2Update; Forms 3 to 9
            // end up enabled whichever branch runs. Example: a247 "0" and a326 "1" leave Form2
            // disabled and hidden with Form2Update visible, because the Update button's enabled
            // state is never changed here.
            if (sq4.startsWith("1")) {

                // Hiding does not change enabled state, so a Form2 button disabled by the Form1
                // check stays disabled while GONE.
                btnForm2.setVisibility(View.GONE);
                btnForm2Update.setVisibility(View.VISIBLE);

                btnForm3.setEnabled(true);
                btnForm4.setEnabled(true);
                btnForm5.setEnabled(true);
                btnForm6.setEnabled(true);
                btnForm7.setEnabled(true);
                btnForm8.setEnabled(true);
                btnForm9.setEnabled(true);
            } else {
                btnForm3.setEnabled(true);
                btnForm4.setEnabled(true);
                btnForm5.setEnabled(true);
                btnForm6.setEnabled(true);
                btnForm7.setEnabled(true);
                btnForm8.setEnabled(true);
                btnForm9.setEnabled(true);
            }
        }else{
            btnForm3.setEnabled(true);
            btnForm4.setEnabled(true);
            btnForm5.setEnabled(true);
            btnForm6.setEnabled(true);
            btnForm7.setEnabled(true);
            btnForm8.setEnabled(true);
            btnForm9.setEnabled(true);
        }

        ///Form3 sync status

        if(sq5!=null) {
            // Form3 status a335: a value starting with "1" swaps Form3 for Form3Update. Forms 4 to
            // 9 end up enabled in all three branches.
            if (sq5.startsWith("1")) {
                btnForm3.setVisibility(View.GONE);
                btnForm3Update.setVisibility(View.VISIBLE);

                btnForm4.setEnabled(true);
                btnForm5.setEnabled(true);
                btnForm6.setEnabled(true);
                btnForm7.setEnabled(true);
                btnForm8.setEnabled(true);
                btnForm9.setEnabled(true);
            } else {
                btnForm4.setEnabled(true);
                btnForm5.setEnabled(true);
                btnForm6.setEnabled(true);
                btnForm7.setEnabled(true);
                btnForm8.setEnabled(true);
                btnForm9.setEnabled(true);
            }
        }else{
            btnForm4.setEnabled(true);
            btnForm5.setEnabled(true);
            btnForm6.setEnabled(true);
            btnForm7.setEnabled(true);
            btnForm8.setEnabled(true);
            btnForm9.setEnabled(true);
        }

        ///Form4 sync status
        if(sq6!=null) {
            // Form4 status a348 follows the same pattern. Only the swap to Form4Update depends on
            // the value, and Forms 5 to 9 are enabled in every branch.
            if (sq6.startsWith("1")) {
                btnForm4.setVisibility(View.GONE);
                btnForm4Update.setVisibility(View.VISIBLE);

                btnForm5.setEnabled(true);
                btnForm6.setEnabled(true);
                btnForm7.setEnabled(true);
                btnForm8.setEnabled(true);
                btnForm9.setEnabled(true);

            } else {
                btnForm5.setEnabled(true);
                btnForm6.setEnabled(true);
                btnForm7.setEnabled(true);
                btnForm8.setEnabled(true);
                btnForm9.setEnabled(true);

            }
        }else{
            btnForm5.setEnabled(true);
            btnForm6.setEnabled(true);
            btnForm7.setEnabled(true);
            btnForm8.setEnabled(true);
            btnForm9.setEnabled(true);


        }

        ///Form5 sync status
        if(sq7!=null) {
            // Form5 status a358: swaps in Form5Update when it starts with "1"; Forms 6 to 9 are
            // enabled regardless.
            if (sq7.startsWith("1")) {
                btnForm5.setVisibility(View.GONE);
                btnForm5Update.setVisibility(View.VISIBLE);


                btnForm6.setEnabled(true);
                btnForm7.setEnabled(true);
                btnForm8.setEnabled(true);
                btnForm9.setEnabled(true);

            } else {
                btnForm6.setEnabled(true);
                btnForm7.setEnabled(true);
                btnForm8.setEnabled(true);
                btnForm9.setEnabled(true);

            }
        }else{
            btnForm6.setEnabled(true);
            btnForm7.setEnabled(true);
            btnForm8.setEnabled(true);
            btnForm9.setEnabled(true);

        }


        ///Form6 sync status
        if(sq8!=null) {
            // Form6 status a368: swaps in Form6Update when it starts with "1"; Forms 7 to 9 are
            // enabled regardless.
            if (sq8.startsWith("1")) {
                btnForm6.setVisibility(View.GONE);
                btnForm6Update.setVisibility(View.VISIBLE);

                btnForm7.setEnabled(true);
                btnForm8.setEnabled(true);
                btnForm9.setEnabled(true);
            } else {
                btnForm7.setEnabled(true);
                btnForm8.setEnabled(true);
                btnForm9.setEnabled(true);
            }
        }else{
            btnForm7.setEnabled(true);
            btnForm8.setEnabled(true);
            btnForm9.setEnabled(true);
        }


        ///Form7 sync status
        if(sq9!=null) {
            // Form7 status a375: swaps in Form7Update when it starts with "1"; Forms 8 and 9 are
            // enabled regardless.
            if (sq9.startsWith("1")) {
                btnForm7.setVisibility(View.GONE);
                btnForm7Update.setVisibility(View.VISIBLE);

                btnForm8.setEnabled(true);
                btnForm9.setEnabled(true);
            } else {
                btnForm8.setEnabled(true);
                btnForm9.setEnabled(true);
            }
        }else{
            btnForm8.setEnabled(true);
            btnForm9.setEnabled(true);
        }


        ///Form8 sync status
        if(sq10!=null) {
            // Form8 status a384: swaps in Form8Update when it starts with "1"; Form9 is enabled in
            // every branch, which settles Form9's enabled state before the last two blocks.
            if (sq10.startsWith("1")) {
                btnForm8.setVisibility(View.GONE);
                btnForm8Update.setVisibility(View.VISIBLE);
                btnForm9.setEnabled(true);
            } else {
                btnForm9.setEnabled(true);
            }
        }else{
            btnForm9.setEnabled(true);

        }


        ///Form9 sync status
        if(sq11!=null) {
            // With no later form to enable, only the matching case acts here, swapping in
            // Form9Update. Null or any other value leaves the layout's Form9 button as it is.
            if (sq11.startsWith("1")) {
                btnForm9.setVisibility(View.GONE);
                btnForm9Update.setVisibility(View.VISIBLE);

            }
        }


        ///LG survey sync status
        if(sq12!=null) {
            // LG survey status a424: a value starting with "1" replaces btnLGSurvey with
            // btnLGSurveyUpdate. Those two buttons start FormLGSurvey and FormLGSurveyUpdate
            // respectively.
            if (sq12.startsWith("1")) {
                btnLGSurvey.setVisibility(View.GONE);
                btnLGSurveyUpdate.setVisibility(View.VISIBLE);

            }
        }else{
            // With no LG survey status, Form9 is enabled again. The Form8 block has already
            // enabled it in every branch, so the final state matches the non-null case and the LG
            // survey buttons keep their layout defaults.
            btnForm9.setEnabled(true);

        }


        // Listeners are attached after visibility is settled, and a GONE button keeps its listener
        // without being tappable. Each listener builds a new Intent on every tap and reads the
        // captured farmer's getters at that moment. Changes made to that Farmer object after
        // getView therefore appear in the extras.
        btnForm1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Form1 and Form1Update send the same twelve common extras: id, name, phone,
                // gender, has_spouse, district, subcounty, parish, village, ref, sname and sphone.
                Intent intent = new Intent(context, Form1PrepareforDTPC.class);
                intent.putExtra("id",farmer.getA22());
                intent.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                intent.putExtra("phone",farmer.getA7());
                intent.putExtra("gender",farmer.getA4());
                intent.putExtra("has_spouse",farmer.getA16());
                intent.putExtra("district",farmer.getA10());
                intent.putExtra("subcounty",farmer.getA11());
                intent.putExtra("parish",farmer.getA12());
                intent.putExtra("village",farmer.getA13());
                intent.putExtra("ref",farmer.getA23());
                intent.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                intent.putExtra("sphone",farmer.getA9());


                context.startActivity(intent);
            }
        });

        // The Update path opens the same Form1PrepareforDTPC activity with identical extras, and
        // nothing in the intent marks it as an update.
        btnForm1Update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Form1PrepareforDTPC.class);
                intent.putExtra("id",farmer.getA22());
                intent.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                intent.putExtra("phone",farmer.getA7());
                intent.putExtra("gender",farmer.getA4());
                intent.putExtra("has_spouse",farmer.getA16());
                intent.putExtra("district",farmer.getA10());
                intent.putExtra("subcounty",farmer.getA11());
                intent.putExtra("parish",farmer.getA12());
                intent.putExtra("village",farmer.getA13());
                intent.putExtra("ref",farmer.getA23());
                intent.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                intent.putExtra("sphone",farmer.getA9());
                context.startActivity(intent);
            }
        });

        // Form2's create button; when the Form1 status check has disabled it, taps do not reach
        // this listener.
        btnForm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Form2DTPCapproval.class);
                intent.putExtra("id",farmer.getA22());
                intent.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                intent.putExtra("phone",farmer.getA7());
                intent.putExtra("gender",farmer.getA4());
                intent.putExtra("has_spouse",farmer.getA16());
                intent.putExtra("district",farmer.getA10());
                intent.putExtra("subcounty",farmer.getA11());
                intent.putExtra("parish",farmer.getA12());
                intent.putExtra("village",farmer.getA13());
                intent.putExtra("ref",farmer.getA23());
                intent.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                intent.putExtra("sphone",farmer.getA9());


                context.startActivity(intent);
            }
        });

        // Form2Update is never disabled by this adapter, so it opens Form2DTPCapproval whenever it
        // is visible.
        btnForm2Update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Form2DTPCapproval.class);
                intent.putExtra("id",farmer.getA22());
                intent.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                intent.putExtra("phone",farmer.getA7());
                intent.putExtra("gender",farmer.getA4());
                intent.putExtra("has_spouse",farmer.getA16());
                intent.putExtra("district",farmer.getA10());
                intent.putExtra("subcounty",farmer.getA11());
                intent.putExtra("parish",farmer.getA12());
                intent.putExtra("village",farmer.getA13());
                intent.putExtra("ref",farmer.getA23());
                intent.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                intent.putExtra("sphone",farmer.getA9());
                context.startActivity(intent);
            }
        });


        // Form5 opens Form5FarmerReviewQuotation with the common extras plus one more value.
        btnForm5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Form5FarmerReviewQuotation.class);
                intent.putExtra("id",farmer.getA22());
                intent.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                intent.putExtra("phone",farmer.getA7());
                intent.putExtra("gender",farmer.getA4());
                intent.putExtra("has_spouse",farmer.getA16());
                intent.putExtra("district",farmer.getA10());
                intent.putExtra("subcounty",farmer.getA11());
                intent.putExtra("parish",farmer.getA12());
                intent.putExtra("village",farmer.getA13());
                intent.putExtra("ref",farmer.getA23());
                intent.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                intent.putExtra("sphone",farmer.getA9());

                // A79 under the key a79 is the only extra beyond the common twelve. Form5Update
                // sends it too, so both paths give the activity the same input.
                intent.putExtra("a79",farmer.getA79());
                context.startActivity(intent);
            }
        });

        // Same activity and same extras as Form5, including a79.
        btnForm5Update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Form5FarmerReviewQuotation.class);
                intent.putExtra("id",farmer.getA22());
                intent.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                intent.putExtra("phone",farmer.getA7());
                intent.putExtra("gender",farmer.getA4());
                intent.putExtra("has_spouse",farmer.getA16());
                intent.putExtra("district",farmer.getA10());
                intent.putExtra("subcounty",farmer.getA11());
                intent.putExtra("parish",farmer.getA12());
                intent.putExtra("village",farmer.getA13());
                intent.putExtra("ref",farmer.getA23());
                intent.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                intent.putExtra("sphone",farmer.getA9());

                intent.putExtra("a79",farmer.getA79());
                context.startActivity(intent);
            }
        });


        // Form6 and Form6Update send only the common twelve extras to Form6FarmerSecondCopayment.
        btnForm6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Form6FarmerSecondCopayment.class);
                intent.putExtra("id",farmer.getA22());
                intent.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                intent.putExtra("phone",farmer.getA7());
                intent.putExtra("gender",farmer.getA4());
                intent.putExtra("has_spouse",farmer.getA16());
                intent.putExtra("district",farmer.getA10());
                intent.putExtra("subcounty",farmer.getA11());
                intent.putExtra("parish",farmer.getA12());
                intent.putExtra("village",farmer.getA13());
                intent.putExtra("ref",farmer.getA23());
                intent.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                intent.putExtra("sphone",farmer.getA9());
                context.startActivity(intent);
            }
        });

        // Update path for Form6, identical to the create path.
        btnForm6Update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Form6FarmerSecondCopayment.class);
                intent.putExtra("id",farmer.getA22());
                intent.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                intent.putExtra("phone",farmer.getA7());
                intent.putExtra("gender",farmer.getA4());
                intent.putExtra("has_spouse",farmer.getA16());
                intent.putExtra("district",farmer.getA10());
                intent.putExtra("subcounty",farmer.getA11());
                intent.putExtra("parish",farmer.getA12());
                intent.putExtra("village",farmer.getA13());
                intent.putExtra("ref",farmer.getA23());
                intent.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                intent.putExtra("sphone",farmer.getA9());
                context.startActivity(intent);
            }
        });


        // Form8 and Form8Update send only the common twelve extras to
        // Form8ContractDistrictSupplier.
        btnForm8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Form8ContractDistrictSupplier.class);
                intent.putExtra("id",farmer.getA22());
                intent.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                intent.putExtra("phone",farmer.getA7());
                intent.putExtra("gender",farmer.getA4());
                intent.putExtra("has_spouse",farmer.getA16());
                intent.putExtra("district",farmer.getA10());
                intent.putExtra("subcounty",farmer.getA11());
                intent.putExtra("parish",farmer.getA12());
                intent.putExtra("village",farmer.getA13());
                intent.putExtra("ref",farmer.getA23());
                intent.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                intent.putExtra("sphone",farmer.getA9());
                context.startActivity(intent);
            }
        });

        // Update path for Form8, identical to the create path.
        btnForm8Update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Form8ContractDistrictSupplier.class);
                intent.putExtra("id",farmer.getA22());
                intent.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                intent.putExtra("phone",farmer.getA7());
                intent.putExtra("gender",farmer.getA4());
                intent.putExtra("has_spouse",farmer.getA16());
                intent.putExtra("district",farmer.getA10());
                intent.putExtra("subcounty",farmer.getA11());
                intent.putExtra("parish",farmer.getA12());
                intent.putExtra("village",farmer.getA13());
                intent.putExtra("ref",farmer.getA23());
                intent.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                intent.putExtra("sphone",farmer.getA9());
                context.startActivity(intent);
            }
        });



        // Form3 opens Form3BiddingDates with the common extras plus a nine-field set described
        // below.
        btnForm3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Form3BiddingDates.class);
                intent.putExtra("id",farmer.getA22());
                intent.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                intent.putExtra("phone",farmer.getA7());
                intent.putExtra("gender",farmer.getA4());
                intent.putExtra("has_spouse",farmer.getA16());
                intent.putExtra("district",farmer.getA10());
                intent.putExtra("subcounty",farmer.getA11());
                intent.putExtra("parish",farmer.getA12());
                intent.putExtra("village",farmer.getA13());
                intent.putExtra("ref",farmer.getA23());
                intent.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                intent.putExtra("sphone",farmer.getA9());


                // The set is A147 under the key pipe, then A151, A186, A152, A155, A156, A185,
                // A245 and A244, each under its lowercase getter name. Forms 7 and 9 and both LG
                // survey screens send this same set, and Form4 sends it with two additions.
                intent.putExtra("pipe", farmer.getA147());
                intent.putExtra("a151",farmer.getA151());
                intent.putExtra("a186",farmer.getA186());
                intent.putExtra("a152",farmer.getA152());
                intent.putExtra("a155",farmer.getA155());
                intent.putExtra("a156",farmer.getA156());
                intent.putExtra("a185",farmer.getA185());
                intent.putExtra("a245",farmer.getA245());
                intent.putExtra("a244",farmer.getA244());


                context.startActivity(intent);
            }
        });

        // Form3Update mirrors the Form3 extras exactly, so Form3BiddingDates gets identical input
        // from either button.
        btnForm3Update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Form3BiddingDates.class);
                intent.putExtra("id",farmer.getA22());
                intent.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                intent.putExtra("phone",farmer.getA7());
                intent.putExtra("gender",farmer.getA4());
                intent.putExtra("has_spouse",farmer.getA16());
                intent.putExtra("district",farmer.getA10());
                intent.putExtra("subcounty",farmer.getA11());
                intent.putExtra("parish",farmer.getA12());
                intent.putExtra("village",farmer.getA13());
                intent.putExtra("ref",farmer.getA23());
                intent.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                intent.putExtra("sphone",farmer.getA9());


                intent.putExtra("pipe", farmer.getA147());
                intent.putExtra("a151",farmer.getA151());
                intent.putExtra("a186",farmer.getA186());
                intent.putExtra("a152",farmer.getA152());
                intent.putExtra("a155",farmer.getA155());
                intent.putExtra("a156",farmer.getA156());
                intent.putExtra("a185",farmer.getA185());
                intent.putExtra("a245",farmer.getA245());
                intent.putExtra("a244",farmer.getA244());



                context.startActivity(intent);
            }
        });


        // Form7 opens Form7MOU with the common extras and the pipe set.
        btnForm7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Form7MOU.class);
                intent.putExtra("id",farmer.getA22());
                intent.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                intent.putExtra("phone",farmer.getA7());
                intent.putExtra("gender",farmer.getA4());
                intent.putExtra("has_spouse",farmer.getA16());
                intent.putExtra("district",farmer.getA10());
                intent.putExtra("subcounty",farmer.getA11());
                intent.putExtra("parish",farmer.getA12());
                intent.putExtra("village",farmer.getA13());

                intent.putExtra("ref",farmer.getA23());
                intent.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                intent.putExtra("sphone",farmer.getA9());

                // pipe is the only key in the set that does not match its getter's number.
                intent.putExtra("pipe", farmer.getA147());

                intent.putExtra("a151",farmer.getA151());
                intent.putExtra("a186",farmer.getA186());
                intent.putExtra("a152",farmer.getA152());
                intent.putExtra("a155",farmer.getA155());
                intent.putExtra("a156",farmer.getA156());
                intent.putExtra("a185",farmer.getA185());
                intent.putExtra("a245",farmer.getA245());
                intent.putExtra("a244",farmer.getA244());


                context.startActivity(intent);
            }
        });

        // Update path for Form7, identical to the create path.
        btnForm7Update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Form7MOU.class);
                intent.putExtra("id",farmer.getA22());
                intent.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                intent.putExtra("phone",farmer.getA7());
                intent.putExtra("gender",farmer.getA4());
                intent.putExtra("has_spouse",farmer.getA16());
                intent.putExtra("district",farmer.getA10());
                intent.putExtra("subcounty",farmer.getA11());
                intent.putExtra("parish",farmer.getA12());
                intent.putExtra("village",farmer.getA13());

                intent.putExtra("ref",farmer.getA23());
                intent.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                intent.putExtra("sphone",farmer.getA9());

                intent.putExtra("pipe", farmer.getA147());

                intent.putExtra("a151",farmer.getA151());
                intent.putExtra("a186",farmer.getA186());
                intent.putExtra("a152",farmer.getA152());
                intent.putExtra("a155",farmer.getA155());
                intent.putExtra("a156",farmer.getA156());
                intent.putExtra("a185",farmer.getA185());
                intent.putExtra("a245",farmer.getA245());
                intent.putExtra("a244",farmer.getA244());


                context.startActivity(intent);
            }
        });



        // Form4 opens Form4BestEvaluatedBidder with the largest extra set of any button.
        btnForm4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Form4BestEvaluatedBidder.class);
                intent.putExtra("id",farmer.getA22());
                intent.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                intent.putExtra("phone",farmer.getA7());
                intent.putExtra("gender",farmer.getA4());
                intent.putExtra("has_spouse",farmer.getA16());
                intent.putExtra("district",farmer.getA10());
                intent.putExtra("subcounty",farmer.getA11());
                intent.putExtra("parish",farmer.getA12());
                intent.putExtra("village",farmer.getA13());
                intent.putExtra("ref",farmer.getA23());
                intent.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                intent.putExtra("sphone",farmer.getA9());


                intent.putExtra("pipe", farmer.getA147());
                intent.putExtra("a151",farmer.getA151());
                intent.putExtra("a186",farmer.getA186());
                intent.putExtra("a152",farmer.getA152());
                intent.putExtra("a155",farmer.getA155());
                intent.putExtra("a156",farmer.getA156());
                intent.putExtra("a185",farmer.getA185());
                intent.putExtra("a245",farmer.getA245());
                intent.putExtra("a244",farmer.getA244());

                // Only Form4 and Form4Update send A243 and A246, under the keys a243 and a246, on
                // top of the pipe set.
                intent.putExtra("a243",farmer.getA243());
                intent.putExtra("a246",farmer.getA246());


                context.startActivity(intent);
            }
        });

        // Update path for Form4, with the same twenty-three extras as the create path.
        btnForm4Update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Form4BestEvaluatedBidder.class);
                intent.putExtra("id",farmer.getA22());
                intent.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                intent.putExtra("phone",farmer.getA7());
                intent.putExtra("gender",farmer.getA4());
                intent.putExtra("has_spouse",farmer.getA16());
                intent.putExtra("district",farmer.getA10());
                intent.putExtra("subcounty",farmer.getA11());
                intent.putExtra("parish",farmer.getA12());
                intent.putExtra("village",farmer.getA13());
                intent.putExtra("ref",farmer.getA23());
                intent.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                intent.putExtra("sphone",farmer.getA9());


                intent.putExtra("pipe", farmer.getA147());
                intent.putExtra("a151",farmer.getA151());
                intent.putExtra("a186",farmer.getA186());
                intent.putExtra("a152",farmer.getA152());
                intent.putExtra("a155",farmer.getA155());
                intent.putExtra("a156",farmer.getA156());
                intent.putExtra("a185",farmer.getA185());
                intent.putExtra("a245",farmer.getA245());
                intent.putExtra("a244",farmer.getA244());

                intent.putExtra("a243",farmer.getA243());
                intent.putExtra("a246",farmer.getA246());


                context.startActivity(intent);
            }
        });

        // Form9 opens Form9InstallationVerification with the common extras and the pipe set.
        btnForm9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Form9InstallationVerification.class);
                intent.putExtra("id",farmer.getA22());
                intent.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                intent.putExtra("phone",farmer.getA7());
                intent.putExtra("gender",farmer.getA4());
                intent.putExtra("has_spouse",farmer.getA16());
                intent.putExtra("district",farmer.getA10());
                intent.putExtra("subcounty",farmer.getA11());
                intent.putExtra("parish",farmer.getA12());
                intent.putExtra("village",farmer.getA13());
                intent.putExtra("ref",farmer.getA23());
                intent.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                intent.putExtra("sphone",farmer.getA9());


                intent.putExtra("pipe", farmer.getA147());
                intent.putExtra("a151",farmer.getA151());
                intent.putExtra("a186",farmer.getA186());
                intent.putExtra("a152",farmer.getA152());
                intent.putExtra("a155",farmer.getA155());
                intent.putExtra("a156",farmer.getA156());
                intent.putExtra("a185",farmer.getA185());
                intent.putExtra("a245",farmer.getA245());
                intent.putExtra("a244",farmer.getA244());


                context.startActivity(intent);
            }
        });


        // Update path for Form9, identical to the create path.
        btnForm9Update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Form9InstallationVerification.class);
                intent.putExtra("id",farmer.getA22());
                intent.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                intent.putExtra("phone",farmer.getA7());
                intent.putExtra("gender",farmer.getA4());
                intent.putExtra("has_spouse",farmer.getA16());
                intent.putExtra("district",farmer.getA10());
                intent.putExtra("subcounty",farmer.getA11());
                intent.putExtra("parish",farmer.getA12());
                intent.putExtra("village",farmer.getA13());
                intent.putExtra("ref",farmer.getA23());
                intent.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                intent.putExtra("sphone",farmer.getA9());


                intent.putExtra("pipe", farmer.getA147());
                intent.putExtra("a151",farmer.getA151());
                intent.putExtra("a186",farmer.getA186());
                intent.putExtra("a152",farmer.getA152());
                intent.putExtra("a155",farmer.getA155());
                intent.putExtra("a156",farmer.getA156());
                intent.putExtra("a185",farmer.getA185());
                intent.putExtra("a245",farmer.getA245());
                intent.putExtra("a244",farmer.getA244());


                context.startActivity(intent);
            }
        });


        // The LG survey buttons use activities from the postInstallation package but send the same
        // extras as Form3.
        btnLGSurvey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create path: FormLGSurvey, shown while a424 does not start with "1".
                Intent intent = new Intent(context, FormLGSurvey.class);
                intent.putExtra("id",farmer.getA22());
                intent.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                intent.putExtra("phone",farmer.getA7());
                intent.putExtra("gender",farmer.getA4());
                intent.putExtra("has_spouse",farmer.getA16());
                intent.putExtra("district",farmer.getA10());
                intent.putExtra("subcounty",farmer.getA11());
                intent.putExtra("parish",farmer.getA12());
                intent.putExtra("village",farmer.getA13());
                intent.putExtra("ref",farmer.getA23());
                intent.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                intent.putExtra("sphone",farmer.getA9());


                intent.putExtra("pipe", farmer.getA147());
                intent.putExtra("a151",farmer.getA151());
                intent.putExtra("a186",farmer.getA186());
                intent.putExtra("a152",farmer.getA152());
                intent.putExtra("a155",farmer.getA155());
                intent.putExtra("a156",farmer.getA156());
                intent.putExtra("a185",farmer.getA185());
                intent.putExtra("a245",farmer.getA245());
                intent.putExtra("a244",farmer.getA244());


                context.startActivity(intent);
            }
        });

        // The Update path for the LG survey starts a different class than the create path, unlike
        // every form pair above.
        btnLGSurveyUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FormLGSurveyUpdate receives exactly the extras FormLGSurvey receives.
                Intent intent = new Intent(context, FormLGSurveyUpdate.class);
                intent.putExtra("id",farmer.getA22());
                intent.putExtra("name",farmer.getA1()+" "+farmer.getA2());
                intent.putExtra("phone",farmer.getA7());
                intent.putExtra("gender",farmer.getA4());
                intent.putExtra("has_spouse",farmer.getA16());
                intent.putExtra("district",farmer.getA10());
                intent.putExtra("subcounty",farmer.getA11());
                intent.putExtra("parish",farmer.getA12());
                intent.putExtra("village",farmer.getA13());
                intent.putExtra("ref",farmer.getA23());
                intent.putExtra("sname",farmer.getA8()+" "+farmer.getA25());
                intent.putExtra("sphone",farmer.getA9());


                intent.putExtra("pipe", farmer.getA147());
                intent.putExtra("a151",farmer.getA151());
                intent.putExtra("a186",farmer.getA186());
                intent.putExtra("a152",farmer.getA152());
                intent.putExtra("a155",farmer.getA155());
                intent.putExtra("a156",farmer.getA156());
                intent.putExtra("a185",farmer.getA185());
                intent.putExtra("a245",farmer.getA245());
                intent.putExtra("a244",farmer.getA244());


                context.startActivity(intent);
            }
        });



        // Texts are set last. Nothing earlier in the method reads these views, so placing this
        // after listener setup changes nothing.
        txt_name.setText(wholeName);
        txt_phone.setText(strPhone);
        txt_ref.setText(strRef);

        txt_subcounty.setText(strSubcounty);
        txt_parish.setText(strParish);
        txt_village.setText(strVillage);

        // Returns the newly inflated row. The list view may later pass it back as convertView,
        // which this method ignores.
        return listViewItem;
    }
}
