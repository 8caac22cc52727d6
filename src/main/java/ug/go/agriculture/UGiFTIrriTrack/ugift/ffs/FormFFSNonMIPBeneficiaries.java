package ug.go.agriculture.UGiFTIrriTrack.ugift.ffs;

/**
 * How many non-MIP beneficiaries (male and female) the school has: the MIP form with other columns.
 */
public class FormFFSNonMIPBeneficiaries extends FormFFSMIPBeneficiaries {

    @Override
    String what() {
        return "Non-MIP Beneficiaries";
    }

    @Override
    void save(String males, String females) {
        db.addFFSNonMIPBeneficiaries(schoolId, males, females);
    }
}
