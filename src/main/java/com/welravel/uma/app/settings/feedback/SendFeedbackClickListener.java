/*
 * Handles a tap on the send-feedback button by building a body with
 * FeedbackFragment.buildFeedbackBody and passing it to launchEmail with the feedback recipient and
 * subject. No IP address is included.
 */
package com.welravel.uma.app.settings.feedback;

import android.view.View;

import com.welravel.skyq.R;

final class SendFeedbackClickListener implements View.OnClickListener
{
    private final FeedbackFragment feedbackFragment;
    private final View rootView;

    SendFeedbackClickListener(final FeedbackFragment feedbackFragment, final View rootView)
    {
        this.feedbackFragment = feedbackFragment;
        this.rootView = rootView;
    }

    @Override
    public void onClick(final View view)
    {
        final String to = view.getContext().getString(R.string.feedback_email_to);
        // A null ipAddress makes buildFeedbackBody skip the IP line, so this email has only the
        // device details and the feedback text.
        feedbackFragment.launchEmail(
                to,
                FeedbackFragment.buildFeedbackBody(feedbackFragment.getActivity(), null,
                        rootView.getContext().getString(R.string.feedback_email_body)),
                rootView.getContext().getString(R.string.feedback_email_subject));
    }
}
