/*
 * Connects a HomeFragment row holder to the views in its row layout, and later releases them. The
 * constructor looks up each required view in the source view by id, casts it to the expected type
 * and stores it in the holder's field. unbind clears the same fields, and it may run only once for
 * each binding.
 */
package com.lanrilin.daily.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilin.daily.R;

public class HomeFragment$Adapter$MyViewHolder_ViewBinding implements Unbinder {
  private HomeFragment.Adapter.MyViewHolder target;

  public HomeFragment$Adapter$MyViewHolder_ViewBinding(HomeFragment.Adapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from source,
    // or, for the typed lookups, if the view found has a different type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.offer_img, "field 'imageView'", ImageView.class);
    target.rate_pp = Utils.findRequiredViewAsType(source, R.id.rate_pp, "field 'rate_pp'", ImageView.class);
    target.newOffer = Utils.findRequiredViewAsType(source, R.id.new_offer, "field 'newOffer'", ImageView.class);
    target.offerName = Utils.findRequiredViewAsType(source, R.id.offer_name, "field 'offerName'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.lay_card, "field 'cardLayout'", RelativeLayout.class);
    // The back view is taken as a plain View, so it may be any widget type.
    target.view = Utils.findRequiredView(source, R.id.back, "field 'view'");
  }

  @Override
  public void unbind() {
    HomeFragment.Adapter.MyViewHolder target = this.target;
    // A second call finds the target already null and throws, so callers must unbind each binding
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.rate_pp = null;
    target.newOffer = null;
    target.offerName = null;
    target.subtitle = null;
    target.cardLayout = null;
    target.view = null;
  }
}
