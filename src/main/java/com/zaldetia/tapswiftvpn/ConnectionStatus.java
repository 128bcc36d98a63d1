/*
 * The report thread in VpnApplication counts and reports usage only while the status is CONNECTED.
 */
package com.zaldetia.tapswiftvpn;

/**
 * State of the tunnel as the app sees it; VpnApplication starts at DISCONNECTED.
 */
public enum ConnectionStatus {
    CONNECTED,
    CONNECTING,
    DISCONNECTED
}
