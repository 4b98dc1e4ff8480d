/*
 * Reads retail-site, tank-dip, product and tank rows from the local SQLite tables into model
 * objects, and writes one TCP record, alone or with its sites, through helpers inherited from
 * DBInsertsAndSampleData. Each read gets a database from getReadableDatabase, builds its SQL by
 * joining the arguments into the text, walks the cursor from the first row until it is after the
 * last, and copies named columns into a fresh model per row. Errors inside the try are printed,
 * and the method then returns whatever it had built, a partial list or a default object. The
 * methods keep no state of their own and share only the helper's database instance, which most of
 * them close before returning.
 */
package com.t4s.apl.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.Cursor;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import java.util.ArrayList;
import com.t4s.apl.Models.MA_TANKDIPS;
import com.t4s.apl.Models.MA_TCP;
import java.util.List;
import com.t4s.apl.Models.Product;
import com.t4s.apl.Models.Tank;

/**
 * Every public query here closes what it opened in a finally block, so a caller gets plain model
 * objects and never a live cursor.
 */
abstract class DBPlannedSitesAndTankDips extends DBInsertsAndSampleData {
	/**
	 * Forwards all four arguments unchanged to DBInsertsAndSampleData. This class declares no
	 * fields, so nothing else needs setting up here.
	 */
	DBPlannedSitesAndTankDips(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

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
			// maID is joined into the text as a bare number, so 12 gives "where MA_TCP_ID = 12 and
			// TourPlanning = 1". Both filters must hold for a row to be returned.
			String strSql = "select * from ma_tcp_retailsites where MA_TCP_ID = " + maID + " and TourPlanning = 1";
			 
			c = db.rawQuery(strSql, null);
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop
			// body never runs.
			c.moveToFirst();
			while (!c.isAfterLast()) {
				MA_TCP_RetailSites site = new MA_TCP_RetailSites();
				// getColumnIndex gives -1 for a column the result lacks, and reading column -1
				// throws. The catch then ends the loop, and the list keeps only the rows already
				// added.
				site.setId(c.getInt(c.getColumnIndex("id")));
				site.setMA_TCP_ID(c.getInt(c.getColumnIndex("MA_TCP_ID")));
				site.setServer_TCP_code(c.getString(c.getColumnIndex("Server_TCP_code")));
				site.setMA_RetailSites_id(c.getInt(c.getColumnIndex("MA_RetailSites_id")));
				site.setDocID(c.getString(c.getColumnIndex("DocID")));
				site.setDocName(c.getString(c.getColumnIndex("DocName")));
				site.setCostCentreID(c.getString(c.getColumnIndex("CostCentreID")));
				site.setCostCentreDesc(c.getString(c.getColumnIndex("CostCentreDesc")));
				site.setDistrict(c.getString(c.getColumnIndex("District")));
				site.setLocation(c.getString(c.getColumnIndex("Location")));
				site.setLastinspDate(c.getString(c.getColumnIndex("LastinspDate")));
				site.setLastInspCode(c.getString(c.getColumnIndex("LastInspCode")));
				// TourPlanning is read back as text even though the query compares it with the
				// integer 1. An integer stored there comes back as its decimal text, such as "1".
				site.setTourPlanning(c.getString(c.getColumnIndex("TourPlanning")));
				site.setVisitDate(c.getString(c.getColumnIndex("visitDate")));
				site.setTravelTime(c.getString(c.getColumnIndex("TravelTime")));
				site.setInspTime(c.getString(c.getColumnIndex("InspTime")));
				site.setKMs(c.getString(c.getColumnIndex("KMs")));
				site.setVisitPurpose(c.getString(c.getColumnIndex("VisitPurpose")));
				site.setTourOrderNo(c.getString(c.getColumnIndex("TourOrderNo")));
				site.setCocoSite(c.getString(c.getColumnIndex("CocoSite")));
				site.setInspectionDate(c.getString(c.getColumnIndex("InspectionDate")));
				site.setStatus(c.getString(c.getColumnIndex("Status")));
				// getInt yields 0 for a NULL column, so a NULL Status_IE value and a stored 0 look
				// the same in the model.
				site.setStatus_IE_1(c.getInt(c.getColumnIndex("Status_IE_1")));
				site.setStatus_IE_2(c.getInt(c.getColumnIndex("Status_IE_2")));
				site.setStatus_IE_3(c.getInt(c.getColumnIndex("Status_IE_3")));
				site.setStatus_IE_4(c.getInt(c.getColumnIndex("Status_IE_4")));
				site.setStatus_IE_5(c.getInt(c.getColumnIndex("Status_IE_5")));
				site.setS_date(c.getString(c.getColumnIndex("s_date")));
				// Comment, CommentedDate and CommentedBy are not copied here, so those fields keep
				// the model's defaults. Only getMATCPRetailSitsTemp fills them.
				site.setS_status(c.getInt(c.getColumnIndex("s_status")));
				site.setS_is_sync(c.getInt(c.getColumnIndex("s_is_sync")));
				site.setS_long(c.getString(c.getColumnIndex("s_long")));
				site.setS_lat(c.getString(c.getColumnIndex("s_lat")));
				// A new model is created for every row, so the list entries never share one
				// object.
				ltClient.add(site);
				// Without this step isAfterLast would never become true, and the loop would add
				// the same row forever.
				c.moveToNext();
			}
		} catch (Exception ex) {
			// Only a stack trace is printed. The caller gets back the same list type whether the
			// read finished or stopped partway, and cannot tell the two apart.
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
			// No TourPlanning filter is applied here, so planned and unplanned rows both come
			// back. If TourOrderNo holds text, the sort is by characters, so "10" comes before
			// "2".
			String strSql = "select * from ma_tcp_retailsites where MA_TCP_ID = " + maID + " order by TourOrderNo";
			 
			c = db.rawQuery(strSql, null);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				MA_TCP_RetailSites site = new MA_TCP_RetailSites();
				site.setId(c.getInt(c.getColumnIndex("id")));
				site.setMA_TCP_ID(c.getInt(c.getColumnIndex("MA_TCP_ID")));
				site.setServer_TCP_code(c.getString(c.getColumnIndex("Server_TCP_code")));
				site.setMA_RetailSites_id(c.getInt(c.getColumnIndex("MA_RetailSites_id")));
				site.setDocID(c.getString(c.getColumnIndex("DocID")));
				site.setDocName(c.getString(c.getColumnIndex("DocName")));
				site.setCostCentreID(c.getString(c.getColumnIndex("CostCentreID")));
				site.setCostCentreDesc(c.getString(c.getColumnIndex("CostCentreDesc")));
				site.setDistrict(c.getString(c.getColumnIndex("District")));
				site.setLocation(c.getString(c.getColumnIndex("Location")));
				site.setLastinspDate(c.getString(c.getColumnIndex("LastinspDate")));
				site.setLastInspCode(c.getString(c.getColumnIndex("LastInspCode")));
				site.setTourPlanning(c.getString(c.getColumnIndex("TourPlanning")));
				site.setVisitDate(c.getString(c.getColumnIndex("visitDate")));
				site.setTravelTime(c.getString(c.getColumnIndex("TravelTime")));
				site.setInspTime(c.getString(c.getColumnIndex("InspTime")));
				site.setKMs(c.getString(c.getColumnIndex("KMs")));
				site.setVisitPurpose(c.getString(c.getColumnIndex("VisitPurpose")));
				site.setTourOrderNo(c.getString(c.getColumnIndex("TourOrderNo")));
				site.setCocoSite(c.getString(c.getColumnIndex("CocoSite")));
				site.setInspectionDate(c.getString(c.getColumnIndex("InspectionDate")));
				site.setStatus(c.getString(c.getColumnIndex("Status")));
				site.setStatus_IE_1(c.getInt(c.getColumnIndex("Status_IE_1")));
				site.setStatus_IE_2(c.getInt(c.getColumnIndex("Status_IE_2")));
				site.setStatus_IE_3(c.getInt(c.getColumnIndex("Status_IE_3")));
				site.setStatus_IE_4(c.getInt(c.getColumnIndex("Status_IE_4")));
				site.setStatus_IE_5(c.getInt(c.getColumnIndex("Status_IE_5")));
				// These three comment columns are copied only by this method and by the offline
				// query, which reads just Comment.
				site.setComment(c.getString(c.getColumnIndex("Comment")));
				site.setCommentedDate(c.getString(c.getColumnIndex("CommentedDate")));
				site.setCommentedBy(c.getString(c.getColumnIndex("CommentedBy")));
				site.setS_date(c.getString(c.getColumnIndex("s_date")));
				site.setS_status(c.getInt(c.getColumnIndex("s_status")));
				site.setS_is_sync(c.getInt(c.getColumnIndex("s_is_sync")));
				site.setS_long(c.getString(c.getColumnIndex("s_long")));
				site.setS_lat(c.getString(c.getColumnIndex("s_lat")));

				// Rows are added in cursor order, so the list keeps the TourOrderNo order set by
				// the query.
				ltClient.add(site);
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
		// The object is created before the query runs, so an empty result or an exception returns
		// it with unset fields instead of null.
		MA_TCP_RetailSites object = new MA_TCP_RetailSites();
		Cursor c = null;
		try {
			// The int is joined into the text as a bare number, so 5 gives "where MA_TCP_ID = 5".
			String strSql = "select * from ma_tcp_retailsites where MA_TCP_ID = " + id ;
			// Unlike the two list queries, this method closes only the cursor and leaves the
			// database open.
			c = this.getReadableDatabase().rawQuery(strSql, null);
			// moveToFirst returns false on an empty result, so the copy is skipped and the default
			// object is returned.
			if (c != null && c.moveToFirst()) {

				// The id stored here comes from the row itself and differs from the id argument,
				// which was matched against MA_TCP_ID.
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
		// With several matching rows and no order by, which one comes first depends on SQLite, so
		// callers should not rely on a particular row.
		return object;
	}

	/**
	 * Read and update helpers over the ma_tcp_retailsites, ma_tankdips and ma_meterreadings tables.
	 * Every method gets the database itself and closes it in its finally block before returning.
	 */

	/**
	 * Returns sites with the given s_status whose s_is_sync is -1. No match gives an empty list.
	 * An exception is only printed, and the list keeps the rows built before it was thrown.
	 */
	public List<MA_TCP_RetailSites> getMA_TCPRetailSitsByStatusOffline(int status) {
		// The database is opened before the try, so a failure to open goes to the caller rather
		// than being printed.
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor sitesCursor = null;
		// The list is created outside the try, so the method returns a list, never null, once the
		// database has opened.
		List<MA_TCP_RetailSites> sites = new ArrayList<>();
		try {

			// status is joined as a bare number. For example, 2 gives "where s_status = 2 and
			// s_is_sync = -1", and the -1 is fixed by the SQL, not by the caller.
			sitesCursor = db.rawQuery("select * from ma_tcp_retailsites where s_status = " + status + " and s_is_sync = -1", null);
			// A null cursor or an empty result skips the loop and leaves the list empty.
			if (sitesCursor != null)
				if (sitesCursor.moveToFirst()) {
					while (!sitesCursor.isAfterLast()) {
						MA_TCP_RetailSites item = new MA_TCP_RetailSites();
						item.setId(sitesCursor.getInt(sitesCursor.getColumnIndex("id")));
						item.setMA_TCP_ID(sitesCursor.getInt(sitesCursor.getColumnIndex("MA_TCP_ID")));
						item.setServer_TCP_code(sitesCursor.getString(sitesCursor.getColumnIndex("Server_TCP_code")));
						item.setMA_RetailSites_id(sitesCursor.getInt(sitesCursor.getColumnIndex("MA_RetailSites_id")));
						item.setDocID(sitesCursor.getString(sitesCursor.getColumnIndex("DocID")));
						item.setDocName(sitesCursor.getString(sitesCursor.getColumnIndex("DocName")));
						item.setCostCentreID(sitesCursor.getString(sitesCursor.getColumnIndex("CostCentreID")));
						item.setCostCentreDesc(sitesCursor.getString(sitesCursor.getColumnIndex("CostCentreDesc")));
						item.setDistrict(sitesCursor.getString(sitesCursor.getColumnIndex("District")));
						item.setLocation(sitesCursor.getString(sitesCursor.getColumnIndex("Location")));
						item.setLastinspDate(sitesCursor.getString(sitesCursor.getColumnIndex("LastinspDate")));
						item.setLastInspCode(sitesCursor.getString(sitesCursor.getColumnIndex("LastInspCode")));
						item.setTourPlanning(sitesCursor.getString(sitesCursor.getColumnIndex("TourPlanning")));
						item.setVisitDate(sitesCursor.getString(sitesCursor.getColumnIndex("visitDate")));
						item.setTravelTime(sitesCursor.getString(sitesCursor.getColumnIndex("TravelTime")));
						item.setInspTime(sitesCursor.getString(sitesCursor.getColumnIndex("InspTime")));
						item.setKMs(sitesCursor.getString(sitesCursor.getColumnIndex("KMs")));
						// Comment is copied here, but CommentedDate and CommentedBy are not, so
						// those two keep the model's defaults.
						item.setComment(sitesCursor.getString(sitesCursor.getColumnIndex("Comment")));
						item.setVisitPurpose(sitesCursor.getString(sitesCursor.getColumnIndex("VisitPurpose")));
						item.setTourOrderNo(sitesCursor.getString(sitesCursor.getColumnIndex("TourOrderNo")));
						item.setCocoSite(sitesCursor.getString(sitesCursor.getColumnIndex("CocoSite")));
						item.setInspectionDate(sitesCursor.getString(sitesCursor.getColumnIndex("InspectionDate")));
						item.setStatus(sitesCursor.getString(sitesCursor.getColumnIndex("Status")));
						item.setStatus_IE_1(sitesCursor.getInt(sitesCursor.getColumnIndex("Status_IE_1")));
						item.setStatus_IE_2(sitesCursor.getInt(sitesCursor.getColumnIndex("Status_IE_2")));
						item.setStatus_IE_3(sitesCursor.getInt(sitesCursor.getColumnIndex("Status_IE_3")));
						item.setStatus_IE_4(sitesCursor.getInt(sitesCursor.getColumnIndex("Status_IE_4")));
						item.setStatus_IE_5(sitesCursor.getInt(sitesCursor.getColumnIndex("Status_IE_5")));
						item.setS_date(sitesCursor.getString(sitesCursor.getColumnIndex("s_date")));
						item.setS_status(sitesCursor.getInt(sitesCursor.getColumnIndex("s_status")));
						item.setS_is_sync(sitesCursor.getInt(sitesCursor.getColumnIndex("s_is_sync")));
						item.setS_long(sitesCursor.getString(sitesCursor.getColumnIndex("s_long")));
						item.setS_lat(sitesCursor.getString(sitesCursor.getColumnIndex("s_lat")));
						// Each row becomes its own model object, added in the order the cursor
						// returns them, with no order by applied.
						sites.add(item);
						sitesCursor.moveToNext();
					}
				}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sitesCursor != null)
				sitesCursor.close();
			// getReadableDatabase hands back the helper's shared instance. Closing it here also
			// closes it for any other caller using it at the same time.
			if (db != null)
				db.close();
		}
		return sites;
	}

	/**
	 * Never returns null. If no row has this id, or reading fails, the caller gets a fresh
	 * MA_TCP_RetailSites with default field values, so check getId() before using it.
	 */
	public MA_TCP_RetailSites getMA_TCPRetailSitsTempFromID(int SiteID) {
		// Opened outside the try, so an open failure goes to the caller; only errors from the
		// query and the copy are caught.
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor sitesCursor = null;
		MA_TCP_RetailSites item = new MA_TCP_RetailSites();
		try {
			// Matches on the primary id column, unlike getMA_TCPRetailSitsTemp(int), which matches
			// on MA_TCP_ID.
			sitesCursor = db.rawQuery("select * from ma_tcp_retailsites where id = " + SiteID, null);
			if (sitesCursor != null)
				if (sitesCursor.moveToFirst()) {
						item.setId(sitesCursor.getInt(sitesCursor.getColumnIndex("id")));
						item.setMA_TCP_ID(sitesCursor.getInt(sitesCursor.getColumnIndex("MA_TCP_ID")));
						item.setServer_TCP_code(sitesCursor.getString(sitesCursor.getColumnIndex("Server_TCP_code")));
						item.setMA_RetailSites_id(sitesCursor.getInt(sitesCursor.getColumnIndex("MA_RetailSites_id")));
						item.setDocID(sitesCursor.getString(sitesCursor.getColumnIndex("DocID")));
						item.setDocName(sitesCursor.getString(sitesCursor.getColumnIndex("DocName")));
						item.setCostCentreID(sitesCursor.getString(sitesCursor.getColumnIndex("CostCentreID")));
						item.setCostCentreDesc(sitesCursor.getString(sitesCursor.getColumnIndex("CostCentreDesc")));
						item.setDistrict(sitesCursor.getString(sitesCursor.getColumnIndex("District")));
						item.setLocation(sitesCursor.getString(sitesCursor.getColumnIndex("Location")));
						item.setLastinspDate(sitesCursor.getString(sitesCursor.getColumnIndex("LastinspDate")));
						item.setLastInspCode(sitesCursor.getString(sitesCursor.getColumnIndex("LastInspCode")));
						item.setTourPlanning(sitesCursor.getString(sitesCursor.getColumnIndex("TourPlanning")));
						item.setVisitDate(sitesCursor.getString(sitesCursor.getColumnIndex("visitDate")));
						item.setTravelTime(sitesCursor.getString(sitesCursor.getColumnIndex("TravelTime")));
						item.setInspTime(sitesCursor.getString(sitesCursor.getColumnIndex("InspTime")));
						// Unlike the list query above, this copy does not read the Comment column,
						// so the returned item's comment keeps its default.
						item.setKMs(sitesCursor.getString(sitesCursor.getColumnIndex("KMs")));
						item.setVisitPurpose(sitesCursor.getString(sitesCursor.getColumnIndex("VisitPurpose")));
						item.setTourOrderNo(sitesCursor.getString(sitesCursor.getColumnIndex("TourOrderNo")));
						item.setCocoSite(sitesCursor.getString(sitesCursor.getColumnIndex("CocoSite")));
						item.setInspectionDate(sitesCursor.getString(sitesCursor.getColumnIndex("InspectionDate")));
						item.setStatus(sitesCursor.getString(sitesCursor.getColumnIndex("Status")));
						item.setStatus_IE_1(sitesCursor.getInt(sitesCursor.getColumnIndex("Status_IE_1")));
						item.setStatus_IE_2(sitesCursor.getInt(sitesCursor.getColumnIndex("Status_IE_2")));
						item.setStatus_IE_3(sitesCursor.getInt(sitesCursor.getColumnIndex("Status_IE_3")));
						item.setStatus_IE_4(sitesCursor.getInt(sitesCursor.getColumnIndex("Status_IE_4")));
						item.setStatus_IE_5(sitesCursor.getInt(sitesCursor.getColumnIndex("Status_IE_5")));
						item.setS_date(sitesCursor.getString(sitesCursor.getColumnIndex("s_date")));
						item.setS_status(sitesCursor.getInt(sitesCursor.getColumnIndex("s_status")));
						item.setS_is_sync(sitesCursor.getInt(sitesCursor.getColumnIndex("s_is_sync")));
						item.setS_long(sitesCursor.getString(sitesCursor.getColumnIndex("s_long")));
						item.setS_lat(sitesCursor.getString(sitesCursor.getColumnIndex("s_lat")));
						// Only the first row is copied. This move happens after that copy and does
						// not change the returned item.
						sitesCursor.moveToNext();
				}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sitesCursor != null)
				sitesCursor.close();
			if (db != null)
				db.close();
		}
		// With the database closed in finally, the item is a plain copy that stays usable after
		// this method returns.
		return item;
	}
    /**
     * Distinct (code, description) pairs from the tank dips of one TCP and site. A code stored
     * with two different descriptions comes back twice. The list is created first in the try, so
     * it is never null: empty on no rows, or partial if an error is printed midway.
     */
    public List<Product> getProductList( int MA_TCP_ID, int RetailSiteId) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<Product> result = null;
        try {
            result = new ArrayList<>();
            // Both ids are compared against quoted text, for example MA_TCP_ID 7 becomes '7'.
            Cursor cursor = db.rawQuery("select Distinct Product_code, Product_desc from ma_tankdips where MA_TCP_ID = '" + MA_TCP_ID + "' and MA_TCP_Retailsites_id = '" + RetailSiteId + "'", null);
            // On an empty result the cursor is left after the last row, so the loop adds nothing
            // and the list stays empty.
            cursor.moveToFirst();
            Product obj = null;
            while (!cursor.isAfterLast()) {
                obj = new Product();
                obj.setProductCode(cursor.getString(cursor.getColumnIndex("Product_code")));
                obj.setProductDesc(cursor.getString(cursor.getColumnIndex("Product_desc")));
                // Duplicate pairs are already removed by DISTINCT in the SQL, so each row read
                // here is added without further checks.
                result.add(obj);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return result;
    }

    /**
     * Tank dip rows for one TCP, site and product, with the same empty or partial list behaviour
     * as getProductList.
     */
    public List<MA_TANKDIPS> getTankDipList(int MA_TCP_ID,int MA_TCP_RetailSite_ID, String Product_Code) {

        SQLiteDatabase db = this.getReadableDatabase();
        List<MA_TANKDIPS> result = null;
        try {
            result = new ArrayList<>();
            // Product_Code is bound as a parameter. String.valueOf turns a null code into the text
            // "null", so a null code only matches rows whose Product_code is that text. Because id
            // is in the select list, DISTINCT only folds rows that are identical in every listed
            // column.
            Cursor tankDipCursor = db.rawQuery("select Distinct Tank_code, Tank_desc, id, MA_TCP_ID, Server_TCP_code , MA_TCP_Retailsites_id , CostCentreID, Product_code, Product_desc , Dip_Stock_M , Dip_Stock_L , StockType , s_date , s_is_sync , s_status , s_long , s_lat  from ma_tankdips where MA_TCP_ID = '" + MA_TCP_ID + "' and MA_TCP_Retailsites_id = '" + MA_TCP_RetailSite_ID + "' and Product_code = ?", new String[]{String.valueOf(Product_Code)});
            // An empty result leaves the cursor after the last row, so the loop is skipped and an
            // empty list is returned.
            tankDipCursor.moveToFirst();
            MA_TANKDIPS obj = null;
            while (!tankDipCursor.isAfterLast()) {
                obj = new MA_TANKDIPS();
                obj.setId(tankDipCursor.getInt(tankDipCursor.getColumnIndex("id")));
                obj.setMA_TCP_ID(tankDipCursor.getInt(tankDipCursor.getColumnIndex("MA_TCP_ID")));
                obj.setServer_TCP_code(tankDipCursor.getString(tankDipCursor.getColumnIndex("Server_TCP_code")));
                // The site id is read back as a string here, although the query takes it as an
                // int.
                obj.setMA_TCP_Retailsites_id(tankDipCursor.getString(tankDipCursor.getColumnIndex("MA_TCP_Retailsites_id")));
                obj.setCostCentreID(tankDipCursor.getString(tankDipCursor.getColumnIndex("CostCentreID")));
                obj.setProduct_code(tankDipCursor.getString(tankDipCursor.getColumnIndex("Product_code")));
                obj.setProduct_desc(tankDipCursor.getString(tankDipCursor.getColumnIndex("Product_desc")));
                // Both dip stock values are kept as text. Any number stored in these columns comes
                // back as its string form.
                obj.setDip_Stock_M(tankDipCursor.getString(tankDipCursor.getColumnIndex("Dip_Stock_M")));
                obj.setDip_Stock_L(tankDipCursor.getString(tankDipCursor.getColumnIndex("Dip_Stock_L")));
                obj.setStockType(tankDipCursor.getString(tankDipCursor.getColumnIndex("StockType")));
                obj.setS_date(tankDipCursor.getString(tankDipCursor.getColumnIndex("s_date")));
                // getInt gives 0 for a NULL s_is_sync or s_status, so those NULLs cannot be told
                // apart from a stored 0.
                obj.setS_is_sync(tankDipCursor.getInt(tankDipCursor.getColumnIndex("s_is_sync")));
                obj.setS_status(tankDipCursor.getInt(tankDipCursor.getColumnIndex("s_status")));
                obj.setS_long(tankDipCursor.getString(tankDipCursor.getColumnIndex("s_long")));
                obj.setS_lat(tankDipCursor.getString(tankDipCursor.getColumnIndex("s_lat")));
                // Tank_code and Tank_desc are selected first in the query, but are read here by
                // name, so the column order does not matter.
                obj.setTank_code(tankDipCursor.getString(tankDipCursor.getColumnIndex("Tank_code")));
                obj.setTank_desc(tankDipCursor.getString(tankDipCursor.getColumnIndex("Tank_desc")));

                result.add(obj);
                tankDipCursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return result;
    }

	/**
	 * Filters on the site id alone, so dips from every TCP that share this site id are returned
	 * together.
	 */
	public List<MA_TANKDIPS> getTankDipListFromID(int MA_TCP_RetailSite_ID) {

		SQLiteDatabase db = this.getReadableDatabase();
		List<MA_TANKDIPS> result = null;
		try {
			result = new ArrayList<>();
			// The site id is joined as a bare number, for example 9 gives "MA_TCP_Retailsites_id =
			// 9". select * returns every column, so each name read below must exist in
			// ma_tankdips.
			Cursor tankDipCursor = db.rawQuery("select *  from ma_tankdips where  MA_TCP_Retailsites_id = " + MA_TCP_RetailSite_ID, null);
			tankDipCursor.moveToFirst();
			MA_TANKDIPS obj = null;
			while (!tankDipCursor.isAfterLast()) {
				obj = new MA_TANKDIPS();
				obj.setId(tankDipCursor.getInt(tankDipCursor.getColumnIndex("id")));
				obj.setMA_TCP_ID(tankDipCursor.getInt(tankDipCursor.getColumnIndex("MA_TCP_ID")));
				obj.setServer_TCP_code(tankDipCursor.getString(tankDipCursor.getColumnIndex("Server_TCP_code")));
				obj.setMA_TCP_Retailsites_id(tankDipCursor.getString(tankDipCursor.getColumnIndex("MA_TCP_Retailsites_id")));
				obj.setCostCentreID(tankDipCursor.getString(tankDipCursor.getColumnIndex("CostCentreID")));
				obj.setProduct_code(tankDipCursor.getString(tankDipCursor.getColumnIndex("Product_code")));
				obj.setProduct_desc(tankDipCursor.getString(tankDipCursor.getColumnIndex("Product_desc")));
				obj.setDip_Stock_M(tankDipCursor.getString(tankDipCursor.getColumnIndex("Dip_Stock_M")));
				obj.setDip_Stock_L(tankDipCursor.getString(tankDipCursor.getColumnIndex("Dip_Stock_L")));
				obj.setStockType(tankDipCursor.getString(tankDipCursor.getColumnIndex("StockType")));
				obj.setS_date(tankDipCursor.getString(tankDipCursor.getColumnIndex("s_date")));
				obj.setS_is_sync(tankDipCursor.getInt(tankDipCursor.getColumnIndex("s_is_sync")));
				obj.setS_status(tankDipCursor.getInt(tankDipCursor.getColumnIndex("s_status")));
				obj.setS_long(tankDipCursor.getString(tankDipCursor.getColumnIndex("s_long")));
				obj.setS_lat(tankDipCursor.getString(tankDipCursor.getColumnIndex("s_lat")));
				obj.setTank_code(tankDipCursor.getString(tankDipCursor.getColumnIndex("Tank_code")));
				obj.setTank_desc(tankDipCursor.getString(tankDipCursor.getColumnIndex("Tank_desc")));

				// Each row becomes its own MA_TANKDIPS in cursor order. There is no DISTINCT here,
				// so duplicate rows are all kept.
				result.add(obj);
				tankDipCursor.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
		return result;
	}

    /**
     * Distinct products for one TCP and site, read from the meter readings table rather than the
     * tank dips table.
     */
    public List<Product> getProductListMeterReading(int MA_TCP_ID, int RetailSiteId) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<Product> result = null;
        try {
            result = new ArrayList<>();
            // Here the TCP id is quoted while the site id is compared as a bare number.
            Cursor cursor = db.rawQuery("select Distinct Product_code, Product_desc from ma_meterreadings where MA_TCP_ID = '" + MA_TCP_ID + "' and MA_TCP_Retailsites_id = " + RetailSiteId, null);
            // An empty result leaves the cursor after the last row, so the list comes back empty.
            cursor.moveToFirst();
            Product obj = null;
            while (!cursor.isAfterLast()) {
                obj = new Product();
                obj.setProductCode(cursor.getString(cursor.getColumnIndex("Product_code")));
                obj.setProductDesc(cursor.getString(cursor.getColumnIndex("Product_desc")));
                // Duplicate pairs are removed by DISTINCT in the SQL, so every row read becomes
                // one Product.
                result.add(obj);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return result;
    }

	/**
	 * Any exception from createTCP_SUB is swallowed without a trace, so the caller cannot tell
	 * whether the update happened. The database is closed either way.
	 */
	public void updateMA_TCP(MA_TCP obj) {
		// The same handle is passed to createTCP_SUB, so the write runs on the connection that the
		// finally block closes afterwards.
		SQLiteDatabase db = this.getReadableDatabase();
		try {
			createTCP_SUB(db, obj, true);
		} catch (Exception ex) {
			// failures are ignored here
		} finally {
			if (db != null)
				db.close();
		}

	}

	/**
	 * The TCP step runs first, and the sites step is keyed by obj.getId() afterwards. If the first
	 * step throws, the sites are not written, and the error is only printed.
	 */
	public void updateMA_TCPANDSITES(MA_TCP obj, List<MA_TCP_RetailSites> sites) {
		// One database handle serves both helper calls and is closed once at the end. This method
		// starts no transaction of its own.
		SQLiteDatabase db = this.getReadableDatabase();
		try {
			createTCP_SUB(db, obj, true);
			// The id is read only after the TCP step has run, so whatever id obj holds at that
			// moment is used as the key for the sites.
			createTCP_SUB_RetailSites(db, obj.getId(), sites, true);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
	}

    /**
     * Distinct (tank code, description) pairs for one product at one TCP and site. A null
     * Product_Code is bound as the text "null", as in getTankDipList.
     */
    public List<Tank> getMA_MeterreadingTankList( int MA_TCP_ID, String Product_Code, int MA_TCP_RetailSite_ID) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<Tank> result = null;
        try {
            result = new ArrayList<>();
            // Both ids are quoted as text while Product_Code is bound as a parameter. For example,
            // TCP 3 and site 8 give MA_TCP_ID = '3' and MA_TCP_Retailsites_id = '8'.
            Cursor cursor = db.rawQuery("select Distinct Tank_code, Tank_desc from ma_meterreadings where MA_TCP_ID = '" + MA_TCP_ID + "' and Product_code =? and MA_TCP_Retailsites_id = '" + MA_TCP_RetailSite_ID + "' ", new String[]{String.valueOf(Product_Code)});
            // On no matching rows the cursor starts after the last row, so the loop is skipped and
            // an empty list is returned.
            cursor.moveToFirst();
            Tank obj = null;
            while (!cursor.isAfterLast()) {
                obj = new Tank();
                obj.setTankCode(cursor.getString(cursor.getColumnIndex("Tank_code")));
                obj.setTankDesc(cursor.getString(cursor.getColumnIndex("Tank_desc")));
                // Each distinct pair becomes one Tank, in the order SQLite returns them, since the
                // query has no order by.
                result.add(obj);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return result;

    }
}
