/*
 * Final outcomes of a deletion: confirmed deleted or cancelled.
 */
package com.sky.sps.facade;

public enum DeletionStatus {
    CONFIRMED_DELETED,
    CANCELLED
}
