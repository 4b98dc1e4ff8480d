/*
 * Reads meter readings, sales entries and stored reconciliation rows from the local SQLite tables,
 * and computes a per-product stock reconciliation for a retail site. The two reconciliation
 * builders first call the read helpers to get their product list, from sales rows, grouped sales
 * or meter readings. For each product they then run three aggregate queries against
 * ma_stockreconciliation, ma_meterreadings and ma_tankdips, and derive balance, gain/loss and a
 * status from the totals. Every method gets its own handle through getReadableDatabase. The meter
 * reading readers and the builders close that handle when they finish, while the sales and
 * stored-reconciliation readers close only their cursor. Errors inside the query loops are printed
 * or swallowed, so callers receive partial or empty lists rather than exceptions.
 */
package com.t4s.apl.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.database.Cursor;
import java.util.ArrayList;
import com.t4s.apl.Models.MA_Meterreading;
import java.util.List;
import com.t4s.apl.Models.MA_SalesData;
import com.t4s.apl.Models.Nozzle;
import com.t4s.apl.Models.MA_StockReconciliation;

/**
 * Reads meter readings and sales data, and builds the stock reconciliation of a retail site from
 * them.
 */
abstract class DBReadingsSalesAndStock extends DBPlannedSitesAndTankDips {
    /**
     * Passes every argument unchanged to the parent constructor; this class declares no fields of
     * its own, only query methods over the inherited database.
     */
    DBReadingsSalesAndStock(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Returns one Nozzle per distinct meter description for the given TCP id, product and tank.
     * Only the description is set on each Nozzle. DISTINCT means two meters that share a
     * description under the same product and tank appear once.
     */
    public List<Nozzle> getMA_MeterreadingNozzelList(int MA_TCP_id, String productCode, String tankCode){
        List<Nozzle> data = null;
        // The handle is taken before the try so that the finally block can close it. If this call
        // throws, the exception reaches the caller and no close is attempted.
        SQLiteDatabase database = this.getReadableDatabase();
        try{
            // The list is created before the query inside the try, so once the try starts the
            // method returns a list and never null.
            data = new ArrayList<>();
            // codes are bound as text; String.valueOf keeps a null code matching the text 'null'
            Cursor cursor = database.rawQuery("select Distinct Nozzel_Meter_desc  from ma_meterreadings where MA_TCP_ID = '"+
                    MA_TCP_id + "' and Product_code = ? and Tank_code= ?",
                    new String[]{String.valueOf(productCode), String.valueOf(tankCode)});
            // An empty cursor is already after-last once moveToFirst fails, so no rows give an
            // empty list rather than null.
            for (cursor.moveToFirst(); cursor.isAfterLast() == false; cursor.moveToNext()) {
                Nozzle model = new Nozzle();
                // The cursor holds only the one column named in the DISTINCT select, so this is
                // the only value that can be copied.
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
        // Empty when nothing matches; after an error it holds the entries collected before that
        // row.
        return data;
    }

    /**
     * Returns every reading row for one TCP id, product, tank and meter code. Opening, Closing and
     * Sale are copied as strings, so any numeric parsing is left to the caller.
     */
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
                // id and MA_TCP_ID are the only integer reads; every other column is taken as text
                // exactly as stored.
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
        // The caller gets an empty list when no row matches all four conditions.
        return data;
    }


    /**
     * Takes the meter by its description rather than its code. If two meters under the same TCP
     * id, product and tank share a description, both rows come back.
     */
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
            // The loop is the same as in getMA_MeterreadingList, so the two methods return models
            // in the same shape apart from the description.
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
        // A handle is taken and closed around a single fixed update, so each call opens the
        // database anew.
        SQLiteDatabase database = this.getReadableDatabase();
        try{
            ContentValues cv = new ContentValues();
            cv.put("Nozzel_Meter_desc", "Dispenser 1-Nozzle 1");
            // The where clause is a fixed literal with no placeholders, so null is passed for its
            // arguments. The fixed description replaces whatever text row 2 held.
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


    /**
     * Despite the parameter name, ID is matched against MA_TCP_Retailsites_id. The result
     * therefore holds every reading of one retail site, not a single row. Because ID is an int,
     * the text joined into the SQL can only be a number.
     */
    public List<MA_Meterreading> getMA_MeterreadingListFromID(int ID){
        List<MA_Meterreading> data = null;
        SQLiteDatabase database = this.getReadableDatabase();
        try{
            data = new ArrayList<>();
            // This is the fullest read of a meter reading, and the only one that fills tank fields
            // and coordinates.
            Cursor cursor = database.rawQuery("select * from ma_meterreadings where MA_TCP_Retailsites_id = " + ID,null);

            // No ORDER BY is given, so the readings come back in whatever order SQLite returns
            // them.
            for (cursor.moveToFirst(); cursor.isAfterLast() == false; cursor.moveToNext()) {
                MA_Meterreading model = new MA_Meterreading();
                // getColumnIndex gives -1 for a missing column, and reading -1 throws, so a
                // missing column ends the loop with a partial list.
                model.setId(cursor.getInt(cursor.getColumnIndex("id")));
                model.setOpening(cursor.getString(cursor.getColumnIndex("Opening")));
                model.setClosing(cursor.getString(cursor.getColumnIndex("Closing")));
                // Product and tank codes and descriptions are read here in full, unlike the
                // per-meter readers above, which match on those codes instead.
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
                // Longitude and latitude are kept as text exactly as stored; nothing here converts
                // or checks them.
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


    /**
     * getStockRecDataFromSalesData falls back on this reader. It fills product code and
     * description, which that fallback uses. It does not read CostCentreID or
     * MA_TCP_Retailsites_id, which the fallback also copies, so those reach the reconciliation
     * holding the model's default values.
     */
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
                // Product code is read here because getStockRecDataFromSalesData builds its three
                // per-product queries from it.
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
        // As in the other meter reading readers, the handle has already been closed by the time
        // this list is returned.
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

            // Every sales row of the site is returned whatever its Selection value;
            // getStockRecDataFromSalesData filters for 1 itself.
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
                // Selection is read as an int, and the reconciliation code compares it with 1.
                model.setSelection(cursor.getInt(cursor.getColumnIndex("Selection")));

                data.add(model);
            }

        }catch (Exception e){e.printStackTrace();}
        finally {

            // The finally block also runs on the exception path, so the cursor is closed whether
            // or not the loop finished.
            if (cursor != null)
                cursor.close();
        }
        // getStockRecDataFromSalesData takes the size of this list to decide whether its meter
        // reading fallback runs, so an error before the first row looks the same as a site with no
        // sales.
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
            // Example: two selected rows for product P with QTY 300 and 200 and the same grouped
            // columns give one row with QTY 500. If their CostCentreID differ, they give two rows,
            // of 300 and 200.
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
                // This is always 1 here, because the where clause keeps only rows with Selection =
                // 1.
                model.setSelection(cursor.getInt(cursor.getColumnIndex("Selection")));

                data.add(model);
            }

        }catch (Exception e){e.printStackTrace();}
        finally {

            if (cursor != null)
                cursor.close();
        }
        // getStockRecData uses only the first row of this list as the product's receipt.
        return data;
    }



//    get distinct productcode and product from meter readings and selected sales data
    public List<MA_SalesData> getSalesMeterreadingGroupDataFromID(int ID){
        // Lists every product the site has either in its meter readings or in its selected sales
        // entries. This is the product list getStockRecData reconciles.
        List<MA_SalesData> data = null;
        Cursor cursor  = null;
        try{
            // UNION, unlike UNION ALL, removes duplicate rows across both parts. For example, cost
            // centre C1, code 10 and description X in both tables give one row. If the description
            // differs between the tables, the same code gives two rows, and getStockRecData then
            // reconciles it twice.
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
                // CostCentreID is read from both tables, so a product stored under two cost
                // centres yields one row per cost centre.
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
        // Each row carries the site id as text, the argument converted with string concatenation.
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
        // The sales rows decide both which products are reconciled and, through the list's size,
        // whether the meter reading fallback below runs.
        List<MA_SalesData> salesDataSelectedList = getSalesDataFromID(MA_TCP_Retailsites_id);
        // GainLoss and recStatus are shared across passes. Each pass assigns both before reading
        // them, so no value carries from one product to the next.
        double GainLoss=0;
        double recStatus=0;
        for (int i=0;i<salesDataSelectedList.size();i++)
        {
            // Each selected sales row gives its own entry. Two selected deliveries of the same
            // product therefore give two entries with the same sales and dip totals but different
            // receipts.
            if(salesDataSelectedList.get(i).getSelection()==1)
            {
                // These figures start at 0 on every pass, so a query that returns no row leaves
                // its figure at 0 rather than the previous product's value.
                double opening=0;
                double totalclosing=0;
                double totalsale=0;
                double FinalBalanceStock=0;
                double totaldipstock=0;
                MA_StockReconciliation stockReconciliation = new MA_StockReconciliation();
                // Opening stock comes from rows already stored in ma_stockreconciliation for this
                // site and product. This method itself writes nothing to that table.
                String selectQueryOpening = "select openingstock from ma_stockreconciliation where ma_tcp_retailsites_id = "+ MA_TCP_Retailsites_id + " and productcode =  ?";
                // The sums run over all readings of the product at the site, across every tank and
                // nozzle.
                String selectQueryClosing = "select coalesce(sum(Opening),0) as totalopening, coalesce(sum(Closing),0) as totalclosing , coalesce(sum(Sale),0) " +
                        "as totalsale from ma_meterreadings where ma_tcp_retailsites_id = "+ MA_TCP_Retailsites_id + " and product_code =  "+salesDataSelectedList.get(i).getProductCode();
                // Dip stock is summed over every dip of the product at the site, so several dips
                // add together; no single latest dip is picked.
                String selectQueryDip = "select coalesce(sum(dip_stock_L),0) as totaldipstockL from ma_tankdips where ma_tcp_retailsites_id = "+ MA_TCP_Retailsites_id + " and product_code =  "+salesDataSelectedList.get(i).getProductCode();
                // The handle is taken outside the try, so a failure to open it ends the whole
                // method instead of dropping one product.
                SQLiteDatabase db = this.getReadableDatabase();
                Cursor cursor = null;

                try {
                    // The product code is bound as an argument here, while the two queries below
                    // carry it inside their text.
                    cursor = db.rawQuery(selectQueryOpening, new String[]{String.valueOf(salesDataSelectedList.get(i).getProductCode())});
                    if (cursor != null) {
                        // On an empty result moveToFirst leaves the cursor after-last, so the
                        // parse is skipped and opening stays 0.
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
                            // totalsale is the sum of the Sale column and does not use the Opening
                            // or Closing sums.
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
                    // The descriptive fields are copied from the sales row rather than the meter
                    // readings, so the product description is the sales Product text.
                    stockReconciliation.setProductDesc(salesDataSelectedList.get(i).getProduct());
                    stockReconciliation.setProductCode(salesDataSelectedList.get(i).getProductCode());
                    stockReconciliation.setOpeningStock(opening+"");
                    // The receipt is stored as the unchanged QTY string, while the balance below
                    // parses it. A QTY that fails to parse drops the entry even though this field
                    // was already set, because the object is added only at the end.
                    stockReconciliation.setStockRecept(salesDataSelectedList.get(i).getQTY());
                    stockReconciliation.setSale(totalsale+"");
                    // Balance is opening plus received minus sold. For example, 1000 + 500 - 1400
                    // = 100.
                    FinalBalanceStock = opening + Double.parseDouble(salesDataSelectedList.get(i).getQTY()) - totalsale;
                    // A double joined with "" prints whole numbers with a trailing .0, so a
                    // balance of 100 is stored as "100.0".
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
                    // This add is reached only when all three queries and every parse succeeded;
                    // any exception above skips it.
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
            // The fallback produces one entry per reading row, not per product. A product read on
            // three nozzles gives three entries with identical totals.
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
                    // These are the same three queries as in the sales branch, keyed on the
                    // reading's product code instead of the sales product code.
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

                    // These two values come from models filled by
                    // getMA_MeterreadingListFromRetailSiteID, which does not read those columns,
                    // so they hold the model defaults.
                    stockReconciliation.setCostCentreID(meterreadingList.get(i).getCostCentreID());
                    stockReconciliation.setMA_TCP_Retailsites_id(meterreadingList.get(i).getMA_TCP_Retailsites_id());
                    stockReconciliation.setProductDesc(meterreadingList.get(i).getProduct_desc());
                    stockReconciliation.setProductCode(meterreadingList.get(i).getProduct_code());
                    stockReconciliation.setOpeningStock(opening+"");
                    // Meter-reading rows carry no receipt quantity, so the receipt is recorded as
                    // 0 and left out of the balance.
                    stockReconciliation.setStockRecept("0");
                    stockReconciliation.setSale(totalsale+"");
                    // With no receipt, the balance is opening minus sales. For example, an opening
                    // of 1000 and sales of 900 give 100.0.
                    FinalBalanceStock = opening + 0.0 - totalsale;
                    stockReconciliation.setBalanceStock(FinalBalanceStock+"");
                    stockReconciliation.setDipStock(totaldipstock+"");
                    // Example: dips of 95 against a balance of 100 give -5.0, and -5 * 100 / 900 ≈
                    // -0.56 stays Normal.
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

        // The result is empty when the site has sales rows but none selected, or when every
        // product's pass failed.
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
        // The product list merges meter reading products with selected sales products. A product
        // with deliveries but no readings is therefore still reconciled, with sales of 0, which
        // takes it into the zero-sales case of the status below.
        List<MA_SalesData> allProducts = getSalesMeterreadingGroupDataFromID(MA_TCP_Retailsites_id);

        // One pass per merged product. Each pass makes its own grouped sales call and opens its
        // own handle.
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
            // getSalesGroupDataFromID has already run before this handle is obtained. The handle
            // is taken outside the try, so a failure to open it ends the whole method.
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = null;

            try {
                // Binding the code as an argument matches it as text; the two queries below carry
                // it inside their SQL text instead.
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

                // The site id here is the method argument that getSalesMeterreadingGroupDataFromID
                // converted to text.
                stockReconciliation.setCostCentreID(allProducts.get(i).getCostCentreID());
                stockReconciliation.setMA_TCP_Retailsites_id(allProducts.get(i).getMA_TCP_Retailsites_id());
                stockReconciliation.setProductDesc(allProducts.get(i).getProduct());
                stockReconciliation.setProductCode(allProducts.get(i).getProductCode());
                stockReconciliation.setOpeningStock(opening+"");
                // Example: an opening of 1000, a grouped QTY of 500 and sales of 1400 give a
                // balance of 100.0. With no grouped row the receipt is "0" and the same figures
                // give -400.0.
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
                // Example: dips of 90 against a balance of 100 give -10.0, and -10 * 100 / 1400 ≈
                // -0.71 is Normal. A gain/loss of -20 gives ≈ -1.43, which is Dumped.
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
                // A product's entry is added only after every query and parse in its pass has
                // succeeded.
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
        // The result holds one entry per merged product that finished without error. Products
        // whose pass threw are missing from the list and are not marked in any way.
        return stockReconciliationList;
    }

    /**
     * Returns every sales row for the site, with the listed columns copied into each object. If
     * reading stops partway, the rows read so far are returned. No matching rows gives an empty
     * list.
     */
    public List<MA_SalesData> getSalesData(int MA_TCP_Retailsites_id) {
        // Unlike getSalesDataFromID, this leaves MA_TCP_Retailsites_id, CostCentreID and
        // ProductCode unset on each object.
        List<MA_SalesData> salesDataList = null;
        // The handle is taken before the try. If opening it fails, the exception reaches the
        // caller and the close below never runs.
        final SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        try {
            // SQL statement
            String query = "select * from ma_salesdata where MA_TCP_Retailsites_id ="+MA_TCP_Retailsites_id;
            salesDataList = new ArrayList<>();
            c = db.rawQuery(query, null);
            // An empty result starts after-last, so the while loop never runs and an empty list is
            // returned.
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
                // The cursor advances only after the row has been added, so each row is copied
                // exactly once.
                c.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        // This close runs after the cursor is closed, and also after a caught exception.
        if (db != null) db.close();
        // The list is created before the query, so once the try has begun the method never returns
        // null.
        return salesDataList;
    }

    /**
     * fuelType 1 maps to Petrol and 2 to Diesel. Any other value, including 0 or a negative
     * number, maps to High Octane.
     */
    public List<MA_StockReconciliation> getStockReconciliation(int fuelType) {
        // Reads stored reconciliation rows by fuel type name; nothing is computed here.
        List<MA_StockReconciliation> stockReconciliationList = null;
        Cursor c = null;
        // Every branch below assigns Ptype, so the query always uses one of the three fixed names.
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
            // An empty result starts after-last, so an unknown type name gives an empty list.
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
                // The status is read as text exactly as stored; this method does not recompute it.
                dataObj.setReconciliationStatus(c.getString(c.getColumnIndex("ReconciliationStatus")));
                stockReconciliationList.add(dataObj);
                c.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Only the cursor is closed; the database handle is left open, as in
            // getSalesDataFromID.
            if (c != null) c.close();
        }
        // The list is created before the query runs, so this is never null. A failure returns the
        // rows read up to that point.
        return stockReconciliationList;
    }
}
