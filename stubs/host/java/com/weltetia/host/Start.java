// Stand-in for the Android host that starts the module: under Robolectric it launches the real
// BabelActivity from an Intent whose extras come from the command line (or, with --home, the home
// tab inside the host's tab activity), lets the page load from the server stand-in, prints what the
// window shows and every Intent the page started, and writes a PNG of the window.
package com.weltetia.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Start {
    public static void main(String[] args) throws Exception {
        Map<String, String> extras = new LinkedHashMap<>();
        List<String> steps = new ArrayList<>();
        boolean home = false;
        String png = "target/screen.png";
        String host = null;
        String data = "stubs/server/data";
        String user = null;
        int seconds = 4;
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            switch (a) {
                case "--home": home = true; break;
                case "--png": png = args[++i]; break;
                case "--host": host = args[++i]; break;
                case "--data": data = args[++i]; break;
                case "--user": user = args[++i]; break;
                case "--tap": steps.add("tap\t" + args[++i]); break;
                case "--drag": steps.add("drag\t" + args[++i] + "\t" + args[++i] + "\t" + args[++i]); break;
                case "--wait": seconds = Integer.parseInt(args[++i]); break;
                default:
                    int eq = a.indexOf('=');
                    if (a.startsWith("-D") && eq > 2) {
                        System.setProperty(a.substring(2, eq), a.substring(eq + 1));
                        break;
                    }
                    if (eq <= 0) {
                        System.err.println("usage: start.sh [--home] [--host URL] [--data DIR] [--user NAME] [--tap TARGET]... [--drag TARGET DX DY]... [--wait SECONDS] [--png FILE] [-Dsetting=value]... key=value...");
                        System.exit(2);
                    }
                    extras.put(a.substring(0, eq), a.substring(eq + 1));
            }
        }
        boolean server = host == null;
        if (server) {
            int port;
            try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
                port = free.getLocalPort();
            }
            com.weltetia.stubserver.StubServer.start(new File(data), port);
            host = "http://localhost:" + port;
        }
        System.setProperty("babel.host", host);
        if (user != null) {
            System.setProperty("babel.login.user", user);
        }
        if (System.getProperty("babel.cache") == null) {
            System.setProperty("babel.cache", new File("target/http_cache").getAbsolutePath());
        }
        // Robolectric loads its own copy of these classes, so the settings reach Screen as properties.
        StringBuilder pairs = new StringBuilder();
        for (Map.Entry<String, String> e : extras.entrySet()) {
            pairs.append(e.getKey()).append('=').append(e.getValue()).append('\n');
        }
        System.setProperty("start.extras", pairs.toString());
        System.setProperty("start.steps", String.join("\n", steps));
        System.setProperty("start.home", String.valueOf(home));
        System.setProperty("start.png", new File(png).getAbsolutePath());
        System.setProperty("start.wait", String.valueOf(seconds));
        Result result = new JUnitCore().run(Screen.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        if (server) {
            com.weltetia.stubserver.StubServer.stop();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
