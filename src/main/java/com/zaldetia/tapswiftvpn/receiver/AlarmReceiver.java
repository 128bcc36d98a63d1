package com.zaldetia.tapswiftvpn.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaldetia.tapbaselib.utils.LogUtil;
import com.zaldetia.tapswiftvpn.data.VpnDataManager;
import com.zaldetia.tapswiftvpn.models.VpnNode;

/**
 * Ends a trial session when its alarm fires. Only a temporary VIP node is stopped and swapped for the
 * default; postValue allows this call off the main thread.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            LogUtil.logDebug("AlarmReceiver","结束试用记时--->"+System.currentTimeMillis());
            VpnNode currentNode = VpnDataManager.getInstance().currentNodeLiveData.getValue();
            if(currentNode != null && currentNode.isTemporaryVip()) {
                // The trial node goes away, as a node that left the list: Home stops its tunnel.
                VpnDataManager.getInstance().selectedIndex.postValue(VpnDataManager.getInstance().clearIndex);
                VpnDataManager.getInstance().nodeLiveData.postValue(VpnDataManager.getInstance().defaultNode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
