package com.t4s.apl.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.t4s.apl.Models.MADoctype;
import com.t4s.apl.Models.MARetailSites;
import com.t4s.apl.Models.MA_SalesData;
import com.t4s.apl.Models.MA_StockReconciliation;
import com.t4s.apl.Models.MA_TCP;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the local SQLite tables for TCPs, retail sites, sales data and stock
 * reconciliation. Every method opens the database and closes it in its finally block before
 * returning.
 */
public class DBHelper extends SQLiteOpenHelper {

    public void updateSaleData(MA_SalesData wsm) {
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            ContentValues cv = new ContentValues();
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

    public void setMA_SalesData(MA_SalesData wsm) {
        SQLiteDatabase db = this.getReadableDatabase();
        Long lastId = (long) (-1);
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

    public void setMA_StockReconciliation(List<MA_StockReconciliation> wsm) {
        SQLiteDatabase db = this.getReadableDatabase();
        Long lastId = (long) (-1);
        try {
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

    public void setMADocType(MADoctype wsm, List<MARetailSites> wsm1) {
        SQLiteDatabase db = this.getReadableDatabase();
        Long lastId = (long) (-1);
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

    public void setMARetailSites(List<MARetailSites> wsm, Long lastId, String docid) {
        SQLiteDatabase db = this.getReadableDatabase();
        Long lastId1 = (long) (-1);
        try {
            for (int i = 0; i < wsm.size(); i++) {
                ContentValues cv = new ContentValues();
                // Every site row gets the same parent row id and DocID. An id of -1 from a failed
                // parent insert is stored as-is.
                cv.put("MA_DocType_id", "" + lastId);
                cv.put("DocID", docid);
                cv.put("CostCentreID", "" + wsm.get(i).getCostCentreID());
                cv.put("CostCentreDesc", "" + wsm.get(i).getCostCentreDesc());
                cv.put("Location", "" + wsm.get(i).getLocation());
                cv.put("District", "" + wsm.get(i).getDistrict());
                cv.put("LastInspDate", "" + wsm.get(i).getLastInspDate());
                cv.put("s_date", "" + wsm.get(i).getS_is_sync());
                cv.put("s_is_sync", "" + wsm.get(i).getS_is_sync());
                cv.put("s_status", "" + wsm.get(i).getS_is_sync());
                cv.put("s_long", "" + wsm.get(i).getS_long());
                cv.put("s_lat", "" + wsm.get(i).getS_lat());
                lastId1 = db.insert("ma_retailsites", null, cv);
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
            cur.moveToFirst();
            if (!cur.isAfterLast()) {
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

    public List<MARetailSites> getAllMARetailSits() {
        Cursor cur = null;
        SQLiteDatabase db = this.getReadableDatabase();
        List<MARetailSites> tmtcp = null;
        try {
            tmtcp = new ArrayList<MARetailSites>();
            cur = db.rawQuery("select * from ma_retailsites ", null);
            cur.moveToFirst();

            // An empty table gives an empty list. If reading fails partway, the rows already read
            // are still returned, because the list is created before the query runs.
            while (!cur.isAfterLast()) {
                MARetailSites ma = new MARetailSites();
                ma.setId(cur.getInt(cur.getColumnIndex("id")));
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
                tmtcp.add(ma);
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
        return tmtcp;
    }

    public List<MA_TCP_RetailSites> getAllMATCPRetailSitsTemp() {
        Cursor cur = null;
        SQLiteDatabase db = this.getReadableDatabase();
        List<MA_TCP_RetailSites> tmtcp = null;
        try {
            tmtcp = new ArrayList<MA_TCP_RetailSites>();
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


                tmtcp.add(ma);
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
        return tmtcp;
    }


}
