/*
 * Parcelable value describing a text settings page: a title string resource, an optional asset
 * file name, an optional body and a linkify flag, set through TextSectionBuilder. The Parcel
 * constructor reads the four fields in the order writeToParcel writes them, with the flag stored
 * as an int. linkifyText turns web URLs in a spannable into clickable links drawn in the web link
 * colour without an underline, then puts the result on the text view.
 */
package com.welravel.uma.app.settings;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import com.welravel.skyq.R;

/**
 * Settings item showing a section of text.
 */
public final class TextSection implements Parcelable {
    public static final Creator<TextSection> CREATOR = new Creator<TextSection>() {
        @Override
        public TextSection createFromParcel(Parcel in) {
            return new TextSection(in);
        }

        @Override
        public TextSection[] newArray(int size) {
            return new TextSection[size];
        }
    };
    final int titleResId;
    final String assetFileName;
    final String body;
    boolean linkified;

    private TextSection(TextSectionBuilder builder) {
        titleResId = builder.titleResId;
        assetFileName = builder.assetFileName;
        linkified = builder.linkified;
        body = builder.body;
    }

    /**
     * The reads must follow writeToParcel's order exactly. Any flag value other than 1 reads back
     * as false.
     */
    private TextSection(Parcel in) {
        titleResId = in.readInt();
        assetFileName = in.readString();
        body = in.readString();
        linkified = in.readInt() == 1;
    }

    public static TextSection fromBuilder(final TextSectionBuilder builder) {
        return new TextSection(builder);
    }

    /**
     * Linkify the contents of the text view.
     */
    static void linkifyText(TextView textView, SpannableString spanString) {
        // The movement method, which makes the links respond to taps, is installed only when
        // Linkify found at least one web URL.
        if (Linkify.addLinks(spanString, Linkify.WEB_URLS)) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Collects every URLSpan in the text, including any that were already there, not only
        // those just added.
        URLSpan[] urlSpans = spanString.getSpans(0, spanString.length(), URLSpan.class);
        // Style the linkified text.  We remove the underline from the default linkify method above
        // and set the color of all URL links to the web link colour.
        for (URLSpan span : urlSpans) {
            int start = spanString.getSpanStart(span);
            int end = spanString.getSpanEnd(span);

            spanString.setSpan(
                new URLSpanNoUnderline(span.getURL()), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
            spanString.setSpan(
                new ForegroundColorSpan(
                    ContextCompat.getColor(textView.getContext(), R.color.sky_web_link)
                ), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
        }
        textView.setText(spanString);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(titleResId);
        dest.writeString(assetFileName);
        dest.writeString(body);
        dest.writeInt(linkified ? 1 : 0);
    }

    /**
     * Apart from the title, the builder fields are set directly by callers; any left unset stay
     * null or false.
     */
    public static final class TextSectionBuilder {
        final int titleResId;
        String assetFileName;
        public String body;
        boolean linkified;

        public TextSectionBuilder(final int titleResId) {
            this.titleResId = titleResId;
        }
    }

    /**
     * Keeps URLSpan's link colour and click handling but clears the underline after the base
     * drawing state is applied.
     */
    private static class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            textPaint.setUnderlineText(false);
        }
    }
}
