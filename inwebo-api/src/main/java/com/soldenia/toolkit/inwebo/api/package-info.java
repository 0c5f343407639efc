/**
 * Every class in this package binds to this namespace with prefix "inwebo".
 */
@XmlSchema(namespace = "http://www.soldenia.com/toolkit/inwebo/1_0", xmlns = @XmlNs(prefix = "inwebo", namespaceURI = "http://www.soldenia.com/toolkit/inwebo/1_0"))
package com.soldenia.toolkit.inwebo.api;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlSchema;
