package com.renberio.ultradronenew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.ImageView;

/**
 * Shows the WiFi signal as the wifi icon's image level, 0 to 4; 0 while WiFi is off.
 */
public class WifiStateReceiver extends BroadcastReceiver {
	private ImageView wifi;

	public WifiStateReceiver(Context context, ImageView wifi) {
		this.wifi = wifi;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (WifiManager.RSSI_CHANGED_ACTION.equals(intent.getAction())) {
			// -100 dBm and weaker is level 0, -55 dBm and stronger level 4, evenly between.
			int rssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, -100);
			wifi.setImageLevel(Math.max(0, Math.min(4, (rssi + 100) * 4 / 45)));
		} else if (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
				WifiManager.WIFI_STATE_UNKNOWN) != WifiManager.WIFI_STATE_ENABLED) {
			wifi.setImageLevel(0);
		}
	}
}
