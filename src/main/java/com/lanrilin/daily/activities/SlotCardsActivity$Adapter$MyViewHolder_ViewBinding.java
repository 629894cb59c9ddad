/*
 * ButterKnife view binding for a card row holder: the constructor looks up the row's card layout
 * and image by id and stores them in the holder's fields, and unbind clears them again.
 */
package com.lanrilin.daily.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilin.daily.R;

public class SlotCardsActivity$Adapter$MyViewHolder_ViewBinding implements Unbinder {
  private SlotCardsActivity.Adapter.MyViewHolder target;

  public SlotCardsActivity$Adapter$MyViewHolder_ViewBinding(SlotCardsActivity.Adapter.MyViewHolder target, View view) {
    this.target = target;

    target.cardLayout = Utils.findRequiredViewAsType(view, R.id.lay_card, "field 'cardLayout'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(view, R.id.img, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SlotCardsActivity.Adapter.MyViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set the target reference to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardLayout = null;
    target.imageView = null;
  }
}
