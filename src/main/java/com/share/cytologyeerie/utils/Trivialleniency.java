package com.share.cytologyeerie.utils;

import android.app.Activity;
import android.content.SharedPreferences;

public class Trivialleniency {
    private Activity activity;
    private static final String TAG = "Super_Warrior_Legendary_Hero";

    private Trivialleniency() {
    }

    private static Trivialleniency trivialleniency;

    public static Trivialleniency getInstance() {
        if (trivialleniency == null) {
            trivialleniency = new Trivialleniency();
        }
        return trivialleniency;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void removeGoodId(String GoodId) {
        SharedPreferences sp = activity.getSharedPreferences(
                TAG, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(GoodId);
        editor.commit();
    }

    public String getGoodId(String GoodId) {
        SharedPreferences sp = activity.getSharedPreferences(
                TAG, Activity.MODE_PRIVATE);
        String str=sp.getString(GoodId, "");
        return str;
    }

    public  void putGoodId(String GoodId,String info) {
         SharedPreferences sp = activity.getSharedPreferences(
                TAG, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(GoodId, info);
        editor.commit();
    }

}
