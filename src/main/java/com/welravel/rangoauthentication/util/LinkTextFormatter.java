/*
 * Turns a string resource with {n} placeholders into tappable text. Each placeholder is replaced
 * by the string of the FormatArg at index n, and the replaced range is recorded. A LinkSpan is
 * then set over each range. The link movement method is installed so taps reach those spans.
 */
package com.welravel.rangoauthentication.util;

import android.content.res.Resources;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.welravel.common.ui.view.LinkSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public final class LinkTextFormatter {
    /**
     * Matches a brace-wrapped decimal index and captures the digits as group 1.
     */
    private static final Pattern placeholderPattern = Pattern.compile("[{](\\d+)[}]");

    @Inject public LinkTextFormatter() {
    }

    public static void format(TextView textView, final int stringRes, final FormatArg... formatArgs) {
        final Resources resources = textView.getResources();
        String formattedString = resources.getString(stringRes);
        Matcher matcher = placeholderPattern.matcher(formattedString);
        final List<SpanData> spans = new ArrayList<>();
        // Each "{n}" is replaced by the text of formatArgs[n]; the replaced range is kept for its span.
        while (matcher.find()) {
            // The captured number indexes formatArgs, so an index past the array end throws
            // ArrayIndexOutOfBoundsException.
            final FormatArg toFormat = formatArgs[Integer.valueOf(matcher.group(1))];
            final int start = matcher.start(0);
            // replaceFirst hits the match just found, because earlier placeholders are already
            // gone. For "Forgot? {0}" with argument text "Reset", start is 8, the string becomes
            // "Forgot? Reset", and the recorded range is 8 to 13.
            formattedString = matcher.replaceFirst(resources.getString(toFormat.resId));
            spans.add(new SpanData(toFormat.span, new Point(start, start + resources.getString(toFormat.resId)
                .length())));
            // Searching the new string from its start keeps offsets correct. Placeholders are
            // replaced left to right, so later replacements never shift a recorded range.
            matcher.reset(formattedString);
        }
        final SpannableString formattedText = new SpannableString(formattedString);
        for (SpanData spanData : spans) {
            if (spanData.range == null) {
                throw new IllegalArgumentException("Cannot set Span from SpanData with null coordinates");
            }
            // INCLUSIVE_EXCLUSIVE extends the span over text inserted at its start but not at its
            // end.
            formattedText.setSpan(new LinkSpan(resources, spanData.span), spanData.range.x, spanData.range.y,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(formattedText);
    }

    private static final class SpanData {
        final LinkSpan.LinkClickListener span;
        final Point range;

        SpanData(final LinkSpan.LinkClickListener span, final Point range) {
            this.span = span;
            this.range = range;
        }
    }
}
