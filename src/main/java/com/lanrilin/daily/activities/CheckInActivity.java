/*
 * Daily check-in screen that first loads an interstitial ad and, once it closes or fails to load,
 * decides whether today's reward is due. The reward of 100 points, halved at 160000 and again at
 * 180000 lifetime credits, is added to preferences and the check-in time is stored. Otherwise an
 * already-done panel is shown.
 */
package com.lanrilin.daily.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanrilin.daily.PNEApp;
import com.lanrilin.daily.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class CheckInActivity extends AppCompatActivity {
    private TextView creditText;
    private InterstitialAd interstitialAd;
    /**
     * Reward amount, halved in place by showReward, so each further call would halve it again.
     */
    int points = 100;
    private String tag = "CheckInActivity";

    /**
     * Rewards only when the clock is still on the start day, is not behind the last check-in, and
     * there is either no check-in yet (stored as 0) or the last one was on an earlier date.
     */
    private void checkEligibility() {
        if (!PNEApp.isSameDay()) {
            showAlreadyDone();
            return;
        }
        if (PNEApp.getCurrentTime() < PNEApp.getAppHelper().getCheckIn()) {
            showAlreadyDone();
        } else if (PNEApp.getAppHelper().getCheckIn() == 0) {
            showReward();
        } else if (PNEApp.isNewDay(PNEApp.getAppHelper().getCheckIn())) {
            showReward();
        } else {
            showAlreadyDone();
        }
    }

    private void showAlreadyDone() {
        LottieAnimationView lottieAnimationView = findViewById(R.id.check_in_anim);
        lottieAnimationView.setAnimation("anim.json");
        lottieAnimationView.playAnimation();
        lottieAnimationView.loop(false);
        findViewById(R.id.already_done_lay).setVisibility(View.VISIBLE);
    }

    private void showReward() {
        if (PNEApp.getTotalCredits() >= 160000) {
            this.points /= 2;
        }
        if (PNEApp.getTotalCredits() >= 180000) {
            this.points /= 2;
        }
        this.creditText = findViewById(R.id.credit_txt);
        LottieAnimationView lottieAnimationView = findViewById(R.id.check_in_anim);
        lottieAnimationView.setAnimation("anim.json");
        lottieAnimationView.playAnimation();
        lottieAnimationView.loop(false);
        lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                CheckInActivity.this.creditText.setText("You win " + CheckInActivity.this.points + " points");
                CheckInActivity.this.findViewById(R.id.check_in_lay).setVisibility(View.VISIBLE);
            }
        });
        // Credits and the check-in time are saved at once, before the animation ends; the listener
        // only fills in the text.
        PNEApp.getAppHelper().addCredits(this.points, "DAILY CHECK IN POINTS");
        PNEApp.getAppHelper().setCheckIn(PNEApp.getCurrentTime());
    }

    private void showAdThenCheckIn() {
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.admob_interstial_id));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shown as soon as it loads; the eligibility check then runs from onAdClosed.
                CheckInActivity.this.interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load still runs the check, so check-in does not depend on an ad being
                // available.
                CheckInActivity.this.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                CheckInActivity.this.checkEligibility();
            }

            @Override
            public void onAdClosed() {
                CheckInActivity.this.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                CheckInActivity.this.checkEligibility();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_check_in);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Daily check-in");
        showAdThenCheckIn();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }
}
