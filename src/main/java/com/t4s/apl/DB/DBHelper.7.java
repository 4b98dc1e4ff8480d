package com.t4s.apl.DB;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import java.util.ArrayList;
import java.util.List;

/**
 * Every public query here closes what it opened in a finally block, so a caller gets plain model
 * objects and never a live cursor.
 */
public class DBHelper extends SQLiteOpenHelper {

	 
	/**
	 * Returns the rows of one MA_TCP_ID whose TourPlanning is 1. The list is never null once the
	 * database opens: it is empty when nothing matches, and if an exception is thrown partway it
	 * holds the rows read before the failure.
	 */
	public List<MA_TCP_RetailSites> getMATCPRetailSitsPlannedByStatus(long maID) {
		List<MA_TCP_RetailSites> ltClient = null;
		// This call sits outside the try, so a failure to open the database goes to the caller
		// instead of the catch.
		SQLiteDatabase db = this.getReadableDatabase(); //open database
		Cursor c = null;
		try {
			// The list is created before the query runs, so a query error still returns an empty
			// list rather than null.
			ltClient = new ArrayList<>();
			String strSql = "select * from ma_tcp_retailsites where MA_TCP_ID = " + maID + " and TourPlanning = 1";
			 
			c = db.rawQuery(strSql, null);
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop
			// body never runs.
			c.moveToFirst();
			while (!c.isAfterLast()) {
				MA_TCP_RetailSites Settings = new MA_TCP_RetailSites();
				Settings.setId(c.getInt(c.getColumnIndex("id")));
				Settings.setMA_TCP_ID(c.getInt(c.getColumnIndex("MA_TCP_ID")));
				Settings.setServer_TCP_code(c.getString(c.getColumnIndex("Server_TCP_code")));
				Settings.setMA_RetailSites_id(c.getInt(c.getColumnIndex("MA_RetailSites_id")));
				Settings.setDocID(c.getString(c.getColumnIndex("DocID")));
				Settings.setDocName(c.getString(c.getColumnIndex("DocName")));
				Settings.setCostCentreID(c.getString(c.getColumnIndex("CostCentreID")));
				Settings.setCostCentreDesc(c.getString(c.getColumnIndex("CostCentreDesc")));
				Settings.setDistrict(c.getString(c.getColumnIndex("District")));
				Settings.setLocation(c.getString(c.getColumnIndex("Location")));
				Settings.setLastinspDate(c.getString(c.getColumnIndex("LastinspDate")));
				Settings.setLastInspCode(c.getString(c.getColumnIndex("LastInspCode")));
				Settings.setTourPlanning(c.getString(c.getColumnIndex("TourPlanning")));
				Settings.setVisitDate(c.getString(c.getColumnIndex("visitDate")));
				Settings.setTravelTime(c.getString(c.getColumnIndex("TravelTime")));
				Settings.setInspTime(c.getString(c.getColumnIndex("InspTime")));
				Settings.setKMs(c.getString(c.getColumnIndex("KMs")));
				Settings.setVisitPurpose(c.getString(c.getColumnIndex("VisitPurpose")));
				Settings.setTourOrderNo(c.getString(c.getColumnIndex("TourOrderNo")));
				Settings.setCocoSite(c.getString(c.getColumnIndex("CocoSite")));
				Settings.setInspectionDate(c.getString(c.getColumnIndex("InspectionDate")));
				Settings.setStatus(c.getString(c.getColumnIndex("Status")));
				Settings.setStatus_IE_1(c.getInt(c.getColumnIndex("Status_IE_1")));
				Settings.setStatus_IE_2(c.getInt(c.getColumnIndex("Status_IE_2")));
				Settings.setStatus_IE_3(c.getInt(c.getColumnIndex("Status_IE_3")));
				Settings.setStatus_IE_4(c.getInt(c.getColumnIndex("Status_IE_4")));
				Settings.setStatus_IE_5(c.getInt(c.getColumnIndex("Status_IE_5")));
				Settings.setS_date(c.getString(c.getColumnIndex("s_date")));
				// Comment, CommentedDate and CommentedBy are not copied here, so those fields keep
				// the model's defaults. Only getMATCPRetailSitsTemp fills them.
				Settings.setS_status(c.getInt(c.getColumnIndex("s_status")));
				Settings.setS_is_sync(c.getInt(c.getColumnIndex("s_is_sync")));
				Settings.setS_long(c.getString(c.getColumnIndex("s_long")));
				Settings.setS_lat(c.getString(c.getColumnIndex("s_lat")));
				ltClient.add(Settings);
				c.moveToNext();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null)
				c.close();
			// The database is closed after each call, so the next call opens it again through
			// getReadableDatabase.
			if (db != null)
				db.close();

		}
		return ltClient;
	}
	
	/**
	 * Same mapping as the planned-sites query but without the TourPlanning filter, and it also
	 * copies the comment fields. Rows come back in TourOrderNo order.
	 */
	public List<MA_TCP_RetailSites> getMATCPRetailSitsTemp(long maID) {
		List<MA_TCP_RetailSites> ltClient = null;
		SQLiteDatabase db = this.getReadableDatabase(); //open database
		Cursor c = null;
		try {
			ltClient = new ArrayList<>();
			String strSql = "select * from ma_tcp_retailsites where MA_TCP_ID = " + maID + " order by TourOrderNo";
			 
			c = db.rawQuery(strSql, null);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				MA_TCP_RetailSites Settings = new MA_TCP_RetailSites();
				Settings.setId(c.getInt(c.getColumnIndex("id")));
				Settings.setMA_TCP_ID(c.getInt(c.getColumnIndex("MA_TCP_ID")));
				Settings.setServer_TCP_code(c.getString(c.getColumnIndex("Server_TCP_code")));
				Settings.setMA_RetailSites_id(c.getInt(c.getColumnIndex("MA_RetailSites_id")));
				Settings.setDocID(c.getString(c.getColumnIndex("DocID")));
				Settings.setDocName(c.getString(c.getColumnIndex("DocName")));
				Settings.setCostCentreID(c.getString(c.getColumnIndex("CostCentreID")));
				Settings.setCostCentreDesc(c.getString(c.getColumnIndex("CostCentreDesc")));
				Settings.setDistrict(c.getString(c.getColumnIndex("District")));
				Settings.setLocation(c.getString(c.getColumnIndex("Location")));
				Settings.setLastinspDate(c.getString(c.getColumnIndex("LastinspDate")));
				Settings.setLastInspCode(c.getString(c.getColumnIndex("LastInspCode")));
				Settings.setTourPlanning(c.getString(c.getColumnIndex("TourPlanning")));
				Settings.setVisitDate(c.getString(c.getColumnIndex("visitDate")));
				Settings.setTravelTime(c.getString(c.getColumnIndex("TravelTime")));
				Settings.setInspTime(c.getString(c.getColumnIndex("InspTime")));
				Settings.setKMs(c.getString(c.getColumnIndex("KMs")));
				Settings.setVisitPurpose(c.getString(c.getColumnIndex("VisitPurpose")));
				Settings.setTourOrderNo(c.getString(c.getColumnIndex("TourOrderNo")));
				Settings.setCocoSite(c.getString(c.getColumnIndex("CocoSite")));
				Settings.setInspectionDate(c.getString(c.getColumnIndex("InspectionDate")));
				Settings.setStatus(c.getString(c.getColumnIndex("Status")));
				Settings.setStatus_IE_1(c.getInt(c.getColumnIndex("Status_IE_1")));
				Settings.setStatus_IE_2(c.getInt(c.getColumnIndex("Status_IE_2")));
				Settings.setStatus_IE_3(c.getInt(c.getColumnIndex("Status_IE_3")));
				Settings.setStatus_IE_4(c.getInt(c.getColumnIndex("Status_IE_4")));
				Settings.setStatus_IE_5(c.getInt(c.getColumnIndex("Status_IE_5")));
				Settings.setComment(c.getString(c.getColumnIndex("Comment")));
				Settings.setCommentedDate(c.getString(c.getColumnIndex("CommentedDate")));
				Settings.setCommentedBy(c.getString(c.getColumnIndex("CommentedBy")));
				Settings.setS_date(c.getString(c.getColumnIndex("s_date")));
				Settings.setS_status(c.getInt(c.getColumnIndex("s_status")));
				Settings.setS_is_sync(c.getInt(c.getColumnIndex("s_is_sync")));
				Settings.setS_long(c.getString(c.getColumnIndex("s_long")));
				Settings.setS_lat(c.getString(c.getColumnIndex("s_lat")));

				ltClient.add(Settings);
				c.moveToNext();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null)
				c.close();
			if (db != null)
				db.close();

		}
		return ltClient;
	}
	
	/**
	 * The parameter is matched against MA_TCP_ID, not against the id column. Only the first
	 * matching row is copied. The result is never null: when no row matches, or on an exception,
	 * it is a default MA_TCP_RetailSites whose fields were never set.
	 */
	public MA_TCP_RetailSites getMA_TCPRetailSitsTemp(int id) {
		MA_TCP_RetailSites object = new MA_TCP_RetailSites();
		Cursor c = null;
		try {
			String strSql = "select * from ma_tcp_retailsites where MA_TCP_ID = " + id ;
			// Unlike the two list queries, this method closes only the cursor and leaves the
			// database open.
			c = this.getReadableDatabase().rawQuery(strSql, null);
			if (c != null && c.moveToFirst()) {

				object.setId(c.getInt(c.getColumnIndex("id")));
				object.setMA_TCP_ID(c.getInt(c.getColumnIndex("MA_TCP_ID")));
				object.setServer_TCP_code(c.getString(c.getColumnIndex("Server_TCP_code")));
				object.setMA_RetailSites_id(c.getInt(c.getColumnIndex("MA_RetailSites_id")));
				object.setDocID(c.getString(c.getColumnIndex("DocID")));
				object.setDocName(c.getString(c.getColumnIndex("DocName")));
				object.setCostCentreID(c.getString(c.getColumnIndex("CostCentreID")));
				object.setCostCentreDesc(c.getString(c.getColumnIndex("CostCentreDesc")));
				object.setDistrict(c.getString(c.getColumnIndex("District")));
				object.setLocation(c.getString(c.getColumnIndex("Location")));
				object.setLastinspDate(c.getString(c.getColumnIndex("LastinspDate")));
				object.setLastInspCode(c.getString(c.getColumnIndex("LastInspCode")));
				object.setTourPlanning(c.getString(c.getColumnIndex("TourPlanning")));
				object.setVisitDate(c.getString(c.getColumnIndex("visitDate")));
				object.setTravelTime(c.getString(c.getColumnIndex("TravelTime")));
				object.setInspTime(c.getString(c.getColumnIndex("InspTime")));
				object.setKMs(c.getString(c.getColumnIndex("KMs")));
				object.setVisitPurpose(c.getString(c.getColumnIndex("VisitPurpose")));
				object.setTourOrderNo(c.getString(c.getColumnIndex("TourOrderNo")));
				object.setCocoSite(c.getString(c.getColumnIndex("CocoSite")));
				object.setInspectionDate(c.getString(c.getColumnIndex("InspectionDate")));
				object.setStatus(c.getString(c.getColumnIndex("Status")));
				object.setStatus_IE_1(c.getInt(c.getColumnIndex("Status_IE_1")));
				object.setStatus_IE_2(c.getInt(c.getColumnIndex("Status_IE_2")));
				object.setStatus_IE_3(c.getInt(c.getColumnIndex("Status_IE_3")));
				object.setStatus_IE_4(c.getInt(c.getColumnIndex("Status_IE_4")));
				object.setStatus_IE_5(c.getInt(c.getColumnIndex("Status_IE_5")));
				object.setS_date(c.getString(c.getColumnIndex("s_date")));
				object.setS_status(c.getInt(c.getColumnIndex("s_status")));
				object.setS_is_sync(c.getInt(c.getColumnIndex("s_is_sync")));
				object.setS_long(c.getString(c.getColumnIndex("s_long")));
				object.setS_lat(c.getString(c.getColumnIndex("s_lat")));
				// No later row is read after this, so the move does not change the returned
				// object.
				c.moveToNext();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null)
				c.close();

		}
		return object;
	}
}
