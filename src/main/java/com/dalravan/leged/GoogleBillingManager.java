/*
 * Buys in-app products through the Play Billing client and reports each outcome to AppActivity as
 * a recharge success or failure. pay first consumes an owned purchase of the product. Failing
 * that, it reports an order saved in OrderStore, and only otherwise fetches the product's details
 * and launches the billing flow. A finished flow saves the order under the product id and consumes
 * the purchase; a consume that succeeds reports success and drops the saved order. The orderInfo
 * field links these steps and prefixes every success message.
 */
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
import com.share.cytologyeerie.utils.OrderStore;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;

public class GoogleBillingManager {
    private AppActivity activity;
    private BillingClient billingClient;
    private static GoogleBillingManager instance;
    /**
     * Order text from the latest querySkuDetails call. A finished flow saves it and every success
     * message starts with it, so a new pay before a flow ends replaces it.
     */
    private String orderInfo;

    private GoogleBillingManager(AppActivity activity) {
        this.activity = activity;
        // Field initializers run before this body, so both listeners are already set when the
        // builder and connect() take them.
        billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        connect();
    }

    private BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Purchases still owned at setup are consumed here, so each reaches the game
                // through the consume callback.
                Purchase.PurchasesResult queryPurchase = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                if (queryPurchase != null && queryPurchase.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<Purchase> purchasesList = queryPurchase.getPurchasesList();
                    if (purchasesList == null || purchasesList.isEmpty()) {
                        return;
                    }
                    for (Purchase purchase : purchasesList) {
                        // 1 is the library's PURCHASED state, so pending purchases are left
                        // unconsumed.
                        if (1 == purchase.getPurchaseState()) {
                            consumePurchase(purchase);
                        }
                    }
                }
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            // connect() only starts a connection when the client is not ready.
            connect();
        }
    };

    private void connect() {
        if (!billingClient.isReady()) {
            billingClient.startConnection(billingClientStateListener);
        }
    }

    private void consumePurchase(Purchase purchase) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                // Success is reported only when the store confirms the consume. On failure nothing
                // is sent and the saved order stays, so the next pay for that product either
                // retries the consume or reports the saved order.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    paySuccess(purchase.getOriginalJson());
                    OrderStore.getInstance().removeGoodId(purchase.getSku());
                }
            }
        };
        billingClient.consumeAsync(consumeParams, consumeResponseListener);
    }

    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                for (Purchase purchase : list) {
                    // The order is saved before consuming, so its text survives a consume that
                    // fails.
                    saveOrder(purchase.getSku(), orderInfo);
                    consumePurchase(purchase);
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                payFail();
            } else {
                payFail();
            }
        }
    };

    private void launchBillingFlow(Activity activity, SkuDetails skuDetails) {
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        // The returned result is not read; outcomes come only through purchasesUpdatedListener.
        billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    private void querySkuDetails(Activity activity, String productId, String msg) {
        this.orderInfo = msg;
        List<String> skuList = new ArrayList<>();
        skuList.add(productId);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                        // A failed query or an empty list starts no flow and reports nothing to
                        // the game.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && !list.isEmpty()) {
                            launchBillingFlow(activity, list.get(0));
                        }
                    }
                });
    }

    public void pay(Activity activity, String productId, String msg) {
        // OrderStore gives the empty string, not null, for an unknown product.
        String savedOrder = getSavedOrder(productId);
        Purchase.PurchasesResult queryPurchase = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (queryPurchase != null && queryPurchase.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            List<Purchase> purchasesList = queryPurchase.getPurchasesList();
            if (purchasesList != null && !purchasesList.isEmpty()) {
                for (Purchase purchase : purchasesList) {
                    // Consuming the owned copy reports it through the consume callback, and
                    // returning here keeps a second flow from starting.
                    if (purchase.getPurchaseState() == 1 && purchase.getSku().equals(productId)) {
                        consumePurchase(purchase);
                        return;
                    }
                }
            }
        }
        if (savedOrder == null || savedOrder.isEmpty()) {
            // With the client not ready, pay returns without any report.
            if (instance.billingClient.isReady()) {
                instance.querySkuDetails(activity, productId, msg);
                return;
            }
            return;
        }
        // The saved order text stands in for the purchase JSON. If no flow has run since start,
        // orderInfo is null and the message begins with null|.
        paySuccess(savedOrder);
        OrderStore.getInstance().removeGoodId(productId);
    }

    private void paySuccess(String msg) {
        // emit places the text inside a double-quoted script string, so {"a":1} becomes {\"a\":1};
        // only msg is escaped.
        if (msg.contains("\"")) {
            msg = msg.replace("\"", "\\\"");
        }
        this.activity.rechargeSuccess(this.orderInfo + "|" + msg);
    }

    private void payFail() {
        this.activity.rechargeFail("");
    }

    public void saveOrder(String productId, String orderInfo) {
        OrderStore.getInstance().putGoodId(productId, orderInfo);
    }

    public String getSavedOrder(String productId) {
        return OrderStore.getInstance().getGoodId(productId);
    }

    /**
     * The activity from the first call is kept, and later arguments are ignored.
     */
    public static GoogleBillingManager getInstance(AppActivity activity) {
        if (instance == null) {
            instance = new GoogleBillingManager(activity);
        }
        return instance;
    }
}
