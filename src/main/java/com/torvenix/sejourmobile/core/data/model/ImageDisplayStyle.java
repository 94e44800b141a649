/*
 * Named image source modes: disc, memory, network or cache only.
 */
package com.torvenix.sejourmobile.core.data.model;

public enum ImageDisplayStyle {
    DISC, MEMORY, NETWORK, CACHEONLY
}
