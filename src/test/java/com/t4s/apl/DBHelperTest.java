package com.t4s.apl;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.t4s.apl.Constrants.TCP_STATUS;
import com.t4s.apl.Constrants.TCP_STATUS_RETAIL_SITE;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.MA_Meterreading;
import com.t4s.apl.Models.MA_TCP;
import com.t4s.apl.Models.MA_TCP_RetailSites;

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

    private final DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());

    private long tcp(String code, int status) {
        MA_TCP tcp = new MA_TCP();
        tcp.setServer_tcp_code(code);
        tcp.setTcpDate("01/02/2026");
        tcp.setS_status(status);
        return db.addMA_TCP(tcp);
    }

    private static List<String> sorted(List<MA_TCP> tcps) {
        List<String> codes = new ArrayList<>();
        for (MA_TCP tcp : tcps) codes.add(tcp.getServer_tcp_code());
        Collections.sort(codes);
        return codes;
    }

    @Test
    public void statusListsSplitTcpsAndLeaveTheDraftOut() {
        tcp("draft", TCP_STATUS.TEMP);
        tcp("submit", TCP_STATUS.P_SUBMIT);
        tcp("waiting", TCP_STATUS.P_WAITING);
        tcp("approvedOffline", TCP_STATUS.P_APPROVED_OFFLINE);
        tcp("rejectedOffline", TCP_STATUS.P_REJECTED_OFFLINE);
        tcp("execute", TCP_STATUS.E_EXECUTE);
        tcp("complete", TCP_STATUS.E_COMPLETE);
        tcp("rejected", TCP_STATUS.R_REJECTED);

        assertEquals(asList("approvedOffline", "rejectedOffline", "submit", "waiting"), sorted(db.getTCPAll(1)));
        assertEquals(asList("complete", "execute"), sorted(db.getTCPAll(2)));
        assertEquals(asList("rejected"), sorted(db.getTCPAll(3)));
        assertEquals("submit", db.getTCPbyServerCode("submit").getServer_tcp_code());
    }

    @Test
    public void siteIsSavedOnlyWhenEveryClosingReadingIsIn() {
        long tcpId = tcp("T1", TCP_STATUS.E_EXECUTE);
        MA_TCP_RetailSites site = new MA_TCP_RetailSites();
        site.setMA_TCP_ID((int) tcpId);
        site.setCostCentreID("CC1");
        int siteId = db.addMA_TCP_RetailSite(site, false).intValue();
        for (String nozzle : new String[]{"N1", "N2"}) {
            MA_Meterreading reading = new MA_Meterreading();
            reading.setMA_TCP_ID((int) tcpId);
            reading.setMA_TCP_Retailsites_id("" + siteId);
            reading.setNozzel_Meter_desc(nozzle);
            reading.setOpening("100");
            reading.setS_status(TCP_STATUS_RETAIL_SITE.TEMP);
            db.insertMA_MeterReading(reading);
        }
        List<MA_Meterreading> readings = db.getMA_MeterreadingListFromRetailSiteID(siteId);
        assertEquals(2, readings.size());

        MA_Meterreading first = readings.get(0);
        first.setClosing("150");
        first.setSale("50.0");
        db.updateMeterReadingClosingValue(first, siteId);
        assertEquals("50.0", db.getMA_MeterreadingListFromRetailSiteID(siteId).get(0).getSale());
        assertEquals(TCP_STATUS_RETAIL_SITE.TEMP, db.getMeaterReadingStatus(siteId));
        assertEquals(0, db.getMA_TCPRetailSitsTempFromID(siteId).getStatus_IE_1());

        MA_Meterreading second = readings.get(1);
        second.setClosing("130");
        second.setSale("30.0");
        db.updateMeterReadingClosingValue(second, siteId);
        assertEquals(TCP_STATUS_RETAIL_SITE.SAVED, db.getMA_TCPRetailSitsTempFromID(siteId).getStatus_IE_1());
    }

    @Test
    public void logoutIsRefusedWhileAnythingIsUnsynced() {
        assertEquals("", db.getLogoutMsg());
        MA_TCP tcp = new MA_TCP();
        tcp.setS_status(TCP_STATUS.P_FORWARDING);
        tcp.setS_is_sync(-1);
        db.addMA_TCP(tcp);
        assertTrue(db.getLogoutMsg().contains("Pending TCPs"));
    }
}
