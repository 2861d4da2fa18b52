/*
 * Connects to or disconnects from the configuration's vpn_host through VpnTunnel. Connecting needs
 * the user's VPN consent. VpnService.prepare returns null when consent is already held, and the
 * result handler is then called directly; otherwise the consent screen is started and its answer
 * arrives in onActivityResult. showState redraws the status and the button label from
 * VpnTunnel.isConnected after each change.
 */
package com.prirotec.drawer.vpn.fastconnect;

import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.prirotec.drawer.R;
import com.prirotec.drawer.helper.SharedPreferenceHelper;

import vpntunnel.VpnTunnel;

/**
 * Shows the configuration's vpn_host and connects to it (after Android's VPN consent) or
 * disconnects.
 */
public class VpnActivity extends AppCompatActivity {
    /**
     * Request code that identifies the consent result in onActivityResult.
     */
    private static final int VPN_CONSENT = 1;
    TextView txt_host, txt_state;
    Button btn_connect;
    String vpn_host;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vpn);
        txt_host = findViewById(R.id.txt_host);
        txt_state = findViewById(R.id.txt_state);
        btn_connect = findViewById(R.id.btn_connect);

        vpn_host = new SharedPreferenceHelper(this).getConfiguration().getVpn_host();
        txt_host.setText(vpn_host);
        btn_connect.setOnClickListener(view -> {
            if (VpnTunnel.isConnected()) {
                VpnTunnel.disconnect();
                showState();
                return;
            }
            Intent consent = VpnService.prepare(this);
            if (consent == null)
                onActivityResult(VPN_CONSENT, RESULT_OK, null);
            else
                startActivityForResult(consent, VPN_CONSENT);
        });
        showState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a granted consent connects; a cancelled one leaves the state as it was.
        if (requestCode == VPN_CONSENT && resultCode == RESULT_OK) {
            VpnTunnel.connect(vpn_host);
            showState();
        }
    }

    private void showState() {
        boolean connected = VpnTunnel.isConnected();
        // Example: when connected to vpn.test this shows "Connected to vpn.test" and a Disconnect
        // button.
        txt_state.setText(connected ? "Connected to " + vpn_host : "Disconnected");
        btn_connect.setText(connected ? "Disconnect" : "Connect");
    }
}
