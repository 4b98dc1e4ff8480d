package com.t4s.apl.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.t4s.apl.utils.CommonUtilities;
import java.util.HashMap;
import android.database.Cursor;
import android.database.MatrixCursor;
import com.t4s.apl.Constrants.TCP_STATUS_RETAIL_SITE;
import com.t4s.apl.Models.MA_GI_Equipment;
import com.t4s.apl.Models.MA_GI_Main;
import com.t4s.apl.Models.MA_GI_Standard;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import java.util.ArrayList;
import com.t4s.apl.Models.MA_Meterreading;
import com.t4s.apl.Models.MA_TANKDIPS;
import com.t4s.apl.Models.MADoctype;
import com.t4s.apl.Models.MA_TCP;
import java.util.List;
import com.t4s.apl.Models.MARetailSites;
import com.t4s.apl.Models.Product;
import com.t4s.apl.Models.Tank;
import com.t4s.apl.Models.MA_SalesData;
import com.t4s.apl.Models.Nozzle;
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
import com.t4s.apl.Models.Category;
import com.t4s.apl.Models.EquipmentConditionHeader;
import com.t4s.apl.Models.PointHelper;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DBHelper extends SQLiteOpenHelper {
	
	private HashMap hp;
	private String TAG = "DB";
	private Context mContext;
	// Database Version 
	public static final int DATABASE_VERSION = 1;

	// Database Name
	public static final String DATABASE_NAME = "APL.db";


	public DBHelper(Context context)
	{
		// The null factory means queries return the default cursor type.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.mContext = context;
		
	}

	/**
	 * Runs only when the database file does not exist yet. Existing installs keep their old
	 * schema; SQLiteOpenHelper calls onUpgrade only when DATABASE_VERSION is raised above 1.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{	
		// SQLite ignores the lengths in Text(20) and similar types, so no column here truncates or
		// rejects longer values. The date and datetime columns get NUMERIC affinity, and
		// CURRENT_TIMESTAMP fills them with UTC text like "YYYY-MM-DD HH:MM:SS". This table names
		// its timestamp s_dt where the others use s_date.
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
		// Opening, Closing and Sale are text as well. As strings "9" > "10" holds, so convert them
		// before any comparison or arithmetic.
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


		// MA_RetailSites_id is an integer column, while the other tables hold their
		// MA_TCP_Retailsites_id as text. A join between them relies on SQLite's affinity
		// conversion to compare the two.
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




		// Unlike the other tables, ma_GI_Main, ma_GI_Standard and ma_GI_Equipment are created
		// without IF NOT EXISTS, so running this against a database that already holds the table
		// throws SQLException and the rest of onCreate does not run.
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

		// Every stock figure here is text, so any gain or loss worked out from OpeningStock,
		// StockRecept, Sale and DipStock needs numeric conversion first.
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

		db.execSQL(
				"CREATE TABLE IF NOT EXISTS `ma_conditions` (\n" +
				"  `id` Integer NOT NULL PRIMARY KEY AUTOINCREMENT ," +
				"\n" +
				"  `Code` Text(20) DEFAULT NULL,\n" +
				"  `Desc` Text(20) DEFAULT NULL\n" +
				") ;"
				);

		db.execSQL(
				"CREATE TABLE IF NOT EXISTS `ma_actionplan` (\n" +
				"  `id` Integer NOT NULL PRIMARY KEY AUTOINCREMENT ," +
				"\n" +
				"  `Code` Text(20) DEFAULT NULL,\n" +
				"  `Desc` Text(20) DEFAULT NULL\n" +
				") ;"
				);

		db.execSQL(
				"CREATE TABLE IF NOT EXISTS `ma_points` (\n" +
				"  `id` Integer NOT NULL PRIMARY KEY AUTOINCREMENT ," +
				"\n" +
				"  `Code` Text(20) DEFAULT NULL,\n" +
				"  `Score` Text(20) DEFAULT NULL\n" +
				") ;"
				);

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

		// PCode links each entry here to a parent Code. The two nested tables follow the same Code
		// and Desc shape as ma_conditions and ma_actionplan.
		db.execSQL(
				"CREATE TABLE IF NOT EXISTS `ma_nestedactionplan` (\n" +
				"  `id` Integer NOT NULL PRIMARY KEY AUTOINCREMENT ," +
				"\n" +
				"  `PCode` Text(20) DEFAULT NULL,\n" +
				"  `Code` Text(20) DEFAULT NULL,\n" +
				"  `Desc` Text(50) DEFAULT NULL\n" +
				") ;"
				);

		db.execSQL(
				"CREATE TABLE IF NOT EXISTS `ma_nestedconditions` (\n" +
				"  `id` Integer NOT NULL PRIMARY KEY AUTOINCREMENT ," +
				"\n" +
				"  `PCode` Text(20) DEFAULT NULL,\n" +
				"  `Code` Text(20) DEFAULT NULL,\n" +
				"  `Desc` Text(50) DEFAULT NULL\n" +
				") ;"
				);

		// Ltr, DipMM and SeqNo are text, so ORDER BY sorts them as strings: "100" comes before
		// "20". Cast them to numbers before sorting or comparing.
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
	 * Empties every table except the three ma_GI_ tables, which keep their rows. The tables use
	 * AUTOINCREMENT and DELETE FROM does not reset sqlite_sequence, so new rows continue after the
	 * old highest id instead of starting again at 1.
	 */
	public void deleteTables(){
		// getReadableDatabase gives a writable handle unless the database can only be opened
		// read-only, in which case these DELETEs throw.
		SQLiteDatabase db = this.getReadableDatabase();
		// The DELETEs run without a transaction. If one fails, the tables before it are already
		// empty, the later ones keep their rows, and the error is only printed.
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
			e.printStackTrace();
		}finally{
			// This closes the helper's shared connection; the next getReadableDatabase or
			// getWritableDatabase call reopens it.
			if(db!=null){db.close();}
		}
	}
	
	
	
	/**
	 * Sets Status, s_status and s_is_sync on the ma_tcp row with this id. Returns the id as a Long
	 * when at least one row changed, otherwise -1, including when the update throws SQLException.
	 */
	public Long SetStatusTCP(int id, int status){
		Long result = -1L;
		String where = "";

		if (CommonUtilities.getS_is_sync(status) <= 0){
			where+=" and s_is_sync = -1 ";
		}
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		try {
			
			int is_sync = 0;
			
			ContentValues cv = new ContentValues();
			cv.put("Status",	CommonUtilities.getStatusStr(status));
			cv.put("s_status",	status);
			// For status 200 the approval comment and date are overwritten with empty strings, not
			// NULL, so an IS NULL test no longer matches those rows.
			if (status == 200){
				cv.put("ApprovedComments",	"");
				cv.put("ApprovedDate",		"");
			}
			
			is_sync = CommonUtilities.getS_is_sync(status);
			// A sync value of 0 or less is stored as -1 and any positive value as 1. The column
			// has INTEGER affinity, so the strings "-1" and "1" are stored as the integers -1 and
			// 1 and match numeric tests such as s_is_sync = -1.
			if (is_sync <= 0){
				cv.put("s_is_sync", "-1");
			}else{
				cv.put("s_is_sync", "1");			
			}
			
        	// id is an int, so the concatenated clause is always a plain numeric comparison. A
        	// missing id leaves rows_updated at 0 and result at -1.
        	int rows_updated = db.update("ma_tcp", cv, 
        			"id =" + id, null);

        	if(rows_updated>0){
        		result =new Long(id);
        	}
			
			Log.d("","");
			
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			if(db!=null){db.close();}
		}
		
		return result; 
	}
	
	




	/**
	 * SQLite access for the TCP, retail-site, reading, sales and general-inspection tables. Every
	 * method except initDB opens the database per call and closes it in finally, so later calls reopen
	 * it.
	 */


    /**
     * Sets s_status on one retail site. s_is_sync becomes 1 only for the two finalized-synced
     * statuses; any other status leaves s_is_sync unchanged.
     */
    public void SetsStatusTCPRetailSite(int id,int status)
    {
        // The row is written through the handle from getReadableDatabase, which normally opens the
        // same writable database.
        SQLiteDatabase mydatabase = getReadableDatabase();
        try{
            ContentValues values = new ContentValues();
            values.put("s_status", status);
            if(status == TCP_STATUS_RETAIL_SITE.FINALIZED_SYNCED|| status == TCP_STATUS_RETAIL_SITE.FINALIZED_REVIEWED_SYNCED)
                values.put("s_is_sync", "1");

            // update returns the number of rows changed, so an unknown id logs 0 and raises
            // nothing.
            int abc =  mydatabase.update("ma_tcp_retailsites", values, "id =" + id, null);
            Log.d("SetsStatusTCPRetailSite","NumofRowsUpdated="+abc);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if(mydatabase!=null)
                mydatabase.close();
        }
    }
    /**
     * Unlike SetsStatusTCPRetailSite, this always sets s_is_sync=1, whatever the status.
     */
    public void SetStatusTCPRetailSite(int id,int status)
    {
        SQLiteDatabase mydatabase = getReadableDatabase();
        String strInt= status+"";
        try{


            mydatabase.execSQL("UPDATE ma_tcp_retailsites"+
                    " SET s_status = "+status+", s_is_sync=1"+
                    " WHERE id="+id);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if(mydatabase!=null)
                mydatabase.close();
        }
    }

    /**
     * Removes a TCP and every row keyed to it by MA_TCP_ID. Each DELETE commits on its own, so if
     * one throws, the earlier ones stay applied and the later ones are skipped.
     */
    public void deleteTCP(int iTCPid){
        SQLiteDatabase mydatabase = getReadableDatabase();

        try{
            mydatabase.execSQL("DELETE FROM ma_meterreadings where MA_TCP_ID="+iTCPid);
            mydatabase.execSQL("DELETE FROM ma_tankdips where MA_TCP_ID="+iTCPid);
            // Retail sites are matched here by their MA_TCP_ID column, not by their own id.
            mydatabase.execSQL("DELETE FROM ma_tcp_retailsites where MA_TCP_ID="+iTCPid);
            mydatabase.execSQL("DELETE FROM ma_salesdata where MA_TCP_ID="+iTCPid);
            mydatabase.execSQL("DELETE FROM ma_stockreconciliation where MA_TCP_ID="+iTCPid);
            mydatabase.execSQL("DELETE FROM ma_GI_Main where MA_TCP_ID="+iTCPid);
            mydatabase.execSQL("DELETE FROM ma_GI_Standard where MA_TCP_ID="+iTCPid);
            mydatabase.execSQL("DELETE FROM ma_GI_Equipment where MA_TCP_ID="+iTCPid);
            // The ma_tcp row itself goes last and is matched by id rather than MA_TCP_ID.
            mydatabase.execSQL("DELETE FROM ma_tcp where id="+iTCPid);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if(mydatabase!=null)
                mydatabase.close();
        }
    }
    /**
     * Builds one line for each table that has at least one row with s_is_sync < 0. An empty string
     * means nothing is pending, and it is also returned if any query throws before a line is
     * added.
     */
    public String getLogoutMsg()
    {
        String strMsg="";
        Cursor cursor = null;
        SQLiteDatabase mydatabase = getReadableDatabase();
        try {
            cursor = mydatabase.rawQuery("select * from ma_tcp where s_is_sync < 0", null);
            // On an empty result moveToFirst fails and leaves the cursor after the last row, so
            // isAfterLast is true and no line is added.
            cursor.moveToFirst();
            if (!(cursor.isAfterLast()))
            {
                strMsg+="Pending TCPs \n";

            }
            cursor = mydatabase.rawQuery("select * from ma_tcp_retailsites where s_is_sync < 0", null);
            cursor.moveToFirst();
            if (!(cursor.isAfterLast()))
            {
                strMsg+="Pending Records (Retail Sites) \n";
            }
            cursor = mydatabase.rawQuery("select * from ma_meterreadings where s_is_sync < 0", null);
            cursor.moveToFirst();
            if (!(cursor.isAfterLast()))
            {
                strMsg+="Pending Records (Meter Readings)\n";

            }
            cursor = mydatabase.rawQuery("select * from ma_tankdips where s_is_sync < 0", null);
            cursor.moveToFirst();
            if (!(cursor.isAfterLast()))
            {
                strMsg+="Pending Records (Tank Dips)\n";

            }
            cursor = mydatabase.rawQuery("select * from ma_salesdata where s_is_sync < 0", null);
            cursor.moveToFirst();
            if (!(cursor.isAfterLast()))
            {
                strMsg+="Pending Records (Sales Records)\n";

            }
            cursor = mydatabase.rawQuery("select * from ma_GI_Main where s_is_sync < 0", null);
            cursor.moveToFirst();
            if (!(cursor.isAfterLast()))
            {
                strMsg+="Pending Records (General Inspection)\n";
            }

            cursor = mydatabase.rawQuery("select * from ma_GI_Standard where s_is_sync < 0", null);
            cursor.moveToFirst();
            if (!(cursor.isAfterLast()))
            {
                strMsg+="Pending Records (General Inspection - Standard) \n";
            }

            cursor = mydatabase.rawQuery("select * from ma_GI_Equipment where s_is_sync < 0", null);
            cursor.moveToFirst();
            if (!(cursor.isAfterLast()))
            {
                strMsg+="Pending Records (General Inspection - Equipment) \n";
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor!=null)
                cursor.close();
            if(mydatabase!=null)
                mydatabase.close();
        }
        return strMsg;
    }

    /**
     * Clears the inspection entered for one retail site without removing its rows. Readings, dips,
     * sales and GI rows are reset to blank or '0' values with s_status 0. Only stock
     * reconciliation rows are deleted.
     */
    public void delMARetailSite_inspection(MA_TCP_RetailSites ma_rs)
    {
        // The id goes through its string form. A non-integral value throws NumberFormatException
        // here, before the database is opened and outside the try.
        Long ret_site_id = Long.parseLong(""+ma_rs.getId());
        SQLiteDatabase mydatabase = getReadableDatabase();

        try{
            mydatabase.execSQL("UPDATE ma_meterreadings set Closing = '0', s_status = 0 where MA_TCP_Retailsites_ID="+ret_site_id);
            mydatabase.execSQL("UPDATE ma_tankdips set Dip_Stock_M = '0', Dip_Stock_L ='0', s_status = 0  where MA_TCP_Retailsites_ID="+ret_site_id);
            mydatabase.execSQL("UPDATE ma_salesdata set Selection = '0', s_status = 0 where MA_TCP_Retailsites_ID="+ret_site_id);
            mydatabase.execSQL("DELETE FROM ma_stockreconciliation where MA_TCP_Retailsites_ID="+ret_site_id);
            mydatabase.execSQL("UPDATE ma_GI_Main SET Comments = '', userAck = '', s_status = 0  where MA_TCP_RetailSite_id="+ret_site_id);
            mydatabase.execSQL("UPDATE ma_GI_Standard SET Points ='', ConditionCode = '', Condition = '', ActionPlanCode = '', ActionPlan='', Remarks = '', Att_path = '', Att_server_path = '', s_status = 0  where MA_TCP_RetailSite_id="+ret_site_id);
            String strQuery1 = "UPDATE ma_GI_Equipment set FixAssetCode = '', FixAssetDesc = '', Ownership = '', ItemChecked= 'false', Remarks = '', Att_path = '', Att_server_path = '', s_status = 0  where  MA_TCP_RetailSite_id="+ret_site_id;

            mydatabase.execSQL(strQuery1);
            // The site's own row is matched by id. Its five IE statuses go back to 0 and s_status
            // is set to 100.
            String strQuery2 = "UPDATE ma_tcp_retailsites set Status_IE_1 =  0, Status_IE_2 =  0, Status_IE_3 =  0, Status_IE_4 =  0, Status_IE_5 =  0, s_status = 100  where  id="+ret_site_id;

            mydatabase.execSQL(strQuery2);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if(mydatabase!=null)
                mydatabase.close();
        }
    }

    /**
     * Upgrade reruns onCreate on the existing database. No table is dropped or altered here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);

    }


    /**
     * Opening the database here makes creation or upgrade run now instead of on the first query.
     */
    public void initDB()
    {
        SQLiteDatabase db = this.getReadableDatabase();
    }

    /**
     * Runs any SQL text. Slot 0 holds the result cursor, moved to its first row, only when the
     * query returns rows; otherwise it stays null. Slot 1 always holds a one-row "message" cursor
     * with "Success" or the exception text.
     */
    public ArrayList<Cursor> getData(String strRawQuery) {
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = new String[] { "message" };
        ArrayList<Cursor> alc = new ArrayList<Cursor>(2);
        MatrixCursor Cursor2= new MatrixCursor(columns);
        alc.add(null);
        alc.add(null);


        Cursor cursor = null;
        try{
            String maxQuery = strRawQuery ;
            // execute the query results will be save in Cursor c
            cursor = db.rawQuery(maxQuery, null);


            // add value to cursor2
            Cursor2.addRow(new Object[] { "Success" });

            alc.set(1,Cursor2);
            // A query that returns no rows, or a statement with no result, leaves slot 0 null
            // while slot 1 still says "Success".
            if (null != cursor && cursor.getCount() > 0) {

                alc.set(0,cursor);
                cursor.moveToFirst();

                return alc ;
            }
            return alc;
        } catch(SQLException e) {

            Log.d("printing exception", e.getMessage());
            Cursor2.addRow(new Object[] { ""+e.getMessage() });
            alc.set(1,Cursor2);
            return alc;

        } catch(Exception e) {


            Log.d("printing exception", e.getMessage());
            // if any exceptions found then value add to cursor2
            Cursor2.addRow(new Object[] { ""+e.getMessage() });
            alc.set(1,Cursor2);
            return alc;

        }
        finally{
            if(db!=null)
                db.close();
        }

    }

    /**
     * Loads sample rows into each table. The general-inspection samples go in last.
     */
    public void insertDummyData()
    {
        insertDocTypesDummyData();
        insertMA_TCPDummyData();
        insertMA_TANKDIPSDummyData();
        insertMA_MeterReadingMDummyData();
        insertSalesDataDummyData();
        insertStockReceonciliationDummyData();

        insertDummyGeneralInspection();

    }
    /**
     * One main row for TCP 100 and retail site 23232, then five standard rows that copy both ids.
     * The five equipment rows copy only the TCP id.
     */
    public void insertDummyGeneralInspection()
    {
        //1 General Inspection Table: Main
        MA_GI_Main ma_GI_Main = new MA_GI_Main();
        ma_GI_Main.setMA_TCP_ID(100);
        ma_GI_Main.setServer_TCP_code("343");
        ma_GI_Main.setMA_TCP_RetailSite_id(23232);
        ma_GI_Main.setCostCentreID("ab123");
        ma_GI_Main.setComments("in progress");
        insertGeneralInspection(ma_GI_Main);

        for(int i=0;i<5;i++)
        {
            MA_GI_Standard ma_GI_standard = new MA_GI_Standard();
            ma_GI_standard.setMA_TCP_ID(ma_GI_Main.getMA_TCP_ID());
            ma_GI_standard.setMA_TCP_RetailSite_id(ma_GI_Main.getMA_TCP_RetailSite_id());
            ma_GI_standard.setPartName("1011");
            ma_GI_standard.setCategoryName("");
            insertGeneralInspectionStandard(ma_GI_standard);
        }
        for(int i=0;i<5;i++)
        {
            MA_GI_Equipment ma_GI_Eq = new MA_GI_Equipment();
            ma_GI_Eq.setMA_TCP_ID(ma_GI_Main.getMA_TCP_ID());
            ma_GI_Eq.setMainCode("1000");
            ma_GI_Eq.setMainDesc("main dec");

            ma_GI_Eq.setFixAssetCode("123");
            ma_GI_Eq.setFixAssetDesc("asset dec");
            ma_GI_Eq.setOwnership("own");
            ma_GI_Eq.setItemChecked("item checked");
            ma_GI_Eq.setRemarks("done");
            insertGeneralInspectionEquipment(ma_GI_Eq);

        }
    }

    /**
     * Returns the new row id, or -1 if insert reports an error or an SQLException is caught.
     */
    public Long insertGeneralInspection(MA_GI_Main ma)
    {
        // Starts at -1 so the exception path returns the same value as a failed insert.
        Long lReturn=-1l;
        SQLiteDatabase mydatabase = getReadableDatabase();

        try
        {
            ContentValues values = new ContentValues();
            values.put("MA_TCP_ID", ma.getMA_TCP_ID());
            values.put("Server_TCP_code", ma.getServer_TCP_code());
            values.put("MA_TCP_RetailSite_id", ma.getMA_TCP_RetailSite_id());
            values.put("CostCentreID", ma.getCostCentreID());
            values.put("Comments", ma.getComments());
            values.put("userAck", ma.getUserAck());
            values.put("UA_img_id", ma.getUA_img_id());
            values.put("UA_img_file", ma.getUA_img_file());
            values.put("UA_img_path", ma.getUA_img_path());
            values.put("UA_server_id", ma.getUA_server_id());
            values.put("UA_server_path", ma.getUA_server_path());
            values.put("Status", ma.getStatus());
            values.put("s_date", ma.getS_date());
            values.put("s_is_sync", ma.getS_is_sync());
            values.put("s_status", ma.getS_status());
            values.put("s_long", ma.getS_long());
            values.put("s_lat", ma.getS_lat());
            lReturn = mydatabase.insert("ma_GI_Main", null, values);
            Log.d("", "");
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if(mydatabase!=null)
                mydatabase.close();
        }
        return lReturn;
    }
    /**
     * Insert result is discarded, so callers cannot tell whether the row was written.
     */
    public void insertGeneralInspectionStandard(MA_GI_Standard ma)
    {
        SQLiteDatabase mydatabase = getReadableDatabase();
        try
        {
            ContentValues values = new ContentValues();
            values.put("MA_TCP_ID", ma.getMA_TCP_ID());
            values.put("Server_TCP_code", ma.getServer_TCP_code());
            values.put("MA_TCP_RetailSite_id", ma.getMA_TCP_RetailSite_id());
            values.put("CostCentreID", ma.getCostCentreID());
            values.put("MA_GI_id", ma.getMA_GI_id());
            values.put("CategoryID", ma.getCategoryID());
            values.put("CategoryName", ma.getCategoryName());
            values.put("ParticularCode", ma.getParticularCode());
            values.put("PartName", ma.getPartName());
            values.put("Points", ma.getPoints());
            values.put("Condition", ma.getCondition());
            values.put("ActionPlan", ma.getActionPlan());
            values.put("Remarks", ma.getRemarks());
            values.put("Att_id", ma.getAtt_id());
            values.put("Att_file", ma.getAtt_file());
            values.put("Att_path", ma.getAtt_path());
            values.put("Att_server_id", ma.getAtt_server_id());
            values.put("Att_server_path", ma.getAtt_server_path());
            values.put("Status", ma.getStatus());
            values.put("s_date", ma.getS_date());
            values.put("s_is_sync", ma.getS_is_sync());
            values.put("s_status", ma.getS_status());
            values.put("s_long", ma.getS_long());
            values.put("s_lat", ma.getS_lat());
            Long lReturn = mydatabase.insert("ma_GI_Standard", null, values);
            Log.d("", "");
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if(mydatabase!=null)
                mydatabase.close();
        }
    }


    /**
     * Same column set as the standard table, plus the equipment fields and SerialNo. The row id is
     * not returned.
     */
    public void insertGeneralInspectionEquipment(MA_GI_Equipment ma)
    {
        SQLiteDatabase mydatabase = getReadableDatabase();
        try
        {
            Long lReturn= 0l;
            ContentValues values = new ContentValues();
            values.put("MA_TCP_ID", ma.getMA_TCP_ID());
            values.put("Server_TCP_code", ma.getServer_TCP_code());
            values.put("MA_TCP_RetailSite_id", ma.getMA_TCP_RetailSite_id());
            values.put("CostCentreID", ma.getCostCentreID());
            values.put("MA_GI_id", ma.getMA_GI_id());
            values.put("MainCode", ma.getMainCode());
            values.put("MainDesc", ma.getMainDesc());
            values.put("FixAssetCode", ma.getFixAssetCode());
            values.put("FixAssetDesc", ma.getFixAssetDesc());
            values.put("Ownership", ma.getOwnership());
            values.put("ItemChecked", ma.getItemChecked());
            values.put("Remarks", ma.getRemarks());
            values.put("Att_id", ma.getAtt_id());
            values.put("Att_file", ma.getAtt_file());
            values.put("Att_path", ma.getAtt_path());
            values.put("Att_server_id", ma.getAtt_server_id());
            values.put("Att_server_path", ma.getAtt_server_path());
            values.put("SerialNo", ma.getSerialNo());
            values.put("Status", ma.getStatus());
            values.put("s_date", ma.getS_date());
            values.put("s_is_sync", ma.getS_is_sync());
            values.put("s_status", ma.getS_status());
            values.put("s_long", ma.getS_long());
            values.put("s_lat", ma.getS_lat());

            lReturn=   mydatabase.insert("ma_GI_Equipment", null, values);
            Log.d("", "");
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if(mydatabase!=null)
                mydatabase.close();
        }
    }



    /**
     * Inserts five sales rows. For i = 0..4, MA_TCP_ID and MA_TCP_Retailsites_id become
     * '500'..'504', Type '0010'..'0014' and DocNo '1230'..'1234'.
     */
    private void insertSalesDataDummyData() {
        SQLiteDatabase db = null;
        try {

            for(int i=0; i<5; i++){

                // The database is reopened on every pass because the end of each pass closes it.
                db = this.getReadableDatabase();
                String rawQuery = "INSERT INTO `ma_salesdata` (\n" +
                        "  `MA_TCP_ID`,\n" +
                        "  `MA_TCP_Retailsites_id`,\n" +
                        "  `Type`,\n" +
                        "  `DocNo`,\n" +
                        "  `DocDate`,\n" +
                        "  `Product`,\n" +
                        "  `QTY`,\n" +
                        "  `TankLorryNo`,\n" +
                        "  `Selection`,\n" +
                        "  `Server_TCP_code`\n" +
                        ") \n" +
                        "VALUES\n" +
                        "  (\n" +
                        "    '50" + i + "',\n" +
                        "    '50" + i + "',\n" +
                        "    '001" + i + "',\n" +
                        "    '123" + i + "',\n" +
                        "    '2017-01-01',\n" +
                        "    'Petrol',\n" +
                        "    '5',\n" +
                        "    '50',\n" +
                        "    '0',\n" +
                        "    '123'\n" +
                        "  ) ;";
                Log.d(TAG, rawQuery);
                db.execSQL(rawQuery);
                db.close();
            }

        }catch (Exception e){
            // An exception stops the loop, so the rows already inserted stay and the rest are
            // skipped.
            Log.e("DB", e.getMessage());
        }finally {
            if(db!=null)
                db.close();
        }
    }
	/**
	 * Each insert helper opens and closes its own handle, except insertMA_TCP_RetailsitesDummyData,
	 * which works on the one it is given.
	 */

    /**
     * The catch blocks log under the literal "DB", which has the same value as this tag.
     */

    /**
     * Writes 15 rows to ma_stockreconciliation: five each for Petrol, Diesel and High Octane.
     */
    private void insertStockReceonciliationDummyData() {
        SQLiteDatabase database = null;
        // Each batch stops at its first failure
        try {
            for (int i = 0; i < 5; i++) {
                // A fresh handle is fetched on every pass because the previous one was closed at
                // the end of that pass.
                database = this.getReadableDatabase();
                String sqlScript =
                        "INSERT INTO `ma_stockreconciliation` (\n" +
                                "  `MA_TCP_ID`,\n" +
                                "  `MA_TCP_Retailsites_id`,\n" +
                                "  `Type`,\n" +
                                "  `OpeningStock`,\n" +
                                "  `StockRecept`,\n" +
                                "  `Sale`,\n" +
                                "  `BalanceStock`,\n" +
                                "  `DipStock`,\n" +
                                "  `GainLoss`,\n" +
                                "  `ReconciliationStatus`\n" +
                                ") \n" +
                                "VALUES\n" +
                                "  (\n" +
                                "    '50" + i + "',\n" +
                                "    '50" + i + "',\n" +
                                "    'Petrol',\n" +
                                "    '100" + i + "',\n" +
                                "    '200',\n" +
                                "    '50',\n" +
                                "    '150',\n" +
                                "    '50',\n" +
                                "    '50',\n" +
                                "    'Status'\n" +
                                "  ) ;";
                Log.d(TAG, sqlScript);
                database.execSQL(sqlScript);
                database.close();
            }
        } catch (Exception e) {
            Log.e("DB", e.getMessage());
        } finally {
            // Runs even after a failure partway through the loop, closing whichever handle was
            // current.
            if (database != null)
                database.close();
        }

        // Runs even if the Petrol batch failed, since that batch's exception is caught above.
        try {
            for (int i = 0; i < 5; i++) {
                database = this.getReadableDatabase();
                String sqlScript =
                        "INSERT INTO `ma_stockreconciliation` (\n" +
                                "  `MA_TCP_ID`,\n" +
                                "  `MA_TCP_Retailsites_id`,\n" +
                                "  `Type`,\n" +
                                "  `OpeningStock`,\n" +
                                "  `StockRecept`,\n" +
                                "  `Sale`,\n" +
                                "  `BalanceStock`,\n" +
                                "  `DipStock`,\n" +
                                "  `GainLoss`,\n" +
                                "  `ReconciliationStatus`\n" +
                                ") \n" +
                                "VALUES\n" +
                                "  (\n" +
                                "    '50" + i + "',\n" +
                                "    '50" + i + "',\n" +
                                "    'Diesel',\n" +
                                "    '100" + i + "',\n" +
                                "    '200',\n" +
                                "    '50',\n" +
                                "    '150',\n" +
                                "    '50',\n" +
                                "    '50',\n" +
                                "    'Status'\n" +
                                "  ) ;";
                Log.d(TAG, sqlScript);
                database.execSQL(sqlScript);
                database.close();
            }
        } catch (Exception e) {
            Log.e("DB", e.getMessage());
        } finally {
            if (database != null)
                database.close();
        }


        try {
            for (int i = 0; i < 5; i++) {
                database = this.getReadableDatabase();
                String sqlScript =
                        "INSERT INTO `ma_stockreconciliation` (\n" +
                                "  `MA_TCP_ID`,\n" +
                                "  `MA_TCP_Retailsites_id`,\n" +
                                "  `Type`,\n" +
                                "  `OpeningStock`,\n" +
                                "  `StockRecept`,\n" +
                                "  `Sale`,\n" +
                                "  `BalanceStock`,\n" +
                                "  `DipStock`,\n" +
                                "  `GainLoss`,\n" +
                                "  `ReconciliationStatus`\n" +
                                ") \n" +
                                "VALUES\n" +
                                "  (\n" +
                                "    '50" + i + "',\n" +
                                "    '50" + i + "',\n" +
                                "    'High Octane',\n" +
                                "    '100" + i + "',\n" +
                                "    '200',\n" +
                                "    '50',\n" +
                                "    '150',\n" +
                                "    '50',\n" +
                                "    '50',\n" +
                                "    'Status'\n" +
                                "  ) ;";
                Log.d(TAG, sqlScript);
                database.execSQL(sqlScript);
                database.close();
            }
        } catch (Exception e) {
            Log.e("DB", e.getMessage());
        } finally {
            if (database != null)
                database.close();
        }
    }

    /**
     * Writes five tank-dip rows for site "207"; the first two are identical, as are the last two.
     */
    private void insertMA_TANKDIPSDummyData() {
        MA_TANKDIPS tanks;

        tanks = new MA_TANKDIPS();
        tanks.setMA_TCP_ID(100);
        tanks.setMA_TCP_Retailsites_id("207");
        tanks.setProduct_code("123");
        tanks.setProduct_desc("Petrol");
        tanks.setTank_code("222");
        tanks.setTank_desc("Tank101");
        insertMA_TankDips(tanks);

        tanks = new MA_TANKDIPS();
        tanks.setMA_TCP_ID(100);
        tanks.setMA_TCP_Retailsites_id("207");
        tanks.setProduct_code("123");
        tanks.setProduct_desc("Petrol");
        tanks.setTank_code("222");
        tanks.setTank_desc("Tank101");
        insertMA_TankDips(tanks);

        tanks = new MA_TANKDIPS();
        tanks.setMA_TCP_ID(100);
        tanks.setMA_TCP_Retailsites_id("207");
        tanks.setProduct_code("123");
        tanks.setProduct_desc("Petrol");
        tanks.setTank_code("223");
        tanks.setTank_desc("Tank102");
        // Tank code 223 shares the description Tank102 with tank code 333 below.
        insertMA_TankDips(tanks);

        tanks = new MA_TANKDIPS();
        tanks.setMA_TCP_ID(100);
        tanks.setMA_TCP_Retailsites_id("207");
        tanks.setProduct_code("567");
        tanks.setProduct_desc("Diesel");
        tanks.setTank_code("333");
        tanks.setTank_desc("Tank102");
        insertMA_TankDips(tanks);

        tanks = new MA_TANKDIPS();
        tanks.setMA_TCP_ID(100);
        tanks.setMA_TCP_Retailsites_id("207");
        tanks.setProduct_code("567");
        tanks.setProduct_desc("Diesel");
        tanks.setTank_code("333");
        tanks.setTank_desc("Tank102");
        insertMA_TankDips(tanks);
    }

    //Tank Dips Table Query
    public void insertMA_TankDips(MA_TANKDIPS dips) {
        // Writes go through getReadableDatabase, which normally hands back the same writable
        // handle as getWritableDatabase; if it falls back to read-only, the insert cannot succeed.
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            values.put("MA_TCP_ID", dips.getMA_TCP_ID());
            values.put("Server_TCP_code", dips.getServer_TCP_code());
            values.put("MA_TCP_Retailsites_id", dips.getMA_TCP_Retailsites_id());
            values.put("CostCentreID", dips.getCostCentreID());
            values.put("Product_code", dips.getProduct_code());
            values.put("Product_desc", dips.getProduct_desc());
            values.put("Tank_code", dips.getTank_code());
            values.put("Tank_desc", dips.getTank_desc());
            values.put("Dip_Stock_M", dips.getDip_Stock_M());
            values.put("Dip_Stock_L", dips.getDip_Stock_L());
            values.put("StockType", dips.getStockType());
            values.put("s_date", dips.getS_date());
            values.put("s_is_sync", dips.getS_is_sync());
            values.put("s_status", dips.getS_status());
            values.put("s_long", dips.getS_long());
            values.put("s_lat", dips.getS_lat());
            // Insert the new row, returning the primary key value of the new row
            Long newRowId = db.insert("ma_tankdips", null, values);
            Log.d("", "");
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // Every call closes the handle it opened, so each row reopens the database.
            if (db != null)
                db.close();
        }
    }

    //MA_MeterReadingTable Query
    public void insertMA_MeterReading(MA_Meterreading dips) {
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            values.put("MA_TCP_ID", dips.getMA_TCP_ID());
            // SQLite column names ignore case, so this matches a Server_TCP_code column as well.
            values.put("Server_tcp_code", dips.getServer_tcp_code());
            values.put("MA_TCP_Retailsites_id", dips.getMA_TCP_Retailsites_id());
            values.put("CostCentreID", dips.getCostCentreID());
            values.put("Product_code", dips.getProduct_code());
            values.put("Product_desc", dips.getProduct_desc());
            values.put("Tank_code", dips.getTank_code());
            values.put("Tank_desc", dips.getTank_desc());
            values.put("Nozzel_Meter_code", dips.getNozzel_Meter_code());
            values.put("Nozzel_Meter_desc", dips.getNozzel_Meter_desc());
            values.put("Nozzel_code", dips.getNozzel_code());
            values.put("Nozzel_desc", dips.getNozzel_desc());
            values.put("Opening", dips.getOpening());
            values.put("Closing", dips.getClosing());
            values.put("s_date", dips.getS_date());
            values.put("Sale", dips.getSale());
            values.put("To_date", dips.getTo_date());
            values.put("Status", dips.getStatus());
            values.put("s_is_sync", dips.getS_is_sync());
            values.put("s_status", dips.getS_status());
            values.put("s_long", dips.getS_long());
            values.put("s_lat", dips.getS_lat());

            // Insert the new row, returning the primary key value of the new row
            Long newRowId = db.insert("ma_meterreadings", null, values);
            Log.d("", "");
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
    }

    private void insertMA_MeterReadingMDummyData() {
        // Five passes of three blocks give 15 rows in ma_meterreadings; each insert opens and
        // closes its own handle.
        for (int i = 0; i < 5; i++) {
            {// 1
                MA_Meterreading dips = new MA_Meterreading();
                dips.setMA_TCP_ID(100);
                dips.setProduct_code("567");
                dips.setProduct_desc("Diesel");
                dips.setTank_code("333");
                dips.setTank_desc("Tank102");
                dips.setNozzel_Meter_code("123");
                dips.setNozzel_Meter_desc("Nozal Des 123");
                dips.setNozzel_code("abc123");
                dips.setNozzel_desc("abc123");
                // String concatenation: i = 2 gives Opening "2002", Closing "3002" and Sale
                // "1002". Only this block varies with i.
                dips.setOpening("200" + i);
                dips.setClosing("300" + i);
                // Overwrites the nozzle code set a few lines above, so every row stores "nozzle
                // 101".
                dips.setNozzel_code("nozzle 101");
                dips.setSale("100" + i);
                dips.setTo_date("18-8-2015");
                dips.setStatus("New");
                insertMA_MeterReading(dips);
            }
            {// 2

                MA_Meterreading dips = new MA_Meterreading();
                dips.setMA_TCP_ID(100);
                dips.setProduct_code("567");
                dips.setProduct_desc("Diesel");
                dips.setTank_code("335");
                dips.setTank_desc("Tank105");
                dips.setNozzel_Meter_code("121");
                dips.setNozzel_Meter_desc("Nozal Des 121");
                dips.setNozzel_code("abc121");
                dips.setNozzel_desc("abc121");
                // 200 + "" is always "200", so blocks 2 and 3 insert five identical rows each.
                dips.setOpening(200 + "");
                dips.setClosing(300 + "");
                dips.setNozzel_code("nozzle 101");
                dips.setSale(100 + "");
                dips.setTo_date("18-8-2015");
                dips.setStatus("New");
                insertMA_MeterReading(dips);
            }
            {// 3
                MA_Meterreading dips = new MA_Meterreading();
                dips.setMA_TCP_ID(100);
                dips.setProduct_code("789");
                dips.setProduct_desc("Petrol");
                dips.setTank_code("444");
                dips.setTank_desc("Tank103");
                dips.setNozzel_Meter_code("124");
                dips.setNozzel_Meter_desc("Nozal Des 124");
                dips.setNozzel_code("abc124");
                dips.setNozzel_desc("abc124");
                dips.setOpening(200 + "");
                dips.setClosing(300 + "");
                dips.setNozzel_code("nozzle 101");
                dips.setSale(100 + "");
                dips.setTo_date("18-8-2015");
                dips.setStatus("New");
                insertMA_MeterReading(dips);
            }
        }
    }

    /**
     * The caller owns db and it is never closed here. Any failure skips the remaining inserts.
     */
    private void insertMA_TCP_RetailsitesDummyData(SQLiteDatabase db, String i) {
        try {
            String sqlScript = "INSERT INTO `ma_tcp_retailsites` (\n" +
                    "  `MA_TCP_ID`,\n" +
                    "  `CostCentreDesc`,\n" +
                    "  `Location`,\n" +
                    "  `District`,\n" +
                    "  `LastinspDate`\n" +
                    ") \n" +
                    "VALUES\n" +
                    "  (\n" +
                    "    " + i + ",\n" +
                    "    'CostCentreDesc',\n" +
                    "    'Location',\n" +
                    "    'District',\n" +
                    "    '07/27/2017'\n" +
                    "  ) ;";
            Log.d(TAG, sqlScript);
            db.execSQL(sqlScript);

            sqlScript = "INSERT INTO `ma_tcp_retailsites` (\n" +
                    "  `MA_TCP_ID`,\n" +
                    "  `CostCentreDesc`,\n" +
                    "  `Location`,\n" +
                    "  `District`,\n" +
                    "  `LastinspDate`\n" +
                    ") \n" +
                    "VALUES\n" +
                    "  (\n" +
                    "    '102',\n" +
                    "    'CostCentreDesc',\n" +
                    "    'Location',\n" +
                    "    'District',\n" +
                    "    '07/27/2017'\n" +
                    "  ) ;";
            Log.d(TAG, sqlScript);
            db.execSQL(sqlScript);

            sqlScript = "INSERT INTO `ma_tcp_retailsites` (\n" +
                    "  `MA_TCP_ID`,\n" +
                    "  `CostCentreDesc`,\n" +
                    "  `Location`,\n" +
                    "  `District`,\n" +
                    "  `LastinspDate`\n" +
                    ") \n" +
                    "VALUES\n" +
                    "  (\n" +
                    "    '103',\n" +
                    "    'CostCentreDesc',\n" +
                    "    'Location',\n" +
                    "    'District',\n" +
                    "    '07/27/2017'\n" +
                    "  ) ;";
            Log.d(TAG, sqlScript);
            db.execSQL(sqlScript);

            sqlScript = "INSERT INTO `ma_tcp_retailsites` (\n" +
                    "  `MA_TCP_ID`,\n" +
                    "  `CostCentreDesc`,\n" +
                    "  `Location`,\n" +
                    "  `District`,\n" +
                    "  `LastinspDate`\n" +
                    ") \n" +
                    "VALUES\n" +
                    "  (\n" +
                    "    '104',\n" +
                    "    'CostCentreDesc',\n" +
                    "    'Location',\n" +
                    "    'District',\n" +
                    "    '07/27/2017'\n" +
                    "  ) ;";
            Log.d(TAG, sqlScript);
            db.execSQL(sqlScript);
        } catch (Exception e) {
            Log.e("DB", e.getMessage());
        }
    }

    /**
     * Writes three ma_doctype rows, each followed by insertRetailSitesDummyData for the same
     * index.
     */
    private void insertDocTypesDummyData() {
        SQLiteDatabase db = null;
        // Stops at the first failing insert
        try {
            for (int i = 0; i < 3; i++) {
                db = this.getReadableDatabase();
                String sqlScript = "INSERT INTO `ma_doctype` (\n" +
                        "  `DocID`,\n" +
                        "  `DocName`,\n" +
                        "  `AreaInchargeID`,\n" +
                        "  `AreaInchargeDesc`,\n" +
                        "  `PrevTcpCode`,\n" +
                        "  `PrevTcpDate`,\n" +
                        "  `s_dt`,\n" +
                        "  `s_is_sync`,\n" +
                        "  `s_long`,\n" +
                        "  `s_lat`\n" +
                        ") \n" +
                        "VALUES\n" +
                        "  (\n" +
                        "    '" + (555 + i) + "',\n" +
                        "    'isb" + i + "',\n" +
                        "    'Nisar" + i + "',\n" +
                        "    'Nisar s" + i + "',\n" +
                        "    '234" + i + "',\n" +
                        "    '8383',\n" +
                        "    '74747',\n" +
                        "    'false',\n" +
                        "    '34.3425445',\n" +
                        "    '34.3434'\n" +
                        "  ) ;";
                Log.d(TAG, sqlScript);
                db.execSQL(sqlScript);
                // The handle is closed before insertRetailSitesDummyData runs; that call receives
                // i as text, "0" to "2".
                db.close();
                insertRetailSitesDummyData(i + "");
            }
        } catch (Exception e) {
            Log.e("DB", e.getMessage());
        } finally {
            if (db != null)
                db.close();
        }
    }


	/**
	 * SQLiteOpenHelper over the ma_tcp, ma_tcp_retailsites, ma_retailsites and ma_doctype tables. Each
	 * method opens its own handle through getReadableDatabase and closes it before returning. Callers
	 * therefore cannot keep a handle from this helper across calls. Writes also go through
	 * getReadableDatabase, which returns the writable database unless it can only be opened read-only.
	 */


    /**
     * Seeds four ma_tcp rows with fixed ids 100 to 103, each followed by its retail-site rows
     * keyed by the same id as a string. These rows fill the text `Status` column but not s_status,
     * which is the column getTCPAll and getTempTCPID filter on.
     */
    private void insertMA_TCPDummyData() {
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
            Long tempTCPId = 100L;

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
            Log.d(TAG, query);
            db.execSQL(query);
            // Child rows are inserted right after their parent, using the same open handle, so
            // each parent id exists before its sites reference it.
            insertMA_TCP_RetailsitesDummyData(db, (tempTCPId) + "");

            tempTCPId = 101L;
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

            db.close();
        } catch (Exception ex) {
            // Any failure stops the remaining inserts. Rows already executed stay, because no
            // transaction wraps them.
            Log.e("DB", ex.getMessage());
        } finally {
            if (db != null)
                db.close();
        }
    }

    /**
     * Inserts five ma_retailsites rows for DocID, with i from 0 to 4 appended to the text fields.
     * For example, DocID "7" and i 2 give "CostCentreID72". DocID is written to both MA_DocType_id
     * and DocID.
     */
    private void insertRetailSitesDummyData(String DocID) {
        SQLiteDatabase db = null;

        try {


            for (int i = 0; i < 5; i++) {
                // A handle is opened and closed on every pass. A failing insert ends the loop, and
                // the rows from earlier passes remain.
                db = this.getReadableDatabase();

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
                Log.d(TAG, query);
                db.execSQL(query);
                db.close();
            }
        } catch (Exception ex) {
            Log.e("DB", ex.getMessage());
        } finally {
            if (db != null)
                db.close();
        }

    }

    /**
     * Returns every ma_doctype row, or an empty list when the table is empty. Any exception,
     * including a missing column, is caught, and the rows read up to that point are returned.
     */
    public List<MADoctype> getMADocType(String tktBookletID) {
        SQLiteDatabase db = null;
        List<MADoctype> records = null;

        Cursor cursor = null;
        try {
            records = new ArrayList<>();


            db = this.getReadableDatabase();
            String query = "select * from ma_doctype";

            cursor = db.rawQuery(query, null);
            // On an empty cursor moveToFirst leaves isAfterLast true, so the loop body never runs.
            cursor.moveToFirst();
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


                records.add(m);
                cursor.moveToNext();
            }


        } catch (Exception ex) {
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
        SQLiteDatabase db = this.getReadableDatabase();
        try {

            // Integer.parseInt throws NumberFormatException when tcpID is outside the int range.
            // That is not an SQLException, so it propagates, though finally still closes db. tcpID
            // is returned unchanged whether or not the save succeeded.
            createTCP_SUB_RetailSites(db, Integer.parseInt(tcpID + ""), ma_tcp_retailSites, true);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return tcpID;
    }

    public Long getTempTCPID() {
        SQLiteDatabase db = this.getReadableDatabase();
        Long tcpID = -1L;
        try {
            // The temporary tour is marked by s_Status -50. If several rows match, only the first
            // one the cursor returns is used. When none match, -1 is returned.
            String query = "Select id from ma_tcp where s_Status = -50";
            Cursor cursor = db.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The id is read as an int and widened to long by the multiplication, so ids
                // beyond the int range would not survive this read.
                tcpID = cursor.getInt(cursor.getColumnIndex("id")) * 1L;
            }

        } catch (SQLException e) {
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
        SQLiteDatabase db = this.getReadableDatabase();
        List<MA_TCP_RetailSites> tklBookletList = new ArrayList<MA_TCP_RetailSites>();

        try {
            // When no temporary tour exists, tcpID is -1, and the query becomes MA_TCP_ID = -1.
            // Only sites whose TourPlanning is above -1 are returned.
            String query = "Select * from ma_tcp_retailsites where MA_TCP_ID = " + tcpID + " and TourPlanning > -1";
            Cursor cursor = db.rawQuery(query, null);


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
                    tcpRet.setStatus_IE_1(cursor.getInt(cursor.getColumnIndex("Status_IE_1")));
                    tcpRet.setStatus_IE_2(cursor.getInt(cursor.getColumnIndex("Status_IE_2")));
                    tcpRet.setStatus_IE_3(cursor.getInt(cursor.getColumnIndex("Status_IE_3")));
                    tcpRet.setStatus_IE_4(cursor.getInt(cursor.getColumnIndex("Status_IE_4")));
                    tcpRet.setStatus_IE_5(cursor.getInt(cursor.getColumnIndex("Status_IE_5")));
                    tcpRet.setS_date(cursor.getString(cursor.getColumnIndex("s_date")));
                    tcpRet.setS_status(cursor.getInt(cursor.getColumnIndex("s_status")));
                    tcpRet.setS_is_sync(cursor.getInt(cursor.getColumnIndex("s_is_sync")));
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
        return tklBookletList;

    }

    /**
     * Flag 1 selects s_Status 0 to 300 plus -100. Flag 2 selects 400 and above. Flag 3 selects
     * -200 and below. These ranges do not overlap, so no tour appears in two lists.
     */
    public List<MA_TCP> getTCPAll(int flag) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<MA_TCP> tklBookletList = new ArrayList<MA_TCP>();

        try {
            String query = "";
            if (flag == 1) {
                // getTCPAll only builds a query for flag 1, 2 or 3. Rows with s_Status -50 (the
                // temporary tour read by getTempTCPID), 301 to 399, or -199 to -1 other than -100
                // fall in no list.
                query = "Select * from ma_tcp where (s_Status >= 0 and s_Status <= 300) or (s_Status=-100) " +
                        " order by (substr(TcpDate, 7, 4) || '-' || substr(TcpDate, 4, 2) || '-' || substr(TcpDate, 1, 2)) desc, Server_tcp_code desc";
            } else if (flag == 2) {
                query = "Select * from ma_tcp where s_Status >= 400 " +
                        " order by (substr(TcpDate, 7, 4) || '-' || substr(TcpDate, 4, 2) || '-' || substr(TcpDate, 1, 2)) desc, Server_tcp_code desc";
            } else if (flag == 3) {
                query = "Select * from ma_tcp where s_Status <= -200 " +
                        " order by (substr(TcpDate, 7, 4) || '-' || substr(TcpDate, 4, 2) || '-' || substr(TcpDate, 1, 2)) desc, Server_tcp_code desc";
            }

            Cursor cursor = db.rawQuery(query, null);

            if (cursor != null) {

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    MA_TCP tcp = new MA_TCP();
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
                    tcp.setS_status(cursor.getInt(cursor.getColumnIndex("s_status")));
                    tcp.setS_is_sync(cursor.getInt(cursor.getColumnIndex("s_is_sync")));
                    tcp.setS_date(cursor.getString(cursor.getColumnIndex("s_date")));
                    tcp.setS_long(cursor.getString(cursor.getColumnIndex("s_long")));
                    tcp.setS_lat(cursor.getString(cursor.getColumnIndex("s_lat")));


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
        return tklBookletList;
    }



	/**
	 * Returns the rows whose s_status equals s, in query order. It fills only some columns:
	 * MA_DocType_id, CreatedBy, ApprovedDate and the rejection fields are not read. The list is
	 * empty when nothing matches or the query fails.
	 */
	public List<MA_TCP> getTCPSbyStatus(int s){

		SQLiteDatabase db = this.getReadableDatabase();

		List<MA_TCP>  tcps =  new ArrayList<MA_TCP>();

		try{

			String selectQuery = "Select * from ma_tcp where s_status = " + s ;

			Cursor c = db.rawQuery(selectQuery, null);

			if(c!=null){
				// On an empty cursor moveToFirst leaves it after the last row, so the loop body
				// never runs.
				c.moveToFirst();
				while(c.isAfterLast() == false)
				{
					MA_TCP tcp = new MA_TCP();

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


					tcp.setS_status(c.getInt(c.getColumnIndex("s_status")));
					tcp.setS_is_sync(c.getInt(c.getColumnIndex("s_is_sync")));
					tcp.setS_date(c.getString(c.getColumnIndex("s_date")));
					tcp.setS_long(c.getString(c.getColumnIndex("s_long")));
					tcp.setS_lat(c.getString(c.getColumnIndex("s_lat")));

					tcps.add(tcp);
					c.moveToNext();
				}

			}
		}
		catch (SQLException sqlexception) {
			sqlexception.printStackTrace();
		} finally {
			if (db != null) {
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

		MA_TCP  tcp =  new MA_TCP();

		try{

			// A null tcpid is concatenated as the text null, giving "id = null", which matches no
			// row in SQL.
			String selectQuery = "Select * from ma_tcp where id = " + tcpid ;

			Cursor c = db.rawQuery(selectQuery, null);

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

			String selectQuery = "Select * from ma_tcp where server_tcp_code = ?" ;

			Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(ServerTCPCode) });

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

		return tcp;
	}

	/**
	 * The row with s_status -50 is the temporary TCP. If one exists it is overwritten in place,
	 * otherwise a new row is inserted. In both cases the TCP's retail sites are replaced. Returns
	 * -1 when no id could be obtained.
	 */
	public Long createTempTCP(MA_TCP tcp,List<MA_TCP_RetailSites> sites){
		SQLiteDatabase db = this.getReadableDatabase();

		Long tcpID = -1L;

		try{

			String selectQuery = "Select id from ma_tcp where s_Status = -50" ;


			Cursor c = db.rawQuery(selectQuery, null);

			// Only the first matching row is used if several have s_status -50.
			if (c.moveToFirst()) {

				MADoctype doctype = new MADoctype();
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

				if (tcpID > 0)
				createTCP_SUB_RetailSites(db, Integer.parseInt(""+tcpID),sites,true);

			}
		}
		catch (SQLException sqlexception) {
			sqlexception.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}

		return tcpID;

	}

	/**
	 * The caller owns db and closes it. All existing sites of tcpId are deleted first, then one
	 * row is inserted per list entry. With an empty list the TCP is left with no sites and -1 is
	 * returned. Otherwise the rowid of the last insert is returned.
	 */
	private Long createTCP_SUB_RetailSites(SQLiteDatabase db,int tcpId ,List<MA_TCP_RetailSites> sites,boolean isupdate)
	{
		Long tcpsiteId= -1L;

		// Existing retail sites of this TCP are replaced by the given list
		String deleteQuery = "DELETE FROM MA_TCP_Retailsites where MA_TCP_ID = "+ tcpId;
		// This runs outside the try, so its SQLException reaches the caller.
		db.execSQL(deleteQuery);


		try {


			for (int i =0; i<sites.size(); i++) {

				ContentValues values = new ContentValues();

				values.put("MA_TCP_ID",  Integer.parseInt(""+tcpId));
				// "" + value turns a null getter result into the four-letter text "null", not SQL
				// NULL. Every column in this loop is stored as text.
				values.put("Server_TCP_code", ""+sites.get(i).getServer_TCP_code());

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

		return tcpsiteId;

	}

	/**
	 * True when at least one site of this TCP has any Status_IE_1..5 above 0 and s_Status 0, 400
	 * or 500. False when no site qualifies or the query fails.
	 */
	public boolean IsUnderExecution(int tcpID)
	{
		SQLiteDatabase db = this.getReadableDatabase();

		try
		{



			String selectQuery = "Select * from MA_TCP_RetailSites where ";
			selectQuery = selectQuery + "(Status_IE_1 > 0 OR Status_IE_2 > 0 OR Status_IE_3 > 0 OR Status_IE_4 > 0 OR Status_IE_5 > 0 )";
			selectQuery = selectQuery + " and MA_TCP_ID="+tcpID+" and  ( s_Status=0 OR s_Status= 400 OR s_Status= 500) ";


			Cursor c = db.rawQuery(selectQuery, null);
			if (c == null) {
				return false;
			}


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

		SQLiteDatabase db = this.getReadableDatabase();
		Long tcpID = -1L;

		try {
			tcpID =  	createTCP_SUB(db,tcp,false);

		} catch (SQLException sqlexception) {
			sqlexception.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return tcpID;
	}


	/**
	 * The caller owns db and closes it. id is never put in values, so an insert gets its rowid
	 * from SQLite. Any exception is printed and -1 returned.
	 */
	private Long createTCP_SUB(SQLiteDatabase db,MA_TCP tcp,boolean isupdate)
	{
		Long tcpID= -1L;

		try {

			ContentValues values = new ContentValues();
			values.put("Server_tcp_code", tcp.getServer_tcp_code());
			values.put("TcpDesc", tcp.getTcpDesc());
			values.put("TcpDate", tcp.getTcpDate());
			values.put("DocID", tcp.getDocID());
			values.put("DocName", tcp.getDocName());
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
		SQLiteDatabase db = this.getReadableDatabase();

		Long tcpsiteId= -1L;

		try {
			ContentValues values = new ContentValues();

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
            cursor = sqLiteDatabase.rawQuery("select * from ma_tcp where id = ?", new String[]{s});

            // On an empty result moveToFirst leaves the cursor past the end, so isAfterLast is
            // true at once and no row is read.
            cursor.moveToFirst();

            // only the first matching row is read
            if (!cursor.isAfterLast())
            {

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
            cursor = sqLiteDatabase.rawQuery("select * from ma_retailsites where DocID = ?", new String[]{DocID});

            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                MARetailSites mARetailSites = new MARetailSites();

                mARetailSites.setId(cursor.getInt(cursor.getColumnIndex("id")));
                mARetailSites.setDocID(cursor.getString(cursor.getColumnIndex("DocID")));
                mARetailSites.setCostCentreID(cursor.getString(cursor.getColumnIndex("CostCentreID")));
                mARetailSites.setCostCentreDesc(cursor.getString(cursor.getColumnIndex("CostCentreDesc")));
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

        return records;
    }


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

        return records;
    }

	/**
	 * Every public query here closes what it opened in a finally block, so a caller gets plain model
	 * objects and never a live cursor.
	 */

	 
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
	/**
	 * Read and update helpers over the ma_tcp_retailsites, ma_tankdips and ma_meterreadings tables.
	 * Every method gets the database itself and closes it in its finally block before returning.
	 */

	/**
	 * Returns sites with the given s_status whose s_is_sync is -1. No match gives an empty list.
	 * An exception is only printed, and the list keeps the rows built before it was thrown.
	 */
	public List<MA_TCP_RetailSites> getMA_TCPRetailSitsByStatusOffline(int status) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor sitesCursor = null;
		List<MA_TCP_RetailSites> sites = new ArrayList<>();
		try {

			sitesCursor = db.rawQuery("select * from ma_tcp_retailsites where s_status = " + status + " and s_is_sync = -1", null);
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
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor sitesCursor = null;
		MA_TCP_RetailSites item = new MA_TCP_RetailSites();
		try {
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
            cursor.moveToFirst();
            Product obj = null;
            while (!cursor.isAfterLast()) {
                obj = new Product();
                obj.setProductCode(cursor.getString(cursor.getColumnIndex("Product_code")));
                obj.setProductDesc(cursor.getString(cursor.getColumnIndex("Product_desc")));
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
            cursor.moveToFirst();
            Product obj = null;
            while (!cursor.isAfterLast()) {
                obj = new Product();
                obj.setProductCode(cursor.getString(cursor.getColumnIndex("Product_code")));
                obj.setProductDesc(cursor.getString(cursor.getColumnIndex("Product_desc")));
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
		SQLiteDatabase db = this.getReadableDatabase();
		try {
			createTCP_SUB(db, obj, true);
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
            Cursor cursor = db.rawQuery("select Distinct Tank_code, Tank_desc from ma_meterreadings where MA_TCP_ID = '" + MA_TCP_ID + "' and Product_code =? and MA_TCP_Retailsites_id = '" + MA_TCP_RetailSite_ID + "' ", new String[]{String.valueOf(Product_Code)});
            cursor.moveToFirst();
            Tank obj = null;
            while (!cursor.isAfterLast()) {
                obj = new Tank();
                obj.setTankCode(cursor.getString(cursor.getColumnIndex("Tank_code")));
                obj.setTankDesc(cursor.getString(cursor.getColumnIndex("Tank_desc")));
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




    public List<Nozzle> getMA_MeterreadingNozzelList(int MA_TCP_id, String productCode, String tankCode){
        List<Nozzle> data = null;
        SQLiteDatabase database = this.getReadableDatabase();
        try{
            data = new ArrayList<>();
            // codes are bound as text; String.valueOf keeps a null code matching the text 'null'
            Cursor cursor = database.rawQuery("select Distinct Nozzel_Meter_desc  from ma_meterreadings where MA_TCP_ID = '"+
                    MA_TCP_id + "' and Product_code = ? and Tank_code= ?",
                    new String[]{String.valueOf(productCode), String.valueOf(tankCode)});
            // An empty cursor is already after-last once moveToFirst fails, so no rows give an
            // empty list rather than null.
            for (cursor.moveToFirst(); cursor.isAfterLast() == false; cursor.moveToNext()) {
                Nozzle model = new Nozzle();
                model.setNozzel_Meter_desc(cursor.getString(cursor.getColumnIndex("Nozzel_Meter_desc")));
                data.add(model);
            }
        }catch (Exception e){e.printStackTrace();}
        finally {
            // The database is closed after every call, so each method opens it again through
            // getReadableDatabase.
            if (database != null)
                database.close();
        }
        return data;
    }

    public List<MA_Meterreading> getMA_MeterreadingList(int MA_TCP_id, String productCode, String tankCode, String NozzelCoe,int selection){
        List<MA_Meterreading> data = null;
        SQLiteDatabase database = this.getReadableDatabase();
        try{
            data = new ArrayList<>();
            // The codes are bound as arguments, while MA_TCP_id is placed in the text between
            // quotes.
            Cursor cursor = database.rawQuery("select * from ma_meterreadings where MA_TCP_ID = '"+
                    MA_TCP_id + "' and Product_code = ? and Tank_code= ? and Nozzel_Meter_code= ?",
                    new String[]{String.valueOf(productCode), String.valueOf(tankCode), String.valueOf(NozzelCoe)});
            // Only the fields read below are filled; product, tank and description fields keep the
            // model's defaults.
            for (cursor.moveToFirst(); cursor.isAfterLast() == false; cursor.moveToNext()) {
                MA_Meterreading model = new MA_Meterreading();
                model.setId(cursor.getInt(cursor.getColumnIndex("id")));
                model.setOpening(cursor.getString(cursor.getColumnIndex("Opening")));
                model.setClosing(cursor.getString(cursor.getColumnIndex("Closing")));
                model.setNozzel_code(cursor.getString(cursor.getColumnIndex("Nozzel_code")));
                model.setNozzel_Meter_code(cursor.getString(cursor.getColumnIndex("Nozzel_Meter_code")));
                model.setSale(cursor.getString(cursor.getColumnIndex("Sale")));
                model.setTo_date(cursor.getString(cursor.getColumnIndex("To_date")));
                model.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
                model.setMA_TCP_ID(cursor.getInt(cursor.getColumnIndex("MA_TCP_ID")));
                data.add(model);
            }
        }catch (Exception e){e.printStackTrace();}
        finally {
            if (database != null)
                database.close();
        }
        return data;
    }


    public List<MA_Meterreading> getMA_MeterreadingListOnDesc(int MA_TCP_id, String productCode, String tankCode, String NozzelCoeDesc,int selection){
        List<MA_Meterreading> data = null;
        SQLiteDatabase database = this.getReadableDatabase();
        try{
            data = new ArrayList<>();
            // Same as getMA_MeterreadingList, but matches the meter description instead of the
            // meter code, and also fills the description.
            Cursor cursor = database.rawQuery("select * from ma_meterreadings where MA_TCP_ID = '"+
                    MA_TCP_id + "' and Product_code = ? and Tank_code= ? and Nozzel_Meter_desc= ?",
                    new String[]{String.valueOf(productCode), String.valueOf(tankCode), String.valueOf(NozzelCoeDesc)});
            for (cursor.moveToFirst(); cursor.isAfterLast() == false; cursor.moveToNext()) {
                MA_Meterreading model = new MA_Meterreading();
                model.setId(cursor.getInt(cursor.getColumnIndex("id")));
                model.setOpening(cursor.getString(cursor.getColumnIndex("Opening")));
                model.setClosing(cursor.getString(cursor.getColumnIndex("Closing")));
                model.setNozzel_code(cursor.getString(cursor.getColumnIndex("Nozzel_code")));
                model.setNozzel_Meter_code(cursor.getString(cursor.getColumnIndex("Nozzel_Meter_code")));
                model.setNozzel_Meter_desc(cursor.getString(cursor.getColumnIndex("Nozzel_Meter_desc")));
                model.setSale(cursor.getString(cursor.getColumnIndex("Sale")));
                model.setTo_date(cursor.getString(cursor.getColumnIndex("To_date")));
                model.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
                model.setMA_TCP_ID(cursor.getInt(cursor.getColumnIndex("MA_TCP_ID")));
                data.add(model);
            }
        }catch (Exception e){e.printStackTrace();}
        finally {
            if (database != null)
                database.close();
        }
        return data;
    }


    /**
     * Writes a fixed description to the row with id 2 only; every other row is left unchanged.
     */
    public void dummyupdate(){
        SQLiteDatabase database = this.getReadableDatabase();
        try{
            ContentValues cv = new ContentValues();
            cv.put("Nozzel_Meter_desc", "Dispenser 1-Nozzle 1");
            int nupdated = database.update(
                    "ma_meterreadings",
                    cv,
                    "id = 2",null);
            // Logs the number of rows changed, 0 when no row has id 2.
            Log.d("rows updated:",""+nupdated);
        }catch (Exception e){e.printStackTrace();}
        finally {
            if (database != null)
                database.close();
        }

    }


    public List<MA_Meterreading> getMA_MeterreadingListFromID(int ID){
        List<MA_Meterreading> data = null;
        SQLiteDatabase database = this.getReadableDatabase();
        try{
            data = new ArrayList<>();
            // This is the fullest read of a meter reading, and the only one that fills tank fields
            // and coordinates.
            Cursor cursor = database.rawQuery("select * from ma_meterreadings where MA_TCP_Retailsites_id = " + ID,null);

            for (cursor.moveToFirst(); cursor.isAfterLast() == false; cursor.moveToNext()) {
                MA_Meterreading model = new MA_Meterreading();
                // getColumnIndex gives -1 for a missing column, and reading -1 throws, so a
                // missing column ends the loop with a partial list.
                model.setId(cursor.getInt(cursor.getColumnIndex("id")));
                model.setOpening(cursor.getString(cursor.getColumnIndex("Opening")));
                model.setClosing(cursor.getString(cursor.getColumnIndex("Closing")));
                model.setProduct_code(cursor.getString(cursor.getColumnIndex("Product_code")));
                model.setProduct_desc(cursor.getString(cursor.getColumnIndex("Product_desc")));
                model.setTank_code(cursor.getString(cursor.getColumnIndex("Tank_code")));
                model.setTank_desc(cursor.getString(cursor.getColumnIndex("Tank_desc")));
                model.setNozzel_code(cursor.getString(cursor.getColumnIndex("Nozzel_code")));
                model.setNozzel_Meter_code(cursor.getString(cursor.getColumnIndex("Nozzel_Meter_code")));
                model.setNozzel_Meter_desc(cursor.getString(cursor.getColumnIndex("Nozzel_Meter_desc")));
                model.setSale(cursor.getString(cursor.getColumnIndex("Sale")));
                model.setTo_date(cursor.getString(cursor.getColumnIndex("To_date")));
                model.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
                model.setMA_TCP_ID(cursor.getInt(cursor.getColumnIndex("MA_TCP_ID")));
                model.setS_long(cursor.getString(cursor.getColumnIndex("s_long")));
                model.setS_lat(cursor.getString(cursor.getColumnIndex("s_lat")));
                data.add(model);
            }


        }catch (Exception e){e.printStackTrace();}
        finally {
            if (database != null)
                database.close();
        }
        return data;
    }


    public List<MA_Meterreading> getMA_MeterreadingListFromRetailSiteID(int MA_TCP_RETAILSITES_ID){
        List<MA_Meterreading> data = null;
        SQLiteDatabase database = this.getReadableDatabase();
        try{
            data = new ArrayList<>();
            // SQLite column names ignore case, so this matches the same column as
            // MA_TCP_Retailsites_id; fewer fields are read here than by
            // getMA_MeterreadingListFromID.
            Cursor cursor = database.rawQuery("select * from ma_meterreadings where MA_TCP_RETAILSITES_ID =  " + MA_TCP_RETAILSITES_ID +" ",null);

            for (cursor.moveToFirst(); cursor.isAfterLast() == false; cursor.moveToNext()) {
                MA_Meterreading model = new MA_Meterreading();
                model.setId(cursor.getInt(cursor.getColumnIndex("id")));
                model.setOpening(cursor.getString(cursor.getColumnIndex("Opening")));
                model.setClosing(cursor.getString(cursor.getColumnIndex("Closing")));
                model.setNozzel_code(cursor.getString(cursor.getColumnIndex("Nozzel_code")));
                model.setNozzel_Meter_code(cursor.getString(cursor.getColumnIndex("Nozzel_Meter_code")));
                model.setProduct_code(cursor.getString(cursor.getColumnIndex("Product_code")));
                model.setProduct_desc(cursor.getString(cursor.getColumnIndex("Product_desc")));
                model.setSale(cursor.getString(cursor.getColumnIndex("Sale")));
                model.setTo_date(cursor.getString(cursor.getColumnIndex("To_date")));
                model.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
                model.setMA_TCP_ID(cursor.getInt(cursor.getColumnIndex("MA_TCP_ID")));
                data.add(model);
            }

        }catch (Exception e){e.printStackTrace();}
        finally {
            if (database != null)
                database.close();
        }
        return data;
    }

    /**
     * Get Sales data of a retail site from the database
     * @param ID : MA_TCP_Retailsites_id to match
     * @return the matching rows, or the rows read so far on error
     */
    public List<MA_SalesData> getSalesDataFromID(int ID){
        List<MA_SalesData> data = null;
        Cursor cursor  = null;
        try{
            data = new ArrayList<>();
            // Only the cursor is closed below; unlike the meter reading methods, the database is
            // left open.
            cursor = this.getReadableDatabase().rawQuery("select * from ma_salesdata where MA_TCP_Retailsites_id = " + ID,null);

            for (cursor.moveToFirst(); cursor.isAfterLast() == false; cursor.moveToNext()) {
                MA_SalesData model = new MA_SalesData();
                model.setId(cursor.getInt(cursor.getColumnIndex("id")));
                model.setServer_TCP_code(cursor.getString(cursor.getColumnIndex("Server_TCP_code")));
                model.setMA_TCP_Retailsites_id(cursor.getString(cursor.getColumnIndex("MA_TCP_Retailsites_id")));
                model.setCostCentreID(cursor.getString(cursor.getColumnIndex("CostCentreID")));
                model.setProductCode(cursor.getString(cursor.getColumnIndex("ProductCode")));
                model.setType(cursor.getString(cursor.getColumnIndex("Type")));
                model.setDocNo(cursor.getString(cursor.getColumnIndex("DocNo")));
                model.setDocDate(cursor.getString(cursor.getColumnIndex("DocDate")));
                model.setProduct(cursor.getString(cursor.getColumnIndex("Product")));
                model.setQTY(cursor.getString(cursor.getColumnIndex("QTY")));
                model.setTankLorryNo(cursor.getString(cursor.getColumnIndex("TankLorryNo")));
                model.setSelection(cursor.getInt(cursor.getColumnIndex("Selection")));

                data.add(model);
            }

        }catch (Exception e){e.printStackTrace();}
        finally {

            if (cursor != null)
                cursor.close();
        }
        return data;
    }

    /**
     * Get Sales data with selection 1 of a retail site and product, with the quantities summed
     * @param ID : MA_TCP_Retailsites_id to match
     * @param ProductCode : product code to match
     * @return the grouped rows, or the rows read so far on error
     */
    public List<MA_SalesData> getSalesGroupDataFromID(int ID, String ProductCode){
        List<MA_SalesData> data = null;
        Cursor cursor  = null;
        try{
            data = new ArrayList<>();
            // One row comes back per distinct set of the grouped columns, so rows that differ only
            // in Server_TCP_code or CostCentreID are summed apart.
            cursor = this.getReadableDatabase().rawQuery("select MA_TCP_ID , Server_TCP_code , MA_TCP_Retailsites_id , CostCentreID , Product , ProductCode , Selection , Sum(QTY) as sumQTY " +
                    " from ma_salesdata where Selection = 1 and MA_TCP_Retailsites_id = " + ID +
                    " and ProductCode = ? Group by MA_TCP_ID , Server_TCP_code , MA_TCP_Retailsites_id , CostCentreID , Product , ProductCode , Selection",
                    new String[]{String.valueOf(ProductCode)});


            for (cursor.moveToFirst(); cursor.isAfterLast() == false; cursor.moveToNext()) {
                MA_SalesData model = new MA_SalesData();
                // Id and MA_TCP_ID are not set on the grouped model even though MA_TCP_ID is
                // selected.
                model.setServer_TCP_code(cursor.getString(cursor.getColumnIndex("Server_TCP_code")));
                model.setMA_TCP_Retailsites_id(cursor.getString(cursor.getColumnIndex("MA_TCP_Retailsites_id")));
                model.setCostCentreID(cursor.getString(cursor.getColumnIndex("CostCentreID")));
                model.setProductCode(cursor.getString(cursor.getColumnIndex("ProductCode")));
                model.setProduct(cursor.getString(cursor.getColumnIndex("Product")));
                // SUM gives an integer when every QTY is an integer and a real otherwise, e.g. 10
                // and 5 give "15", and 10 and 5.5 give "15.5".
                model.setQTY(cursor.getString(cursor.getColumnIndex("sumQTY")));
                model.setSelection(cursor.getInt(cursor.getColumnIndex("Selection")));

                data.add(model);
            }

        }catch (Exception e){e.printStackTrace();}
        finally {

            if (cursor != null)
                cursor.close();
        }
        return data;
    }



//    get distinct productcode and product from meter readings and selected sales data
    public List<MA_SalesData> getSalesMeterreadingGroupDataFromID(int ID){
        List<MA_SalesData> data = null;
        Cursor cursor  = null;
        try{
            data = new ArrayList<>();
            // The result columns take their names from the first SELECT, so the aliases
            // productcode and product also name the sales data columns.
            cursor = this.getReadableDatabase().rawQuery("SELECT CostCentreID , product_code as productcode,product_desc as product FROM ma_meterreadings where MA_TCP_Retailsites_id = '" +
                    ID+"'  UNION SELECT CostCentreID , productcode ,product  FROM ma_salesdata WHERE selection = 1 and MA_TCP_Retailsites_id = '" + ID+"' ",null);
            // Only cost centre, product code and product are filled; QTY and Selection stay at the
            // model defaults.
            for (cursor.moveToFirst(); cursor.isAfterLast() == false; cursor.moveToNext()) {
                MA_SalesData model = new MA_SalesData();
                // The retail site id comes from the argument, since neither SELECT returns that
                // column.
                model.setMA_TCP_Retailsites_id(""+ID);
                model.setCostCentreID(cursor.getString(cursor.getColumnIndex("CostCentreID")));
                model.setProductCode(cursor.getString(cursor.getColumnIndex("productcode")));
                model.setProduct(cursor.getString(cursor.getColumnIndex("product")));
                data.add(model);
            }

        }catch (Exception e){e.printStackTrace();}
        finally {

            if (cursor != null)
                cursor.close();
        }
        return data;
    }


    /**
     * Builds one reconciliation row per product for a retail site. Rows come from selected sales
     * entries; with no sales rows, they come from the site's meter readings with zero receipt. A
     * product whose queries or number parsing throw is left out of the result, and the loop moves
     * on.
     */
    public List<MA_StockReconciliation> getStockRecDataFromSalesData(int MA_TCP_Retailsites_id)
    {
        List<MA_StockReconciliation> stockReconciliationList = new ArrayList<>();
        List<MA_SalesData> salesDataSelectedList = getSalesDataFromID(MA_TCP_Retailsites_id);
        double GainLoss=0;
        double recStatus=0;
        for (int i=0;i<salesDataSelectedList.size();i++)
        {
            if(salesDataSelectedList.get(i).getSelection()==1)
            {
                double opening=0;
                double totalclosing=0;
                double totalsale=0;
                double FinalBalanceStock=0;
                double totaldipstock=0;
                MA_StockReconciliation stockReconciliation = new MA_StockReconciliation();
                String selectQueryOpening = "select openingstock from ma_stockreconciliation where ma_tcp_retailsites_id = "+ MA_TCP_Retailsites_id + " and productcode =  ?";
                String selectQueryClosing = "select coalesce(sum(Opening),0) as totalopening, coalesce(sum(Closing),0) as totalclosing , coalesce(sum(Sale),0) " +
                        "as totalsale from ma_meterreadings where ma_tcp_retailsites_id = "+ MA_TCP_Retailsites_id + " and product_code =  "+salesDataSelectedList.get(i).getProductCode();
                String selectQueryDip = "select coalesce(sum(dip_stock_L),0) as totaldipstockL from ma_tankdips where ma_tcp_retailsites_id = "+ MA_TCP_Retailsites_id + " and product_code =  "+salesDataSelectedList.get(i).getProductCode();
                SQLiteDatabase db = this.getReadableDatabase();
                Cursor cursor = null;

                try {
                    cursor = db.rawQuery(selectQueryOpening, new String[]{String.valueOf(salesDataSelectedList.get(i).getProductCode())});
                    if (cursor != null) {
                        cursor.moveToFirst();
                        if(!cursor.isAfterLast()){
                            // Only the first matching opening row is used. A NULL opening value
                            // makes parseDouble throw, which drops this product.
                            opening = Double.parseDouble( cursor.getString( cursor.getColumnIndex( "OpeningStock" )) );}
                    }

                    cursor = db.rawQuery(selectQueryClosing, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        if(!cursor.isAfterLast()){
                            totalclosing = Double.parseDouble( cursor.getString( cursor.getColumnIndex( "totalclosing" )) );
                            totalsale = Double.parseDouble( cursor.getString( cursor.getColumnIndex( "totalsale" )) );}
                    }

                    cursor = db.rawQuery(selectQueryDip, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        if(!cursor.isAfterLast()){
                            totaldipstock = Double.parseDouble( cursor.getString( cursor.getColumnIndex( "totaldipstockL" )) );}
                    }

                    stockReconciliation.setCostCentreID(salesDataSelectedList.get(i).getCostCentreID());
                    stockReconciliation.setMA_TCP_Retailsites_id(salesDataSelectedList.get(i).getMA_TCP_Retailsites_id());
                    stockReconciliation.setProductDesc(salesDataSelectedList.get(i).getProduct());
                    stockReconciliation.setProductCode(salesDataSelectedList.get(i).getProductCode());
                    stockReconciliation.setOpeningStock(opening+"");
                    stockReconciliation.setStockRecept(salesDataSelectedList.get(i).getQTY());
                    stockReconciliation.setSale(totalsale+"");
                    // Balance is opening plus received minus sold. For example, 1000 + 500 - 1400
                    // = 100.
                    FinalBalanceStock = opening + Double.parseDouble(salesDataSelectedList.get(i).getQTY()) - totalsale;
                    stockReconciliation.setBalanceStock(FinalBalanceStock+"");
                    stockReconciliation.setDipStock(totaldipstock+"");
                    // A positive value means the dips show more stock than the books; a negative
                    // value means less. For example, a dip of 110 against a balance of 100 gives
                    // 10.
                    GainLoss = totaldipstock - FinalBalanceStock;
                    stockReconciliation.setGainLoss(GainLoss+"");
                    // Gain/loss as a percentage of total sales
                    recStatus = (GainLoss*100)/totalsale;
                    // The limits are strict, so exactly +1 or -1 percent counts as Normal. For
                    // example, 10 * 100 / 1400 ≈ 0.71 gives Normal, and 20 * 100 / 1400 ≈ 1.43
                    // gives OSP. With zero sales the double division yields plus or minus Infinity
                    // (OSP or Dumped), or NaN (Normal) when the gain/loss is also 0.
                    if(recStatus>1)
                    {
                        stockReconciliation.setReconciliationStatus("OSP");
                    }
                    else if(recStatus<-1)
                    {
                        stockReconciliation.setReconciliationStatus("Dumped");
                    }
                    else
                    {
                        stockReconciliation.setReconciliationStatus("Normal");
                    }
                    stockReconciliationList.add(stockReconciliation);
                } catch (Exception e) {

                }
                finally {
                    // Each pass closes the database here, so the next pass's getReadableDatabase
                    // call opens it again.
                    if(cursor != null){
                        cursor.close();
                    }
                    if(db != null){
                        db.close();
                    }
                }
            }
        }
        // This fallback runs only when there are no sales rows at all, not when rows exist but
        // none is selected.
        if(salesDataSelectedList.size()<=0)
        {
            List<MA_Meterreading> meterreadingList = getMA_MeterreadingListFromRetailSiteID(MA_TCP_Retailsites_id);
            for (int i=0;i<meterreadingList.size();i++)
            {
                double opening=0;
                double totalclosing=0;
                double totalsale=0;
                double FinalBalanceStock=0;
                double totaldipstock=0;
                MA_StockReconciliation stockReconciliation = new MA_StockReconciliation();
                String selectQueryOpening = "select openingstock from ma_stockreconciliation where ma_tcp_retailsites_id = "+ MA_TCP_Retailsites_id + " and productcode =  ?";
                String selectQueryClosing = "select coalesce(sum(Opening),0) as totalopening, coalesce(sum(Closing),0) as totalclosing , coalesce(sum(Sale),0) " +
                        "as totalsale from ma_meterreadings where ma_tcp_retailsites_id = "+ MA_TCP_Retailsites_id + " and product_code =  "+meterreadingList.get(i).getProduct_code();
                String selectQueryDip = "select coalesce(sum(dip_stock_L),0) as totaldipstockL from ma_tankdips where ma_tcp_retailsites_id = "+ MA_TCP_Retailsites_id + " and product_code =  "+meterreadingList.get(i).getProduct_code();
                SQLiteDatabase db = this.getReadableDatabase();
                Cursor cursor = null;

                try {
                    cursor = db.rawQuery(selectQueryOpening, new String[]{String.valueOf(meterreadingList.get(i).getProduct_code())});
                    if (cursor != null) {
                        cursor.moveToFirst();
                        if(!cursor.isAfterLast()){
                            opening = Double.parseDouble( cursor.getString( cursor.getColumnIndex( "OpeningStock" )) );}
                    }

                    cursor = db.rawQuery(selectQueryClosing, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        if(!cursor.isAfterLast()){
                            totalclosing = Double.parseDouble( cursor.getString( cursor.getColumnIndex( "totalclosing" )) );
                            totalsale = Double.parseDouble( cursor.getString( cursor.getColumnIndex( "totalsale" )) );}
                    }

                    cursor = db.rawQuery(selectQueryDip, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        if(!cursor.isAfterLast()){
                            totaldipstock = Double.parseDouble( cursor.getString( cursor.getColumnIndex( "totaldipstockL" )) );}
                    }

                    stockReconciliation.setCostCentreID(meterreadingList.get(i).getCostCentreID());
                    stockReconciliation.setMA_TCP_Retailsites_id(meterreadingList.get(i).getMA_TCP_Retailsites_id());
                    stockReconciliation.setProductDesc(meterreadingList.get(i).getProduct_desc());
                    stockReconciliation.setProductCode(meterreadingList.get(i).getProduct_code());
                    stockReconciliation.setOpeningStock(opening+"");
                    // Meter-reading rows carry no receipt quantity, so the receipt is recorded as
                    // 0 and left out of the balance.
                    stockReconciliation.setStockRecept("0");
                    stockReconciliation.setSale(totalsale+"");
                    FinalBalanceStock = opening + 0.0 - totalsale;
                    stockReconciliation.setBalanceStock(FinalBalanceStock+"");
                    stockReconciliation.setDipStock(totaldipstock+"");
                    GainLoss = totaldipstock - FinalBalanceStock;
                    stockReconciliation.setGainLoss(GainLoss+"");
                    // This uses the same percentage and ±1 limits as the sales-based branch. Zero
                    // sales gives Infinity or NaN here too.
                    recStatus = (GainLoss*100)/totalsale;
                    if(recStatus>1)
                    {
                        stockReconciliation.setReconciliationStatus("OSP");
                    }
                    else if(recStatus<-1)
                    {
                        stockReconciliation.setReconciliationStatus("Dumped");
                    }
                    else
                    {
                        stockReconciliation.setReconciliationStatus("Normal");
                    }
                    stockReconciliationList.add(stockReconciliation);
                } catch (Exception e) {

                }
                finally {
                    if(cursor != null){
                        cursor.close();
                    }
                    if(db != null){
                        db.close();
                    }
                }
            }
        }

        return stockReconciliationList;
    }

    /**
     * Builds one reconciliation row per product returned by the sales/meter-reading grouping for
     * the site. The receipt comes from that product's grouped sales row when one exists, and is 0
     * otherwise. Opening stock, sales and dip totals come from the same three queries as
     * getStockRecDataFromSalesData.
     */
    public List<MA_StockReconciliation> getStockRecData(int MA_TCP_Retailsites_id)
    {
        List<MA_StockReconciliation> stockReconciliationList = new ArrayList<>();

        double GainLoss=0;
        double recStatus=0;
        List<MA_SalesData> allProducts = getSalesMeterreadingGroupDataFromID(MA_TCP_Retailsites_id);

        for (int i=0;i<allProducts.size();i++)
        {
            double opening=0;
            double totalRec=0;
            double totalclosing=0;
            double totalsale=0;
            double FinalBalanceStock=0;
            double totaldipstock=0;
            // Only the first grouped row's QTY is used as the receipt, even if several rows come
            // back.
            List<MA_SalesData> selectedList = getSalesGroupDataFromID(MA_TCP_Retailsites_id,allProducts.get(i).getProductCode());
            MA_StockReconciliation stockReconciliation = new MA_StockReconciliation();
            String selectQueryOpening = "select openingstock from ma_stockreconciliation where ma_tcp_retailsites_id = "+ MA_TCP_Retailsites_id + " and productcode =  ?";
            String selectQueryClosing = "select coalesce(sum(Opening),0) as totalopening, coalesce(sum(Closing),0) as totalclosing , coalesce(sum(Sale),0) " +
                    "as totalsale from ma_meterreadings where ma_tcp_retailsites_id = "+ MA_TCP_Retailsites_id + " and product_code =  "+allProducts.get(i).getProductCode();
            String selectQueryDip = "select coalesce(sum(dip_stock_L),0) as totaldipstockL from ma_tankdips where ma_tcp_retailsites_id = "+ MA_TCP_Retailsites_id + " and product_code =  "+allProducts.get(i).getProductCode();
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = null;

            try {
                cursor = db.rawQuery(selectQueryOpening, new String[]{String.valueOf(allProducts.get(i).getProductCode())});
                if (cursor != null) {
                    cursor.moveToFirst();
                    if(!cursor.isAfterLast()){
                        // If no opening row exists for the product, opening stays 0.
                        opening = Double.parseDouble( cursor.getString( cursor.getColumnIndex( "OpeningStock" )) );}
                }

                cursor = db.rawQuery(selectQueryClosing, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    if(!cursor.isAfterLast()){
                        totalclosing = Double.parseDouble( cursor.getString( cursor.getColumnIndex( "totalclosing" )) );
                        // The coalesce calls in the query turn an empty sum into 0, so these parse
                        // to 0.0 rather than failing when a product has no readings.
                        totalsale = Double.parseDouble( cursor.getString( cursor.getColumnIndex( "totalsale" )) );}
                }

                cursor = db.rawQuery(selectQueryDip, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    if(!cursor.isAfterLast()){
                        totaldipstock = Double.parseDouble( cursor.getString( cursor.getColumnIndex( "totaldipstockL" )) );}
                }

                stockReconciliation.setCostCentreID(allProducts.get(i).getCostCentreID());
                stockReconciliation.setMA_TCP_Retailsites_id(allProducts.get(i).getMA_TCP_Retailsites_id());
                stockReconciliation.setProductDesc(allProducts.get(i).getProduct());
                stockReconciliation.setProductCode(allProducts.get(i).getProductCode());
                stockReconciliation.setOpeningStock(opening+"");
                if(selectedList.size()>0)
                {
                    stockReconciliation.setStockRecept(selectedList.get(0).getQTY());
                    // A non-numeric QTY throws here, which drops the product from the result.
                    totalRec = Double.parseDouble(selectedList.get(0).getQTY());
                    FinalBalanceStock = opening + totalRec - totalsale;
                }
                else
                {
                    stockReconciliation.setStockRecept("0");
                    FinalBalanceStock = opening + 0.0 - totalsale;
                }
                stockReconciliation.setSale(totalsale+"");
                stockReconciliation.setBalanceStock(FinalBalanceStock+"");
                stockReconciliation.setDipStock(totaldipstock+"");
                GainLoss = totaldipstock - FinalBalanceStock;
                stockReconciliation.setGainLoss(GainLoss+"");
                // Gain/loss as a percentage of total sales
                recStatus = (GainLoss*100)/totalsale;
                // Above +1 percent gives OSP, below -1 percent gives Dumped, and anything in
                // between, including exactly ±1, gives Normal.
                if(recStatus>1)
                {
                    stockReconciliation.setReconciliationStatus("OSP");
                }
                else if(recStatus<-1)
                {
                    stockReconciliation.setReconciliationStatus("Dumped");
                }
                else
                {
                    stockReconciliation.setReconciliationStatus("Normal");
                }
                stockReconciliationList.add(stockReconciliation);
            } catch (Exception e) {

            }
            finally {
                // The database is closed at the end of every product's pass and reopened on the
                // next one.
                if(cursor != null){
                    cursor.close();
                }
                if(db != null){
                    db.close();
                }
            }
        }
        return stockReconciliationList;
    }

    /**
     * Returns every sales row for the site, with the listed columns copied into each object. If
     * reading stops partway, the rows read so far are returned. No matching rows gives an empty
     * list.
     */
    public List<MA_SalesData> getSalesData(int MA_TCP_Retailsites_id) {
        List<MA_SalesData> salesDataList = null;
        final SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        try {
            // SQL statement
            String query = "select * from ma_salesdata where MA_TCP_Retailsites_id ="+MA_TCP_Retailsites_id;
            salesDataList = new ArrayList<>();
            c = db.rawQuery(query, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                final MA_SalesData salesData = new MA_SalesData();
                salesData.setId(c.getInt(c.getColumnIndex("id")));
                salesData.setServer_TCP_code(c.getString(c.getColumnIndex("Server_TCP_code")));
                salesData.setType(c.getString(c.getColumnIndex("Type")));
                salesData.setDocNo(c.getString(c.getColumnIndex("DocNo")));
                salesData.setDocDate(c.getString(c.getColumnIndex("DocDate")));
                salesData.setProduct(c.getString(c.getColumnIndex("Product")));
                salesData.setQTY(c.getString(c.getColumnIndex("QTY")));
                salesData.setTankLorryNo(c.getString(c.getColumnIndex("TankLorryNo")));
                // Selection is read as an int; getStockRecDataFromSalesData treats 1 as selected.
                salesData.setSelection(c.getInt(c.getColumnIndex("Selection")));
                salesDataList.add(salesData);
                c.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        // This close runs after the cursor is closed, and also after a caught exception.
        if (db != null) db.close();
        return salesDataList;
    }

    /**
     * fuelType 1 maps to Petrol and 2 to Diesel. Any other value, including 0 or a negative
     * number, maps to High Octane.
     */
    public List<MA_StockReconciliation> getStockReconciliation(int fuelType) {
        List<MA_StockReconciliation> stockReconciliationList = null;
        Cursor c = null;
        String Ptype = "Petrol";

        if(fuelType==1)
        {
            Ptype = "Petrol";
        }
        else if(fuelType==2)
        {
            Ptype = "Diesel";
        }
        else
        {
            Ptype = "High Octane";
        }

        try {
            // SQL statement
            String query = "select * from ma_stockreconciliation where Type = '"+Ptype+"'";
            stockReconciliationList = new ArrayList<>();
            // Rows from every site are returned, because the query filters only by Type.
            c = this.getReadableDatabase().rawQuery(query, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                // Only id and the stock figures are copied. Product, site and cost-centre fields
                // keep their defaults.
                final MA_StockReconciliation dataObj = new MA_StockReconciliation();
                dataObj.setId(c.getInt(c.getColumnIndex("id")));
                dataObj.setOpeningStock(c.getString(c.getColumnIndex("OpeningStock")));
                dataObj.setStockRecept(c.getString(c.getColumnIndex("StockRecept")));
                dataObj.setSale(c.getString(c.getColumnIndex("Sale")));
                dataObj.setBalanceStock(c.getString(c.getColumnIndex("BalanceStock")));
                dataObj.setDipStock(c.getString(c.getColumnIndex("DipStock")));
                dataObj.setGainLoss(c.getString(c.getColumnIndex("GainLoss")));
                dataObj.setReconciliationStatus(c.getString(c.getColumnIndex("ReconciliationStatus")));
                stockReconciliationList.add(dataObj);
                c.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        // The list is created before the query runs, so this is never null. A failure returns the
        // rows read up to that point.
        return stockReconciliationList;
    }
	/**
	 * Reads and writes the local SQLite tables for TCPs, retail sites, sales data and stock
	 * reconciliation. Every method opens the database and closes it in its finally block before
	 * returning.
	 */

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
                cv.put("s_date", "" + wsm.get(i).getS_date());
                cv.put("s_is_sync", "" + wsm.get(i).getS_is_sync());
                cv.put("s_status", "" + wsm.get(i).getS_status());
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

	/**
	 * Every method here opens the database, runs one query or update, and closes it in finally, so no
	 * caller gets an open handle back. Any exception is only printed. Writes then return as if nothing
	 * happened, and reads return whatever was built before the failure.
	 */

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
     * Only the readings of this retail site count. Sale is stored as text and parsed per row. For
     * example, rows "12.5" and "7.5" give 20.0. A null or non-numeric Sale throws, and the sum of
     * the earlier rows is returned. A null site object returns 0.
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
				updateMARetailSiteStatus(ob.getMA_TCP_RetailSite_id(), "Status_IE_5", 50);
			}
			Log.d("DB", "updating");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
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
			String selectQuery = "select * from ma_tcp_retailsites"
					+ " where id = " + id;

			Cursor c = db.rawQuery(selectQuery, null);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				name = c.getString(c
						.getColumnIndex("CostCentreDesc"));
				c.moveToNext();
			}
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
			values.put("s_long", CommonUtilities.longitude);
			values.put("s_lat", CommonUtilities.latitude);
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
				objMA_GI_Equipment.setMA_TCP_RetailSite_id(c.getInt(c
						.getColumnIndex("MA_TCP_RetailSite_id")));
				ma_GI_GI_EquipmentList.add(objMA_GI_Equipment);
				c.moveToNext();
			}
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
		PointHelper ph = new PointHelper();
		SQLiteDatabase db = this.getReadableDatabase();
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
						double point = Double.parseDouble(s_point);
						total = total + point;
						ph.setTotal(total);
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
					return false;
				}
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
		SQLiteDatabase db = getReadableDatabase();

		// Open the resource
		InputStream insertsStream = context.getResources().openRawResource(
				resourceId);
		BufferedReader insertReader = new BufferedReader(new InputStreamReader(
				insertsStream));

		// Reseting Counter
		int result = 0;

		// Iterate through lines (assuming each insert has its own line and no
		// line breaks in the file)
		while (insertReader.ready()) {
			try {
				String insertStmt = insertReader.readLine();
				db.execSQL(insertStmt);
				result++;
			} catch (Exception e) {
				e.printStackTrace();
			}
			

		}
		insertReader.close();
		if(db != null)
			db.close();
		return result;
	}
}
