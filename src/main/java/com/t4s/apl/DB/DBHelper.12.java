package com.t4s.apl.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.t4s.apl.Constrants.TCP_STATUS_RETAIL_SITE;
import com.t4s.apl.Models.API.ActionPlan;
import com.t4s.apl.Models.API.Condition;
import com.t4s.apl.Models.API.NestedActionPlan;
import com.t4s.apl.Models.API.NestedCondition;
import com.t4s.apl.Models.API.ParticularCategory;
import com.t4s.apl.Models.API.Point;
import com.t4s.apl.Models.API.TankCalibration;
import com.t4s.apl.Models.MA_GI_Standard;
import com.t4s.apl.Models.MA_Meterreading;
import com.t4s.apl.enums.EventType;
import com.t4s.apl.events.GenericEvent;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Stores the closing values for one meter reading and marks it SAVED, then rechecks whether
     * the whole retail site can be marked SAVED. The id argument is the retail site id, not the
     * reading id.
     */
    public void updateMeterReadingClosingValue(MA_Meterreading meterreading, int id) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("To_date", meterreading.getTo_date());
            contentValues.put("Closing", meterreading.getClosing());
            contentValues.put("Sale", meterreading.getSale());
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
            if (cursor != null && cursor.getCount() > 0) {
                status = TCP_STATUS_RETAIL_SITE.TEMP;
            } else {
                status = TCP_STATUS_RETAIL_SITE.SAVED;
                ContentValues contentValues = new ContentValues();
                contentValues.put("Status_IE_1", Integer.valueOf(status));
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
            cursor = getReadableDatabase().rawQuery("select TcpDate from ma_TCP where id=" + id, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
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
            for (i = 0; i < pointList.size(); i++) {
                values = new ContentValues();
                values.put("Code", pointList.get(i).getCode());
                values.put("Score", pointList.get(i).getScore());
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
            long pID;
            for (i = 0; i < particularCategoryList.size(); i++) {
                values = new ContentValues();
                values.put("Type", particularCategoryList.get(i).getType());
                values.put("CategoryCode", particularCategoryList.get(i).getCategoryCode());
                values.put("CategoryDesc", particularCategoryList.get(i).getCategoryDesc());
                values.put("Code", particularCategoryList.get(i).getCode());
                values.put("Desc", particularCategoryList.get(i).getDesc());
                pID = database.insert("ma_particularcategory", null, values);
                rowID = Long.valueOf(pID);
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
            values.put("SeqNo", tankCalibration.getSeqNo());
            values.put("Ltr", tankCalibration.getLtr());
            values.put("DipMM", tankCalibration.getDipMM());
            values.put("TankCode", tankCalibration.getTankCode());
            Long l = rowID;
            l = Long.valueOf(database.insert("ma_TankCalibrations", null, values));
            Log.d("DBHELPER", "TankCaliberationID=" + l.toString());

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
            cursor = database.rawQuery("select * from ma_particularcategory ", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ParticularCategory particularCategory = new ParticularCategory();
                particularCategory.setType(cursor.getString(cursor.getColumnIndex("Type")));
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
            Cursor cursor = database.rawQuery("select * from ma_GI_Standard where MA_TCP_ID = " + serverTCP_ID + " and MA_TCP_RetailSite_id = " + MA_TCP_Retailsites_id + " and CategoryID = ? order by CategoryID", new String[]{String.valueOf(CategoryID)});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                MA_GI_Standard gi_standard = new MA_GI_Standard();
                gi_standard.setId(cursor.getInt(cursor.getColumnIndex("id")));
                gi_standard.setMA_TCP_ID(cursor.getInt(cursor.getColumnIndex("MA_TCP_ID")));
                gi_standard.setServer_TCP_code(cursor.getString(cursor.getColumnIndex("Server_TCP_code")));
                gi_standard.setMA_TCP_RetailSite_id(cursor.getInt(cursor.getColumnIndex("MA_TCP_RetailSite_id")));
                gi_standard.setCondition(cursor.getString(cursor.getColumnIndex("Condition")));
                gi_standard.setActionPlan(cursor.getString(cursor.getColumnIndex("ActionPlan")));
                gi_standard.setActionPlanCode(cursor.getString(cursor.getColumnIndex("ConditionCode")));
                gi_standard.setPoints(cursor.getString(cursor.getColumnIndex("Points")));
                gi_standard.setRemarks(cursor.getString(cursor.getColumnIndex("Remarks")));
                gi_standard.setParticularCode(cursor.getString(cursor.getColumnIndex("ParticularCode")));
                gi_standard.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
                gi_standard.setPartName(cursor.getString(cursor.getColumnIndex("PartName")));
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
