/*
 * Stores TCP records in the ma_tcp table and their retail-site rows in ma_tcp_retailsites, and
 * reads rows of ma_retailsites, on top of SQLiteOpenHelper. Each public method opens the database
 * through getReadableDatabase, runs one query or write, and closes the handle in a finally block.
 * The package-private helpers createTCP_SUB and createTCP_SUB_RetailSites take a handle that is
 * already open, so createTempTCP can write a TCP and replace its sites on one handle before
 * closing it. The temporary TCP is the ma_tcp row whose s_status is -50. Most failures are caught
 * and printed, so callers see -1, false, an empty list or an unfilled object rather than an
 * exception.
 */
package com.t4s.apl.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.Cursor;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import java.util.ArrayList;
import com.t4s.apl.Models.MADoctype;
import com.t4s.apl.Models.MA_TCP;
import java.util.List;
import com.t4s.apl.Models.MARetailSites;

/**
 * Base of DBHelper: reads and writes the ma_tcp and ma_tcp_retailsites rows of a TCP and reads
 * the retail sites.
 */
abstract class DBTcpAndRetailSites extends SQLiteOpenHelper {
	/**
	 * All arguments go unchanged to SQLiteOpenHelper. Because this class is abstract and
	 * implements neither onCreate nor onUpgrade, the concrete subclass must supply the schema
	 * these queries rely on.
	 */
	DBTcpAndRetailSites(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Returns the rows whose s_status equals s, in query order. It fills only some columns:
	 * MA_DocType_id, CreatedBy, ApprovedDate and the rejection fields are not read. The list is
	 * empty when nothing matches or the query fails.
	 */
	public List<MA_TCP> getTCPSbyStatus(int s){

		// The open happens before the try, so a failure to open the database reaches the caller
		// instead of being printed.
		SQLiteDatabase db = this.getReadableDatabase();

		List<MA_TCP>  tcps =  new ArrayList<MA_TCP>();

		try{

			// s is an int, so it enters the SQL as plain digits. For example, s = -50 gives "where
			// s_status = -50", which selects the temporary TCP that createTempTCP maintains.
			String selectQuery = "Select * from ma_tcp where s_status = " + s ;

			Cursor c = db.rawQuery(selectQuery, null);

			if(c!=null){
				// On an empty cursor moveToFirst leaves it after the last row, so the loop body
				// never runs.
				c.moveToFirst();
				while(c.isAfterLast() == false)
				{
					MA_TCP tcp = new MA_TCP();

					// Each column is found by name on every row. A name missing from the result
					// would make the getter fail, and only SQLException is caught here.
					tcp.setId(c.getInt(c.getColumnIndex("id")));
					tcp.setServer_tcp_code(c.getString(c.getColumnIndex("Server_tcp_code")));
					tcp.setTcpDesc(c.getString(c.getColumnIndex("TcpDesc")));
					tcp.setTcpDate(c.getString(c.getColumnIndex("TcpDate")));

					tcp.setDocName(c.getString(c.getColumnIndex("DocName")));
					tcp.setDocID(c.getString(c.getColumnIndex("DocID")));
					tcp.setStatus(c.getString(c.getColumnIndex("Status")));
					tcp.setServer_tcp_code(c.getString(c.getColumnIndex("Server_tcp_code")));

					tcp.setAreaInchargeDesc(c.getString(c.getColumnIndex("AreaInchargeDesc")));
					tcp.setAreaInchargeID(c.getString(c.getColumnIndex("AreaInchargeID")));
					tcp.setLastTcpCode(c.getString(c.getColumnIndex("LastTcpCode")));
					tcp.setLastTcpDate(c.getString(c.getColumnIndex("LastTcpDate")));

					tcp.setApprovedBy(c.getString(c.getColumnIndex("ApprovedBy")));
					tcp.setApprovedComments(c.getString(c.getColumnIndex("ApprovedComments")));

					tcp.setStatus(c.getString(c.getColumnIndex("Status")));


					// s_status and s_is_sync are read as int, and the date and coordinates are
					// read as text, matching how createTCP_SUB writes them.
					tcp.setS_status(c.getInt(c.getColumnIndex("s_status")));
					tcp.setS_is_sync(c.getInt(c.getColumnIndex("s_is_sync")));
					tcp.setS_date(c.getString(c.getColumnIndex("s_date")));
					tcp.setS_long(c.getString(c.getColumnIndex("s_long")));
					tcp.setS_lat(c.getString(c.getColumnIndex("s_lat")));

					// A new MA_TCP is built per row, so the list never holds the same object
					// twice.
					tcps.add(tcp);
					c.moveToNext();
				}

			}
		}
		catch (SQLException sqlexception) {
			sqlexception.printStackTrace();
		} finally {
			if (db != null) {
				// The finally block also runs when an exception other than SQLException escapes,
				// so the handle is closed before that exception propagates.
				db.close();
			}
		}

		return tcps;
	}

	/**
	 * Returns a new MA_TCP with no setters applied when no row matches or the query fails, so
	 * callers cannot tell "not found" from a real row by the return value alone.
	 */
	public MA_TCP getTCP(Long tcpid){

		SQLiteDatabase db = this.getReadableDatabase();

		// The object is created before the query runs, so the caller receives it even when the
		// query fails partway through filling it.
		MA_TCP  tcp =  new MA_TCP();

		try{

			// A null tcpid is concatenated as the text null, giving "id = null", which matches no
			// row in SQL.
			String selectQuery = "Select * from ma_tcp where id = " + tcpid ;

			Cursor c = db.rawQuery(selectQuery, null);

			// moveToFirst is false on an empty result, which skips every setter. If several rows
			// shared the id, only the first would be read.
			if (c != null && c.moveToFirst()) {
				tcp.setId(c.getInt(c
						.getColumnIndex("id")));
				tcp.setServer_tcp_code(c.getString(c
						.getColumnIndex("Server_tcp_code")));
				tcp.setTcpDesc(c
						.getString(c.getColumnIndex("TcpDesc")));
				tcp.setTcpDate(c
						.getString(c.getColumnIndex("TcpDate")));
				tcp.setDocID(c.getString(c
						.getColumnIndex("DocID")));
				tcp.setDocName(c.getString(c
						.getColumnIndex("DocName")));
				// MA_DocType_id is read as an int, the same type createTCP_SUB writes through
				// Integer.valueOf.
				tcp.setMA_DocType_id(c.getInt(c
						.getColumnIndex("MA_DocType_id")));
				tcp.setAreaInchargeID(c.getString(c
						.getColumnIndex("AreaInchargeID")));
				tcp.setAreaInchargeDesc(c.getString(c
						.getColumnIndex("AreaInchargeDesc")));
				tcp.setLastTcpCode(c.getString(c
						.getColumnIndex("LastTcpCode")));
				tcp.setLastTcpDate(c.getString(c
						.getColumnIndex("LastTcpDate")));
				tcp.setCreatedBy(c
						.getString(c.getColumnIndex("CreatedBy")));
				tcp.setApprovedBy(c.getString(c
						.getColumnIndex("ApprovedBy")));
				tcp.setApprovedDate(c.getString(c
						.getColumnIndex("ApprovedDate")));
				tcp.setApprovedComments(c.getString(c
						.getColumnIndex("ApprovedComments")));
				tcp.setStatus(c.getString(c
						.getColumnIndex("Status")));

				//For Service
				tcp.setS_status(c.getInt(c
						.getColumnIndex("s_status")));
				tcp.setS_date(c.getString(c
						.getColumnIndex("s_date")));
				tcp.setS_is_sync(c.getInt(c
						.getColumnIndex("s_is_sync")));
				tcp.setS_long(c.getString(c
						.getColumnIndex("s_long")));
				tcp.setS_lat(c.getString(c
						.getColumnIndex("s_lat")));
			}
		}
		catch (SQLException sqlexception) {
			sqlexception.printStackTrace();
		} finally {
			if (db != null) {
				// Each call closes the database it opened, so these getters can be called one
				// after another without sharing a handle.
				db.close();
			}
		}

		return tcp;
	}

	/**
	 * String.valueOf turns a null code into the text "null", which is then searched for literally.
	 * Unlike getTCP, this also fills the rejection fields.
	 */
	public MA_TCP getTCPbyServerCode(String ServerTCPCode){

		SQLiteDatabase db = this.getReadableDatabase();

		MA_TCP  tcp =  new MA_TCP();

		try{

			// The code is bound as a parameter rather than joined into the text. The lower-case
			// column name still matches Server_tcp_code, because SQL column names are
			// case-insensitive.
			String selectQuery = "Select * from ma_tcp where server_tcp_code = ?" ;

			Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(ServerTCPCode) });

			// Only the first row with this server code is read, even if several rows share it.
			if (c != null && c.moveToFirst()) {
				tcp.setId(c.getInt(c
						.getColumnIndex("id")));
				tcp.setServer_tcp_code(c.getString(c
						.getColumnIndex("Server_tcp_code")));
				tcp.setTcpDesc(c
						.getString(c.getColumnIndex("TcpDesc")));
				tcp.setTcpDate(c
						.getString(c.getColumnIndex("TcpDate")));
				tcp.setDocID(c.getString(c
						.getColumnIndex("DocID")));
				tcp.setDocName(c.getString(c
						.getColumnIndex("DocName")));
				tcp.setMA_DocType_id(c.getInt(c
						.getColumnIndex("MA_DocType_id")));
				tcp.setAreaInchargeID(c.getString(c
						.getColumnIndex("AreaInchargeID")));
				tcp.setAreaInchargeDesc(c.getString(c
						.getColumnIndex("AreaInchargeDesc")));
				tcp.setLastTcpCode(c.getString(c
						.getColumnIndex("LastTcpCode")));
				tcp.setLastTcpDate(c.getString(c
						.getColumnIndex("LastTcpDate")));
				tcp.setCreatedBy(c
						.getString(c.getColumnIndex("CreatedBy")));
				tcp.setApprovedBy(c.getString(c
						.getColumnIndex("ApprovedBy")));
				tcp.setApprovedDate(c.getString(c
						.getColumnIndex("ApprovedDate")));
				tcp.setApprovedComments(c.getString(c
						.getColumnIndex("ApprovedComments")));
				// Only this reader loads the three rejection fields. The other ma_tcp readers
				// leave them unset.
				tcp.setRejectedBy(c.getString(c
						.getColumnIndex("RejectedBy")));
				tcp.setRejectedDate(c.getString(c
						.getColumnIndex("RejectedDate")));
				tcp.setRejectedComments(c.getString(c
						.getColumnIndex("RejectedComments")));

				tcp.setStatus(c.getString(c
						.getColumnIndex("Status")));

				//For SA Service
				tcp.setS_status(c.getInt(c
						.getColumnIndex("s_status")));
				tcp.setS_date(c.getString(c
						.getColumnIndex("s_date")));
				tcp.setS_is_sync(c.getInt(c
						.getColumnIndex("s_is_sync")));
				tcp.setS_long(c.getString(c
						.getColumnIndex("s_long")));
				tcp.setS_lat(c.getString(c
						.getColumnIndex("s_lat")));

			}
		}
		catch (SQLException sqlexception) {
			sqlexception.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}

		// Callers must look at the fields, such as whether the id was set, to learn if a row was
		// found.
		return tcp;
	}

	/**
	 * The row with s_status -50 is the temporary TCP. If one exists it is overwritten in place,
	 * otherwise a new row is inserted. In both cases the TCP's retail sites are replaced. Returns
	 * -1 when no id could be obtained.
	 */
	public Long createTempTCP(MA_TCP tcp,List<MA_TCP_RetailSites> sites){
		// One handle serves the lookup, the TCP write and the site replacement. It is closed only
		// after all three steps are done.
		SQLiteDatabase db = this.getReadableDatabase();

		// -1 doubles as the "no temporary row found" marker for the branch below and as the
		// failure result.
		Long tcpID = -1L;

		try{

			// s_Status and s_status name the same column, because SQLite matches column names
			// case-insensitively.
			String selectQuery = "Select id from ma_tcp where s_Status = -50" ;


			Cursor c = db.rawQuery(selectQuery, null);

			// Only the first matching row is used if several have s_status -50.
			if (c.moveToFirst()) {

				MADoctype doctype = new MADoctype();
				// The id is read as an int and then boxed into a Long, so ids beyond int range
				// cannot come from this lookup.
				tcpID = new Long(c.getInt(c.getColumnIndex("id")));
			}


			// tcpID is still -1 here exactly when no temporary row was found, which selects insert
			// over update.
			if (tcpID < 0)
			{
				//create new
				tcpID =createTCP_SUB(db,tcp,false);
				// The Long goes through its decimal text into an int. A value outside int range
				// throws NumberFormatException, which this method does not catch. Without an id no
				// site is written.
				if (tcpID > 0)
				createTCP_SUB_RetailSites(db, Integer.parseInt(""+tcpID),sites,false);
			}
			else
			{
				//update
				tcp.setId(Integer.parseInt(""+tcpID));

				// In update mode the helper returns the id only when at least one row changed,
				// otherwise -1, and then the sites are left as they are.
				tcpID = createTCP_SUB(db,tcp,true);

				// The sites are replaced only after the ma_tcp row has really been updated. A
				// failed update leaves the old site list in place.
				if (tcpID > 0)
				createTCP_SUB_RetailSites(db, Integer.parseInt(""+tcpID),sites,true);

			}
		}
		catch (SQLException sqlexception) {
			// This also catches the SQLException thrown by the site delete. In that case tcpID
			// already holds the TCP's id, so the caller gets a positive value even though the
			// sites were not rewritten.
			sqlexception.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}

		// Callers get the temporary TCP's id on success. On the update path this is the id of the
		// existing -50 row, not a new one.
		return tcpID;

	}

	/**
	 * The caller owns db and closes it. All existing sites of tcpId are deleted first, then one
	 * row is inserted per list entry. With an empty list the TCP is left with no sites and -1 is
	 * returned. Otherwise the rowid of the last insert is returned.
	 */
	Long createTCP_SUB_RetailSites(SQLiteDatabase db,int tcpId ,List<MA_TCP_RetailSites> sites,boolean isupdate)
	{
		// The value stays -1 unless at least one insert ran.
		Long tcpsiteId= -1L;

		// Existing retail sites of this TCP are replaced by the given list
		String deleteQuery = "DELETE FROM MA_TCP_Retailsites where MA_TCP_ID = "+ tcpId;
		// This runs outside the try, so its SQLException reaches the caller.
		db.execSQL(deleteQuery);


		// A null list throws NullPointerException at sites.size(). This happens after the delete
		// has already run, and this method does not catch it.
		try {


			for (int i =0; i<sites.size(); i++) {

				ContentValues values = new ContentValues();

				// tcpId is already an int, so parseInt of its decimal text gives the same value
				// back. This makes MA_TCP_ID the only column written here as a number rather than
				// as text.
				values.put("MA_TCP_ID",  Integer.parseInt(""+tcpId));
				// "" + value turns a null getter result into the four-letter text "null", not SQL
				// NULL. Every column in this loop is stored as text.
				values.put("Server_TCP_code", ""+sites.get(i).getServer_TCP_code());

				// Numeric getters are also written as their decimal text. For example, a site id
				// of 15 is stored as "15", and the readers later fetch it back with getInt.
				values.put("MA_RetailSites_id", ""+sites.get(i).getMA_RetailSites_id());
				values.put("DocID", ""+sites.get(i).getDocID());
				values.put("DocName", ""+sites.get(i).getDocName());
				values.put("CostCentreID", ""+sites.get(i).getCostCentreID());
				values.put("CostCentreDesc", ""+sites.get(i).getCostCentreDesc());
				values.put("Location", ""+sites.get(i).getLocation());
				values.put("District", ""+sites.get(i).getDistrict());
				values.put("LastInspCode", ""+sites.get(i).getLastInspCode());
				values.put("LastinspDate", ""+sites.get(i).getLastinspDate());
				values.put("TourPlanning", ""+sites.get(i).getTourPlanning());
				values.put("visitDate", ""+sites.get(i).getVisitDate());
				values.put("TravelTime", ""+sites.get(i).getTravelTime());
				values.put("InspTime", ""+sites.get(i).getInspTime());
				values.put("KMs", ""+sites.get(i).getKMs());
				values.put("VisitPurpose", ""+sites.get(i).getVisitPurpose());
				values.put("TourOrderNo", ""+sites.get(i).getTourOrderNo());


				values.put("CocoSite", ""+sites.get(i).getCocoSite());
				values.put("InspectionDate", ""+sites.get(i).getInspectionDate());


				// The comment fields (CommentedBy, Comment, CommentedDate) are not written on this
				// path. Rows recreated here lose them, unlike rows written through
				// addMA_TCP_RetailSite.
				values.put("Status", ""+sites.get(i).getStatus());


				values.put("Status_IE_1", ""+sites.get(i).getStatus_IE_1());
				values.put("Status_IE_2", ""+sites.get(i).getStatus_IE_2());
				values.put("Status_IE_3", ""+sites.get(i).getStatus_IE_3());
				values.put("Status_IE_4", ""+sites.get(i).getStatus_IE_4());
				values.put("Status_IE_5", ""+sites.get(i).getStatus_IE_5());


				//For SA Service

				values.put("s_date", ""+sites.get(i).getS_date());
				values.put("s_is_sync", ""+sites.get(i).getS_is_sync());
				values.put("s_status", ""+sites.get(i).getS_status());

				values.put("s_long", ""+sites.get(i).getS_long());
				values.put("s_lat", ""+sites.get(i).getS_lat());

				//Finally insert IN SQLite...

				tcpsiteId = db.insert("ma_tcp_retailsites", null, values);

			}

		}catch (NumberFormatException e)
		{
			e.printStackTrace();
		}

		// The result is the rowid of the last insert only, not a count of inserted rows.
		return tcpsiteId;

	}

	/**
	 * True when at least one site of this TCP has any Status_IE_1..5 above 0 and s_Status 0, 400
	 * or 500. False when no site qualifies or the query fails.
	 */
	public boolean IsUnderExecution(int tcpID)
	{
		// The open happens before the try, so a failure to open is not turned into false.
		SQLiteDatabase db = this.getReadableDatabase();

		try
		{



			// For tcpID 7 the finished text ends with "MA_TCP_ID=7 and ( s_Status=0 OR s_Status=
			// 400 OR s_Status= 500)". The parentheses keep both OR groups separate from the AND
			// conditions.
			String selectQuery = "Select * from MA_TCP_RetailSites where ";
			selectQuery = selectQuery + "(Status_IE_1 > 0 OR Status_IE_2 > 0 OR Status_IE_3 > 0 OR Status_IE_4 > 0 OR Status_IE_5 > 0 )";
			selectQuery = selectQuery + " and MA_TCP_ID="+tcpID+" and  ( s_Status=0 OR s_Status= 400 OR s_Status= 500) ";


			Cursor c = db.rawQuery(selectQuery, null);
			if (c == null) {
				return false;
			}


			// Finding one row is enough to decide. Returning from inside the try still runs the
			// finally block, so the database is closed on both the true and the false paths.
			if (c.moveToFirst()) {

				return true;
			}
		}//End of try
		catch (SQLException sqlexception) {
			sqlexception.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}

		return false;
	}

	/**
	 * Always inserts. The database is closed here, not in the helper.
	 */
	public Long addMA_TCP(MA_TCP tcp)	    {

		// The open happens outside the try, so a failure to open reaches the caller.
		SQLiteDatabase db = this.getReadableDatabase();
		Long tcpID = -1L;

		try {
			// Insert mode is used, so any id already set on tcp is ignored, and the new rowid
			// comes back from SQLite.
			tcpID =  	createTCP_SUB(db,tcp,false);

		} catch (SQLException sqlexception) {
			sqlexception.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		// The result is -1 when createTCP_SUB failed, because that helper catches its own errors
		// and never rethrows.
		return tcpID;
	}


	/**
	 * The caller owns db and closes it. id is never put in values, so an insert gets its rowid
	 * from SQLite. Any exception is printed and -1 returned.
	 */
	Long createTCP_SUB(SQLiteDatabase db,MA_TCP tcp,boolean isupdate)
	{
		// The value stays -1 unless an insert succeeds or an update changes at least one row.
		Long tcpID= -1L;

		try {

			ContentValues values = new ContentValues();
			// Unlike the retail-site writers, strings go into ContentValues unchanged. A null
			// getter value is therefore written as SQL NULL, not as the text null.
			values.put("Server_tcp_code", tcp.getServer_tcp_code());
			values.put("TcpDesc", tcp.getTcpDesc());
			values.put("TcpDate", tcp.getTcpDate());
			values.put("DocID", tcp.getDocID());
			values.put("DocName", tcp.getDocName());
			// The int is boxed so that ContentValues stores it as an integer column value.
			values.put("MA_DocType_id",  Integer.valueOf(tcp.getMA_DocType_id()));
			values.put("AreaInchargeID", tcp.getAreaInchargeID());
			values.put("AreaInchargeDesc", tcp.getAreaInchargeDesc());

			values.put("LastTcpCode", tcp.getLastTcpCode());
			values.put("LastTcpDate", tcp.getLastTcpDate());
			values.put("CreatedBy", tcp.getCreatedBy());
			values.put("ApprovedBy", tcp.getApprovedBy());
			values.put("ApprovedDate", tcp.getApprovedDate());
			values.put("ApprovedComments", tcp.getApprovedComments());
			values.put("RejectedBy", tcp.getRejectedBy());
			values.put("RejectedDate", tcp.getRejectedDate());
			values.put("RejectedComments", tcp.getRejectedComments());


			values.put("Status", tcp.getStatus());


			//For SA Service
			values.put("s_date", tcp.getS_date());
			values.put("s_is_sync", Integer.valueOf(tcp.getS_is_sync()));
			values.put("s_status", Integer.valueOf(tcp.getS_status()));
			values.put("s_long", tcp.getS_long());
			values.put("s_lat", tcp.getS_lat());

			//Finally update IN SQLite...

			if (isupdate== false) {
				// insert returns the new rowid, or -1 if the row was rejected.
				tcpID = db.insert("ma_tcp", null, values);
			}
			else {
				//Update

				int iRetval = db.update("ma_tcp", values, "id =" + tcp.getId(), null);
				if (iRetval > 0 ) {
					// In update mode the caller gets back the id it passed in, never a count of
					// changed rows.
					tcpID =  new Long(tcp.getId());
				}
			}
		}//End of try
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return tcpID;
	}

	/**
	 * Insert returns the new rowid, but update returns the number of rows changed. So in update
	 * mode 1 means one row was updated, not id 1. Values, including MA_TCP_ID, are stored as text,
	 * and nulls become "null".
	 */
	public Long addMA_TCP_RetailSite(MA_TCP_RetailSites sites,boolean isupdate)	    {
		// The open happens outside the try, so a failure to open reaches the caller.
		SQLiteDatabase db = this.getReadableDatabase();

		Long tcpsiteId= -1L;

		try {
			ContentValues values = new ContentValues();

			// MA_TCP_ID is stored as text here, while createTCP_SUB_RetailSites stores it as an
			// integer. The readers compare it with "MA_TCP_ID = " followed by the number.
			values.put("MA_TCP_ID", ""+sites.getMA_TCP_ID());
			values.put("Server_TCP_code", ""+sites.getServer_TCP_code());
			values.put("MA_RetailSites_id", ""+sites.getMA_RetailSites_id());
			values.put("DocID", ""+sites.getDocID());
			values.put("DocName", ""+sites.getDocName());
			values.put("CostCentreID", ""+sites.getCostCentreID());
			values.put("CostCentreDesc", ""+sites.getCostCentreDesc());
			values.put("Location", ""+sites.getLocation());
			values.put("District", ""+sites.getDistrict());
			values.put("LastInspCode", ""+sites.getLastInspCode());
			values.put("LastinspDate", ""+sites.getLastinspDate());
			values.put("TourPlanning", ""+sites.getTourPlanning());
			values.put("visitDate", ""+sites.getVisitDate());
			values.put("TravelTime", ""+sites.getTravelTime());
			values.put("InspTime", ""+sites.getInspTime());
			values.put("KMs", ""+sites.getKMs());
			values.put("VisitPurpose", ""+sites.getVisitPurpose());
			values.put("TourOrderNo", ""+sites.getTourOrderNo());


			values.put("CocoSite", ""+sites.getCocoSite());
			values.put("InspectionDate", ""+sites.getInspectionDate());


			values.put("Status", ""+sites.getStatus());
			// These comment columns are written only by this method.
			values.put("CommentedBy", ""+sites.getCommentedBy());
			values.put("Comment", ""+sites.getComment());
			values.put("CommentedDate", ""+sites.getCommentedDate());


			values.put("Status_IE_1", ""+sites.getStatus_IE_1());
			values.put("Status_IE_2", ""+sites.getStatus_IE_2());
			values.put("Status_IE_3", ""+sites.getStatus_IE_3());
			values.put("Status_IE_4", ""+sites.getStatus_IE_4());
			values.put("Status_IE_5", ""+sites.getStatus_IE_5());


			//For SA Service

			values.put("s_date", ""+sites.getS_date());
			values.put("s_is_sync", ""+sites.getS_is_sync());

			values.put("s_status", ""+sites.getS_status());
			values.put("s_long", ""+sites.getS_long());
			values.put("s_lat", ""+sites.getS_lat());

			//Finally update IN SQLite...

			if (!isupdate) {
				// On insert the result is the new rowid, or -1 if SQLite rejected the row.
				tcpsiteId = db.insert("ma_tcp_retailsites", null, values);
			} else {
				//Update

				tcpsiteId = new Long(db.update("ma_tcp_retailsites", values, "id =" + sites.getId(), null));
			}
		}//End of try
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		catch (SQLException sqlexception)
		{
			sqlexception.printStackTrace();
		}
		finally {

			if (db != null) {
				db.close();
			}
		}

		// Only NumberFormatException and SQLException are caught. Other exceptions pass to the
		// caller, after the finally block has closed the database.
		return tcpsiteId;
	}

	/**
	 * Reads rows from the ma_tcp, ma_retailsites and ma_tcp_retailsites tables into model objects.
	 * Every reader catches its own exceptions, prints them and returns what it had built so far.
	 */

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
            // s is bound as a string parameter against the id column.
            cursor = sqLiteDatabase.rawQuery("select * from ma_tcp where id = ?", new String[]{s});

            // On an empty result moveToFirst leaves the cursor past the end, so isAfterLast is
            // true at once and no row is read.
            cursor.moveToFirst();

            // only the first matching row is read
            if (!cursor.isAfterLast())
            {

                // Only these ma_tcp columns are copied. The approval, rejection, document-type and
                // s_ fields keep their default values.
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

        // The result is null only if creating the MA_TCP itself failed.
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
            // Only DocID filters the rows. The second parameter does not enter the query.
            cursor = sqLiteDatabase.rawQuery("select * from ma_retailsites where DocID = ?", new String[]{DocID});

            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                MARetailSites mARetailSites = new MARetailSites();

                mARetailSites.setId(cursor.getInt(cursor.getColumnIndex("id")));
                mARetailSites.setDocID(cursor.getString(cursor.getColumnIndex("DocID")));
                mARetailSites.setCostCentreID(cursor.getString(cursor.getColumnIndex("CostCentreID")));
                mARetailSites.setCostCentreDesc(cursor.getString(cursor.getColumnIndex("CostCentreDesc")));
                // This table's column is spelled LastInspDate, while ma_tcp_retailsites uses
                // LastinspDate.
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

        // The list is non-null whenever the database opened, because it is created as the first
        // step inside the try.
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
            // The list is created before the database opens, so even a failure to open still
            // returns an empty list rather than null.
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
                // MA_TCP_ID and MA_RetailSites_id are read with getInt, although some writers
                // store them as decimal text.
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
                // Status is read as text here, while the query above compares it with the int
                // mystatus. For example, mystatus 2 gives "status =2".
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

        // A failure while reading rows still returns the rows added before it.
        return records;
    }


    /**
     * Returns every site row of the TCP with the given ma_tcp id, each one filled from all of its
     * columns. This includes Comment, which getMATCPRetailSitsByStatus does not read. The second
     * parameter does not enter the query. The open happens before the try, so a failure to open
     * reaches the caller.
     */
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

            // With no matching rows the cursor starts past the end, and the list stays empty.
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
                // Comment is the only comment column read back. CommentedBy and CommentedDate are
                // not loaded.
                mARetailSites.setComment(cursor.getString(cursor.getColumnIndex("Comment")));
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

                // Rows are added in the cursor's order, so the list follows the ORDER BY of the
                // query.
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

        // The result is null only if creating the list failed. Otherwise it holds every row read
        // before any error.
        return records;
    }
}
