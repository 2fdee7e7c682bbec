// Stand-in for the host app's deep-link helper for the product detail screen.
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.common.entity.SourceEntity;

public class DeeplinkProductDetailHelper {
    public static void startProductDetail(Context context, Bundle bundle) {
        DeepLinkCommonHelper.startHostScreen(context, "PRODUCT_DETAIL", bundle);
    }

    public static class BundleBuilder {
        private final Bundle bundle = new Bundle();

        public static BundleBuilder from(String skuId) {
            BundleBuilder b = new BundleBuilder();
            b.bundle.putString("skuId", skuId);
            return b;
        }

        public BundleBuilder sourceEntity(SourceEntity source) {
            bundle.putSerializable("source", source);
            return this;
        }

        public BundleBuilder targetUrl(String url) {
            bundle.putString("targetUrl", url);
            return this;
        }

        public Bundle build() {
            return bundle;
        }
    }
}
