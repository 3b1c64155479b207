/*
 * Declares an empty final class with no members or behavior.
 */
package com.welravel.uma.services;

public final class EmptyServicesHolder {
}
