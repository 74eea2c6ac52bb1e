/*
 * Keeps the app's local data in one SQLite file: a user profile, name/value settings, a
 * distance-ranked address list, gaushala records with coordinates, admin rows, admin detail rows
 * and home feed news strings. Each public method gets the database from the SQLiteOpenHelper, runs
 * one insert, update, delete or query, copies cursor rows into model objects and closes the
 * database before returning. Column names come from the KEY_ constants and from literal CREATE
 * statements, so writers and readers must agree on them. getAddressDetails joins the address list
 * and admin details into one list with a marker entry between them.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import model.AddressData;
import model.AddressDetail;
import model.User;

/**
 * SQLite helper storing the user, settings, address lists, admin details and home feed news.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes the helper call onUpgrade on devices holding an older file, and
     * that drops and recreates every table, so all locally stored rows are lost.
     */
    private static final int DATABASE_VERSION = 14;
    // Database Name
    private static final String DATABASE_NAME = "GauSevaDataBase";
    // Table Names
    private static final String TABLE_DATA = "Detail";
    /**
     * Each table name here is used both by the CREATE/DROP statements and by the insert, query and
     * delete calls below, so renaming one changes which physical table every method touches.
     */
    private static final String TABLE_USER = "user";
    private static final String TABLE_ADDRESS = "address";
    private static final String SETTINGS_TABLE="SETTINGS_TABLE";
    private static final String TABLE_ADMIN="Admin";
    private static final String TABLE_ADMIN_DETAILS="AdminDetail";
    private static final String TABLE_HOME_FEED="HomeFeed";


    //  -- table common column names
    private static final String KEY_DATE = "date";

    //User table - column names
    private static final String KEY_NAME = "Name";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_NEWS="news";
    private static final String KEY_ADD = "address";
    private static final String KEY_AREA = "area";

    //Admin table column names
    private static final String name="name";

    // address table column names
    private static final String KEY_ID = "id";

    /**
     * The settings table declares its rowid column by a literal in its CREATE statement; this
     * constant repeats that name.
     */
    private static final String rowid = "rowid";
    /**
     * Holds a setting's text; addSettings writes it and getSetting reads it back by this column
     * name.
     */
    private static final String value = "value";

   /**
    * The columns from city down to remarks are shared by the address and Detail tables, so the
    * same constant reads and writes both.
    */
   private static final String KEY_CITY = "city";
    private static final String KEY_CONTACTNUMBER1 = "number1";
    private static final String KEY_CONTACTNUMBER2 = "number2";
    private static final String KEY_CONTACTPERSON = "contactperson";
    private static final String KEY_GAUSHALANAME = "gaushalaname";
    private static final String KEY_INCHARGE_PERSON_NO = "inchargenumber";
    private static final String KEY_MOBILENO = "mobileno";
    private static final String KEY_PINCODE = "pincode";
    private static final String KEY_STATE = "state";
    private static final String KEY_REMARKS = "remarks";
    /**
     * Latitude and longitude exist only in the Detail and Admin tables; the address table has
     * distance instead.
     */
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    /**
     * Distance is the sort key that getAddressDetails orders by, and it also appears in the admin
     * detail table.
     */
    private static final String KEY_DISTANCE="distance";


    //Creating USER table
    private static final String CREATE_TABLE_USER = "CREATE TABLE " + TABLE_USER
            + "( "
            + KEY_ID + " INTEGER PRIMARY KEY , "
            + KEY_NAME + " TEXT, "
            + KEY_PHONE + " TEXT ,"
            + KEY_EMAIL + " TEXT "
            + " )";


    //Creating table ADDress for storing address list
    private static final String CREATE_TABLE_ADDRESS = "CREATE TABLE " + TABLE_ADDRESS
            + "( "
            + KEY_ID + " INTEGER PRIMARY KEY , "
            + KEY_ADD + " TEXT , "
            + KEY_AREA + " TEXT , "
            + KEY_CITY + " TEXT ,"
            + KEY_CONTACTNUMBER1 + " TEXT ,"
            + KEY_CONTACTNUMBER2 + " TEXT , "
            + KEY_CONTACTPERSON + " TEXT , "
            + KEY_EMAIL + " TEXT , "
            + KEY_GAUSHALANAME + " TEXT ,"
            + KEY_INCHARGE_PERSON_NO + " TEXT , "
            + KEY_MOBILENO + " TEXT ,"
            + KEY_PINCODE + " TEXT , "
            + KEY_STATE + " TEXT , "
            + KEY_REMARKS + " TEXT , "
            + KEY_DISTANCE + " DOUBLE "
            + ")";

    /**
     * Same text columns as the address table, but with latitude and longitude DOUBLE columns in
     * place of distance; getData and addData are the only methods that use it.
     */
    private static final String CREATE_TABLE_DATA = "CREATE TABLE " + TABLE_DATA
            + "( "
            + KEY_ID + " INTEGER PRIMARY KEY , "
            + KEY_ADD + " TEXT , "
            + KEY_AREA + " TEXT , "
            + KEY_CITY + " TEXT ,"
            + KEY_CONTACTNUMBER1 + " TEXT ,"
            + KEY_CONTACTNUMBER2 + " TEXT , "
            + KEY_CONTACTPERSON + " TEXT , "
            + KEY_EMAIL + " TEXT , "
            + KEY_GAUSHALANAME + " TEXT ,"
            + KEY_INCHARGE_PERSON_NO + " TEXT , "
            + KEY_MOBILENO + " TEXT ,"
            + KEY_PINCODE + " TEXT , "
            + KEY_STATE + " TEXT , "
            + KEY_REMARKS + " TEXT , "
            + KEY_LATITUDE+" DOUBLE "+","
            + KEY_LONGITUDE+" DOUBLE "+" "
            + ")";

    /**
     * Tag for the Log calls that print each SELECT statement before it runs.
     */
    private static final String LOG = "DataBaseHelper";

    /**
     * name is not declared unique, so the table itself allows several rows with the same setting
     * name; addSettings keeps one per name by deleting before it inserts.
     */
    private final String CREATE_SETTINGS_TABLE="CREATE TABLE "+ SETTINGS_TABLE+"(rowid INTEGER PRIMARY KEY AUTOINCREMENT ,name TEXT,value TEXT )";


    /**
     * The column names are written out in these statements, so they must stay equal to the name
     * and KEY_ constants that the insert and read methods pass to ContentValues and getColumnIndex.
     */
    private final String CREATE_TABLE_ADMIN="CREATE TABLE "+TABLE_ADMIN+"(id INTEGER PRIMARY KEY AUTOINCREMENT ,name TEXT,address TEXT , email TEXT ,mobileno TEXT ,latitude DOUBLE ,longitude DOUBLE )";

    /**
     * Rows here carry a precomputed distance rather than coordinates, matching what addAdminDetail
     * writes and getAdminDetails reads.
     */
    private final String CREATE_TABLE_ADMIN_DETAIL="CREATE TABLE "+TABLE_ADMIN_DETAILS+"(id INTEGER PRIMARY KEY AUTOINCREMENT ,name TEXT,address TEXT , email TEXT ,mobileno TEXT ,distance DOUBLE )";

    /**
     * A single text column per row; getHomeFeed reads only news and ignores id.
     */
    private final String CREATE_TABLE_HOMEFEED="CREATE TABLE "+ TABLE_HOME_FEED+"( id INTEGER PRIMARY KEY AUTOINCREMENT ,news TEXT )";






    /**
     * The database file is opened lazily by the first getReadableDatabase or getWritableDatabase
     * call, which is also when onCreate or onUpgrade runs.
     */
    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    /**
     * Runs once, when no database file exists yet, and creates all seven tables in one pass.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // creating required tables
        db.execSQL(CREATE_TABLE_USER);
        db.execSQL(CREATE_TABLE_ADDRESS);
        db.execSQL(CREATE_TABLE_DATA);
        db.execSQL(CREATE_SETTINGS_TABLE);
        db.execSQL(CREATE_TABLE_ADMIN);
        db.execSQL(CREATE_TABLE_ADMIN_DETAIL);
        db.execSQL(CREATE_TABLE_HOMEFEED);

    }


    /**
     * Called when the stored version is lower than DATABASE_VERSION, e.g. a file at version 13
     * opened with 14; because every table is dropped before onCreate runs again, no data is
     * migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADDRESS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DATA);
        db.execSQL("DROP TABLE IF EXISTS " + SETTINGS_TABLE);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_ADMIN);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_ADMIN_DETAILS);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_HOME_FEED);

        // create new tables
        onCreate(db);
    }


    /**
     * adding values to user table
     */
    public Boolean addUser(User user) {

        // KEY_ID is not put, so SQLite assigns the INTEGER PRIMARY KEY itself; calling this twice
        // leaves two user rows, and getUserData then returns the later one it reads.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, user.getName());
        values.put(KEY_PHONE, user.getPhoneNumber());
        values.put(KEY_EMAIL, user.getEmail());

        // inserting row
         db.insert(TABLE_USER, null, values);
        db.close();


        // The row id from insert is discarded, so the returned value is always true whatever the
        // insert did.
        return true;
    }



    /**
     * storing a setting, replacing any existing one with the same name
     * @return id of the inserted row
     */

    public long addSettings(String settingName,String settingValue){

        // Removing any old row first keeps at most one row per setting name, so getSetting sees
        // the newest value; deleteSetting opens and closes its own database handle before this one
        // is opened.
        deleteSetting(settingName);
        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();

        cv.put(name, settingName);
        cv.put(value, settingValue);

        // The id comes from AUTOINCREMENT, so a replaced setting gets a new, higher rowid rather
        // than its old one.
        long rowId=db.insert(SETTINGS_TABLE, null, cv);
        db.close();

        return rowId;
    }

    /**
     * Clears every setting row in one delete; afterwards getSetting returns an empty string for
     * any name.
     */
    public void DeleteSettings(){

        SQLiteDatabase db=getWritableDatabase();
        db.delete(SETTINGS_TABLE, null, null);
        db.close();

    }

    /**
     * Looks a setting up by exact name match using a bound argument, so the name is never spliced
     * into the SQL text.
     */
    public String getSetting(String settingName) {
        String Query = "SELECT * FROM " + SETTINGS_TABLE+ " WHERE "
                + name + "=?";
        SQLiteDatabase db = this.getReadableDatabase();
        // Starting from an empty string means a missing setting yields "" rather than null.
        String result="";
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(settingName)});
        if (cursor.moveToFirst()) {
            do {

                // If several rows share the name, each pass overwrites result, so the last row
                // read wins.
                result=cursor.getString(cursor.getColumnIndex(value));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return result;
    }


    /**
     * fetching User data from database
     */
    public User getUserData() {
        // A fresh User is returned even when the table is empty, leaving its fields at whatever
        // the User defaults are.
        User user=new User();
        String selectQuery = "SELECT  * FROM " + TABLE_USER;
        Log.e(LOG, selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
//        cursor c is responsible for passing over the string query.
        Cursor c = db.rawQuery(selectQuery, null);
//        if cursor contains rows
//        checks using moveToFirst method
        if (c.moveToFirst()) {
            // Every row is copied into the same User, so with rows for two users only the values
            // of the last row read survive.
            do {
                user.setName(c.getString(c.getColumnIndex(KEY_NAME)));
                user.setPhoneNumber(c.getString(c.getColumnIndex(KEY_PHONE)));
                user.setEmail(c.getString(c.getColumnIndex(KEY_EMAIL)));


            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return user;
    }


    /**
     * The phone argument selects the rows to change and may differ from user.getPhoneNumber(),
     * which lets a phone number itself be updated.
     */
    public Boolean updateUserData(String phone,User user) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, user.getName());
        values.put(KEY_PHONE, user.getPhoneNumber());
        values.put(KEY_EMAIL, user.getEmail());

        // Logs the full set of new values before they are written.
        Log.v("contentvalues", values.toString());
        // updating row

        db.update(TABLE_USER, values, KEY_PHONE+" =?", new String[]{String.valueOf(phone)});
        db.close();
        return true;
    }

    /**
     * Deletes by exact name with a bound argument; deleting a name that is not stored removes
     * nothing.
     */
    public void deleteSetting(String settingName){

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(SETTINGS_TABLE, name + "=?", new String[]{String.valueOf(settingName)});
        db.close();

    }







    /**
     * Appends rows to the address table without clearing it, so callers call deleteAddressTable
     * first when they want only the new list.
     */
    public Boolean addAddress(ArrayList<AddressDetail> detail) {

        SQLiteDatabase db = this.getWritableDatabase();
        // One ContentValues is reused across the loop; every iteration puts all fourteen keys, so
        // each row gets only the current element's values.
        ContentValues values = new ContentValues();

        // An empty list inserts no rows and still returns true.
        for (int i=0;i<detail.size();i++) {


            values.put(KEY_ADD, detail.get(i).getAddress());
            values.put(KEY_AREA, detail.get(i).getArea());
            values.put(KEY_CITY, detail.get(i).getCity());
            values.put(KEY_CONTACTNUMBER1, detail.get(i).getContactNumber1());
            values.put(KEY_CONTACTNUMBER2, detail.get(i).getContactNumber2());
            values.put(KEY_CONTACTPERSON, detail.get(i).getContactPerson());
            values.put(KEY_EMAIL, detail.get(i).getEmail());
            values.put(KEY_GAUSHALANAME, detail.get(i).getGausalaname());
            values.put(KEY_INCHARGE_PERSON_NO, detail.get(i).getInchargePersonNumber());
            values.put(KEY_MOBILENO, detail.get(i).getMobileNumber());
            values.put(KEY_PINCODE, detail.get(i).getPincode());
            values.put(KEY_STATE, detail.get(i).getState());
            values.put(KEY_REMARKS, detail.get(i).getRemarks());
            values.put(KEY_DISTANCE,detail.get(i).getDistance());

            db.insert(TABLE_ADDRESS, null, values);
        }
        db.close();


        return true;
    }


    /**
     * fetching the three nearest addresses from the database, followed by an
     * "Admin" marker entry and the admin details
     */

    public ArrayList<AddressDetail> getAddressDetails() {
       // Limits the result to three addresses with the smallest distance, e.g. stored distances
       // 5.0, 1.2, 3.4 and 0.8 give 0.8, 1.2 and 3.4 in that order.
       ArrayList<AddressDetail> list=new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_ADDRESS+" ORDER BY "
        +KEY_DISTANCE+" ASC LIMIT 3";
        Log.e(LOG, selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
//        cursor c is responsible for passing over the string query.
        Cursor c = db.rawQuery(selectQuery, null);
//        if cursor contains rows
//        checks using moveToFirst method
        if (c.moveToFirst()) {
            do {
                // A new AddressDetail per row, because the list keeps references to each object.
                AddressDetail add=new AddressDetail();

                add.setAddress(c.getString(c.getColumnIndex(KEY_ADD)));
                add.setArea(c.getString(c.getColumnIndex(KEY_AREA)));
                add.setCity(c.getString(c.getColumnIndex(KEY_CITY)));
                add.setContactNumber1(c.getString(c.getColumnIndex(KEY_CONTACTNUMBER1)));
                add.setContactNumber2(c.getString(c.getColumnIndex(KEY_CONTACTNUMBER2)));
                add.setContactPerson(c.getString(c.getColumnIndex(KEY_CONTACTPERSON)));
                add.setEmail(c.getString(c.getColumnIndex(KEY_EMAIL)));
                add.setGausalaname(c.getString(c.getColumnIndex(KEY_GAUSHALANAME)));
                add.setInchargePersonNumber(c.getString(c.getColumnIndex(KEY_INCHARGE_PERSON_NO)));
                add.setMobileNumber(c.getString(c.getColumnIndex(KEY_MOBILENO)));
                add.setPincode(c.getString(c.getColumnIndex(KEY_PINCODE)));
                add.setState(c.getString(c.getColumnIndex(KEY_STATE)));
                add.setRemarks(c.getString(c.getColumnIndex(KEY_REMARKS)));
                add.setDistance(c.getDouble(c.getColumnIndex(KEY_DISTANCE)));
                list.add(add);


            } while (c.moveToNext());




            // After the nearest addresses, one entry with only its admin field set to "Admin" is
            // added as a separator before the admin details.
            AddressDetail add=new AddressDetail();
            add.setAdmin("Admin");
            list.add(add);


            // The admin details are appended in the order getAdminDetails reads them; this and the
            // marker happen only inside the moveToFirst branch, so an empty address table returns
            // an empty list even when admin details exist.
            list.addAll(getAdminDetails());
        }



        c.close();
        db.close();

        return list;
    }


    /**
     * feching data from db regarding different gaushalas
     */

    public ArrayList<AddressData> getData() {
        // Unlike getAddressDetails, this returns every row of the Detail table, with no ordering
        // or limit.
        ArrayList<AddressData> list=new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_DATA;
        Log.e(LOG, selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
//        cursor c is responsible for passing over the string query.
        Cursor c = db.rawQuery(selectQuery, null);
//        if cursor contains rows
//        checks using moveToFirst method
        if (c.moveToFirst()) {
            do {
                // Latitude and longitude are read as doubles, matching the DOUBLE columns of the
                // Detail table.
                AddressData add=new AddressData();

                add.setAddress(c.getString(c.getColumnIndex(KEY_ADD)));
                add.setArea(c.getString(c.getColumnIndex(KEY_AREA)));
                add.setCity(c.getString(c.getColumnIndex(KEY_CITY)));
                add.setContactNumber1(c.getString(c.getColumnIndex(KEY_CONTACTNUMBER1)));
                add.setContactNumber2(c.getString(c.getColumnIndex(KEY_CONTACTNUMBER2)));
                add.setContactPerson(c.getString(c.getColumnIndex(KEY_CONTACTPERSON)));
                add.setEmail(c.getString(c.getColumnIndex(KEY_EMAIL)));
                add.setGausalaname(c.getString(c.getColumnIndex(KEY_GAUSHALANAME)));
                add.setInchargePersonNumber(c.getString(c.getColumnIndex(KEY_INCHARGE_PERSON_NO)));
                add.setMobileNumber(c.getString(c.getColumnIndex(KEY_MOBILENO)));
                add.setPincode(c.getString(c.getColumnIndex(KEY_PINCODE)));
                add.setState(c.getString(c.getColumnIndex(KEY_STATE)));
                add.setRemarks(c.getString(c.getColumnIndex(KEY_REMARKS)));
                add.setLatitude(c.getDouble(c.getColumnIndex(KEY_LATITUDE)));
                add.setLongitude(c.getDouble(c.getColumnIndex(KEY_LONGITUDE)));
                list.add(add);


            } while (c.moveToNext());
        }
        c.close();
        db.close();

        return list;
    }






    /**
     * Inserts one record per call without checking for an existing one, so the same data added
     * twice yields two rows.
     */
    public Boolean addData(AddressData data) {


        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_ADD, data.getAddress());
        values.put(KEY_AREA, data.getArea());
        values.put(KEY_CITY, data.getCity());
        values.put(KEY_CONTACTNUMBER1, data.getContactNumber1());
        values.put(KEY_CONTACTNUMBER2, data.getContactNumber2());
        values.put(KEY_CONTACTPERSON, data.getContactPerson());
        values.put(KEY_EMAIL, data.getEmail());
        values.put(KEY_GAUSHALANAME, data.getGausalaname());
        values.put(KEY_INCHARGE_PERSON_NO, data.getInchargePersonNumber());
        values.put(KEY_MOBILENO, data.getMobileNumber());
        values.put(KEY_PINCODE, data.getPincode());
        values.put(KEY_STATE, data.getState());
        values.put(KEY_REMARKS, data.getRemarks());
        values.put(KEY_LATITUDE,data.getLatitude());
        values.put(KEY_LONGITUDE,data.getLongitude());

        // The id is left to SQLite, so each insert gets a new primary key.
        db.insert(TABLE_DATA, null, values);
        db.close();


        return true;
    }


    /**
     * adding values to admin table
     */
    public Boolean addAdmin(AddressData admin){

        // Only the six columns listed in CREATE_TABLE_ADMIN are written; name and mobileno come
        // from getName and getMobileno rather than the contact fields addData uses.
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues cv=new ContentValues();

        cv.put(name,admin.getName());
        cv.put(KEY_ADD,admin.getAddress());
        cv.put(KEY_EMAIL,admin.getEmail());
        cv.put(KEY_MOBILENO,admin.getMobileno());
        cv.put(KEY_LATITUDE,admin.getLatitude());
        cv.put(KEY_LONGITUDE,admin.getLongitude());

        db.insert(TABLE_ADMIN,null,cv);
        db.close();

        return true;

    }



    /**
     * fetching admin details from the database
     */
    public ArrayList<AddressData> getAdminData() {
        // Reads every admin row with its coordinates; an empty table yields an empty list.
        ArrayList<AddressData> list=new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_ADMIN;
        Log.e(LOG, selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
//        cursor c is responsible for passing over the string query.
        Cursor c = db.rawQuery(selectQuery, null);
//        if cursor contains rows
//        checks using moveToFirst method
        if (c.moveToFirst()) {
            do {
                AddressData add=new AddressData();
                add.setName(c.getString(c.getColumnIndex(name)));
                add.setAddress(c.getString(c.getColumnIndex(KEY_ADD)));
                add.setEmail(c.getString(c.getColumnIndex(KEY_EMAIL)));
                add.setMobileno(c.getString(c.getColumnIndex(KEY_MOBILENO)));
                add.setLatitude(c.getDouble(c.getColumnIndex(KEY_LATITUDE)));
                add.setLongitude(c.getDouble(c.getColumnIndex(KEY_LONGITUDE)));
                list.add(add);


            } while (c.moveToNext());
        }
        c.close();
        db.close();

        return list;
    }




    /**
     * adding Admin Detail to database
     */

    public Boolean addAdminDetail(ArrayList<AddressDetail> admin){
        // Appends to the admin detail table, so deleteAdminDetailTable must run first if old rows
        // should not mix with new ones.
        SQLiteDatabase db=this.getWritableDatabase();

            for (int i=0;i<admin.size();i++){

                // A fresh ContentValues per element holds only the five columns that exist in the
                // admin detail table.
                ContentValues cv=new ContentValues();
                cv.put(name,admin.get(i).getName());
                cv.put(KEY_ADD,admin.get(i).getAddress());
                cv.put(KEY_EMAIL,admin.get(i).getEmail());
                cv.put(KEY_MOBILENO,admin.get(i).getMobileno());
                cv.put(KEY_DISTANCE,admin.get(i).getDistance());

                db.insert(TABLE_ADMIN_DETAILS,null,cv);
            }
        db.close();

        return true;
    }


    /**
     * fetching admin details from the database at the locality of the user
     */
    public ArrayList<AddressDetail> getAdminDetails() {
        // No ORDER BY is given, so callers such as getAddressDetails get the rows in whatever
        // order SQLite returns them.
        ArrayList<AddressDetail> list=new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_ADMIN_DETAILS;
        Log.e(LOG, selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
//        cursor c is responsible for passing over the string query.
        Cursor c = db.rawQuery(selectQuery, null);
//        if cursor contains rows
//        checks using moveToFirst method
        if (c.moveToFirst()) {
            do {
                AddressDetail add=new AddressDetail();
                add.setName(c.getString(c.getColumnIndex(name)));
                add.setAddress(c.getString(c.getColumnIndex(KEY_ADD)));
                add.setEmail(c.getString(c.getColumnIndex(KEY_EMAIL)));
                add.setMobileno(c.getString(c.getColumnIndex(KEY_MOBILENO)));
                add.setDistance(c.getDouble(c.getColumnIndex(KEY_DISTANCE)));
                list.add(add);


            } while (c.moveToNext());
        }
        c.close();
        db.close();

        return list;
    }






    /**
     * Each call adds one news string as its own row; nothing removes duplicates.
     */
    public Boolean addHomeFeedData(String news) {


        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_NEWS,news);

        db.insert(TABLE_HOME_FEED, null, values);
        db.close();


        return true;
    }


    /**
     * Returns only the news text of each row, without ids, and an empty list when the feed table
     * has no rows.
     */
    public ArrayList<String> getHomeFeed() {
        ArrayList<String> list=new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_HOME_FEED;
        Log.e(LOG, selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
//        cursor c is responsible for passing over the string query.
        Cursor c = db.rawQuery(selectQuery, null);
//        if cursor contains rows
//        checks using moveToFirst method
        if (c.moveToFirst()) {
            do {
                list.add(c.getString(c.getColumnIndex(KEY_NEWS)));


            } while (c.moveToNext());
        }
        c.close();
        db.close();

        return list;
    }






    /**
     * Opens the database if it is not already open and then closes it, so it can be called at any
     * time without an earlier open.
     */
    public void closeDB() {

        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen())
            db.close();

    }

    /**
     * deleting existing data from the table USER
     */


    public void deleteUserTable() {
        // Deletes every row but keeps the table, so addUser can insert again at once.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_USER, null, null);
        db.close();
    }


    /**
     * deleting data from the table Address
     */


    public void deleteAddressTable() {
        // Clears the address list, which also makes getAddressDetails return an empty list until
        // new addresses are added.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_ADDRESS, null, null);
        db.close();
    }

    public void deleteDataTable(){

        // Empties the Detail table that getData reads; the table definition stays in place.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_DATA, null, null);
        db.close();
    }


    public void deleteAdminTable(){
        // Removes all admin rows that getAdminData would return.
        SQLiteDatabase db=this.getWritableDatabase();
        db.delete(TABLE_ADMIN,null,null);
        db.close();
    }

    public void deleteAdminDetailTable(){
        // Removes all admin detail rows, so getAddressDetails afterwards ends with the "Admin"
        // marker and nothing after it.
        SQLiteDatabase db=this.getWritableDatabase();
        db.delete(TABLE_ADMIN_DETAILS,null,null);
        db.close();
    }
    public void deleteHomeFeedTable(){
        // Empties the news table so that getHomeFeed returns an empty list until addHomeFeedData
        // is called again.
        SQLiteDatabase db=this.getWritableDatabase();
        db.delete(TABLE_HOME_FEED,null,null);
        db.close();
    }
}
