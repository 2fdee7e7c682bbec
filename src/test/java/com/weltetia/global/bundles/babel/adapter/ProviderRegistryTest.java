/*
 * Checks how ProviderRegistry turns floor type strings into integer view types and returns a
 * provider for each view type. Types are numbered in the order they are registered. A type that
 * starts with the registered "ttt_local_normal_tab" gets a view type of its own that shares that
 * type's provider. Registering a type again keeps its number and swaps in the new provider.
 */
package com.weltetia.global.bundles.babel.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProviderRegistryTest {

    /**
     * A stub whose holder is null and whose bind does nothing; the tests only compare provider
     * identity.
     */
    static class Provider extends BaseFloorAdapter<Object, RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, BaseActivity activity) {
            return null;
        }

        @Override
        public void bind(RecyclerView.ViewHolder holder, Object viewEntity) {
        }
    }

    @Test
    public void typesResolveExactlyOrThroughTheLocalAlias() {
        ProviderRegistry registry = new ProviderRegistry();
        Provider tab = new Provider();
        Provider miaosha = new Provider();
        registry.register("ttt_local_normal_tab", tab);
        registry.register("shangpin_miaosha", miaosha);

        assertEquals(0, registry.findOrAddType("ttt_local_normal_tab"));
        assertEquals(1, registry.findOrAddType("shangpin_miaosha"));
        // The empty type resolves to -1, the result for any type with no view type.
        assertEquals(-1, registry.findOrAddType(""));
        // An unknown type without the local prefix has no view type, even when a registered type
        // is its prefix.
        assertEquals(-1, registry.findOrAddType("shangpin_miaosha_10"));
        // A local type gets a new view type that shares its prefix's provider.
        int alias = registry.findOrAddType("ttt_local_normal_tab2");
        // The alias takes the next free view type: two types are registered, so it gets 2.
        assertEquals(2, alias);
        assertSame(tab, registry.getProvider(alias));
        // A second lookup returns the alias already added rather than adding another one.
        assertEquals(alias, registry.findOrAddType("ttt_local_normal_tab2"));
        // Only view types 0 to 2 exist at this point, so 3 and -1 both give null.
        assertNull(registry.getProvider(3));
        assertNull(registry.getProvider(-1));
    }

    @Test
    public void registeringATypeAgainKeepsItsIndexAndReplacesTheProvider() {
        ProviderRegistry registry = new ProviderRegistry();
        Provider first = new Provider();
        Provider second = new Provider();
        registry.register("jiange", first);
        // The empty type takes no view type: after it, "jiange" is still the only entry, as
        // getProvider(1) returning null shows.
        registry.register("", first);
        registry.register("jiange", second);

        assertEquals(0, registry.findOrAddType("jiange"));
        assertSame(second, registry.getProvider(0));
        assertNull(registry.getProvider(1));
    }
}
