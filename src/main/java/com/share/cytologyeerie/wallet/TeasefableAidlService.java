/*
 * Bound service that exposes IGPPayService over AIDL so that another app can report an order. Each
 * call passes through Paybinder to a cached thread pool, so the binder thread returns without
 * waiting for the OrderStore write. The system runs onCreate before onBind, so the pool and
 * paybinder exist before any call reaches the stub.
 */
package com.share.cytologyeerie.wallet;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.solnono.sdk.wallet.IGPPayService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TeasefableAidlService extends Service {
    private Paybinder paybinder;
    ExecutorService executorService;

    @Override
    public void onCreate() {
        super.onCreate();
        // A cached pool creates threads on demand and reuses idle ones.
        executorService = Executors.newCachedThreadPool();
        paybinder = new Paybinder(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return payServiceStub;
    }

    /**
     * This is created when the service object is constructed, but it reads paybinder only when a
     * call arrives.
     */
    private final IGPPayService.Stub payServiceStub = new IGPPayServiceStub();

    public void runInBackground(Runnable runnable) {
        // A null runnable is ignored rather than submitted.
        if (runnable != null) {
            executorService.execute(runnable);
        }
    }

    class IGPPayServiceStub extends IGPPayService.Stub {
        @Override
        public void takeGooglePlayHistoryOrder(String goodsId, String GpOriginalJson, String qGOrderInfo)
                throws RemoteException {
            paybinder.takeGooglePlayHistoryOrder(goodsId, GpOriginalJson, qGOrderInfo);
        }
    }
}
