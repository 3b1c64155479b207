/*
 * Receives the outcome of DetailsPresenter.publishItem: the built details, or an error when none
 * was built.
 */
package com.welravel.uma.app.details;

public interface DetailsView {
    void showDetails(final ProgrammeDetails programmeDetails);
    void showError();
}
