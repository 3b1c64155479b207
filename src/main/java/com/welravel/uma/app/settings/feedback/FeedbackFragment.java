/*
 * Shows a feedback screen with two buttons, each wired to a listener that builds an email through
 * buildFeedbackBody and hands it to launchEmail. launchEmail starts an email app, or shows an
 * error dialog when no app can handle the mailto intent. getIpAddress scans the network interfaces
 * for an IPv4 address. Only the report-issue path includes that address in the body.
 */
package com.welravel.uma.app.settings.feedback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welravel.skyq.R;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.utils.dialog.BaseDialogFragment;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.http.conn.util.InetAddressUtils;

public final class FeedbackFragment extends UmaContentFragment
{
    @Inject
    protected DeviceInfo appInfo;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Injection must precede onCreateView, which reads appInfo.value.
        getNavComponent().inject(FeedbackFragment.this);
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // Inflated with a null parent, so the root view's layout attributes from XML are not
        // applied here.
        final View feedbackView = inflater.inflate(R.layout.feedback_fragment, null);

        // Add the device's top offset to the existing top padding
        feedbackView.setPadding(
                feedbackView.getPaddingLeft(),
                feedbackView.getPaddingTop() + appInfo.value,
                feedbackView.getPaddingRight(),
                feedbackView.getPaddingBottom());

        final View sendFeedbackButton = feedbackView.findViewById(R.id.feedback_fragment_send_feedback_button);
        final View reportIssueButton = feedbackView.findViewById(R.id.feedback_fragment_report_issue_button);
        sendFeedbackButton.setOnClickListener(new SendFeedbackClickListener(FeedbackFragment.this, feedbackView));
        reportIssueButton.setOnClickListener(new ReportIssueClickListener(FeedbackFragment.this, feedbackView));

        // The cast assumes the send button sits directly inside a RelativeLayout; any other parent
        // would throw ClassCastException.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sendFeedbackButton.getLayoutParams();
        // getDimension returns float pixels, and the cast truncates them: 20.7 becomes 20. The
        // button's left margin then shrinks by that amount, so a margin of 8 would become -12.
        final int offsetPixels = (int) getResources().getDimension(R.dimen.email_us_left_offset);
        layoutParams.setMargins(layoutParams.leftMargin - offsetPixels, layoutParams.topMargin,
                layoutParams.rightMargin, layoutParams.bottomMargin);

        return feedbackView;
    }

    final void launchEmail(final String to, final String body, final String subject)
    {
        // ACTION_SENDTO with a mailto URI limits the handlers to email apps. The recipient is also
        // put in EXTRA_EMAIL as a one-item array.
        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO)
                .setData(Uri.parse("mailto:" + to))
                .putExtra(Intent.EXTRA_EMAIL, new String[]{to})
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body);

        // Calls getActivity, so this must run while the fragment is attached. A null result means
        // no installed app can handle the intent.
        final boolean canReceiveEmailIntent = emailIntent.resolveActivity(getActivity().getPackageManager())
                != null;

        if (canReceiveEmailIntent)
        {
            startActivity(emailIntent);
        }
        else
        {
            // The same tag is used for the dialog's creation and for show in the fragment manager.
            BaseDialogFragment.newInstance(BaseDialogFragment.DialogType.ONE_BUTTON_POSITIVE, "dialog_feedback")
                    .setTitle(getString(R.string.feedback_email_client_error_title))
                    .setText(getString(R.string.feedback_email_client_error_message))
                    .setLeftButtonText(getString(R.string.error_dialog_ok))
                    .build()
                    .show(getFragmentManager(), "dialog_feedback");
        }
    }

    /**
     * Visits every interface and address in order. Each non-loopback IPv4 address overwrites the
     * previous one, so the last one found wins. The result is "" when there is none.
     */
    static String getIpAddress()
    {
        String ipAddress = "";
        try
        {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces()))
            {
                for (InetAddress addr : Collections.list(intf.getInetAddresses()))
                {
                    // Loopback addresses are skipped. IPv6 addresses also fail the IPv4 check
                    // below and are ignored.
                    if (!addr.isLoopbackAddress())
                    {
                        String sAddr = addr.getHostAddress().toUpperCase(Locale.getDefault());
                        boolean isIPv4 = InetAddressUtils.isIPv4Address(sAddr);
                        if (isIPv4)
                        {
                            ipAddress = sAddr;
                        }
                    }
                }
            }
        }
        catch (SocketException ignored)
        {
            // Fall back to the address found so far
        }
        return ipAddress;
    }

    static String buildFeedbackBody(final Context context, final String ipAddress, final String body)
    {
        final StringBuilder sb = new StringBuilder();
        sb.append(context.getResources().getString(R.string.feedback_app_version))
                .append(" ").append("PR16.4.1-1000").append('\n')
                .append(context.getResources().getString(R.string.feedback_device_manufacturer))
                .append(" ").append(Build.MANUFACTURER).append('\n')
                .append(context.getResources().getString(R.string.feedback_device_model))
                .append(" ").append(Build.MODEL).append('\n')
                .append(context.getResources().getString(R.string.feedback_os_version))
                .append(" ").append(Build.VERSION.SDK_INT).append('\n')
                .append(context.getResources().getString(R.string.feedback_country))
                .append(" ").append("UK");
        // Null means no IP line. A value is appended right after the country text, with no
        // separator added here.
        if (ipAddress != null)
        {
            sb.append(ipAddress);
        }
        // A blank line separates the device details from the caller's message.
        sb.append("\n\n").append(body);
        return sb.toString();
    }
}
