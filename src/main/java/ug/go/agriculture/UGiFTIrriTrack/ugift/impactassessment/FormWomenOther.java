package ug.go.agriculture.UGiFTIrriTrack.ugift.impactassessment;

import ug.go.agriculture.UGiFTIrriTrack.R;

/**
 * The women and other groups part of a farmer's impact assessment, the same form as
 * FormRelevanceEffectivenessEfficiency with its own questions: answers a476-a478, sync flag a479.
 */
public class FormWomenOther extends FormRelevanceEffectivenessEfficiency {

    @Override
    protected int layout() {
        return R.layout.form_ia_women_other;
    }

    @Override
    protected String title() {
        return "Women and Other Groups";
    }

    @Override
    protected void save() {
        db.addImpactWomenOther(a22, answer(R.id.a476), answer(R.id.a477), answer(R.id.a478));
    }
}
