/*
 * Checks how float layers reach the screen. Given a dealFloatLayer event holding several layers,
 * the babel presenter passes one button layer to its floor view and posts one popup as a showXView
 * event. The home presenter then shows a popup only for its own page and only for a url not
 * already stored. Views are dynamic proxies that log every call. An EventBus subscriber,
 * registered just before the event and unregistered just after, captures what is posted.
 */
package com.weltetia.global.bundles.babel.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.weltetia.common.XView.XViewEntity;
import com.weltetia.common.utils.CommonBase;
import com.weltetia.global.bundles.babel.callback.FloorView;
import com.weltetia.global.bundles.babel.callback.HomeView;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.model.entity.BabelFloatEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class FloatLayerRulesTest {

    /** A view that records each call as [method name, arguments...]. */
    static <T> T recorder(Class<T> type, List<List<Object>> calls) {
        // Each interface call is logged as its method name followed by its arguments; a call with
        // no arguments passes null, which becomes an empty list.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            List<Object> call = new ArrayList<>();
            call.add(m.getName());
            call.addAll(a == null ? new ArrayList<>() : Arrays.asList(a));
            calls.add(call);
            // A proxy that returns null for a primitive return type throws, so boolean methods get
            // false; every other method, void ones included, gets null.
            return m.getReturnType() == boolean.class ? false : null;
        }));
    }

    static BabelFloatEntity layer(String styleId, String typeId, String xViewUrl) {
        BabelFloatEntity entity = new BabelFloatEntity();
        entity.styleId = styleId;
        entity.typeId = typeId;
        entity.xViewUrl = xViewUrl;
        // The picture url is derived from the style id so every layer has a non-empty one.
        entity.pictureUrl = "http://pics/" + styleId + ".png";
        return entity;
    }

    /**
     * EventBus finds the onEvent handler by name on the registered object, so the class and the
     * method stay public.
     */
    public static class Events {
        final List<TabEvent> posted = new ArrayList<>();

        public void onEvent(TabEvent event) {
            posted.add(event);
        }
    }

    @Test
    public void firstLayerOfEachStyleIsUsedAndThePopupShowsOnlyForANewUrlOfItsPage() {
        List<List<Object>> floorCalls = new ArrayList<>();
        BabelHomePresenter page = new BabelHomePresenter(false);
        // Only the page id pg and the recording floor view are supplied; the other attach
        // arguments are null.
        page.attachView(null, "pg", null, recorder(FloorView.class, floorCalls), null);
        BabelFloatEntity button = layer("1", "0", null);
        BabelFloatEntity popup = layer("0", "0", "http://x/first");
        Events events = new Events();
        EventBus.getDefault().register(events);
        // Of the five layers, the style 2 layer goes unused, the first style 1 layer becomes the
        // button and the first style 0 layer the popup, and the later style 0 and style 1 layers
        // are ignored.
        page.handleEvent(new TabEvent("dealFloatLayer", "pg",
                Arrays.asList(layer("2", "0", "http://x/other"), button, popup, layer("0", "0", "http://x/second"), layer("1", "0", null))));
        EventBus.getDefault().unregister(events);
        assertEquals(2, floorCalls.size());
        assertNull(floorCalls.get(0).get(1));
        // The floor view receives two calls, first with null and then with the chosen button
        // layer.
        assertSame(button, floorCalls.get(1).get(1));
        assertEquals(1, events.posted.size());
        assertEquals("showXView", events.posted.get(0).getType());
        assertSame(popup, events.posted.get(0).getPayload());

        List<List<Object>> shown = new ArrayList<>();
        HomePresenter home = new HomePresenter();
        home.setEventMessage("pg");
        home.attachUI(recorder(HomeView.class, shown));
        // Storing the seen url under the page id marks it as already shown for pg.
        CommonBase.putStringToPreference("pg", "http://x/seen");
        home.onEventMainThread(new TabEvent("showXView", "pg", layer("0", "0", "http://x/seen")));
        home.onEventMainThread(new TabEvent("showXView", "pg", layer("0", "1", "http://x/gift")));
        home.onEventMainThread(new TabEvent("showXView", "other", layer("0", "0", "http://x/new")));
        // Of these four events only the last shows: the first repeats the stored url, the second
        // has typeId 1, and the third is for another page.
        home.onEventMainThread(new TabEvent("showXView", "pg", layer("0", "0", "http://x/new")));
        home.detachUI();
        assertEquals(1, shown.size());
        assertEquals("http://x/new", ((XViewEntity) shown.get(0).get(1)).url);
    }
}
