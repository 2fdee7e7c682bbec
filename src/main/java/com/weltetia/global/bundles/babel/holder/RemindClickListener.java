/*
 * Click handler for the reminder button. It holds the card and the product that were bound when
 * bindCart set it, and on each click it hands a new RushRemindRunnable to LoginUserHelper for the
 * holder's activity.
 */
package com.weltetia.global.bundles.babel.holder;

import android.view.View;

import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;

class RemindClickListener implements View.OnClickListener {
    final RushProductHolder holder;
    final ProductEntity entity;

    RemindClickListener(RushProductHolder holder, ProductEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // 登录后执行提醒请求
        LoginUserHelper.getInstance().executeLoginRunnable(holder.activity, new RushRemindRunnable(this));
    }
}
