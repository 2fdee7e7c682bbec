/*
 * Carries tab data on top of BaseEvent's uniqueId and type. Each constructor fills only some of
 * the fields and leaves the rest null or 0, so a reader must know which constructor was used for a
 * given type. There are no setters, so the fields never change after construction, though lists
 * and maps are stored by reference, not copied.
 */
package com.weltetia.global.bundles.babel.helper;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.global.bundles.babel.model.entity.TabConfigEntity;
import com.weltetia.global.bundles.babel.model.entity.personal.FloorData;

import java.util.List;
import java.util.Map;

public class TabEvent extends BaseEvent {

    private String key;

    private int position;

    /**
     * Set only by the six-argument key/items/position/count constructor; it is 0 otherwise.
     */
    private int count;

    /**
     * Untyped data whose meaning depends on the event type; readers must cast it.
     */
    private Object payload;

    private List<?> items;

    /**
     * Floor data keyed by string, set only by the floors-and-payload constructor.
     */
    private Map<String, FloorData> floors;

    /**
     * Set only by the payload/tabConfig/items/position constructor; it is null for every other
     * one.
     */
    private TabConfigEntity tabConfig;

    public TabEvent(String uniqueId, String type) {
        super(uniqueId, type);
    }

    public TabEvent(String uniqueId, String type, int position) {
        super(uniqueId, type);
        this.position = position;
    }

    public TabEvent(String uniqueId, String type, String key) {
        super(uniqueId, type);
        this.key = key;
    }

    public TabEvent(String uniqueId, String type, List<?> items) {
        super(uniqueId, type);
        this.items = items;
    }

    public TabEvent(String uniqueId, String type, List<?> items, int position) {
        super(uniqueId, type);
        this.items = items;
        this.position = position;
    }

    public TabEvent(String uniqueId, String type, Object payload, TabConfigEntity tabConfig, List<?> items, int position) {
        super(uniqueId, type);
        this.payload = payload;
        this.tabConfig = tabConfig;
        this.items = items;
        this.position = position;
    }

    public TabEvent(String uniqueId, String type, String key, List<?> items, int position, int count) {
        super(uniqueId, type);
        this.key = key;
        this.items = items;
        this.position = position;
        this.count = count;
    }

    public TabEvent(String uniqueId, String type, Object payload) {
        super(uniqueId, type);
        this.payload = payload;
    }

    public TabEvent(String uniqueId, String type, String key, int position) {
        super(uniqueId, type);
        this.key = key;
        this.position = position;
    }

    public TabEvent(String uniqueId, String type, String key, int position, Object payload) {
        super(uniqueId, type);
        this.key = key;
        this.position = position;
        this.payload = payload;
    }

    public TabEvent(String uniqueId, String type, Map<String, FloorData> floors, Object payload) {
        super(uniqueId, type);
        this.floors = floors;
        this.payload = payload;
    }

    public String getKey() {
        return key;
    }

    /**
     * Returns 0 when the constructor did not set a position, which cannot be told apart from a
     * real first position.
     */
    public int getPosition() {
        return position;
    }

    public Object getPayload() {
        return payload;
    }

    public List<?> getItems() {
        return items;
    }

    public Map<String, FloorData> getFloors() {
        return floors;
    }

    public int getCount() {
        return count;
    }

    public TabConfigEntity getTabConfig() {
        return tabConfig;
    }
}
