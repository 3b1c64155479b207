/*
 * Handles a tap on the report-issue button. It formats the device's IPv4 address into the
 * feedback_ip_address_template line, builds the body through FeedbackFragment.buildFeedbackBody
 * with the report-issue text, and sends it through launchEmail with the report-issue recipient and
 * subject.
 */
package com.welravel.uma.app.settings.feedback;

import android.view.View;

import com.welravel.skyq.R;

final class ReportIssueClickListener implements View.OnClickListener
{
    private final FeedbackFragment feedbackFragment;
    private final View rootView;

    ReportIssueClickListener(final FeedbackFragment feedbackFragment, final View rootView)
    {
        this.feedbackFragment = feedbackFragment;
        this.rootView = rootView;
    }

    @Override
    public void onClick(final View view)
    {
        final String to = view.getContext().getString(R.string.feedback_report_issue_email_to);
        // When no IPv4 address is found, getIpAddress returns "", so the template is filled with
        // an empty address, but the line is still added to the body.
        final String ipAddressLine = feedbackFragment.getResources().getString(R.string.feedback_ip_address_template, FeedbackFragment.getIpAddress());
        feedbackFragment.launchEmail(
                to,
                FeedbackFragment.buildFeedbackBody(feedbackFragment.getActivity(), ipAddressLine,
                        rootView.getContext().getString(R.string.feedback_report_issue_email_content)),
                view.getContext().getString(R.string.feedback_report_issue_email_subject));
    }
}
