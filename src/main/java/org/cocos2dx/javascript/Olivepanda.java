/*
 * Bridges calls from the game's script side to the native SDK layer: each @Keep static method
 * takes a string, usually JSON, pulls out one field and forwards it to the shared SDKInterface.
 * That interface is held in a static field that setSDKInterface fills, so it must be set before
 * any bridge method runs, or the call throws NullPointerException. Every bridge method returns
 * true whether or not the payload parsed.
 */
package org.cocos2dx.javascript;

import androidx.annotation.Keep;

import com.dalravan.leged.listen.SDKInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Olivepanda {
    private static Olivepanda olivepanda;
    private static SDKInterface sdkInterface;
    private static String scheme_string = "cc.m.handler.emit(\"location-scheme\", \"{\\\"handler\\\":\\\"%s\\\",\\\"code\\\":\\\"%s\\\"}\")";
    /**
     * Lazily creates the single instance on first call and returns the same one afterwards.
     */
    public static Olivepanda getInstance() {
        if (olivepanda == null) {
            olivepanda = new Olivepanda();
        }

        return olivepanda;
    }

    /**
     * Writes the static field, so whichever instance receives the call, all bridge methods see the
     * new interface.
     */
    public void setSDKInterface(SDKInterface sdkInterface) {
        Olivepanda.sdkInterface = sdkInterface;
    }

    /**
     * The payment JSON is forwarded unparsed, so its shape is checked only by the SDK side.
     */
    @Keep
    public static boolean zhangIce(String paymentInfoJson) {
        sdkInterface.pay(paymentInfoJson);
        return true;
    }

    @Keep
    public static boolean playVideo(String s1) {
        sdkInterface.skipVideo(s1);
        return true;
    }

    @Keep
    public static boolean updateResourceAcquisition(String s1) {
        // The argument is ignored; only the request itself matters.
        sdkInterface.sendResourcePath();

        return true;
    }

    @Keep
    public static boolean prettyDispute(String s) {
        String url;
        try {
            JSONObject jsonObject;
            jsonObject = new JSONObject(s);
            // getString throws JSONException if "data" is absent, so a missing key shows no
            // dialog, same as malformed JSON.
            url = jsonObject.getString("data");
            sdkInterface.showWebDialog(url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return true;
    }

    @Keep
    public static boolean giveSpring(String s1) {
        String url;
        try {
            JSONObject jsonObject;
            jsonObject = new JSONObject(s1);
            // Expects an object such as {"url":"..."}; only the "url" value is opened.
            url = jsonObject.getString("url");
            sdkInterface.openUrl(url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return true;
    }

    @Keep
    public static boolean copyTextMessage(String s1) {
        String copy_text;
        try {
            JSONObject jsonObject;
            jsonObject = new JSONObject(s1);
            // A missing "copy_text" key copies nothing rather than an empty string.
            copy_text = jsonObject.getString("copy_text");
            sdkInterface.copyText(copy_text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Keep
    public static boolean snowWelcome(String s1){
        try {
            JSONObject jsonObject;
            jsonObject = new JSONObject(s1);
            // The value is percent-decoded, so "%20" and "+" both become a space. A malformed
            // escape throws IllegalArgumentException: like bad JSON, it forwards nothing.
            String track_event = URLDecoder.decode(jsonObject.getString("track_event"),"UTF-8");
            // For {"track_event":"level%20up"} the event sent is "level up".
            sdkInterface.trackAppsFlyerEvent(track_event);
        } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        return true;
    }

    @Keep
    public static boolean poxiaoRal(String s1) {
        String track_event;
        try {
            JSONObject jsonObject;
            jsonObject = new JSONObject(s1);
            // Decodes like snowWelcome but reads the "data" key and logs the result as a Facebook
            // event.
            track_event = URLDecoder.decode(jsonObject.getString("data"),"UTF-8");
            sdkInterface.logFacebookEvent(track_event);
        } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        return true;
    }
}
