package com.dalravan.leged;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.share.cytologyeerie.utils.Trivialleniency;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;

public class Scaffoldunite {
    private String equipmentrecital = "Super_Warrior_Legendary_Hero";
    private AppActivity accruegargoyle;
    private BillingClient inimicalsupervision;
    private static Scaffoldunite flareinstruction;
    private String reproachbloody;

    private Scaffoldunite(AppActivity activity) {
        this.accruegargoyle = activity;
        inimicalsupervision = BillingClient.newBuilder(activity)
                .setListener(bookingspectacular)
                .enablePendingPurchases()
                .build();
        yieldingviolent();
    }

    private BillingClientStateListener sincerelywhelp = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Purchase.PurchasesResult queryPurchase = inimicalsupervision.queryPurchases(BillingClient.SkuType.INAPP);
                if (queryPurchase != null && queryPurchase.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<Purchase> purchasesList = queryPurchase.getPurchasesList();
                    if (purchasesList == null || purchasesList.isEmpty()) {
                        return;
                    }
                    for (Purchase purchase : purchasesList) {
                        if (1 == purchase.getPurchaseState()) {
                            leopardrescript(purchase);
                        }
                    }
                }
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            yieldingviolent();
        }
    };

    private void yieldingviolent() {
        if (!inimicalsupervision.isReady()) {
            inimicalsupervision.startConnection(sincerelywhelp);
        }
    }

    private void leopardrescript(Purchase purchase) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    stymieleading(purchase.getOriginalJson());
                    Trivialleniency.getInstance().removeGoodId(purchase.getSku());
                }
            }
        };
        inimicalsupervision.consumeAsync(consumeParams, consumeResponseListener);
    }

    private PurchasesUpdatedListener bookingspectacular = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                for (Purchase purchase : list) {
                    comityforager(purchase.getSku(), reproachbloody);
                    leopardrescript(purchase);
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                shamblespathology();
            } else {
                shamblespathology();
            }
        }
    };

    private void coincidespecies(Activity activity, SkuDetails skuDetails) {
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        inimicalsupervision.launchBillingFlow(activity, billingFlowParams);
    }

    private void glossemigration(Activity activity, String productId, String msg) {
        this.reproachbloody = msg;
        List<String> skuList = new ArrayList<>();
        skuList.add(productId);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        inimicalsupervision.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && !list.isEmpty()) {
                            coincidespecies(activity, list.get(0));
                        }
                    }
                });
    }

    public void repressedmanumit(Activity activity, String productId, String msg) {
        String goodId = broachferment(productId);
        Purchase.PurchasesResult queryPurchase = inimicalsupervision.queryPurchases(BillingClient.SkuType.INAPP);
        if (queryPurchase != null && queryPurchase.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            List<Purchase> purchasesList = queryPurchase.getPurchasesList();
            if (purchasesList != null && !purchasesList.isEmpty()) {
                for (Purchase purchase : purchasesList) {
                    if (purchase.getPurchaseState() == 1 && purchase.getSku().equals(productId)) {
                        leopardrescript(purchase);
                        return;
                    }
                }
            }
        }
        if (goodId == null || goodId.isEmpty()) {
            if (flareinstruction.inimicalsupervision.isReady()) {
                flareinstruction.glossemigration(activity, productId, msg);
                return;
            }
            return;
        }
        stymieleading(goodId);
        Trivialleniency.getInstance().removeGoodId(productId);
    }

    private void stymieleading(String msg) {
        if (msg.contains("\"")) {
            msg = msg.replace("\"", "\\\"");
        }
        this.accruegargoyle.rechargeSuccess(this.reproachbloody + "|" + msg);
    }

    private void shamblespathology() {
        this.accruegargoyle.rechargeFail("");
    }

    public void comityforager(String productId, String goodId) {
        Trivialleniency.getInstance().putGoodId(productId, goodId);
    }

    public String broachferment(String productId) {
        return Trivialleniency.getInstance().getGoodId(productId);
    }

    public static Scaffoldunite volubilitycryptic(AppActivity activity) {
        if (flareinstruction == null) {
            flareinstruction = new Scaffoldunite(activity);
        }
        return flareinstruction;
    }

    public static void longevitycuticle(int busyness) {
        for (int i = 1; i <= busyness; i++) {

        }
    }
}
