/*
 * Base for the app's job tests. Before each test it starts a new BackendServer on a free port and
 * points the app's static BASE_URL at it. It also clears the static user fields, so that every
 * test logs in from nothing. Tests then drive the real screens (login, executablePlan) or act as
 * another user's device through call. They poll with waitUntil, which runs the main looper where
 * network replies are delivered, until the local database or the screen reaches the state they
 * expect. Started activities are only recorded by Robolectric, so helpers read them with
 * nextStarted and tests build the next screen themselves.
 */
package com.t4s.apl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.t4s.apl.Activities.Login;
import com.t4s.apl.Activities.MainActivity;
import com.t4s.apl.Constrants.AppConstrants;
import com.t4s.apl.Constrants.TCP_STATUS;
import com.t4s.apl.Constrants.URLConstants;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.MA_TCP;
import com.t4s.apl.utils.GetTCPForSyncNow;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.t4s.apl.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * Runs the app on Robolectric against the replacement server (stubs/server), on a free port that
 * BASE_URL is pointed at, so that test runs side by side don't meet.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

    protected BackendServer server;
    /**
     * Set only by serverAnswersEmpty; stopServer closes it when it was used.
     */
    private HttpServer emptyServer;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back through server.port().
        server = BackendServer.start(0);
        URLConstants.BASE_URL = "http://localhost:" + server.port() + "/";
        // These user fields are static and would otherwise carry one test's login into the next.
        AppConstrants.USER_ID = "";
        AppConstrants.USER_TYPE = "";
    }

    @After
    public void stopServer() {
        server.stop();
        if (emptyServer != null) emptyServer.stop(0);
    }

    /** Points BASE_URL at a server that answers every call with an empty body. */
    protected void serverAnswersEmpty() throws IOException {
        emptyServer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // A length of -1 sends the 200 status with no body at all.
        emptyServer.createContext("/", x -> { x.sendResponseHeaders(200, -1); x.close(); });
        emptyServer.start();
        URLConstants.BASE_URL = "http://localhost:" + emptyServer.getAddress().getPort() + "/";
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Logs in on the Login screen as a user does and waits until the login's downloads are stored
     * and Login hands over; returns the home screen that Login starts.
     */
    protected MainActivity login(String user, String password) throws InterruptedException {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.cellNumberEditText)).setText(user);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        DBHelper db = new DBHelper(context());
        // Inspector accounts also download retail sites at login, so for them the wait covers that
        // too.
        boolean planner = user.startsWith("inspector");
        // Login has finished only when it closed itself and the points table and, for inspectors,
        // the site list are stored.
        waitUntil(() -> login.isFinishing() && !db.getPoints().isEmpty() && (!planner || !db.getAllMARetailSits().isEmpty()));
        // Login's started intent must name MainActivity before the home screen is built by hand.
        assertEquals(MainActivity.class, nextStarted(login));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Calls the server as another user's device would: a GET, or a POST of a JSON body. */
    protected static String call(String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(URLConstants.BASE_URL + path).openConnection();
        // setDoOutput makes HttpURLConnection send a POST; with a null body the request stays a
        // GET.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter reads the whole reply as one token, which is then URL-decoded; an
            // empty reply makes next() throw.
            return URLDecoder.decode(in.useDelimiter("\\A").next(), "UTF-8");
        }
    }

    /**
     * A plan of sites 4102000101 and the CoCo site 4102000103 that inspector1 sent and incharge1
     * approved on the server; returns its TCP code.
     */
    protected static String approvedPlanOnServer() throws IOException {
        String reply = call("Tour/AddRecord/json?UserID=inspector1&Mode=true", "{\"DocType\":\"RSI\",\"DocDate\":\"15-12-2026\","
                + "\"TourDesc\":\"Plan\",\"AddTCPDetail\":[{\"CostCentre\":\"4102000101\",\"TourPlanninng\":\"1\",\"TourOrder\":\"1\"},"
                + "{\"CostCentre\":\"4102000103\",\"TourPlanninng\":\"1\",\"TourOrder\":\"2\"}]}");
        // The server's reply gives the new plan's TCP code in its "tag" field.
        String code = new JsonParser().parse(reply).getAsJsonObject().get("tag").getAsString();
        // Status A, sent as incharge1, approves the plan on the server.
        call("Tour/UpdateTCPStatus/Json?TCPCode=" + code + "&Comments=ok&Status=A&UserID=incharge1&DocDate=15-12-2026", null);
        return code;
    }

    /** Logs inspector1 in and syncs an approved plan until it is ready for execution (420). */
    protected MA_TCP executablePlan(MainActivity home) throws Exception {
        String code = approvedPlanOnServer();
        DBHelper db = new DBHelper(context());
        // The first sync lists the plan, whose state then asks for the execution sync.
        new GetTCPForSyncNow(home);
        waitUntil(() -> db.getTCPbyServerCode(code).getS_status() == TCP_STATUS.E_EXECUTE_SYNC_REQUIRES);
        // The second sync, given the code and the plan's date, fetches what execution needs.
        new GetTCPForSyncNow(home, code, db.getTCPbyServerCode(code).getTcpDate());
        waitUntil(() -> db.getTCPbyServerCode(code).getS_status() == TCP_STATUS.E_EXECUTE);
        return db.getTCPbyServerCode(code);
    }

    /** Runs the main looper, where Volley's answers arrive, until the condition holds. */
    protected void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds with 20 ms sleeps, about 10 s plus the looper's own work, before the
        // test fails.
        for (int i = 0; i < 500; i++) {
            // Runs the tasks queued on the main looper before each check, since replies are
            // delivered there.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        // The latest toast often holds the app's error message, so it is put in the failure text.
        throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Binds inRow's holder again, as a list recycling it while scrolling does, to the item that shown's row shows. */
    @SuppressWarnings("unchecked")
    protected static void rebind(View inRow, View shown) {
        RecyclerView list = recycler(shown);
        // Calls onBindViewHolder directly with inRow's holder and shown's position; passing the
        // same view for both rebinds a row to its own item.
        list.getAdapter().onBindViewHolder(recycler(inRow).findContainingViewHolder(inRow), list.findContainingViewHolder(shown).getAdapterPosition());
    }

    private static RecyclerView recycler(View v) {
        while (!(v instanceof RecyclerView)) v = (View) v.getParent();
        return (RecyclerView) v;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The activity most recently started, passing over the system's permission requests. */
    protected static Class<?> nextStarted(Activity activity) {
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing is left, so waitUntil loops keep polling.
        return intent == null ? null : loadClass(intent.getComponent().getClassName());
    }

    /** Draws the activity's window into target/screens/NAME.png, as the screen shows it. */
    protected static File screenshot(Activity activity, String name) throws IOException {
        View view = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the activity must be set up before
        // this is called.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens when it is missing, before the file is opened.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static Class<?> loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A class name from an intent that cannot be loaded fails the test.
            throw new AssertionError(e);
        }
    }
}
