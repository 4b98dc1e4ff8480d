package com.t4s.apl.DB;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.t4s.apl.Models.MA_Meterreading;
import com.t4s.apl.Models.MA_TANKDIPS;

/**
 * Each insert helper opens and closes its own handle, except insertMA_TCP_RetailsitesDummyData,
 * which works on the one it is given.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * The catch blocks log under the literal "DB", which has the same value as this tag.
     */
    private String TAG = "DB";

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


}
