// Stand-in for the ad-insertion SDK's VAST parser (com.velnodex.android.xml.VastParser), which no
// registry serves. Reads each inline Ad of a VAST document into an Advert with its linear creative
// (duration, tracking events, video clicks, first media file) and impressions; wrapper and
// non-linear ads are left out. The prefetch flags are accepted for the callers' sake.
package com.velnodex.android.xml;

import com.velnodex.android.hls.analytic.Session;
import com.velnodex.android.hls.analytic.advert.AdSystem;
import com.velnodex.android.hls.analytic.advert.Advert;
import com.velnodex.android.hls.analytic.advert.IndustryIcon;
import com.velnodex.android.hls.analytic.advert.LinearCreative;
import com.velnodex.android.hls.analytic.advert.NonLinearCreative;
import com.velnodex.android.hls.analytic.advert.Pricing;
import com.velnodex.android.hls.analytic.advert.TrackingReport;
import com.velnodex.android.hls.analytic.advert.VideoClicks;
import com.velnodex.util.ConversionUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public final class VastParser {

    private VastParser() {
    }

    /** Returns null when the bytes are not a VAST document. */
    public static VastPayload parse(byte[] content, boolean prefetchStatics, boolean prefetchIFrames,
            boolean prefetchInteractiveUnits, Session.SessionProperties properties) {
        if (content == null || content.length == 0) {
            return null;
        }
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(content));
        } catch (Exception e) {
            return null;
        }
        Element root = document.getDocumentElement();
        if (root == null || !"VAST".equals(root.getTagName())) {
            return null;
        }
        String userAgent = properties == null ? null : properties.getUserAgent();
        List<Advert> adverts = new ArrayList<>();
        for (Element ad : children(root, "Ad")) {
            Element inLine = child(ad, "InLine");
            Advert advert = inLine == null ? null : parseAd(ad, inLine, userAgent);
            if (advert != null) {
                adverts.add(advert);
            }
        }
        return new VastPayload(adverts, new String(content));
    }

    private static Advert parseAd(Element ad, Element inLine, String userAgent) {
        String id = ad.getAttribute("id");
        Element linear = null;
        Element creativeElement = null;
        Element creatives = child(inLine, "Creatives");
        for (Element creative : creatives == null ? Collections.<Element>emptyList() : children(creatives, "Creative")) {
            linear = child(creative, "Linear");
            if (linear != null) {
                creativeElement = creative;
                break;
            }
        }
        if (linear == null) {
            return null;
        }
        String duration = text(child(linear, "Duration"));
        int durationMillis = ConversionUtils.timeStringtoMillis(duration);

        Map<String, TrackingReport> timeBased = new HashMap<>();
        Map<String, TrackingReport> events = new HashMap<>();
        Element trackingEvents = child(linear, "TrackingEvents");
        if (trackingEvents != null) {
            for (Element tracking : children(trackingEvents, "Tracking")) {
                String event = tracking.getAttribute("event");
                if (event.isEmpty()) {
                    continue;
                }
                if ("progress".equals(event)) {
                    event = "progress-" + progressFraction(tracking.getAttribute("offset"), durationMillis);
                }
                Map<String, TrackingReport> map = TrackingReport.isTimeBased(event) ? timeBased : events;
                TrackingReport report = map.get(event);
                if (report == null) {
                    report = new TrackingReport(event, id);
                    map.put(event, report);
                }
                report.addTrackingUrl(text(tracking));
            }
        }

        Element clicks = child(linear, "VideoClicks");
        VideoClicks videoClicks = clicks == null ? null : new VideoClicks(text(child(clicks, "ClickThrough")),
                texts(clicks, "ClickTracking"), texts(clicks, "CustomClick"));
        Element mediaFiles = child(linear, "MediaFiles");
        String assetUri = mediaFiles == null ? null : text(child(mediaFiles, "MediaFile"));

        LinearCreative creative = new LinearCreative(creativeElement.getAttribute("id"),
                creativeElement.getAttribute("AdID"), toInt(creativeElement.getAttribute("sequence")),
                linear.getAttribute("skipoffset"), duration, timeBased, events, videoClicks,
                new ArrayList<IndustryIcon>(), assetUri, null);

        TrackingReport impressions = new TrackingReport("impression", id, texts(inLine, "Impression"));
        Element adSystemElement = child(inLine, "AdSystem");
        AdSystem adSystem = adSystemElement == null ? null
                : new AdSystem(text(adSystemElement), adSystemElement.getAttribute("version"));
        Element pricingElement = child(inLine, "Pricing");
        Pricing pricing = pricingElement == null ? null : new Pricing(text(pricingElement),
                pricingElement.getAttribute("currency"), pricingElement.getAttribute("model"));

        return Advert.create(id, duration, toInt(ad.getAttribute("sequence")), pricing,
                text(child(inLine, "Description")), text(child(inLine, "AdTitle")),
                text(child(inLine, "Advertiser")), text(child(inLine, "Survey")), text(child(inLine, "Error")),
                adSystem, creative, new ArrayList<NonLinearCreative>(), impressions, false, userAgent);
    }

    /** A progress offset as a fraction of the advert: "25%" gives 0.25, "00:00:05" of 20 s too. */
    private static double progressFraction(String offset, int durationMillis) {
        if (offset.endsWith("%")) {
            Double percent = ConversionUtils.toDouble(offset.substring(0, offset.length() - 1));
            return percent == null ? 0.0 : percent / 100.0;
        }
        return durationMillis <= 0 ? 0.0 : ConversionUtils.timeStringtoMillis(offset) / (double) durationMillis;
    }

    private static int toInt(String value) {
        Integer result = ConversionUtils.toInteger(value);
        return result == null ? 0 : result;
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> result = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node instanceof Element && name.equals(((Element) node).getTagName())) {
                result.add((Element) node);
            }
        }
        return result;
    }

    private static Element child(Element parent, String name) {
        List<Element> found = children(parent, name);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<String> texts(Element parent, String name) {
        List<String> result = new ArrayList<>();
        for (Element element : children(parent, name)) {
            result.add(text(element));
        }
        return result;
    }

    private static String text(Element element) {
        return element == null ? null : element.getTextContent().trim();
    }
}
