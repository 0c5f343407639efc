package com.soldenia.toolkit.inwebo.api;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.soldenia.toolkit.core.api.util.JsonEnum;

import java.util.Objects;

/**
 * Device interface type defined by inWebo.
 */
public enum InWeboDeviceType implements JsonEnum<InWeboDeviceType> {
    /**
     * Authenticate on a web page.
     */
    BROWSER,

    /**
     * Authenticate on a mobile application.
     */
    MOBILE;

    /**
     * Name prefix of M-Access devices which use interface {@link InWeboDeviceType#BROWSER BROWSER}.
     */
    public static final String M_ACCESS_BROWSER_PREFIX = "BROWSER_";

    /**
     * Decodes a JSON inWebo device type.
     *
     * @param jsonValue field value
     * @return corresponding device type
     */
    @JsonCreator
    public static InWeboDeviceType fromJson(String jsonValue) {
        return JsonEnum.fromJson(InWeboDeviceType.class, jsonValue);
    }

    /**
     * Infers inWebo device type from a trusted device.
     *
     * @param device trusted device or inWebo device
     * @return InWebo device type
     * @throws IllegalArgumentException unknown device type
     */
    public static InWeboDeviceType fromDevice(TrustedDevice device) {
        // A null type from the device fails in this switch before any case runs.
        switch (device.getType()) {
            case HELIUM:
            case VIRTUAL_AUTHENTICATOR:
                return InWeboDeviceType.BROWSER;

            case AUTHENTICATOR:
                return InWeboDeviceType.MOBILE;

            // Only M-Access depends on the device name: a name starting with "BROWSER_" gives
            // BROWSER and any other name, or none, gives MOBILE.
            case M_ACCESS:
                // Particular case: M-Access is either a BROWSER or a MOBILE type
                // Prefix name with "BROWSER_" to register on browser device type
                return isMAccessBrowser(device) ? InWeboDeviceType.BROWSER : InWeboDeviceType.MOBILE;

            // Only reached if a DeviceType constant is added without a case here.
            default:
                throw new IllegalArgumentException(String.format("Cannot infer device type from %s", device.getType()));
        }
    }

    /**
     * Tells whether M-Access device will be registered for browser authentication or not.
     *
     * @param device M-access device
     * @return {@code true} if M-access device is browser type
     */
    public static boolean isMAccessBrowser(TrustedDevice device) {
        // A null device throws NullPointerException here instead of returning false.
        Objects.requireNonNull(device);
        if (device.getType() != DeviceType.M_ACCESS) {
            return false;
        }

        // A device with no name is never counted as a browser M-Access device.
        if (device.getName() == null) {
            return false;
        }

        // Prefixed with BROWSER_
        return device.getName().startsWith(InWeboDeviceType.M_ACCESS_BROWSER_PREFIX);
    }
}
