/*
 * One method answers each connectNode request, except a cancelled one, which gets neither.
 */
package com.zaldetia.tapswiftvpn.data;

/**
 * Answer of VpnDataManager.connectNode: the OpenVPN profile text, or why it could not be had.
 */
public interface ConnectCallback {
    void onError(Error error);

    void onSuccess(String config);
}
