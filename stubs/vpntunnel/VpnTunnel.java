package vpntunnel;

/**
 * Stand-in for the VPN tunnel client, which can't be had here: it keeps the connection state and
 * no more. No tunnel is built and no traffic goes anywhere.
 */
public class VpnTunnel {
    private static String host;

    public static void connect(String vpnHost) {
        host = vpnHost;
    }

    public static void disconnect() {
        host = null;
    }

    public static boolean isConnected() {
        return host != null;
    }
}
