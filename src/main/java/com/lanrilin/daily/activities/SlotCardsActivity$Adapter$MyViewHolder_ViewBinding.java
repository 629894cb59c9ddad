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

    target.linearLayout = Utils.findRequiredViewAsType(view, R.id.lay_card, "field 'linearLayout'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(view, R.id.img, "field 'imageView'", ImageView.class);
  }

}
