/*
 * Worker body that asks the server at shop_type_url for the shop type and stores it in the
 * activity's mShopType. It then posts ShopTypeTaskRunnable to mHandler, which loads the page.
 */
package com.solvemex.gamesdk;

import org.json.JSONObject;

import java.util.HashMap;

class ShopTypeTask implements Runnable {
    final DepositsActivity activity;

    ShopTypeTask(final DepositsActivity activity) {
        this.activity = activity;
    }

    /**
     * 向服务器取商店类型（工作线程），再在主线程载入该类型的页面
     */
    @Override
    public void run() {
        final JSONObject result = this.activity.userManager.postJSON("shop_type_url", new HashMap<String, Object>());
        // A null response or a missing type reads as 0, which getShopType maps to MONEY.
        this.activity.mShopType = DepositsActivity.ShopType.getShopType(result == null ? 0 : result.optInt("type"));
        this.activity.mHandler.post(new ShopTypeTaskRunnable(this));
    }
}
