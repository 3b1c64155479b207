/*
 * Checked SSDP exception type adding no fields, messages or constructors.
 */
package com.welravel.uma.ethanbox.network.ssdp;

public final class SsdpException extends Exception {
}
