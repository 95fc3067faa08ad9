/*
 * Outcomes of a wallet payment, as reported by WalletManage.
 */
package com.share.cytologyeerie.callback;

public interface PaymentCallback {
    void onPaySuccess(String goodsId, String googleJsonInfo, String extraParams); //支付成功
    void onPayFailed(); //支付失败
    void onPayCancel(); //取消支付
}
