/*
 * Runs pay through Olivepanda against the stub billing client, which ends a flow unpaid unless
 * paySku named the product.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    @Test
    public void unpaidGooglePlayPurchaseFails() {
        StartTest.start();
        // p0 was never marked paid, so the flow ends canceled and the game gets recharge-fail.
        assertTrue(Olivepanda.zhangIce("{\"productId\":\"p0\",\"orderInfo\":\"o0\"}"));
        assertEquals("cc.m.handler.emit(\"recharge-fail\", \"\")", StartTest.told());
    }

    @Test
    public void paidGooglePlayPurchaseIsConsumedAndEachPurchaseGoesToTheStore() {
        StartTest.start();
        BillingClient.paySku("p1");
        String success = "cc.m.handler.emit(\"recharge-success\", \"o1|{\\\"productId\\\":\\\"p1\\\",\\\"purchaseToken\\\":";
        Olivepanda.zhangIce("{\"productId\":\"p1\",\"orderInfo\":\"o1\"}");
        String first = StartTest.told();
        assertTrue(first, first.startsWith(success) && first.endsWith(",\\\"purchaseState\\\":1}\")"));
        // The first consume removed the saved order, so this call buys again; the stub's new
        // random token makes the message differ.
        Olivepanda.zhangIce("{\"productId\":\"p1\",\"orderInfo\":\"o1\"}");
        String second = StartTest.told();
        assertTrue(second, second.startsWith(success));
        assertNotEquals(first, second);
    }
}
