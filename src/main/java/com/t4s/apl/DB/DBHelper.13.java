package com.t4s.apl.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.t4s.apl.Constrants.TCP_STATUS_RETAIL_SITE;
import com.t4s.apl.Models.Category;
import com.t4s.apl.Models.EquipmentConditionHeader;
import com.t4s.apl.Models.MA_GI_Equipment;
import com.t4s.apl.Models.MA_GI_Main;
import com.t4s.apl.Models.MA_GI_Standard;
import com.t4s.apl.Models.MA_TANKDIPS;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import com.t4s.apl.enums.EventType;
import com.t4s.apl.events.GenericEvent;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Every method here opens the database, runs one query or update, and closes it in finally, so no
 * caller gets an open handle back. Any exception is only printed. Writes then return as if nothing
 * happened, and reads return whatever was built before the failure.
 */
public class DBHelper extends SQLiteOpenHelper {

    // update GI model
    public void updateGeneralInspection(MA_GI_Standard maGiStandard, int parentID) {
        SQLiteDatabase db = this.getReadableDatabase();
        try {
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
            if (row > 0) {
                // fire event to change status color
                updateMARetailSiteStatus(parentID, "Status_IE_5", 50);
            }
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
            ContentValues values = new ContentValues();
            values.put("UA_img_path", maGiStandard.getUA_img_path());
            values.put("UA_server_path", maGiStandard.getUA_server_path());

            int row = db.update("ma_GI_Main", values, "id =" + maGiStandard.getId(), null);
            if (row > 0) {
                // fire event to change status color
                updateMARetailSiteStatus(parentID, "Status_IE_5", 50);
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
        MA_GI_Main ma_gi_main = null;
        try {
            String selectQuery = "select * from ma_GI_Main where MA_TCP_RetailSite_id = " + retailSiteId;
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
        return ma_gi_main;
    }

    // update Tank dips model
    public void updateTankDips(MA_TANKDIPS ma_tankdips, int parentID) {
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("Dip_Stock_M", ma_tankdips.getDip_Stock_M());
            values.put("Dip_Stock_L", ma_tankdips.getDip_Stock_L());
            values.put("StockType", ma_tankdips.getStockType());
            // Unlike the general inspection item, a tank dip is marked SAVED on every update,
            // whatever fields are null.
            values.put("s_status", TCP_STATUS_RETAIL_SITE.SAVED);
            values.put("s_long", ma_tankdips.getS_long());
            values.put("s_lat", ma_tankdips.getS_lat());

            int row = db.update("ma_tankdips", values, "id =" + ma_tankdips.getId(), null);
            if (row > 0) {
                // fire event to change status color
                updateMARetailSiteStatus(parentID, "Status_IE_2", 50);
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
            ContentValues values = new ContentValues();
            values.put("InspectionDate", value);
            values.put("Comment", comment);
            values.put("s_status", sstatus);

            int row = db.update("ma_tcp_retailsites", values, "id =" + retailSiteID, null);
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
        return categoriesList;
    }

    //// get catagory list for the equipment and condition
    public List<Category> getCatagoryListEquipment(int retailSiteID, int maTCPID) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<Category> categoriesList = null;
        try {
            categoriesList = new ArrayList<>();
            String selectQuery = "select * from ma_GI_Standard where MA_TCP_ID = " + maTCPID;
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
        return categoriesList;
    }

    //// get item list
    public List<MA_GI_Equipment> getMA_GI_EquipmentList(String itemcode, int retailSiteID, int maTCPID) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<MA_GI_Equipment> itemsList = null;
        try {
            itemsList = new ArrayList<>();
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

    //// get item header list
    public List<EquipmentConditionHeader> getMA_GI_EquipmentListHeader(int retailSiteID, int maTCPID) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<EquipmentConditionHeader> maTanksList = null;
        try {
            maTanksList = new ArrayList<>();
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
            String selectQuery = "select * from ma_GI_Equipment where MA_GI_id = " + maGiEquipmentId;
            Cursor cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                MA_GI_Equipment maGiEquipment = new MA_GI_Equipment();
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
     * The filter uses the site's MA_TCP_ID, not the site's own id, so every site under that TCP
     * counts. Sale is stored as text and parsed per row. For example, rows "12.5" and "7.5" give
     * 20.0. A null or non-numeric Sale throws, and the sum of the earlier rows is returned. A null
     * site object returns 0.
     */
    public double getProductToatlMetterReading(String product_code, MA_TCP_RetailSites ma_tcp_retailSiteID) {
        SQLiteDatabase db = this.getReadableDatabase();
        double sum = 0;
        try {
            String selectQuery = "select * from ma_meterreadings where MA_TCP_ID = " + ma_tcp_retailSiteID.getMA_TCP_ID() + " and Product_code = ?";
            // product_code is bound as a parameter. A null code becomes the text "null" and
            // matches no NULL Product_code.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(product_code)});
            // summing the sale of all matching rows
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Each row's Sale is added in turn. One bad value stops the loop, and the rows
                // after it are not counted.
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

}
