// Stand-in for the host app's source entity: which page (and its tracking value) opened a screen.
package com.weltetia.common.entity;

import java.io.Serializable;

public class SourceEntity implements Serializable {
    public String sourceType;
    public String sourceValue;

    public SourceEntity(String sourceType, String sourceValue) {
        this.sourceType = sourceType;
        this.sourceValue = sourceValue;
    }

    @Override
    public String toString() {
        return sourceType + ":" + sourceValue;
    }
}
