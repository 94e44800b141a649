/*
 * Two modes: SALE or Preview.
 */
package com.torvenix.sejourmobile.core.data.model;

public enum PreviewType {
    SALE, Preview
}
