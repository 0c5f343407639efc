package com.soldenia.toolkit.inwebo.api;

/**
 * Device trusted by an inwebo user: its type and its name.
 */
public class TrustedDevice {

    private DeviceType type;

    private String name;

    /**
     * JAXB needs this no-argument constructor; the fields are then filled through the setters.
     */
    public TrustedDevice() {
    }

    public DeviceType getType() {
        return this.type;
    }

    public void setType(DeviceType type) {
        this.type = type;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
