/*
 * Stores and reads tours (ma_tcp rows), their retail-site rows and document types in SQLite, on
 * top of DBTcpAndRetailSites. The seeding methods build literal INSERT statements and run them one
 * by one with execSQL. The read methods run one query, walk the cursor from first row to
 * after-last and copy named columns into model objects. They return an empty list rather than null
 * when nothing matches. getRetailSiteTempFromTCPID first calls getTempTCPID to find the tour
 * marked with s_status -50, which is the same status scale that getTCPAll splits into ranges.
 * Saving a tour or its sites passes one open handle to the inherited createTCP_SUB or
 * createTCP_SUB_RetailSites.
 */
package com.t4s.apl.DB;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.database.Cursor;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import java.util.ArrayList;
import com.t4s.apl.Models.MADoctype;
import com.t4s.apl.Models.MA_TCP;
import java.util.List;

/**
 * SQLiteOpenHelper over the ma_tcp, ma_tcp_retailsites, ma_retailsites and ma_doctype tables. Each
 * method opens its own handle through getReadableDatabase and closes it before returning. Callers
 * therefore cannot keep a handle from this helper across calls. Writes also go through
 * getReadableDatabase, which returns the writable database unless it can only be opened read-only.
 */
abstract class DBTcpDraftsAndLists extends DBTcpAndRetailSites {
    /**
     * Tag for the Log.d calls that print each seed statement. The catch blocks pass the literal
     * "DB" instead, which has the same text.
     */
    private String TAG = "DB";

    /**
     * All four arguments go unchanged to the parent constructor, which sets the database name and
     * schema version the helper opens.
     */
    DBTcpDraftsAndLists(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    // insertMA_TCPDummyData seeds each TCP's sites with this; DBInsertsAndSampleData holds it.
    abstract void insertMA_TCP_RetailsitesDummyData(SQLiteDatabase db, String i);

    /**
     * Seeds four ma_tcp rows with fixed ids 100 to 103, each followed by its retail-site rows
     * keyed by the same id as a string. These rows fill the text `Status` column but not s_status,
     * which is the column getTCPAll and getTempTCPID filter on.
     */
    void insertMA_TCPDummyData() {
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
            // A Long is kept so it can be concatenated straight into the SQL text and also passed
            // as a string to the site seeder. For example, 100L becomes the literal 100 in the
            // VALUES list.
            Long tempTCPId = 100L;

            // Values are positional, so the eighteen VALUES entries must stay in the same order as
            // the eighteen listed columns. Adding a column means adding its value at the matching
            // place. The last value fills the text `Status` column, here '200'.
            String query = "INSERT INTO `ma_tcp` ( id, \n" +
                    "  `TcpDesc`,\n" +
                    "  `TcpDate`,\n" +
                    "  `Server_tcp_code`,\n" +
                    "  `DocID`,\n" +
                    "  `DocName`,\n" +
                    "  `AreaInchargeID`,\n" +
                    "  `AreaInchargeDesc`,\n" +
                    "  `LastTcpCode`,\n" +
                    "  `LastTcpDate`,\n" +
                    "  `CreatedBy`,\n" +
                    "  `ApprovedBy`,\n" +
                    "  `ApprovedDate`,\n" +
                    "  `ApprovedComments`,\n" +
                    "  `RejectedBy`,\n" +
                    "  `RejectedDate`,\n" +
                    "  `RejectedComments`,\n" +
                    "  `Status`\n" +
                    ") \n" +
                    "VALUES\n" +
                    "  ( "+tempTCPId+",\n" +
                    "    'Inprogress',\n" +
                    "    '07/27/2017',\n" +
                    "    '200200',\n" +
                    "    '1',\n" +
                    "    'DocName1',\n" +
                    "    'InProgressID',\n" +
                    "    'InprogressDesc',\n" +
                    "    '12345',\n" +
                    "    '12345',\n" +
                    "    'ABC',\n" +
                    "    'Test',\n" +
                    "    '07/27/2017',\n" +
                    "    'TestComments',\n" +
                    "    'Test',\n" +
                    "    '07/27/2017',\n" +
                    "    'TestComments',\n" +
                    "    '200'\n" +
                    "  ) ;";
            // The complete statement is written to the debug log before it runs, so a failing
            // insert can be matched to its exact SQL.
            Log.d(TAG, query);
            // execSQL runs a single statement and returns nothing, so the fixed id 100 is the only
            // way the child rows below can refer to this row.
            db.execSQL(query);
            // Child rows are inserted right after their parent, using the same open handle, so
            // each parent id exists before its sites reference it.
            insertMA_TCP_RetailsitesDummyData(db, (tempTCPId) + "");

            // Ids are fixed, so running the seeder a second time tries to insert the same ids
            // again. Whether that fails depends on the id column's constraints in the schema.
            tempTCPId = 101L;
            // Same column list as the first insert. This row carries the negative server code
            // '-100100' and a `Status` of '-100'.
            query = "INSERT INTO `ma_tcp` (id, \n" +
                    "  `TcpDesc`,\n" +
                    "  `TcpDate`,\n" +
                    "  `Server_tcp_code`,\n" +
                    "  `DocID`,\n" +
                    "  `DocName`,\n" +
                    "  `AreaInchargeID`,\n" +
                    "  `AreaInchargeDesc`,\n" +
                    "  `LastTcpCode`,\n" +
                    "  `LastTcpDate`,\n" +
                    "  `CreatedBy`,\n" +
                    "  `ApprovedBy`,\n" +
                    "  `ApprovedDate`,\n" +
                    "  `ApprovedComments`,\n" +
                    "  `RejectedBy`,\n" +
                    "  `RejectedDate`,\n" +
                    "  `RejectedComments`,\n" +
                    "  `Status`\n" +
                    ") \n" +
                    "VALUES\n" +
                    "  (" + (tempTCPId) + ",\n" +
                    "    'Rejected',\n" +
                    "    '07/27/2017',\n" +
                    "    '-100100',\n" +
                    "    '2',\n" +
                    "    'DocName2',\n" +
                    "    'InProgressID',\n" +
                    "    'InprogressDesc',\n" +
                    "    '12345',\n" +
                    "    '12345',\n" +
                    "    'ABC',\n" +
                    "    'Test',\n" +
                    "    '07/27/2017',\n" +
                    "    'TestComments',\n" +
                    "    'Test',\n" +
                    "    '07/27/2017',\n" +
                    "    'TestComments',\n" +
                    "    '-100'\n" +
                    "  ) ;";
            Log.d(TAG, query);
            db.execSQL(query);
            insertMA_TCP_RetailsitesDummyData(db, (tempTCPId) + "");

            // Third seed tour, id 102, with positive server code '100100' and `Status` '100'.
            tempTCPId = 102L;
            query = "INSERT INTO `ma_tcp` (id , \n" +
                    "  `TcpDesc`,\n" +
                    "  `TcpDate`,\n" +
                    "  `Server_tcp_code`,\n" +
                    "  `DocID`,\n" +
                    "  `DocName`,\n" +
                    "  `AreaInchargeID`,\n" +
                    "  `AreaInchargeDesc`,\n" +
                    "  `LastTcpCode`,\n" +
                    "  `LastTcpDate`,\n" +
                    "  `CreatedBy`,\n" +
                    "  `ApprovedBy`,\n" +
                    "  `ApprovedDate`,\n" +
                    "  `ApprovedComments`,\n" +
                    "  `RejectedBy`,\n" +
                    "  `RejectedDate`,\n" +
                    "  `RejectedComments`,\n" +
                    "  `Status`\n" +
                    ") \n" +
                    "VALUES\n" +
                    "  (" + (tempTCPId) + ",\n" +
                    "    'Approved',\n" +
                    "    '07/27/2017',\n" +
                    "    '100100',\n" +
                    "    '3',\n" +
                    "    'DocName3',\n" +
                    "    'InProgressID',\n" +
                    "    'InprogressDesc',\n" +
                    "    '12345',\n" +
                    "    '12345',\n" +
                    "    'ABC',\n" +
                    "    'Test',\n" +
                    "    '07/27/2017',\n" +
                    "    'TestComments',\n" +
                    "    'Test',\n" +
                    "    '07/27/2017',\n" +
                    "    'TestComments',\n" +
                    "    '100'\n" +
                    "  ) ;";
            Log.d(TAG, query);
            db.execSQL(query);
            insertMA_TCP_RetailsitesDummyData(db, (tempTCPId) + "");

            // Fourth seed tour, id 103, with server code '5050' and `Status` '50'. The `Status`
            // values of the four rows are 200, -100, 100 and 50.
            tempTCPId = 103L;
            query = "INSERT INTO `ma_tcp` (id , \n" +
                    "  `TcpDesc`,\n" +
                    "  `TcpDate`,\n" +
                    "  `Server_tcp_code`,\n" +
                    "  `DocID`,\n" +
                    "  `DocName`,\n" +
                    "  `AreaInchargeID`,\n" +
                    "  `AreaInchargeDesc`,\n" +
                    "  `LastTcpCode`,\n" +
                    "  `LastTcpDate`,\n" +
                    "  `CreatedBy`,\n" +
                    "  `ApprovedBy`,\n" +
                    "  `ApprovedDate`,\n" +
                    "  `ApprovedComments`,\n" +
                    "  `RejectedBy`,\n" +
                    "  `RejectedDate`,\n" +
                    "  `RejectedComments`,\n" +
                    "  `Status`\n" +
                    ") \n" +
                    "VALUES\n" +
                    "  (" + (tempTCPId) + ",\n" +
                    "    'Pending',\n" +
                    "    '07/27/2017',\n" +
                    "    '5050',\n" +
                    "    '4',\n" +
                    "    'DocName4',\n" +
                    "    'InProgressID',\n" +
                    "    'InprogressDesc',\n" +
                    "    '12345',\n" +
                    "    '12345',\n" +
                    "    'ABC',\n" +
                    "    'Test',\n" +
                    "    '07/27/2017',\n" +
                    "    'TestComments',\n" +
                    "    'Test',\n" +
                    "    '07/27/2017',\n" +
                    "    'TestComments',\n" +
                    "    '50'\n" +
                    "  ) ;";
            Log.d(TAG, query);
            db.execSQL(query);
            insertMA_TCP_RetailsitesDummyData(db, (tempTCPId) + "");

            // Reached only when all four tours and their sites were inserted. The finally block
            // below also runs on this path.
            db.close();
        } catch (Exception ex) {
            // Any failure stops the remaining inserts. Rows already executed stay, because no
            // transaction wraps them.
            Log.e("DB", ex.getMessage());
        } finally {
            // db stays null only if getReadableDatabase itself threw, so this check avoids calling
            // close on nothing.
            if (db != null)
                db.close();
        }
    }

    /**
     * Inserts five ma_retailsites rows for DocID, with i from 0 to 4 appended to the text fields.
     * For example, DocID "7" and i 2 give "CostCentreID72". DocID is written to both MA_DocType_id
     * and DocID.
     */
    void insertRetailSitesDummyData(String DocID) {
        // Declared outside the loop so the finally block can reach the handle of the last pass,
        // including a pass that failed midway.
        SQLiteDatabase db = null;

        try {


            // Five passes give suffixes 0 to 4. DocID "3" yields CostCentreID30 through
            // CostCentreID34, and the same suffixes go into the description, location and
            // district.
            for (int i = 0; i < 5; i++) {
                // A handle is opened and closed on every pass. A failing insert ends the loop, and
                // the rows from earlier passes remain.
                db = this.getReadableDatabase();

                // DocID is placed inside single quotes as text in both MA_DocType_id and DocID.
                // The sync flag and status are both the literal '100', and s_long and s_lat are
                // fixed at '34.34' and '72.72' for every row.
                String query = "INSERT INTO `ma_retailsites` (\n" +
                        "  `MA_DocType_id`,\n" +
                        "  `DocID`,\n" +
                        "  `CostCentreID`,\n" +
                        "  `CostCentreDesc`,\n" +
                        "  `Location`,\n" +
                        "  `District`,\n" +
                        "  `LastInspDate`,\n" +
                        "  `s_date`,\n" +
                        "  `s_is_sync`,\n" +
                        "  `s_status`,\n" +
                        "  `s_long`,\n" +
                        "  `s_lat`\n" +
                        ") \n" +
                        "VALUES\n" +
                        "  (\n" +
                        "    '" + DocID + "',\n" +
                        "    '" + DocID + "',\n" +
                        "    'CostCentreID" + DocID + i + "',\n" +
                        "    'CostCentreDesc" + DocID + i + "',\n" +
                        "    'Location" + DocID + i + "',\n" +
                        "    'District" + DocID + i + "',\n" +
                        "    '2017-01-01',\n" +
                        "    '2017-01-01',\n" +
                        "    '100',\n" +
                        "    '100',\n" +
                        "    '34.34',\n" +
                        "    '72.72'\n" +
                        "  ) ;";
                // Each of the five statements is logged before it runs, so the log shows which
                // pass was reached.
                Log.d(TAG, query);
                db.execSQL(query);
                // On a normal pass the handle is closed here. The next pass opens a new one
                // through getReadableDatabase.
                db.close();
            }
        } catch (Exception ex) {
            Log.e("DB", ex.getMessage());
        } finally {
            // After a failed pass this closes the handle that pass opened. After a full run it is
            // called on the handle closed by the last pass.
            if (db != null)
                db.close();
        }

    }

    /**
     * Returns every ma_doctype row, or an empty list when the table is empty. Any exception,
     * including a missing column, is caught, and the rows read up to that point are returned.
     */
    public List<MADoctype> getMADocType(String tktBookletID) {
        // Unlike the other readers here, only the cursor is closed in this method's finally block.
        SQLiteDatabase db = null;
        // Assigned as the first step of the try block. Exceptions caught below can only arise
        // later, so the returned list is never null.
        List<MADoctype> records = null;

        Cursor cursor = null;
        try {
            records = new ArrayList<>();


            // The parameter does not take part in the query. Every row of ma_doctype is returned
            // regardless of the value passed.
            db = this.getReadableDatabase();
            String query = "select * from ma_doctype";

            // A null selection-argument array is accepted because the query has no ? placeholders.
            cursor = db.rawQuery(query, null);
            // On an empty cursor moveToFirst leaves isAfterLast true, so the loop body never runs.
            cursor.moveToFirst();
            // Each pass builds one MADoctype from the current row, then moveToNext advances. Past
            // the last row, isAfterLast becomes true and the loop stops.
            while (!cursor.isAfterLast()) {
                MADoctype m = new MADoctype();

                // getColumnIndex gives -1 for a column that is absent, and reading index -1
                // throws. Every column named here must exist in ma_doctype.
                m.setId(cursor.getInt(cursor.getColumnIndex("id")));
                m.setDocID(cursor.getString(cursor.getColumnIndex("DocID")));
                m.setDocName(cursor.getString(cursor.getColumnIndex("DocName")));
                m.setAreaInchargeID(cursor.getString(cursor.getColumnIndex("AreaInchargeID")));
                m.setAreaInchargeDesc(cursor.getString(cursor.getColumnIndex("AreaInchargeDesc")));
                m.setPrevTcpCode(cursor.getString(cursor.getColumnIndex("PrevTcpCode")));
                m.setPrevTcpDate(cursor.getString(cursor.getColumnIndex("PrevTcpDate")));


                // A row is added only after all seven columns were read. If a read throws, the
                // partly filled object is dropped.
                records.add(m);
                cursor.moveToNext();
            }


        } catch (Exception ex) {
            // Catching Exception keeps a schema mismatch from reaching the caller, who then cannot
            // tell a partial list from a complete one.
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return records;

    }

    /**
     * The handle is opened here and passed down, so createTCP_SUB_RetailSites runs on it and must
     * not close it itself.
     */
    public long save_TCP_Retailsites(long tcpID, List<MA_TCP_RetailSites> ma_tcp_retailSites) {
        // Opened before the try block. If getReadableDatabase throws, nothing is caught and the
        // exception leaves the method at once.
        SQLiteDatabase db = this.getReadableDatabase();
        try {

            // Integer.parseInt throws NumberFormatException when tcpID is outside the int range.
            // That is not an SQLException, so it propagates, though finally still closes db. tcpID
            // is returned unchanged whether or not the save succeeded.
            createTCP_SUB_RetailSites(db, Integer.parseInt(tcpID + ""), ma_tcp_retailSites, true);
        } catch (SQLException e) {
            // An SQLException is only printed. The caller still receives tcpID and cannot tell
            // whether the rows were written.
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return tcpID;
    }

    /**
     * Looks up the id of the tour whose s_status is -50. The handle is closed before returning, so
     * callers must open their own handle afterwards.
     */
    public Long getTempTCPID() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Starting at -1 means a missing row and a caught SQLException both return -1. Callers
        // such as getRetailSiteTempFromTCPID pass this value straight into their own query.
        Long tcpID = -1L;
        try {
            // The temporary tour is marked by s_Status -50. If several rows match, only the first
            // one the cursor returns is used. When none match, -1 is returned.
            String query = "Select id from ma_tcp where s_Status = -50";
            // SQLite matches column names without regard to case, so s_Status in the query refers
            // to the same column other methods read as s_status.
            Cursor cursor = db.rawQuery(query, null);
            // moveToFirst returns false on an empty result, so the id is read only when at least
            // one row matched.
            if (cursor != null && cursor.moveToFirst()) {
                // The id is read as an int and widened to long by the multiplication, so ids
                // beyond the int range would not survive this read.
                tcpID = cursor.getInt(cursor.getColumnIndex("id")) * 1L;
            }

        } catch (SQLException e) {
            // The exception is printed and -1, or an id already read, is returned.
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return tcpID;

    }

    /**
     * The handle is closed after createTCP_SUB whether it succeeds or throws. Only SQLException is
     * caught, so anything else reaches the caller.
     */
    public void setValueOnChangeCreateTour(MA_TCP mtp) {
        // The handle belongs to this method. createTCP_SUB receives it with the flag true and
        // works on this connection until it is closed below.
        SQLiteDatabase db = this.getReadableDatabase();
        try {

            createTCP_SUB(db, mtp, true);

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
    }

    /**
     * Returns the retail sites of the current temporary tour, or an empty list when there are
     * none. Only SQLException is caught here, so a missing column or other runtime error
     * propagates after db is closed.
     */
    public List<MA_TCP_RetailSites> getRetailSiteTempFromTCPID() {
        // getTempTCPID opens and closes the helper's database itself. It runs before this method's
        // own getReadableDatabase, because the helper hands back the same cached handle, and
        // closing it inside getTempTCPID would close the handle used below.
        Long tcpID = getTempTCPID();
        // Opened only after getTempTCPID has finished and closed its own handle, so this handle is
        // open for the whole query.
        SQLiteDatabase db = this.getReadableDatabase();
        // Created before the query so an empty list, not null, comes back when no row matches or
        // an SQLException is caught.
        List<MA_TCP_RetailSites> tklBookletList = new ArrayList<MA_TCP_RetailSites>();

        try {
            // When no temporary tour exists, tcpID is -1, and the query becomes MA_TCP_ID = -1.
            // Only sites whose TourPlanning is above -1 are returned.
            String query = "Select * from ma_tcp_retailsites where MA_TCP_ID = " + tcpID + " and TourPlanning > -1";
            // tcpID is a Long concatenated into the SQL. For example, 102 gives "MA_TCP_ID = 102",
            // and the -1 default gives "MA_TCP_ID = -1".
            Cursor cursor = db.rawQuery(query, null);


            // Walks the rows with the same moveToFirst and isAfterLast pattern as getMADocType.
            // Each row becomes one MA_TCP_RetailSites object.
            if (cursor != null) {

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    MA_TCP_RetailSites tcpRet = new MA_TCP_RetailSites();
                    // Every column read below must exist in ma_tcp_retailsites, because
                    // getColumnIndex returns -1 for an unknown name and the read then throws.
                    tcpRet.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    tcpRet.setMA_TCP_ID(cursor.getInt(cursor.getColumnIndex("MA_TCP_ID")));
                    tcpRet.setServer_TCP_code(cursor.getString(cursor.getColumnIndex("Server_TCP_code")));
                    tcpRet.setMA_RetailSites_id(cursor.getInt(cursor.getColumnIndex("MA_RetailSites_id")));
                    tcpRet.setDocID(cursor.getString(cursor.getColumnIndex("DocID")));
                    tcpRet.setDocName(cursor.getString(cursor.getColumnIndex("DocName")));
                    tcpRet.setCostCentreID(cursor.getString(cursor.getColumnIndex("CostCentreID")));
                    tcpRet.setCostCentreDesc(cursor.getString(cursor.getColumnIndex("CostCentreDesc")));
                    tcpRet.setDistrict(cursor.getString(cursor.getColumnIndex("District")));
                    tcpRet.setLocation(cursor.getString(cursor.getColumnIndex("Location")));
                    tcpRet.setLastinspDate(cursor.getString(cursor.getColumnIndex("LastinspDate")));
                    tcpRet.setLastInspCode(cursor.getString(cursor.getColumnIndex("LastInspCode")));
                    // TourPlanning is filtered numerically in the query but stored in the model as
                    // a string, as returned by getString.
                    tcpRet.setTourPlanning(cursor.getString(cursor.getColumnIndex("TourPlanning")));
                    tcpRet.setVisitDate(cursor.getString(cursor.getColumnIndex("visitDate")));
                    tcpRet.setTravelTime(cursor.getString(cursor.getColumnIndex("TravelTime")));
                    tcpRet.setInspTime(cursor.getString(cursor.getColumnIndex("InspTime")));
                    tcpRet.setKMs(cursor.getString(cursor.getColumnIndex("KMs")));
                    tcpRet.setVisitPurpose(cursor.getString(cursor.getColumnIndex("VisitPurpose")));
                    tcpRet.setTourOrderNo(cursor.getString(cursor.getColumnIndex("TourOrderNo")));
                    tcpRet.setCocoSite(cursor.getString(cursor.getColumnIndex("CocoSite")));
                    tcpRet.setInspectionDate(cursor.getString(cursor.getColumnIndex("InspectionDate")));
                    tcpRet.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
                    // The five Status_IE columns are read as ints. Their meaning is defined by
                    // whoever writes them, and this method only copies them.
                    tcpRet.setStatus_IE_1(cursor.getInt(cursor.getColumnIndex("Status_IE_1")));
                    tcpRet.setStatus_IE_2(cursor.getInt(cursor.getColumnIndex("Status_IE_2")));
                    tcpRet.setStatus_IE_3(cursor.getInt(cursor.getColumnIndex("Status_IE_3")));
                    tcpRet.setStatus_IE_4(cursor.getInt(cursor.getColumnIndex("Status_IE_4")));
                    tcpRet.setStatus_IE_5(cursor.getInt(cursor.getColumnIndex("Status_IE_5")));
                    tcpRet.setS_date(cursor.getString(cursor.getColumnIndex("s_date")));
                    tcpRet.setS_status(cursor.getInt(cursor.getColumnIndex("s_status")));
                    tcpRet.setS_is_sync(cursor.getInt(cursor.getColumnIndex("s_is_sync")));
                    // Coordinates stay strings, matching how the seed data writes them as quoted
                    // text.
                    tcpRet.setS_long(cursor.getString(cursor.getColumnIndex("s_long")));
                    tcpRet.setS_lat(cursor.getString(cursor.getColumnIndex("s_lat")));
                    tklBookletList.add(tcpRet);
                    cursor.moveToNext();


                }


            }

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        // Rows are in whatever order SQLite returns them, because the query has no ORDER BY.
        return tklBookletList;

    }

    /**
     * Flag 1 selects s_Status 0 to 300 plus -100. Flag 2 selects 400 and above. Flag 3 selects
     * -200 and below. These ranges do not overlap, so no tour appears in two lists.
     */
    public List<MA_TCP> getTCPAll(int flag) {
        // Opened before the flag is checked, so every call opens and later closes a handle.
        SQLiteDatabase db = this.getReadableDatabase();
        List<MA_TCP> tklBookletList = new ArrayList<MA_TCP>();

        try {
            // Stays empty when flag is not 1, 2 or 3, and that empty text is what reaches
            // rawQuery.
            String query = "";
            if (flag == 1) {
                // getTCPAll only builds a query for flag 1, 2 or 3. Rows with s_Status -50 (the
                // temporary tour read by getTempTCPID), 301 to 399, or -199 to -1 other than -100
                // fall in no list.
                query = "Select * from ma_tcp where (s_Status >= 0 and s_Status <= 300) or (s_Status=-100) " +
                        " order by (substr(TcpDate, 7, 4) || '-' || substr(TcpDate, 4, 2) || '-' || substr(TcpDate, 1, 2)) desc, Server_tcp_code desc";
            } else if (flag == 2) {
                // Flag 2 uses the same date and server-code ordering as flag 1. Only the status
                // filter differs.
                query = "Select * from ma_tcp where s_Status >= 400 " +
                        " order by (substr(TcpDate, 7, 4) || '-' || substr(TcpDate, 4, 2) || '-' || substr(TcpDate, 1, 2)) desc, Server_tcp_code desc";
            } else if (flag == 3) {
                // Flag 3 takes statuses of -200 and lower, so the seed rows, whose statuses are
                // 200, -100, 100 and 50, never appear in this list.
                query = "Select * from ma_tcp where s_Status <= -200 " +
                        " order by (substr(TcpDate, 7, 4) || '-' || substr(TcpDate, 4, 2) || '-' || substr(TcpDate, 1, 2)) desc, Server_tcp_code desc";
            }

            // The ORDER BY builds a sort key from fixed character positions of TcpDate. For a
            // value shaped AA/BB/CCCC, the key is CCCC-BB-AA, newest first, with Server_tcp_code
            // descending when keys are equal.
            Cursor cursor = db.rawQuery(query, null);

            if (cursor != null) {

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    MA_TCP tcp = new MA_TCP();
                    // Copies the same core columns as getAllTCPS plus the doc id, status, last
                    // tour, approval and sync fields. Rejection columns are never read into the
                    // model.
                    tcp.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    tcp.setServer_tcp_code(cursor.getString(cursor.getColumnIndex("Server_tcp_code")));
                    tcp.setTcpDesc(cursor.getString(cursor.getColumnIndex("TcpDesc")));
                    tcp.setTcpDate(cursor.getString(cursor.getColumnIndex("TcpDate")));
                    tcp.setDocName(cursor.getString(cursor.getColumnIndex("DocName")));
                    tcp.setDocID(cursor.getString(cursor.getColumnIndex("DocID")));
                    tcp.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
                    tcp.setAreaInchargeDesc(cursor.getString(cursor.getColumnIndex("AreaInchargeDesc")));
                    tcp.setAreaInchargeID(cursor.getString(cursor.getColumnIndex("AreaInchargeID")));
                    tcp.setLastTcpCode(cursor.getString(cursor.getColumnIndex("LastTcpCode")));
                    tcp.setLastTcpDate(cursor.getString(cursor.getColumnIndex("LastTcpDate")));
                    tcp.setApprovedBy(cursor.getString(cursor.getColumnIndex("ApprovedBy")));
                    tcp.setApprovedDate(cursor.getString(cursor.getColumnIndex("ApprovedDate")));
                    tcp.setApprovedComments(cursor.getString(cursor.getColumnIndex("ApprovedComments")));
                    // s_status is read as an int here, while the text Status column above is read
                    // as a string. The two are separate columns.
                    tcp.setS_status(cursor.getInt(cursor.getColumnIndex("s_status")));
                    tcp.setS_is_sync(cursor.getInt(cursor.getColumnIndex("s_is_sync")));
                    tcp.setS_date(cursor.getString(cursor.getColumnIndex("s_date")));
                    tcp.setS_long(cursor.getString(cursor.getColumnIndex("s_long")));
                    tcp.setS_lat(cursor.getString(cursor.getColumnIndex("s_lat")));


                    // Each row is added after all its fields are read, in the order produced by
                    // the date-key sort.
                    tklBookletList.add(tcp);
                    cursor.moveToNext();


                }


            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        // The list is empty when nothing matched or when an SQLException was caught. Other runtime
        // errors propagate after db is closed.
        return tklBookletList;
    }


    /**
     * Unlike getTCPAll, this applies no status filter, so the temporary -50 tour is included. Only
     * id, description, date, doc name, status, server code and area description are filled. Other
     * fields keep the model's defaults.
     */
    public List<MA_TCP> getAllTCPS() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<MA_TCP> tklBookletList = new ArrayList<MA_TCP>();

        try {
            // No WHERE and no ORDER BY, so rows come back in SQLite's default order, with every
            // status value included.
            String query = "Select * from ma_tcp ";

            Cursor cursor = db.rawQuery(query, null);

            if (cursor != null) {

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    MA_TCP tcp = new MA_TCP();
                    tcp.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    tcp.setTcpDesc(cursor.getString(cursor.getColumnIndex("TcpDesc")));
                    tcp.setTcpDate(cursor.getString(cursor.getColumnIndex("TcpDate")));
                    tcp.setDocName(cursor.getString(cursor.getColumnIndex("DocName")));
                    tcp.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
                    tcp.setServer_tcp_code(cursor.getString(cursor.getColumnIndex("Server_tcp_code")));
                    tcp.setAreaInchargeDesc(cursor.getString(cursor.getColumnIndex("AreaInchargeDesc")));
                    // Fields not set above, such as s_status or DocID, are whatever the MA_TCP
                    // constructor leaves them as.
                    tklBookletList.add(tcp);
                    cursor.moveToNext();


                }


            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        // As in getTCPAll, only SQLException is caught. A missing column makes getColumnIndex
        // return -1, and the read then throws out of this method after db is closed.
        return tklBookletList;
    }
}
