/*
 * Builds the deposit page URL on the handler's thread once the shop type is known, then loads it
 * in the activity's web view.
 */
package com.solvemex.gamesdk;

import android.net.Uri;

import com.solvemex.gamesdk.entity.User;
import com.solvemex.gamesdk.manager.UserManager;

class ShopTypeTaskRunnable implements Runnable {
    final ShopTypeTask task;

    ShopTypeTaskRunnable(final ShopTypeTask task) {
        this.task = task;
    }

    /**
     * 商店类型对应的页面（运行时配置：deposit_head_url 加上该类型页面），带上用户和订单内容
     */
    @Override
    public void run() {
        final DepositsActivity activity = this.task.activity;
        final UserManager userManager = activity.userManager;
        final User user = UserDeclare.getUser(activity);
        // CARD picks deposit_item_url, PAYMENT picks deposit_payment_url and anything else
        // deposit_url. For example, server type 2 gives CARD and the item page.
        final String key = activity.mShopType == DepositsActivity.ShopType.CARD ? DepositsActivity.DEPOSIT_ITEM_URL
                : activity.mShopType == DepositsActivity.ShopType.PAYMENT ? DepositsActivity.DEPOSIT_PAYMENT_URL : DepositsActivity.DEPOSIT_URL;
        activity.head_url = userManager.getConfByKey(DepositsActivity.HEAD_URL);
        // The head URL and the page path are joined as plain strings with no separator added.
        activity.deposit_url = activity.head_url + userManager.getConfByKey(key);
        // Each value is added as an encoded query parameter. Map values go through String.valueOf,
        // so an absent or null entry becomes the text null. user is not checked here; showView
        // only starts the task that leads here when a user exists.
        activity.urls = Uri.parse(activity.deposit_url).buildUpon()
                .appendQueryParameter("userid", user.getUserid())
                .appendQueryParameter("token", user.getToken())
                .appendQueryParameter("item", String.valueOf(activity.map.get("item")))
                .appendQueryParameter("money", String.valueOf(activity.map.get("money")))
                .appendQueryParameter("type", String.valueOf(activity.map.get("type")))
                .appendQueryParameter(DepositsActivity.ITEM_SHOP, String.valueOf(activity.map.get(DepositsActivity.ITEM_SHOP)))
                .appendQueryParameter(DepositsActivity.REDIRECT_URL, userManager.getConfByKey(DepositsActivity.REDIRECT_URL))
                .build().toString();
        activity.showDepositsUrl();
    }
}
