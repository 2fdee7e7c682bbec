// Stand-in for the host app's address plugin: the user's current delivery address, built from the
// location service's coordinates (none while they are unknown).
package com.weltetia.global.plugin.address;

import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.lbs.LocManager;

public enum AddressManagerProxy {
    INSTANCE;

    private AddressGlobal address;

    public AddressGlobal getGlobalAddress() {
        if (address == null && (LocManager.lati != 0 || LocManager.longi != 0)) {
            address = new AddressGlobal(String.valueOf(LocManager.lati), String.valueOf(LocManager.longi));
        }
        return address;
    }
}
