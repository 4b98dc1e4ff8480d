/*
 * Stores and reads the general inspection data of retail sites in SQLite: standard check items
 * with points, equipment items, the main record with its acknowledgement image, tank dips, meter
 * readings and tank calibrations. Edits are written with update calls keyed by row id. A
 * successful edit then calls updateMARetailSiteStatus, which sets a status column of the site row
 * to SAVED and posts an EventBus refresh event for listening screens. Read methods map cursor rows
 * into model objects column by column. Separate queries collect rows whose local image has no
 * server path yet, and two methods score and check a site's points.
 */
package com.t4s.apl.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.t4s.apl.utils.CommonUtilities;
import android.database.Cursor;
import com.t4s.apl.Constrants.TCP_STATUS_RETAIL_SITE;
import com.t4s.apl.Models.MA_GI_Equipment;
import com.t4s.apl.Models.MA_GI_Main;
import com.t4s.apl.Models.MA_GI_Standard;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import java.util.ArrayList;
import com.t4s.apl.Models.MA_TANKDIPS;
import java.util.List;
import com.t4s.apl.enums.EventType;
import com.t4s.apl.events.GenericEvent;
import org.greenrobot.eventbus.EventBus;
import com.t4s.apl.Models.Category;
import com.t4s.apl.Models.EquipmentConditionHeader;
import com.t4s.apl.Models.PointHelper;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Every method here opens the database, runs one query or update, and closes it in finally, so no
 * caller gets an open handle back. Any exception is only printed. Writes then return as if nothing
 * happened, and reads return whatever was built before the failure.
 */
abstract class DBGeneralInspection extends DBDownloadsAndMasterData {
    /**
     * Hands the open-helper arguments unchanged to DBDownloadsAndMasterData. This class declares
     * no fields of its own, so all state lives in the superclass chain.
     */
    DBGeneralInspection(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    // update GI model
    public void updateGeneralInspection(MA_GI_Standard maGiStandard, int parentID) {
        // The database is opened before the try, so a failure to open it is thrown to the caller
        // rather than printed. The same holds for every method below.
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // Every listed column is written on each call, so a null getter in the model sets that
            // column to NULL rather than keeping the stored text.
            ContentValues values = new ContentValues();
            values.put("ParticularCode", maGiStandard.getParticularCode());
            values.put("PartName", maGiStandard.getPartName());
            values.put("Points", maGiStandard.getPoints());
            values.put("ActionPlan", maGiStandard.getActionPlan());
            values.put("ActionPlanCode", maGiStandard.getActionPlanCode());
            values.put("Condition", maGiStandard.getCondition());
            values.put("ConditionCode", maGiStandard.getConditionCode());
            values.put("Remarks", maGiStandard.getRemarks());
            values.put("Att_path", maGiStandard.getAtt_path());
            values.put("Att_server_path", maGiStandard.getAtt_server_path());

            // s_status becomes SAVED only when all five of these fields are non-null. Otherwise
            // the column is left out of the update and keeps its previous value, so a partly
            // filled item never moves to SAVED here.
            if (maGiStandard.getRemarks() != null && maGiStandard.getPoints() != null &&
                    maGiStandard.getParticularCode() != null && maGiStandard.getActionPlan() != null &&
                    maGiStandard.getCondition() != null) {
                values.put("s_status", TCP_STATUS_RETAIL_SITE.SAVED);
            }

            // The site status is only touched when a row really matched this id. An unknown id
            // changes nothing and posts no event.
            int row = db.update("ma_GI_Standard", values, "id =" + maGiStandard.getId(), null);
            // The site to mark comes from parentID, not from the model, so the caller must pass
            // the id of the ma_tcp_retailsites row that owns this item. The site is marked SAVED
            // whenever the item row matched, even when the item itself stayed out of SAVED because
            // one of the five fields was null.
            if (row > 0) {
                // fire event to change status color
                updateMARetailSiteStatus(parentID, "Status_IE_5", TCP_STATUS_RETAIL_SITE.SAVED);
            }
            // Logged whether or not a row matched, so this log line alone does not show that
            // anything changed.
            Log.d("DB", "updating");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
    }

    // update GI model
    public void updateGeneralInspectionMain(MA_GI_Main maGiStandard, int parentID) {
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // Only the two acknowledgement image paths are written. Comments, coordinates and the
            // status columns of the main row keep their stored values.
            ContentValues values = new ContentValues();
            values.put("UA_img_path", maGiStandard.getUA_img_path());
            values.put("UA_server_path", maGiStandard.getUA_server_path());

            int row = db.update("ma_GI_Main", values, "id =" + maGiStandard.getId(), null);
            // A matching main row marks the same Status_IE_5 column as the standard and equipment
            // edits, so any of the three flags the site's general inspection as SAVED.
            if (row > 0) {
                // fire event to change status color
                updateMARetailSiteStatus(parentID, "Status_IE_5", TCP_STATUS_RETAIL_SITE.SAVED);
            }
            Log.d("DB", "updating");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
    }

    //// get ma_GI_Main by ma_tcpretail site
    public MA_GI_Main getMA_GI_MainByRetailSite(int retailSiteId) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Stays null until a row is read, so a site without a main row gives null and callers must
        // check for it.
        MA_GI_Main ma_gi_main = null;
        try {
            String selectQuery = "select * from ma_GI_Main where MA_TCP_RetailSite_id = " + retailSiteId;
            // The site id is an int concatenated into the query, so the SQL text always holds a
            // plain number.
            Cursor cursor = db.rawQuery(selectQuery, null);
            // the last matching row wins
            cursor.moveToFirst();
            // An empty result leaves the cursor after the last row at once, so the loop body never
            // runs and ma_gi_main stays null.
            while (!cursor.isAfterLast()) {
                ma_gi_main = new MA_GI_Main();
                ma_gi_main.setId(cursor.getInt(cursor.getColumnIndex("id")));
                ma_gi_main.setMA_TCP_ID(cursor.getInt(cursor.getColumnIndex("MA_TCP_ID")));
                ma_gi_main.setCostCentreID(cursor.getString(cursor.getColumnIndex("CostCentreID")));
                ma_gi_main.setServer_TCP_code(cursor.getString(cursor.getColumnIndex("Server_TCP_code")));
                ma_gi_main.setMA_TCP_RetailSite_id(cursor.getInt(cursor.getColumnIndex("MA_TCP_RetailSite_id")));
                ma_gi_main.setComments(cursor.getString(cursor.getColumnIndex("Comments")));
                ma_gi_main.setUserAck(cursor.getString(cursor.getColumnIndex("userAck")));
                ma_gi_main.setUA_img_id(cursor.getString(cursor.getColumnIndex("UA_img_id")));
                ma_gi_main.setUA_img_file(cursor.getString(cursor.getColumnIndex("UA_img_file")));
                ma_gi_main.setUA_img_path(cursor.getString(cursor.getColumnIndex("UA_img_path")));
                ma_gi_main.setUA_server_id(cursor.getString(cursor.getColumnIndex("UA_server_id")));
                ma_gi_main.setUA_server_path(cursor.getString(cursor.getColumnIndex("UA_server_path")));
                ma_gi_main.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
                ma_gi_main.setS_date(cursor.getString(cursor.getColumnIndex("s_date")));
                ma_gi_main.setS_is_sync(cursor.getInt(cursor.getColumnIndex("s_is_sync")));
                ma_gi_main.setS_status(cursor.getInt(cursor.getColumnIndex("s_status")));
                ma_gi_main.setS_long(cursor.getString(cursor.getColumnIndex("s_long")));
                ma_gi_main.setS_lat(cursor.getString(cursor.getColumnIndex("s_lat")));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        // Returned after finally has closed the database. If a column read throws midway, the
        // object comes back filled only up to that column.
        return ma_gi_main;
    }

    // update Tank dips model
    public void updateTankDips(MA_TANKDIPS ma_tankdips, int parentID) {
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("Dip_Stock_M", ma_tankdips.getDip_Stock_M());
            values.put("Dip_Stock_L", ma_tankdips.getDip_Stock_L());
            // Dip values and stock type are written as the model holds them, null included.
            values.put("StockType", ma_tankdips.getStockType());
            // Unlike the general inspection item, a tank dip is marked SAVED on every update,
            // whatever fields are null.
            values.put("s_status", TCP_STATUS_RETAIL_SITE.SAVED);
            // Coordinates come from the model here, while updateGIMainComment takes them from
            // CommonUtilities instead.
            values.put("s_long", ma_tankdips.getS_long());
            values.put("s_lat", ma_tankdips.getS_lat());

            // The row is matched by the model's id. parentID is used only to pick the site row to
            // mark afterwards.
            int row = db.update("ma_tankdips", values, "id =" + ma_tankdips.getId(), null);
            // Tank dips mark Status_IE_2 rather than Status_IE_5, so they drive a different status
            // column of the same site row.
            if (row > 0) {
                // fire event to change status color
                updateMARetailSiteStatus(parentID, "Status_IE_2", TCP_STATUS_RETAIL_SITE.SAVED);
            }
            Log.d("DB", "updating");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
    }

    // update ma_retail site status
    public void updateMARetailSiteStatus(int retailSiteID, String filedName, int value) {
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            ContentValues values = new ContentValues();
            // filedName is used as the column key exactly as given, so only that one column of the
            // site row changes. It must name an existing column of ma_tcp_retailsites. Otherwise
            // the update throws, the error is only printed and no event is posted.
            values.put(filedName, value);

            int row = db.update("ma_tcp_retailsites", values, "id =" + retailSiteID, null);
            // The refresh event is posted only when a site row changed, so subscribers are not
            // woken by updates to a missing id.
            if (row > 0) {
                // fire event to change status color
                EventBus.getDefault().post(new GenericEvent(EventType.Refresh_Sales_Reconsilation));
            }
            Log.d("DB", "updating");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
    }

    // update RI site status
    public void updateInspectionDateandRICommentsandSstatus(int retailSiteID, String value, String comment, int sstatus) {
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // InspectionDate is stored as the text passed in value, so the caller decides its
            // format. Comment and s_status of the site row are overwritten in the same update.
            ContentValues values = new ContentValues();
            values.put("InspectionDate", value);
            values.put("Comment", comment);
            values.put("s_status", sstatus);

            int row = db.update("ma_tcp_retailsites", values, "id =" + retailSiteID, null);
            // This posts REFRESH_MY_TCP_LIST instead of the event posted by
            // updateMARetailSiteStatus, and it changes no Status_IE column.
            if (row > 0) {
                // fire event to change status color
                EventBus.getDefault().post(new GenericEvent(EventType.REFRESH_MY_TCP_LIST));
            }
            Log.d("DB", "updating");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
    }

    //// get catagory list
    public List<Category> getCatagoryListStandard(int retailSiteID, int maginstandardId) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<Category> categoriesList = null;
        try {
            categoriesList = new ArrayList<>();
            // Distinct applies to the CategoryID and CategoryName pair, so one id stored under two
            // names gives two entries. There is no ORDER BY, so the list keeps whatever order
            // SQLite returns.
            String selectQuery = "select Distinct CategoryID , CategoryName from ma_GI_Standard where MA_TCP_ID = " + maginstandardId + " and MA_TCP_RetailSite_id = " + retailSiteID;
            Cursor cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Category category = new Category();
                category.setCategoryID(cursor.getString(cursor.getColumnIndex("CategoryID")));
                category.setCategoryName(cursor.getString(cursor.getColumnIndex("CategoryName")));
                categoriesList.add(category);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        // Never null: the list is created before the query. No match gives an empty list, and a
        // read failure gives the categories read so far.
        return categoriesList;
    }

    //// get catagory list for the equipment and condition
    public List<Category> getCatagoryListEquipment(int retailSiteID, int maTCPID) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<Category> categoriesList = null;
        try {
            categoriesList = new ArrayList<>();
            // Reads the same ma_GI_Standard categories as getCatagoryListStandard. Here the site
            // id is bound as a string argument, while the TCP id is concatenated.
            String selectQuery = "select Distinct CategoryID , CategoryName from ma_GI_Standard where MA_TCP_ID = " + maTCPID + " and MA_TCP_RetailSite_id = ?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(retailSiteID)});
            // looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Category category = new Category();
                category.setCategoryID(cursor.getString(cursor.getColumnIndex("CategoryID")));
                category.setCategoryName(cursor.getString(cursor.getColumnIndex("CategoryName")));
                categoriesList.add(category);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return categoriesList;
    }

    //// get item list
    public List<MA_GI_Equipment> getMA_GI_EquipmentList(String itemcode, int retailSiteID, int maTCPID) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<MA_GI_Equipment> itemsList = null;
        try {
            itemsList = new ArrayList<>();
            // Filters by TCP, site and main code, so a MainCode taken from
            // getMA_GI_EquipmentListHeader expands into the items of that one group.
            String selectQuery = "select * from ma_GI_Equipment where MA_TCP_ID = " + maTCPID + " and MA_TCP_RetailSite_id = " + retailSiteID + " and MainCode = ? ";
            // String.valueOf turns a null itemcode into the text "null". That matches only a
            // MainCode stored as that text, not a NULL MainCode.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(itemcode)});
            // looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                MA_GI_Equipment maGiEquipment = new MA_GI_Equipment();
                maGiEquipment.setId(cursor.getInt(cursor.getColumnIndex("id")));
                maGiEquipment.setMA_TCP_ID(cursor.getInt(cursor.getColumnIndex("MA_TCP_ID")));
                maGiEquipment.setServer_TCP_code(cursor.getString(cursor.getColumnIndex("Server_TCP_code")));
                maGiEquipment.setCostCentreID(cursor.getString(cursor.getColumnIndex("CostCentreID")));
                maGiEquipment.setMA_TCP_RetailSite_id(cursor.getInt(cursor.getColumnIndex("MA_TCP_RetailSite_id")));
                maGiEquipment.setMA_GI_id(cursor.getInt(cursor.getColumnIndex("MA_GI_id")));
                maGiEquipment.setMainCode(cursor.getString(cursor.getColumnIndex("MainCode")));
                maGiEquipment.setMainDesc(cursor.getString(cursor.getColumnIndex("MainDesc")));
                maGiEquipment.setFixAssetCode(cursor.getString(cursor.getColumnIndex("FixAssetCode")));
                maGiEquipment.setFixAssetDesc(cursor.getString(cursor.getColumnIndex("FixAssetDesc")));
                maGiEquipment.setOwnership(cursor.getString(cursor.getColumnIndex("Ownership")));
                maGiEquipment.setItemChecked(cursor.getString(cursor.getColumnIndex("ItemChecked")));
                maGiEquipment.setRemarks(cursor.getString(cursor.getColumnIndex("Remarks")));
                maGiEquipment.setAtt_id(cursor.getString(cursor.getColumnIndex("Att_id")));
                maGiEquipment.setAtt_file(cursor.getString(cursor.getColumnIndex("Att_file")));
                maGiEquipment.setAtt_path(cursor.getString(cursor.getColumnIndex("Att_path")));
                maGiEquipment.setAtt_server_path(cursor.getString(cursor.getColumnIndex("Att_server_id")));
                maGiEquipment.setAtt_server_id(cursor.getString(cursor.getColumnIndex("Att_server_id")));
                maGiEquipment.setAtt_server_path(cursor.getString(cursor.getColumnIndex("Att_server_path")));
                maGiEquipment.setSerialNo(cursor.getString(cursor.getColumnIndex("SerialNo")));
                maGiEquipment.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
                maGiEquipment.setS_date(cursor.getString(cursor.getColumnIndex("s_date")));
                maGiEquipment.setS_is_sync(cursor.getInt(cursor.getColumnIndex("s_is_sync")));
                maGiEquipment.setS_status(cursor.getInt(cursor.getColumnIndex("s_status")));
                maGiEquipment.setS_long(cursor.getString(cursor.getColumnIndex("s_long")));
                maGiEquipment.setS_lat(cursor.getString(cursor.getColumnIndex("s_lat")));

                itemsList.add(maGiEquipment);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        // Empty when nothing matches. If a row fails to read, the items before it are returned.
        return itemsList;
    }

    //// get item header list
    public List<EquipmentConditionHeader> getMA_GI_EquipmentListHeader(int retailSiteID, int maTCPID) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<EquipmentConditionHeader> maTanksList = null;
        try {
            maTanksList = new ArrayList<>();
            // Gives one entry per distinct MainCode and MainDesc pair for the site. Each entry's
            // MainCode is the key that getMA_GI_EquipmentList expects.
            String selectQuery = "select  Distinct MainCode , MainDesc from ma_GI_Equipment where MA_TCP_ID = " + maTCPID + " and MA_TCP_RetailSite_id = " + retailSiteID;
            Cursor cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                EquipmentConditionHeader maGiEquipment = new EquipmentConditionHeader();
                maGiEquipment.setMainCode(cursor.getString(cursor.getColumnIndex("MainCode")));
                maGiEquipment.setDescription(cursor.getString(cursor.getColumnIndex("MainDesc")));
                maTanksList.add(maGiEquipment);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return maTanksList;
    }

    //// get item list based on id
    public List<MA_GI_Equipment> getMA_GI_EquipmentListFromID(int maGiEquipmentId) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<MA_GI_Equipment> itemsList = null;
        try {
            itemsList = new ArrayList<>();
            // Matches on the MA_GI_id column rather than on the row's own id, so every equipment
            // row sharing that value is returned, with no site or TCP filter.
            String selectQuery = "select * from ma_GI_Equipment where MA_GI_id = " + maGiEquipmentId;
            Cursor cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                MA_GI_Equipment maGiEquipment = new MA_GI_Equipment();
                // MA_TCP_RetailSite_id is not read in this mapping, so these objects keep the
                // model's initial value for it. updateGeneralInspectionEquipment reads that field
                // to choose which site it marks.
                maGiEquipment.setId(cursor.getInt(cursor.getColumnIndex("id")));
                maGiEquipment.setMA_TCP_ID(cursor.getInt(cursor.getColumnIndex("MA_TCP_ID")));
                maGiEquipment.setServer_TCP_code(cursor.getString(cursor.getColumnIndex("Server_TCP_code")));
                maGiEquipment.setCostCentreID(cursor.getString(cursor.getColumnIndex("CostCentreID")));
                maGiEquipment.setMA_GI_id(cursor.getInt(cursor.getColumnIndex("MA_GI_id")));
                maGiEquipment.setMainCode(cursor.getString(cursor.getColumnIndex("MainCode")));
                maGiEquipment.setMainDesc(cursor.getString(cursor.getColumnIndex("MainDesc")));
                maGiEquipment.setFixAssetCode(cursor.getString(cursor.getColumnIndex("FixAssetCode")));
                maGiEquipment.setFixAssetDesc(cursor.getString(cursor.getColumnIndex("FixAssetDesc")));
                maGiEquipment.setOwnership(cursor.getString(cursor.getColumnIndex("Ownership")));
                maGiEquipment.setItemChecked(cursor.getString(cursor.getColumnIndex("ItemChecked")));
                maGiEquipment.setRemarks(cursor.getString(cursor.getColumnIndex("Remarks")));
                maGiEquipment.setAtt_id(cursor.getString(cursor.getColumnIndex("Att_id")));
                maGiEquipment.setAtt_file(cursor.getString(cursor.getColumnIndex("Att_file")));
                maGiEquipment.setAtt_path(cursor.getString(cursor.getColumnIndex("Att_path")));
                maGiEquipment.setAtt_server_path(cursor.getString(cursor.getColumnIndex("Att_server_id")));
                maGiEquipment.setAtt_server_id(cursor.getString(cursor.getColumnIndex("Att_server_id")));
                maGiEquipment.setAtt_server_path(cursor.getString(cursor.getColumnIndex("Att_server_path")));
                maGiEquipment.setSerialNo(cursor.getString(cursor.getColumnIndex("SerialNo")));
                maGiEquipment.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
                maGiEquipment.setS_date(cursor.getString(cursor.getColumnIndex("s_date")));
                maGiEquipment.setS_is_sync(cursor.getInt(cursor.getColumnIndex("s_is_sync")));
                maGiEquipment.setS_status(cursor.getInt(cursor.getColumnIndex("s_status")));
                maGiEquipment.setS_long(cursor.getString(cursor.getColumnIndex("s_long")));
                maGiEquipment.setS_lat(cursor.getString(cursor.getColumnIndex("s_lat")));

                itemsList.add(maGiEquipment);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return itemsList;
    }

    //// get ma_gi list
    public List<MA_GI_Main> getMA_GI_Main(int retailSiteID) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<MA_GI_Main> gi_mainList = null;
        try {
            gi_mainList = new ArrayList<>();
            String selectQuery = "select * from ma_GI_Main where MA_TCP_RetailSite_id = " + retailSiteID;
            Cursor cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            cursor.moveToFirst();
            // Only acknowledgement, comments, id, image paths and coordinates are mapped. TCP ids,
            // statuses and sync fields keep the model's initial values.
            while (!cursor.isAfterLast()) {
                MA_GI_Main ma_gi_main = new MA_GI_Main();
                ma_gi_main.setUserAck(cursor.getString(cursor.getColumnIndex("userAck")));
                ma_gi_main.setComments(cursor.getString(cursor.getColumnIndex("Comments")));
                ma_gi_main.setId(cursor.getInt(cursor.getColumnIndex("id")));
                ma_gi_main.setUA_img_path(cursor.getString(cursor.getColumnIndex("UA_img_path")));
                ma_gi_main.setUA_server_path(cursor.getString(cursor.getColumnIndex("UA_server_path")));
                ma_gi_main.setS_long(cursor.getString(cursor.getColumnIndex("s_long")));
                ma_gi_main.setS_lat(cursor.getString(cursor.getColumnIndex("s_lat")));

                gi_mainList.add(ma_gi_main);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return gi_mainList;
    }

    /**
     * Only the readings of this retail site count. Sale is stored as text and parsed per row. For
     * example, rows "12.5" and "7.5" give 20.0. A null or non-numeric Sale throws, and the sum of
     * the earlier rows is returned. A null site object returns 0.
     */
    public double getProductToatlMetterReading(String product_code, MA_TCP_RetailSites ma_tcp_retailSiteID) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Kept as a double, so fractional sale text such as "12.5" keeps its fraction in the
        // total.
        double sum = 0;
        try {
            String selectQuery = "select * from ma_meterreadings where MA_TCP_ID = " + ma_tcp_retailSiteID.getMA_TCP_ID() + " and Product_code = ?";
            // product_code is bound as a parameter. A null code becomes the text "null" and
            // matches no NULL Product_code.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(product_code)});
            // summing the sale of all matching rows
            cursor.moveToFirst();
            // The row's MA_TCP_Retailsites_id is compared as text with the decimal site id. Site 7
            // matches a stored "7", but not "07" or NULL.
            while (!cursor.isAfterLast()) {
                // Each row's Sale is added in turn. One bad value stops the loop, and the rows
                // after it are not counted. Rows of the TCP's other sites are skipped.
                if (String.valueOf(ma_tcp_retailSiteID.getId()).equals(cursor.getString(cursor.getColumnIndex("MA_TCP_Retailsites_id"))))
                    sum += Double.parseDouble(cursor.getString(cursor.getColumnIndex("Sale")));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return sum;
    }

	/**
	 * Each method opens the database itself and closes it in its finally block before returning.
	 */

	public void updateGeneralInspectionEquipment(MA_GI_Equipment ob) {

		SQLiteDatabase db = this.getReadableDatabase();
		try {
			ContentValues values = new ContentValues();
			// ItemChecked, Remarks and both attachment paths are written as held by the model, so
			// null values clear the stored columns.
			values.put("ItemChecked", ob.getItemChecked());
			values.put("Remarks", ob.getRemarks());
			values.put("Att_path", ob.getAtt_path());
			values.put("Att_server_path",
					ob.getAtt_server_path());
			// Status becomes SAVED only when both Remarks and Att_path are non-null, and an empty
			// string counts as present. Otherwise the Status column is left as stored, since it is
			// not put into the values.
			if (ob.getRemarks() != null) {
				if (ob.getAtt_path() != null) {
					values.put("Status",
							TCP_STATUS_RETAIL_SITE.SAVED);
				}
			}
			int i = db.update("ma_GI_Equipment",
					values, "id =" + ob.getId(), null);
			// The retail site status is touched only when a row with this id was actually updated.
			if (i > 0) {
				// The site comes from the model's MA_TCP_RetailSite_id, whereas
				// updateGeneralInspection takes it as a parameter. The site is marked SAVED even
				// when Status stayed unchanged.
				updateMARetailSiteStatus(ob.getMA_TCP_RetailSite_id(), "Status_IE_5", TCP_STATUS_RETAIL_SITE.SAVED);
			}
			Log.d("DB", "updating");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// No null check is needed: getReadableDatabase either returns a handle or throws
			// before the try is entered.
			db.close();
		}
	}

	/**
	 * Looks up the calibration row matching both tank code and dip in millimetres. If several rows
	 * match, the last one read wins. With no match, the result is 0.
	 */
	public int getMMToLitters(String tankCode, String mm) {
		int litter = 0;

		SQLiteDatabase db = this.getReadableDatabase();
		try {
			String selectQuery = "select * from ma_TankCalibrations"
					+ " where TankCode = ? and DipMM = ?";

			// Both values are bound as arguments. A null tankCode or mm is rejected while binding,
			// the exception is caught, and 0 is returned.
			Cursor c = db.rawQuery(selectQuery, new String[] { tankCode, mm });
			c.moveToFirst();
			while (!c.isAfterLast()) {
				String s_ltr = c.getString(c
						.getColumnIndex("Ltr"));
				// A non-integer Ltr value throws here and ends the loop, so the caller gets the
				// value from earlier rows, or 0.
				litter = Integer.parseInt(s_ltr);
				c.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return litter;
	}

	/**
	 * Returns null when no site has this id or when CostCentreDesc is null. If several rows match,
	 * the last one wins.
	 */
	public String getRetailSiteName(int id) {
		String name = null;

		SQLiteDatabase db = this.getReadableDatabase();

		try {
			// The returned name is the site's CostCentreDesc column; no other column is read.
			String selectQuery = "select * from ma_tcp_retailsites"
					+ " where id = " + id;

			Cursor c = db.rawQuery(selectQuery, null);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				name = c.getString(c
						.getColumnIndex("CostCentreDesc"));
				c.moveToNext();
			}
			// Returning here still runs finally, so the database is closed before the caller gets
			// the name. The later return is reached only after an exception.
			return name;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return name;
	}
	
	/**
	 * Updates every ma_GI_Main row of the retail site, not one row. Each update also stamps the
	 * current coordinates held in CommonUtilities.
	 */
	public void updateGIMainComment(int MA_TCP_RetailSite_id,String comment){
		SQLiteDatabase db = this.getReadableDatabase();
		String table = "ma_GI_Main";
		try {
			ContentValues values = new ContentValues();
			values.put("Comments", comment);
			// The coordinates are the static values CommonUtilities holds at the moment of the
			// call. This method does not refresh them.
			values.put("s_long", CommonUtilities.longitude);
			values.put("s_lat", CommonUtilities.latitude);
			// The row count is ignored. Unlike the other updates here, a comment edit marks no
			// site status and posts no event.
			db.update(table, values, "MA_TCP_RetailSite_id =" + MA_TCP_RetailSite_id, null);
			
			Log.d("DB", "updating");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	/**
	 * Returns null when the site has no main row or its Comments are null.
	 */
	public String getGIMainComment(int MA_TCP_RetailSite_id) {
		SQLiteDatabase db = this.getReadableDatabase();
		String comments = null;
		try {
			
			String selectQuery = "select * from ma_GI_Main where MA_TCP_RetailSite_id = "
					+ MA_TCP_RetailSite_id ;
			Cursor c = db.rawQuery(selectQuery, null);
			c.moveToFirst();
			// Each row overwrites comments, so with several main rows the last one read is
			// returned. updateGIMainComment writes the same text to all of them.
			while (!c.isAfterLast()) {
				comments = c.getString(c
						.getColumnIndex("Comments"));
				c.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return comments;
	}
	
	/**
	 * Selects equipment rows that have a local attachment but no server path yet. Each row is
	 * mapped field by field into a model object. Returns an empty list when nothing is pending,
	 * and a partial list if a row fails to read.
	 */
	public List<MA_GI_Equipment> getMA_GI_EquipmentListForUploadImages(){
		SQLiteDatabase db = this.getReadableDatabase();
		List<MA_GI_Equipment> ma_GI_GI_EquipmentList = null;
		try {
			ma_GI_GI_EquipmentList = new ArrayList<MA_GI_Equipment>();
			// Covers every site and TCP, not one site, so a single call lists all equipment rows
			// still waiting for an image upload.
			String selectQuery = "select * from ma_GI_Equipment where (" +
					"Att_server_path IS NULL or Att_server_path = '' ) and ( " +
					"Att_path not null or Att_path <> '') ";
			Cursor c = db.rawQuery(selectQuery, null);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				MA_GI_Equipment objMA_GI_Equipment = new MA_GI_Equipment();
				objMA_GI_Equipment.setId(c.getInt(c
						.getColumnIndex("id")));
				objMA_GI_Equipment.setMA_TCP_ID(c.getInt(c
						.getColumnIndex("MA_TCP_ID")));
				objMA_GI_Equipment.setServer_TCP_code(c.getString(c
						.getColumnIndex("Server_TCP_code")));
				objMA_GI_Equipment.setCostCentreID(c.getString(c
						.getColumnIndex("CostCentreID")));
				objMA_GI_Equipment.setMA_GI_id(c.getInt(c
						.getColumnIndex("MA_GI_id")));
				objMA_GI_Equipment.setMainCode(c.getString(c
						.getColumnIndex("MainCode")));
				objMA_GI_Equipment.setMainDesc(c.getString(c
						.getColumnIndex("MainDesc")));
				objMA_GI_Equipment
						.setFixAssetCode(c.getString(c
								.getColumnIndex("FixAssetCode")));
				objMA_GI_Equipment
						.setFixAssetDesc(c.getString(c
								.getColumnIndex("FixAssetDesc")));
				objMA_GI_Equipment
						.setOwnership(c.getString(c
								.getColumnIndex("Ownership")));
				objMA_GI_Equipment
						.setItemChecked(c.getString(c
								.getColumnIndex("ItemChecked")));
				objMA_GI_Equipment
						.setRemarks(c.getString(c
								.getColumnIndex("Remarks")));
				objMA_GI_Equipment.setAtt_id(c.getString(c
						.getColumnIndex("Att_id")));
				objMA_GI_Equipment
						.setAtt_file(c.getString(c
								.getColumnIndex("Att_file")));
				objMA_GI_Equipment.setAtt_path(c.getString(c
						.getColumnIndex("Att_path")));
				objMA_GI_Equipment
						.setAtt_server_path(c.getString(c
								.getColumnIndex("Att_server_id")));
				objMA_GI_Equipment
						.setAtt_server_id(c.getString(c
								.getColumnIndex("Att_server_id")));
				objMA_GI_Equipment
						.setAtt_server_path(c.getString(c
								.getColumnIndex("Att_server_path")));
				objMA_GI_Equipment.setStatus(c.getString(c
						.getColumnIndex("Status")));
				objMA_GI_Equipment.setS_date(c.getString(c
						.getColumnIndex("s_date")));
				objMA_GI_Equipment.setS_is_sync(c.getInt(c
						.getColumnIndex("s_is_sync")));
				objMA_GI_Equipment.setS_status(c.getInt(c
						.getColumnIndex("s_status")));
				objMA_GI_Equipment.setS_long(c.getString(c
						.getColumnIndex("s_long")));
				objMA_GI_Equipment.setS_lat(c.getString(c
						.getColumnIndex("s_lat")));
				// Unlike getMA_GI_EquipmentListFromID, this mapping reads the site id, so each
				// pending item carries the retail site it belongs to.
				objMA_GI_Equipment.setMA_TCP_RetailSite_id(c.getInt(c
						.getColumnIndex("MA_TCP_RetailSite_id")));
				ma_GI_GI_EquipmentList.add(objMA_GI_Equipment);
				c.moveToNext();
			}
			// The database is still closed in finally. The later return is reached only after an
			// exception and holds the rows read so far.
			return ma_GI_GI_EquipmentList;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return ma_GI_GI_EquipmentList;
	}
	
	/**
	 * Same selection as for equipment, on ma_GI_Standard, mapping only the fields needed for the
	 * upload.
	 */
	public List<MA_GI_Standard> getMA_GI_StandardListForUploadImages() {
		SQLiteDatabase db = this.getReadableDatabase();
		List<MA_GI_Standard> ma_GI_StandardList = null;
		try {
			ma_GI_StandardList = new ArrayList<MA_GI_Standard>();
			String selectQuery = "select * from ma_GI_Standard"
					+ " where ( " +
					"Att_server_path IS NULL  or Att_server_path = '' ) and ( " +
					"Att_path not null  or Att_path <> '' ) " ;
			Cursor c = db.rawQuery(selectQuery, null);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				// The server path, coordinates and sync fields are not mapped, so those members
				// keep the model's initial values.
				MA_GI_Standard objMA_GI_Standard = new MA_GI_Standard();
				objMA_GI_Standard.setId(c.getInt(c
						.getColumnIndex("id")));
				objMA_GI_Standard.setCondition(c.getString(c
						.getColumnIndex("Condition")));
				objMA_GI_Standard.setActionPlan(c.getString(c
						.getColumnIndex("ActionPlan")));
				objMA_GI_Standard.setConditionCode(c.getString(c
						.getColumnIndex("ConditionCode")));
				objMA_GI_Standard.setActionPlanCode(c.getString(c
						.getColumnIndex("ActionPlanCode")));
				objMA_GI_Standard.setPoints(c.getString(c
						.getColumnIndex("Points")));
				objMA_GI_Standard.setRemarks(c.getString(c
						.getColumnIndex("Remarks")));
				objMA_GI_Standard
						.setParticularCode(c.getString(c
								.getColumnIndex("ParticularCode")));
				objMA_GI_Standard.setStatus(c.getString(c
						.getColumnIndex("Status")));
				objMA_GI_Standard.setMA_TCP_ID(c.getInt(c
						.getColumnIndex("MA_TCP_ID")));
				objMA_GI_Standard.setPartName(c.getString(c
						.getColumnIndex("PartName")));
				objMA_GI_Standard
						.setMA_TCP_RetailSite_id(c.getInt(c
								.getColumnIndex("MA_TCP_RetailSite_id")));
				objMA_GI_Standard.setAtt_path(c.getString(c
						.getColumnIndex("Att_path")));
				ma_GI_StandardList.add(objMA_GI_Standard);
				c.moveToNext();
			}
			return ma_GI_StandardList;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return ma_GI_StandardList;
	}
	
	/**
	 * Selects main rows whose user acknowledgement image has a local path but no server path yet.
	 */
	public List<MA_GI_Main> getSignatureListForUploadImages() {
		SQLiteDatabase db = this.getReadableDatabase();
		List<MA_GI_Main> ma_GI_MainList = null;
		try {
			ma_GI_MainList = new ArrayList<MA_GI_Main>();
			// Covers all sites. Unlike getMA_GI_Main, every column of the main row is mapped here,
			// including the image ids and file names.
			String selectQuery = "select * from ma_GI_Main where ( " +
					"UA_server_path IS NULL  or UA_server_path = '' ) and ( " +
					"UA_img_path not null  or UA_img_path <> '' ) " ;
			Cursor c = db.rawQuery(selectQuery, null);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				MA_GI_Main objMA_GI_Main = new MA_GI_Main();
				objMA_GI_Main.setId(c.getInt(c
						.getColumnIndex("id")));
				objMA_GI_Main.setMA_TCP_ID(c.getInt(c
						.getColumnIndex("MA_TCP_ID")));
				objMA_GI_Main.setCostCentreID(c.getString(c
						.getColumnIndex("CostCentreID")));
				objMA_GI_Main.setServer_TCP_code(c.getString(c
						.getColumnIndex("Server_TCP_code")));
				objMA_GI_Main
						.setMA_TCP_RetailSite_id(c.getInt(c
								.getColumnIndex("MA_TCP_RetailSite_id")));
				objMA_GI_Main.setComments(c.getString(c
						.getColumnIndex("Comments")));
				objMA_GI_Main
						.setUserAck(c.getString(c
								.getColumnIndex("userAck")));
				objMA_GI_Main.setUA_img_id(c.getString(c
						.getColumnIndex("UA_img_id")));
				objMA_GI_Main.setUA_img_file(c.getString(c
						.getColumnIndex("UA_img_file")));
				objMA_GI_Main.setUA_img_path(c.getString(c
						.getColumnIndex("UA_img_path")));
				objMA_GI_Main.setUA_server_id(c.getString(c
						.getColumnIndex("UA_server_id")));
				objMA_GI_Main.setUA_server_path(c.getString(c
						.getColumnIndex("UA_server_path")));
				objMA_GI_Main.setStatus(c.getString(c
						.getColumnIndex("Status")));
				objMA_GI_Main.setS_date(c
						.getString(c.getColumnIndex("s_date")));
				objMA_GI_Main.setS_is_sync(c.getInt(c
						.getColumnIndex("s_is_sync")));
				objMA_GI_Main.setS_status(c.getInt(c
						.getColumnIndex("s_status")));
				objMA_GI_Main.setS_long(c
						.getString(c.getColumnIndex("s_long")));
				objMA_GI_Main.setS_lat(c
						.getString(c.getColumnIndex("s_lat")));
				ma_GI_MainList.add(objMA_GI_Main);
				c.moveToNext();
			}
			return ma_GI_MainList;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return ma_GI_MainList;
	}
	
	/**
	 * Sums the scored Points of every standard row for the site, and the maximum those rows could
	 * reach. If no row counts, the setters are never called and the PointHelper keeps its initial
	 * values.
	 */
	public PointHelper getTotalPointsForRetailSite(int retailSite_id, int OutOff){
		// Created before the database opens, so it is returned even when the query fails.
		PointHelper ph = new PointHelper();
		SQLiteDatabase db = this.getReadableDatabase();
		// Running sums. They are copied into ph after each counted row, so a later failure still
		// returns the sums reached so far.
		double total = 0;
		double outOFF = 0;
		try{
			String getTotalQuery = "select Points from ma_GI_Standard where " +
									"MA_TCP_RetailSite_id = " + retailSite_id; 
			Cursor c = db.rawQuery(getTotalQuery, null);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				String s_point = c.getString(c.getColumnIndex("Points"));
				// Rows not scored yet (NULL) or whose Points is "-" or "0" are skipped outright, and
				// a value that fails to parse, such as "N/A", is skipped by the catch below. Each
				// counted row adds its points to the total and adds OutOff to the maximum. For
				// example, Points "3", "-", "5", "N/A" with OutOff 5 give total 8 out of 10.
				if(s_point != null && !s_point.equalsIgnoreCase("-") && !s_point.equalsIgnoreCase("0")){
					// only points that parse count towards the maximum
					try{
						// A value that fails to parse leaves total, outOFF and ph untouched, since
						// all three updates come after the parse.
						double point = Double.parseDouble(s_point);
						total = total + point;
						ph.setTotal(total);
						// Only the exact text "0" is skipped, so "0.0" parses to 0 and still
						// raises the maximum. Points "0.0" and "4" with OutOff 5 give 4 out of 10,
						// while "0" and "4" give 4 out of 5.
						outOFF = outOFF + OutOff;
					    ph.setOutOff(outOFF);
					}catch(NumberFormatException e){
						e.printStackTrace();
					}
				}
				c.moveToNext();
			}
		}catch(Exception e){
			e.printStackTrace();
		} finally{
			if(db != null){
				db.close();
			}
		}
		return ph;
	}

	/**
	 * Returns true only if there is at least one row and every row passes. A row fails when Points
	 * is null or empty. A row whose Points is anything but "N/A" also fails without a Condition
	 * and an ActionPlan. No rows gives false.
	 */
	public boolean checkPointStatus(int retailSite_id){
		PointHelper ph = new PointHelper();
		SQLiteDatabase db = this.getReadableDatabase();
		// Starts false, so an empty result or an exception on the first row gives false.
		boolean blnIsValid = false;
		try{
			String getTotalQuery = "select * from ma_GI_Standard where " +
									"MA_TCP_RetailSite_id = " + retailSite_id; 
			Cursor c = db.rawQuery(getTotalQuery, null);
					
			c.moveToFirst();
			while (!c.isAfterLast()) {
				String s_point = c.getString(c.getColumnIndex("Points"));
				String s_condition = c.getString(c.getColumnIndex("Condition"));
				String s_actionplan = c.getString(c.getColumnIndex("ActionPlan"));
				
				// Returning from inside the loop still closes the database through the finally
				// block.
				if(s_point == null || s_point.equalsIgnoreCase("")){
					// The first failing row ends the whole check at once, so rows after it are
					// never read.
					return false;
				}
				// The "N/A" test ignores case, so "n/a" also exempts a row from needing Condition
				// and ActionPlan, while "-" or any number needs both. Points "N/A" with an empty
				// Condition passes, and Points "3" with an empty Condition returns false.
				if(!s_point.equalsIgnoreCase("N/A")){
					if(s_condition == null || s_condition.equalsIgnoreCase("")){
						return false;
					}
				}
				
				if(!s_point.equalsIgnoreCase("N/A")){
					if(s_actionplan == null || s_actionplan.equalsIgnoreCase("")){
						return false;
					}
				}
				// Set only after a row passes every check. An exception while reading a later row
				// leaves it true, since the catch does not reset it.
				blnIsValid = true;	
				c.moveToNext();
				
			}
		}catch(Exception e){
			e.printStackTrace();
		} finally{
			if(db != null){
				db.close();
			}
		}
		return blnIsValid;
	}

	/**
	 * Expects one complete SQL statement per line. A line that fails is logged and skipped, and is
	 * not counted, so the return value is the number of statements that ran. There is no enclosing
	 * transaction, so statements that succeeded stay applied when later lines fail.
	 */
	public int insertFromFile(Context context, int resourceId) throws IOException {
		// One handle serves every statement in the file and is closed only after the last line has
		// been read.
		SQLiteDatabase db = getReadableDatabase();

		// Open the resource
		InputStream insertsStream = context.getResources().openRawResource(
				resourceId);
		// InputStreamReader is given no charset, so the resource is decoded with the platform
		// default.
		BufferedReader insertReader = new BufferedReader(new InputStreamReader(
				insertsStream));

		// Reseting Counter
		int result = 0;

		// Iterate through lines (assuming each insert has its own line and no
		// line breaks in the file)
		while (insertReader.ready()) {
			try {
				// ready() stops the loop once no buffered input remains, and readLine returns one
				// statement without its line break.
				String insertStmt = insertReader.readLine();
				// execSQL runs one statement and returns no rows, so lines must be statements such
				// as inserts rather than queries.
				db.execSQL(insertStmt);
				result++;
			} catch (Exception e) {
				e.printStackTrace();
			}
			

		}
		// Closing the BufferedReader also closes the resource stream beneath it.
		insertReader.close();
		if(db != null)
			db.close();
		return result;
	}
}
