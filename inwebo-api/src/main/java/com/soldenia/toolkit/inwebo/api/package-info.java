/**
 * Binds this package's JAXB-mapped types to the toolkit inwebo XML namespace, written with the
 * prefix inwebo.
 */
@XmlSchema(namespace = XmlConstants.NS_TOOLKIT_INWEBO, xmlns = @XmlNs(prefix = "inwebo", namespaceURI = XmlConstants.NS_TOOLKIT_INWEBO))
package com.soldenia.toolkit.inwebo.api;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlSchema;
