// Stand-in for the host app's delivery address with its coordinates.
package com.weltetia.common.entity;

public class AddressGlobal {
    private String latitude;
    private String longitude;

    public AddressGlobal(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getLatitude() { return latitude; }
    public String getLongitude() { return longitude; }
}
