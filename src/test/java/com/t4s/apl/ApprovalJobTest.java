/*
 * Tests the in-charge's approve and reject buttons on My TCP, end to end. Plans are posted to the
 * test server as inspector1's device would post them, then reach incharge1's list through login or
 * Sync now. The row is found by its plan code, and the comment dialog is filled and confirmed. The
 * result is then checked twice: in the local plan status, and in the server's list as inspector1
 * would next fetch it. The offline case cuts the network through the ConnectivityManager shadow
 * and lets Alarm.onReceive send the kept rejection.
 */
package com.t4s.apl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.t4s.apl.Activities.MainActivity;
import com.t4s.apl.Constrants.TCP_STATUS;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.background.Alarm;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

/** Job: the area in-charge approves or rejects a plan, with a comment. */
public class ApprovalJobTest extends AppTestBase {

    @Test
    public void planCreatedByInspectorApprovedByInChargeIsSeenApprovedByInspector() throws Exception {
        MainActivity home = login("incharge1", "inch123");
        String code = planSentByInspector();
        // Sent after the in-charge logged in, so it reaches his Pending list with Sync now.
        home.findViewById(R.id.tv_sync_now).performClick();
        home.findViewById(R.id.tvMyTCP).performClick();
        // A one-slot array lets the polling lambda hand the found row back to the test.
        View[] row = new View[1];
        // The list fills only after the sync's reply, so the row is polled for instead of read
        // once.
        waitUntil(() -> (row[0] = row(home.getWindow().getDecorView(), code)) != null);

        // Approve opens the comment dialog, and the approval is sent only when OK is pressed.
        row[0].findViewById(R.id.approveButton200).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_comment)).setText("Go ahead");
        dialog.findViewById(R.id.bt_ok).performClick();

        DBHelper db = new DBHelper(context());
        // Once the approval is sent, the local plan moves to execute-by-RI.
        waitUntil(() -> db.getTCPbyServerCode(code).getS_status() == TCP_STATUS.E_EXECUTE_RI);
        JsonObject seen = inspectorsPlan(code);
        assertEquals("A", seen.get("TCPStatus").getAsString());
        assertEquals("Go ahead", seen.get("Comments").getAsString());
    }

    @Test
    public void offlineRejectionIsKeptAndSentByTheBackgroundSync() throws Exception {
        // Sent before login here, so login's download brings the plan into the pending list
        // without Sync now.
        String code = planSentByInspector();
        MainActivity home = login("incharge1", "inch123");
        home.findViewById(R.id.tvMyTCP).performClick();
        View[] row = new View[1];
        waitUntil(() -> (row[0] = row(home.getWindow().getDecorView(), code)) != null);

        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(connectivity);
        // Saved before being cleared, so the same network can be restored later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        row[0].findViewById(R.id.rejectButton200).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_comment)).setText("Too many sites");
        dialog.findViewById(R.id.bt_ok).performClick();
        // One pass of the looper is enough, since no server reply is awaited offline.
        shadowOf(Looper.getMainLooper()).idle();

        DBHelper db = new DBHelper(context());
        assertEquals(TCP_STATUS.P_REJECTED_OFFLINE, db.getTCPbyServerCode(code).getS_status());
        // The server still shows the plan as W (waiting), proving that nothing was sent while
        // offline.
        assertEquals("W", inspectorsPlan(code).get("TCPStatus").getAsString());

        network.setActiveNetworkInfo(online);
        // Runs the background sync's receiver by hand once the network is back.
        new Alarm().onReceive(context(), new Intent(context(), Alarm.class));
        waitUntil(() -> db.getTCPbyServerCode(code).getS_status() == TCP_STATUS.R_REJECTED);
        JsonObject seen = inspectorsPlan(code);
        assertEquals("R", seen.get("TCPStatus").getAsString());
        assertEquals("Too many sites", seen.get("Comments").getAsString());
    }

    /** A plan inspector1 sent to incharge1 for approval; returns its TCP code. */
    private static String planSentByInspector() throws Exception {
        String reply = call("Tour/AddRecord/json?UserID=inspector1&Mode=true", "{\"DocType\":\"RSI\",\"DocDate\":\"15-12-2026\","
                + "\"TourDesc\":\"Plan\",\"AddTCPDetail\":[{\"CostCentre\":\"4102000101\",\"TourPlanninng\":\"1\",\"TourOrder\":\"1\"}]}");
        return JsonParser.parseString(reply).getAsJsonObject().get("tag").getAsString();
    }

    /** The plan as inspector1's next GetTCPList shows it. */
    private static JsonObject inspectorsPlan(String code) throws Exception {
        // Fetches the list as inspector1's device would, to see the status and comment that user
        // is shown.
        String reply = call("Tour/GetTCPList/json?UserID=inspector1&AutoSynch=true", null);
        for (JsonElement e : JsonParser.parseString(reply).getAsJsonObject().getAsJsonArray("TCP List")) {
            if (e.getAsJsonObject().get("TCPCode").getAsString().equals(code)) return e.getAsJsonObject();
        }
        throw new AssertionError(code + " not in inspector1's list");
    }

    /** The list row showing the plan CODE, or null. */
    private static View row(View view, String code) {
        // Inside a list, only each child's tv_area_code is compared; nested views in rows are not
        // searched.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView tv = list.getChildAt(i).findViewById(R.id.tv_area_code);
                if (tv != null && code.contentEquals(tv.getText())) return list.getChildAt(i);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), code);
                if (found != null) return found;
            }
        }
        return null;
    }
}
