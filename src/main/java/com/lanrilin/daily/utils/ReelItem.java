/*
 * Pairs a reel's displayed view with the slot item it shows.
 */
package com.lanrilin.daily.utils;

import android.view.View;

import com.lanrilin.daily.activities.SlotActivity;

public interface ReelItem {
    View getView();
    SlotActivity.SlotItem getSlot();
}
