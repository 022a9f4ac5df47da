/*
 * Fetches OAID, VAID and AAID through MdidSdkHelper and hands them to a caller's callback. A
 * caller gets the shared instance with getInstance, which also stores the context, and then calls
 * fetchDeviceIds. The SDK answers later through OnSupport. OnSupport copies the ids into a new
 * MSADeviceInfo, shuts the supplier down and passes the info on. initJLibrary is a separate static
 * step taken on the Application.
 */
package com.bratetix.msa;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class DeviceIdFetcher implements IIdentifierListener {

    /**
     * 初始化JLibrary
     *
     * @param application
     */
    public static void initJLibrary(Application application) {
        JLibrary.InitEntry(application);
    }

    private DeviceInfoCallback callback;

    /**
     * 初始化MSA SDK，结果通过OnSupport回调
     *
     * @param context
     * @return SDK返回的状态码
     */
    private int initMdidHelper(Context context) {
        // The status code returned here decides the boolean result of fetchDeviceIds. The ids
        // themselves arrive only through OnSupport on this listener.
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    private int initMdidSdk(Context context) {
        MdidSdk mdidSdk = new MdidSdk();
        return mdidSdk.InitSdk(context, this);
    }


    private static DeviceIdFetcher instance;
    private static Context appContext;

    public static DeviceIdFetcher getInstance(Context context) {
        // appContext is overwritten on every call, even when the instance already exists, so
        // fetchDeviceIds uses the context passed most recently.
        appContext = context;
        if (instance == null) {
            instance = new DeviceIdFetcher();
        }
        return instance;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        // With no supplier the callback is never invoked, so the caller receives no result at all.
        if (idSupplier == null) return;

        String OAID = idSupplier.getOAID();
        String VAID = idSupplier.getVAID();
        String AAID = idSupplier.getAAID();

        MSADeviceInfo info = new MSADeviceInfo();
        info.OAID = OAID;
        info.VAID = VAID;
        info.AAID = AAID;

        // The supplier is shut down only after all three ids are read, and before the callback
        // runs.
        idSupplier.shutDown();

        if (callback != null) {
            callback.onDeviceInfo(info);
        }
    }

    public boolean fetchDeviceIds(DeviceInfoCallback callback) {
        // The callback is replaced on each call, so an answer still pending from an earlier call
        // is delivered to the newest callback.
        this.callback = callback;
        int ret = initMdidHelper(appContext);
        // Only status 1008614 yields true. The three other listed codes and any unlisted code all
        // yield false.
        switch (ret) {
            case 1008612:
                return false;
            case 1008613:
                return false;
            case 1008611:
                return false;
            case 1008614:
                return true;
            default:
                break;
        }
        return false;
    }

    public interface DeviceInfoCallback {

        void onDeviceInfo(@NonNull MSADeviceInfo info);
    }
}
