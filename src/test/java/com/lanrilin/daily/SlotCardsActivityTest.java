package com.lanrilin.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.lanrilin.daily.activities.MainActivity;
import com.lanrilin.daily.activities.SlotActivity;
import com.lanrilin.daily.activities.SlotCardsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;

public class SlotCardsActivityTest extends AppTest {
    private static int poolPoints() {
        int points = 0;
        for (SlotActivity.SlotItem item : PNEApp.getAppHelper().getSpinSlots()) {
            points += item.getPoints();
        }
        return points;
    }

    @Test
    public void aCardSpinsTheSlotAndLeavesTheList() throws Exception {
        MainActivity activity = launchRegistered();
        final SlotCardsActivity cards = Robolectric.buildActivity(SlotCardsActivity.class, new Intent(activity, SlotCardsActivity.class)).setup().get();
        final RecyclerView list = cards.findViewById(R.id.scratch_list);
        settle(() -> list.getAdapter() != null);
        assertEquals(10, PNEApp.getAppHelper().getSpinSlots().size());
        assertEquals(10, PNEApp.getAppHelper().getUserScratch().size());
        assertEquals(5 + 1, list.getAdapter().getItemCount()); // a page and the loading row
        int before = poolPoints();

        row(list, 0).findViewById(R.id.lay_card).performClick();
        Intent open = shadowOf(cards).getNextStartedActivityForResult().intent;
        assertEquals(0, open.getIntExtra("pos", -1));
        SlotActivity slot = Robolectric.buildActivity(SlotActivity.class, open).setup().get();
        slot.findViewById(R.id.spin).performClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(9, PNEApp.getAppHelper().getSpinSlots().size());
        assertEquals(before - poolPoints(), (long) PNEApp.getAppHelper().getCredits());
        assertEquals(1, PNEApp.getPendingCode());
        assertEquals(Activity.RESULT_OK, shadowOf(slot).getResultCode());
        Intent result = shadowOf(slot).getResultIntent();
        assertTrue(result.getBooleanExtra("is_revealed", false));
        int shown = list.getAdapter().getItemCount();
        shadowOf(cards).receiveResult(open, shadowOf(slot).getResultCode(), result);
        assertEquals(9, PNEApp.getAppHelper().getUserScratch().size());
        assertEquals(shown - 1, list.getAdapter().getItemCount());
    }

    @Test
    public void theNextPageFollowsTheCardsLeftAfterAReveal() throws Exception {
        MainActivity activity = launchRegistered();
        final SlotCardsActivity cards = Robolectric.buildActivity(SlotCardsActivity.class, new Intent(activity, SlotCardsActivity.class)).setup().get();
        final RecyclerView list = cards.findViewById(R.id.scratch_list);
        settle(() -> list.getAdapter() != null);
        row(list, 0).findViewById(R.id.lay_card).performClick();
        Intent open = shadowOf(cards).getNextStartedActivityForResult().intent;
        shadowOf(cards).receiveResult(open, Activity.RESULT_OK, new Intent().putExtra("is_revealed", true).putExtra("position", 0));
        cards.onLoadMore();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9 + 1, list.getAdapter().getItemCount()); // all nine cards left, and the loading row
    }

    @Test
    public void noCardsLeftTodaySaysNextDay() throws Exception {
        MainActivity activity = launchRegistered();
        PNEApp.getAppHelper().setUserScratch(new ArrayList<Integer>());
        PNEApp.getAppHelper().setLastScratch(PNEApp.getCurrentTime());
        Robolectric.buildActivity(SlotCardsActivity.class, new Intent(activity, SlotCardsActivity.class)).setup();
        settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("next day"));
    }
}
