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
    /** The highest aNN answer a farmer row holds. */
    public static final int FARMER_ANSWERS = 486;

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
        loadReferenceData(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : new String[]{TABLE_USER, TABLE_FARMERS, TABLE_LOCATIONS, TABLE_SUPPLIERS}) {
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
        getWritableDatabase().insertWithOnConflict(TABLE_FARMERS, null, farmer, SQLiteDatabase.CONFLICT_REPLACE);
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

    /** Stores the server's next (a60) and previous (a66) visit due and marks the preparation synced. */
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

    /** Farmers with a farm visit recorded (its first form's status a124 set). */
    public Cursor getFarmersFV() {
        return farmers("a124 IS NOT NULL");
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
}
