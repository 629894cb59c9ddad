/*
 * Shows a two-tab payout screen: one tab offers three payout methods, the other lists the user's
 * past payout requests loaded from the API. Tapping a method logo loads the user's credits in the
 * background and opens either the payout form or a not-enough-credit dialog. Picking an amount in
 * the form's spinner checks credits again and stores the points to redeem. Redeem validates the
 * method's field, sends the request, deducts the points locally on success and reloads the
 * history. Dialogs, input views, payoutType, paymentMethods and selectedPoints are shared fields,
 * so setupDialogs must run before the callbacks use them.
 */
package com.lanrilin.daily.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrilin.daily.PNEApp;
import com.lanrilin.daily.R;
import com.lanrilin.daily.activities.MainActivity;
import com.lanrilin.daily.model.Account;
import com.lanrilin.daily.model.ApiResponse;
import com.lanrilin.daily.model.PayoutInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Clicks on both tab headers come through onClick; every other listener is an anonymous class.
 */
public class PayoutsFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private Resources resources;
    @BindView(R.id.payout_list)
    RecyclerView payoutRecyclerView;
    @BindView(R.id.history_list)
    RecyclerView historyRecyclerView;
    @BindView(R.id.payout_lay)
    LinearLayout payoutLayout;
    @BindView(R.id.history_lay)
    LinearLayout historyLayout;
    @BindView(R.id.payouts)
    TextView payoutTextView;
    @BindView(R.id.history)
    TextView historyTextView;
    @BindView(R.id.refresh_lay)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.no_history_lay)
    CardView noHistoryView;
    private MainActivity mainActivity;
    private Spinner paymentSpinner;
    private List<PayoutInfo> paymentMethods;
    private EditText paypalEmailInput,  emailInput, nameInput, paytmNumberInput;
    private TextView redeemPointsView, redeemAmountView;
    private ImageView successIconView;
    private Dialog payoutDialog, successDialog, notEnoughCreditDialog;
    private TextView successMessageView;
    /**
     * Points of the last spinner choice that passed the credit check, as a decimal string; it
     * stays empty until such a choice, and a refused choice leaves the old value.
     */
    private String selectedPoints = "";
    private ProgressDialog progressDialog;
    // 11 = PayPal, 12 = Paytm, 13 = Amazon Pay
    private int payoutType = 11;
    private Button redeemButton;
    private Adapter historyAdapter;
    /**
     * Two-digit day, short month name and four-digit year, in the default locale and time zone;
     * one instance serves every history row.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only on the first call; later calls return the cached view, so listeners,
        // adapters, dialogs and the first history load happen once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_payuots_fragment, container, false);
            ButterKnife.bind(this, rootView);
            // The host must be MainActivity, because updateCredits and its snackbar are used in
            // the network callbacks.
            mainActivity = (MainActivity) getActivity();
            resources = getActivity().getResources();
            payoutTextView.setOnClickListener(this);
            historyTextView.setOnClickListener(this);
            payoutRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            historyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            historyAdapter = new Adapter();
            historyRecyclerView.setAdapter(historyAdapter);
            payoutRecyclerView.setAdapter(new PayoutAdapter());
            // Dialogs must exist before loadPayoutHistory, because its callbacks dismiss the
            // progressDialog created in setupDialogs.
            setupDialogs();
            loadPayoutHistory();
            TextView instructionTextView = rootView.findViewById(R.id.instruction);
            instructionTextView.setSelected(true);
            // Pull-to-refresh reloads history; both history callbacks turn the refresh indicator
            // off again.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadPayoutHistory();
                }
            });
        }
        return rootView;
    }

    private void setupDialogs() {
        // The form's input views are kept in fields so the spinner listener, redeem handler,
        // selectPayoutType and requestPayout can read and reset them.
        payoutDialog = new Dialog(mainActivity);
        payoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        payoutDialog.setContentView(R.layout.payout_dialog);
        payoutDialog.setCancelable(true);
        LinearLayout cardLayout = payoutDialog.findViewById(R.id.lay_card);
        // The card is about nine tenths of the display width and 1/1.8 of its height: on 1080 by
        // 1920 that is 1080 - 108 = 972 wide and 1920 / 1.8 = 1066.67, truncated to 1066, high.
        cardLayout.setLayoutParams(new FrameLayout.LayoutParams(PNEApp.getDefaultDisplay().getWidth() -
                PNEApp.getDefaultDisplay().getWidth()/10, (int) (PNEApp.getDefaultDisplay().getHeight()/1.8)));
        paypalEmailInput = payoutDialog.findViewById(R.id.paypal_email);
        nameInput = payoutDialog.findViewById(R.id.paypal_name);
        redeemButton = payoutDialog.findViewById(R.id.redeem);
        payoutDialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payoutDialog.dismiss();
            }
        });
        redeemPointsView = payoutDialog.findViewById(R.id.redeem_Credit);
        redeemAmountView = payoutDialog.findViewById(R.id.payout);
        paytmNumberInput = payoutDialog.findViewById(R.id.paytm_mob);
        emailInput = payoutDialog.findViewById(R.id.email);
        paymentSpinner = payoutDialog.findViewById(R.id.spinner);
        // The spinner starts with the first amount list; selectPayoutType swaps lists per method.
        paymentMethods = PNEApp.getSpinListOne();
        refreshSpinnerAdapter();
        paymentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
                // Every selection reruns the credit check before its points become selectedPoints.
                selectPaymentMethod(paymentMethods.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        redeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch checks only the field shown for that method plus the name; an empty
                // field returns with no message, while a filled but invalid one gets an inline
                // error.
                if (payoutType == 11) {
                    if (paypalEmailInput.getText().toString().isEmpty() || nameInput.getText().toString().isEmpty()) {
                        return;
                    }
                    if (isValidEmail(paypalEmailInput.getText().toString())) {
                        requestPayout(paypalEmailInput.getText().toString(), "");
                    } else {
                        paypalEmailInput.setError("Enter Valid  Email");
                    }
                } else if (payoutType == 12) {
                    if (paytmNumberInput.getText().toString().isEmpty() || nameInput.getText().toString().isEmpty()) {
                        return;
                    }
                    // Only the length is checked here: exactly 12 characters passes, while 11 or
                    // 13 shows the inline error.
                    if (paytmNumberInput.getText().length() == 12) {
                        requestPayout("", paytmNumberInput.getText().toString());
                    } else {
                        paytmNumberInput.setError("Enter valid  mobile number with country code");
                    }
                } else if (payoutType == 13) {
                    if (emailInput.getText().toString().isEmpty() || nameInput.getText().toString().isEmpty()) {
                        return;
                    }
                    // Amazon Pay sends its email in the same email argument as PayPal; payoutType
                    // is what tells the request apart.
                    if (isValidEmail(emailInput.getText().toString())) {
                        requestPayout(emailInput.getText().toString(), "");
                    } else {
                        emailInput.setError("Enter Valid  Email");
                    }
                }

            }
        });
        // Shown instead of the payout form when the loaded credits are below the threshold in
        // selectPayoutType.
        notEnoughCreditDialog = new Dialog(getActivity());
        notEnoughCreditDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        notEnoughCreditDialog.setContentView(R.layout.not_enough_credit_dailog);
        notEnoughCreditDialog.setCancelable(true);
        notEnoughCreditDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notEnoughCreditDialog.dismiss();
            }
        });
        // One result dialog serves both success and failure; showResultDialog swaps its icon and
        // message.
        successDialog = new Dialog(getActivity());
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        successDialog.setContentView(R.layout.success_reddem_dialog);
        successDialog.setCancelable(true);
        successMessageView = successDialog.findViewById(R.id.msg);
        successIconView = successDialog.findViewById(R.id.icon_action);
        successDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.dismiss();
            }
        });
        // The progress dialog is not cancelable, so it stays up until a credit or network callback
        // dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
        }

    }

    /**
     * Null or empty input is rejected before matching, and the platform email pattern must match
     * the whole string, so extra text after an address fails.
     */
    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A new adapter is needed because selectPayoutType replaces the paymentMethods list object
     * rather than editing it.
     */
    private void refreshSpinnerAdapter() {
        paymentSpinner.setAdapter(new PayoutsSpinnerAdapter(getActivity(), paymentMethods));
    }

    /**
     * type is the row position from PayoutAdapter, 0 to 2. Credits load asynchronously and the
     * dialog opens only in the callback; a type outside 0 to 2 keeps the previous payoutType and
     * list but still opens the form.
     */
    private void selectPayoutType(final int type) {
        progressDialog.show();
        new PNEApp.CreditsLoaderTask(new PNEApp.OnCreditsLoadedListener() {
            @Override
            public void onCreditsLoaded(int credit) {
                progressDialog.dismiss();
                Dialog dialog;
                // a payout can only be requested above this balance
                if (credit >= 200000) {
                    // Example: position 1 sets payoutType 12, shows only the Paytm number field
                    // and loads the second amount list.
                    switch (type) {
                        case 0:
                            payoutType = 11;
                            paypalEmailInput.setVisibility(View.VISIBLE);
                            paytmNumberInput.setVisibility(View.GONE);
                            emailInput.setVisibility(View.GONE);
                            paymentMethods = PNEApp.getSpinListOne();
                            break;
                        case 1:
                            payoutType = 12;
                            paypalEmailInput.setVisibility(View.GONE);
                            paytmNumberInput.setVisibility(View.VISIBLE);
                            emailInput.setVisibility(View.GONE);
                            paymentMethods = PNEApp.getSpinListTwo();
                            break;
                        case 2:
                            payoutType = 13;
                            paypalEmailInput.setVisibility(View.GONE);
                            paytmNumberInput.setVisibility(View.GONE);
                            emailInput.setVisibility(View.VISIBLE);
                            paymentMethods = PNEApp.getSpinListOne();
                            break;
                    }
                    // Must follow the list swap so the spinner shows the new method's amounts.
                    refreshSpinnerAdapter();
                    dialog = payoutDialog;
                } else {
                    dialog = notEnoughCreditDialog;
                }
                dialog.show();
            }
        }).execute();
    }

    /**
     * Compares freshly loaded credits with the chosen item's cost: with 150000 credits, an item
     * costing 200000 is refused, the spinner returns to its first entry and selectedPoints keeps
     * its prior value.
     */
    private void selectPaymentMethod(final PayoutInfo info) {
        progressDialog.show();
        new PNEApp.CreditsLoaderTask(new PNEApp.OnCreditsLoadedListener() {
            @Override
            public void onCreditsLoaded(int result) {
                progressDialog.dismiss();
                if (result < info.getCrdt()) {
                    paymentSpinner.setSelection(0);
                    Toast.makeText(getActivity(), "You don't have enough points", Toast.LENGTH_LONG).show();
                } else {
                    redeemPointsView.setText(String.format("Redeem Points : %s", info.getCreditString()));
                    redeemAmountView.setText(String.format("Redeem Amount : %s", info.getPayout()));
                    selectedPoints = String.valueOf(info.getCrdt());
                }
            }
        }).execute();
    }

    /**
     * email and paytmNumber carry the identifier for the current method, with the other sent
     * empty; points come from selectedPoints and the method from payoutType, so a spinner choice
     * must pass the credit check first.
     */
    private void requestPayout(String email, String paytmNumber) {
        progressDialog.show();
        payoutDialog.dismiss();
        // The button stays disabled until a response or failure callback re-enables it.
        redeemButton.setEnabled(false);
        Log.e("params", selectedPoints + "*" + payoutType);
        PNEApp.getApiService().redeemPoints(PNEApp.getSignatureHash(), PNEApp.getZenderNonce(), PNEApp.getAppHelper().getUserConfig()
                .getObjectId(), selectedPoints, email, paytmNumber,nameInput.getText().toString(), String.valueOf(payoutType)).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                progressDialog.dismiss();
                // Only HTTP 200 reaches the body; any other code, or a success flag other than 1,
                // shows the failed result dialog and keeps the typed fields.
                if (response.code() == 200) {
                    if (response.body().getSuccess() == 1) {
                        // Deducts the redeemed points locally: a selectedPoints of "200000"
                        // becomes -200000 for addCredits, and then the activity refreshes its
                        // balance display.
                        int negativeCredit = -Integer.parseInt(selectedPoints);
                        PNEApp.getAppHelper().addCredits(negativeCredit, "PAYOUT REQUEST");
                        mainActivity.updateCredits();
                        nameInput.getText().clear();
                        paypalEmailInput.getText().clear();
                        paytmNumberInput.getText().clear();
                        emailInput.getText().clear();
                        paypalEmailInput.clearFocus();
                        redeemButton.setEnabled(true);
                        showResultDialog("Done", resources.getString(R.string.reddem_success_msg), R.drawable.right);
                        // History is reloaded so the new request appears in the list.
                        loadPayoutHistory();
                    } else {
                        redeemButton.setEnabled(true);
                        showResultDialog("Failed", resources.getString(R.string.redeem_failed_msg), R.drawable.wrong);
                    }
                } else {
                    redeemButton.setEnabled(true);
                    showResultDialog("Failed", resources.getString(R.string.redeem_failed_msg), R.drawable.wrong);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                progressDialog.dismiss();
                nameInput.getText().clear();
                paypalEmailInput.getText().clear();
                paypalEmailInput.clearFocus();
                redeemButton.setEnabled(true);
                if (mainActivity != null && mainActivity.snackbar != null) {
                    mainActivity.snackbar.show();
                }

            }
        });
    }

    /**
     * Sets the icon and message on the shared result dialog, then shows it.
     */
    private void showResultDialog(String title, String content, int icon) {
        successIconView.setImageResource(icon);
        successMessageView.setText(content);
        successDialog.show();
    }

    /**
     * Fetches the user's payout history; it is called on first view creation, on pull-to-refresh
     * and after a successful payout.
     */
    private void loadPayoutHistory() {
        PNEApp.getApiService().getPayoutHistory(PNEApp.getSignatureHash(), PNEApp.getZenderNonce(),
                PNEApp.getAppHelper().getUserConfig().getObjectId()).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // Both callbacks stop the refresh indicator and dismiss the progress dialog,
                // whichever of them started the load.
                swipeRefreshLayout.setRefreshing(false);
                progressDialog.dismiss();
                if (response.code() == 200) {
                    // A non-200 code, a success flag other than 1, or null data leaves the list
                    // and the empty-state card as they were.
                    if (response.body().getSuccess() == 1 && response.body().getData() != null) {
                        noHistoryView.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        // getData is untyped, so it is turned back into JSON and parsed again as a
                        // list of Account to get typed objects.
                        List<Account> history = gson.fromJson(gson.toJson(response.body().getData()), new TypeToken<List<Account>>() {
                        }.getType());
                        // A null or empty list clears the adapter and shows the empty-state card.
                        if (history != null && history.size() > 0) {
                            historyAdapter.setHistory(history);
                        } else {
                            historyAdapter.setHistory(new ArrayList<Account>());
                            noHistoryView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                progressDialog.dismiss();
                if (mainActivity != null && mainActivity.snackbar != null) {
                    mainActivity.snackbar.show();
                }

            }
        });
    }
    /**
     * Converts epoch milliseconds with the shared dateFormat; the Long is unboxed to build the
     * Date.
     */
    public String formatDate(Long millis){
        return dateFormat.format(new Date(millis));
    }

    /**
     * Switches tabs: the tapped header gets the selected background and white text, the other
     * loses its background and takes the primary color, and only the matching layout stays
     * visible.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.payouts:
                historyTextView.setBackgroundDrawable(null);
                historyTextView.setTextColor(resources.getColor(R.color.colorPrimary));
                payoutTextView.setBackgroundDrawable(resources.getDrawable(R.drawable.selected_tab));
                payoutTextView.setTextColor(Color.WHITE);
                historyLayout.setVisibility(View.GONE);
                payoutLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.history:
                payoutTextView.setBackgroundDrawable(null);
                payoutTextView.setTextColor(resources.getColor(R.color.colorPrimary));
                historyTextView.setBackgroundDrawable(resources.getDrawable(R.drawable.selected_tab_r));
                historyTextView.setTextColor(Color.WHITE);
                payoutLayout.setVisibility(View.GONE);
                historyLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Resource id 0 is passed because getSpinnerView inflates each row itself.
     */
    public class PayoutsSpinnerAdapter extends ArrayAdapter {
        public PayoutsSpinnerAdapter(Context context, List<PayoutInfo> payoutMethods) {
            super(context, 0, payoutMethods);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getSpinnerView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getSpinnerView(position, convertView, parent);
        }

        /**
         * Inflates a fresh row on every call without reusing convertView, and reads the label from
         * the fragment's paymentMethods field, which matches this adapter's list because
         * refreshSpinnerAdapter rebuilds the adapter after each swap.
         */
        public View getSpinnerView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View itemView = inflater.inflate(R.layout.item_raw_spiner, parent, false);
            TextView textView = itemView.findViewById(R.id.spinner_item_name);
            textView.setText(paymentMethods.get(position).getPayout());
            return itemView;
        }
    }

    /**
     * A fixed list of three payout methods; the row position is the type index passed to
     * selectPayoutType.
     */
    public class PayoutAdapter extends RecyclerView.Adapter<PayoutAdapter.MyViewHolder> {
        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.payout_raw, parent, false);
            return new MyViewHolder(itemView);

        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            TextView name = holder.itemView.findViewById(R.id.payout_name);
            // Positions 0, 1 and 2 map to PayPal, Paytm and Amazon Pay, matching the cases in
            // selectPayoutType.
            if (position == 0) {
                holder.img.setImageResource(R.drawable.payout_paypal);
                name.setText("PayPal");
            } else if (position == 1) {
                holder.img.setImageResource(R.drawable.payout_paytm);
                name.setText("Paytm");
            } else if (position == 2) {
                holder.img.setImageResource(R.drawable.payout_amazon);
                name.setText("Amazon Pay");
            }
            // Only the logo image is clickable, and the final position is captured by the
            // listener.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectPayoutType(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return 3;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.logo_img)
            ImageView img;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
    /**
     * Shows the payout history entries handed over by setHistory.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.MyViewHolder> {
        private List<Account> items = new ArrayList<>();
        private FrameLayout.LayoutParams itemLayoutParams;

        public Adapter() {
            // All rows share this one params object, one ninth of the display height: 1920 / 9 =
            // 213 pixels after truncation.
            itemLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PNEApp.getDefaultDisplay().getHeight() / 9);
        }

        /**
         * The items parameter shadows the field. The field is cleared first, then filled one entry
         * at a time, with an insertion and a full range change notified for each entry.
         */
        public void setHistory(List<Account> items) {
            this.items.clear();
            notifyDataSetChanged();
            for (Account account : items) {
                this.items.add(account);
                notifyItemInserted(this.items.size() - 1);
                notifyItemRangeChanged(0, this.items.size());
            }
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.payout_history_raw, parent, false);
            return new MyViewHolder(itemView);

        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            holder.relativeLayout.setLayoutParams(itemLayoutParams);
            // The type string picks the currency suffix, logo and contact: "11" and "13" show a
            // dollar amount and the email, and "12" a rupee amount and the phone number. Any other
            // type leaves those views as the recycled row had them.
            switch (items.get(position).getType()) {
                case "11":
                    holder.payout.setText(String.format("%s$", items.get(position).getRedeemAmount()));
                    holder.imageView.setImageResource(R.drawable.paypal_fo);
                    holder.email.setText(items.get(position).getEmail());
                    break;
                case "12":
                    holder.payout.setText(String.format("%s\u20B9",items.get(position).getRedeemAmount()));
                    holder.imageView.setImageResource(R.drawable.paytm);
                    holder.email.setText(items.get(position).getPhoneNumber());
                    break;


                case "13":
                    holder.payout.setText(String.format("%s$",items.get(position).getRedeemAmount()));
                    holder.imageView.setImageResource(R.drawable.amazon_pay);
                    holder.email.setText(items.get(position).getEmail());
                    break;

            }
            holder.date.setText(formatDate(items.get(position).getCreatedDate()));
            // Status 0 shows the pending label and 1 the success icon; any other value keeps the
            // row's previous visibility.
            if (items.get(position).getStatus() == 0) {
                holder.pending.setVisibility(View.VISIBLE);
                holder.success.setVisibility(View.GONE);
            } else if (items.get(position).getStatus() == 1) {
                holder.success.setVisibility(View.VISIBLE);
                holder.pending.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * ButterKnife.bind fills these fields through the binding class for this holder, which
         * also clears them on unbind.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.email)
            TextView email;
            @BindView(R.id.date)
            TextView date;
            @BindView(R.id.payout)
            TextView payout;
            @BindView(R.id.pending)
            TextView pending;
            @BindView(R.id.success)
            ImageView success;
            @BindView(R.id.lay_card)
            RelativeLayout relativeLayout;
            @BindView(R.id.logo_img)
            ImageView imageView;
            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
