/*
 * Checks InWeboDeviceType in three ways: inferring it from a TrustedDevice's type and name,
 * reading it from JSON with Jackson, and writing a TrustedDevice to XML with JAXB under the
 * toolkit namespace.
 */
package com.soldenia.toolkit.inwebo.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.StringWriter;

import javax.xml.bind.JAXB;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import org.junit.jupiter.api.Test;

class InWeboDeviceTypeTest {

    /**
     * Builds a TrustedDevice through its setters, because the class only has a no-argument
     * constructor.
     */
    private static TrustedDevice device(DeviceType type, String name) {
        TrustedDevice device = new TrustedDevice();
        device.setType(type);
        device.setName(name);
        return device;
    }

    @Test
    void fromDeviceInfersTheInterface() {
        // HELIUM and VIRTUAL_AUTHENTICATOR are expected to give BROWSER whatever the name, and
        // AUTHENTICATOR gives MOBILE even with a BROWSER_ name. M_ACCESS depends on the name:
        // BROWSER for a BROWSER_ prefix, MOBILE for any other name or for none.
        assertEquals(InWeboDeviceType.BROWSER, InWeboDeviceType.fromDevice(device(DeviceType.HELIUM, null)));
        assertEquals(InWeboDeviceType.BROWSER, InWeboDeviceType.fromDevice(device(DeviceType.VIRTUAL_AUTHENTICATOR, null)));
        assertEquals(InWeboDeviceType.MOBILE, InWeboDeviceType.fromDevice(device(DeviceType.AUTHENTICATOR, "BROWSER_x")));
        assertEquals(InWeboDeviceType.BROWSER, InWeboDeviceType.fromDevice(device(DeviceType.M_ACCESS, "BROWSER_laptop")));
        assertEquals(InWeboDeviceType.MOBILE, InWeboDeviceType.fromDevice(device(DeviceType.M_ACCESS, "phone")));
        assertEquals(InWeboDeviceType.MOBILE, InWeboDeviceType.fromDevice(device(DeviceType.M_ACCESS, null)));
    }

    @Test
    void jacksonReadsNamesIgnoringCase() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        assertEquals(InWeboDeviceType.BROWSER, mapper.readValue("\"browser\"", InWeboDeviceType.class));
        assertEquals(InWeboDeviceType.MOBILE, mapper.readValue("\"MOBILE\"", InWeboDeviceType.class));
        // A name outside the constants fails during mapping with JsonMappingException rather than
        // giving null.
        assertThrows(JsonMappingException.class, () -> mapper.readValue("\"tablet\"", InWeboDeviceType.class));
    }

    @Test
    void jaxbBindsThePackageNamespaceWithItsPrefix() {
        StringWriter xml = new StringWriter();
        JAXB.marshal(new JAXBElement<>(new QName(XmlConstants.NS_TOOLKIT_INWEBO, "device"), TrustedDevice.class,
                device(DeviceType.M_ACCESS, "BROWSER_laptop")), xml);
        // The element is expected to carry the inwebo prefix declared for NS_TOOLKIT_INWEBO, and
        // the type child is written by its constant name.
        assertTrue(xml.toString().contains(String.format("<inwebo:device xmlns:inwebo=\"%s\">", XmlConstants.NS_TOOLKIT_INWEBO)), xml.toString());
        assertTrue(xml.toString().contains("<type>M_ACCESS</type>"), xml.toString());
    }
}
