/*
 * Starts a payment by launching an external wallet Activity and routes the outcome to a single
 * static PaymentCallback. toStart first looks in OrderStore for an order saved earlier through the
 * AIDL service and, if it finds one, reports success without opening the wallet. Otherwise it
 * compares the installed wallet's SHA-1 certificate fingerprint with the expected key, then either
 * launches the wallet for a result or opens a download page. setListen must be called first, and
 * the host Activity must forward its onActivityResult here.
 */
package com.share.cytologyeerie.wallet;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;

import com.share.cytologyeerie.bean.WalletInfo;
import com.share.cytologyeerie.callback.PaymentCallback;
import com.share.cytologyeerie.utils.OrderStore;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class WalletManage {

    public static boolean bol_main_looper;

    public static boolean IsMainLooper() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void toStart(Activity activity,  // 游戏入口activiy
                               WalletInfo walletInfo,   //钱包相关信息
                               String orderInfo,   //服务器返回的订单信息
                               String goodsId) { //游戏内的id
        // OrderStore must be initialised with a context before checkHistoryOrder reads from it.
        OrderStore.getInstance().init(activity);

        // A stored order for this goodsId ends the flow here: the callback fires, the entry is
        // removed and the wallet is not launched.
        if (checkHistoryOrder(goodsId)) {
            return;
        }
        bol_main_looper=IsMainLooper();

        PackageManager pkgManager = activity.getPackageManager();
        try {
            // If the wallet is not installed, this throws, and the catch below only logs it, so
            // neither a download page nor a callback follows.
            PackageInfo packageInfo = pkgManager.getPackageInfo(walletInfo.getWalletPackName(), 0);
            int versionCode = packageInfo.versionCode; // 版本号
            String walletSignlue = walletInfo.getSignKey().trim();
            String packSignlue = getWalletSignKey(activity, walletInfo.getWalletPackName()).trim();
            // Both sides are trimmed before the exact comparison, so stray spaces in the
            // configured key still match. An empty fingerprint from a failed lookup never equals a
            // non-empty key and leads to the download branch.
            if (walletSignlue.equals(packSignlue)) { // 签名一致则拉起钱包
                Intent intent = new Intent();
                intent.putExtra("orderInfo",orderInfo);
                intent.putExtra("gamePackageName",activity.getPackageName());
                intent.setClassName(walletInfo.getWalletPackName(), walletInfo.getMainClassName());
                // Request code 1001 must match the check in onActivityResult, or the result is
                // ignored.
                activity.startActivityForResult(intent, 1001);
            } else {
                if (walletInfo.getDownloadUrl().equalsIgnoreCase("")) {
                    setupWalletFromGooglePlay(activity, walletInfo.getWalletPackName());
                } else {
                    setupWalletFromUrl(activity, walletInfo.getDownloadUrl());
                }
                return;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the stored value splits into exactly two parts. For example,
     * "json|info" gives onPaySuccess(goodsId, "json", "info") and the entry is removed. "a|b|c",
     * or a value with no pipe, stays in the store and false is returned.
     */
    public static boolean checkHistoryOrder(String goodsId) {
        String strList=OrderStore.getInstance().getGoodId(goodsId);
        if (strList!=null&&!strList.isEmpty()){
           // split takes a regular expression, so the pipe is escaped to match it literally.
           String[] GooGleStrList=strList.split("\\|");
            if (GooGleStrList.length==2){
                paymentCallback.onPaySuccess(goodsId, GooGleStrList[0], GooGleStrList[1]);
                OrderStore.getInstance().removeGoodId(goodsId);
                return true;
            }

        }
        return false;
    }

    private static PaymentCallback paymentCallback; //支付回调

    public static void setListen(PaymentCallback callback) {
        paymentCallback = callback;
    }

    /**
     * Other request codes, and result codes other than the three below, end without any callback.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001) {
            switch (resultCode) {
                case 2001:  // 充值成功
                    String googleJsonInfo = data.getStringExtra("googleJsonInfo");
                    String goodsId = data.getStringExtra("goodsId");
                    String extraParams = data.getStringExtra("extraParams");
                    paymentCallback.onPaySuccess(goodsId, googleJsonInfo,extraParams);
                    break;
                case 2002:  // 充值失败
                    paymentCallback.onPayFailed();
                    break;
                case 2003:  // 充值取消
                    paymentCallback.onPayCancel();
                    break;
            }
        }
    }

    // 本地设备没安装钱包app，直接从google play 拉起到钱包下载界面
    private static void setupWalletFromGooglePlay(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + packageName)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 本地设备没安装钱包app，直接从指定地址 拉起到钱包下载界面
    private static void setupWalletFromUrl(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取签名Key
    public static String getWalletSignKey(Context context, String pkgName) {
        String strSignature = "";
        try {
            // The fingerprint is the SHA-1 digest of the first signing certificate's encoded
            // bytes.
            MessageDigest messagedigest = MessageDigest.getInstance("SHA1"); // 对签名做SHA1摘要
        /*
		 * pkgName代表需要获取签名的程序的包名 ,64代表获取签名
		 */
            Signature[] signatures = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES).signatures;
            byte[] digest_sh1 = messagedigest.digest(signatures[0].toByteArray());

            // 将SHA1值使用:分开
            StringBuffer hexString = new StringBuffer();

            for (byte b : digest_sh1) {
                // Masking with 0xFF turns the signed byte into 0 to 255: byte -1 becomes "FF", and
                // byte 10 becomes "A", which is padded to "0A".
                String aString = Integer.toHexString(0xFF & b).toUpperCase(Locale.US);
                if (aString.length() == 1)
                    hexString.append("0");
                hexString.append(aString + ":");
            }
            strSignature = hexString.toString();
            // Drops the trailing colon, so the 20 digest bytes give 59 characters such as
            // "0A:FF:…".
            strSignature = strSignature.substring(0, strSignature.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Empty when the package or the algorithm lookup failed.
        return strSignature;
    }
}
