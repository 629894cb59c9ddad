/*
 * Robolectric tests for the home tab's list of seven offer rows, run after registration. They
 * check the "new" and rate marks on rows, including when a row view is reused, and which screen
 * each row opens. They also cover the once-a-day video reward, the invite screen sharing the
 * referral code, and the share and rate rows using the store link, with the https fallback when no
 * store app exists.
 */
package com.lanrilin.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanrilin.daily.activities.BreakCubeActivity;
import com.lanrilin.daily.activities.CheckInActivity;
import com.lanrilin.daily.activities.InviteActivity;
import com.lanrilin.daily.activities.MainActivity;
import com.lanrilin.daily.activities.SlotCardsActivity;
import com.lanrilin.daily.fragments.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HomeFragmentTest extends AppTest {
    /**
     * Lays the list out so the row exists, clicks its card and idles, then returns the next
     * started intent; that is null for the video row, which starts no activity.
     */
    private static Intent clickRow(MainActivity activity, int position) {
        row((RecyclerView) activity.findViewById(R.id.action_list), position).findViewById(R.id.lay_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeListShowsTheOffersAndOpensTheirScreens() throws Exception {
        MainActivity activity = launchRegistered();
        RecyclerView list = activity.findViewById(R.id.action_list);
        // Row 4 (invite) carries the new_offer mark, row 0 does not, and row 6 carries rate_pp.
        assertEquals(7, list.getAdapter().getItemCount());
        View invite = row(list, 4);
        assertEquals("Invite friends", ((TextView) invite.findViewById(R.id.offer_name)).getText().toString());
        assertEquals(View.VISIBLE, invite.findViewById(R.id.new_offer).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.new_offer).getVisibility());
        assertEquals(View.VISIBLE, row(list, 6).findViewById(R.id.rate_pp).getVisibility());
        // a row view bound to row 4, then 6, then reused for row 0 keeps neither mark
        HomeFragment.Adapter adapter = (HomeFragment.Adapter) list.getAdapter();
        // One holder bound to positions 4, 6 and 0 in turn stands for a recycled row; after the
        // bind for row 0 both marks must be GONE, so binding has to reset them as well as set
        // them.
        HomeFragment.Adapter.MyViewHolder reused = adapter.onCreateViewHolder(list, 0);
        for (int position : new int[]{4, 6, 0}) {
            adapter.onBindViewHolder(reused, position);
        }
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.new_offer).getVisibility());
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.rate_pp).getVisibility());
        // Indexed by position; slot 3 is null because the video row starts no activity, so the
        // loop skips 3.
        Class<?>[] screens = {CheckInActivity.class, BreakCubeActivity.class, SlotCardsActivity.class, null, InviteActivity.class};
        for (int position : new int[]{0, 1, 2, 4}) {
            assertEquals(screens[position].getName(), clickRow(activity, position).getComponent().getClassName());
        }
    }

    @Test
    public void watchVideoPaysOnceADay() throws Exception {
        MainActivity activity = launchRegistered();
        // One click on the video row adds 100 points, stores a watch time within 60 seconds of now
        // and updates the label; a second click the same day is refused with a toast saying
        // tomorrow.
        clickRow(activity, 3);
        assertEquals(100L, (long) PNEApp.getAppHelper().getCredits());
        assertEquals(PNEApp.getCurrentTime(), PNEApp.getAppHelper().getLastWatchVideo(), 60.0);
        assertEquals("100 points", ((TextView) activity.findViewById(R.id.credits_text)).getText().toString());
        clickRow(activity, 3);
        assertEquals(100L, (long) PNEApp.getAppHelper().getCredits());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("tomorrow"));
    }

    @Test
    public void inviteShowsAndSharesTheReferralCode() throws Exception {
        MainActivity activity = launchRegistered();
        // The intent from the invite row starts InviteActivity, whose shown referral code must
        // equal the stored profile's; the share chooser wraps a send intent whose text contains
        // that code.
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class, clickRow(activity, 4)).setup().get();
        String code = PNEApp.getAppHelper().getUserConfig().getReferralCode();
        assertEquals(code, ((TextView) invite.findViewById(R.id.referral_code)).getText().toString());
        invite.findViewById(R.id.invite).performClick();
        Intent send = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(code));
    }

    @Test
    public void shareAndRateOpenTheStoreLink() throws Exception {
        MainActivity activity = launchRegistered();
        // Row 5 (share) starts a chooser whose wrapped send text ends with the store path for this
        // package; row 6 (rate) first opens the market: URI.
        Intent send = clickRow(activity, 5).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.lanrilin.daily"));
        assertEquals(Uri.parse("market://details?id=com.lanrilin.daily"), clickRow(activity, 6).getData());
        // no store app: the https link, which a browser handles
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(MainActivity.STORE_URL + "com.lanrilin.daily"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Once a browser is registered for the https link and checkActivities is on, starting the
        // market: intent, which nothing handles, throws, so rateApp falls back to the https link.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(web.getData(), clickRow(activity, 6).getData());
    }
}
