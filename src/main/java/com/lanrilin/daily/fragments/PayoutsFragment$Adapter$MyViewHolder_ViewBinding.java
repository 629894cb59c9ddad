/*
 * Copies views from one payout-history row into the fields of the history adapter's row holder,
 * and later clears them. The constructor fills every holder field from the inflated row. unbind
 * sets each field to null and drops the holder reference, so one binding can be unbound only once.
 */
package com.lanrilin.daily.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilin.daily.R;

public class PayoutsFragment$Adapter$MyViewHolder_ViewBinding implements Unbinder {
  private PayoutsFragment.Adapter.MyViewHolder holder;

  public PayoutsFragment$Adapter$MyViewHolder_ViewBinding(PayoutsFragment.Adapter.MyViewHolder holder,
      View view) {
    this.holder = holder;

    // Each lookup throws if the row layout lacks the id or the view has another type; the quoted
    // field name is used in that error message.
    holder.email = Utils.findRequiredViewAsType(view, R.id.email, "field 'email'", TextView.class);
    holder.date = Utils.findRequiredViewAsType(view, R.id.date, "field 'date'", TextView.class);
    holder.payout = Utils.findRequiredViewAsType(view, R.id.payout, "field 'payout'", TextView.class);
    holder.pending = Utils.findRequiredViewAsType(view, R.id.pending, "field 'pending'", TextView.class);
    holder.success = Utils.findRequiredViewAsType(view, R.id.success, "field 'success'", ImageView.class);
    holder.relativeLayout = Utils.findRequiredViewAsType(view, R.id.lay_card, "field 'relativeLayout'", RelativeLayout.class);
    holder.imageView = Utils.findRequiredViewAsType(view, R.id.logo_img, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    PayoutsFragment.Adapter.MyViewHolder holder = this.holder;
    // A second unbind call finds the holder already null and throws instead of clearing again.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.email = null;
    holder.date = null;
    holder.payout = null;
    holder.pending = null;
    holder.success = null;
    holder.relativeLayout = null;
    holder.imageView = null;
  }
}
