// Stand-in for the host app's location service: the last known coordinates. There is no device
// location here; they come from the settings babel.lat / babel.lng, 0 when unset.
package com.weltetia.common.lbs;

public class LocManager {
    public static double lati = read("babel.lat");
    public static double longi = read("babel.lng");

    private static double read(String key) {
        try {
            return Double.parseDouble(System.getProperty(key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
