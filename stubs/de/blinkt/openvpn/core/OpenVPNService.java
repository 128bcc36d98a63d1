// Stand-in for the OpenVPN engine's service (de.blinkt.openvpn.core.OpenVPNService), a device stand-in running in
// the app's process with no real tunnel. After OpenVpnApi.startVpn(..) it reports, as LocalBroadcastManager
// intents with action "connectionState":
//   extra "state": "WAIT" at once, "CONNECTED" a second later; on stop "EXITING", then 0.3 s later "DISCONNECTED"
//   (it was connected) or "NOPROCESS" (it was still connecting); "NOPROCESS" at once when the profile names no remote;
//   every second while connected a stats intent: "duration" "HH:MM:SS", "lastPacketReceive" seconds since bytes
//   last came in, "byteIn" "↓<total> - <rate>/s" and "byteOut" "↑<total> - <rate>/s", counted from this app's own
//   TrafficStats since CONNECTED.
// Binding with action "de.blinkt.openvpn.START_SERVICE" returns LocalBinder.
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.net.VpnService;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Date;
import java.util.Locale;

public class OpenVPNService extends VpnService {
    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";

    private static Handler handler;
    private static Context app;
    private static String state = "NOPROCESS";
    private static boolean running, connected;
    private static long startTime, connectedAt, lastPacketAt, rx0, tx0, rxLast, txLast;

    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public OpenVPNService getService() {
            return OpenVPNService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return START_SERVICE.equals(intent.getAction()) ? binder : super.onBind(intent);
    }

    /** Called by OpenVpnApi.startVpn: replaces any running connection with one to remote ("host:port", or null). */
    public static void start(Context context, String name, String remote) {
        app = context.getApplicationContext();
        if (handler != null) handler.removeCallbacksAndMessages(null);
        handler = new Handler(Looper.getMainLooper());
        running = connected = false;
        VpnStatus.log("start " + name + " remote " + remote);
        if (remote == null) {
            setState("NOPROCESS");
            return;
        }
        running = true;
        startTime = new Date().getTime();
        setState("WAIT");
        handler.postDelayed(OpenVPNService::connected, 1000);
    }

    private static void connected() {
        connected = true;
        connectedAt = lastPacketAt = SystemClock.elapsedRealtime();
        rx0 = rxLast = rx();
        tx0 = txLast = tx();
        setState("CONNECTED");
        handler.postDelayed(OpenVPNService::tick, 1000);
    }

    private static void tick() {
        long now = SystemClock.elapsedRealtime(), rx = rx(), tx = tx(), secs = (now - connectedAt) / 1000;
        if (rx > rxLast) lastPacketAt = now;
        Intent i = new Intent("connectionState")
                .putExtra("duration", String.format(Locale.US, "%02d:%02d:%02d", secs / 3600, secs % 3600 / 60, secs % 60))
                .putExtra("lastPacketReceive", String.valueOf((now - lastPacketAt) / 1000))
                .putExtra("byteIn", "\u2193" + bytes(rx - rx0) + " - " + bytes(rx - rxLast) + "/s")
                .putExtra("byteOut", "\u2191" + bytes(tx - tx0) + " - " + bytes(tx - txLast) + "/s");
        rxLast = rx;
        txLast = tx;
        LocalBroadcastManager.getInstance(app).sendBroadcast(i);
        handler.postDelayed(OpenVPNService::tick, 1000);
    }

    private static long rx() {
        return Math.max(0, TrafficStats.getUidRxBytes(Process.myUid()));
    }

    private static long tx() {
        return Math.max(0, TrafficStats.getUidTxBytes(Process.myUid()));
    }

    private static String bytes(long n) {
        if (n < 1024) return n + " B";
        int u = Math.min(4, (int) (Math.log(n) / Math.log(1024)));
        return String.format(Locale.US, "%.1f %sB", n / Math.pow(1024, u), "kMGT".charAt(u - 1));
    }

    private static void setState(String s) {
        state = s;
        VpnStatus.log(s);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("connectionState").putExtra("state", s));
    }

    /** Stops a running connection; the end state follows once the engine has exited. */
    public boolean stopVPN(boolean replaceConnection) {
        if (!running) return false;
        handler.removeCallbacksAndMessages(null);
        final String end = connected ? "DISCONNECTED" : "NOPROCESS";
        running = connected = false;
        setState("EXITING");
        handler.postDelayed(() -> setState(end), 300);
        return true;
    }

    /** Wall-clock start (ms, the clock of new Date().getTime()) of the current or last connection. */
    public long b0() {
        return startTime;
    }

    /** The last state sent. */
    public static String getStatus() {
        return state;
    }

    /** Back to the idle state. */
    public static void setDefaultStatus() {
        state = "NOPROCESS";
    }
}
