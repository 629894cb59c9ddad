/*
 * Tap game screen: each tap released on the cube earns one point up to a daily cap, with a
 * floating +1 label animated from the tap point. Points pile up in counted and become credits only
 * in savePoints, called on pause, while today's tap count and the time of the day's first tap are
 * kept in preferences. The cap starts at 800 and halves at each of two lifetime credit totals, and
 * a tips dialog offering an interstitial ad appears every 40 taps. Taps are refused with an error
 * dialog when the app clock has left the start day or is behind the stored first-tap time.
 */
package com.lanrilin.daily.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanrilin.daily.PNEApp;
import com.lanrilin.daily.R;
import com.lanrilin.daily.utils.widgets.TouchableImageButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class BreakCubeActivity extends AppCompatActivity implements View.OnTouchListener {
    /**
     * Horizontal travel of the floating label, recomputed for each tap.
     */
    private float animDeltaX;
    private TextView creditsText;
    private InterstitialAd interstitialAd;
    private float touchX;
    private float touchY;
    /**
     * Set by calculateLayout to a fraction of the screen size, not its true centre.
     */
    private float centerX = 0.0f;
    private float centerY = 0.0f;
    private float touchOffsetX = 0.0f;
    private int counter = 0;
    /**
     * Daily tap cap; onCreate may halve it to 400 or 200.
     */
    private int max = 800;
    private String tag = "BreakCube";
    private TouchableImageButton cubeButton = null;
    /**
     * Stored credits as last loaded or saved; the label shows basePoints plus counted.
     */
    private Long basePoints;
    private Dialog countErrorDialog = null;
    private MediaPlayer mediaPlayer = null;
    /**
     * Taps not yet saved as credits; savePoints clears it.
     */
    private int counted = 0;

    /**
     * Adds a +1 label centred horizontally on the tap with its bottom at y, slides it sideways and
     * upward over 700 ms, then removes it and refreshes the credits text.
     */
    private void showFloatingCredit(final float x, float y) {
        final TextView textView = new TextView(this);
        textView.setText("+1");
        textView.setTextSize(25.0f);
        textView.setTextColor(getResources().getColor(R.color.mustrd));
        addContentView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Measured with unspecified specs so its natural size is known before layout, which the
        // centring below needs.
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int measuredWidth = textView.getMeasuredWidth();
        int measuredHeight = textView.getMeasuredHeight();
        textView.setX(x - (measuredWidth / 2));
        textView.setY(y - measuredHeight);
        // Reflects the tap across centerX to get the X travel: with centerX 400, a tap at x 500
        // gives 300 and a tap at 300 gives 500.
        if (x > this.centerX) {
            this.animDeltaX = this.centerX - (x - this.centerX);
        } else {
            this.animDeltaX = this.centerX + (this.centerX - x);
        }
        AnimationSet animationSet = new AnimationSet(false);
        // A vertical travel of -(y - 120) ends the label at y = 120 minus its height, wherever the
        // tap was.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, this.animDeltaX, 0.0f, -(y - 120.0f));
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(700L);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted so it runs after the current animation callback instead of
                // changing the view tree inside it.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup) textView.getParent()).removeView(textView);
                        BreakCubeActivity.this.creditsText.setText(String.valueOf(BreakCubeActivity.this.basePoints
                                + BreakCubeActivity.this.counted));
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        textView.startAnimation(animationSet);
    }

    private void onCubeHit(float x, float y) {
        // Refused when the clock has crossed midnight since the start time or runs behind the
        // stored first-tap time.
        if (!PNEApp.isSameDay() || PNEApp.getCurrentTime() < PNEApp.getAppHelper().getFirstBreakCubeTime()) {
            this.countErrorDialog.show();
            return;
        }
        // A first-tap time on an earlier date resets today's count.
        if (PNEApp.isNewDay(PNEApp.getAppHelper().getFirstBreakCubeTime())) {
            PNEApp.getAppHelper().setBreakCubeCount(0);
        }
        // A zero count, whether fresh or just reset, makes this tap the day's first.
        if (PNEApp.getAppHelper().getBreakCubeCount() == 0) {
            PNEApp.getAppHelper().setFirstBreakCubeTime(PNEApp.getCurrentTime());
        }
        if (PNEApp.getAppHelper().getBreakCubeCount() < this.max) {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.start();
            }
            showFloatingCredit(x, y);
            this.counted++;
            // Taken from the stored count instead of incremented locally, so taps from earlier
            // sessions today count toward max.
            this.counter = PNEApp.getAppHelper().getBreakCubeCount() + 1;
            PNEApp.getAppHelper().setBreakCubeCount(this.counter);
            // At 40, 80, 120 and so on the tips dialog appears.
            if (this.counter % 40 == 0 && this.counter != 0) {
                showTipsDialog();
            }
            // Reaching the cap shows the broken cube; later taps fall through to the error dialog.
            if (this.counter >= this.max) {
                this.cubeButton.setImageResource(R.drawable.cube_broken_1);
                return;
            }
            return;
        }
        this.countErrorDialog.show();
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        this.creditsText = findViewById(R.id.credits_text);
        TextView textView = findViewById(R.id.title_text);
        this.cubeButton = findViewById(R.id.cube_img);
        textView.setText("Hit and Break cube");
        this.creditsText.setText(PNEApp.getAppHelper().getCredits() + "");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void calculateLayout() {
        // On a 1080 x 1920 display centerX becomes 1080 / 2.2 ≈ 490.9 and centerY becomes (1920 -
        // 80) / 2.5 = 736.
        this.centerX = PNEApp.getDefaultDisplay().getWidth();
        this.centerY = PNEApp.getDefaultDisplay().getHeight();
        this.centerY -= 80.0f;
        this.centerY = (float) (this.centerY / 2.5d);
        this.centerX = (float) (this.centerX / 2.2d);
    }

    private void showTipsDialog() {
        // API 22 and above get a device-default light alert theme.
        AlertDialog.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 ? new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert) : new AlertDialog.Builder(this);
        builder.setTitle("Tips").setMessage(getString(R.string.admsg)).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // The ad is shown only if already loaded; otherwise dismissing just returns to the
                // game.
                if (BreakCubeActivity.this.interstitialAd.isLoaded()) {
                    BreakCubeActivity.this.interstitialAd.show();
                }
            }
        }).show();
    }

    /**
     * Turns unsaved taps into credits each time the screen pauses; basePoints is reloaded and
     * counted cleared so the same taps are not added twice.
     */
    private void savePoints() {
        PNEApp.getAppHelper().addCredits(this.counted, "BREAK CUBE POINTS");
        this.basePoints = PNEApp.getAppHelper().getCredits();
        this.counted = 0;
    }

    private void loadAds() {
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.admob_interstial_id));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads the next interstitial after each close so a later tips dialog has one
                // ready.
                BreakCubeActivity.this.interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    public void close() {
        finish();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_break_cube);
        calculateLayout();
        this.mediaPlayer = MediaPlayer.create(this, R.raw.playandearncube);
        this.basePoints = PNEApp.getAppHelper().getCredits();
        initViews();
        loadAds();
        // Resets the count and stamps a new first-tap time when the clock is still on the start
        // day, past the stored first-tap time, and that time is on an earlier date.
        if (PNEApp.isSameDay() && PNEApp.getCurrentTime() > PNEApp.getAppHelper().getFirstBreakCubeTime() && PNEApp.isNewDay(PNEApp.getAppHelper().getFirstBreakCubeTime())) {
            PNEApp.getAppHelper().setBreakCubeCount(0);
            PNEApp.getAppHelper().setFirstBreakCubeTime(PNEApp.getCurrentTime());
        }
        // Halving is cumulative: 160000 or more credits give a cap of 400, 180000 or more give
        // 200.
        if (PNEApp.getTotalCredits() >= 160000) {
            this.max /= 2;
        }
        if (PNEApp.getTotalCredits() >= 180000) {
            this.max /= 2;
        }
        // Restored from preferences so a day already capped shows the broken cube on reopening.
        this.counter = PNEApp.getAppHelper().getBreakCubeCount();
        if (this.counter >= this.max) {
            this.cubeButton.setImageResource(R.drawable.cube_broken_1);
        }
        this.cubeButton.setOnTouchListener(this);
        this.countErrorDialog = new Dialog(this);
        // A transparent window background leaves only the custom layout visible.
        this.countErrorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.countErrorDialog.setContentView(R.layout.break_cube_count_error);
        this.countErrorDialog.setCancelable(true);
        this.countErrorDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BreakCubeActivity.this.countErrorDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            close();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        savePoints();
    }

    /**
     * Converts the touch to parent coordinates by adding the button's left and bottom edges; MOVE
     * only updates the position, and only ACTION_UP counts a hit at the last position. Returning
     * false leaves normal button handling in place.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        this.touchX = this.cubeButton.getLeft() + x;
        this.touchY = this.cubeButton.getBottom() + y;
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_UP) {
            if (action != MotionEvent.ACTION_MOVE) {
                return false;
            }
            float moveX = motionEvent.getX();
            float moveY = motionEvent.getY();
            this.touchX = this.cubeButton.getLeft() + moveX;
            this.touchY = this.cubeButton.getBottom() + moveY;
            return false;
        }
        onCubeHit(this.touchX, this.touchY);
        return false;
    }
}
