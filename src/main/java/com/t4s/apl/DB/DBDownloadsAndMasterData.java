/*
 * Adds table writes and reads for sales, stock reconciliation, doc types, retail sites, meter
 * readings, tank calibrations and general-inspection master data, on top of
 * DBReadingsSalesAndStock. Writers build a ContentValues from a model and call insert or update on
 * one table. Readers run rawQuery, walk the cursor from moveToFirst until isAfterLast, and copy
 * named columns into new models. Errors are mostly printed and swallowed, so a caller may get an
 * unchanged table, a default model, or a list of whatever was read before the error. Related rows
 * are linked by stored values: retail sites carry their doc type's inserted row id, and nested
 * plans and conditions carry their category's Code as PCode.
 */
package com.t4s.apl.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.database.Cursor;
import com.t4s.apl.Constrants.TCP_STATUS_RETAIL_SITE;
import com.t4s.apl.Models.MA_GI_Standard;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import java.util.ArrayList;
import com.t4s.apl.Models.MA_Meterreading;
import com.t4s.apl.Models.MADoctype;
import com.t4s.apl.Models.MA_TCP;
import java.util.List;
import com.t4s.apl.Models.MARetailSites;
import com.t4s.apl.Models.MA_SalesData;
import com.t4s.apl.Models.MA_StockReconciliation;
import com.t4s.apl.Models.API.ActionPlan;
import com.t4s.apl.Models.API.Condition;
import com.t4s.apl.Models.API.NestedActionPlan;
import com.t4s.apl.Models.API.NestedCondition;
import com.t4s.apl.Models.API.ParticularCategory;
import com.t4s.apl.Models.API.Point;
import com.t4s.apl.Models.API.TankCalibration;
import com.t4s.apl.enums.EventType;
import com.t4s.apl.events.GenericEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Reads and writes the local SQLite tables for TCPs, retail sites, sales data and stock
 * reconciliation. Every method opens the database and closes it in its finally block before
 * returning.
 */
abstract class DBDownloadsAndMasterData extends DBReadingsSalesAndStock {
    /**
     * Only forwards the helper arguments to DBReadingsSalesAndStock. This layer keeps no fields,
     * so all of its state lives in the database.
     */
    DBDownloadsAndMasterData(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Edits one stored sales row in place, matched by the model's id, so the model has to carry
     * the id of a row already in ma_salesdata.
     */
    public void updateSaleData(MA_SalesData wsm) {
        // getReadableDatabase returns the same writable database as getWritableDatabase unless the
        // file can only be opened read-only. That is why this method and the other writers can
        // insert and update through it.
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            ContentValues cv = new ContentValues();
            // Values are put exactly as returned, not through "" +. A null field therefore becomes
            // SQL NULL here, where setMA_SalesData would store the text "null".
            cv.put("Server_TCP_code", wsm.getServer_TCP_code());
            cv.put("Type", wsm.getType());
            cv.put("DocNo", wsm.getDocNo());
            cv.put("DocDate", wsm.getDocDate());
            cv.put("Product", wsm.getProduct());
            cv.put("QTY", wsm.getQTY());
            cv.put("TankLorryNo", wsm.getTankLorryNo());
            cv.put("Selection", wsm.getSelection());
            cv.put("s_long", wsm.getS_long());
            cv.put("s_lat", wsm.getS_lat());
            // Only the columns listed are rewritten. MA_TCP_ID, ProductCode, s_date, s_is_sync and
            // s_status keep their stored values. The where clause is built from getId(), so an id
            // that matches no row leaves the table unchanged.
            db.update("ma_salesdata", cv, "id =" + wsm.getId(), null);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }


    }

    /**
     * Rewrites one ma_tcp_retailsites row, matched by id, with every column the model holds,
     * including links and status fields. Nothing is left out, so any field the caller never set is
     * written as well, as the text form of the model's default. A model that was read back in
     * full, such as one from getAllMATCPRetailSitsTemp, keeps the columns the caller did not mean
     * to change.
     */
    public void upateMA_TCP_RetailSites(MA_TCP_RetailSites wsm) {
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            ContentValues cv = new ContentValues();
            // Integer.parseInt throws on a non-numeric MA_TCP_ID. The general catch below then
            // skips the whole update, so no other column changes either.
            cv.put("MA_TCP_ID", Integer.parseInt("" + wsm.getMA_TCP_ID()));
            cv.put("Server_TCP_code", "" + wsm.getServer_TCP_code());
            cv.put("MA_RetailSites_id", "" + wsm.getMA_RetailSites_id());
            cv.put("DocID", "" + wsm.getDocID());
            cv.put("DocName", "" + wsm.getDocName());
            cv.put("CostCentreID", "" + wsm.getCostCentreID());
            cv.put("CostCentreDesc", "" + wsm.getCostCentreDesc());
            cv.put("Location", "" + wsm.getLocation());
            cv.put("District", "" + wsm.getDistrict());
            cv.put("LastInspCode", "" + wsm.getLastInspCode());
            cv.put("LastinspDate", "" + wsm.getLastinspDate());
            cv.put("TourPlanning", "" + wsm.getTourPlanning());
            cv.put("visitDate", "" + wsm.getVisitDate());
            cv.put("TravelTime", "" + wsm.getTravelTime());
            cv.put("InspTime", "" + wsm.getInspTime());
            cv.put("KMs", "" + wsm.getKMs());
            cv.put("VisitPurpose", "" + wsm.getVisitPurpose());
            cv.put("TourOrderNo", "" + wsm.getTourOrderNo());
            cv.put("CocoSite", "" + wsm.getCocoSite());
            cv.put("InspectionDate", "" + wsm.getInspectionDate());
            cv.put("Status", "" + wsm.getStatus());
            // The Status_IE values are put as returned, without the "" + conversion used for the
            // other columns.
            cv.put("Status_IE_1", wsm.getStatus_IE_1());
            cv.put("Status_IE_2", wsm.getStatus_IE_2());
            cv.put("Status_IE_3", wsm.getStatus_IE_3());
            cv.put("Status_IE_4", wsm.getStatus_IE_4());
            cv.put("Status_IE_5", wsm.getStatus_IE_5());
            cv.put("s_date", "" + wsm.getS_date());
            cv.put("s_is_sync", "" + wsm.getS_is_sync());
            cv.put("s_status", "" + wsm.getS_status());
            cv.put("s_long", "" + wsm.getS_long());
            cv.put("s_lat", "" + wsm.getS_lat());

            // An id that matches no row makes this update change nothing, and that case is not
            // reported.
            db.update("ma_tcp_retailsites", cv, "id =" + wsm.getId(), null);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

    }

    /**
     * Adds one new sales row holding every field of the model. This includes MA_TCP_ID,
     * MA_TCP_Retailsites_id, ProductCode and the sync and status columns, which updateSaleData
     * later leaves untouched. The id SQLite assigns is not handed back.
     */
    public void setMA_SalesData(MA_SalesData wsm) {
        SQLiteDatabase db = this.getReadableDatabase();
        Long lastId = -1L;
        try {
            ContentValues cv = new ContentValues();
            // "" + value stores the text form of each getter. A null getter result is stored as
            // the text "null", not as SQL NULL.
            cv.put("MA_TCP_ID", "" + wsm.getMA_TCP_ID());
            cv.put("Server_TCP_code", "" + wsm.getServer_TCP_code());
            cv.put("MA_TCP_Retailsites_id", "" + wsm.getMA_TCP_Retailsites_id());
            cv.put("CostCentreID", "" + wsm.getCostCentreID());
            cv.put("Type", "" + wsm.getType());
            cv.put("DocNo", "" + wsm.getDocNo());
            cv.put("DocDate", "" + wsm.getDocDate());
            cv.put("ProductCode", "" + wsm.getProductCode());
            cv.put("Product", "" + wsm.getProduct());
            cv.put("QTY", "" + wsm.getQTY());
            cv.put("TankLorryNo", "" + wsm.getTankLorryNo());
            cv.put("Selection", "" + wsm.getSelection());
            cv.put("s_date", "" + wsm.getS_date());
            cv.put("s_is_sync", "" + wsm.getS_is_sync());
            cv.put("s_status", "" + wsm.getS_status());
            cv.put("s_long", "" + wsm.getS_long());
            cv.put("s_lat", "" + wsm.getS_lat());
            // insert reports failure by returning -1 rather than throwing. Only
            // NumberFormatException is caught here; any other exception reaches the caller after
            // the finally block closes the database.
            lastId = db.insert("ma_salesdata", null, cv);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }


    }

    /**
     * Adds one ma_stockreconciliation row for each list entry, in list order, all through one open
     * database.
     */
    public void setMA_StockReconciliation(List<MA_StockReconciliation> wsm) {
        SQLiteDatabase db = this.getReadableDatabase();
        Long lastId = -1L;
        try {
            // A null list throws NullPointerException here. Only NumberFormatException is caught,
            // so that exception reaches the caller after the finally block has closed the
            // database.
            for (int i = 0; i < wsm.size(); i++) {
                ContentValues cv = new ContentValues();
                cv.put("MA_TCP_ID", "" + wsm.get(i).getMA_TCP_ID());
                cv.put("Server_TCP_code", "" + wsm.get(i).getServer_TCP_code());
                cv.put("MA_TCP_Retailsites_id", "" + wsm.get(i).getMA_TCP_Retailsites_id());
                cv.put("CostCentreID", "" + wsm.get(i).getCostCentreID());
                cv.put("ProductCode", "" + wsm.get(i).getProductCode());
                cv.put("ProductDesc", "" + wsm.get(i).getProductDesc());
                cv.put("Type", "" + wsm.get(i).getType());
                cv.put("OpeningStock", "" + wsm.get(i).getOpeningStock());
                cv.put("StockRecept", "" + wsm.get(i).getStockRecept());
                cv.put("Sale", "" + wsm.get(i).getSale());
                cv.put("BalanceStock", "" + wsm.get(i).getBalanceStock());
                cv.put("DipStock", "" + wsm.get(i).getDipStock());
                cv.put("GainLoss", "" + wsm.get(i).getGainLoss());
                // Every new row starts with ReconciliationStatus "0", whatever the model holds.
                cv.put("ReconciliationStatus", "" + "0");
                cv.put("s_date", "" + wsm.get(i).getS_date());
                cv.put("s_is_sync", "" + wsm.get(i).getS_is_sync());
                cv.put("s_status", "" + wsm.get(i).getS_status());
                cv.put("s_long", "" + wsm.get(i).getS_long());
                cv.put("s_lat", "" + wsm.get(i).getS_lat());
                // Each row is inserted on its own, with no transaction. A failure partway through
                // leaves the earlier rows stored. An empty list inserts nothing.
                lastId = db.insert("ma_stockreconciliation", null, cv);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }


    }

    /**
     * Stores one doc type row, then passes its new row id and DocID to setMARetailSites, so every
     * site row written for it carries both. Example: if the doc type insert returns row id 7 for
     * DocID D1, each site in wsm1 is inserted with MA_DocType_id 7 and DocID D1.
     */
    public void setMADocType(MADoctype wsm, List<MARetailSites> wsm1) {
        SQLiteDatabase db = this.getReadableDatabase();
        Long lastId = -1L;
        try {

            ContentValues cv = new ContentValues();


            cv.put("PrevTcpCode", "" + wsm.getPrevTcpCode());
            cv.put("DocID", "" + wsm.getDocID());
            cv.put("AreaInchargeID", "" + wsm.getAreaInchargeID());
            cv.put("PrevTcpDate", "" + wsm.getPrevTcpDate());
            cv.put("DocName", "" + wsm.getDocName());
            cv.put("AreaInchargeDesc", "" + wsm.getAreaInchargeDesc());
            cv.put("s_dt", "" + wsm.getS_dt());
            cv.put("s_is_sync", "" + wsm.getS_is_sync());
            cv.put("s_long", "" + wsm.getS_long());
            cv.put("s_lat", "" + wsm.getS_lat());
            // insert returns the new row id, or -1 if the insert fails. That value is passed on as
            // MA_DocType_id for every retail site, so the doc type row must be inserted before the
            // sites.
            lastId = db.insert("ma_doctype", null, cv);
            // The sites are written through their own call, which opens and closes the database
            // itself. A failure there does not undo the doc type row inserted above.
            setMARetailSites(wsm1, lastId, wsm.getDocID());


        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
        }


    }

    /**
     * Inserts one ma_retailsites row for each list entry, in list order. A null list throws inside
     * the try and lands in the silent general catch, so nothing is written and no error appears.
     * An empty list only opens and closes the database.
     */
    public void setMARetailSites(List<MARetailSites> wsm, Long lastId, String docid) {
        SQLiteDatabase db = this.getReadableDatabase();
        Long lastSiteId = -1L;
        try {
            for (int i = 0; i < wsm.size(); i++) {
                ContentValues cv = new ContentValues();
                // Every site row gets the same parent row id and DocID. An id of -1 from a failed
                // parent insert is stored as-is.
                cv.put("MA_DocType_id", "" + lastId);
                // docid is put as given, without "" +, so a null argument stores SQL NULL while
                // the other columns would store the text "null".
                cv.put("DocID", docid);
                cv.put("CostCentreID", "" + wsm.get(i).getCostCentreID());
                cv.put("CostCentreDesc", "" + wsm.get(i).getCostCentreDesc());
                cv.put("Location", "" + wsm.get(i).getLocation());
                cv.put("District", "" + wsm.get(i).getDistrict());
                cv.put("LastInspDate", "" + wsm.get(i).getLastInspDate());
                cv.put("s_date", "" + wsm.get(i).getS_date());
                cv.put("s_is_sync", "" + wsm.get(i).getS_is_sync());
                cv.put("s_status", "" + wsm.get(i).getS_status());
                cv.put("s_long", "" + wsm.get(i).getS_long());
                cv.put("s_lat", "" + wsm.get(i).getS_lat());
                lastSiteId = db.insert("ma_retailsites", null, cv);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Picks the single newest TCP whose status is not TEMP. Example: with rows at s_status -50,
     * 150 and 400, the -50 row is dropped. Of the other two, the one whose date(TcpDate) text is
     * greater, and therefore later, is returned.
     */
    public MA_TCP getLatestTCP() {
        Cursor cur = null;
        MA_TCP tmtcp = new MA_TCP();
        SQLiteDatabase db = this.getReadableDatabase();
        try {

            // date() turns TcpDate into YYYY-MM-DD text, so ordering by it as text is
            // chronological. Values SQLite cannot read as a date give NULL, and those sort last in
            // descending order, so such a row is picked only when no other row qualifies. Rows
            // whose s_status is NULL fail the <> -50 test and are skipped as well.
            cur = db.rawQuery("select *,date(TcpDate) orderTcpDate from ma_tcp where s_status <> -50 order by orderTcpDate desc limit 1", null);
            // On an empty result moveToFirst returns false and leaves the cursor past the last
            // row, so the isAfterLast test is what detects that nothing matched.
            cur.moveToFirst();
            if (!cur.isAfterLast()) {
                // Only id, Server_tcp_code, AreaInchargeDesc, Status, s_status, TcpDesc and
                // TcpDate are copied. Every other field of the returned MA_TCP keeps its default.
                tmtcp.setId(cur.getInt(cur.getColumnIndex("id")));
                tmtcp.setServer_tcp_code(cur.getString(cur.getColumnIndex("Server_tcp_code")));
                tmtcp.setAreaInchargeDesc(cur.getString(cur.getColumnIndex("AreaInchargeDesc")));
                tmtcp.setStatus(cur.getString(cur.getColumnIndex("Status")));
                tmtcp.setS_status(cur.getInt(cur.getColumnIndex("s_status")));
                tmtcp.setTcpDesc(cur.getString(cur.getColumnIndex("TcpDesc")));
                // Logs both the raw TcpDate and the normalised value used for ordering, so the two
                // can be compared.
                Log.d("LatestTCP", "TCPdate:" + cur.getString(cur.getColumnIndex("TcpDate")));
                Log.d("LatestTCP", "orderTCPdate:" + cur.getString(cur.getColumnIndex("orderTcpDate")));
                tmtcp.setTcpDate(cur.getString(cur.getColumnIndex("TcpDate")));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
            if (db != null) {
                db.close();
            }
        }
        // When no row qualifies or the query throws, this returns an empty MA_TCP, never null.
        // Callers must check its fields to tell whether a TCP was found.
        return tmtcp;
    }

    /**
     * Reads every ma_retailsites row across all doc types, with no WHERE or ORDER BY, so rows come
     * back in SQLite's scan order.
     */
    public List<MARetailSites> getAllMARetailSits() {
        Cursor cur = null;
        SQLiteDatabase db = this.getReadableDatabase();
        List<MARetailSites> sites = null;
        try {
            sites = new ArrayList<MARetailSites>();
            cur = db.rawQuery("select * from ma_retailsites ", null);
            cur.moveToFirst();

            // An empty table gives an empty list. If reading fails partway, the rows already read
            // are still returned, because the list is created before the query runs.
            while (!cur.isAfterLast()) {
                MARetailSites ma = new MARetailSites();
                // A column missing from the table makes getColumnIndex return -1, and the get call
                // that follows throws. The loop then ends with the rows read so far.
                ma.setId(cur.getInt(cur.getColumnIndex("id")));
                // setMARetailSites stores MA_DocType_id as text, and getInt reads it back as a
                // number. For example, a stored -1 from a failed doc type insert comes back as -1.
                ma.setMA_DocType_id(cur.getInt(cur.getColumnIndex("MA_DocType_id")));
                ma.setDocID(cur.getString(cur.getColumnIndex("DocID")));
                ma.setCostCentreID(cur.getString(cur.getColumnIndex("CostCentreID")));
                ma.setCostCentreDesc(cur.getString(cur.getColumnIndex("CostCentreDesc")));
                ma.setDistrict(cur.getString(cur.getColumnIndex("District")));
                ma.setLocation(cur.getString(cur.getColumnIndex("Location")));
                ma.setLastInspDate(cur.getString(cur.getColumnIndex("LastInspDate")));
                ma.setS_date(cur.getString(cur.getColumnIndex("s_date")));
                ma.setS_status(cur.getInt(cur.getColumnIndex("s_status")));
                ma.setS_is_sync(cur.getInt(cur.getColumnIndex("s_is_sync")));
                ma.setS_long(cur.getString(cur.getColumnIndex("s_long")));
                ma.setS_lat(cur.getString(cur.getColumnIndex("s_lat")));
                sites.add(ma);
                // moveToNext is the loop's only way forward; without it the loop would keep adding
                // the first row.
                cur.moveToNext();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
            if (db != null) {
                db.close();
            }
        }
        // Returns null only if creating the list itself fails; otherwise the result is always a
        // list.
        return sites;
    }

    /**
     * Reads every ma_tcp_retailsites row with no filter on TCP or status. It maps back the same
     * columns that upateMA_TCP_RetailSites writes, so a model read here can be edited and written
     * back whole.
     */
    public List<MA_TCP_RetailSites> getAllMATCPRetailSitsTemp() {
        Cursor cur = null;
        SQLiteDatabase db = this.getReadableDatabase();
        List<MA_TCP_RetailSites> sites = null;
        try {
            sites = new ArrayList<MA_TCP_RetailSites>();
            cur = db.rawQuery("select * from ma_tcp_retailsites ", null);
            cur.moveToFirst();

            // Same pattern as getAllMARetailSits: an empty table gives an empty list, and an error
            // returns whatever rows were read before it.
            while (!cur.isAfterLast()) {
                MA_TCP_RetailSites ma = new MA_TCP_RetailSites();
                ma.setId(cur.getInt(cur.getColumnIndex("id")));
                ma.setMA_TCP_ID(cur.getInt(cur.getColumnIndex("MA_TCP_ID")));
                ma.setServer_TCP_code(cur.getString(cur.getColumnIndex("Server_TCP_code")));
                ma.setMA_RetailSites_id(cur.getInt(cur.getColumnIndex("MA_RetailSites_id")));
                ma.setDocID(cur.getString(cur.getColumnIndex("DocID")));
                ma.setDocName(cur.getString(cur.getColumnIndex("DocName")));
                ma.setCostCentreID(cur.getString(cur.getColumnIndex("CostCentreID")));
                ma.setCostCentreDesc(cur.getString(cur.getColumnIndex("CostCentreDesc")));
                ma.setDistrict(cur.getString(cur.getColumnIndex("District")));
                ma.setLocation(cur.getString(cur.getColumnIndex("Location")));
                // This table's column is LastinspDate, while ma_retailsites uses LastInspDate, so
                // the two readers spell it differently.
                ma.setLastinspDate(cur.getString(cur.getColumnIndex("LastinspDate")));
                ma.setLastInspCode(cur.getString(cur.getColumnIndex("LastInspCode")));
                ma.setTourPlanning(cur.getString(cur.getColumnIndex("TourPlanning")));
                ma.setVisitDate(cur.getString(cur.getColumnIndex("visitDate")));
                ma.setTravelTime(cur.getString(cur.getColumnIndex("TravelTime")));
                ma.setInspTime(cur.getString(cur.getColumnIndex("InspTime")));
                ma.setKMs(cur.getString(cur.getColumnIndex("KMs")));
                ma.setVisitPurpose(cur.getString(cur.getColumnIndex("VisitPurpose")));
                ma.setTourOrderNo(cur.getString(cur.getColumnIndex("TourOrderNo")));
                ma.setCocoSite(cur.getString(cur.getColumnIndex("CocoSite")));
                ma.setInspectionDate(cur.getString(cur.getColumnIndex("InspectionDate")));
                ma.setStatus(cur.getString(cur.getColumnIndex("Status")));
                // Status_IE_1 is the column that getMeaterReadingStatus sets to SAVED once all of
                // the site's meter readings are saved.
                ma.setStatus_IE_1(cur.getInt(cur.getColumnIndex("Status_IE_1")));
                ma.setStatus_IE_2(cur.getInt(cur.getColumnIndex("Status_IE_2")));
                ma.setStatus_IE_3(cur.getInt(cur.getColumnIndex("Status_IE_3")));
                ma.setStatus_IE_4(cur.getInt(cur.getColumnIndex("Status_IE_4")));
                ma.setStatus_IE_5(cur.getInt(cur.getColumnIndex("Status_IE_5")));

                ma.setS_date(cur.getString(cur.getColumnIndex("s_date")));
                ma.setS_status(cur.getInt(cur.getColumnIndex("s_status")));
                ma.setS_is_sync(cur.getInt(cur.getColumnIndex("s_is_sync")));
                ma.setS_long(cur.getString(cur.getColumnIndex("s_long")));
                ma.setS_lat(cur.getString(cur.getColumnIndex("s_lat")));


                sites.add(ma);
                cur.moveToNext();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return sites;
    }

    /**
     * Stores the closing values for one meter reading and marks it SAVED, then rechecks whether
     * the whole retail site can be marked SAVED. The id argument is the retail site id, not the
     * reading id.
     */
    public void updateMeterReadingClosingValue(MA_Meterreading meterreading, int id) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            // Only To_date, Closing, Sale, s_status, s_long and s_lat change; every other column
            // of the reading row keeps its stored value.
            contentValues.put("To_date", meterreading.getTo_date());
            contentValues.put("Closing", meterreading.getClosing());
            contentValues.put("Sale", meterreading.getSale());
            // SAVED is 50, which is above 0. After this write the reading no longer matches the
            // s_Status <= 0 test that getMeaterReadingStatus uses to find unsaved readings.
            contentValues.put("s_status", Integer.valueOf(TCP_STATUS_RETAIL_SITE.SAVED));
            contentValues.put("s_long", meterreading.getS_long());
            contentValues.put("s_lat", meterreading.getS_lat());
            // The row is matched by the reading's own id, while the id parameter is the retail
            // site id. The site status is re-evaluated only when at least one reading row was
            // actually updated.
            if (readableDatabase.update("ma_meterreadings", contentValues, "id =" + meterreading.getId(), null) > 0) {
                // The returned status is ignored here. The call's useful effect is the possible
                // Status_IE_1 write on the site row.
                getMeaterReadingStatus(id);
            }
            // Posted sticky, so a subscriber registering later still receives the last updateSale
            // event. It is posted even when no row matched, but not when an exception occurs
            // before this point.
            EventBus.getDefault().postSticky(new GenericEvent(EventType.updateSale));
            Log.d("DB", "updating");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
            if (readableDatabase != null) {
                readableDatabase.close();
            }
            throw th;
        }
        if (readableDatabase != null) {
            readableDatabase.close();
        }
    }

    /**
     * The site is marked SAVED only when none of its meter readings is still unsaved. In that case
     * Status_IE_1 on the site row is also set to SAVED. Otherwise TEMP is returned and nothing is
     * written. TEMP is also returned when the query fails, but SAVED is returned if only the site
     * update fails, because status is assigned before that update.
     */
    public int getMeaterReadingStatus(int id) {
        int status = TCP_STATUS_RETAIL_SITE.TEMP;
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = null;
        try {
            // Any reading with s_Status of zero or below counts as not yet saved. SQLite column
            // names are case-insensitive, so s_Status matches the s_status column written by
            // updateMeterReadingClosingValue.
            cursor = readableDatabase.rawQuery("select * from ma_meterreadings where s_Status <= 0 and MA_TCP_Retailsites_id=" + id, null);
            // rawQuery returns a cursor even when nothing matches, so getCount is what decides the
            // branch.
            if (cursor != null && cursor.getCount() > 0) {
                status = TCP_STATUS_RETAIL_SITE.TEMP;
            } else {
                status = TCP_STATUS_RETAIL_SITE.SAVED;
                ContentValues contentValues = new ContentValues();
                contentValues.put("Status_IE_1", Integer.valueOf(status));
                // The update count is only logged, so a site id with no matching row still returns
                // SAVED.
                Log.d("No. of TCP Updated", "" + readableDatabase.update("ma_tcp_retailsites", contentValues, "id = " + id, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (readableDatabase != null) {
                readableDatabase.close();
            }
        }
        return status;
    }

    /**
     * Returns an empty string when no TCP row has this id or the query fails. Only the cursor is
     * closed here; the database is left open.
     */
    public String getTCPdate(int id) {
        String date = "";
        Cursor cursor = null;
        try {
            // ma_TCP names the same table as ma_tcp elsewhere, because SQLite matches table names
            // regardless of case.
            cursor = getReadableDatabase().rawQuery("select TcpDate from ma_TCP where id=" + id, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // A row whose TcpDate is NULL returns null here. The empty default applies only
                // when no row matches or the query fails.
                date = cursor.getString(cursor.getColumnIndex("TcpDate"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return date;
    }

    /**
     * Inserts the master lists into six tables without a transaction. Rows inserted before a
     * failure stay in place. SQLiteDatabase.insert reports a constraint failure by returning -1,
     * not by throwing, so such rows are skipped silently.
     */
    public void addGenInspInfo(List<Point> pointList, List<Condition> conditionList, List<ActionPlan> actionPlanList, List<ParticularCategory> particularCategoryList) {
        Long rowID = Long.valueOf(-1);
        SQLiteDatabase database = getReadableDatabase();
        try {
            int i;
            ContentValues values;
            // Example: two points, three conditions, no action plans and one category with two
            // nested plans and one nested condition make 2, 3, 0, 1, 2 and 1 inserts, in that
            // table order.
            for (i = 0; i < pointList.size(); i++) {
                values = new ContentValues();
                values.put("Code", pointList.get(i).getCode());
                values.put("Score", pointList.get(i).getScore());
                // Only code and score are stored for a point; getPoints reads back the same two
                // columns.
                rowID = Long.valueOf(database.insert("ma_points", null, values));
            }
            for (i = 0; i < conditionList.size(); i++) {
                values = new ContentValues();
                values.put("Code", conditionList.get(i).getCode());
                values.put("Desc", conditionList.get(i).getDesc());
                rowID = Long.valueOf(database.insert("ma_conditions", null, values));
            }
            for (i = 0; i < actionPlanList.size(); i++) {
                values = new ContentValues();
                values.put("Code", actionPlanList.get(i).getCode());
                values.put("Desc", actionPlanList.get(i).getDesc());
                rowID = Long.valueOf(database.insert("ma_actionplan", null, values));
            }
            for (i = 0; i < particularCategoryList.size(); i++) {
                values = new ContentValues();
                values.put("Type", particularCategoryList.get(i).getType());
                values.put("CategoryCode", particularCategoryList.get(i).getCategoryCode());
                values.put("CategoryDesc", particularCategoryList.get(i).getCategoryDesc());
                values.put("Code", particularCategoryList.get(i).getCode());
                values.put("Desc", particularCategoryList.get(i).getDesc());
                rowID = Long.valueOf(database.insert("ma_particularcategory", null, values));
                // A null nested list throws here. The silent catch below then drops every later
                // category and its children.
                for (NestedActionPlan nestedActionPlans : particularCategoryList.get(i).getNestedActionPlan()) {
                    values = new ContentValues();
                    // Nested rows are linked to their category by its Code (PCode), not by the
                    // inserted row id. getActionPlan and getConditions look them up the same way.
                    values.put("PCode", particularCategoryList.get(i).getCode());
                    values.put("Code", nestedActionPlans.getCode());
                    values.put("Desc", nestedActionPlans.getDesc());
                    rowID = Long.valueOf(database.insert("ma_nestedactionplan", null, values));
                }
                for (NestedCondition nestedConditions : particularCategoryList.get(i).getNestedConditions()) {
                    values = new ContentValues();
                    values.put("PCode", particularCategoryList.get(i).getCode());
                    values.put("Code", nestedConditions.getCode());
                    values.put("Desc", nestedConditions.getDesc());
                    rowID = Long.valueOf(database.insert("ma_nestedconditions", null, values));
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e2) {
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * Inserts one calibration row. The logged id is -1 when the insert fails.
     */
    public void addTankCalibration(TankCalibration tankCalibration) {
        Long rowID = Long.valueOf(-1);
        SQLiteDatabase database = getReadableDatabase();
        try {
            ContentValues values = new ContentValues();
            // The four values are put as returned, with no "" + conversion, so any null object
            // field is stored as SQL NULL.
            values.put("SeqNo", tankCalibration.getSeqNo());
            values.put("Ltr", tankCalibration.getLtr());
            values.put("DipMM", tankCalibration.getDipMM());
            values.put("TankCode", tankCalibration.getTankCode());
            rowID = Long.valueOf(database.insert("ma_TankCalibrations", null, values));
            Log.d("DBHELPER", "TankCaliberationID=" + rowID.toString());

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e2) {
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * Returns an empty list when the table has no rows. On an empty cursor moveToFirst leaves it
     * after the last row, so the loop never runs. Only Type, Code and Desc are read back.
     * CategoryCode and CategoryDesc are stored but not loaded here.
     */
    public List<ParticularCategory> getParticularsCategory() {
        List<ParticularCategory> particularCategoryList = null;
        Cursor cursor = null;
        SQLiteDatabase database = getReadableDatabase();
        try {
            particularCategoryList = new ArrayList();
            // No ORDER BY is given, so categories come back in SQLite's scan order.
            cursor = database.rawQuery("select * from ma_particularcategory ", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ParticularCategory particularCategory = new ParticularCategory();
                particularCategory.setType(cursor.getString(cursor.getColumnIndex("Type")));
                // Code is the value to pass as pcode to getActionPlan and getConditions to load
                // this category's nested lists.
                particularCategory.setCode(cursor.getString(cursor.getColumnIndex("Code")));
                particularCategory.setDesc(cursor.getString(cursor.getColumnIndex("Desc")));
                particularCategoryList.add(particularCategory);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return particularCategoryList;
    }

    /**
     * Reads every ma_points row as a code string and a score string. An empty table gives an empty
     * list, and a failure partway returns the points read so far.
     */
    public List<Point> getPoints() {
        List<Point> pointList = null;
        Cursor cursor = null;
        SQLiteDatabase database = getReadableDatabase();
        try {
            pointList = new ArrayList();
            cursor = database.rawQuery("select * from ma_points", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Point point = new Point();
                point.setCode(cursor.getString(cursor.getColumnIndex("Code")));
                point.setScore(cursor.getString(cursor.getColumnIndex("Score")));
                pointList.add(point);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return pointList;
    }

    /**
     * Loads the nested action plans stored under one category Code. Example: after addGenInspInfo
     * saves category C1 with two nested plans, getActionPlan("C1") returns those two, and an
     * unknown code returns an empty list. A null pcode becomes the text "null" through
     * String.valueOf and matches only rows holding that text.
     */
    public List<ActionPlan> getActionPlan(String pcode) {
        List<ActionPlan> actionplanList = null;
        Cursor cursor = null;
        SQLiteDatabase database = getReadableDatabase();
        try {
            actionplanList = new ArrayList();
            // PCode is bound as an argument, so it must equal the category Code exactly as stored
            // by addGenInspInfo.
            cursor = database.rawQuery("select * from ma_nestedactionplan where PCode = ?", new String[]{String.valueOf(pcode)});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ActionPlan actionPlan = new ActionPlan();
                actionPlan.setCode(cursor.getString(cursor.getColumnIndex("Code")));
                actionPlan.setDesc(cursor.getString(cursor.getColumnIndex("Desc")));
                actionplanList.add(actionPlan);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return actionplanList;
    }

    /**
     * Returns Condition objects holding only Code and Desc; the PCode they were matched by is not
     * copied into them.
     */
    public List<Condition> getConditions(String pcode) {
        List<Condition> conditionList = null;
        Cursor cursor = null;
        SQLiteDatabase database = getReadableDatabase();
        try {
            conditionList = new ArrayList();
            // Same PCode lookup as getActionPlan, against the nested conditions table.
            cursor = database.rawQuery("select * from ma_nestedconditions where PCode = ?", new String[]{String.valueOf(pcode)});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Condition condition = new Condition();
                condition.setCode(cursor.getString(cursor.getColumnIndex("Code")));
                condition.setDesc(cursor.getString(cursor.getColumnIndex("Desc")));
                conditionList.add(condition);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return conditionList;
    }

    /**
     * Rows are filtered by the server TCP id against the MA_TCP_ID column and by the local retail
     * site id. The category is passed as a bound argument.
     */
    public List<MA_GI_Standard> getMA_GI_StandardList(int MA_TCP_Retailsites_id, int serverTCP_ID, String CategoryID) {
        List<MA_GI_Standard> standardList = null;
        SQLiteDatabase database = getReadableDatabase();
        try {
            standardList = new ArrayList();
            // Example: site 12, server TCP 305 and category A match only rows with MA_TCP_ID 305,
            // MA_TCP_RetailSite_id 12 and CategoryID A. The site column here is spelled
            // MA_TCP_RetailSite_id.
            Cursor cursor = database.rawQuery("select * from ma_GI_Standard where MA_TCP_ID = " + serverTCP_ID + " and MA_TCP_RetailSite_id = " + MA_TCP_Retailsites_id + " and CategoryID = ? order by CategoryID", new String[]{String.valueOf(CategoryID)});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                MA_GI_Standard gi_standard = new MA_GI_Standard();
                // CostCentreID, MA_GI_id, CategoryID and CategoryName are not read in this
                // mapping, so those fields of each model keep their defaults.
                gi_standard.setId(cursor.getInt(cursor.getColumnIndex("id")));
                gi_standard.setMA_TCP_ID(cursor.getInt(cursor.getColumnIndex("MA_TCP_ID")));
                gi_standard.setServer_TCP_code(cursor.getString(cursor.getColumnIndex("Server_TCP_code")));
                gi_standard.setMA_TCP_RetailSite_id(cursor.getInt(cursor.getColumnIndex("MA_TCP_RetailSite_id")));
                gi_standard.setCondition(cursor.getString(cursor.getColumnIndex("Condition")));
                gi_standard.setActionPlan(cursor.getString(cursor.getColumnIndex("ActionPlan")));
                gi_standard.setConditionCode(cursor.getString(cursor.getColumnIndex("ConditionCode")));
                gi_standard.setActionPlanCode(cursor.getString(cursor.getColumnIndex("ActionPlanCode")));
                gi_standard.setPoints(cursor.getString(cursor.getColumnIndex("Points")));
                gi_standard.setRemarks(cursor.getString(cursor.getColumnIndex("Remarks")));
                gi_standard.setParticularCode(cursor.getString(cursor.getColumnIndex("ParticularCode")));
                gi_standard.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
                gi_standard.setPartName(cursor.getString(cursor.getColumnIndex("PartName")));
                gi_standard.setAtt_path(cursor.getString(cursor.getColumnIndex("Att_path")));
                gi_standard.setAtt_server_path(cursor.getString(cursor.getColumnIndex("Att_server_path")));
                standardList.add(gi_standard);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return standardList;
    }

    /**
     * Unlike getMA_GI_StandardList, this filters only by the parent GI record id, with no
     * condition on TCP, site or category.
     */
    public List<MA_GI_Standard> getMA_GI_StandardListFromID(int MA_GI_id) {
        List<MA_GI_Standard> standardList = null;
        SQLiteDatabase database = getReadableDatabase();
        try {
            standardList = new ArrayList();
            // Returns every standard row belonging to one GI record. The list is empty when there
            // are none, and possibly partial if a read fails mid-loop.
            Cursor cursor = database.rawQuery("select * from ma_GI_Standard where MA_GI_id = " + MA_GI_id, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                MA_GI_Standard gi_standard = new MA_GI_Standard();
                // This mapping reads CostCentreID, MA_GI_id and the category fields but not
                // Server_TCP_code or MA_TCP_RetailSite_id, the reverse of getMA_GI_StandardList.
                gi_standard.setId(cursor.getInt(cursor.getColumnIndex("id")));
                gi_standard.setMA_TCP_ID(cursor.getInt(cursor.getColumnIndex("MA_TCP_ID")));
                gi_standard.setCostCentreID(cursor.getString(cursor.getColumnIndex("CostCentreID")));
                gi_standard.setMA_GI_id(cursor.getInt(cursor.getColumnIndex("MA_GI_id")));
                gi_standard.setCategoryID(cursor.getString(cursor.getColumnIndex("CategoryID")));
                gi_standard.setCategoryName(cursor.getString(cursor.getColumnIndex("CategoryName")));
                gi_standard.setParticularCode(cursor.getString(cursor.getColumnIndex("ParticularCode")));
                gi_standard.setPartName(cursor.getString(cursor.getColumnIndex("PartName")));
                gi_standard.setPoints(cursor.getString(cursor.getColumnIndex("Points")));
                gi_standard.setConditionCode(cursor.getString(cursor.getColumnIndex("ConditionCode")));
                gi_standard.setCondition(cursor.getString(cursor.getColumnIndex("Condition")));
                gi_standard.setActionPlanCode(cursor.getString(cursor.getColumnIndex("ActionPlanCode")));
                gi_standard.setActionPlan(cursor.getString(cursor.getColumnIndex("ActionPlan")));
                gi_standard.setRemarks(cursor.getString(cursor.getColumnIndex("Remarks")));
                gi_standard.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
                gi_standard.setMA_TCP_ID(cursor.getInt(cursor.getColumnIndex("MA_TCP_ID")));
                gi_standard.setAtt_server_path(cursor.getString(cursor.getColumnIndex("Att_server_path")));
                gi_standard.setAtt_path(cursor.getString(cursor.getColumnIndex("Att_path")));
                standardList.add(gi_standard);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return standardList;
    }
}
