package com.t4s.apl.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.t4s.apl.Constrants.TCP_STATUS_RETAIL_SITE;
import com.t4s.apl.Models.MA_GI_Equipment;
import com.t4s.apl.Models.MA_GI_Main;
import com.t4s.apl.Models.MA_GI_Standard;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import java.util.ArrayList;

/**
 * SQLite access for the TCP, retail-site, reading, sales and general-inspection tables. Every
 * method except initDB opens the database per call and closes it in finally, so later calls reopen
 * it.
 */
public class DBHelper extends SQLiteOpenHelper {

    private String TAG = "DB";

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
            values.put("s_status", status);
            if(status == TCP_STATUS_RETAIL_SITE.FINALIZED_SYNCED|| status == TCP_STATUS_RETAIL_SITE.FINALIZED_REVIEWED_SYNCED)
                values.put("s_is_sync", "1");

            // update returns the number of rows changed, so an unknown id logs 0 and raises
            // nothing.
            int abc =  mydatabase.update("ma_tcp_retailsites", values, "id =" + id, null);
            Log.d("SetsStatusTCPRetailSite","NumofRowsUpdated="+abc);
        } catch (SQLException e) {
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
        SQLiteDatabase mydatabase = getReadableDatabase();
        String strInt= status+"";
        try{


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
        SQLiteDatabase mydatabase = getReadableDatabase();

        try{
            mydatabase.execSQL("DELETE FROM ma_meterreadings where MA_TCP_ID="+iTCPid);
            mydatabase.execSQL("DELETE FROM ma_tankdips where MA_TCP_ID="+iTCPid);
            // Retail sites are matched here by their MA_TCP_ID column, not by their own id.
            mydatabase.execSQL("DELETE FROM ma_tcp_retailsites where MA_TCP_ID="+iTCPid);
            mydatabase.execSQL("DELETE FROM ma_salesdata where MA_TCP_ID="+iTCPid);
            mydatabase.execSQL("DELETE FROM ma_stockreconciliation where MA_TCP_ID="+iTCPid);
            mydatabase.execSQL("DELETE FROM ma_GI_Main where MA_TCP_ID="+iTCPid);
            mydatabase.execSQL("DELETE FROM ma_GI_Standard where MA_TCP_ID="+iTCPid);
            mydatabase.execSQL("DELETE FROM ma_GI_Equipment where MA_TCP_ID="+iTCPid);
            // The ma_tcp row itself goes last and is matched by id rather than MA_TCP_ID.
            mydatabase.execSQL("DELETE FROM ma_tcp where id="+iTCPid);
        } catch (SQLException e) {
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
        String strMsg="";
        Cursor cursor = null;
        SQLiteDatabase mydatabase = getReadableDatabase();
        try {
            cursor = mydatabase.rawQuery("select * from ma_tcp where s_is_sync < 0", null);
            // On an empty result moveToFirst fails and leaves the cursor after the last row, so
            // isAfterLast is true and no line is added.
            cursor.moveToFirst();
            if (!(cursor.isAfterLast()))
            {
                strMsg+="Pending TCPs \n";

            }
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
            e.printStackTrace();
        } finally {
            if(cursor!=null)
                cursor.close();
            if(mydatabase!=null)
                mydatabase.close();
        }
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
        SQLiteDatabase mydatabase = getReadableDatabase();

        try{
            mydatabase.execSQL("UPDATE ma_meterreadings set Closing = '0', s_status = 0 where MA_TCP_Retailsites_ID="+ret_site_id);
            mydatabase.execSQL("UPDATE ma_tankdips set Dip_Stock_M = '0', Dip_Stock_L ='0', s_status = 0  where MA_TCP_Retailsites_ID="+ret_site_id);
            mydatabase.execSQL("UPDATE ma_salesdata set Selection = '0', s_status = 0 where MA_TCP_Retailsites_ID="+ret_site_id);
            mydatabase.execSQL("DELETE FROM ma_stockreconciliation where MA_TCP_Retailsites_ID="+ret_site_id);
            mydatabase.execSQL("UPDATE ma_GI_Main SET Comments = '', userAck = '', s_status = 0  where MA_TCP_Retailsites_ID="+ret_site_id);
            mydatabase.execSQL("UPDATE ma_GI_Standard SET Points ='', ConditionCode = '', Condition = '', ActionPlanCode = '', ActionPlan='', Remarks = '', Att_path = '', Att_server_path = '', s_status = 0  where MA_TCP_Retailsites_ID="+ret_site_id);
            String strQuery1 = "UPDATE ma_GI_Equipment set FixAssetCode = '', FixAssetDesc = '', Ownership = '', ItemChecked= 'false', Remarks = '', Att_path = '', Att_server_path = '', s_status = 0  where  MA_TCP_Retailsites_ID="+ret_site_id;

            mydatabase.execSQL(strQuery1);
            // The site's own row is matched by id. Its five IE statuses go back to 0 and s_status
            // is set to 100.
            String strQuery2 = "UPDATE ma_tcp_retailsites set Status_IE_1 =  0, Status_IE_2 =  0, Status_IE_3 =  0, Status_IE_4 =  0, Status_IE_5 =  0, s_status = 100  where  id="+ret_site_id;

            mydatabase.execSQL(strQuery2);
        } catch (SQLException e) {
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
        onCreate(db);

    }


    /**
     * Opening the database here makes creation or upgrade run now instead of on the first query.
     */
    public void initDB()
    {
        SQLiteDatabase db = this.getReadableDatabase();
    }

    /**
     * Runs any SQL text. Slot 0 holds the result cursor, moved to its first row, only when the
     * query returns rows; otherwise it stays null. Slot 1 always holds a one-row "message" cursor
     * with "Success" or the exception text.
     */
    public ArrayList<Cursor> getData(String strRawQuery) {
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = new String[] { "message" };
        ArrayList<Cursor> alc = new ArrayList<Cursor>(2);
        MatrixCursor Cursor2= new MatrixCursor(columns);
        alc.add(null);
        alc.add(null);


        Cursor cursor = null;
        try{
            String maxQuery = strRawQuery ;
            // execute the query results will be save in Cursor c
            cursor = db.rawQuery(maxQuery, null);


            // add value to cursor2
            Cursor2.addRow(new Object[] { "Success" });

            alc.set(1,Cursor2);
            // A query that returns no rows, or a statement with no result, leaves slot 0 null
            // while slot 1 still says "Success".
            if (null != cursor && cursor.getCount() > 0) {

                alc.set(0,cursor);
                cursor.moveToFirst();

                return alc ;
            }
            return alc;
        } catch(SQLException e) {

            Log.d("printing exception", e.getMessage());
            Cursor2.addRow(new Object[] { ""+e.getMessage() });
            alc.set(1,Cursor2);
            return alc;

        } catch(Exception e) {


            Log.d("printing exception", e.getMessage());
            // if any exceptions found then value add to cursor2
            Cursor2.addRow(new Object[] { ""+e.getMessage() });
            alc.set(1,Cursor2);
            return alc;

        }
        finally{
            if(db!=null)
                db.close();
        }

    }

    /**
     * Loads sample rows into each table. The general-inspection samples go in last.
     */
    public void insertDummyData()
    {
        insertDocTypesDummyData();
        insertMA_TCPDummyData();
        insertMA_TANKDIPSDummyData();
        insertMA_MeterReadingMDummyData();
        insertSalesDataDummyData();
        insertStockReceonciliationDummyData();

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
        insertGeneralInspection(ma_GI_Main);

        for(int i=0;i<5;i++)
        {
            MA_GI_Standard ma_GI_standard = new MA_GI_Standard();
            ma_GI_standard.setMA_TCP_ID(ma_GI_Main.getMA_TCP_ID());
            ma_GI_standard.setMA_TCP_RetailSite_id(ma_GI_Main.getMA_TCP_RetailSite_id());
            ma_GI_standard.setPartName("1011");
            ma_GI_standard.setCategoryName("");
            insertGeneralInspectionStandard(ma_GI_standard);
        }
        for(int i=0;i<5;i++)
        {
            MA_GI_Equipment ma_GI_Eq = new MA_GI_Equipment();
            ma_GI_Eq.setMA_TCP_ID(ma_GI_Main.getMA_TCP_ID());
            ma_GI_Eq.setMainCode("1000");
            ma_GI_Eq.setMainDesc("main dec");

            ma_GI_Eq.setFixAssetCode("123");
            ma_GI_Eq.setFixAssetDesc("asset dec");
            ma_GI_Eq.setOwnership("own");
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
            values.put("MA_TCP_ID", ma.getMA_TCP_ID());
            values.put("Server_TCP_code", ma.getServer_TCP_code());
            values.put("MA_TCP_RetailSite_id", ma.getMA_TCP_RetailSite_id());
            values.put("CostCentreID", ma.getCostCentreID());
            values.put("Comments", ma.getComments());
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
        SQLiteDatabase mydatabase = getReadableDatabase();
        try
        {
            ContentValues values = new ContentValues();
            values.put("MA_TCP_ID", ma.getMA_TCP_ID());
            values.put("Server_TCP_code", ma.getServer_TCP_code());
            values.put("MA_TCP_RetailSite_id", ma.getMA_TCP_RetailSite_id());
            values.put("CostCentreID", ma.getCostCentreID());
            values.put("MA_GI_id", ma.getMA_GI_id());
            values.put("CategoryID", ma.getCategoryID());
            values.put("CategoryName", ma.getCategoryName());
            values.put("ParticularCode", ma.getParticularCode());
            values.put("PartName", ma.getPartName());
            values.put("Points", ma.getPoints());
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
            values.put("ItemChecked", ma.getItemChecked());
            values.put("Remarks", ma.getRemarks());
            values.put("Att_id", ma.getAtt_id());
            values.put("Att_file", ma.getAtt_file());
            values.put("Att_path", ma.getAtt_path());
            values.put("Att_server_id", ma.getAtt_server_id());
            values.put("Att_server_path", ma.getAtt_server_path());
            values.put("SerialNo", ma.getSerialNo());
            values.put("Status", ma.getStatus());
            values.put("s_date", ma.getS_date());
            values.put("s_is_sync", ma.getS_is_sync());
            values.put("s_status", ma.getS_status());
            values.put("s_long", ma.getS_long());
            values.put("s_lat", ma.getS_lat());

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
        SQLiteDatabase db = null;
        try {

            for(int i=0; i<5; i++){

                // The database is reopened on every pass because the end of each pass closes it.
                db = this.getReadableDatabase();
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
                db.execSQL(rawQuery);
                db.close();
            }

        }catch (Exception e){
            // An exception stops the loop, so the rows already inserted stay and the rest are
            // skipped.
            Log.e("DB", e.getMessage());
        }finally {
            if(db!=null)
                db.close();
        }
    }
}
