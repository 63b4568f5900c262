/*
 * An immutable record of one login. All five values are fixed by the constructor and exposed only
 * through getters. Nothing is checked, so a null passed in comes back out unchanged.
 */
package com.valvolor.model;

/** One login of the user: the device, its address and place, when, and the kind of device. */
public class LastLogin {
    private final String device;
    private final String ip;
    private final String location;
    private final String timestamp;
    private final String type;

    public LastLogin(String device, String ip, String location, String timestamp, String type) {
        this.device = device;
        this.ip = ip;
        this.location = location;
        this.timestamp = timestamp;
        this.type = type;
    }

    public String getDevice() {
        return device;
    }

    public String getIp() {
        return ip;
    }

    public String getLocation() {
        return location;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }
}
