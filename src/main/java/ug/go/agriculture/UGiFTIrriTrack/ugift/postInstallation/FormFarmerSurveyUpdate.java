/*
 * Refills the farmer survey form with the answers already saved for the same farmer. The parent's
 * onCreate runs first to build the form and set farmerId, then every column from a430 to a471 in
 * the farmer's saved row is copied into the view whose id has the same name.
 */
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
        // Walks all 42 question columns; for example column "a431" is looked up by name as the
        // view id a431, so the id names must match the column names.
        for (int question = 430; question <= 471; question++) {
            String column = "a" + question;
            String answer = saved.get(column);
            View view = findViewById(getResources().getIdentifier(column, "id", getPackageName()));
            if (answer == null) {
                continue;
            }
            // A spinner is set to the entry whose text equals the saved answer; if several entries
            // match, the last one wins.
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
