/*
 * Builds a debug view of the local SQLite database. onCreate lists the table names from
 * sqlite_master in a spinner. Selecting a table calls showTable, which reads the whole table into
 * a header string and one string per row. Both reads use do-while loops that read before calling
 * moveToNext, so they rely on getData returning a cursor already positioned on its first row.
 */
package com.t4s.apl.DB;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.t4s.apl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the local database: pick a table and its column names and rows are listed, each row as
 * its values joined by " | ". All queries go through DBHelper.getData.
 */
public class AndroidDatabaseManager extends AppCompatActivity {

    DBHelper dbHelper;
    Spinner spinnerTables;
    TextView tvColumns;
    ListView lvRows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_android_database_manager);
        setTitle("Database");
        dbHelper = new DBHelper(this);
        spinnerTables = (Spinner) findViewById(R.id.spinnerTables);
        tvColumns = (TextView) findViewById(R.id.tvTableColumns);
        lvRows = (ListView) findViewById(R.id.lvTableRows);

        // Final so the listener can map a spinner position back to a table name; the list order is
        // the spinner order.
        final List<String> tables = new ArrayList<>();
        // Only the cursor at index 0 is used and the status message is ignored. A null cursor
        // leaves the spinner empty.
        Cursor c = dbHelper.getData("SELECT name FROM sqlite_master WHERE type='table' ORDER BY name").get(0);
        if (c != null) {
            do {
                tables.add(c.getString(0));
            } while (c.moveToNext());
            c.close();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, tables);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTables.setAdapter(adapter);
        spinnerTables.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A spinner selects its first item once its adapter is set, so the first table
                // appears without a tap.
                showTable(tables.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * getData gives the rows (null when there are none) first and a status message second.
     */
    private void showTable(String table) {
        List<String> rows = new ArrayList<>();
        // The double quotes make SQLite read the name as an identifier, so table names that are
        // keywords still work.
        ArrayList<Cursor> result = dbHelper.getData("SELECT * FROM \"" + table + "\"");
        Cursor c = result.get(0);
        if (c == null) {
            tvColumns.setText(table + ": no rows");
        } else {
            StringBuilder columns = new StringBuilder(table + " (" + c.getCount() + " rows)\n");
            for (int i = 0; i < c.getColumnCount(); i++) {
                columns.append(i == 0 ? "" : " | ").append(c.getColumnName(i));
            }
            tvColumns.setText(columns.toString());
            do {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // Blob columns show the marker (blob) instead of their bytes. A NULL column
                    // gives null from getString, which the builder appends as "null".
                    row.append(i == 0 ? "" : " | ")
                            .append(c.getType(i) == Cursor.FIELD_TYPE_BLOB ? "(blob)" : c.getString(i));
                }
                rows.add(row.toString());
            } while (c.moveToNext());
            c.close();
        }
        // A new adapter replaces the previous table's rows.
        lvRows.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
