/*
 * Chooses whether setType hands the caller's decode hints to the reader.
 */
package com.dorletec.qrcode.core;

/** Which codes QRCodeView decodes: all formats, or only those named in the hints given with CUSTOM. */
public enum BarcodeType {
    ALL,
    CUSTOM
}
