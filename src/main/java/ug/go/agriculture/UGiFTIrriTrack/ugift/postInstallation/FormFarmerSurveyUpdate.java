package ug.go.agriculture.UGiFTIrriTrack.ugift.postInstallation;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.HashMap;

import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;

/**
 * Reopens the farmer survey of FormFarmerSurvey with the farmer's saved answers; saving it again
 * (FormFarmerSurvey's own button and addFarmerSurveyPI) replaces them.
 */
public class FormFarmerSurveyUpdate extends FormFarmerSurvey {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<String, String> saved = new SQLiteHandler(getApplicationContext()).getSyncDetails(farmerId);
        for (String column : new String[]{"a430", "a431", "a440", "a441", "a444", "a445", "a454", "a455", "a456", "a457",
                "a462", "a463", "a464", "a465", "a466", "a467", "a468", "a469", "a470", "a471", "a432", "a433", "a434", "a435",
                "a436", "a437", "a438", "a439", "a442", "a443", "a446", "a447", "a448", "a449", "a450", "a451", "a452", "a453",
                "a458", "a459", "a460", "a461"}) {
            String answer = saved.get(column);
            View view = findViewById(getResources().getIdentifier(column, "id", getPackageName()));
            if (answer == null) {
                continue;
            }
            if (view instanceof Spinner) {
                Spinner spinner = (Spinner) view;
                for (int i = 0; i < spinner.getCount(); i++) {
                    if (answer.equals(spinner.getItemAtPosition(i).toString())) {
                        spinner.setSelection(i);
                    }
                }
            } else {
                ((EditText) view).setText(answer);
            }
        }
    }
}
