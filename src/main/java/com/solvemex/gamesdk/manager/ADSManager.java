/*
 * Reports the install referrer with the device's Android ID to the endpoint configured under
 * "referrer_url", using a UserManager built without a handler, so an offline call fails silently
 * with no toast.
 */
package com.solvemex.gamesdk.manager;

import android.content.Context;
import android.provider.Settings;

import java.util.HashMap;

public class ADSManager {

    /**
     * 上报安装来源 referrer（InstallReceiver 收到的）和设备编号；在工作线程调用，不返回结果
     */
    public void submit(Context context, String referrer) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("referrer", referrer);
        map.put("android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        new UserManager(context, null).post("referrer_url", map);
    }

}
