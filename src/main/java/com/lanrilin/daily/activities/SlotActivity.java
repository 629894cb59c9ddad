/*
 * Runs a three-reel slot screen: each reel holds TURNS separately shuffled copies of the
 * configured prizes. A spin draws one prize from the stored daily pool, appends it to every reel
 * and scrolls each reel to that last row. Once every reel has stopped, the points are credited,
 * the result is shown and an OK result is set for the caller. The reels list, the stoppedReels
 * counter and the drawn prize sitting last in each reel tie spin and onReelStopped together.
 */
package com.lanrilin.daily.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;
import com.lanrilin.daily.PNEApp;
import com.lanrilin.daily.R;
import com.lanrilin.daily.utils.FlingScroller;
import com.lanrilin.daily.utils.ReelItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class SlotActivity extends AppCompatActivity {
    /**
     * Row height in pixels; spin also measures scroll distance in it, so rows and flings stay
     * aligned.
     */
    private static final int ITEM_HEIGHT = 150;
    private static final int TURNS = 3;
    private final int[] reelIds = {R.id.reel_1, R.id.reel_2, R.id.reel_3};
    private final List<List<ReelItem>> reels = new ArrayList<>();
    /**
     * Counts finished reels; it is never reset, matching the single spin the disabled button
     * allows.
     */
    private int stoppedReels = 0;

    // The slot config from the native library.
    public static class SlotResponse {
        @SerializedName("slots")
        private List<SlotItem> slots;

        public List<SlotItem> getSlots() {
            return slots;
        }
    }

    // One prize: its points, and how many times it stands in the day's pool.
    public static class SlotItem {
        @SerializedName("points")
        private int points;

        @SerializedName("time")
        private int time;

        public int getPoints() {
            return points;
        }

        public int getTime() {
            return time;
        }
    }

    /**
     * Keeps a prize and the row that shows it together, so reading a reel's last item gives the
     * prize on screen.
     */
    private class SlotReelItem implements ReelItem {
        private final TextView view;
        private final SlotItem slot;

        SlotReelItem(SlotItem slot) {
            this.slot = slot;
            view = new TextView(SlotActivity.this);
            view.setText(String.valueOf(slot.getPoints()));
            view.setGravity(Gravity.CENTER);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ITEM_HEIGHT));
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public SlotItem getSlot() {
            return slot;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_slot);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Spin slot");
        List<SlotItem> prizes = PNEApp.getInstance().getSlotConfig().getSlots();
        for (int id : reelIds) {
            LinearLayout strip = findViewById(id);
            List<ReelItem> items = new ArrayList<>();
            for (int turn = 0; turn < TURNS; turn++) {
                // A fresh shuffled copy per pass gives each reel its own order and leaves the
                // config list as it was.
                List<SlotItem> shuffled = new ArrayList<>(prizes);
                Collections.shuffle(shuffled);
                for (SlotItem slot : shuffled) {
                    addItem(strip, items, slot);
                }
            }
            reels.add(items);
        }
        findViewById(R.id.spin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled first so a second tap cannot draw another prize while the reels run.
                view.setEnabled(false);
                spin();
            }
        });
    }

    private void addItem(LinearLayout strip, List<ReelItem> items, SlotItem slot) {
        ReelItem item = new SlotReelItem(slot);
        strip.addView(item.getView());
        items.add(item);
    }

    // Draws the prize from the day's pool, then flings each reel so that it stops on it.
    private void spin() {
        // One random entry is removed and the shorter list saved back, so each spin uses up a
        // draw; an empty pool makes nextInt throw.
        List<SlotItem> pool = PNEApp.getAppHelper().getSpinSlots();
        SlotItem drawn = pool.remove(new Random().nextInt(pool.size()));
        PNEApp.getAppHelper().setSpinSlots(pool);
        for (int i = 0; i < reelIds.length; i++) {
            final LinearLayout strip = findViewById(reelIds[i]);
            List<ReelItem> items = reels.get(i);
            // The drawn prize becomes the last row of every reel, where the fling ends.
            addItem(strip, items, drawn);
            // The distance brings the last row to the top: with 4 prizes a reel holds 13 rows, so
            // from scroll 0 it moves 12 x 150 = 1800 pixels.
            new FlingScroller(this, new FlingScroller.ScrollListener() {
                @Override
                public void onScroll(int scrollAmount) {
                    strip.scrollBy(0, scrollAmount);
                }

                @Override
                public void onFinished() {
                    onReelStopped();
                }
            }).fling((items.size() - 1) * ITEM_HEIGHT - strip.getScrollY(), 2000 + i * 500);
        }
    }

    private void onReelStopped() {
        // With three reels, only the third call gets past this check; earlier ones return.
        if (++stoppedReels < reels.size()) {
            return;
        }
        List<ReelItem> items = reels.get(0);
        SlotItem won = items.get(items.size() - 1).getSlot();
        PNEApp.getAppHelper().addCredits(won.getPoints(), "SPIN SLOT POINTS");
        ((TextView) findViewById(R.id.result_text)).setText("You win " + won.getPoints() + " points");
        PNEApp.setPendingCode(PNEApp.getPendingCode() + 1);
        // The caller's pos extra comes back as position, or -1 if it was not sent.
        setResult(RESULT_OK, new Intent().putExtra("is_revealed", true).putExtra("position", getIntent().getIntExtra("pos", -1)));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
