/*
 * Maps string floor types to floor adapters through two parallel lists, where index i of types
 * names the provider at index i of providers. The index handed out by findOrAddType is the same
 * int that getProvider later accepts, so callers can use it as a view type. Registration fills
 * both lists together, which keeps every index valid in both.
 */
package com.weltetia.global.bundles.babel.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;

public final class ProviderRegistry {

    private final String tag = ProviderRegistry.class.getSimpleName();
    private ArrayList<String> types = new ArrayList<>();
    private ArrayList<BaseFloorAdapter> providers = new ArrayList<>();

    /**
     * Indexes the providers list directly by the value from findOrAddType, and gives null for -1
     * or any index past the end.
     */
    public BaseFloorAdapter getProvider(int type) {
        return type >= 0 && type < providers.size() ? providers.get(type) : null;
    }

    public int findOrAddType(@NonNull String type) {
        if (TextUtils.isEmpty(type)) {
            return -1;
        }
        int out = types.indexOf(type);
        if (out >= 0) {
            return out;
        }
        // Local types not yet known borrow the provider of the last registered type that is their
        // prefix; e.g. with types ["ttt_local_ban"], "ttt_local_banner2" is appended at index 1
        // sharing provider 0, and later lookups hit indexOf.
        int finalIndex = -1;
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).equals(type)) {
                return i;
            }
            //以已注册类型为前缀的本地类型复用其 provider
            if (type.startsWith(types.get(i))) {
                finalIndex = i;
            }
        }
        if (type.startsWith("ttt_local_") && finalIndex >= 0) {
            types.add(type);
            providers.add(providers.get(finalIndex));
            return types.size() - 1;
        }
        // Here out is still -1, so an unknown type without a usable prefix yields -1.
        return out;
    }

    /**
     * 注册，专属唯一的类型和定义的 provider
     */
    public void register(@NonNull String type, @NonNull BaseFloorAdapter provider) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // A repeated type keeps its index and only swaps the provider, so previously issued
        // indices stay valid.
        if (!types.contains(type)) {
            types.add(type);
            providers.add(provider);
        } else {
            int i = types.indexOf(type);
            providers.set(i, provider);
            Log.w(tag, "You have registered the " + type + " type. It will override the original provider.");
        }
    }
}
