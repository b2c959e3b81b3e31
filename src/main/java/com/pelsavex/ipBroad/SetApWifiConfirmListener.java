/*
 * Confirms the Wi-Fi network chosen in SetApWifiAct. It picks an encryption code from the typed
 * password and the network's capability string, then sends the settings in one of two ways:
 * directly to the host after connecting to it, or as a request naming the device serial and
 * password. The activity closes only when that call succeeds; any failure shows a toast built with
 * ErrorMessages.describeError and leaves the activity open.
 */
package com.pelsavex.ipBroad;

import android.content.DialogInterface;
import android.widget.Toast;

final class SetApWifiConfirmListener implements DialogInterface.OnClickListener
{
    final SetApWifiAct activity;
    SetApWifiConfirmListener(SetApWifiAct activity) {
        this.activity = activity;
    }
    public final void onClick(DialogInterface dialog, int which) {
        int encryption = 1;

        // An empty password keeps 1. Otherwise WEP is tested before WPA, so a capability string
        // such as "[WPA2-PSK]" gives 3, and one with neither keeps 1.
        if (activity.passwordInput.getText().toString().length()!=0)
        {
            if (activity.capabilityList.get(activity.selectedPosition).contains("WEP")) encryption = 2; else
            if (activity.capabilityList.get(activity.selectedPosition).contains("WPA")) encryption = 3;
        }

        if (activity.apModeEnabled)
        {
            int result = -1;
            // Makes up to three connection attempts and stops at the first result of 0.
            for (int i=0; i<3; i++)
            {
                result = MainAct.instance.JniConnectApWifiHost("192.168.100.1");
                if (result == 0) break;
            }

            if (result != 0)
            {
                Toast.makeText(activity,"连接主控设备失败，请确认手机是否已连入主控热点，错误信息："+ErrorMessages.describeError(result),
                        Toast.LENGTH_LONG).show();
                return;
            }

            result = MainAct.instance.JniSetApWifiHost(activity.selectedSsid, activity.passwordInput.getText().toString(), encryption);
            if (result != 0)
            {
                Toast.makeText(MainAct.instance,"设置主控设备 WIFI 网络失败，错误信息："+ErrorMessages.describeError(result),
                        Toast.LENGTH_LONG).show();
                return;
            }
            else
            {
                Toast.makeText(MainAct.instance,"正在重启主控设备并连接 WIFI 网络 。。。",
                        Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            // Without AP mode, the request also carries the device's serial and password, which the
            // caller stored in SetApWifiAct's statics.
            int result = MainAct.instance.JniBCReqSetApWifiHost(activity.devSerial, activity.devPswd, activity.selectedSsid,
                    activity.passwordInput.getText().toString(), encryption);
            if (result != 0)
            {
                Toast.makeText(MainAct.instance,"设置主控设备 WIFI 网络失败，错误信息："+ErrorMessages.describeError(result),
                        Toast.LENGTH_LONG).show();
                return;
            }
        }

        activity.finish();
    }
}
