package com.t4s.apl.DB;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.t4s.apl.Models.MARetailSites;
import com.t4s.apl.Models.MA_TCP;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads rows from the ma_tcp, ma_retailsites and ma_tcp_retailsites tables into model objects.
 * Every reader catches its own exceptions, prints them and returns what it had built so far.
 */
public class DBHelper extends SQLiteOpenHelper
{

    /**
     * Returns a non-null MA_TCP whenever the database opens. If no row has this id, the object
     * keeps its default field values, so callers cannot tell "not found" from an empty row by a
     * null check.
     */
    public MA_TCP getMARetailSits(String s)
    {
        MA_TCP mARetailSites = null;
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = null;
        try
        {
            mARetailSites = new MA_TCP();
            cursor = sqLiteDatabase.rawQuery("select * from ma_tcp where id = ?", new String[]{s});

            // On an empty result moveToFirst leaves the cursor past the end, so isAfterLast is
            // true at once and no row is read.
            cursor.moveToFirst();

            // only the first matching row is read
            if (!cursor.isAfterLast())
            {

                mARetailSites.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
                mARetailSites.setId(cursor.getInt(cursor.getColumnIndex("id")));
                mARetailSites.setDocID(cursor.getString(cursor.getColumnIndex("DocID")));
                mARetailSites.setDocName(cursor.getString(cursor.getColumnIndex("DocName")));

                mARetailSites.setServer_tcp_code(cursor.getString(cursor.getColumnIndex("Server_tcp_code")));
                mARetailSites.setLastTcpDate(cursor.getString(cursor.getColumnIndex("LastTcpDate")));
                mARetailSites.setLastTcpCode(cursor.getString(cursor.getColumnIndex("LastTcpCode")));
                mARetailSites.setAreaInchargeID(cursor.getString(cursor.getColumnIndex("AreaInchargeID")));
                mARetailSites.setAreaInchargeDesc(cursor.getString(cursor.getColumnIndex("AreaInchargeDesc")));
                mARetailSites.setTcpDesc(cursor.getString(cursor.getColumnIndex("TcpDesc")));
                mARetailSites.setTcpDate(cursor.getString(cursor.getColumnIndex("TcpDate")));

            }
        } catch (Exception e)
        {
            // Failures are only printed. The caller still gets the object with whatever setters
            // had already run.
            e.printStackTrace();
        } finally
        {

            // The cursor reads from the open database, so it is closed before the database handle.
            if (cursor != null)
            {
                cursor.close();
            }
            // Each call closes the database it opened, and the next call opens it again through
            // getReadableDatabase.
            if (sqLiteDatabase != null)
            {
                sqLiteDatabase.close();
            }
        }

        return mARetailSites;
    }


    /**
     * Returns every ma_retailsites row whose DocID equals the bound parameter, or an empty list
     * when none match. getReadableDatabase runs outside the try, so a failure to open it reaches
     * the caller instead of being printed.
     */
    public List<MARetailSites> getMARetailSits(String DocID, String mycostCentreID)
    {
        List<MARetailSites> records = null;
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = null;
        try
        {
            records = new ArrayList<MARetailSites>();
            cursor = sqLiteDatabase.rawQuery("select * from ma_retailsites where DocID = ?", new String[]{DocID});

            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                MARetailSites mARetailSites = new MARetailSites();

                mARetailSites.setId(cursor.getInt(cursor.getColumnIndex("id")));
                mARetailSites.setDocID(cursor.getString(cursor.getColumnIndex("DocID")));
                mARetailSites.setCostCentreID(cursor.getString(cursor.getColumnIndex("CostCentreID")));
                mARetailSites.setCostCentreDesc(cursor.getString(cursor.getColumnIndex("CostCentreDesc")));
                mARetailSites.setLastInspDate(cursor.getString(cursor.getColumnIndex("LastInspDate")));
                mARetailSites.setDistrict(cursor.getString(cursor.getColumnIndex("District")));
                mARetailSites.setLocation(cursor.getString(cursor.getColumnIndex("Location")));

                records.add(mARetailSites);
                // The cursor must advance as the last step of each pass. Without it isAfterLast
                // never turns true and the loop repeats the same row.
                cursor.moveToNext();

            }
        } catch (Exception e)
        {
            // Rows added before the failure stay in the list, so a caller may get a partial result
            // with no error.
            e.printStackTrace();
        } finally
        {

            if (cursor != null)
            {
                cursor.close();
            }
            if (sqLiteDatabase != null)
            {
                sqLiteDatabase.close();
            }
        }

        return records;
    }


    /**
     * Unlike the other readers, this one opens the database inside the try, so a failure to open
     * is caught and yields an empty list. It closes only the cursor and leaves the database handle
     * open.
     */
    public List<MA_TCP_RetailSites> getMATCPRetailSitsByStatus(Long docID, int mystatus)
    {
        List<MA_TCP_RetailSites> records = null;
        Cursor cursor = null;
        try
        {
            records = new ArrayList<>();
            SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
            // docID and mystatus are joined into the SQL text, where a Long or int prints as plain
            // digits. A null docID becomes the word null, "MA_TCP_ID = null" is never true in SQL,
            // and the result is an empty list.
            cursor = sqLiteDatabase.rawQuery("select * from ma_tcp_retailsites where MA_TCP_ID = " + docID + " and status =" + mystatus, null);

            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                MA_TCP_RetailSites mARetailSites = new MA_TCP_RetailSites();

                mARetailSites.setId(cursor.getInt(cursor.getColumnIndex("id")));
                mARetailSites.setMA_TCP_ID(cursor.getInt(cursor.getColumnIndex("MA_TCP_ID")));
                mARetailSites.setServer_TCP_code(cursor.getString(cursor.getColumnIndex("Server_TCP_code")));
                mARetailSites.setMA_RetailSites_id(cursor.getInt(cursor.getColumnIndex("MA_RetailSites_id")));
                mARetailSites.setDocID(cursor.getString(cursor.getColumnIndex("DocID")));
                mARetailSites.setDocName(cursor.getString(cursor.getColumnIndex("DocName")));
                mARetailSites.setCostCentreID(cursor.getString(cursor.getColumnIndex("CostCentreID")));
                mARetailSites.setCostCentreDesc(cursor.getString(cursor.getColumnIndex("CostCentreDesc")));
                mARetailSites.setDistrict(cursor.getString(cursor.getColumnIndex("District")));
                mARetailSites.setLocation(cursor.getString(cursor.getColumnIndex("Location")));
                mARetailSites.setLastinspDate(cursor.getString(cursor.getColumnIndex("LastinspDate")));
                mARetailSites.setLastInspCode(cursor.getString(cursor.getColumnIndex("LastInspCode")));
                mARetailSites.setTourPlanning(cursor.getString(cursor.getColumnIndex("TourPlanning")));
                mARetailSites.setVisitDate(cursor.getString(cursor.getColumnIndex("visitDate")));
                mARetailSites.setTravelTime(cursor.getString(cursor.getColumnIndex("TravelTime")));
                mARetailSites.setInspTime(cursor.getString(cursor.getColumnIndex("InspTime")));
                mARetailSites.setKMs(cursor.getString(cursor.getColumnIndex("KMs")));
                mARetailSites.setVisitPurpose(cursor.getString(cursor.getColumnIndex("VisitPurpose")));
                mARetailSites.setTourOrderNo(cursor.getString(cursor.getColumnIndex("TourOrderNo")));
                mARetailSites.setCocoSite(cursor.getString(cursor.getColumnIndex("CocoSite")));
                mARetailSites.setInspectionDate(cursor.getString(cursor.getColumnIndex("InspectionDate")));
                mARetailSites.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
                mARetailSites.setStatus_IE_1(cursor.getInt(cursor.getColumnIndex("Status_IE_1")));
                mARetailSites.setStatus_IE_2(cursor.getInt(cursor.getColumnIndex("Status_IE_2")));
                mARetailSites.setStatus_IE_3(cursor.getInt(cursor.getColumnIndex("Status_IE_3")));
                mARetailSites.setStatus_IE_4(cursor.getInt(cursor.getColumnIndex("Status_IE_4")));
                mARetailSites.setStatus_IE_5(cursor.getInt(cursor.getColumnIndex("Status_IE_5")));
                // The s_ columns are read like the others. s_status and s_is_sync are taken as
                // int, while s_date, s_long and s_lat are taken as text.
                mARetailSites.setS_date(cursor.getString(cursor.getColumnIndex("s_date")));
                mARetailSites.setS_status(cursor.getInt(cursor.getColumnIndex("s_status")));
                mARetailSites.setS_is_sync(cursor.getInt(cursor.getColumnIndex("s_is_sync")));
                mARetailSites.setS_long(cursor.getString(cursor.getColumnIndex("s_long")));
                mARetailSites.setS_lat(cursor.getString(cursor.getColumnIndex("s_lat")));

                records.add(mARetailSites);
                cursor.moveToNext();
            }
        } catch (Exception e)
        {
            // Only the cursor is released in the finally block below. The database opened inside
            // the try is not closed here.
            e.printStackTrace();
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return records;
    }


    public List<MA_TCP_RetailSites> getMATCPRetailSits(Long docID, String mycostCentreID)
    {
        List<MA_TCP_RetailSites> records = null;
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = null;
        try
        {
            records = new ArrayList<MA_TCP_RetailSites>();
            // The rows come back with TourPlanning descending, then TourOrderNo ascending, and the
            // list keeps that order. A null docID turns into "= null" and matches no row.
            cursor = sqLiteDatabase.rawQuery("select * from ma_tcp_retailsites where MA_TCP_ID = " + docID + " order by TourPlanning desc, TourOrderNo asc", null);

            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                MA_TCP_RetailSites mARetailSites = new MA_TCP_RetailSites();

                mARetailSites.setId(cursor.getInt(cursor.getColumnIndex("id")));
                mARetailSites.setMA_TCP_ID(cursor.getInt(cursor.getColumnIndex("MA_TCP_ID")));
                mARetailSites.setServer_TCP_code(cursor.getString(cursor.getColumnIndex("Server_TCP_code")));
                mARetailSites.setMA_RetailSites_id(cursor.getInt(cursor.getColumnIndex("MA_RetailSites_id")));
                mARetailSites.setDocID(cursor.getString(cursor.getColumnIndex("DocID")));
                mARetailSites.setDocName(cursor.getString(cursor.getColumnIndex("DocName")));
                mARetailSites.setCostCentreID(cursor.getString(cursor.getColumnIndex("CostCentreID")));
                mARetailSites.setCostCentreDesc(cursor.getString(cursor.getColumnIndex("CostCentreDesc")));
                mARetailSites.setDistrict(cursor.getString(cursor.getColumnIndex("District")));
                mARetailSites.setLocation(cursor.getString(cursor.getColumnIndex("Location")));
                mARetailSites.setLastinspDate(cursor.getString(cursor.getColumnIndex("LastinspDate")));
                mARetailSites.setLastInspCode(cursor.getString(cursor.getColumnIndex("LastInspCode")));
                mARetailSites.setTourPlanning(cursor.getString(cursor.getColumnIndex("TourPlanning")));
                mARetailSites.setVisitDate(cursor.getString(cursor.getColumnIndex("visitDate")));
                mARetailSites.setTravelTime(cursor.getString(cursor.getColumnIndex("TravelTime")));
                mARetailSites.setInspTime(cursor.getString(cursor.getColumnIndex("InspTime")));
                mARetailSites.setKMs(cursor.getString(cursor.getColumnIndex("KMs")));
                mARetailSites.setVisitPurpose(cursor.getString(cursor.getColumnIndex("VisitPurpose")));
                mARetailSites.setTourOrderNo(cursor.getString(cursor.getColumnIndex("TourOrderNo")));
                mARetailSites.setCocoSite(cursor.getString(cursor.getColumnIndex("CocoSite")));
                mARetailSites.setInspectionDate(cursor.getString(cursor.getColumnIndex("InspectionDate")));
                mARetailSites.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
                mARetailSites.setStatus_IE_1(cursor.getInt(cursor.getColumnIndex("Status_IE_1")));
                mARetailSites.setStatus_IE_2(cursor.getInt(cursor.getColumnIndex("Status_IE_2")));
                mARetailSites.setStatus_IE_3(cursor.getInt(cursor.getColumnIndex("Status_IE_3")));
                mARetailSites.setStatus_IE_4(cursor.getInt(cursor.getColumnIndex("Status_IE_4")));
                mARetailSites.setStatus_IE_5(cursor.getInt(cursor.getColumnIndex("Status_IE_5")));
                mARetailSites.setS_date(cursor.getString(cursor.getColumnIndex("s_date")));
                mARetailSites.setS_status(cursor.getInt(cursor.getColumnIndex("s_status")));
                mARetailSites.setS_is_sync(cursor.getInt(cursor.getColumnIndex("s_is_sync")));
                mARetailSites.setS_long(cursor.getString(cursor.getColumnIndex("s_long")));
                mARetailSites.setS_lat(cursor.getString(cursor.getColumnIndex("s_lat")));

                records.add(mARetailSites);
                cursor.moveToNext();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {

            if (cursor != null)
            {
                cursor.close();
            }
            if (sqLiteDatabase != null)
            {
                sqLiteDatabase.close();
            }
        }

        return records;
    }

}
