package com.t4s.apl.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.t4s.apl.Models.MA_Meterreading;
import com.t4s.apl.Models.MA_SalesData;
import com.t4s.apl.Models.Nozzle;
import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper{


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

}
