/*
 * Main screen of the app, which either registers a first-time user or syncs a known user's
 * earnings with the server, and only then shows the three tabs. onCreate checks for a stored user
 * config: without one it shows the registration form, and with one it calls syncEarnings straight
 * away. A successful register stores the returned profile and then chains into syncEarnings, and a
 * successful sync stores the two values from the answer and calls showTabs. Both calls share one
 * Retry snackbar, which repeats whichever step fits the stored state. Public methods refresh the
 * points label, pay a once-a-day video reward, and share or rate the app through the store page.
 */
package com.lanrilin.daily.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.lanrilin.daily.PNEApp;
import com.lanrilin.daily.R;
import com.lanrilin.daily.fragments.HomeFragment;
import com.lanrilin.daily.fragments.PayoutsFragment;
import com.lanrilin.daily.fragments.SettingsFragment;
import com.lanrilin.daily.model.ApiResponse;
import com.lanrilin.daily.model.UserProfile;
import com.lanrilin.daily.model.VersionConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    /**
     * The package name is appended to this; shareApp puts the result in the share text and rateApp
     * falls back to it.
     */
    public static final String STORE_URL = "https://play.google.com/store/apps/details?id=";
    /**
     * Credits paid once the video ad is closed.
     */
    private static final int VIDEO_POINTS = 100;
    /**
     * One indefinite snackbar shared by both network calls; it is public so it can be reached from
     * outside the activity.
     */
    public Snackbar snackbar;
    private TextView creditsText;
    private InterstitialAd videoAd;
    /**
     * Indexed by tab position in showTabs, so the order here must match the order of the addTab
     * calls (Home, Payouts, Settings); each instance lives as long as the activity and is reused
     * on every selection.
     */
    private final Fragment[] tabFragments = {new HomeFragment(), new PayoutsFragment(), new SettingsFragment()};

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        creditsText = findViewById(R.id.credits_text);
        // Retry makes the same user-config check as onCreate: with no stored profile it re-runs
        // register, which validates the form again; otherwise it runs syncEarnings.
        snackbar = Snackbar.make(findViewById(R.id.container), "No internet connection", Snackbar.LENGTH_INDEFINITE)
                .setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PNEApp.getAppHelper().getUserConfig() == null) {
                            register();
                        } else {
                            syncEarnings();
                        }
                    }
                });
        // The tabs stay hidden on both paths until a sync succeeds; on first run that sync happens
        // only after registration succeeds.
        if (PNEApp.getAppHelper().getUserConfig() == null) {
            findViewById(R.id.register_lay).setVisibility(View.VISIBLE);
            findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    register();
                }
            });
        } else {
            syncEarnings();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume shows credits that changed while another screen was in front.
        updateCredits();
    }

    public void updateCredits() {
        // For example, 100 credits show as "100 points".
        creditsText.setText(PNEApp.getAppHelper().getCredits() + " points");
    }

    private String textOf(int id) {
        // The text is trimmed, so a field holding only spaces counts as empty in register; the
        // view with this id must be an EditText.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    /**
     * Checks first name, then last name, then email, and stops at the first bad field with an
     * error on it and no call. The invite code is sent as typed, even when empty.
     */
    private void register() {
        if (textOf(R.id.first_name).isEmpty()) {
            ((EditText) findViewById(R.id.first_name)).setError("Enter your first name");
            return;
        }
        if (textOf(R.id.last_name).isEmpty()) {
            ((EditText) findViewById(R.id.last_name)).setError("Enter your last name");
            return;
        }
        if (!PayoutsFragment.isValidEmail(textOf(R.id.email))) {
            ((EditText) findViewById(R.id.email)).setError("Enter Valid  Email");
            return;
        }
        // The answer arrives asynchronously; Retrofit on Android runs these callbacks on the main
        // thread, so they can touch views.
        PNEApp.getApiService().registerUser(PNEApp.getZenderNonce(), PNEApp.getSignatureHash(), textOf(R.id.first_name),
                textOf(R.id.last_name), textOf(R.id.email), textOf(R.id.invite_code)).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // Retrofit gives a null body for an HTTP error status as well, so server errors
                // get the same Retry as a lost connection.
                if (response.body() == null) {
                    snackbar.show();
                } else if (response.body().getSuccess() == 1) {
                    // The data arrives as a generic object, so it is turned back into JSON and
                    // parsed as UserProfile. Once it is stored, Retry and later launches take the
                    // sync path.
                    Gson gson = new Gson();
                    PNEApp.getAppHelper().setUserConfig(gson.fromJson(gson.toJson(response.body().getData()), UserProfile.class));
                    findViewById(R.id.register_lay).setVisibility(View.GONE);
                    syncEarnings();
                } else {
                    // Any other success value shows the server's message; no Retry is offered and
                    // the form stays up.
                    Toast.makeText(MainActivity.this, response.body().getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                snackbar.show();
            }
        });
    }

    // Reports the user's points and sets the server's clock, which the daily limits run on.
    private void syncEarnings() {
        // The hash and the nonce are passed in the opposite order to registerUser. getObjectId
        // needs a stored user config, and every caller reaches this only when one exists.
        PNEApp.getApiService().submitEarnings(PNEApp.getSignatureHash(), PNEApp.getZenderNonce(),
                PNEApp.getAppHelper().getUserConfig().getObjectId(), String.valueOf(PNEApp.getAppHelper().getCredits()),
                PNEApp.getAppHelper().getCheckIn(), PNEApp.getAppHelper().getLastScratch(),
                PNEApp.getAppHelper().getFirstBreakCubeTime()).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.body() == null) {
                    snackbar.show();
                } else if (response.body().getSuccess() == 1) {
                    Gson gson = new Gson();
                    // Same JSON round trip as in register; getCdt is stored with setStartTime and
                    // getPcc with setCurrentPoints.
                    VersionConfig config = gson.fromJson(gson.toJson(response.body().getData()), VersionConfig.class);
                    PNEApp.setStartTime(config.getCdt());
                    PNEApp.setCurrentPoints(config.getPcc());
                    // Reached only on success, so a failed sync leaves the tabs hidden.
                    showTabs();
                } else {
                    Toast.makeText(MainActivity.this, response.body().getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                snackbar.show();
            }
        });
    }

    private void showTabs() {
        TabLayout tabs = findViewById(R.id.tabs);
        // Visible tabs mean they are already set up, so a second successful sync, for example
        // after Retry or a later resume path, adds no duplicate tabs or listeners.
        if (tabs.getVisibility() == View.VISIBLE) {
            return;
        }
        // The listener is added before the tabs because TabLayout selects the first tab it is
        // given, and that selection already loads HomeFragment into the container.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getSupportFragmentManager().beginTransaction().replace(R.id.container, tabFragments[tab.getPosition()]).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabs.addTab(tabs.newTab().setText("Home"));
        tabs.addTab(tabs.newTab().setText("Payouts"));
        tabs.addTab(tabs.newTab().setText("Settings"));
        tabs.setVisibility(View.VISIBLE);
    }

    public void startVideoIfAllowed() {
        Long lastWatch = PNEApp.getAppHelper().getLastWatchVideo();
        // Refused with a toast when PNEApp.isSameDay() is false, or when a watch time is stored (0
        // means none) and PNEApp.isNewDay says its day has not passed.
        if (!PNEApp.isSameDay() || (lastWatch != 0 && !PNEApp.isNewDay(lastWatch))) {
            Toast.makeText(this, "Next video will be available tomorrow", Toast.LENGTH_LONG).show();
            return;
        }
        // A new ad is built for each call and is shown as soon as it loads.
        videoAd = new InterstitialAd(this);
        videoAd.setAdUnitId(getString(R.string.admob_interstial_id));
        videoAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                videoAd.show();
            }

            @Override
            public void onAdClosed() {
                PNEApp.getAppHelper().addCredits(VIDEO_POINTS, "WATCH VIDEO POINTS");
                PNEApp.getAppHelper().setLastWatchVideo(PNEApp.getCurrentTime());
                updateCredits();
            }
        });
        videoAd.loadAd(new AdRequest.Builder().build());
    }

    public void shareApp() {
        // The text is the app name, a colon, then STORE_URL followed by the package name.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + ": " + STORE_URL + getPackageName());
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    public void rateApp() {
        try {
            // Tries the market: scheme first; if no activity can handle it, the catch opens the
            // https store page instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + getPackageName())));
        }
    }
}
