// Stand-in for the OpenVPN engine's status/log holder (de.blinkt.openvpn.core.VpnStatus): keeps the log cache
// folder and appends the engine's state lines to openvpn.log there.
package de.blinkt.openvpn.core;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class VpnStatus {
    private static File logDir;

    /** The folder the engine logs to. */
    public static void initLogCache(File cacheDir) {
        logDir = cacheDir;
    }

    static void log(String line) {
        if (logDir == null) return;
        // Lines are appended as plain text and nothing is held in memory, while the real VpnStatus
        // also keeps log entries for its listeners.
        try (FileWriter w = new FileWriter(new File(logDir, "openvpn.log"), true)) {
            w.write(System.currentTimeMillis() + " " + line + "\n");
        } catch (IOException ignored) {
        }
    }
}
