package com.lanrilin.daily;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lanrilin.daily.activities.MainActivity;
import com.lanrilin.daily.api.ApiService;
import com.lanrilin.daily.utils.storage.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.UUID;
import java.util.concurrent.Callable;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import server.ApiServer;

// The host's part: the API stand-in server, the package's signing signature as a device has it.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Runs before every test, because loadSignatureHash reads the signatures of the installed
     * package.
     */
    @Before
    public void startHost() {
        ApiServer.start(ApiServer.PORT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.lanrilin.daily").signatures = new Signature[]{new Signature("0a1b2c3d")};
        PNEApp.loadSignatureHash();
    }

    // Each test is a new process: the database singleton and the spin count go with the old one.
    @After
    public void endProcess() throws Exception {
        // The private static field is cleared by reflection, so the next test opens a fresh
        // database.
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        PNEApp.setPendingCode(0);
    }

    // Runs the main looper until done is true (the API answers arrive on other threads first).
    public static void settle(Callable<Boolean> done) throws Exception {
        // Up to 1000 rounds with 10 ms sleeps, about ten seconds plus the idling, then the test
        // fails.
        for (int i = 0; i < 1000; i++) {
            // Idling first lets callbacks already posted run before done is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    // Points the app at paths the API server lacks, so each call gets an HTTP error status; gives back the real API.
    public static ApiService breakApi() throws Exception {
        ApiService real = PNEApp.getApiService();
        // Same host and port under an extra path. Retrofit requires the base URL to end in a
        // slash.
        setApi(new Retrofit.Builder().baseUrl(PNEApp.getApiUrl() + "missing/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class));
        return real;
    }

    public static void setApi(ApiService service) throws Exception {
        // apiService is a private static field, so it is set with a null target.
        Field api = PNEApp.class.getDeclaredField("apiService");
        api.setAccessible(true);
        api.set(null, service);
    }

    public static void type(MainActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void selectTab(MainActivity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Lays the whole list out and gives the row at position.
    public static View row(RecyclerView list, int position) {
        // An exact 20000-pixel height lays out every row, so even the last position has a holder
        // instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // First run: registers a new user through the form and waits for the tabs.
    public static MainActivity launchRegistered() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(activity, R.id.first_name, "Ada");
        type(activity, R.id.last_name, "Lovelace");
        // A random address, so each call registers a different email.
        type(activity, R.id.email, UUID.randomUUID() + "@mail.example");
        activity.findViewById(R.id.register).performClick();
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.tabs).getVisibility() == View.VISIBLE;
            }
        });
        return activity;
    }
}
