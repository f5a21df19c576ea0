/*
 * Reads the CPU name from /proc/cpuinfo, total and used memory, the active network type and the
 * first IPv4 address. Memory and network go through system services of the application stored in
 * Utils, so Utils.init must have run before those calls.
 */
package rjw.net.baselibrary.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Device facts for the log collector, read through the application context (Utils.getApp()).
 */
public class AppUtil {

    /**
     * The "Hardware" (else "model name" / "Processor") line of /proc/cpuinfo, "" if none.
     */
    public static String getCpuName() {
        String hardware = "";
        String model = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                // Lines without a colon, such as the blank lines between per-core blocks, are
                // skipped.
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                // A Hardware line wins wherever it appears. Because of the isEmpty check, model
                // keeps only the first "model name" or "Processor" value, so with both "Processor
                // : X" and "Hardware : Y" the result is Y.
                if (key.equals("Hardware")) {
                    hardware = value;
                } else if (model.isEmpty() && (key.equals("model name") || key.equals("Processor"))) {
                    model = value;
                }
            }
        } catch (IOException e) {
            // On a read error the values found so far are still used by the return below.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return hardware.isEmpty() ? model : hardware;
    }

    /**
     * Total memory in bytes.
     */
    public static long getTotalMemory() {
        return memoryInfo().totalMem;
    }

    /**
     * Memory in use in bytes (total minus available).
     */
    public static long getUsedMemory() {
        ActivityManager.MemoryInfo info = memoryInfo();
        // For example, a total of 4,000,000,000 and 1,500,000,000 available gives 2,500,000,000 in
        // use.
        return info.totalMem - info.availMem;
    }

    private static ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager am = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the object passed in rather than returning a new one.
        am.getMemoryInfo(info);
        return info;
    }

    /**
     * "WIFI", "MOBILE", another active network's type name, or "NONE".
     */
    public static String getNetType() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both a missing service and no active network end as "NONE".
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected also counts as "NONE".
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getTypeName();
    }

    /**
     * The first non-loopback IPv4 address of this device, "" if none.
     */
    public static String getPhoneIp() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null when there are no interfaces, hence the null
            // check.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // IPv6 and loopback addresses are passed over. The first match in the system's
                    // enumeration order is returned, so with several interfaces the choice follows
                    // that order.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }
}
