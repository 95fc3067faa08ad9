/*
 * Hosts the game and carries calls between its script and the Android side. Requests come in
 * through the SDKInterface methods, and results go back as script events through emit. onCreate
 * wires the singletons in a required order: OrderStore must be initialized before the billing
 * manager is created, because setup after connecting can consume a leftover purchase, which
 * removes its saved order. Wallet and Play Billing results both end as recharge-success or
 * recharge-fail events.
 */
package org.cocos2dx.javascript;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.dalravan.leged.GoogleBillingManager;
import com.dalravan.leged.listen.SDKInterface;
import com.dalravan.leged.view.ThisDialog;
import com.facebook.appevents.AppEventsLogger;
import com.share.cytologyeerie.callback.PaymentCallback;
import com.share.cytologyeerie.utils.OrderStore;
import com.share.cytologyeerie.wallet.WalletManage;
import com.solnono.tool.ApkInfoTools;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity implements SDKInterface, PaymentCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrderStore.getInstance().init(this);
        Olivepanda.getInstance().setSDKInterface(this);
        WalletManage.setListen(this);
        GoogleBillingManager.getInstance(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WalletManage.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        ThisDialog.showExitdialog(this);
    }

    private void emit(final String event, final String data) {
        // Script calls must run on the engine's GL thread. The data goes inside double quotes as
        // given, so callers escape quotes first; for example, {"ad":"v1"} is sent as
        // {\"ad\":\"v1\"}.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.m.handler.emit(\"" + event + "\", \"" + data + "\")");
            }
        });
    }

    public void rechargeSuccess(String msg) {
        emit("recharge-success", msg);
    }

    public void rechargeFail(String msg) {
        emit("recharge-fail", msg);
    }

    @Override
    public void onPaySuccess(String goodsId, String googleJsonInfo, String extraParams) {
        // This is the same orderInfo|json shape as the billing path, but the whole string is
        // escaped: order-1 and {"orderId":"x"} give order-1|{\"orderId\":\"x\"}.
        rechargeSuccess((extraParams + "|" + googleJsonInfo).replace("\"", "\\\""));
    }

    @Override
    public void onPayFailed() {
        rechargeFail("");
    }

    /**
     * A cancel is reported the same way as a failure.
     */
    @Override
    public void onPayCancel() {
        rechargeFail("");
    }

    @Override
    public void openUrl(String str) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
    }

    @Override
    public void copyText(String str) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", str));
    }

    @Override
    public void pay(String str) {
        try {
            // Both keys are required; bad JSON or a missing key is only printed, and nothing
            // reaches the game.
            JSONObject json = new JSONObject(str);
            GoogleBillingManager.getInstance(this).pay(this, json.getString("productId"), json.getString("orderInfo"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void trackAppsFlyerEvent(String str) {
        AppsFlyerLib.getInstance().trackEvent(this, str, null);
    }

    @Override
    public void sendResourcePath() {
        // versionCode stays 0 if the package lookup fails, and that 0 is passed on to the
        // expansion-file lookup.
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        emit("resource-path", ApkInfoTools.getAPKExpansionFiles(this, versionCode));
    }

    @Override
    public void showWebDialog(final String str) {
        // Dialogs must be created on the UI thread, so the call is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThisDialog.showWebExitDialog(AppActivity.this, str);
            }
        });
    }

    @Override
    public void logFacebookEvent(String str) {
        AppEventsLogger.newLogger(this).logEvent(str);
    }

    @Override
    public void skipVideo(String str) {
        emit("video-skipped", str.replace("\"", "\\\""));
    }
}
