/*
 * Checks the Wi-Fi gateway's ARP entry against the connected access point. It reads the kernel ARP
 * table into ClientScanResult entries, finds the entry whose IP equals the DHCP gateway, and
 * compares that entry's MAC with the connection's BSSID. When the MACs differ, the encryption
 * level of the matching scan result decides the outcome.
 */
package app.model;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.lorratec.lock.bean.ClientScanResult;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class ArpSpoofChecker {

    /**
     * Returns true when the gateway entry is found and either its MAC matches the BSSID or the
     * network is encrypted. An open network with a mismatched MAC, or no gateway entry at all,
     * gives false.
     */
    public  static boolean isArpSpoofed() {
        int level = getWifiEncryptionLevel();
        String macArp = "";
        boolean isReachable = true;
        String ipAddr = "";
        List<ClientScanResult> list = new ArrayList<ClientScanResult>();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;
            while ((line = br.readLine()) != null) {
                // Columns are split on runs of spaces; the header row fails the MAC pattern below
                // and is skipped.
                String[] splitted = line.split(" +");
                if ((splitted != null) && (splitted.length >= 4)) {
                    // Basic sanity check
                    String mac = splitted[3];
                    if (mac.matches("..:..:..:..:..:..")) {
                        ipAddr = splitted[0];

                        // Each accepted entry is probed with a blocking reachability check of up
                        // to 3 seconds, so a table of n entries can take about 3n seconds.
                        isReachable = InetAddress.getByName(splitted[0]).isReachable(3 * 1000);//判断当前地址是否可达，超时时间为3秒
                        // Column 5 is taken as the device name. Any exception while reading ends
                        // the loop but keeps the entries already added.
                        list.add(new ClientScanResult(ipAddr, mac, splitted[5], isReachable));
                    }
                }
            }
        } catch (Exception e) {
            AppLog.info(" arp test 异常了 " + e.getMessage());
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                AppLog.info(" arp test finally 异常了 " + e.getMessage());
            }
        }

        WifiManager wm = (WifiManager) AppContext.getContext().getSystemService(Context.WIFI_SERVICE);
        String bssid = wm.getConnectionInfo().getBSSID();
        // The DHCP gateway int is turned into dotted form so it can be compared with the ARP IP
        // strings.
        String wifiDefaultGateWayIp = Formatter.formatIpAddress(wm.getDhcpInfo().gateway);
        AppLog.info("bssid:" + bssid + ", wifiDefaultGateWayIp:" + wifiDefaultGateWayIp);

        boolean jumpTest = true;
        boolean isSafe = true;
        for (ClientScanResult result : list) {
            ipAddr = result.getIpAddr();
            macArp = result.getHWAddr();
            if (TextUtils.isEmpty(ipAddr) || TextUtils.isEmpty(macArp)) {
                AppLog.info("null value");
            } else if (wifiDefaultGateWayIp.equalsIgnoreCase(ipAddr)) {
                boolean macHasConnect = bssid != null && bssid.equalsIgnoreCase(macArp);
                if (macHasConnect) {
                    jumpTest = false;
                    AppLog.info("onStopTestArp safety");
                    break;
                }
                // A gateway entry was found, so the result now depends only on isSafe.
                jumpTest = false;
                // 开放的网络认为是不安全的
                if (level == 0) {
                    isSafe = false;
                }
                AppLog.info("onStopTestArp unsafety");
                break;
            }
        }

        AppLog.info("onStopTestArp jump test");
        // 没找到网关时也返回 false
        return !jumpTest && isSafe;
    }


    // 0:开放 1:WEP 2:WPA 3:WPA2
    private static int getWifiEncryptionLevel() {
        WifiManager wm = (WifiManager)  AppContext.getContext() .getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> scanResults = wm.getScanResults();
        WifiInfo connInfo = wm.getConnectionInfo();
        String connSsid = connInfo.getSSID();
        if (scanResults != null) {
            for (ScanResult scanResult : scanResults) {
                String scanSsid = scanResult.SSID;
                // getSSID returns the name in double quotes, so it is stripped before being
                // compared with the unquoted scan SSID. If no scan result matches, or none names a
                // known scheme, the level is 0.
                if (AppUtils.stripQuotes(connSsid).equals(scanSsid)) {
                    String capabilities = scanResult.capabilities;
                    AppLog.info(scanSsid + " capabilities : " + capabilities);
                    // WPA2 is tested before WPA because a WPA2 capability string also contains
                    // "WPA".
                    if (capabilities.contains("WPA2")) {
                        return 3;
                    } else if (capabilities.contains("WPA")) {
                        return 2;
                    } else if (capabilities.contains("WEP")) {
                        return 1;
                    }
                }
            }
        }
        return 0;
    }
}
