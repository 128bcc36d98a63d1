/*
 * Read-only holder; connectNode passes config on only when it is non-null.
 */
package com.zaldetia.tapswiftvpn.models;

/**
 * Answer of GET /api/vpn/config: the node id and its OpenVPN profile text.
 */
public class VpnConfig {
    private String id;
    private String config;

    public String getId() {
        return id;
    }

    public String getConfig() {
        return config;
    }
}
