package com.lanrilin.daily;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.lanrilin.daily.activities.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;

public class SettingsFragmentTest extends AppTest {
    private static Intent chosen(MainActivity activity, int button) {
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void settingsShowTheUserAndOpenHelpAndTheServerPages() throws Exception {
        MainActivity activity = launchRegistered();
        selectTab(activity, 2);
        assertEquals("ADA LOVELACE", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals(PNEApp.getAppHelper().getUserConfig().getEmail(), ((TextView) activity.findViewById(R.id.emial)).getText().toString());
        activity.findViewById(R.id.how_work_btn).performClick();
        assertEquals(activity.getString(R.string.howtoplay), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        activity.findViewById(R.id.how_payout_btn).performClick();
        assertEquals(activity.getString(R.string.payout_text), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("mailto", chosen(activity, R.id.help).getData().getScheme());
        for (int button : new int[]{R.id.privact_policy, R.id.terms_condition}) {
            Uri page = chosen(activity, button).getData();
            assertEquals(PNEApp.getApiUrl(), page.toString().substring(0, PNEApp.getApiUrl().length()));
            assertEquals(200, ((HttpURLConnection) new URL(page.toString()).openConnection()).getResponseCode());
        }
    }
}
