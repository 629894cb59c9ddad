/*
 * Robolectric tests for the main screen's network flow. They cover first-run registration followed
 * by the clock sync, a form refused before any call is made, a lost connection, and HTTP error
 * answers. In the failing cases the Retry snackbar must appear with the tabs hidden, and pressing
 * Retry once the API works again must reach the tabs.
 */
package com.lanrilin.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrilin.daily.activities.MainActivity;
import com.lanrilin.daily.api.ApiService;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.ApiServer;

public class MainActivityTest extends AppTest {
    @Test
    public void firstRunRegistersThenSyncsTheServerClock() throws Exception {
        // Taken in seconds, to compare with PNEApp.getCurrentTime, which must be no earlier once
        // the sync has set the clock.
        long before = System.currentTimeMillis() / 1000;
        MainActivity activity = launchRegistered();
        assertNotNull(PNEApp.getAppHelper().getUserConfig().getObjectId());
        assertEquals("Ada", PNEApp.getAppHelper().getUserConfig().getFirstName());
        assertTrue(PNEApp.getCurrentTime() >= before);
        // 2 is the value the sync answer set through setCurrentPoints; a new user has 0 credits,
        // hence "0 points".
        assertEquals(2, PNEApp.getInstance().getCurrentPoints());
        assertEquals(View.GONE, activity.findViewById(R.id.register_lay).getVisibility());
        assertEquals("0 points", ((TextView) activity.findViewById(R.id.credits_text)).getText().toString());
        // turning the screen syncs again: the clock still ticks once a second, on one timer
        final long clocks = clockThreads();
        final MainActivity turned = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> turned.findViewById(R.id.tabs).getVisibility() == View.VISIBLE && clockThreads() == clocks);
    }

    private static long clockThreads() {
        // java.util.Timer names its thread "Timer-" and a number, so this counts the live timer
        // threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void anEmptyNameIsRefusedWithNoCall() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(activity, R.id.email, "ada@mail.example");
        activity.findViewById(R.id.register).performClick();
        // The sleep gives any request that was sent time to come back before settling, so the null
        // user config really means no call was made.
        Thread.sleep(200);
        settle(() -> true);
        assertNotNull(((EditText) activity.findViewById(R.id.first_name)).getError());
        assertNull(PNEApp.getAppHelper().getUserConfig());
    }

    @Test
    public void noNetworkOffersARetryThatSyncs() throws Exception {
        launchRegistered();
        // With the server stopped, the new launch's sync fails to connect and shows the snackbar;
        // the finally block restarts the server even if the assertion fails, so Retry and later
        // tests can reach it.
        ApiServer.stop();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        try {
            settle(() -> activity.snackbar.isShown());
            assertEquals(View.GONE, activity.findViewById(R.id.tabs).getVisibility());
        } finally {
            ApiServer.start(ApiServer.PORT);
        }
        // A user config is stored, so Retry runs syncEarnings, which now succeeds and shows the
        // tabs.
        activity.snackbar.getView().findViewById(android.support.design.R.id.snackbar_action).performClick();
        settle(() -> activity.findViewById(R.id.tabs).getVisibility() == View.VISIBLE);
    }

    @Test
    public void serverErrorsOfferARetryThatRegistersAndSyncs() throws Exception {
        // Every call now gets an HTTP error status, so registration ends on the snackbar; once the
        // real API is restored, Retry registers (no config yet) and then syncs.
        ApiService api = breakApi();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(activity, R.id.first_name, "Ada");
        type(activity, R.id.last_name, "Lovelace");
        type(activity, R.id.email, "ada.retry@mail.example");
        activity.findViewById(R.id.register).performClick();
        settle(() -> activity.snackbar.isShown());
        setApi(api);
        activity.snackbar.getView().findViewById(android.support.design.R.id.snackbar_action).performClick();
        settle(() -> activity.findViewById(R.id.tabs).getVisibility() == View.VISIBLE);
        // a registered user's sync answered with an error status
        breakApi();
        final MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> again.snackbar.isShown());
        assertEquals(View.GONE, again.findViewById(R.id.tabs).getVisibility());
    }
}
