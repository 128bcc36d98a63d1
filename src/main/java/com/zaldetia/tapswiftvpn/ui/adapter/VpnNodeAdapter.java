/*
 * Binds a list of VPN nodes to server rows for a list view. Each row shows the node's flag, name,
 * ping, tier icon and check mark, and users who are not VIP also see a free-trial tag that can
 * count down. Ping text comes from the shared VpnDataManager by node id and is colored by latency,
 * with free nodes shown 500 ms slower. Countdown timers are stored per tag view, so a recycled row
 * cancels its old timer before binding a new node. setNodes, setSelectedPosition and setPinging
 * each call notifyDataSetChanged so the list redraws with the new state.
 */
package com.zaldetia.tapswiftvpn.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapswiftvpn.data.VpnDataManager;
import com.zaldetia.tapswiftvpn.models.VpnNode;
import com.zaldetia.tapswiftvpn.utils.CountryFlagUtils;
import com.zaldetia.tapswiftvpn.utils.DateUtils;
import com.zaldetia.tapswiftvpn.utils.NodeDisplayUtils;

import java.util.List;

public class VpnNodeAdapter extends BaseAdapter {
    public Context context;
    public List<VpnNode> nodes;
    public OnNodeClickListener listener;

    /**
     * When true, rows whose node has no ping yet show "..." instead of blank text.
     */
    public boolean pinging=false;


    public void setNodes(List<VpnNode> nodes) {
        this.nodes=nodes;
        notifyDataSetChanged();
    }

    /**
     * Row position shown as checked; -1 marks no row.
     */
    public int selectedPosition = -1;

    // Countdown timers keyed by the hash code of the free trial tips view
    public final SparseArray timers = new SparseArray();
    public VpnNodeAdapter(Context context, List<VpnNode> nodes) {
        this.context = context;
        this.nodes = nodes;
        this.pinging=false;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty rather than failing.
        return nodes==null?0:nodes.size();
    }

    @Override
    public Object getItem(int position) {
        return nodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow a node when the list changes.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Rows are inflated only when the list has no recycled view to reuse.
            view = LayoutInflater.from(context).inflate(R.layout.item_server_layout, null);
        }

        final VpnNode node = (VpnNode) getItem(position);

        final ImageView serverImage =view.findViewById(R.id.serverImage);
        int flagResId = CountryFlagUtils.getFlagResId(node.getGeo());
        // A zero resource id means no flag is known for the geo code, so a generic
        // unknown-location image is used.
        if(flagResId!=0){
            serverImage.setImageResource(flagResId);
        } else {
            serverImage.setImageResource(R.mipmap.ic_unknown_location);
        }
        TextView name = view.findViewById(R.id.serverName);
        name.setText(formatNodeName(node));
        TextView serverSpeed = view.findViewById(R.id.serverSpeed);
        final String ping= VpnDataManager.getInstance().getPing(node.getId());
        final AppCompatTextView free_trial_tips = view.findViewById(R.id.vpn_free_trial_tips);
        // A recycled row may still carry a running countdown for its previous node; cancelling it
        // stops that timer from writing into the row that now shows this node.
        final CountDownTimer timer = (CountDownTimer)timers.get(free_trial_tips.hashCode());
        if(timer!=null){
            timer.cancel();
        }
        if (ping != null) {
            serverSpeed.setText(ping);
        } else if (isPinging())
            serverSpeed.setText("...");
        else
            serverSpeed.setText("");
        if (ping == null)
            serverSpeed.setTextColor(Color.WHITE);

        if (ping != null) {
            if (ping.equals(context.getResources().getString(R.string.ping_timeout)))
                serverSpeed.setTextColor(Color.RED);
            else if (ping.equals("..."))
                serverSpeed.setTextColor(Color.WHITE);
            else {
                // Example: "120 ms" becomes 120; a free node (type 0) then shows "620 ms" and
                // turns red, while a paid node stays at 120 and gets the green tint. Text that is
                // not a number throws, is caught, and leaves the color unchanged.
                String pingNum = ping.replace(" ms", "");
                try {
                    // Free nodes show their ping with an extra 500 ms
                    if (node.getType() == 0) {
                        int pingN = Integer.valueOf(pingNum);
                        pingN += 500;
                        pingNum = pingN + "";
                        serverSpeed.setText(pingNum + " ms");
                    }

                    // Under 300 ms is green, under 500 ms is amber, and anything else is red.
                    if (Integer.valueOf(pingNum) < 300)
                        serverSpeed.setTextColor(0xFF00FFC7);
                    else if (Integer.valueOf(pingNum) < 500)
                        serverSpeed.setTextColor(0xFFFFDDA4);
                    else
                        serverSpeed.setTextColor(Color.RED);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }



        ImageView type = view.findViewById(R.id.img_server_type);
        // Any positive type counts as a paid node; type 0 and below get the free icon.
        if (node.getType() > 0) {
            type.setImageResource(R.mipmap.viologo);
        } else {
            type.setImageResource(R.mipmap.free);
        }

        ImageView checked = view.findViewById(R.id.img_check);
        // The current node is checked for null first so the id comparison has a node to read.
        if (VpnDataManager.getInstance().currentNode.getValue() != null) {
            try {
                if (node.getId().equals(VpnDataManager.getInstance().currentNode.getValue().getId()))
                    checked.setImageResource(R.mipmap.pickon);
                else
                    checked.setImageResource(R.mipmap.nonpick);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // This runs after the current-node match, so the selected position alone decides the final
        // check image.
        if (selectedPosition == position)
            checked.setImageResource(R.mipmap.pickon);
        else
            checked.setImageResource(R.mipmap.nonpick);


        // VIP users never see the trial tag; for other users it shows only on paid nodes.
        if(!VpnDataManager.getInstance().isVip()){

            free_trial_tips.setVisibility(View.VISIBLE);
            if(node.getType()> 0){
                if(node.isTemporaryVip()){
                    free_trial_tips.setBackgroundResource(R.drawable.vpn_free_trial_green_bg);
                    // Subtract the time elapsed since the last tick
                    if(node.getTempTime()>1000) {
                        long currentTime = System.currentTimeMillis();
                        long interval = (currentTime-node.getTempTime())/1000;
                        if(interval<node.getRemainingSeconds()){
                            node.setRemainingSeconds(node.getRemainingSeconds()-((int) interval));
                        }else{
                            node.setRemainingSeconds(0);
                        }
                    }

                    // With one second or less left, no timer starts and the tag is reset and
                    // hidden.
                    if(node.getRemainingSeconds()>1){
                        if(timer!=null){
                            timer.cancel();
                        }
                        // Counts down in one-second ticks from the remaining seconds.
                        final CountDownTimer countDownTimer = new CountDownTimer(node.getRemainingSeconds() * 1000L, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                free_trial_tips.setText(context.getResources().getString(R.string.free_time_left)+DateUtils.formatDuration(millisUntilFinished / 1000));
                                // Writing the remaining seconds and the tick time back to the node
                                // lets a later bind resume the countdown where it stopped.
                                if(millisUntilFinished / 1000>0){
                                    node.setRemainingSeconds((int) (millisUntilFinished / 1000));
                                    node.setTempTime(System.currentTimeMillis());
                                }
                            }

                            @Override
                            public void onFinish() {
                                // On expiry the node drops its temporary VIP state and counters,
                                // and the listener is told using the row position captured at bind
                                // time.
                                free_trial_tips.setBackgroundResource(R.drawable.vpn_free_trial_reg_bg);
                                free_trial_tips.setText(R.string.free_trial);
                                node.setTemporaryVip(false);
                                node.setTempTime(0L);
                                node.setRemainingSeconds(0);
                                node.setCurrentAdCount(0);
                                if(listener!=null){
                                    listener.onNodeClick(node, position);
                                }
                            }

                        }.start();

                        // Keyed by the tag view's hash code so the next bind of this row finds and
                        // cancels it.
                        timers.put(free_trial_tips.hashCode(), countDownTimer);
                        free_trial_tips.setVisibility(View.VISIBLE);
                    }else{
                        free_trial_tips.setBackgroundResource(R.drawable.vpn_free_trial_reg_bg);
                        free_trial_tips.setText(R.string.free_trial);
                        free_trial_tips.setVisibility(View.GONE);
                    }


                }else{
                    // Paid nodes without a temporary trial show the plain free-trial label.
                    free_trial_tips.setBackgroundResource(R.drawable.vpn_free_trial_reg_bg);
                    free_trial_tips.setText(R.string.free_trial);
                }

            }else{
                free_trial_tips.setVisibility(View.GONE);
            }
        }else{
            free_trial_tips.setVisibility(View.GONE);
        }



        return view;
    }


    /**
     * Passing -1 clears the check mark from every row, since no position matches it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }


    public List<VpnNode> getNodes() {
        return nodes;
    }

    public final String formatNodeName(VpnNode node){
        return NodeDisplayUtils.getDisplayName(node, context);
    }

    public boolean isPinging() {
        return pinging;
    }

    /**
     * Redraws the rows so the "..." placeholders appear or clear at once.
     */
    public void setPinging(boolean pinging) {
        this.pinging = pinging;
        notifyDataSetChanged();
    }

    public void setListener(OnNodeClickListener listener) {
        this.listener = listener;
    }

    /**
     * Fired when a row's trial countdown ends; if no listener is set by then, the event is
     * dropped.
     */
    public interface OnNodeClickListener {
        public void onNodeClick(VpnNode node, int position);
    }

}
