package com.soldenia.toolkit.inwebo.api;

/**
 * XML constants for inwebo module.
 */
public interface XmlConstants {
    /**
     * Must stay equal to the namespace declared in package-info.
     */
    String NS_TOOLKIT_INWEBO = "http://www.soldenia.com/toolkit/inwebo/1_0";
}
