/*
 * Binder held by the service that turns each reported order into a background write to OrderStore.
 * The goods id is the key, and the value joins the two order strings with a pipe, which is the
 * format WalletManage.checkHistoryOrder splits later.
 */
package com.share.cytologyeerie.wallet;

import android.os.Binder;

import com.share.cytologyeerie.utils.OrderStore;

public class Paybinder extends Binder {
    private TeasefableAidlService teasefableAidlService;

    public Paybinder(TeasefableAidlService teasefableAidlService) {
        this.teasefableAidlService = teasefableAidlService;
    }

    public void takeGooglePlayHistoryOrder(final String goodsId, final String GpOriginalJson, final String qGOrderInfo) {
        teasefableAidlService.runInBackground(new Runnable() {
            @Override
            public void run() {
                OrderStore.getInstance().putGoodId(goodsId, GpOriginalJson + "|" + qGOrderInfo);
            }
        });
    }
}
