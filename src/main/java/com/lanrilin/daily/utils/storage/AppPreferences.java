/*
 * Keeps the player's credits, timestamps, counters, profile and slot lists in one private
 * SharedPreferences file, storing lists and the profile as Gson JSON. All setters share the single
 * editor from the constructor and write with apply, which is asynchronous, while clear uses commit
 * and blocks until written. Numeric getters default to 0 and list getters to empty lists when a
 * key is missing.
 */
package com.lanrilin.daily.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrilin.daily.PNEApp;
import com.lanrilin.daily.activities.SlotActivity;
import com.lanrilin.daily.model.UserProfile;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AppPreferences {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;


    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences(PNEApp.getPref(), Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public Long getCredits() {
        return prefs.getLong("credits", 0);
    }

    /**
     * Expands the configured slots into a weighted list: each slot is added getTime() times, so
     * slots A with time 2 and B with time 1 give [A, A, B]; a time of zero or less leaves that
     * slot out.
     */
    private List<SlotActivity.SlotItem> buildDefaultSlots() {
        List<SlotActivity.SlotItem> items = new ArrayList<>();
        for (SlotActivity.SlotItem slot : PNEApp.getInstance().getSlotConfig().getSlots()) {
            for (int i = 0; i < slot.getTime(); i++) {
                items.add(slot);
            }
        }
        return items;
    }

    public void setBreakCubeCount(int count) {
        editor.putInt("break_cube_count", count);
        editor.apply();
    }

    /**
     * Zero credits returns before any write or transaction record. Otherwise the stored total is
     * adjusted by the signed amount, e.g. 50 plus -20 stores 30, and a non-null comment also logs
     * the change through saveTransaction.
     */
    public void addCredits(int credits, String comment) {
        if (credits == 0) {
            return;
        }
        editor.putLong("credits", (getCredits() + credits));
        editor.apply();
        if (comment != null) {
            PNEApp.getInstance().saveTransaction(comment, credits);
        }
    }

    public void setUserConfig(UserProfile userProfile) {
        Gson gson = new Gson();
        editor.putString("user_config", gson.toJson(userProfile));
        editor.apply();
    }

    /**
     * Passing null throws a NullPointerException when the Long is unboxed for putLong; the same
     * holds for the other Long setters.
     */
    public void setLastScratch(Long lastScratch) {
        editor.putLong("last_scratch", lastScratch);
        editor.apply();
    }

    public void setUserScratch(List<Integer> userScratches) {
        Gson gson = new Gson();
        editor.putString("user_scratch", gson.toJson(userScratches));
        editor.apply();
    }

    /**
     * Returns null, not an empty profile, when nothing has been saved, so callers must check.
     */
    public UserProfile getUserConfig() {
        if (prefs.getString("user_config", null) != null) {
            Gson gson = new Gson();
            return gson.fromJson(prefs.getString("user_config", null), UserProfile.class);
        } else {
            return null;
        }
    }

    public void setCheckIn(Long checkIn) {
        editor.putLong("check_in", checkIn);
        editor.apply();
    }

    /**
     * A null list is replaced by the weighted defaults, so the stored key is present after this
     * call.
     */
    public void setSpinSlots(List<SlotActivity.SlotItem> spinSlots) {
        if (spinSlots == null) {
            spinSlots = buildDefaultSlots();
        }
        Gson gson = new Gson();
        editor.putString("spin_slots", gson.toJson(spinSlots));
        editor.apply();
    }

    public List<Integer> getUserScratch() {
        if (prefs.getString("user_scratch", null) != null) {
            Gson gson = new Gson();
            return gson.fromJson(prefs.getString("user_scratch", null), new TypeToken<List<Integer>>() {
            }.getType());
        } else {
            return new ArrayList<>();
        }
    }

    public void setFirstBreakCubeTime(Long firstBreakCubeTime) {
        editor.putLong("first_break_cube_time", firstBreakCubeTime);
        editor.apply();
    }


    public Long getLastScratch() {
        return prefs.getLong("last_scratch", 0);
    }

    public void setLastWatchVideo(Long lastWatchVideo) {
        editor.putLong("last_watch_video", lastWatchVideo);
        editor.apply();
    }

    public List<SlotActivity.SlotItem> getSpinSlots() {
        if (prefs.getString("spin_slots", null) != null) {
            Gson gson = new Gson();
            return gson.fromJson(prefs.getString("spin_slots", null), new TypeToken<List<SlotActivity.SlotItem>>() {
            }.getType());
        } else {
            return new ArrayList<>();
        }

    }

    public Long getCheckIn() {
        return prefs.getLong("check_in", 0);
    }


    public Long getFirstBreakCubeTime() {
        return prefs.getLong("first_break_cube_time", 0);
    }

    public Long getLastWatchVideo() {
        return prefs.getLong("last_watch_video", 0);
    }

   public int getBreakCubeCount() {
        return prefs.getInt("break_cube_count", 0);
    }

    /**
     * Removes every key in the file, credits and profile included.
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }
}
