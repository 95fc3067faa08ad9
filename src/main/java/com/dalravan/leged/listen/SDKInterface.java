/*
 * Requests from the game that Olivepanda hands to AppActivity, most of them taking the string the
 * game sent.
 */
package com.dalravan.leged.listen;

public interface SDKInterface {
    void openUrl(String str);

    void copyText(String str);

    void pay(String str);

    void trackAppsFlyerEvent(String str);

    void sendResourcePath();

    void showWebDialog(String str);

    void logFacebookEvent(String str);

    void skipVideo(String str);
}
