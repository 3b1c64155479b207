/*
 * Holds one VAST Ad as mapped by Simple XML: id and sequence attributes, an optional InLine and
 * any number of Wrapper elements. The creative, error and impression getters each build a list on
 * first call and cache it. Each list holds every wrapper's items in list order, followed by the
 * InLine's. updateFromAd merges another Ad's InLine or wrappers into this one and drops all three
 * caches, so the next read rebuilds them. The plain setters do not drop them, so a list read
 * before a setter keeps its old content. equals matches on id and/or sequence, which AdBreak
 * relies on to find ads with probe instances.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib.data;

import com.sky.playerframework.player.addons.adverts.freewheel.lib.AdConstants;

import static com.sky.playerframework.player.addons.adverts.freewheel.lib.util.StringUtil.valueOrDefault;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Ad")
public class Ad {
    // Attributes - .XML
    @Attribute(required = false)
    String id;
    @Attribute(required = false)
    String sequence;

    // Objects - .XML
    @Element(name = "InLine", required = false)
    InLine inLine;
    @ElementList(entry = "Wrapper", inline = true, required = false)
    List<Wrapper> wrapperList;

    // Objects - Code
    /* this list aggregates all Creatives from the InLine and Wrapper elements */
    private List<Creative> creativeList;
    /* this list aggregates all errors from the InLine and Wrapper elements */
    private List<String> errorList;
    /* this list aggregates all impressions from the InLine and Wrapper elements */
    private List<String> impressionList;

    public Ad() {
    }

    public Ad(final String id, final String sequence) {
        this.id = id;
        this.sequence = sequence;
    }

    // Attributes' getters and setters
    public String getId() {
        // Trimmed id, or null when the attribute is absent, blank or the text "null".
        return valueOrDefault(id, null);
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getSequence() {
        // A missing, blank or "null" sequence reads as "0", while the raw field stays null for
        // equals.
        return valueOrDefault(sequence, String.valueOf(0));
    }

    public void setSequence(final String sequence) {
        this.sequence = sequence;
    }

    // Elements getters and setters
    public InLine getInLine() {
        return inLine;
    }

    public Ad setInLine(final InLine inLine) {
        this.inLine = inLine;
        return this;
    }

    public List<Wrapper> getWrapperList() {
        return wrapperList;
    }

    public Ad setWrapperList(final List<Wrapper> wrapperList) {
        this.wrapperList = wrapperList;
        return this;
    }

    public List<Creative> getCreativeList() {
        // Built once and cached; every later call returns the same list object, so changes a
        // caller makes to it persist until updateFromAd clears it.
        if (creativeList == null) {
            creativeList = new ArrayList<Creative>();

            // if there are any wrappers, we first go through them
            if (wrapperList != null && !wrapperList.isEmpty()) {
                for (Wrapper wrapper : wrapperList) {
                    // Null wrappers and wrappers with null or empty lists add nothing. With
                    // wrappers giving [A] and [B] and the InLine [C], the result is [A, B, C];
                    // duplicates are kept.
                    if (wrapper != null && wrapper.getCreativeList() != null && !wrapper.getCreativeList().isEmpty()) {
                        creativeList.addAll(wrapper.getCreativeList());
                    }
                }
            }

            // we then go for the inLine element but there should only ever be one of these
            if (inLine != null && inLine.getCreativeList() != null && !inLine.getCreativeList().isEmpty()) {
                creativeList.addAll(inLine.getCreativeList());
            }
        }
        return creativeList;
    }

    public List<String> getErrorList() {
        if (errorList == null) {
            // Same order as creatives: wrapper errors first, then the InLine's. An Ad with neither
            // yields an empty list, never null.
            errorList = new ArrayList<String>();

            // if there are any wrappers, we first go through them
            if (wrapperList != null && !wrapperList.isEmpty()) {
                for (Wrapper wrapper : wrapperList) {
                    if (wrapper != null && wrapper.getErrorList() != null && !wrapper.getErrorList().isEmpty()) {
                        errorList.addAll(wrapper.getErrorList());
                    }
                }
            }

            // we then go for the inLine element but there should only ever be one of these
            if (inLine != null && inLine.getErrorList() != null && !inLine.getErrorList().isEmpty()) {
                errorList.addAll(inLine.getErrorList());
            }
        }
        return errorList;
    }

    public List<String> getImpressionList() {
        if (impressionList == null) {
            // Impressions collect the same way: one wrapper impression plus two InLine impressions
            // give three entries, the wrapper's first.
            impressionList = new ArrayList<String>();

            // if there are any wrappers, we first go through them
            if (wrapperList != null && !wrapperList.isEmpty()) {
                for (Wrapper wrapper : wrapperList) {
                    if (wrapper != null && wrapper.getImpressionList() != null && !wrapper.getImpressionList().isEmpty()) {
                        impressionList.addAll(wrapper.getImpressionList());
                    }
                }
            }

            // we then go for the inLine element but there should only ever be one of these
            if (inLine != null && inLine.getImpressionList() != null && !inLine.getImpressionList().isEmpty()) {
                impressionList.addAll(inLine.getImpressionList());
            }
        }
        return impressionList;
    }

    /**
     * Precondition: ad is non-null. An incoming InLine takes priority, so when it is present the
     * incoming wrappers are not merged.
     */
    public void updateFromAd(final Ad ad) {
        if (ad.getInLine() != null) {
            // An InLine already held is kept and the incoming one is dropped, so the first InLine
            // merged wins.
            if (inLine != null) {
                final String tag = AdConstants.TAG;
                String.format("Cannot add Inline element into Ad[%s] because there is already one.", id);
            } else {
                setInLine(ad.getInLine());
            }
        } else if (ad.getWrapperList() != null && !ad.getWrapperList().isEmpty()) {
            if (wrapperList == null) {
                // Adopts the other Ad's list object itself, so a later merge through the addAll
                // branch also adds into that Ad's wrapper list.
                wrapperList = ad.getWrapperList();
            } else {
                wrapperList.addAll(ad.getWrapperList());
            }
        }
        // Clearing the caches after either branch makes the next getter rebuild from the merged
        // InLine and wrappers.
        creativeList = null;
        errorList = null;
        impressionList = null;
    }

    /**
     * True when neither wrappers nor InLine supplied any creative; builds and caches the creative
     * list as a side effect.
     */
    public boolean isEmpty() {
        List<Creative> creativeList = getCreativeList();
        return creativeList == null || creativeList.isEmpty();
    }

    /**
     * True as soon as one aggregated Creative has at least one media file; an Ad whose creatives
     * all lack MediaFiles returns false.
     */
    public boolean hasMediaFiles() {
        if (!isEmpty()) {
            for (Creative creative : getCreativeList()) {
                if (!creative.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Ad ad = (Ad) o;

        // When both are set, id and sequence must both match. When only one is set, just that one
        // is compared, so new Ad("7", null) equals any Ad with id "7" whatever its sequence. When
        // neither is set, the objects are equal only if the other's sequence is also null. Raw,
        // untrimmed attribute values are compared.
        if (id != null && sequence != null) {
            if (!id.equals(ad.id)) return false;
            if (!sequence.equals(ad.sequence)) return false;
        } else if (id != null) {
            return id.equals(ad.id);
        } else if (sequence != null) {
            return sequence.equals(ad.sequence);
        } else if (ad.sequence != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + sequence.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Prints the cached lists as they stand, so they show null until a getter has built them.
        final StringBuffer sb = new StringBuffer("Ad{\n");
        sb.append("id='").append(id).append('\'').append("\n");
        sb.append(", sequence='").append(sequence).append('\'').append("\n");
        sb.append(", inLine=").append(inLine).append("\n");
        sb.append(", wrapperList=").append(wrapperList).append("\n");
        sb.append(", creativeList=").append(creativeList).append("\n");
        sb.append(", errorList=").append(errorList).append("\n");
        sb.append(", impressionList=").append(impressionList).append("\n");
        sb.append('}');
        return sb.toString();
    }
}
