/*
 * Checks the rules DBHelper's reads and writes keep, by writing rows through it and reading them
 * back on the SQLite database Robolectric runs it on. The tcp helper writes one TCP row whose
 * server code names it, and sorted turns a result list into its sorted codes, so a check doesn't
 * depend on the order rows come back in. Each test writes its own rows and only reads through the
 * same db field.
 */
package com.t4s.apl;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.t4s.apl.Constrants.TCP_STATUS;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.MARetailSites;
import com.t4s.apl.Models.MA_GI_Main;
import com.t4s.apl.Models.MA_GI_Standard;
import com.t4s.apl.Models.MA_SalesData;
import com.t4s.apl.Models.MA_TCP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The rules DBHelper's jobs rest on, on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets its own DBHelper
     * over the Robolectric application.
     */
    private final DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());

    /**
     * Only the code and the status vary; the date is the same for every row, so the code alone
     * tells the rows apart in the checks.
     */
    private long tcp(String code, int status) {
        MA_TCP tcp = new MA_TCP();
        tcp.setServer_tcp_code(code);
        tcp.setTcpDate("01/02/2026");
        tcp.setS_status(status);
        return db.addMA_TCP(tcp);
    }

    /**
     * Sorting lets an assertion compare against a fixed alphabetical list, whatever order
     * getTCPAll returns.
     */
    private static List<String> sorted(List<MA_TCP> tcps) {
        List<String> codes = new ArrayList<>();
        for (MA_TCP tcp : tcps) codes.add(tcp.getServer_tcp_code());
        Collections.sort(codes);
        return codes;
    }

    @Test
    public void statusListsSplitTcpsAndLeaveTheDraftOut() {
        // One row per status; the TEMP row shows up in none of the lists 1 to 3 asserted below.
        tcp("draft", TCP_STATUS.TEMP);
        tcp("submit", TCP_STATUS.P_SUBMIT);
        tcp("waiting", TCP_STATUS.P_WAITING);
        tcp("approvedOffline", TCP_STATUS.P_APPROVED_OFFLINE);
        tcp("rejectedOffline", TCP_STATUS.P_REJECTED_OFFLINE);
        tcp("execute", TCP_STATUS.E_EXECUTE);
        tcp("complete", TCP_STATUS.E_COMPLETE);
        tcp("rejected", TCP_STATUS.R_REJECTED);

        // List 1 takes the four P_ statuses, list 2 the two E_ ones and list 3 R_REJECTED, so each
        // non-draft status lands in exactly one list.
        assertEquals(asList("approvedOffline", "rejectedOffline", "submit", "waiting"), sorted(db.getTCPAll(1)));
        assertEquals(asList("complete", "execute"), sorted(db.getTCPAll(2)));
        assertEquals(asList("rejected"), sorted(db.getTCPAll(3)));
        assertEquals("submit", db.getTCPbyServerCode("submit").getServer_tcp_code());
    }

    @Test
    public void selectedSalesGiveTheReceiptAndSitesAndInspectionsKeepTheirValues() {
        MA_SalesData sale = new MA_SalesData();
        sale.setMA_TCP_Retailsites_id("7");
        sale.setProductCode("101");
        sale.setQTY("500");
        sale.setSelection(1);
        db.setMA_SalesData(sale);
        // The site id was stored as the text "7" but is found with the int 7, and the sale's QTY
        // of 500 comes back as the stock receipt.
        assertEquals("500", db.getStockRecDataFromSalesData(7).get(0).getStockRecept());

        MARetailSites site = new MARetailSites();
        site.setS_date("2026-12-01");
        site.setS_status(5);
        db.setMARetailSites(asList(site), 1L, "D1");
        MARetailSites stored = db.getAllMARetailSits().get(0);
        // Date and status are joined into one string, so a single assertion shows both stored
        // values when it fails.
        assertEquals("2026-12-01 5", stored.getS_date() + " " + stored.getS_status());

        MA_GI_Main main = new MA_GI_Main();
        main.setMA_TCP_RetailSite_id(7);
        main.setUserAck("true");
        db.insertGeneralInspection(main);
        assertEquals("true", db.getMA_GI_MainByRetailSite(7).getUserAck());
    }

    @Test
    public void equipmentCategoriesAreTheSitesOwnOnce() {
        // Site 3 is written twice with the same category C03 and site 4 once with C04, so the
        // count of 1 below shows the repeat counted once and site 4's category left out.
        for (int site : new int[]{3, 3, 4}) {
            MA_GI_Standard standard = new MA_GI_Standard();
            standard.setMA_TCP_ID(1);
            standard.setMA_TCP_RetailSite_id(site);
            standard.setCategoryID("C0" + site);
            db.insertGeneralInspectionStandard(standard);
        }
        assertEquals(1, db.getCatagoryListEquipment(3, 1).size());
    }
}
