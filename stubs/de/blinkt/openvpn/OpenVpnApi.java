// Stand-in for the OpenVPN engine's start entry point (de.blinkt.openvpn.OpenVpnApi, "start VPN with an inline
// profile"). A device stand-in: it reads the profile's first `remote <host> [<port>]` line and hands
// it to the in-process OpenVPNService engine; no real tunnel is built.
package de.blinkt.openvpn;

import android.content.Context;

import de.blinkt.openvpn.core.OpenVPNService;

public class OpenVpnApi {
    /** Starts a connection with the inline .ovpn text; name is the profile name, user/pass are not needed here. */
    public static void startVpn(Context context, String config, String name, String user, String pass) {
        String remote = null;
        // Every directive but the first remote line is ignored, while the real engine parses the
        // whole profile.
        for (String line : config.split("\r?\n")) {
            String[] w = line.trim().split("\\s+");
            if (w.length >= 2 && w[0].equals("remote")) {
                String port = w.length > 2 ? w[2] : "1194";
                if (port.matches("\\d+")) remote = w[1] + ":" + port;
                break;
            }
        }
        OpenVPNService.start(context, name, remote);
    }
}
