// Stand-in for the host app's Firebase/URL tracking helper: the analytics service is not rebuilt, each
// call is logged.
package com.weltetia.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

public class TrackUtil {
    private static final String TAG = "TrackUtil";

    public static void firebaseTrack(Context context, String event, Bundle bundle) {
        Log.d(TAG, "firebaseTrack " + event + " " + bundle);
    }

    public static void firebaseScreenNameTrack(Context context, String screenName) {
        Log.d(TAG, "firebaseScreenNameTrack " + screenName);
    }

    public static void firebaseUTMTracking(Context context, Intent intent, String screenName) {
        Log.d(TAG, "firebaseUTMTracking " + screenName + " " + (intent == null ? null : intent.getData()));
    }

    public static void firebaseClickAdTrack(Context context, FirebaseParam param) {
        Log.d(TAG, "firebaseClickAdTrack " + param);
    }

    public static void firebaseClickProductTrack(Context context, FirebaseParam param) {
        Log.d(TAG, "firebaseClickProductTrack " + param);
    }

    public static void firebaseViewItemTrack(Context context, List<FirebaseParam> params) {
        Log.d(TAG, "firebaseViewItemTrack " + params);
    }

    public static void firebaseViewSearchResultsTrack(Context context, List<FirebaseParam> params, String searchTerm) {
        Log.d(TAG, "firebaseViewSearchResultsTrack " + searchTerm + " " + params);
    }

    public static void urlTrack(String url) {
        Log.d(TAG, "urlTrack " + url);
    }

    public static class FirebaseParam {
        final Bundle values = new Bundle();

        @Override
        public String toString() {
            return values.toString();
        }

        public static class Builder {
            private final FirebaseParam param = new FirebaseParam();

            public Builder setItemId(String itemId) {
                param.values.putString("item_id", itemId);
                return this;
            }

            public Builder setItemName(String itemName) {
                param.values.putString("item_name", itemName);
                return this;
            }

            public Builder setPrice(double price) {
                param.values.putDouble("price", price);
                return this;
            }

            public Builder setCurrency(String currency) {
                param.values.putString("currency", currency);
                return this;
            }

            public Builder setIndex(int index) {
                param.values.putInt("index", index);
                return this;
            }

            public Builder setItemList(String itemList) {
                param.values.putString("item_list", itemList);
                return this;
            }

            public Builder setCreativeSlot(String creativeSlot) {
                param.values.putString("creative_slot", creativeSlot);
                return this;
            }

            public Builder setCreativeName(String creativeName) {
                param.values.putString("creative_name", creativeName);
                return this;
            }

            public FirebaseParam build() {
                return param;
            }
        }
    }
}
