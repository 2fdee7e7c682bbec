/*
 * Callback pair for an extend load: onExtendLoaded receives a non-null result, and onExtendError
 * receives a message.
 */
package com.weltetia.global.bundles.babel.callback;

import androidx.annotation.NonNull;

import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;

/**
 * 扩展功能结果回调
 *
 * @param <T> extend
 */
public interface ExtendCallback<T extends BabelExtendEntity> {

    void onExtendLoaded(@NonNull T extend);

    void onExtendError(String errMsg);
}
