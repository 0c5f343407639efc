package com.soldenia.toolkit.inwebo.api;

/**
 * XML constants for inwebo module.
 */
public interface XmlConstants {
    /**
     * Namespace that package-info binds this package's classes to.
     */
    String NS_TOOLKIT_INWEBO = "http://www.soldenia.com/toolkit/inwebo/1_0";
}
