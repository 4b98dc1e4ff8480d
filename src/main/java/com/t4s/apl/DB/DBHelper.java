/*
 * Defines the local SQLite schema of eighteen tables, created when the database is first built,
 * plus a method that empties most tables and one that moves a TCP row to a new status. The
 * constructor passes the fixed file name and version up the inherited chain, and onCreate then
 * issues one CREATE TABLE per table in a fixed order. Most data tables end with the same
 * bookkeeping columns: a timestamp, s_is_sync, s_status, s_long and s_lat. The lookup tables have
 * none of these. deleteTables and SetStatusTCP each obtain their own database handle, do their
 * work inside a try block and close the handle in finally.
 */
package com.t4s.apl.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.t4s.apl.Constrants.TCP_STATUS;
import com.t4s.apl.utils.CommonUtilities;
import java.util.HashMap;

/**
 * The app's SQLite database, APL.db: its tables, its version and the status of a TCP. The queries
 * are inherited from a chain of parts, DBTcpAndRetailSites, DBTcpDraftsAndLists,
 * DBInsertsAndSampleData, DBPlannedSitesAndTankDips, DBReadingsSalesAndStock,
 * DBDownloadsAndMasterData and DBGeneralInspection, each built on the one before.
 */
public class DBHelper extends DBGeneralInspection {
	
	private HashMap hp;
	private String TAG = "DB";
	private Context mContext;
	// Database Version 
	public static final int DATABASE_VERSION = 1;

	// Database Name
	public static final String DATABASE_NAME = "APL.db";


	public DBHelper(Context context)
	{
		// Name and version are constants, so every DBHelper instance refers to the same APL.db
		// file at version 1.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.mContext = context;
		
	}

	/**
	 * Runs the table creation statements one after another. If one of them throws SQLException,
	 * the remaining statements in this method are not run.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{	
		// SQLite ignores lengths such as Text(20), so longer strings are stored whole. Columns
		// typed date or datetime get NUMERIC affinity. This table's timestamp column is named s_dt
		// rather than s_date, and it has no s_status column.
		db.execSQL(
				"CREATE TABLE IF NOT EXISTS  `ma_doctype` (\n" +
				"  `id` Integer NOT NULL PRIMARY KEY AUTOINCREMENT," +
				"\n"+
				"  `DocID` Text(20) DEFAULT NULL,\n" +
				"  `DocName` Text(50) DEFAULT NULL,\n" +
				"  `AreaInchargeID` Text(20) DEFAULT NULL,\n" +
				"  `AreaInchargeDesc` Text(50) DEFAULT NULL,\n" +
				"  `PrevTcpCode` Text(20) DEFAULT NULL,\n" +
				"  `PrevTcpDate` date DEFAULT NULL,\n" +
				"  `s_dt` datetime DEFAULT CURRENT_TIMESTAMP,\n" +
				"  `s_is_sync` Integer(20) DEFAULT NULL,\n" +
				"  `s_long` Text(20) DEFAULT NULL,\n" +
				"  `s_lat` Text(20) DEFAULT NULL\n" +
				") ;"

				);
		// Opening, Closing and Sale are Text, so a plain ORDER BY or comparison on them is
		// textual: '9' sorts after '10' unless the query casts them to a number.
		// MA_TCP_Retailsites_id is also Text, so a number written there is stored as its string
		// form.
		db.execSQL(
				"CREATE TABLE IF NOT EXISTS  `ma_meterreadings` (\n" +
				"  `id` Integer NOT NULL PRIMARY KEY AUTOINCREMENT ," +
				"\n" +
				"  `MA_TCP_ID` Integer(10) DEFAULT NULL,\n" +
				"  `MA_TCP_Retailsites_id` Text(20) DEFAULT NULL,\n" +
				"  `Server_tcp_code` Text(20) DEFAULT NULL,\n" +
				"  `CostCentreID` Text(20) DEFAULT NULL,\n" +
				"  `Product_code` Text(20) DEFAULT NULL,\n" +
				"  `Product_desc` Text(20) DEFAULT NULL,\n" +
				"  `Tank_code` Text(20) DEFAULT NULL,\n" +
				"  `Tank_desc` Text(20) DEFAULT NULL,\n" +
				"  `Nozzel_Meter_code` Text(20) DEFAULT NULL,\n" +
				"  `Nozzel_Meter_desc` Text(50) DEFAULT NULL,\n" +
				"  `Nozzel_code` Text(20) DEFAULT NULL,\n" +
				"  `Nozzel_desc` Text(20) DEFAULT NULL,\n" +
				"  `Opening` Text(20) DEFAULT NULL,\n" +
				"  `Closing` Text(20) DEFAULT NULL,\n" +
				"  `Sale` Text(20) DEFAULT NULL,\n" +
				"  `To_date` date DEFAULT NULL,\n" +
				"  `From_date` date DEFAULT NULL,\n" +
				"  `Nozzel_Status` Text(20) DEFAULT NULL,\n" +
				"  `Status` Text(20) DEFAULT NULL,\n" +
				"  `s_date` datetime DEFAULT CURRENT_TIMESTAMP,\n" +
				"  `s_is_sync` Integer(20) DEFAULT NULL,\n" +
				"  `s_status` Integer(20) DEFAULT NULL,\n" +
				"  `s_long` Text(20) DEFAULT NULL,\n" +
				"  `s_lat` Text(20) DEFAULT NULL\n" +
				") ;"

				);
		// No FOREIGN KEY clauses are declared in any table. Links such as MA_DocType_id are kept
		// consistent only by the code that writes them.
		db.execSQL(

				"CREATE TABLE IF NOT EXISTS `ma_retailsites` (\n" +
				"  `id` Integer NOT NULL PRIMARY KEY AUTOINCREMENT ," +
				"\n" +
				"  `MA_DocType_id` Integer(20) DEFAULT NULL,\n" +
				"  `DocID` Text(20) DEFAULT NULL,\n" +
				"  `CostCentreID` Text(20) DEFAULT NULL,\n" +
				"  `CostCentreDesc` Text(200) DEFAULT NULL,\n" +
				"  `Location` Text(200) DEFAULT NULL,\n" +
				"  `District` Text(100) DEFAULT NULL,\n" +
				"  `LastInspDate` date DEFAULT NULL,\n" +
				"  `s_date` datetime DEFAULT CURRENT_TIMESTAMP,\n" +
				"  `s_is_sync` Integer(20) DEFAULT NULL,\n" +
				"  `s_status` Integer(20) DEFAULT NULL,\n" +
				"  `s_long` Text(20) DEFAULT NULL,\n" +
				"  `s_lat` Text(20) DEFAULT NULL\n" +
				") ;"



				);
		// Dip_Stock_M and Dip_Stock_L are stored as text, like the other quantities in this
		// schema. Arithmetic on them relies on SQLite converting the text to a number inside the
		// query.
		db.execSQL(

				"CREATE TABLE IF NOT EXISTS `ma_tankdips` (\n" +
				"  `id` Integer NOT NULL PRIMARY KEY AUTOINCREMENT ," +
				"\n" +
				"  `MA_TCP_ID` Integer(10) DEFAULT NULL,\n" +
				"  `Server_TCP_code` Text(20) DEFAULT NULL,\n" +
				"  `MA_TCP_Retailsites_id` Text(20) DEFAULT NULL,\n" +
				"  `CostCentreID` Text(20) DEFAULT NULL,\n" +
				"  `Product_code` Text(20) DEFAULT NULL,\n" +
				"  `Product_desc` Text(20) DEFAULT NULL,\n" +
				"  `Tank_code` Text(20) DEFAULT NULL,\n" +
				"  `Tank_desc` Text(20) DEFAULT NULL,\n" +
				"  `Dip_Stock_M` Text(20) DEFAULT NULL,\n" +
				"  `Dip_Stock_L` Text(20) DEFAULT NULL,\n" +
				"  `StockType` Text(20) DEFAULT NULL,\n" +
				"  `s_date` datetime DEFAULT CURRENT_TIMESTAMP,\n" +
				"  `s_is_sync` Integer(20) DEFAULT NULL,\n" +
				"  `s_status` Integer(20) DEFAULT NULL,\n" +
				"  `s_long` Text(20) DEFAULT NULL,\n" +
				"  `s_lat` Text(20) DEFAULT NULL\n" +
				") ;"

				);

		// This is the table SetStatusTCP updates. It keeps the readable Status text and the
		// numeric s_status together. TcpDate and ApprovedDate are typed date, while LastTcpDate is
		// Text.
		db.execSQL(

				"CREATE TABLE IF NOT EXISTS  `ma_tcp` (\n" +
				"  `id` Integer NOT NULL PRIMARY KEY AUTOINCREMENT ," +
				"\n" +
				"  `Server_tcp_code` Text(20) DEFAULT NULL,\n" +
				"  `TcpDesc` Text(500) DEFAULT NULL,\n" +
				"  `TcpDate` date DEFAULT NULL,\n" +
				"  `DocID` Text(20) DEFAULT NULL,\n" +
				"  `DocName` Text(50) DEFAULT NULL,\n" +
				"  `MA_DocType_id` Integer(10) DEFAULT NULL,\n" +
				"  `AreaInchargeID` Text(20) DEFAULT NULL,\n" +
				"  `AreaInchargeDesc` Text(20) DEFAULT NULL,\n" +
				"  `LastTcpCode` Text(20) DEFAULT NULL,\n" +
				"  `LastTcpDate` Text(20) DEFAULT NULL,\n" +
				"  `CreatedBy` Text(20) DEFAULT NULL,\n" +
				"  `ApprovedBy` Text(50) DEFAULT NULL,\n" +
				"  `ApprovedDate` date DEFAULT NULL,\n" +
				"  `ApprovedComments` Text(500) DEFAULT NULL,\n" +
				"  `RejectedBy` Text(50) DEFAULT NULL,\n" +
				"  `RejectedDate` date DEFAULT NULL,\n" +
				"  `RejectedComments` Text(500) DEFAULT NULL,\n" +
				"  `Status` Text(20) DEFAULT NULL,\n" +
				"  `s_date` datetime DEFAULT CURRENT_TIMESTAMP,\n" +
				"  `s_is_sync` Integer(20) DEFAULT NULL,\n" +
				"  `s_status` Integer(20) DEFAULT NULL,\n" +
				"  `s_long` Text(20) DEFAULT NULL,\n" +
				"  `s_lat` Text(20) DEFAULT NULL\n" +
				") ;"
				);


		// Each planned site row carries five separate integer columns, Status_IE_1 to Status_IE_5,
		// alongside the text Status column.
		db.execSQL(
				"CREATE TABLE IF NOT EXISTS  `ma_tcp_retailsites` (\n" +
				"  `id` Integer NOT NULL PRIMARY KEY AUTOINCREMENT ," +
				"\n" +
				"  `MA_TCP_ID` Integer(10) DEFAULT NULL,\n" +
				"  `Server_TCP_code` Text(20) DEFAULT NULL,\n" +
				"  `MA_RetailSites_id` Integer(20) DEFAULT NULL,\n" +
				"  `DocID` Text(20) DEFAULT NULL,\n" +
				"  `DocName` Text(50) DEFAULT NULL,\n" +
				"  `CostCentreID` Text(20) DEFAULT NULL,\n" +
				"  `CostCentreDesc` Text(200) DEFAULT NULL,\n" +
				"  `Location` Text(200) DEFAULT NULL,\n" +
				"  `District` Text(100) DEFAULT NULL,\n" +
				"  `LastInspCode` Text(20) DEFAULT NULL,\n" +
				"  `LastinspDate` date DEFAULT NULL,\n" +
				"  `TourPlanning` Integer(2) DEFAULT NULL,\n" +
				"  `visitDate` date DEFAULT NULL,\n" +
				"  `TravelTime` Text(20) DEFAULT NULL,\n" +
				"  `InspTime` Text(20) DEFAULT NULL,\n" +
				"  `KMs` Text(10) DEFAULT NULL,\n" +
				"  `VisitPurpose` Text(100) DEFAULT NULL,\n" +
				"  `TourOrderNo` Integer(10) DEFAULT NULL,\n" +
				"  `CocoSite` Text(10) DEFAULT NULL,\n" +
				"  `InspectionDate` Text(50) DEFAULT NULL,\n" +
				"  `Status` Text(20) DEFAULT NULL,\n" +
				"  `CommentedBy` Text(50) DEFAULT NULL,\n" +
				"  `CommentedDate` Text(20) DEFAULT NULL,\n" +
				"  `Comment` Text(300) DEFAULT NULL,\n" +
				"  `Status_IE_1` Integer(10) DEFAULT NULL,\n" +
				"  `Status_IE_2` Integer(10) DEFAULT NULL,\n" +
				"  `Status_IE_3` Integer(10) DEFAULT NULL,\n" +
				"  `Status_IE_4` Integer(10) DEFAULT NULL,\n" +
				"  `Status_IE_5` Integer(10) DEFAULT NULL,\n" +
				"  `s_date` datetime DEFAULT CURRENT_TIMESTAMP,\n" +
				"  `s_is_sync` Integer(20) DEFAULT NULL,\n" +
				"  `s_status` Integer(20) DEFAULT NULL,\n" +
				"  `s_long` Text(20) DEFAULT NULL,\n" +
				"  `s_lat` Text(20) DEFAULT NULL\n" +
				") ;"
				);




		// Unlike the tables above, this and the next two statements have no IF NOT EXISTS clause.
		// Running them against a database that already holds the table throws SQLException instead
		// of skipping the statement.
		db.execSQL(
				"CREATE TABLE `ma_GI_Main` (\n" +
				"  `id` Integer NOT NULL PRIMARY KEY AUTOINCREMENT ," +
				"\n" +
				"  `MA_TCP_ID` INTEGER(10) DEFAULT NULL,\n" +
				"  `Server_TCP_code` TEXT(20) DEFAULT NULL,\n" +
				"  `MA_TCP_RetailSite_id` INTEGER(20) DEFAULT NULL,\n" +
				"  `CostCentreID` TEXT(20) DEFAULT NULL,\n" +
				"  `Comments` TEXT(1000) DEFAULT NULL,\n" +
				"  `userAck` TEXT(1000) DEFAULT NULL,\n" +
				"  `UA_img_id` TEXT(50) DEFAULT NULL,\n" +
				"  `UA_img_file` TEXT(100) DEFAULT NULL,\n" +
				"  `UA_img_path` TEXT(200) DEFAULT NULL,\n" +
				"  `UA_server_id` TEXT(50) DEFAULT NULL,\n" +
				"  `UA_server_path` TEXT(200) DEFAULT NULL,\n" +
				"  `Status` TEXT(20) DEFAULT NULL,\n" +
				"  `s_date` DATETIME DEFAULT CURRENT_TIMESTAMP,\n" +
				"  `s_is_sync` INTEGER(20) DEFAULT NULL,\n" +
				"  `s_status` INTEGER(20) DEFAULT NULL,\n" +
				"  `s_long` TEXT(20) DEFAULT NULL,\n" +
				"  `s_lat` TEXT(20) DEFAULT NULL\n" +
				") ;"
				);


		// Each row points to a ma_GI_Main row through MA_GI_id and holds the chosen codes and
		// descriptions. These include category, particular, condition and action plan, plus one
		// attachment described by local and server id, file and path columns.
		db.execSQL(
				"CREATE TABLE `ma_GI_Standard` (\n" +
				"  `id` Integer NOT NULL PRIMARY KEY AUTOINCREMENT ," +
				"\n" +
				"  `MA_TCP_ID` INTEGER(10) DEFAULT NULL,\n" +
				"  `Server_TCP_code` TEXT(20) DEFAULT NULL,\n" +
				"  `MA_TCP_RetailSite_id` INTEGER(20) DEFAULT NULL,\n" +
				"  `CostCentreID` TEXT(20) DEFAULT NULL,\n" +
				"  `MA_GI_id` INTEGER(20) DEFAULT NULL,\n" +
				"  `CategoryGroup` TEXT(50) DEFAULT NULL,\n" +
				"  `CategoryID` TEXT(50) DEFAULT NULL,\n" +
				"  `CategoryName` TEXT(100) DEFAULT NULL,\n" +
				"  `ParticularCode` TEXT(50) DEFAULT NULL,\n" +
				"  `PartName` TEXT(100) DEFAULT NULL,\n" +
				"  `Points` TEXT(100) DEFAULT NULL,\n" +
				"  `ConditionCode` TEXT(50) DEFAULT NULL,\n" +
				"  `Condition` TEXT(100) DEFAULT NULL,\n" +
				"  `ActionPlanCode` TEXT(50) DEFAULT NULL,\n" +
				"  `ActionPlan` TEXT(100) DEFAULT NULL," +
				"\n" +
				"  `Remarks` TEXT(1000) DEFAULT NULL,\n" +
				"  `Att_id` TEXT(50) DEFAULT NULL,\n" +
				"  `Att_file` TEXT(100) DEFAULT NULL,\n" +
				"  `Att_path` TEXT(200) DEFAULT NULL,\n" +
				"  `Att_server_id` TEXT(50) DEFAULT NULL,\n" +
				"  `Att_server_path` TEXT(200) DEFAULT NULL,\n" +
				"  `Status` TEXT(20) DEFAULT NULL,\n" +
				"  `s_date` DATETIME DEFAULT CURRENT_TIMESTAMP,\n" +
				"  `s_is_sync` INTEGER(20) DEFAULT NULL,\n" +
				"  `s_status` INTEGER(20) DEFAULT NULL,\n" +
				"  `s_long` TEXT(20) DEFAULT NULL,\n" +
				"  `s_lat` TEXT(20) DEFAULT NULL\n" +
				") ;"
				);

		// Same linking and attachment columns as ma_GI_Standard, with equipment fields in place of
		// the category and condition fields.
		db.execSQL(
				"CREATE TABLE `ma_GI_Equipment` (\n" +
				"  `id` Integer NOT NULL PRIMARY KEY AUTOINCREMENT ," +
				"\n" +
				"  `MA_TCP_ID` INTEGER(10) DEFAULT NULL,\n" +
				"  `Server_TCP_code` TEXT(20) DEFAULT NULL,\n" +
				"  `MA_TCP_RetailSite_id` INTEGER(20) DEFAULT NULL,\n" +
				"  `CostCentreID` TEXT(20) DEFAULT NULL,\n" +
				"  `MA_GI_id` INTEGER(20) DEFAULT NULL,\n" +
				"  `MainCode` TEXT(50) DEFAULT NULL,\n" +
				"  `MainDesc` TEXT(100) DEFAULT NULL,\n" +
				"  `FixAssetCode` TEXT(50) DEFAULT NULL,\n" +
				"  `FixAssetDesc` TEXT(100) DEFAULT NULL,\n" +
				"  `Ownership` TEXT(100) DEFAULT NULL,\n" +
				"  `ItemChecked` TEXT(100) DEFAULT NULL,\n" +
				"  `Remarks` TEXT(1000) DEFAULT NULL,\n" +
				"  `Att_id` TEXT(50) DEFAULT NULL,\n" +
				"  `Att_file` TEXT(100) DEFAULT NULL,\n" +
				"  `Att_path` TEXT(200) DEFAULT NULL,\n" +
				"  `Att_server_id` TEXT(50) DEFAULT NULL,\n" +
				"  `Att_server_path` TEXT(200) DEFAULT NULL,\n" +
				"  `SerialNo` TEXT(100) DEFAULT NULL,\n" +
				"  `Status` TEXT(20) DEFAULT NULL,\n" +
				"  `s_date` DATETIME DEFAULT CURRENT_TIMESTAMP,\n" +
				"  `s_is_sync` INTEGER(20) DEFAULT NULL,\n" +
				"  `s_status` INTEGER(20) DEFAULT NULL,\n" +
				"  `s_long` TEXT(20) DEFAULT NULL,\n" +
				"  `s_lat` TEXT(20) DEFAULT NULL\n" +
				") ;"
				);

		// Selection is the only integer column besides the ids and bookkeeping columns. DocDate
		// and QTY are text.
		db.execSQL(
				"CREATE TABLE IF NOT EXISTS `ma_salesdata` (\n" +
				"  `id` Integer NOT NULL PRIMARY KEY AUTOINCREMENT ," +
				"\n" +
				"  `MA_TCP_ID` Integer(10) DEFAULT NULL,\n" +
				"  `Server_TCP_code` Text(20) DEFAULT NULL,\n" +
				"  `MA_TCP_Retailsites_id` Text(20) DEFAULT NULL,\n" +
				"  `CostCentreID` Text(20) DEFAULT NULL,\n" +
				"  `Type` Text(20) DEFAULT NULL,\n" +
				"  `DocNo` Text(20) DEFAULT NULL,\n" +
				"  `DocDate` Text(20) DEFAULT NULL,\n" +
				"  `Product` Text(20) DEFAULT NULL,\n" +
				"  `ProductCode` Text(20) DEFAULT NULL,\n" +
				"  `QTY` Text(20) DEFAULT NULL,\n" +
				"  `TankLorryNo` Text(20) DEFAULT NULL,\n" +
				"  `Selection` Integer(10) DEFAULT NULL,\n" +
				"  `s_date` datetime DEFAULT CURRENT_TIMESTAMP,\n" +
				"  `s_is_sync` Integer(20) DEFAULT NULL,\n" +
				"  `s_status` Integer(20) DEFAULT NULL,\n" +
				"  `s_long` Text(20) DEFAULT NULL,\n" +
				"  `s_lat` Text(20) DEFAULT NULL\n" +
				") ;"
				);

		// Every stock figure, from OpeningStock through GainLoss, is Text. Any balance or gain or
		// loss computation has to convert them first.
		db.execSQL(
				"CREATE TABLE IF NOT EXISTS `ma_stockreconciliation` (\n" +
				"  `id` Integer NOT NULL PRIMARY KEY AUTOINCREMENT ," +
				"\n" +
				"  `MA_TCP_ID` Integer(10) DEFAULT NULL,\n" +
				"  `Server_TCP_code` Text(20) DEFAULT NULL,\n" +
				"  `MA_TCP_Retailsites_id` Text(20) DEFAULT NULL,\n" +
				"  `CostCentreID` Text(20) DEFAULT NULL,\n" +
				"  `ProductCode` Text(50) DEFAULT NULL,\n" +
				"  `ProductDesc` Text(50) DEFAULT NULL,\n" +
				"  `Type` Text(20) DEFAULT NULL,\n" +
				"  `OpeningStock` Text(20) DEFAULT NULL,\n" +
				"  `StockRecept` Text(20) DEFAULT NULL,\n" +
				"  `Sale` Text(20) DEFAULT NULL,\n" +
				"  `BalanceStock` Text(20) DEFAULT NULL,\n" +
				"  `DipStock` Text(20) DEFAULT NULL,\n" +
				"  `GainLoss` Text(20) DEFAULT NULL,\n" +
				"  `ReconciliationStatus` Text(20) DEFAULT NULL,\n" +
				"  `s_date` datetime DEFAULT CURRENT_TIMESTAMP,\n" +
				"  `s_is_sync` Integer(20) DEFAULT NULL,\n" +
				"  `s_status` Integer(20) DEFAULT NULL,\n" +
				"  `s_long` Text(20) DEFAULT NULL,\n" +
				"  `s_lat` Text(20) DEFAULT NULL\n" +
				") ;"
				);

		// Desc is an SQL keyword, which is why it is quoted here. Every query that names this
		// column in this and the similar lookup tables must quote it the same way.
		db.execSQL(
				"CREATE TABLE IF NOT EXISTS `ma_conditions` (\n" +
				"  `id` Integer NOT NULL PRIMARY KEY AUTOINCREMENT ," +
				"\n" +
				"  `Code` Text(20) DEFAULT NULL,\n" +
				"  `Desc` Text(20) DEFAULT NULL\n" +
				") ;"
				);

		// Same two-column code and description shape as ma_conditions, with the same quoted Desc.
		db.execSQL(
				"CREATE TABLE IF NOT EXISTS `ma_actionplan` (\n" +
				"  `id` Integer NOT NULL PRIMARY KEY AUTOINCREMENT ," +
				"\n" +
				"  `Code` Text(20) DEFAULT NULL,\n" +
				"  `Desc` Text(20) DEFAULT NULL\n" +
				") ;"
				);

		// Score is Text, so sums or comparisons of scores need a numeric conversion in the query.
		db.execSQL(
				"CREATE TABLE IF NOT EXISTS `ma_points` (\n" +
				"  `id` Integer NOT NULL PRIMARY KEY AUTOINCREMENT ," +
				"\n" +
				"  `Code` Text(20) DEFAULT NULL,\n" +
				"  `Score` Text(20) DEFAULT NULL\n" +
				") ;"
				);

		// Holds both a category pair (CategoryCode, CategoryDesc) and an item pair (Code, Desc)
		// with a Type, so one row ties an item to its category.
		db.execSQL(
				"CREATE TABLE IF NOT EXISTS `ma_particularcategory` (\n" +
				"  `id` Integer NOT NULL PRIMARY KEY AUTOINCREMENT ," +
				"\n" +
				"  `CategoryCode` Text(20) DEFAULT NULL,\n" +
				"  `CategoryDesc` Text(50) DEFAULT NULL,\n" +
				"  `Code` Text(20) DEFAULT NULL,\n" +
				"  `Type` Text(20) DEFAULT NULL,\n" +
				"  `Desc` Text(20) DEFAULT NULL\n" +
				") ;"
				);

		// PCode holds the parent code that each nested action plan entry belongs to.
		db.execSQL(
				"CREATE TABLE IF NOT EXISTS `ma_nestedactionplan` (\n" +
				"  `id` Integer NOT NULL PRIMARY KEY AUTOINCREMENT ," +
				"\n" +
				"  `PCode` Text(20) DEFAULT NULL,\n" +
				"  `Code` Text(20) DEFAULT NULL,\n" +
				"  `Desc` Text(50) DEFAULT NULL\n" +
				") ;"
				);

		// Same parent and child shape as ma_nestedactionplan, for conditions.
		db.execSQL(
				"CREATE TABLE IF NOT EXISTS `ma_nestedconditions` (\n" +
				"  `id` Integer NOT NULL PRIMARY KEY AUTOINCREMENT ," +
				"\n" +
				"  `PCode` Text(20) DEFAULT NULL,\n" +
				"  `Code` Text(20) DEFAULT NULL,\n" +
				"  `Desc` Text(50) DEFAULT NULL\n" +
				") ;"
				);

		// SeqNo, Ltr and DipMM are all Text, one row per calibration point of the tank named in
		// TankCode.
		db.execSQL(
				"CREATE TABLE IF NOT EXISTS  `ma_TankCalibrations` (\n"+
				"  `id` Integer NOT NULL PRIMARY KEY AUTOINCREMENT,"+
				"\n" +
				"  `SeqNo` Text(20) DEFAULT NULL,\n" +
				"  `Ltr` Text(20) DEFAULT NULL,\n" +
				"  `DipMM` Text(20) DEFAULT NULL,\n" +
				"  `TankCode` Text(20) DEFAULT NULL\n" +
				") ;"
				);
	}


	

	/**
	 * Removes all rows from fifteen tables but keeps their definitions. It leaves ma_GI_Main,
	 * ma_GI_Standard and ma_GI_Equipment untouched. Because every id column uses AUTOINCREMENT,
	 * DELETE does not reset the counters. If ma_tcp last issued id 40, the next insert after this
	 * call still gets 41.
	 */
	public void deleteTables(){
		SQLiteDatabase db = this.getReadableDatabase();
		// The deletes run one by one without a transaction. If one throws, the tables before it
		// are already empty and the ones after it keep their rows.
		try {
			db.execSQL("DELETE FROM ma_doctype");
			db.execSQL("DELETE FROM ma_meterreadings");
			db.execSQL("DELETE FROM ma_retailsites");
			db.execSQL("DELETE FROM ma_tankdips");
			db.execSQL("DELETE FROM ma_tcp");
			db.execSQL("DELETE FROM ma_tcp_retailsites");
			db.execSQL("DELETE FROM ma_salesdata");
			db.execSQL("DELETE FROM ma_stockreconciliation");
			db.execSQL("DELETE FROM ma_conditions");
			db.execSQL("DELETE FROM ma_actionplan");
			db.execSQL("DELETE FROM ma_points");
			db.execSQL("DELETE FROM ma_particularcategory");
			db.execSQL("DELETE FROM ma_nestedactionplan");
			db.execSQL("DELETE FROM ma_nestedconditions");
			db.execSQL("DELETE FROM ma_TankCalibrations");

		} catch (SQLException e) {
			// A failure is only printed; the caller gets no signal that some tables were not
			// cleared.
			e.printStackTrace();
		}finally{
			// Closing here means the handle from this call must not be reused after the method
			// returns.
			if(db!=null){db.close();}
		}
	}
	
	
	
	/**
	 * Returns the id as a Long when at least one ma_tcp row was updated, and -1 otherwise. For
	 * example, SetStatusTCP(7, s) returns 7 if row 7 exists and -1 if it does not.
	 */
	public Long SetStatusTCP(int id, int status){
		// The -1 sentinel is also what the caller receives if the update throws SQLException.
		Long result = -1L;
		String where = "";

		if (CommonUtilities.getS_is_sync(status) <= 0){
			where+=" and s_is_sync = -1 ";
		}
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		try {
			
			int is_sync = 0;
			
			ContentValues cv = new ContentValues();
			// The same status code is written twice: as text via CommonUtilities.getStatusStr for
			// display, and as the raw number in s_status. Both columns change together in this one
			// update.
			cv.put("Status",	CommonUtilities.getStatusStr(status));
			cv.put("s_status",	status);
			// Moving a TCP to P_APPROVAL_REQUIRES blanks the earlier approval comment and date
			// with empty strings, not NULL. Checks on those columns must treat '' as empty.
			if (status == TCP_STATUS.P_APPROVAL_REQUIRES){
				cv.put("ApprovedComments",	"");
				cv.put("ApprovedDate",		"");
			}
			
			// A result of zero or less marks the row as -1, anything positive as 1. The string
			// "-1" is stored as the integer -1 because s_is_sync is declared Integer and SQLite
			// converts numeric-looking text for integer columns.
			is_sync = CommonUtilities.getS_is_sync(status);
			if (is_sync <= 0){
				cv.put("s_is_sync", "-1");
			}else{
				cv.put("s_is_sync", "1");			
			}
			
        	// The condition is built by concatenating an int, so it can only contain digits and an
        	// optional minus sign. It matches at most one row because id is the primary key.
        	int rows_updated = db.update("ma_tcp", cv, 
        			"id =" + id, null);

        	// Zero rows updated means no TCP has this id, and the method falls through with -1.
        	if(rows_updated>0){
        		result =new Long(id);
        	}
			
			Log.d("","");
			
		} catch (SQLException e) {
			// The exception is only printed, so callers see only the -1 result.
			e.printStackTrace();
		}finally{
			// The handle opened at the top of the method is always closed here, whether the update
			// succeeded or threw.
			if(db!=null){db.close();}
		}
		
		return result; 
	}
}
