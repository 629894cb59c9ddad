/*
 * Looks up the payouts screen's two layouts, two tab labels, empty-history card, swipe-refresh
 * container and two lists in the fragment's root view and stores them in the fragment's fields;
 * unbind releases them all. The constructor must run before the fragment touches those fields, and
 * unbind may run only once.
 */
package com.lanrilin.daily.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilin.daily.R;

public class PayoutsFragment_ViewBinding implements Unbinder {
  private PayoutsFragment target;

  public PayoutsFragment_ViewBinding(PayoutsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from source or the view has another type,
    // so the layout must contain all eight ids.
    target.payoutLayout = Utils.findRequiredViewAsType(source, R.id.payout_lay, "field 'payoutLayout'", LinearLayout.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.history_lay, "field 'historyLayout'", LinearLayout.class);
    target.payoutTextView = Utils.findRequiredViewAsType(source, R.id.payouts, "field 'payoutTextView'", TextView.class);
    target.historyTextView = Utils.findRequiredViewAsType(source, R.id.history, "field 'historyTextView'", TextView.class);
    target.noHistoryView = Utils.findRequiredViewAsType(source, R.id.no_history_lay, "field 'noHistoryView'", CardView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_lay, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.historyRecyclerView = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'historyRecyclerView'", RecyclerView.class);
    target.payoutRecyclerView = Utils.findRequiredViewAsType(source, R.id.payout_list, "field 'payoutRecyclerView'", RecyclerView.class);
  }

  public void unbind() {
    PayoutsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.payoutLayout = null;
    target.historyLayout = null;
    target.payoutTextView = null;
    target.historyTextView = null;
    target.noHistoryView = null;
    target.swipeRefreshLayout = null;
    target.historyRecyclerView = null;
    target.payoutRecyclerView = null;
  }
}
