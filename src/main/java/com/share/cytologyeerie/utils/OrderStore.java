/*
 * Keeps one saved order text per product id in a private SharedPreferences file, shared as a
 * singleton. init must run before any other call, because each method reads preferences through
 * the stored activity.
 */
package com.share.cytologyeerie.utils;

import android.app.Activity;
import android.content.SharedPreferences;

public class OrderStore {
    private Activity activity;
    private static final String TAG = "Super_Warrior_Legendary_Hero";

    private OrderStore() {
    }

    private static OrderStore instance;

    public static OrderStore getInstance() {
        if (instance == null) {
            instance = new OrderStore();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void removeGoodId(String GoodId) {
        SharedPreferences sp = activity.getSharedPreferences(
                TAG, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(GoodId);
        // commit writes synchronously, so the removal is stored before the next pay reads it.
        editor.commit();
    }

    public String getGoodId(String GoodId) {
        SharedPreferences sp = activity.getSharedPreferences(
                TAG, Activity.MODE_PRIVATE);
        // A missing id gives the empty string, never null.
        return sp.getString(GoodId, "");
    }

    public  void putGoodId(String GoodId,String info) {
         SharedPreferences sp = activity.getSharedPreferences(
                TAG, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(GoodId, info);
        editor.commit();
    }

}
