/*
 * Setter-only request body that adds one node id to BaseRequest's fields; the id stays null if not
 * set.
 */
package com.zaldetia.tapswiftvpn.api.request;

import com.zaldetia.tapbaselib.api.request.BaseRequest;

/**
 * Body of POST /api/vpn/temporaryVip: the node the trial is asked for.
 */
public class TemporaryVipRequest extends BaseRequest {
    private String nodeId;

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }
}
