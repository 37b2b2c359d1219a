package com.lorratec.lock.bean;

/**
 * One line of the ARP table as ArpSpoofChecker reads it: ip, hardware address, interface and
 * whether the host answered.
 */
public class ClientScanResult {
    private String ipAddr;
    private String hWAddr;
    private String device;
    private boolean isReachable;

    public ClientScanResult(String ipAddr, String hWAddr, String device, boolean isReachable) {
        this.ipAddr = ipAddr;
        this.hWAddr = hWAddr;
        this.device = device;
        this.isReachable = isReachable;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public String getHWAddr() {
        return hWAddr;
    }
}
