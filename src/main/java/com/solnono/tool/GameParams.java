/*
 * Holds process-wide startup parameters in a lazily created singleton. init takes a JSON text and
 * a language, records the language, and either sets review to "1" when the text lacks "review" or
 * pulls a doubly nested string stored under the packname key.
 */
package com.solnono.tool;

import android.util.Log;

import org.json.JSONObject;

public class GameParams {
    private static GameParams gameParams;
    private String review = "0";
    private String infojson = "";
    private String initStr = "";
    private String language = "en";
    private String path = "";
    //包名
    private String packname = "Ocean_Empire_Legendary_battle";

    private GameParams() {
    }

    public static GameParams getInstance() {
        if (gameParams == null) {
            gameParams = new GameParams();
        }
        return gameParams;
    }

    public String getPackname() {
        return packname;
    }

    /**
     * Writes through the static instance, so it relies on getInstance having already run. The
     * "review" check is a plain substring test and happens before any parsing. Given
     * {"review":0,"P":"{\"P\":\"abc\"}"} with P as packname, infojson becomes the inner text and
     * initStr becomes "abc". A parse error only prints a stack trace, so fields keep their earlier
     * values.
     */
    public void init(String info, String language) {
        Log.d(packname, "init: " + info);
        gameParams.language = language;
        if (!info.contains("review")) {
            review = "1";
            return;
        }
        try {
            JSONObject json = new JSONObject(info);
            if (json.has(packname)) {
                infojson = json.getString(packname);
                JSONObject innerJson = new JSONObject(infojson);
                initStr = innerJson.getString(packname);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stays empty until init finds the packname key at both levels.
     */
    public String getInitStr() {
        return initStr;
    }

    public String getInfojson() {
        return infojson;
    }

    public String getPath() {
        return path;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * "0" unless init saw text without "review", which makes it "1".
     */
    public String getReview() {
        return review;
    }
}
