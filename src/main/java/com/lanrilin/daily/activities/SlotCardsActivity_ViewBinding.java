/*
 * ButterKnife binding for the activity: the constructor finds the required scratch list by id and
 * assigns it to recyclerView, and unbind sets that field to null.
 */
package com.lanrilin.daily.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilin.daily.R;

public class SlotCardsActivity_ViewBinding implements Unbinder {
  private SlotCardsActivity target;

  public SlotCardsActivity_ViewBinding(SlotCardsActivity target, View view) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.scratch_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SlotCardsActivity target = this.target;
    // A repeated unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
