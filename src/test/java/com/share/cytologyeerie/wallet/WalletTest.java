/*
 * Checks the wallet payment path of WalletManage in three cases. An installed wallet whose key
 * matches is started, and a mismatched key falls back to a download or store page. History orders
 * taken in through the AIDL service are replayed. Results are read as the script AppActivity last
 * emitted, through StartTest.told.
 */
package com.share.cytologyeerie.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.share.cytologyeerie.bean.WalletInfo;
import com.solnono.sdk.wallet.IGPPayService;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Olivepanda;
import org.cocos2dx.javascript.StartTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Installs a fake wallet package with one fixed signature and returns a WalletInfo pointing at
     * it with the given key and URL, so each test chooses whether the key matches.
     */
    private static WalletInfo installWallet(Activity activity, String signKey, String downloadUrl) {
        PackageInfo wallet = new PackageInfo();
        wallet.packageName = "com.example.wallet";
        wallet.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
        shadowOf(activity.getPackageManager()).installPackage(wallet);
        WalletInfo info = new WalletInfo();
        info.setPackageName(wallet.packageName);
        info.setMainClassName("com.example.wallet.PayActivity");
        info.setSignKey(signKey);
        info.setDownloadUrl(downloadUrl);
        return info;
    }

    @Test
    public void walletWithMatchingKeyIsStartedAndItsResultReported() {
        AppActivity activity = StartTest.start();
        // This key is accepted for the installed signature, as the started wallet below shows.
        WalletManage.toStart(activity, installWallet(activity,
                "12:DA:DA:1F:FF:4D:47:87:AD:E3:33:31:47:20:2C:3B:44:3E:37:6F", ""), "order-1", "g1");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        assertEquals("com.example.wallet.PayActivity", started.intent.getComponent().getClassName());
        assertEquals("order-1", started.intent.getStringExtra("orderInfo"));
        assertEquals("com.dalravan.leged", started.intent.getStringExtra("gamePackageName"));

        Intent paid = new Intent().putExtra("goodsId", "g1").putExtra("googleJsonInfo", "{\"orderId\":\"x\"}")
                .putExtra("extraParams", "order-1");
        // Result code 2001 with the three extras reports extraParams|googleJsonInfo with quotes
        // escaped; 2002 and 2003 both report failure.
        shadowOf(activity).receiveResult(started.intent, 2001, paid);
        assertEquals("cc.m.handler.emit(\"recharge-success\", \"order-1|{\\\"orderId\\\":\\\"x\\\"}\")", StartTest.told());
        shadowOf(activity).receiveResult(started.intent, 2002, new Intent());
        assertEquals("cc.m.handler.emit(\"recharge-fail\", \"\")", StartTest.told());
        // The expected text equals the previous one, so the log is cleared to make told() return
        // only what the next result emits.
        ShadowLog.clear();
        shadowOf(activity).receiveResult(started.intent, 2003, new Intent());
        assertEquals("cc.m.handler.emit(\"recharge-fail\", \"\")", StartTest.told());
    }

    @Test
    public void walletWithOtherKeyOpensItsDownloadUrlOrStorePage() {
        AppActivity activity = StartTest.start();
        // A key that does not match opens the download URL when one is given, and otherwise the
        // wallet's Play store page.
        WalletManage.toStart(activity, installWallet(activity, "00:11", "https://example.com/wallet.apk"), "o", "g1");
        assertEquals("https://example.com/wallet.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        WalletManage.toStart(activity, installWallet(activity, "00:11", ""), "o", "g1");
        assertEquals("https://play.google.com/store/apps/details?id=com.example.wallet",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void historyOrderIsReportedOnceForTheNextPurchase() throws Exception {
        AppActivity activity = StartTest.start();
        TeasefableAidlService service = Robolectric.buildService(TeasefableAidlService.class).create().get();
        IGPPayService pay = IGPPayService.Stub.asInterface(service.onBind(new Intent()));
        pay.takeGooglePlayHistoryOrder("g1", "{\"orderId\":\"h1\"}", "order-9");
        pay.takeGooglePlayHistoryOrder("p9", "{\"orderId\":\"h2\"}", "order-8");
        // Shutting down and awaiting the executor ensures both history orders are stored before
        // the assertions run.
        service.executorService.shutdown();
        assertTrue(service.executorService.awaitTermination(5, TimeUnit.SECONDS));

        // The stored history order for g1 is reported instead of starting a wallet, and only once:
        // the second call emits nothing.
        WalletManage.toStart(activity, new WalletInfo(), "order-10", "g1");
        assertEquals("cc.m.handler.emit(\"recharge-success\", \"order-9|{\\\"orderId\\\":\\\"h1\\\"}\")", StartTest.told());
        ShadowLog.clear();
        WalletManage.toStart(activity, new WalletInfo(), "order-10", "g1");
        assertNull(StartTest.told());

        // The p9 history order is reached through the Play Billing pay path, which reports a saved
        // order after the manager's orderInfo, so only the tail is fixed.
        Olivepanda.zhangIce("{\"productId\":\"p9\",\"orderInfo\":\"o9\"}");
        assertTrue(StartTest.told().endsWith("|{\\\"orderId\\\":\\\"h2\\\"}|order-8\")"));
        // The first report removed that saved order, so this call runs a billing flow, which the
        // stub ends unpaid.
        Olivepanda.zhangIce("{\"productId\":\"p9\",\"orderInfo\":\"o9\"}");
        assertEquals("cc.m.handler.emit(\"recharge-fail\", \"\")", StartTest.told());
    }
}
