// Stand-in for the host app's build configuration: only the gateway address the module asks for.
package com.weltetia.jdsdk.config;

public class Configuration {

    /**
     * The gateway (server) address. Set with the system property "babel.host"; by default the
     * server stand-in on this machine.
     */
    public static String getNgwHost() {
        return System.getProperty("babel.host", "http://localhost:8089");
    }
}
