/*
 * Application singleton that holds state shared by the activities: an API service, preferences,
 * the default display, spin payout lists and slot config decoded as JSON from native strings, and
 * an app clock. setStartTime seeds currentTime in seconds and starts a timer that adds one each
 * second; isSameDay and isNewDay compare local calendar dates of that clock with stored seconds.
 * Credits live in a SQLCipher transactions table opened with the native salt as passphrase:
 * saveTransaction inserts a row and adds to totalCredits, and CreditsLoaderTask sums every row in
 * the background at startup. onCreate must run before the static getters, since it sets the
 * instance and helpers they read.
 */
package com.lanrilin.daily;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.Display;
import android.view.WindowManager;

import com.lanrilin.daily.activities.SlotActivity;
import com.lanrilin.daily.api.ApiClient;
import com.lanrilin.daily.api.ApiService;
import com.lanrilin.daily.model.PayoutInfo;
import com.lanrilin.daily.utils.storage.AppPreferences;
import com.lanrilin.daily.utils.storage.DatabaseHelper;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.android.gms.ads.MobileAds;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class PNEApp extends Application {
    // Native library that provides the JNI values below.
    static {
        System.loadLibrary("native-lib");
    }

    private static ApiService apiService;
    private static PNEApp context;
    private static AppPreferences appHelper = null;
    private static int pendingCode = 0;
    private long totalCredits = 0;
    private int currentPoints = 0;
    private static Display display = null;
    private static List<PayoutInfo> spinListOne = null;
    private static List<PayoutInfo> spinListTwo = null;
    private String signatureHash;
    /**
     * Milliseconds given to setStartTime; getStartSeconds divides this by 1000.
     */
    private static Long startTime = 0L;
    /**
     * Seconds since the epoch, written by the clock timer's thread and read from the UI thread,
     * hence volatile.
     */
    private static volatile Long currentTime = 0L;
    /**
     * Date-only pattern in the default locale and time zone, so two timestamps are the same day
     * when they format to the same local month, day and year.
     */
    private static SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy");
    private Timer clockTimer = null;

    /**
     * Raw AsyncTask: doInBackground sums credits off the main thread, and onPostExecute stores the
     * total and notifies the optional listener on the main thread.
     */
    public static class CreditsLoaderTask extends AsyncTask {
        private OnCreditsLoadedListener listener;

        public CreditsLoaderTask(OnCreditsLoadedListener listener) {
            this.listener = listener;
        }

        protected Integer queryTotalCredits(Void... params) {
            SQLiteDatabase readableDatabase = DatabaseHelper.getInstance(PNEApp.getInstance()).getReadableDatabase(PNEApp.getInstance().JNISALT());
            // Every row is read; the credit column holds text (saveTransaction writes
            // String.valueOf), so each value is parsed, and non-numeric text throws
            // NumberFormatException.
            Cursor cursor = readableDatabase.rawQuery("SELECT * FROM 'transactions';", null);
            int total = 0;
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    total += Integer.parseInt(cursor.getString(cursor.getColumnIndex("credit")));
                } while (cursor.moveToNext());
            }
            cursor.close();
            readableDatabase.close();
            return total;
        }

        protected void onTotalLoaded(Integer total) {
            super.onPostExecute(total);
            // The database sum replaces the in-memory total rather than adding to it.
            PNEApp.getInstance().totalCredits = total;
            if (this.listener != null) {
                this.listener.onCreditsLoaded(total);
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return queryTotalCredits();
        }

        @Override
        protected void onPostExecute(Object result) {
            onTotalLoaded((Integer) result);
        }
    }

    public interface OnCreditsLoadedListener {
        void onCreditsLoaded(int credits);
    }

    /**
     * Each native method returns a string from the loaded library: the API base URL, a preference
     * value, the database passphrase, the slot config JSON, the two spin payout lists as JSON, and
     * the nonce returned by getZenderNonce.
     */
    private native String JNIApiUrl();

    private native String JNIPREF();

    private native String JNISALT();

    private native String JNISLS();

    private native String JNISPI1();

    private native String JNISPI2();

    private native String JNIZenderNounce();

    public static AppPreferences getAppHelper() {
        return appHelper;
    }

    public static void setPendingCode(int code) {
        pendingCode = code;
    }

    public static void setCurrentPoints(Integer points) {
        getInstance().currentPoints = points;
    }

    /**
     * Takes milliseconds; currentTime becomes whole seconds (1500 ms gives 1) and the clock
     * restarts, cancelling any earlier timer.
     */
    public static void setStartTime(Long millis) {
        currentTime = millis / 1000;
        startTime = millis;
        getInstance().startClock();
    }

    public static ApiService getApiService() {
        return apiService;
    }

    /**
     * True only when the clock is at or after the given seconds and on a different local date, so
     * a stored time ahead of the clock never counts as a new day.
     */
    public static boolean isNewDay(Long seconds) {
        return getCurrentTime() >= seconds && !formatDate(getCurrentTime()).equals(formatDate(seconds));
    }

    public static String getApiUrl() {
        return getInstance().JNIApiUrl();
    }

    public static String getZenderNonce() {
        return getInstance().JNIZenderNounce();
    }

    /**
     * Seconds are multiplied by 1000 because Date takes milliseconds; the Long is unboxed, so null
     * throws.
     */
    private static String formatDate(Long seconds) {
        return fmt.format(new Date(seconds * 1000));
    }

    public static Long getStartSeconds() {
        return startTime / 1000;
    }

    public static String getPref() {
        return getInstance().JNIPREF();
    }

    public static long getTotalCredits() {
        return getInstance().totalCredits;
    }

    /**
     * Hashes each signing certificate with SHA-1 and stores the Base64 text; with several
     * signatures only the last hash is kept, and any exception leaves signatureHash as it was.
     */
    public static void loadSignatureHash() {
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            for (Signature signature : signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                context.signatureHash = new String(Base64.encode(messageDigest.digest(), Base64.DEFAULT));
            }
        } catch (Exception ignored) {
        }
    }

    public static String getSignatureHash() {
        // Trimmed because Base64.DEFAULT ends its output with a newline; throws
        // NullPointerException if no hash was ever stored.
        return context.signatureHash.trim();
    }

    public static List<PayoutInfo> getSpinListOne() {
        return spinListOne;
    }

    public static List<PayoutInfo> getSpinListTwo() {
        return spinListTwo;
    }

    /**
     * True when the clock has not gone behind the start time and both still format to the same
     * local date, so it turns false once the clock crosses local midnight after setStartTime.
     */
    public static boolean isSameDay() {
        return getCurrentTime() >= getStartSeconds() && formatDate(getCurrentTime()).equals(formatDate(getStartSeconds()));
    }

    public static Long getCurrentTime() {
        return currentTime;
    }

    public static Display getDefaultDisplay() {
        return display;
    }

    public static PNEApp getInstance() {
        return context;
    }

    public static int getPendingCode() {
        return pendingCode;
    }

    /**
     * TypeToken supplies the generic List of PayoutInfo type, which a plain class literal cannot
     * express.
     */
    private void loadSpinLists() {
        spinListOne = new Gson().fromJson(JNISPI1(), new TypeToken<List<PayoutInfo>>() {
        }.getType());
        spinListTwo = new Gson().fromJson(JNISPI2(), new TypeToken<List<PayoutInfo>>() {
        }.getType());
    }

    // Advances the current time by one second every second.
    private void startClock() {
        if (this.clockTimer != null) {
            this.clockTimer.cancel();
        }
        // The first tick fires one second after scheduling, on the Timer's own thread.
        this.clockTimer = new Timer();
        this.clockTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                PNEApp.currentTime = PNEApp.currentTime + 1;
            }
        }, 1000L, 1000L);
    }

    /**
     * Writes one row with the credit as text and the clock's seconds as created date, then adds
     * credits to the cached total so getTotalCredits stays current without reloading.
     */
    public void saveTransaction(String comment, int credits) {
        SQLiteDatabase writableDatabase = DatabaseHelper.getInstance(this).getWritableDatabase(JNISALT());
        ContentValues contentValues = new ContentValues();
        contentValues.put("comment", comment);
        contentValues.put("credit", String.valueOf(credits));
        contentValues.put("created_date", String.valueOf(currentTime));
        writableDatabase.insert("transactions", null, contentValues);
        writableDatabase.close();
        this.totalCredits += credits;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so classes in secondary dex files are loadable by the time onCreate
        // executes.
        android.support.multidex.MultiDex.install(this);
    }

    public int getCurrentPoints() {
        return this.currentPoints;
    }

    public SlotActivity.SlotResponse getSlotConfig() {
        Gson gson = new Gson();
        return gson.fromJson(JNISLS(), SlotActivity.SlotResponse.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because everything below, including ApiClient reading the URL through
        // getInstance, depends on the instance.
        context = this;
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        AudienceNetworkAds.isInAdsProcess(this);
        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER");
        apiService = ApiClient.getClient().create(ApiService.class);
        appHelper = new AppPreferences(this);
        display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        loadSpinLists();
        // SQLCipher libraries must be loaded before CreditsLoaderTask opens the database.
        SQLiteDatabase.loadLibs(this);
        loadSignatureHash();
        new CreditsLoaderTask(null).execute();
    }
}
