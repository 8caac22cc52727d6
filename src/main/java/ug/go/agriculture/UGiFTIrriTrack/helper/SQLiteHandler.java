package ug.go.agriculture.UGiFTIrriTrack.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's local database: the signed-in user, one row per farmer application (keyed by its
 * server id a22, with a text column for each aNN answer that the modules share), the records that
 * are not farmers, and the reference data (locations and prequalified suppliers) that ships as
 * the asset reference.txt.
 */
public class SQLiteHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "ugift_irritrack";
    private static final int DATABASE_VERSION = 1;
    private static final String REFERENCE_DATA = "reference.txt";

    public static final String TABLE_USER = "user";
    public static final String TABLE_FARMERS = "farmers";
    public static final String TABLE_LOCATIONS = "locations";
    public static final String TABLE_SUPPLIERS = "suppliers";
    public static final String TABLE_EVENTS = "events";
    public static final String TABLE_GRIEVANCES = "grievances";
    public static final String TABLE_FFS = "farmer_field_schools";
    public static final String TABLE_DEMO_SITES = "demo_sites";
    /** The highest aNN answer a farmer row holds (farmVisit's Form5 names a598 and a599). */
    public static final int FARMER_ANSWERS = 599;

    private final Context context;

    public SQLiteHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_USER + " (id INTEGER PRIMARY KEY, uid TEXT, name TEXT, email TEXT, password TEXT,"
                + " district TEXT, subcounty TEXT, user_category TEXT, user_category_id TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_FARMERS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, synced INTEGER DEFAULT 0,"
                + answerColumns(FARMER_ANSWERS) + ", UNIQUE (a22))");
        db.execSQL("CREATE TABLE " + TABLE_LOCATIONS + " (district TEXT, subcounty TEXT, parish TEXT, village TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_SUPPLIERS + " (district TEXT, name TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_EVENTS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, synced INTEGER DEFAULT 0, uid TEXT,"
                + answerColumns(13) + ", UNIQUE (uid))");
        db.execSQL("CREATE TABLE " + TABLE_GRIEVANCES + " (id INTEGER PRIMARY KEY AUTOINCREMENT, synced INTEGER DEFAULT 0,"
                + answerColumns(34) + ", UNIQUE (a34))");
        db.execSQL("CREATE TABLE " + TABLE_FFS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, synced INTEGER DEFAULT 0, " + answerColumns(50) + ")");
        db.execSQL("CREATE TABLE " + TABLE_DEMO_SITES + " (id INTEGER PRIMARY KEY AUTOINCREMENT, synced INTEGER DEFAULT 0, " + answerColumns(70) + ")");
        loadReferenceData(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : new String[]{TABLE_USER, TABLE_FARMERS, TABLE_LOCATIONS, TABLE_SUPPLIERS, TABLE_EVENTS, TABLE_GRIEVANCES, TABLE_FFS, TABLE_DEMO_SITES}) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    /** "a1 TEXT, a2 TEXT, ..." up to the given answer. */
    private static String answerColumns(int last) {
        StringBuilder columns = new StringBuilder();
        for (int i = 1; i <= last; i++) {
            columns.append(i == 1 ? "" : ", ").append('a').append(i).append(" TEXT");
        }
        return columns.toString();
    }

    /** Loads the reference data of the asset again, replacing what the database holds. */
    public void updateDataBase() throws IOException {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE_LOCATIONS, null, null);
            db.delete(TABLE_SUPPLIERS, null, null);
            loadReferenceData(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void loadReferenceData(SQLiteDatabase db) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(REFERENCE_DATA), "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] f = line.split("\t");
                ContentValues values = new ContentValues();
                if (f[0].equals("L")) {
                    values.put("district", f[1]);
                    values.put("subcounty", f[2]);
                    values.put("parish", f[3]);
                    values.put("village", f[4]);
                    db.insert(TABLE_LOCATIONS, null, values);
                } else if (f[0].equals("S")) {
                    values.put("district", f[1]);
                    values.put("name", f[2]);
                    db.insert(TABLE_SUPPLIERS, null, values);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Unable to read " + REFERENCE_DATA, e);
        }
    }

    /** Stores the signed-in user, with the password that every sync sends as Basic auth. */
    public void addUser(String uid, String name, String email, String password, String district, String subcounty,
                        String userCategory, String userCategoryId) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_USER, null, null);
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("name", name);
        values.put("email", email);
        values.put("password", password);
        values.put("district", district);
        values.put("subcounty", subcounty);
        values.put("user_category", userCategory);
        values.put("user_category_id", userCategoryId);
        db.insert(TABLE_USER, null, values);
    }

    public HashMap<String, String> getUserDetails() {
        return firstRow("SELECT uid, name, email, district, subcounty, user_category, user_category_id FROM " + TABLE_USER);
    }

    public HashMap<String, String> getUserAuthDetails() {
        return firstRow("SELECT email, password FROM " + TABLE_USER);
    }

    /** The first row of a query as column name to value; empty when there is none. */
    private HashMap<String, String> firstRow(String sql, String... args) {
        HashMap<String, String> row = new HashMap<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }
            }
        }
        return row;
    }

    /** Stores a farmer application from the server, or refreshes it if it is already here. */
    public void addFarmer(ContentValues farmer) {
        SQLiteDatabase db = getWritableDatabase();
        if (db.update(TABLE_FARMERS, farmer, "a22 = ?", new String[]{farmer.getAsString("a22")}) == 0) {
            db.insert(TABLE_FARMERS, null, farmer);
        }
    }

    /** Writes answers onto the row of the farmer whose server id is a22. */
    private void updateFarmer(String a22, ContentValues values) {
        getWritableDatabase().update(TABLE_FARMERS, values, "a22 = ?", new String[]{a22});
    }

    /** The farmer rows that match a condition, ordered by name. */
    private Cursor farmers(String selection, String... args) {
        return getReadableDatabase().query(TABLE_FARMERS, null, selection, args, null, null, "a1, a2");
    }

    public void deleteUsersAndFarmers() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_USER, null, null);
        db.delete(TABLE_FARMERS, null, null);
    }

    public List<String> getAllDistrictSubcounty(String district) {
        return column("SELECT DISTINCT subcounty FROM " + TABLE_LOCATIONS + " WHERE district = ? COLLATE NOCASE ORDER BY subcounty", district);
    }

    public List<String> getAllSubcountyParish(String district, String subcounty) {
        return column("SELECT DISTINCT parish FROM " + TABLE_LOCATIONS + " WHERE district = ? COLLATE NOCASE AND subcounty = ? ORDER BY parish",
                district, subcounty);
    }

    public List<String> getAllVillages(String parish, String subcounty, String district) {
        return column("SELECT DISTINCT village FROM " + TABLE_LOCATIONS
                + " WHERE district = ? COLLATE NOCASE AND subcounty = ? AND parish = ? ORDER BY village", district, subcounty, parish);
    }

    /** The first column of a query's rows. */
    private List<String> column(String sql, String... args) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    public String implode(String glue, ArrayList<String> pieces) {
        return String.join(glue, pieces);
    }

    // prepareFarmVisit: a farm-visit preparation is stored on the farmer's row; a68 is its sync flag
    // ("0" saved here, "1" accepted by the server), so a68 set means the farmer has been prepared.

    /** Farmers not yet prepared for a farm visit. */
    public Cursor getFarmersEligible() {
        return farmers("a68 IS NULL");
    }

    public Cursor getFarmersSubcountyParishPFVList(String subcounty, String parish) {
        return farmers("a68 IS NULL AND a11 = ? AND a12 = ?", subcounty, parish);
    }

    /** Farmers with a saved preparation, synced or not. */
    public Cursor getFarmersPFV() {
        return farmers("a68 IS NOT NULL");
    }

    public Cursor getFarmersSubcountyParishPFV(String subcounty, String parish) {
        return farmers("a68 IS NOT NULL AND a11 = ? AND a12 = ?", subcounty, parish);
    }

    public Cursor getUnsyncedFarmersPFV() {
        return farmers("a68 = '0'");
    }

    /** Stores the preparation's answers a32..a59 (the visit's latitude and longitude in a61, a62). */
    public void addPFV(String a22, String a32, String a33, String a34, String a35, String a36, String a37, String a38,
                       String a39, String a40, String a41, String a42, String a43, String a44, String a45, String a46,
                       String a47, String a48, String a49, String a50, String a51, String a52, String a53, String a54,
                       String a55, String a56, String a57, String a58, String a59, String latitude, String longitude,
                       String a69, String a90, String a91, String a485, String a486) {
        String[] answers = {a32, a33, a34, a35, a36, a37, a38, a39, a40, a41, a42, a43, a44, a45, a46, a47, a48, a49, a50,
                a51, a52, a53, a54, a55, a56, a57, a58, a59};
        ContentValues values = new ContentValues();
        for (int i = 0; i < answers.length; i++) {
            values.put("a" + (32 + i), answers[i]);
        }
        values.put("a61", latitude);
        values.put("a62", longitude);
        values.put("a69", a69);
        values.put("a90", a90);
        values.put("a91", a91);
        values.put("a485", a485);
        values.put("a486", a486);
        values.put("a68", "0");
        updateFarmer(a22, values);
    }

    /** Changes the visit's date and time (and where it was changed); the change is synced again. */
    public void addPFVUpdate(String a22, String date, String time, String latitude, String longitude) {
        ContentValues values = new ContentValues();
        values.put("a49", date);
        values.put("a52", time);
        values.put("a61", latitude);
        values.put("a62", longitude);
        values.put("a68", "0");
        updateFarmer(a22, values);
    }

    /** Stores the server's visit due (a60) and the preparation's status (a66) and marks the preparation synced. */
    public void updateFarmersPFV(String a22, String a60, String a66) {
        ContentValues values = new ContentValues();
        values.put("a60", a60);
        values.put("a66", a66);
        values.put("a68", "1");
        updateFarmer(a22, values);
    }

    // impactassessment: the two assessment forms store their answers on the farmer's row, each with
    // its own sync flag ("0" saved here, "1" accepted by the server): relevance, effectiveness and
    // efficiency a472-a474 (flag a475), women and other groups a476-a478 (flag a479).

    /** Farmers whose installation has been verified (procurement's a393 recorded). */
    public Cursor getFarmersEligiblePI() {
        return farmers("a393 IS NOT NULL");
    }


    /** The farmer's row (every status column) by its server id. */
    public HashMap<String, String> getSyncDetails(String a22) {
        return firstRow("SELECT * FROM " + TABLE_FARMERS + " WHERE a22 = ?", a22);
    }

    public void addImpactREE(String a22, String a472, String a473, String a474) {
        ContentValues values = new ContentValues();
        values.put("a472", a472);
        values.put("a473", a473);
        values.put("a474", a474);
        values.put("a475", "0");
        updateFarmer(a22, values);
    }

    public void addImpactWomenOther(String a22, String a476, String a477, String a478) {
        ContentValues values = new ContentValues();
        values.put("a476", a476);
        values.put("a477", a477);
        values.put("a478", a478);
        values.put("a479", "0");
        updateFarmer(a22, values);
    }

    public Cursor getUnsyncedFarmersIA() {
        return farmers("a475 = '0' OR a479 = '0'");
    }

    /** Stores the sync flags the server gave back (a null one is left as it is). */
    public void updateFarmersIA(String a22, String a475, String a479) {
        ContentValues values = new ContentValues();
        if (a475 != null) {
            values.put("a475", a475);
        }
        if (a479 != null) {
            values.put("a479", a479);
        }
        if (values.size() > 0) {
            updateFarmer(a22, values);
        }
    }

    // farmVisit
    /** Farmers whose visit prepareFarmVisit has set a date for. */
    private static final String FV_ELIGIBLE = "a49 IS NOT NULL AND a49 != ''";
    /** Farmers with any farm-visit sub-module saved or photo uploaded. */
    private static final String FV_SAVED = "(a124 IS NOT NULL OR a179 IS NOT NULL OR a86 IS NOT NULL OR a112 IS NOT NULL"
            + " OR a87 IS NOT NULL OR a315 IS NOT NULL)";
    /** The status column of each sub-module 1-5: "0" saved here, "1" synced. */
    private static final String[] FV_STATUS = {"a124", "a179", "a86", "a112", "a87"};
    /** The columns the farm visit sends, in the order of the add*FV arguments (after a22). */
    private static final String FV_LAND = "a113 a114 a115 a116 a117 a118 a119";
    private static final String FV_SITE = "a129 a130 a131 a132 a133 a134 a135 a136 a137 a138 a139 a140 a141 a142 a143 a144 a145 a180 a181 a186 a269";
    private static final String FV_WATER = "a146 a147 a148 a149 a150 a151 a152 a153 a154 a155 a156 a157 a158 a159 a160 a161 a162 a163 a164"
            + " a165 a166 a167 a168 a169 a170 a171 a172 a173 a174 a175 a176 a177 a178 a183 a184 a185 a283 a314";
    private static final String FV_CROPS = "a188 a189 a190 a191 a192 a193 a194 a195 a196 a197 a198 a199 a200 a201 a202 a203 a204 a205"
            + " a206 a207 a208 a209 a210 a211 a212 a213 a214 a224 a225 a226 a227 a228 a229 a230 a231 a232 a233 a234 a235 a258 a259 a264 a187 -";
    private static final String FV_SYSTEM = "a265 a266 a236 a237 a238 a239 a240 a241 a242 a243 a244 a245 a246 - a248 a249 a250 a251"
            + " a252 a253 a254 a255 a256 a257 a267 a268 a270 a271 a272 a273 a274 a275 a276 a277 a278 a279 a280 a281 a282 a402 a284 a285"
            + " a286 a287 a288 a289 a290 a291 a292 a293 a294 a295 a296 a297 a298 a299 a300 a301 a302 a303 a304 a305 a306 a307 a323"
            + " a308 a309 a310 a311 a598 a599";

    public Cursor getFarmersEligibleFV() {
        return farmers(FV_ELIGIBLE);
    }

    public Cursor getFarmersSubcountyParishFVList(String subcounty, String parish) {
        return farmers(FV_ELIGIBLE + " AND a11 = ? AND a12 = ?", subcounty, parish);
    }

    /** Farmers with a farm visit recorded (any of its sub-modules saved, or a photo). */
    public Cursor getFarmersFV() {
        return farmers(FV_SAVED);
    }

    public Cursor getFarmersSubcountyParishFVReview(String subcounty, String parish) {
        return farmers(FV_SAVED + " AND a11 = ? AND a12 = ?", subcounty, parish);
    }

    public HashMap<String, String> getFlowRateDefaultValues(String farmerId) {
        return firstRow("SELECT a188, a191 FROM " + TABLE_FARMERS + " WHERE a22 = ?", farmerId);
    }

    public void addFarmerLandFV(String a22, String... answers) {
        saveFV(a22, "a124", FV_LAND, answers);
    }

    public void addIrrigationSiteFV(String a22, String a129, String a130, String a131, String a132, String a133, String a134,
                                    String a135, String a136, String a137, String a138, String a139, String a140, String a141,
                                    String a142, String a143, String a144, String a145, String latitude, String longitude,
                                    String a186, String a269) {
        saveFV(a22, "a179", FV_SITE, a129, a130, a131, a132, a133, a134, a135, a136, a137, a138, a139, a140, a141, a142, a143,
                a144, a145, latitude, longitude, a186, a269);
    }

    public void addSiteAssesmentFV(String a22, String a146, String a147, String a148, String a149, String a150, String a151,
                                   String a152, String a153, String a154, String a155, String a156, String a157, String a158,
                                   String a159, String a160, String a161, String a162, String a163, String a164, String a165,
                                   String a166, String a167, String a168, String a169, String a170, String a171, String a172,
                                   String a173, String a174, String a175, String a176, String a177, String a178, String latitude,
                                   String longitude, String a185, String a283, String a314) {
        saveFV(a22, "a86", FV_WATER, a146, a147, a148, a149, a150, a151, a152, a153, a154, a155, a156, a157, a158, a159, a160,
                a161, a162, a163, a164, a165, a166, a167, a168, a169, a170, a171, a172, a173, a174, a175, a176, a177, a178,
                latitude, longitude, a185, a283, a314);
    }

    public void addCropsFV(String a22, String a188, String a189, String a190, String a191, String a192, String a193, String a194,
                           String a195, String a196, String a197, String a198, String a199, String a200, String a201, String a202,
                           String a203, String a204, String a205, String a206, String a207, String a208, String a209, String a210,
                           String a211, String a212, String a213, String a214, String a224, String a225, String a226, String a227,
                           String a228, String a229, String a230, String a231, String a232, String a233, String a234, String a235,
                           String latitude, String longitude, String a264, String a187, String unused) {
        saveFV(a22, "a112", FV_CROPS, a188, a189, a190, a191, a192, a193, a194, a195, a196, a197, a198, a199, a200, a201, a202,
                a203, a204, a205, a206, a207, a208, a209, a210, a211, a212, a213, a214, a224, a225, a226, a227, a228, a229, a230,
                a231, a232, a233, a234, a235, latitude, longitude, a264, a187, unused);
    }

    /** Form5's 71 answers after the farmer's a22, in the order of FV_SYSTEM (its always empty 15th, a200, is dropped: a247 is procurement's). */
    public void addCropsIrrigationFV(String a22, String a265, String a266, String a236, String a237, String a238, String a239,
                                     String a240, String a241, String a242, String a243, String a244, String a245, String a246,
                                     String a200, String a248, String a249, String a250, String a251, String a252, String a253,
                                     String a254, String a255, String a256, String a257, String a267, String a268, String a270,
                                     String a271, String a272, String a273, String a274, String a275, String a276, String a277,
                                     String a278, String a279, String a280, String a281, String a282, String a402, String a284,
                                     String a285, String a286, String a287, String a288, String a289, String a290, String a291,
                                     String a292, String a293, String a294, String a295, String a296, String a297, String a298,
                                     String a299, String a300, String a301, String a302, String a303, String a304, String a305,
                                     String a306, String a307, String a323, String a308, String a309, String a310, String a311,
                                     String a598, String a599) {
        saveFV(a22, "a87", FV_SYSTEM, a265, a266, a236, a237, a238, a239, a240, a241, a242, a243, a244, a245, a246, a200, a248,
                a249, a250, a251, a252, a253, a254, a255, a256, a257, a267, a268, a270, a271, a272, a273, a274, a275, a276, a277,
                a278, a279, a280, a281, a282, a402, a284, a285, a286, a287, a288, a289, a290, a291, a292, a293, a294, a295, a296,
                a297, a298, a299, a300, a301, a302, a303, a304, a305, a306, a307, a323, a308, a309, a310, a311, a598, a599);
    }

    /** Writes a sub-module's answers (a column "-" drops its answer) and marks it saved but not synced. */
    private void saveFV(String a22, String status, String columns, String... answers) {
        String[] names = columns.split(" ");
        ContentValues values = new ContentValues();
        for (int i = 0; i < names.length; i++) {
            if (!names[i].equals("-")) {
                values.put(names[i], answers[i]);
            }
        }
        values.put(status, "0");
        updateFarmer(a22, values);
    }

    /**
     * Records an uploaded farm-visit photo: image n of the list's extras is column a(214 + n), and the visit's are
     * 1, 3, 4, 5 and 9 (2, 6, 7 and 8 are procurement's). a315 turns "1" once all five are in, "0" before.
     */
    public void addPhotoFV(String a22, int image) {
        ContentValues values = new ContentValues();
        values.put("a" + (214 + image), "1");
        updateFarmer(a22, values);
        HashMap<String, String> row = firstRow("SELECT a215, a217, a218, a219, a223 FROM " + TABLE_FARMERS + " WHERE a22 = ?", a22);
        values = new ContentValues();
        values.put("a315", row.containsValue(null) ? "0" : "1");
        updateFarmer(a22, values);
    }

    /** The farm visits with a sub-module saved here and not yet synced: a22, the statuses and every answer. */
    public Cursor getUnsyncedFarmVisits() {
        StringBuilder unsynced = new StringBuilder();
        for (String status : FV_STATUS) {
            unsynced.append(unsynced.length() == 0 ? "" : " OR ").append(status).append(" = '0'");
        }
        String columns = ("a22 " + String.join(" ", FV_STATUS) + " " + FV_LAND + " " + FV_SITE + " " + FV_WATER + " " + FV_CROPS
                + " " + FV_SYSTEM).replace(" -", "").trim().replace(" ", ", ");
        return getReadableDatabase().rawQuery("SELECT " + columns + " FROM " + TABLE_FARMERS + " WHERE " + unsynced, null);
    }

    /** Stores the server's eligibility and completion of a synced visit and marks its saved sub-modules synced. */
    public void updateFarmersFV(String a22, String a316, String a317) {
        ContentValues values = new ContentValues();
        values.put("a316", a316);
        values.put("a317", a317);
        updateFarmer(a22, values);
        for (String status : FV_STATUS) {
            values = new ContentValues();
            values.put(status, "1");
            getWritableDatabase().update(TABLE_FARMERS, values, "a22 = ? AND " + status + " = '0'", new String[]{a22});
        }
    }

    // EOI: the farmer row's own synced flag is its expression of interest's sync state (the EOI lists
    // show it), a30 the EOI status and a29 its date.

    public Cursor getFarmers() {
        return farmers(null);
    }

    public Cursor getFarmersSubcountyParish(String a11, String a12) {
        return farmers("a11 = ? AND a12 = ?", a11, a12);
    }

    public Cursor getUnsyncedFarmersEOI() {
        return farmers("synced = 0");
    }

    /** Stores the EOI status the server gave farmer a22 and marks the EOI synced. */
    public void updateFarmerEOI(String a22, String a30) {
        ContentValues values = new ContentValues();
        values.put("a30", a30);
        values.put("synced", 1);
        updateFarmer(a22, values);
    }

    // searchMyFarmers

    /** The farmers whose name ("a1 a2") contains the text, in any case. */
    public Cursor getFarmersByName(String name) {
        return farmers("a1 || ' ' || a2 LIKE ?", "%" + name + "%");
    }

    /**
     * A farmer's progress through the modules, from the columns each module keeps on the farmer's row:
     * EOI (a29, a30, synced), farm-visit preparation (a49 date, a66 status, a68 sync), farm visit
     * (sub-modules a124, a179, a86, a112, a87; photos a215, a217, a218, a219, a223; a315 photo sync,
     * a316 eligibility, a317 completion) and procurement (forms a247 ... a393, LG survey a424; photos
     * a216, a220, a221, a222; a399 eligibility, a400 completion, a401 photo sync). No module keeps a
     * start or end date of the farm visit or the procurement, so those four are empty.
     */
    public HashMap<String, String> getFarmerViewDetails(String farmerId) {
        return firstRow("SELECT a29 AS eoi_date, a30 AS eoi_status, synced AS eoi_sync,"
                + " a49 AS pfv_date, a66 AS pfv_status, a68 AS pfv_sync,"
                + " a124 AS fv_farmer_land, a179 AS fv_irrigation_site, a86 AS fv_water_supply, a112 AS fv_crops,"
                + " a87 AS fv_irrg_system, a315 AS fv_sync_status, a316 AS fv_eligibility, a317 AS fv_status,"
                + " NULL AS fv_start_date, NULL AS fv_end_date, a215 AS fv_photo_farmer, a217 AS fv_photo_signed_agrmnt,"
                + " a218 AS fv_photo_brochure_3, a219 AS fv_photo_land_irrig, a223 AS fv_photo_water,"
                + " a247 AS proc_signoff, a326 AS proc_dtpc, a335 AS proc_quotation, a348 AS proc_tender,"
                + " a358 AS proc_acceptance, a368 AS proc_co_payment, a375 AS proc_mou, a384 AS proc_contract,"
                + " a393 AS proc_installation, a424 AS proc_lg_survey, a399 AS proc_eligibility, a400 AS proc_complete,"
                + " NULL AS proc_start_date, NULL AS proc_end_date, a401 AS proc_sync, a216 AS proc_photo_receipt,"
                + " a220 AS proc_photo_mou, a221 AS proc_photo_installation, a222 AS proc_photo_acceptance"
                + " FROM " + TABLE_FARMERS + " WHERE a22 = ?", farmerId);
    }

    // awarenessRaisingEvent: the user's events from the server, keyed by their uid; synced = 1 once
    // a photo of the event has been uploaded

    /** Stores an event from the server, or refreshes its answers if it is already here. */
    public void addEvent(ContentValues event) {
        SQLiteDatabase db = getWritableDatabase();
        if (db.update(TABLE_EVENTS, event, "uid = ?", new String[]{event.getAsString("uid")}) == 0) {
            db.insert(TABLE_EVENTS, null, event);
        }
    }

    public Cursor getEvents() {
        return getReadableDatabase().query(TABLE_EVENTS, null, null, null, null, null, "a1, id");
    }

    /** Records that a photo of the event has been uploaded. */
    public void updateEventSynced(int id) {
        ContentValues values = new ContentValues();
        values.put("synced", 1);
        getWritableDatabase().update(TABLE_EVENTS, values, "id = ?", new String[]{String.valueOf(id)});
    }

    // grm: grievances recorded in the app, keyed by their reference a34; synced = 0 until the
    // server has the latest answers

    public void addGrievance(String a34, String a1, String a11, String a13, String a14, String a19, String a20) {
        ContentValues values = new ContentValues();
        values.put("a34", a34);
        values.put("a1", a1);
        values.put("a11", a11);
        values.put("a13", a13);
        values.put("a14", a14);
        values.put("a19", a19);
        values.put("a20", a20);
        getWritableDatabase().insert(TABLE_GRIEVANCES, null, values);
    }

    /** The settlement at the subcounty: date, resolution and whether the complainant is satisfied. */
    public void addGrievanceSettlement(String a34, String a21, String a22, String a23) {
        ContentValues values = new ContentValues();
        values.put("a21", a21);
        values.put("a22", a22);
        values.put("a23", a23);
        updateGrievance(a34, values);
    }

    /** The tracking of a grievance: its status and remarks. */
    public void addGrievanceTracking(String a34, String a30, String a31) {
        ContentValues values = new ContentValues();
        values.put("a30", a30);
        values.put("a31", a31);
        updateGrievance(a34, values);
    }

    /** Writes answers onto a grievance, which is then to be sent again. */
    private void updateGrievance(String a34, ContentValues values) {
        values.put("synced", 0);
        getWritableDatabase().update(TABLE_GRIEVANCES, values, "a34 = ?", new String[]{a34});
    }

    public Cursor getGrievances() {
        return getReadableDatabase().query(TABLE_GRIEVANCES, null, null, null, null, null, "id DESC");
    }

    public Cursor getUnsyncedGrievances() {
        return getReadableDatabase().query(TABLE_GRIEVANCES, null, "synced = 0", null, null, null, "id");
    }

    public void updateGrievanceSynced(String a34) {
        ContentValues values = new ContentValues();
        values.put("synced", 1);
        getWritableDatabase().update(TABLE_GRIEVANCES, values, "a34 = ?", new String[]{a34});
    }

    // procurement
    /** The answers of the procurement steps and the LG staff survey, as the sync posts them. */
    private static final String PROCUREMENT_ANSWERS = "a22, a247, a260, a261, a262, a263, a320, a321, a482, a483, a484, a324, a325, a326,"
            + " a327, a328, a329, a330, a331, a332, a335, a341, a342, a343, a344, a345, a346, a336, a337, a403, a348, a354, a355,"
            + " a356, a349, a350, a358, a364, a365, a366, a367, a359, a360, a368, a313, a374, a369, a370, a375, a381, a382, a376,"
            + " a377, a384, a385, a386, a387, a388, a389, a390, a393, a404, a405, a406, a407, a408, a409, a410, a411, a412, a413,"
            + " a414, a415, a416, a417, a418, a419, a420, a421, a422, a423, a424, a425, a426, a427, a428";

    /** Farmers whose farm visit has chosen the irrigation system that procurement buys. */
    public Cursor getFarmersEligibleProc() {
        return farmers("a243 IS NOT NULL");
    }

    public Cursor getFarmersSubcountyParishProcrementList(String subcounty, String parish) {
        return farmers("a243 IS NOT NULL AND a11 = ? AND a12 = ?", subcounty, parish);
    }

    public Cursor getFarmersSubcountyParishProcReview(String subcounty, String parish) {
        return getFarmersSubcountyParishProcrementList(subcounty, parish);
    }

    public List<String> getAllDistrictPQSuppliers(String district) {
        return column("SELECT name FROM " + TABLE_SUPPLIERS + " WHERE district = ? COLLATE NOCASE ORDER BY name", district);
    }

    /** Saves a procurement step on the farmer's row (replacing an earlier save), marks it done and to be synced. */
    private void procurementStep(String a22, String status, String... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        values.put(status, "1");
        values.put("a398", "0");
        updateFarmer(a22, values);
    }

    public void addFVSignOff(String a22, String a260, String a261, String a262, String a263, String latitude, String longitude,
                             String a482, String a483, String a484) {
        procurementStep(a22, "a247", "a260", a260, "a261", a261, "a262", a262, "a263", a263, "a320", latitude, "a321", longitude,
                "a482", a482, "a483", a483, "a484", a484);
    }

    public void addProcurementForm1(String a22, String approvalDate, String a325, String latitude, String longitude) {
        procurementStep(a22, "a326", "a324", approvalDate, "a325", a325, "a327", latitude, "a328", longitude);
    }

    public void addProcurementForm2(String a22, String tenderRequestDate, String quotationDeadline, String latitude, String longitude) {
        procurementStep(a22, "a335", "a329", tenderRequestDate, "a330", quotationDeadline, "a331", latitude, "a332", longitude);
    }

    public void addProcurementForm3(String a22, String a341, String a342, String a343, String a344, String a345, String a346,
                                    String latitude, String longitude, String a403) {
        procurementStep(a22, "a348", "a341", a341, "a342", a342, "a343", a343, "a344", a344, "a345", a345, "a346", a346,
                "a336", latitude, "a337", longitude, "a403", a403);
    }

    public void addProcurementForm4(String a22, String a354, String a355, String a356, String latitude, String longitude) {
        procurementStep(a22, "a358", "a354", a354, "a355", a355, "a356", a356, "a349", latitude, "a350", longitude);
    }

    public void addProcurementForm5(String a22, String a364, String a365, String a366, String agreed, String latitude, String longitude) {
        procurementStep(a22, "a368", "a364", a364, "a365", a365, "a366", a366, "a367", agreed, "a359", latitude, "a360", longitude);
    }

    public void addProcurementForm6(String a22, String a313, String a374, String latitude, String longitude) {
        procurementStep(a22, "a375", "a313", a313, "a374", a374, "a369", latitude, "a370", longitude);
    }

    public void addProcurementForm7(String a22, String a381, String a382, String latitude, String longitude) {
        procurementStep(a22, "a384", "a381", a381, "a382", a382, "a376", latitude, "a377", longitude);
    }

    public void addProcurementForm8(String a22, String a385, String a386, String a387, String a388, String latitude, String longitude) {
        procurementStep(a22, "a393", "a385", a385, "a386", a386, "a387", a387, "a388", a388, "a389", latitude, "a390", longitude);
    }

    /** The LG staff installation survey: a404..a423 as asked, the a89 date in a427, a603 in a428. */
    public void addInstallationProcurement(String a22, String q89, String q603, String a404, String a405, String a406, String a407,
                                           String a408, String a409, String a410, String a411, String a412, String a413, String a414,
                                           String a415, String a416, String a417, String a418, String a419, String a420, String a421,
                                           String a422, String a423, String latitude, String longitude) {
        procurementStep(a22, "a424", "a427", q89, "a428", q603, "a404", a404, "a405", a405, "a406", a406, "a407", a407,
                "a408", a408, "a409", a409, "a410", a410, "a411", a411, "a412", a412, "a413", a413, "a414", a414, "a415", a415,
                "a416", a416, "a417", a417, "a418", a418, "a419", a419, "a420", a420, "a421", a421, "a422", a422, "a423", a423,
                "a425", latitude, "a426", longitude);
    }

    /** Records an uploaded procurement photo in the first free image column (a216, a220, a221, a222). */
    public void addProcurementPhoto(String a22, String fileName) {
        HashMap<String, String> row = getSyncDetails(a22);
        ContentValues values = new ContentValues();
        for (String image : new String[]{"a216", "a220", "a221", "a222"}) {
            if (row.get(image) == null || row.get(image).isEmpty() || image.equals("a222")) {
                values.put(image, fileName);
                break;
            }
        }
        values.put("a401", "1");
        updateFarmer(a22, values);
    }

    public Cursor getUnsyncedProcurement() {
        return getReadableDatabase().rawQuery("SELECT " + PROCUREMENT_ANSWERS + " FROM " + TABLE_FARMERS + " WHERE a398 = '0'", null);
    }

    /** Stores what the server made of a farmer's procurement (a399 eligibility, a400 completion) and marks it synced. */
    public void updateProcurement(String a22, String a399, String a400) {
        ContentValues values = new ContentValues();
        values.put("a399", a399);
        values.put("a400", a400);
        values.put("a398", "1");
        updateFarmer(a22, values);
    }

    /**
     * Updates the crops and irrigation system of a farm visit (postInstallation.FormLGSurveyUpdate): the system
     * a242..a246, its summary a248 and the crops a188..a193. The literal "" the callers pass where a247 would
     * follow is not written (a247 is the procurement sign-off); the cost texts and coordinates have no column here.
     */
    public void addCropsIrrigationFVUpdate(String a22, String a242, String a243, String a244, String a245, String a246, String none,
                                           String hd, String latitude, String longitude, String a2x, String a4x, String a6x,
                                           String a8x, String a10x, String a11x, String a12x, String a13x, String a14x, String a15x,
                                           String a16x, String a188, String a189, String a190, String a191, String a192, String a193) {
        ContentValues values = new ContentValues();
        String[] columns = {"a242", "a243", "a244", "a245", "a246", "a248", "a188", "a189", "a190", "a191", "a192", "a193"};
        String[] answers = {a242, a243, a244, a245, a246, hd, a188, a189, a190, a191, a192, a193};
        for (int i = 0; i < columns.length; i++) {
            values.put(columns[i], answers[i]);
        }
        updateFarmer(a22, values);
    }

    // postInstallation
    /** The farmer survey's answers as FormFarmerSurvey saves them (after a22), latitude a429 and longitude a481, then the rest of its answers. */
    private static final String[] PI_SURVEY = {"a430", "a431", "a440", "a441", "a444", "a445", "a454", "a455", "a456", "a457",
            "a462", "a463", "a464", "a465", "a466", "a467", "a468", "a469", "a470", "a471", "a429", "a481",
            "a432", "a433", "a434", "a435", "a436", "a437", "a438", "a439", "a442", "a443", "a446", "a447", "a448", "a449",
            "a450", "a451", "a452", "a453", "a458", "a459", "a460", "a461"};

    /** Saves (or replaces) the farmer survey on the farmer's row, to be synced (a397 = "0"). */
    public void addFarmerSurveyPI(String a22, String... answers) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < PI_SURVEY.length; i++) {
            values.put(PI_SURVEY[i], answers[i]);
        }
        values.put("a397", "0");
        updateFarmer(a22, values);
    }

    public Cursor getUnsyncedFarmerSurveysPI() {
        return getReadableDatabase().rawQuery("SELECT a22, " + String.join(", ", PI_SURVEY) + " FROM " + TABLE_FARMERS
                + " WHERE a397 = '0'", null);
    }

    public void updateFarmerSurveyPI(String a22) {
        ContentValues values = new ContentValues();
        values.put("a397", "1");
        updateFarmer(a22, values);
    }

    // landTenureDocument: the document's answers a70-a77 go on the farmer's row with the name its
    // photo is to carry (a78), where it was recorded (a80, a81), when (a85) and whether the photo has
    // been uploaded (a82 "1"); a79 is its sync flag ("0" saved or changed here, "1" accepted by the
    // server), so a79 set means the farmer's document has been recorded.

    /** Farmers whose land tenure document has not been recorded yet. */
    public Cursor getFarmersEligibleLTD() {
        return farmers("a79 IS NULL");
    }

    public Cursor getFarmersLTD() {
        return farmers("a79 IS NOT NULL");
    }

    public void addLTD(String a22, String a70, String a71, String a72, String a73, String a74, String a75, String a76,
                       String a77, String latitude, String longitude, String photoName) {
        String[] answers = {a70, a71, a72, a73, a74, a75, a76, a77, photoName};
        ContentValues values = new ContentValues();
        for (int i = 0; i < answers.length; i++) {
            values.put("a" + (70 + i), answers[i]);
        }
        values.put("a80", latitude);
        values.put("a81", longitude);
        values.put("a85", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
        values.put("a79", "0");
        updateFarmer(a22, values);
    }

    /** Records that the document's photo was uploaded; the record is synced again to say so. */
    public void updateLTDPhoto(String a22) {
        ContentValues values = new ContentValues();
        values.put("a82", "1");
        values.put("a79", "0");
        updateFarmer(a22, values);
    }

    public Cursor getUnsyncedFarmersLTD() {
        return farmers("a79 = '0'");
    }

    /** Stores the sync flag the server gave back. */
    public void updateFarmersLTD(String a22, String a79) {
        ContentValues values = new ContentValues();
        values.put("a79", a79);
        updateFarmer(a22, values);
    }

    // ffs
    // a farmer field school: a1 a2 name, a7 phone, a8 a25 facilitator, a9 facilitator phone, a50 comments;
    // a27/a28 MIP and a29/a30 non-MIP beneficiaries (male/female); statuses a22 MIP, a24 non-MIP, a26 photo;
    // the sync stores the server's unique id in a23 and sets a40 and synced
    public Cursor getFarmerFieldSchools() {
        return getReadableDatabase().query(TABLE_FFS, null, null, null, null, null, "a1, a2");
    }

    public Cursor getUnsyncedFarmerFieldSchools() {
        return getReadableDatabase().query(TABLE_FFS, null, "synced = 0", null, null, null, "id");
    }

    public long addFarmerFieldSchool(String a1, String a2, String a3, String a4, String a5, String a7, String a8, String a25,
                                     String a9, String a10, String a17, String a18, String a50) {
        ContentValues values = new ContentValues();
        values.put("a1", a1);
        values.put("a2", a2);
        values.put("a3", a3);
        values.put("a4", a4);
        values.put("a5", a5);
        values.put("a7", a7);
        values.put("a8", a8);
        values.put("a25", a25);
        values.put("a9", a9);
        values.put("a10", a10);
        values.put("a17", a17);
        values.put("a18", a18);
        values.put("a50", a50);
        // the statuses the review shows, not done yet (getSyncDetails looks the school up by a22: it needs a value)
        values.put("a22", "0");
        values.put("a24", "0");
        values.put("a26", "0");
        return getWritableDatabase().insert(TABLE_FFS, null, values);
    }

    private void updateFarmerFieldSchool(String id, ContentValues values) {
        getWritableDatabase().update(TABLE_FFS, values, "id = ?", new String[]{id});
    }

    public void addFFSMIPBeneficiaries(String id, String males, String females) {
        ffsAnswers(id, "a27", males, "a28", females, "a22", "1");
    }

    public void addFFSNonMIPBeneficiaries(String id, String males, String females) {
        ffsAnswers(id, "a29", males, "a30", females, "a24", "1");
    }

    public void updateFFSPhotoUploaded(String id) {
        ffsAnswers(id, "a26", "1");
    }

    public void updateFarmerFieldSchoolSynced(String id, String a23) {
        ContentValues values = new ContentValues();
        values.put("synced", 1);
        values.put("a23", a23);
        values.put("a40", "1");
        updateFarmerFieldSchool(id, values);
    }

    /** Writes column, value, column, value ... onto a school. */
    private void ffsAnswers(String id, String... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        updateFarmerFieldSchool(id, values);
    }

    // demoSites
    // a demo site: a1 name, a2 district, a3 subcounty, a4 parish, a5 village, a1..a59 sent on creation,
    // a60 the server's id; the status of an uploaded site: a61..a69, a70 "0" to send, "1" sent
    public Cursor getUnsyncedDemoSites() {
        return getReadableDatabase().query(TABLE_DEMO_SITES, null, "synced = 0", null, null, null, "id");
    }

    public void updateDemoSite(int id, String demositeid) {
        ContentValues values = new ContentValues();
        values.put("a60", demositeid);
        values.put("synced", 1);
        getWritableDatabase().update(TABLE_DEMO_SITES, values, "id = ?", new String[]{String.valueOf(id)});
    }

    public Cursor getDemoSitesUploadedSynced() {
        return getReadableDatabase().query(TABLE_DEMO_SITES, null, "synced = 1", null, null, null, "a1");
    }

    public Cursor getDemoSitesSubcountyParishSyncedUploaded(String subcounty, String parish) {
        return getReadableDatabase().query(TABLE_DEMO_SITES, null, "synced = 1 AND a3 = ? AND a4 = ?",
                new String[]{subcounty, parish}, null, null, "a1");
    }

    public Cursor getUnsyncedDemoSiteStatuses() {
        return getReadableDatabase().query(TABLE_DEMO_SITES, null, "synced = 1 AND a70 = '0'", null, null, null, "id");
    }

    public void updateDemoSiteStatus(String a60) {
        ContentValues values = new ContentValues();
        values.put("a70", "1");
        getWritableDatabase().update(TABLE_DEMO_SITES, values, "a60 = ?", new String[]{a60});
    }
}
