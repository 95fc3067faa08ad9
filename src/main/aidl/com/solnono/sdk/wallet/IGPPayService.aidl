package com.solnono.sdk.wallet;

interface IGPPayService {
    void takeGooglePlayHistoryOrder(String goodsId, String GpOriginalJson, String qGOrderInfo);
}
