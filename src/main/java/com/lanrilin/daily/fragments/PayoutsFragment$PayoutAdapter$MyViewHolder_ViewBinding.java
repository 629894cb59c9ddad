/*
 * Attaches the logo ImageView in a payout list row to the holder's img field through ButterKnife,
 * and detaches it again on unbind.
 */
package com.lanrilin.daily.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilin.daily.R;

public class PayoutsFragment$PayoutAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PayoutsFragment.PayoutAdapter.MyViewHolder target;

  public PayoutsFragment$PayoutAdapter$MyViewHolder_ViewBinding(
      PayoutsFragment.PayoutAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.logo_img, "field 'img'", ImageView.class);
  }

  public void unbind() {
    PayoutsFragment.PayoutAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call; the holder's field is
    // nulled after that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
  }
}
