package com.lanrilin.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrilin.daily.activities.MainActivity;
import com.lanrilin.daily.fragments.PayoutsFragment;
import com.lanrilin.daily.model.Account;
import com.lanrilin.daily.model.UserProfile;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class PayoutsFragmentTest extends AppTest {
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    // The last dialog shown, progress aside.
    private static Dialog latest() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; ; i--) {
            if (!(shown.get(i) instanceof ProgressDialog)) {
                return shown.get(i);
            }
        }
    }

    private static void waitForProgress() throws Exception {
        settle(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
    }

    // Taps a payout method on the Payouts tab: the dialog that the balance check opens.
    private static Dialog choose(MainActivity activity, int method) throws Exception {
        selectTab(activity, 1);
        row((RecyclerView) activity.findViewById(R.id.payout_list), method).findViewById(R.id.logo_img).performClick();
        waitForProgress();
        return latest();
    }

    private static void pick(Dialog dialog, int position) throws Exception {
        Spinner spinner = dialog.findViewById(R.id.spinner);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, 0);
        waitForProgress();
    }

    private static Dialog redeem(Dialog dialog, int input, String value) throws Exception {
        ((EditText) dialog.findViewById(input)).setText(value);
        ((EditText) dialog.findViewById(R.id.paypal_name)).setText("Ada Lovelace");
        dialog.findViewById(R.id.redeem).performClick();
        waitForProgress();
        return latest();
    }

    private static MainActivity requestPayPalPayout() throws Exception {
        MainActivity activity = launchRegistered();
        PNEApp.getAppHelper().addCredits(200000, "TEST");
        Dialog dialog = choose(activity, 0);
        assertEquals("Redeem Points : 200000", text(dialog.getWindow().getDecorView(), R.id.redeem_Credit));
        Dialog done = redeem(dialog, R.id.paypal_email, "ada@mail.example");
        assertEquals(activity.getString(R.string.reddem_success_msg), text(done.getWindow().getDecorView(), R.id.msg));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg.contains("ada@mail.example") || item.msg.contains(PNEApp.getZenderNonce()));
        }
        return activity;
    }

    @Test
    public void aPayoutIsRequestedAndTakenFromTheBalance() throws Exception {
        MainActivity activity = requestPayPalPayout();
        assertEquals(0L, (long) PNEApp.getAppHelper().getCredits());
        assertEquals(0L, PNEApp.getTotalCredits());
        assertEquals("0 points", text(activity.findViewById(R.id.toolbar), R.id.credits_text));
    }

    @Test
    public void aReplyAfterLeavingTheTabStillTakesThePayout() throws Exception {
        MainActivity activity = launchRegistered();
        PNEApp.getAppHelper().addCredits(200000, "TEST");
        Dialog dialog = choose(activity, 0);
        ((EditText) dialog.findViewById(R.id.paypal_email)).setText("ada@mail.example");
        ((EditText) dialog.findViewById(R.id.paypal_name)).setText("Ada Lovelace");
        selectTab(activity, 0); // the Payouts tab is gone before the answer comes
        dialog.findViewById(R.id.redeem).performClick();
        settle(() -> PNEApp.getAppHelper().getCredits() == 0);
        assertEquals("0 points", text(activity.findViewById(R.id.toolbar), R.id.credits_text));
    }

    @Test
    public void historyListsTheRequest() throws Exception {
        final MainActivity activity = requestPayPalPayout();
        activity.findViewById(R.id.history).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.history_lay).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.payout_lay).getVisibility());
        final RecyclerView list = activity.findViewById(R.id.history_list);
        settle(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("2$", text(row, R.id.payout));
        assertEquals("ada@mail.example", text(row, R.id.email));
        assertEquals(View.VISIBLE, row.findViewById(R.id.pending).getVisibility());
    }

    @Test
    public void noHistoryShowsTheEmptyCard() throws Exception {
        final MainActivity activity = launchRegistered();
        selectTab(activity, 1);
        settle(() -> activity.findViewById(R.id.no_history_lay).getVisibility() == View.VISIBLE);
    }

    @Test
    public void historyRowsShowEachTypeAndStatus() throws Exception {
        MainActivity activity = launchRegistered();
        selectTab(activity, 1);
        PayoutsFragment fragment = (PayoutsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        PayoutsFragment.Adapter adapter = fragment.new Adapter();
        List<Account> history = new Gson().fromJson("[{type:'11',redeem_amount:'2.0',email:'a@mail.example',status:0,created_date:0},"
                + "{type:'12',redeem_amount:'150',phone_number:'911234567890',status:1,created_date:0},"
                + "{type:'13',redeem_amount:'5',email:'c@mail.example',status:1,created_date:0}]", new TypeToken<List<Account>>() {
        }.getType());
        adapter.setHistory(history);
        String[][] expected = {{"2$", "a@mail.example"}, {"150\u20B9", "911234567890"}, {"5$", "c@mail.example"}};
        for (int i = 0; i < 3; i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            adapter.onBindViewHolder((PayoutsFragment.Adapter.MyViewHolder) holder, i);
            assertEquals(expected[i][0], text(holder.itemView, R.id.payout));
            assertEquals(expected[i][1], text(holder.itemView, R.id.email));
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, holder.itemView.findViewById(R.id.pending).getVisibility());
            assertEquals(i == 0 ? View.GONE : View.VISIBLE, holder.itemView.findViewById(R.id.success).getVisibility());
        }
    }

    @Test
    public void payoutsAreRefusedBelowTheBalanceOrWithBadDetails() throws Exception {
        MainActivity activity = launchRegistered();
        PNEApp.getAppHelper().addCredits(199999, "TEST");
        assertNull(choose(activity, 0).findViewById(R.id.spinner));
        PNEApp.getAppHelper().addCredits(1, "TEST");
        // a method above the balance
        Dialog dialog = choose(activity, 0);
        pick(dialog, 1);
        assertEquals("You don't have enough points", ShadowToast.getTextOfLatestToast());
        // a bad email, a phone number without 12 digits: no request
        assertTrue(redeem(dialog, R.id.paypal_email, "ada@") == dialog);
        assertNotNull(((EditText) dialog.findViewById(R.id.paypal_email)).getError());
        choose(activity, 1);
        redeem(dialog, R.id.paytm_mob, "91123");
        assertNotNull(((EditText) dialog.findViewById(R.id.paytm_mob)).getError());
        // the server refuses a user it does not know
        PNEApp.getAppHelper().setUserConfig(new Gson().fromJson("{_id:{$id:'unknown'}}", UserProfile.class));
        Dialog failed = redeem(dialog, R.id.paytm_mob, "911234567890");
        assertEquals(activity.getString(R.string.redeem_failed_msg), text(failed.getWindow().getDecorView(), R.id.msg));
        assertEquals(200000L, (long) PNEApp.getAppHelper().getCredits());
        // an HTTP error status: the failed dialog again, and the button works again
        failed.dismiss();
        breakApi();
        redeem(dialog, R.id.paytm_mob, "911234567890");
        assertTrue(failed.isShowing() && dialog.findViewById(R.id.redeem).isEnabled());
        assertEquals(200000L, (long) PNEApp.getAppHelper().getCredits());
    }
}
