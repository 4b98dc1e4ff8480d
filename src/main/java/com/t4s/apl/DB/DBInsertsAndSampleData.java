/*
 * Reads and writes the local SQLite tables behind TCP inspections: the TCP row, its retail sites,
 * meter readings, tank dips, sales, stock reconciliation and the three general-inspection tables
 * (main, standard, equipment). Each public method fetches a handle through the inherited
 * getReadableDatabase or getWritableDatabase, runs its statements, and closes the handle in
 * finally, so no connection is held between calls and every call stands on its own. Rows across
 * tables are tied together only through the MA_TCP_ID column and the retail-site id columns, which
 * the delete and reset methods match on. getLogoutMsg reads the s_is_sync < 0 marker across the
 * same tables. insertDummyData drives the sample-data helpers in a fixed order, and these feed
 * rows either through the single-row insert methods built on ContentValues or through raw INSERT
 * text.
 */
package com.t4s.apl.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.database.Cursor;
import android.database.MatrixCursor;
import com.t4s.apl.Constrants.TCP_STATUS_RETAIL_SITE;
import com.t4s.apl.Models.MA_GI_Equipment;
import com.t4s.apl.Models.MA_GI_Main;
import com.t4s.apl.Models.MA_GI_Standard;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import java.util.ArrayList;
import com.t4s.apl.Models.MA_Meterreading;
import com.t4s.apl.Models.MA_TANKDIPS;

/**
 * SQLite access for the TCP, retail-site, reading, sales and general-inspection tables. Every
 * method except initDB opens the database per call and closes it in finally, so later calls reopen
 * it.
 */
abstract class DBInsertsAndSampleData extends DBTcpDraftsAndLists {
    /**
     * The catch blocks log under the literal "DB", which has the same value as this tag.
     */
    private String TAG = "DB";

    /**
     * All four arguments go unchanged to the parent constructor, so the database name, cursor
     * factory and version used by every method here are fixed there.
     */
    DBInsertsAndSampleData(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Sets s_status on one retail site. s_is_sync becomes 1 only for the two finalized-synced
     * statuses; any other status leaves s_is_sync unchanged.
     */
    public void SetsStatusTCPRetailSite(int id,int status)
    {
        // The row is written through the handle from getReadableDatabase, which normally opens the
        // same writable database.
        SQLiteDatabase mydatabase = getReadableDatabase();
        try{
            ContentValues values = new ContentValues();
            // The status is written as given; no range check is made, so any int lands in
            // s_status.
            values.put("s_status", status);
            // Only these two constants add s_is_sync to the update; any other value writes
            // s_status alone and keeps whatever s_is_sync already held.
            if(status == TCP_STATUS_RETAIL_SITE.FINALIZED_SYNCED|| status == TCP_STATUS_RETAIL_SITE.FINALIZED_REVIEWED_SYNCED)
                values.put("s_is_sync", "1");

            // update returns the number of rows changed, so an unknown id logs 0 and raises
            // nothing.
            int rowsUpdated =  mydatabase.update("ma_tcp_retailsites", values, "id =" + id, null);
            // The count is only logged and the method returns nothing, so a call that matched no
            // row shows up only in the log as NumofRowsUpdated=0.
            Log.d("SetsStatusTCPRetailSite","NumofRowsUpdated="+rowsUpdated);
        } catch (SQLException e) {
            // Only SQLException is caught here; other exceptions propagate to the caller, but
            // finally still closes the handle first.
            e.printStackTrace();
        } finally {
            if(mydatabase!=null)
                mydatabase.close();
        }
    }
    /**
     * Unlike SetsStatusTCPRetailSite, this always sets s_is_sync=1, whatever the status.
     */
    public void SetStatusTCPRetailSite(int id,int status)
    {
        // Same handle pattern as SetsStatusTCPRetailSite: opened per call and closed in finally,
        // so the next call reopens it.
        SQLiteDatabase mydatabase = getReadableDatabase();
        try{


            // execSQL returns nothing, so unlike the ContentValues path there is no count of
            // changed rows, and an id that matches no row is silently ignored. Both ints are
            // concatenated straight into the statement text.
            mydatabase.execSQL("UPDATE ma_tcp_retailsites"+
                    " SET s_status = "+status+", s_is_sync=1"+
                    " WHERE id="+id);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if(mydatabase!=null)
                mydatabase.close();
        }
    }

    /**
     * Removes a TCP and every row keyed to it by MA_TCP_ID. Each DELETE commits on its own, so if
     * one throws, the earlier ones stay applied and the later ones are skipped.
     */
    public void deleteTCP(int iTCPid){
        // Child tables are emptied before the parent ma_tcp row. Because there is no transaction,
        // an exception partway through leaves the ma_tcp row and every table after the failing one
        // untouched.
        SQLiteDatabase mydatabase = getReadableDatabase();

        try{
            // Only the nine tables named below lose rows; ma_doctype is not touched by this
            // method.
            mydatabase.execSQL("DELETE FROM ma_meterreadings where MA_TCP_ID="+iTCPid);
            mydatabase.execSQL("DELETE FROM ma_tankdips where MA_TCP_ID="+iTCPid);
            // Retail sites are matched here by their MA_TCP_ID column, not by their own id.
            mydatabase.execSQL("DELETE FROM ma_tcp_retailsites where MA_TCP_ID="+iTCPid);
            mydatabase.execSQL("DELETE FROM ma_salesdata where MA_TCP_ID="+iTCPid);
            mydatabase.execSQL("DELETE FROM ma_stockreconciliation where MA_TCP_ID="+iTCPid);
            // The three general-inspection tables are also matched on MA_TCP_ID, so GI rows for
            // every retail site of this TCP are removed together.
            mydatabase.execSQL("DELETE FROM ma_GI_Main where MA_TCP_ID="+iTCPid);
            mydatabase.execSQL("DELETE FROM ma_GI_Standard where MA_TCP_ID="+iTCPid);
            mydatabase.execSQL("DELETE FROM ma_GI_Equipment where MA_TCP_ID="+iTCPid);
            // The ma_tcp row itself goes last and is matched by id rather than MA_TCP_ID.
            mydatabase.execSQL("DELETE FROM ma_tcp where id="+iTCPid);
        } catch (SQLException e) {
            // The caller is not told which deletes ran; a failure is visible only in the printed
            // stack trace.
            e.printStackTrace();
        } finally {
            if(mydatabase!=null)
                mydatabase.close();
        }
    }
    /**
     * Builds one line for each table that has at least one row with s_is_sync < 0. An empty string
     * means nothing is pending, and it is also returned if any query throws before a line is
     * added.
     */
    public String getLogoutMsg()
    {
        // Lines are appended in a fixed table order. For example, with pending tank dips and sales
        // only, the result is "Pending Records (Tank Dips)\n" followed by "Pending Records (Sales
        // Records)\n".
        String strMsg="";
        Cursor cursor = null;
        SQLiteDatabase mydatabase = getReadableDatabase();
        try {
            // select * fetches every pending row, but only whether a first row exists is used.
            cursor = mydatabase.rawQuery("select * from ma_tcp where s_is_sync < 0", null);
            // On an empty result moveToFirst fails and leaves the cursor after the last row, so
            // isAfterLast is true and no line is added.
            cursor.moveToFirst();
            if (!(cursor.isAfterLast()))
            {
                strMsg+="Pending TCPs \n";

            }
            // Each table's check is independent: a pending retail site adds its line whether or
            // not the TCP line was added.
            cursor = mydatabase.rawQuery("select * from ma_tcp_retailsites where s_is_sync < 0", null);
            cursor.moveToFirst();
            if (!(cursor.isAfterLast()))
            {
                strMsg+="Pending Records (Retail Sites) \n";
            }
            cursor = mydatabase.rawQuery("select * from ma_meterreadings where s_is_sync < 0", null);
            cursor.moveToFirst();
            if (!(cursor.isAfterLast()))
            {
                strMsg+="Pending Records (Meter Readings)\n";

            }
            cursor = mydatabase.rawQuery("select * from ma_tankdips where s_is_sync < 0", null);
            cursor.moveToFirst();
            if (!(cursor.isAfterLast()))
            {
                strMsg+="Pending Records (Tank Dips)\n";

            }
            cursor = mydatabase.rawQuery("select * from ma_salesdata where s_is_sync < 0", null);
            cursor.moveToFirst();
            if (!(cursor.isAfterLast()))
            {
                strMsg+="Pending Records (Sales Records)\n";

            }
            // The three general-inspection tables get separate lines, so pending rows in all three
            // add three lines.
            cursor = mydatabase.rawQuery("select * from ma_GI_Main where s_is_sync < 0", null);
            cursor.moveToFirst();
            if (!(cursor.isAfterLast()))
            {
                strMsg+="Pending Records (General Inspection)\n";
            }

            cursor = mydatabase.rawQuery("select * from ma_GI_Standard where s_is_sync < 0", null);
            cursor.moveToFirst();
            if (!(cursor.isAfterLast()))
            {
                strMsg+="Pending Records (General Inspection - Standard) \n";
            }

            cursor = mydatabase.rawQuery("select * from ma_GI_Equipment where s_is_sync < 0", null);
            cursor.moveToFirst();
            if (!(cursor.isAfterLast()))
            {
                strMsg+="Pending Records (General Inspection - Equipment) \n";
            }

        } catch (Exception e) {
            // Unlike most methods here this catches any Exception. The lines built before the
            // failing query are kept, so a failure on ma_salesdata with only pending TCPs still
            // returns "Pending TCPs \n".
            e.printStackTrace();
        } finally {
            if(cursor!=null)
                cursor.close();
            if(mydatabase!=null)
                mydatabase.close();
        }
        // Some lines carry a space before the newline, for example "Pending TCPs \n", which a
        // caller matching the text exactly must allow for.
        return strMsg;
    }

    /**
     * Clears the inspection entered for one retail site without removing its rows. Readings, dips,
     * sales and GI rows are reset to blank or '0' values with s_status 0. Only stock
     * reconciliation rows are deleted.
     */
    public void delMARetailSite_inspection(MA_TCP_RetailSites ma_rs)
    {
        // The id goes through its string form. A non-integral value throws NumberFormatException
        // here, before the database is opened and outside the try.
        Long ret_site_id = Long.parseLong(""+ma_rs.getId());
        // Every statement below is its own execSQL with no transaction around them, so each change
        // commits on its own.
        SQLiteDatabase mydatabase = getReadableDatabase();

        try{
            // Only Closing is reset; Opening, Sale and the product, tank and nozzle fields of the
            // reading keep their values.
            mydatabase.execSQL("UPDATE ma_meterreadings set Closing = '0', s_status = 0 where MA_TCP_Retailsites_ID="+ret_site_id);
            // Both dip figures go back to the text '0', not to NULL or an empty string.
            mydatabase.execSQL("UPDATE ma_tankdips set Dip_Stock_M = '0', Dip_Stock_L ='0', s_status = 0  where MA_TCP_Retailsites_ID="+ret_site_id);
            // On sales rows only Selection is reset; type, document, product and quantity fields
            // are kept.
            mydatabase.execSQL("UPDATE ma_salesdata set Selection = '0', s_status = 0 where MA_TCP_Retailsites_ID="+ret_site_id);
            // The column spelling changes across tables: these first four statements match on
            // MA_TCP_Retailsites_ID, while the three GI statements below use MA_TCP_RetailSite_id.
            mydatabase.execSQL("DELETE FROM ma_stockreconciliation where MA_TCP_Retailsites_ID="+ret_site_id);
            // The GI main row keeps its ids, cost centre and image fields; only Comments and
            // userAck are blanked.
            mydatabase.execSQL("UPDATE ma_GI_Main SET Comments = '', userAck = '', s_status = 0  where MA_TCP_RetailSite_id="+ret_site_id);
            // Attachment paths, both local and server, are cleared with the scores and conditions,
            // but Att_id, Att_file and Att_server_id keep their values.
            mydatabase.execSQL("UPDATE ma_GI_Standard SET Points ='', ConditionCode = '', Condition = '', ActionPlanCode = '', ActionPlan='', Remarks = '', Att_path = '', Att_server_path = '', s_status = 0  where MA_TCP_RetailSite_id="+ret_site_id);
            // ItemChecked is reset to the text 'false', not to an empty string or 0, while the
            // other equipment text fields become ''.
            String strQuery1 = "UPDATE ma_GI_Equipment set FixAssetCode = '', FixAssetDesc = '', Ownership = '', ItemChecked= 'false', Remarks = '', Att_path = '', Att_server_path = '', s_status = 0  where  MA_TCP_RetailSite_id="+ret_site_id;

            mydatabase.execSQL(strQuery1);
            // The site's own row is matched by id. Its five IE statuses go back to 0 and s_status
            // is set to 100.
            String strQuery2 = "UPDATE ma_tcp_retailsites set Status_IE_1 =  0, Status_IE_2 =  0, Status_IE_3 =  0, Status_IE_4 =  0, Status_IE_5 =  0, s_status = 100  where  id="+ret_site_id;

            // This runs last, so a failure in any earlier statement skips it and the site's IE
            // statuses and s_status stay as they were, even though some child rows were already
            // reset.
            mydatabase.execSQL(strQuery2);
        } catch (SQLException e) {
            // Only SQLException is caught; changes made by statements that already ran stay
            // applied.
            e.printStackTrace();
        } finally {
            if(mydatabase!=null)
                mydatabase.close();
        }
    }

    /**
     * Upgrade reruns onCreate on the existing database. No table is dropped or altered here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not read, so every version step runs the same onCreate
        // code against the tables that already exist.
        onCreate(db);

    }


    /**
     * Opening the database here makes creation or upgrade run now instead of on the first query.
     */
    public void initDB()
    {
        // The handle is neither kept nor closed here; every later method fetches its own.
        SQLiteDatabase db = this.getReadableDatabase();
    }

    /**
     * Runs any SQL text. Slot 0 holds the result cursor, moved to its first row, only when the
     * query returns rows; otherwise it stays null. Slot 1 always holds a one-row "message" cursor
     * with "Success" or the exception text.
     */
    public ArrayList<Cursor> getData(String strRawQuery) {
        // This is the one method that asks explicitly for a writable handle; the text is run
        // through rawQuery whatever kind of statement it is.
        SQLiteDatabase db = this.getWritableDatabase();
        // The single column name "message" is what a reader of slot 1 looks up to get "Success" or
        // the error text.
        String[] columns = new String[] { "message" };
        ArrayList<Cursor> alc = new ArrayList<Cursor>(2);
        MatrixCursor Cursor2= new MatrixCursor(columns);
        // Both slots are filled with null first so that set(0, ...) and set(1, ...) have positions
        // to replace; set on an empty ArrayList throws IndexOutOfBoundsException.
        alc.add(null);
        alc.add(null);


        Cursor cursor = null;
        try{
            String maxQuery = strRawQuery ;
            // execute the query results will be save in Cursor c
            cursor = db.rawQuery(maxQuery, null);


            // add value to cursor2
            Cursor2.addRow(new Object[] { "Success" });

            // Slot 1 is set to "Success" before the row count is checked, so a statement that runs
            // but returns nothing still reports success.
            alc.set(1,Cursor2);
            // A query that returns no rows, or a statement with no result, leaves slot 0 null
            // while slot 1 still says "Success".
            if (null != cursor && cursor.getCount() > 0) {

                // getCount makes the query fetch its rows, so errors that appear only then are
                // also thrown inside this try and reach the handlers below.
                alc.set(0,cursor);
                // The cursor in slot 0 is returned open and left for the caller to close; finally
                // closes only db.
                cursor.moveToFirst();

                return alc ;
            }
            return alc;
        } catch(SQLException e) {

            Log.d("printing exception", e.getMessage());
            // Prefixing with "" turns a null message into the text "null", so slot 1 always
            // carries exactly one row after a failure.
            Cursor2.addRow(new Object[] { ""+e.getMessage() });
            alc.set(1,Cursor2);
            return alc;

        } catch(Exception e) {


            // Any other exception is handled the same way, so the caller always gets the two-slot
            // list back rather than a thrown exception.
            Log.d("printing exception", e.getMessage());
            // if any exceptions found then value add to cursor2
            Cursor2.addRow(new Object[] { ""+e.getMessage() });
            alc.set(1,Cursor2);
            return alc;

        }
        finally{
            // Runs after every return path above, so db is closed whether the query succeeded or
            // failed.
            if(db!=null)
                db.close();
        }

    }

    /**
     * Loads sample rows into each table. The general-inspection samples go in last.
     */
    public void insertDummyData()
    {
        // Each helper writes and commits its own rows and nothing wraps them in one transaction,
        // so rows from earlier helpers remain if a later one throws.
        insertDocTypesDummyData();
        insertMA_TCPDummyData();
        insertMA_TANKDIPSDummyData();
        insertMA_MeterReadingMDummyData();
        insertSalesDataDummyData();
        insertStockReceonciliationDummyData();

        // The general-inspection samples use TCP id 100 and site 23232, independent of the ids
        // written by the helpers above.
        insertDummyGeneralInspection();

    }
    /**
     * One main row for TCP 100 and retail site 23232, then five standard rows that copy both ids.
     * The five equipment rows copy only the TCP id.
     */
    public void insertDummyGeneralInspection()
    {
        //1 General Inspection Table: Main
        MA_GI_Main ma_GI_Main = new MA_GI_Main();
        ma_GI_Main.setMA_TCP_ID(100);
        ma_GI_Main.setServer_TCP_code("343");
        ma_GI_Main.setMA_TCP_RetailSite_id(23232);
        ma_GI_Main.setCostCentreID("ab123");
        ma_GI_Main.setComments("in progress");
        // The returned row id is discarded, and MA_GI_id is never set on the standard or equipment
        // rows below, so they are stored with whatever getMA_GI_id returns on a fresh object.
        insertGeneralInspection(ma_GI_Main);

        for(int i=0;i<5;i++)
        {
            MA_GI_Standard ma_GI_standard = new MA_GI_Standard();
            // The ids are read back from the in-memory main object, not from the database, so the
            // child rows carry them even if the main insert failed.
            ma_GI_standard.setMA_TCP_ID(ma_GI_Main.getMA_TCP_ID());
            ma_GI_standard.setMA_TCP_RetailSite_id(ma_GI_Main.getMA_TCP_RetailSite_id());
            ma_GI_standard.setPartName("1011");
            ma_GI_standard.setCategoryName("");
            insertGeneralInspectionStandard(ma_GI_standard);
        }
        // The equipment rows get the TCP id but no retail-site id, so delMARetailSite_inspection,
        // which matches GI equipment on MA_TCP_RetailSite_id, will not reset them for site 23232;
        // only deleteTCP with 100 reaches them.
        for(int i=0;i<5;i++)
        {
            MA_GI_Equipment ma_GI_Eq = new MA_GI_Equipment();
            ma_GI_Eq.setMA_TCP_ID(ma_GI_Main.getMA_TCP_ID());
            ma_GI_Eq.setMainCode("1000");
            ma_GI_Eq.setMainDesc("main dec");

            ma_GI_Eq.setFixAssetCode("123");
            ma_GI_Eq.setFixAssetDesc("asset dec");
            ma_GI_Eq.setOwnership("own");
            // ItemChecked is free text in the sample, while delMARetailSite_inspection resets it
            // to 'false'.
            ma_GI_Eq.setItemChecked("item checked");
            ma_GI_Eq.setRemarks("done");
            insertGeneralInspectionEquipment(ma_GI_Eq);

        }
    }

    /**
     * Returns the new row id, or -1 if insert reports an error or an SQLException is caught.
     */
    public Long insertGeneralInspection(MA_GI_Main ma)
    {
        // Starts at -1 so the exception path returns the same value as a failed insert.
        Long lReturn=-1l;
        SQLiteDatabase mydatabase = getReadableDatabase();

        try
        {
            ContentValues values = new ContentValues();
            // Every model field is copied, including nulls; a null object value put into
            // ContentValues is stored as SQL NULL.
            values.put("MA_TCP_ID", ma.getMA_TCP_ID());
            values.put("Server_TCP_code", ma.getServer_TCP_code());
            values.put("MA_TCP_RetailSite_id", ma.getMA_TCP_RetailSite_id());
            values.put("CostCentreID", ma.getCostCentreID());
            values.put("Comments", ma.getComments());
            values.put("userAck", ma.getUserAck());
            values.put("UA_img_id", ma.getUA_img_id());
            values.put("UA_img_file", ma.getUA_img_file());
            values.put("UA_img_path", ma.getUA_img_path());
            values.put("UA_server_id", ma.getUA_server_id());
            values.put("UA_server_path", ma.getUA_server_path());
            values.put("Status", ma.getStatus());
            values.put("s_date", ma.getS_date());
            values.put("s_is_sync", ma.getS_is_sync());
            values.put("s_status", ma.getS_status());
            values.put("s_long", ma.getS_long());
            values.put("s_lat", ma.getS_lat());
            // SQLiteDatabase.insert catches its own SQLException and returns -1, so the catch
            // below is a second route to the same -1 result.
            lReturn = mydatabase.insert("ma_GI_Main", null, values);
            Log.d("", "");
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if(mydatabase!=null)
                mydatabase.close();
        }
        return lReturn;
    }
    /**
     * Insert result is discarded, so callers cannot tell whether the row was written.
     */
    public void insertGeneralInspectionStandard(MA_GI_Standard ma)
    {
        // Opened and closed per row, so the five sample rows in insertDummyGeneralInspection open
        // the database five times.
        SQLiteDatabase mydatabase = getReadableDatabase();
        try
        {
            ContentValues values = new ContentValues();
            values.put("MA_TCP_ID", ma.getMA_TCP_ID());
            values.put("Server_TCP_code", ma.getServer_TCP_code());
            values.put("MA_TCP_RetailSite_id", ma.getMA_TCP_RetailSite_id());
            values.put("CostCentreID", ma.getCostCentreID());
            // MA_GI_id links this row to a ma_GI_Main row only if the caller copied it from
            // insertGeneralInspection's return value.
            values.put("MA_GI_id", ma.getMA_GI_id());
            values.put("CategoryID", ma.getCategoryID());
            values.put("CategoryName", ma.getCategoryName());
            values.put("ParticularCode", ma.getParticularCode());
            values.put("PartName", ma.getPartName());
            values.put("Points", ma.getPoints());
            // Condition and ActionPlan are written but ConditionCode and ActionPlanCode, which
            // delMARetailSite_inspection clears, are not, so new rows take the table's default for
            // those two columns.
            values.put("Condition", ma.getCondition());
            values.put("ActionPlan", ma.getActionPlan());
            values.put("Remarks", ma.getRemarks());
            values.put("Att_id", ma.getAtt_id());
            values.put("Att_file", ma.getAtt_file());
            values.put("Att_path", ma.getAtt_path());
            values.put("Att_server_id", ma.getAtt_server_id());
            values.put("Att_server_path", ma.getAtt_server_path());
            values.put("Status", ma.getStatus());
            values.put("s_date", ma.getS_date());
            values.put("s_is_sync", ma.getS_is_sync());
            values.put("s_status", ma.getS_status());
            values.put("s_long", ma.getS_long());
            values.put("s_lat", ma.getS_lat());
            // A failed insert yields -1 here rather than an exception, and the value goes no
            // further.
            Long lReturn = mydatabase.insert("ma_GI_Standard", null, values);
            Log.d("", "");
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if(mydatabase!=null)
                mydatabase.close();
        }
    }


    /**
     * Same column set as the standard table, plus the equipment fields and SerialNo. The row id is
     * not returned.
     */
    public void insertGeneralInspectionEquipment(MA_GI_Equipment ma)
    {
        // Same open-per-call pattern as the other insert helpers; the handle is closed in finally
        // whether or not the insert worked.
        SQLiteDatabase mydatabase = getReadableDatabase();
        try
        {
            Long lReturn= 0l;
            ContentValues values = new ContentValues();
            values.put("MA_TCP_ID", ma.getMA_TCP_ID());
            values.put("Server_TCP_code", ma.getServer_TCP_code());
            values.put("MA_TCP_RetailSite_id", ma.getMA_TCP_RetailSite_id());
            values.put("CostCentreID", ma.getCostCentreID());
            values.put("MA_GI_id", ma.getMA_GI_id());
            values.put("MainCode", ma.getMainCode());
            values.put("MainDesc", ma.getMainDesc());
            values.put("FixAssetCode", ma.getFixAssetCode());
            values.put("FixAssetDesc", ma.getFixAssetDesc());
            values.put("Ownership", ma.getOwnership());
            // ItemChecked is copied as the model holds it; nothing converts it to 'true' or
            // 'false'.
            values.put("ItemChecked", ma.getItemChecked());
            values.put("Remarks", ma.getRemarks());
            values.put("Att_id", ma.getAtt_id());
            values.put("Att_file", ma.getAtt_file());
            values.put("Att_path", ma.getAtt_path());
            values.put("Att_server_id", ma.getAtt_server_id());
            values.put("Att_server_path", ma.getAtt_server_path());
            // SerialNo is written here but delMARetailSite_inspection does not reset it, so it
            // survives a site reset.
            values.put("SerialNo", ma.getSerialNo());
            values.put("Status", ma.getStatus());
            values.put("s_date", ma.getS_date());
            values.put("s_is_sync", ma.getS_is_sync());
            values.put("s_status", ma.getS_status());
            values.put("s_long", ma.getS_long());
            values.put("s_lat", ma.getS_lat());

            // lReturn only receives the row id or -1 and is not read afterwards.
            lReturn=   mydatabase.insert("ma_GI_Equipment", null, values);
            Log.d("", "");
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if(mydatabase!=null)
                mydatabase.close();
        }
    }



    /**
     * Inserts five sales rows. For i = 0..4, MA_TCP_ID and MA_TCP_Retailsites_id become
     * '500'..'504', Type '0010'..'0014' and DocNo '1230'..'1234'.
     */
    private void insertSalesDataDummyData() {
        // db starts null so that finally can tell whether any handle was ever opened.
        SQLiteDatabase db = null;
        try {

            for(int i=0; i<5; i++){

                // The database is reopened on every pass because the end of each pass closes it.
                db = this.getReadableDatabase();
                // Values are spliced into the text by string concatenation; i is a single digit
                // here, so "50" + i gives '500' to '504' and "123" + i gives '1230' to '1234'.
                String rawQuery = "INSERT INTO `ma_salesdata` (\n" +
                        "  `MA_TCP_ID`,\n" +
                        "  `MA_TCP_Retailsites_id`,\n" +
                        "  `Type`,\n" +
                        "  `DocNo`,\n" +
                        "  `DocDate`,\n" +
                        "  `Product`,\n" +
                        "  `QTY`,\n" +
                        "  `TankLorryNo`,\n" +
                        "  `Selection`,\n" +
                        "  `Server_TCP_code`\n" +
                        ") \n" +
                        "VALUES\n" +
                        "  (\n" +
                        "    '50" + i + "',\n" +
                        "    '50" + i + "',\n" +
                        "    '001" + i + "',\n" +
                        "    '123" + i + "',\n" +
                        "    '2017-01-01',\n" +
                        "    'Petrol',\n" +
                        "    '5',\n" +
                        "    '50',\n" +
                        "    '0',\n" +
                        "    '123'\n" +
                        "  ) ;";
                Log.d(TAG, rawQuery);
                // Every column is quoted, so the numeric-looking ids are passed as text and the
                // column affinity decides how they are stored.
                db.execSQL(rawQuery);
                db.close();
            }

        }catch (Exception e){
            // An exception stops the loop, so the rows already inserted stay and the rest are
            // skipped.
            Log.e("DB", e.getMessage());
        }finally {
            // After a normal run this closes the handle from the last pass a second time, because
            // the loop already closed it.
            if(db!=null)
                db.close();
        }
    }

	/**
	 * Each insert helper opens and closes its own handle, except insertMA_TCP_RetailsitesDummyData,
	 * which works on the one it is given.
	 */

    /**
     * Writes 15 rows to ma_stockreconciliation: five each for Petrol, Diesel and High Octane.
     */
    private void insertStockReceonciliationDummyData() {
        // The three batches share this variable, so each finally closes whichever handle its own
        // batch last opened.
        SQLiteDatabase database = null;
        // Each batch stops at its first failure
        try {
            for (int i = 0; i < 5; i++) {
                // A fresh handle is fetched on every pass because the previous one was closed at
                // the end of that pass.
                database = this.getReadableDatabase();
                // OpeningStock is "100" + i, so i = 3 gives '1003'; every other amount is the same
                // fixed text for all rows.
                String sqlScript =
                        "INSERT INTO `ma_stockreconciliation` (\n" +
                                "  `MA_TCP_ID`,\n" +
                                "  `MA_TCP_Retailsites_id`,\n" +
                                "  `Type`,\n" +
                                "  `OpeningStock`,\n" +
                                "  `StockRecept`,\n" +
                                "  `Sale`,\n" +
                                "  `BalanceStock`,\n" +
                                "  `DipStock`,\n" +
                                "  `GainLoss`,\n" +
                                "  `ReconciliationStatus`\n" +
                                ") \n" +
                                "VALUES\n" +
                                "  (\n" +
                                "    '50" + i + "',\n" +
                                "    '50" + i + "',\n" +
                                "    'Petrol',\n" +
                                "    '100" + i + "',\n" +
                                "    '200',\n" +
                                "    '50',\n" +
                                "    '150',\n" +
                                "    '50',\n" +
                                "    '50',\n" +
                                "    'Status'\n" +
                                "  ) ;";
                Log.d(TAG, sqlScript);
                database.execSQL(sqlScript);
                database.close();
            }
        } catch (Exception e) {
            Log.e("DB", e.getMessage());
        } finally {
            // Runs even after a failure partway through the loop, closing whichever handle was
            // current.
            if (database != null)
                database.close();
        }

        // Runs even if the Petrol batch failed, since that batch's exception is caught above.
        try {
            // The Diesel batch repeats the Petrol one with only Type changed, so it reuses
            // MA_TCP_ID and retail-site values '500' to '504'.
            for (int i = 0; i < 5; i++) {
                database = this.getReadableDatabase();
                String sqlScript =
                        "INSERT INTO `ma_stockreconciliation` (\n" +
                                "  `MA_TCP_ID`,\n" +
                                "  `MA_TCP_Retailsites_id`,\n" +
                                "  `Type`,\n" +
                                "  `OpeningStock`,\n" +
                                "  `StockRecept`,\n" +
                                "  `Sale`,\n" +
                                "  `BalanceStock`,\n" +
                                "  `DipStock`,\n" +
                                "  `GainLoss`,\n" +
                                "  `ReconciliationStatus`\n" +
                                ") \n" +
                                "VALUES\n" +
                                "  (\n" +
                                "    '50" + i + "',\n" +
                                "    '50" + i + "',\n" +
                                "    'Diesel',\n" +
                                "    '100" + i + "',\n" +
                                "    '200',\n" +
                                "    '50',\n" +
                                "    '150',\n" +
                                "    '50',\n" +
                                "    '50',\n" +
                                "    'Status'\n" +
                                "  ) ;";
                Log.d(TAG, sqlScript);
                database.execSQL(sqlScript);
                database.close();
            }
        } catch (Exception e) {
            Log.e("DB", e.getMessage());
        } finally {
            if (database != null)
                database.close();
        }


        // The High Octane batch has its own try, so it runs even if the Diesel batch failed, and
        // its failure affects nothing after it.
        try {
            for (int i = 0; i < 5; i++) {
                database = this.getReadableDatabase();
                String sqlScript =
                        "INSERT INTO `ma_stockreconciliation` (\n" +
                                "  `MA_TCP_ID`,\n" +
                                "  `MA_TCP_Retailsites_id`,\n" +
                                "  `Type`,\n" +
                                "  `OpeningStock`,\n" +
                                "  `StockRecept`,\n" +
                                "  `Sale`,\n" +
                                "  `BalanceStock`,\n" +
                                "  `DipStock`,\n" +
                                "  `GainLoss`,\n" +
                                "  `ReconciliationStatus`\n" +
                                ") \n" +
                                "VALUES\n" +
                                "  (\n" +
                                "    '50" + i + "',\n" +
                                "    '50" + i + "',\n" +
                                "    'High Octane',\n" +
                                "    '100" + i + "',\n" +
                                "    '200',\n" +
                                "    '50',\n" +
                                "    '150',\n" +
                                "    '50',\n" +
                                "    '50',\n" +
                                "    'Status'\n" +
                                "  ) ;";
                Log.d(TAG, sqlScript);
                database.execSQL(sqlScript);
                database.close();
            }
        } catch (Exception e) {
            Log.e("DB", e.getMessage());
        } finally {
            if (database != null)
                database.close();
        }
    }

    /**
     * Writes five tank-dip rows for site "207"; the first two are identical, as are the last two.
     */
    private void insertMA_TANKDIPSDummyData() {
        // One variable is reused, but a new object is built before each insert, so no field
        // carries over from the previous row.
        MA_TANKDIPS tanks;

        tanks = new MA_TANKDIPS();
        // The TCP id is the int 100 while the site id is the text "207"; every field not set here
        // is stored as a fresh object's getter returns it.
        tanks.setMA_TCP_ID(100);
        tanks.setMA_TCP_Retailsites_id("207");
        tanks.setProduct_code("123");
        tanks.setProduct_desc("Petrol");
        tanks.setTank_code("222");
        tanks.setTank_desc("Tank101");
        insertMA_TankDips(tanks);

        tanks = new MA_TANKDIPS();
        tanks.setMA_TCP_ID(100);
        tanks.setMA_TCP_Retailsites_id("207");
        tanks.setProduct_code("123");
        tanks.setProduct_desc("Petrol");
        tanks.setTank_code("222");
        tanks.setTank_desc("Tank101");
        insertMA_TankDips(tanks);

        tanks = new MA_TANKDIPS();
        tanks.setMA_TCP_ID(100);
        tanks.setMA_TCP_Retailsites_id("207");
        tanks.setProduct_code("123");
        tanks.setProduct_desc("Petrol");
        tanks.setTank_code("223");
        tanks.setTank_desc("Tank102");
        // Tank code 223 shares the description Tank102 with tank code 333 below.
        insertMA_TankDips(tanks);

        tanks = new MA_TANKDIPS();
        tanks.setMA_TCP_ID(100);
        tanks.setMA_TCP_Retailsites_id("207");
        tanks.setProduct_code("567");
        tanks.setProduct_desc("Diesel");
        tanks.setTank_code("333");
        tanks.setTank_desc("Tank102");
        insertMA_TankDips(tanks);

        tanks = new MA_TANKDIPS();
        tanks.setMA_TCP_ID(100);
        tanks.setMA_TCP_Retailsites_id("207");
        tanks.setProduct_code("567");
        tanks.setProduct_desc("Diesel");
        tanks.setTank_code("333");
        tanks.setTank_desc("Tank102");
        insertMA_TankDips(tanks);
    }

    //Tank Dips Table Query
    public void insertMA_TankDips(MA_TANKDIPS dips) {
        // Writes go through getReadableDatabase, which normally hands back the same writable
        // handle as getWritableDatabase; if it falls back to read-only, the insert cannot succeed.
        SQLiteDatabase db = this.getReadableDatabase();
        // Only SQLException is caught; the model is read and never changed.
        try {
            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            values.put("MA_TCP_ID", dips.getMA_TCP_ID());
            values.put("Server_TCP_code", dips.getServer_TCP_code());
            values.put("MA_TCP_Retailsites_id", dips.getMA_TCP_Retailsites_id());
            values.put("CostCentreID", dips.getCostCentreID());
            values.put("Product_code", dips.getProduct_code());
            values.put("Product_desc", dips.getProduct_desc());
            values.put("Tank_code", dips.getTank_code());
            values.put("Tank_desc", dips.getTank_desc());
            values.put("Dip_Stock_M", dips.getDip_Stock_M());
            values.put("Dip_Stock_L", dips.getDip_Stock_L());
            values.put("StockType", dips.getStockType());
            values.put("s_date", dips.getS_date());
            values.put("s_is_sync", dips.getS_is_sync());
            values.put("s_status", dips.getS_status());
            values.put("s_long", dips.getS_long());
            values.put("s_lat", dips.getS_lat());
            // Insert the new row, returning the primary key value of the new row
            Long newRowId = db.insert("ma_tankdips", null, values);
            Log.d("", "");
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // Every call closes the handle it opened, so each row reopens the database.
            if (db != null)
                db.close();
        }
    }

    //MA_MeterReadingTable Query
    public void insertMA_MeterReading(MA_Meterreading dips) {
        // Opens and closes the database on every row, the same pattern as insertMA_TankDips.
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            values.put("MA_TCP_ID", dips.getMA_TCP_ID());
            // SQLite column names ignore case, so this matches a Server_TCP_code column as well.
            values.put("Server_tcp_code", dips.getServer_tcp_code());
            values.put("MA_TCP_Retailsites_id", dips.getMA_TCP_Retailsites_id());
            values.put("CostCentreID", dips.getCostCentreID());
            values.put("Product_code", dips.getProduct_code());
            values.put("Product_desc", dips.getProduct_desc());
            values.put("Tank_code", dips.getTank_code());
            values.put("Tank_desc", dips.getTank_desc());
            values.put("Nozzel_Meter_code", dips.getNozzel_Meter_code());
            values.put("Nozzel_Meter_desc", dips.getNozzel_Meter_desc());
            values.put("Nozzel_code", dips.getNozzel_code());
            values.put("Nozzel_desc", dips.getNozzel_desc());
            // No arithmetic happens here; Opening, Closing and Sale are stored exactly as the
            // model holds them.
            values.put("Opening", dips.getOpening());
            values.put("Closing", dips.getClosing());
            values.put("s_date", dips.getS_date());
            values.put("Sale", dips.getSale());
            values.put("To_date", dips.getTo_date());
            values.put("Status", dips.getStatus());
            // s_is_sync is copied from the model, and getLogoutMsg later counts the row as pending
            // when that value is below 0.
            values.put("s_is_sync", dips.getS_is_sync());
            values.put("s_status", dips.getS_status());
            values.put("s_long", dips.getS_long());
            values.put("s_lat", dips.getS_lat());

            // Insert the new row, returning the primary key value of the new row
            Long newRowId = db.insert("ma_meterreadings", null, values);
            Log.d("", "");
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
    }

    private void insertMA_MeterReadingMDummyData() {
        // Five passes of three blocks give 15 rows in ma_meterreadings; each insert opens and
        // closes its own handle.
        for (int i = 0; i < 5; i++) {
            {// 1
                // A fresh object per block means setters from one block never leak into the next.
                MA_Meterreading dips = new MA_Meterreading();
                dips.setMA_TCP_ID(100);
                dips.setProduct_code("567");
                dips.setProduct_desc("Diesel");
                dips.setTank_code("333");
                dips.setTank_desc("Tank102");
                dips.setNozzel_Meter_code("123");
                dips.setNozzel_Meter_desc("Nozal Des 123");
                dips.setNozzel_code("abc123");
                dips.setNozzel_desc("abc123");
                // String concatenation: i = 2 gives Opening "2002", Closing "3002" and Sale
                // "1002". Only this block varies with i.
                dips.setOpening("200" + i);
                dips.setClosing("300" + i);
                // Overwrites the nozzle code set a few lines above, so every row stores "nozzle
                // 101".
                dips.setNozzel_code("nozzle 101");
                dips.setSale("100" + i);
                dips.setTo_date("18-8-2015");
                dips.setStatus("New");
                insertMA_MeterReading(dips);
            }
            {// 2

                MA_Meterreading dips = new MA_Meterreading();
                dips.setMA_TCP_ID(100);
                dips.setProduct_code("567");
                dips.setProduct_desc("Diesel");
                dips.setTank_code("335");
                dips.setTank_desc("Tank105");
                dips.setNozzel_Meter_code("121");
                dips.setNozzel_Meter_desc("Nozal Des 121");
                dips.setNozzel_code("abc121");
                dips.setNozzel_desc("abc121");
                // 200 + "" is always "200", so blocks 2 and 3 insert five identical rows each.
                dips.setOpening(200 + "");
                dips.setClosing(300 + "");
                dips.setNozzel_code("nozzle 101");
                dips.setSale(100 + "");
                dips.setTo_date("18-8-2015");
                dips.setStatus("New");
                insertMA_MeterReading(dips);
            }
            {// 3
                // Block 3 uses product code 789 for Petrol, while the tank-dip samples use 123 for
                // Petrol, so these readings and those dips do not share a Product_code.
                MA_Meterreading dips = new MA_Meterreading();
                dips.setMA_TCP_ID(100);
                dips.setProduct_code("789");
                dips.setProduct_desc("Petrol");
                dips.setTank_code("444");
                dips.setTank_desc("Tank103");
                dips.setNozzel_Meter_code("124");
                dips.setNozzel_Meter_desc("Nozal Des 124");
                dips.setNozzel_code("abc124");
                dips.setNozzel_desc("abc124");
                dips.setOpening(200 + "");
                dips.setClosing(300 + "");
                dips.setNozzel_code("nozzle 101");
                dips.setSale(100 + "");
                dips.setTo_date("18-8-2015");
                dips.setStatus("New");
                insertMA_MeterReading(dips);
            }
        }
    }

    /**
     * The caller owns db and it is never closed here. Any failure skips the remaining inserts.
     */
    void insertMA_TCP_RetailsitesDummyData(SQLiteDatabase db, String i) {
        try {
            // The first MA_TCP_ID comes from i and is inserted without quotes, so i must be text
            // SQLite accepts as a value; "0" gives MA_TCP_ID 0. The next three rows use the quoted
            // fixed ids '102', '103' and '104'.
            String sqlScript = "INSERT INTO `ma_tcp_retailsites` (\n" +
                    "  `MA_TCP_ID`,\n" +
                    "  `CostCentreDesc`,\n" +
                    "  `Location`,\n" +
                    "  `District`,\n" +
                    "  `LastinspDate`\n" +
                    ") \n" +
                    "VALUES\n" +
                    "  (\n" +
                    "    " + i + ",\n" +
                    "    'CostCentreDesc',\n" +
                    "    'Location',\n" +
                    "    'District',\n" +
                    "    '07/27/2017'\n" +
                    "  ) ;";
            Log.d(TAG, sqlScript);
            // execSQL on the caller's handle commits this row at once, before the next statement
            // is built.
            db.execSQL(sqlScript);

            // The three fixed rows are added again on every call, so calling this twice stores two
            // rows each for '102', '103' and '104'.
            sqlScript = "INSERT INTO `ma_tcp_retailsites` (\n" +
                    "  `MA_TCP_ID`,\n" +
                    "  `CostCentreDesc`,\n" +
                    "  `Location`,\n" +
                    "  `District`,\n" +
                    "  `LastinspDate`\n" +
                    ") \n" +
                    "VALUES\n" +
                    "  (\n" +
                    "    '102',\n" +
                    "    'CostCentreDesc',\n" +
                    "    'Location',\n" +
                    "    'District',\n" +
                    "    '07/27/2017'\n" +
                    "  ) ;";
            Log.d(TAG, sqlScript);
            db.execSQL(sqlScript);

            sqlScript = "INSERT INTO `ma_tcp_retailsites` (\n" +
                    "  `MA_TCP_ID`,\n" +
                    "  `CostCentreDesc`,\n" +
                    "  `Location`,\n" +
                    "  `District`,\n" +
                    "  `LastinspDate`\n" +
                    ") \n" +
                    "VALUES\n" +
                    "  (\n" +
                    "    '103',\n" +
                    "    'CostCentreDesc',\n" +
                    "    'Location',\n" +
                    "    'District',\n" +
                    "    '07/27/2017'\n" +
                    "  ) ;";
            Log.d(TAG, sqlScript);
            db.execSQL(sqlScript);

            sqlScript = "INSERT INTO `ma_tcp_retailsites` (\n" +
                    "  `MA_TCP_ID`,\n" +
                    "  `CostCentreDesc`,\n" +
                    "  `Location`,\n" +
                    "  `District`,\n" +
                    "  `LastinspDate`\n" +
                    ") \n" +
                    "VALUES\n" +
                    "  (\n" +
                    "    '104',\n" +
                    "    'CostCentreDesc',\n" +
                    "    'Location',\n" +
                    "    'District',\n" +
                    "    '07/27/2017'\n" +
                    "  ) ;";
            Log.d(TAG, sqlScript);
            db.execSQL(sqlScript);
        } catch (Exception e) {
            // Rows inserted before the failure stay, since nothing here opens a transaction; only
            // the log shows which statement failed.
            Log.e("DB", e.getMessage());
        }
    }

    /**
     * Writes three ma_doctype rows, each followed by insertRetailSitesDummyData for the same
     * index.
     */
    private void insertDocTypesDummyData() {
        // db starts null so that finally closes only a handle that was actually opened.
        SQLiteDatabase db = null;
        // Stops at the first failing insert
        try {
            for (int i = 0; i < 3; i++) {
                db = this.getReadableDatabase();
                // DocID is the sum 555 + i inside quotes, so i = 1 gives '556'; the other varying
                // fields append i as text, for example PrevTcpCode '2341'.
                String sqlScript = "INSERT INTO `ma_doctype` (\n" +
                        "  `DocID`,\n" +
                        "  `DocName`,\n" +
                        "  `AreaInchargeID`,\n" +
                        "  `AreaInchargeDesc`,\n" +
                        "  `PrevTcpCode`,\n" +
                        "  `PrevTcpDate`,\n" +
                        "  `s_dt`,\n" +
                        "  `s_is_sync`,\n" +
                        "  `s_long`,\n" +
                        "  `s_lat`\n" +
                        ") \n" +
                        "VALUES\n" +
                        "  (\n" +
                        "    '" + (555 + i) + "',\n" +
                        "    'isb" + i + "',\n" +
                        "    'Nisar" + i + "',\n" +
                        "    'Nisar s" + i + "',\n" +
                        "    '234" + i + "',\n" +
                        "    '8383',\n" +
                        "    '74747',\n" +
                        "    'false',\n" +
                        "    '34.3425445',\n" +
                        "    '34.3434'\n" +
                        "  ) ;";
                Log.d(TAG, sqlScript);
                db.execSQL(sqlScript);
                // The handle is closed before insertRetailSitesDummyData runs; that call receives
                // i as text, "0" to "2".
                db.close();
                insertRetailSitesDummyData(i + "");
            }
        } catch (Exception e) {
            // If the failure comes from insertRetailSitesDummyData, the ma_doctype row for that i
            // is already written and the later indexes are skipped.
            Log.e("DB", e.getMessage());
        } finally {
            // After a normal run the loop already closed the last handle, so this closes it a
            // second time.
            if (db != null)
                db.close();
        }
    }
}
