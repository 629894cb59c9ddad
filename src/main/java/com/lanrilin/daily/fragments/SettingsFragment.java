/*
 * Builds the settings screen: inflates its layout, wires help buttons that show text dialogs, a
 * support-mail button and two buttons that open legal pages under the API base URL, and fills in
 * the user's upper-cased name and email from the stored user profile. Those last lines read
 * getUserConfig() with no null check, so a profile with first name, last name and email must be
 * saved before this view is created.
 */
package com.lanrilin.daily.fragments;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrilin.daily.PNEApp;
import com.lanrilin.daily.R;

public class SettingsFragment extends Fragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_settings_fragment, container, false);
        // Each listener calls back into the fragment, so getString, getActivity and startActivity
        // need it to still be attached when the button is tapped.
        rootView.findViewById(R.id.how_work_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("How To Play", getString(R.string.howtoplay));
            }
        });
        rootView.findViewById(R.id.how_payout_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("How To Redeem", getString(R.string.payout_text));
            }
        });
        rootView.findViewById(R.id.help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ACTION_SENDTO intent with a mailto URI limits the chooser to mail apps; the
                // subject is the app name plus " support".
                Intent email = new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", "support@mail.example", null));
                email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " support");
                try {
                    startActivity(Intent.createChooser(email, "Send mail..."));
                    Log.i("sending email...", "finished");
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "There is no email client installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The page path is appended directly, so the URL is only well-formed if getApiUrl() ends
        // with a separator.
        rootView.findViewById(R.id.privact_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(PNEApp.getApiUrl() + "privacy_policy");
            }
        });

        rootView.findViewById(R.id.terms_condition).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(PNEApp.getApiUrl() + "terms_and_conditions");
            }
        });
        ((TextView) rootView.findViewById(R.id.name)).setText(String.format("%s %s", PNEApp.getAppHelper().getUserConfig().getFirstName().toUpperCase(), PNEApp.getAppHelper().getUserConfig().getLastName().toUpperCase()));
        ((TextView) rootView.findViewById(R.id.emial)).setText(PNEApp.getAppHelper().getUserConfig().getEmail());
        return rootView;
    }

    private void showDialog(String title, String message) {
        AlertDialog.Builder builder;
        // On API 22 and up the dialog uses the light device-default alert theme; older versions
        // take the activity's default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        // The OK button only dismisses; the dialog keeps no reference and nothing else reacts to
        // it.
        builder.setTitle(title)
                .setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
                .show();
    }

    /**
     * Wraps a VIEW intent in a chooser titled "Select Browser", so the user picks which app opens
     * the page each time.
     */
    private void openUrl(String url){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(Intent.createChooser(intent, "Select Browser"));
    }

}
