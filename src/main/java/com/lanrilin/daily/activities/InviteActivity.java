/*
 * Shows the user's referral code and lets them share it in an invite message through the system
 * share chooser. The code is read once in onCreate and captured by the click listener, so the
 * shared text carries the same value shown on screen. The up button just finishes the activity.
 */
package com.lanrilin.daily.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.lanrilin.daily.PNEApp;
import com.lanrilin.daily.R;

public class InviteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_invite);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Invite friends");
        final String code = PNEApp.getAppHelper().getUserConfig().getReferralCode();
        ((TextView) findViewById(R.id.referral_code)).setText(code);
        findViewById(R.id.invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The install link is MainActivity.STORE_URL with this app's package name
                // appended.
                Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                        "Earn points every day with " + getString(R.string.app_name) + "! Use my invite code " + code
                                + " when you register: " + MainActivity.STORE_URL + getPackageName());
                startActivity(Intent.createChooser(intent, "Invite friends"));
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
