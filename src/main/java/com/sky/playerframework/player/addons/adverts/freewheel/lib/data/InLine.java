/*
 * Maps an InLine element: AdSystem, AdTitle, repeated Error and Impression entries and the
 * Creatives list. Parsed values arrive through the annotated constructor. It trims the system and
 * title, trims each error and impression, and drops entries that end up empty; the setters store
 * values as given. Ad reads the package-private list getters when it aggregates creatives, errors
 * and impressions across its InLine and wrappers. Equality and hash use only system and title.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib.data;

import static com.sky.playerframework.player.addons.adverts.freewheel.lib.util.StringUtil.valueOrDefault;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "InLine")
public class InLine {
    // Elements
    @Element(name = "AdSystem", required = false)
    private String system;
    @Element(name = "AdTitle", required = false)
    private String title;
    @ElementList(entry = "Error", required = false, inline = true)
    private List<String> errorList;
    @ElementList(entry = "Impression", required = false, inline = true)
    private List<String> impressionList;
    @ElementList(name = "Creatives", required = false)
    private List<Creative> creativeList;

    public InLine() {
    }

    /**
     * The parameter annotations mirror those on the fields so Simple XML can pass parsed values
     * into this constructor.
     */
    public InLine(@Element(name = "AdSystem", required = false) String system,
                  @Element(name = "AdTitle", required = false) String title,
                  @ElementList(entry = "Error", required = false, inline = true) List<String> errorList,
                  @ElementList(entry = "Impression", required = false, inline = true) List<String> impressionList,
                  @ElementList(name = "Creatives", required = false) List<Creative> creativeList) {
        this.system = system != null ? system.trim() : null;
        this.title = title != null ? title.trim() : null;

        // A missing list stays null rather than empty, and Ad's aggregation checks for null. Each
        // entry must be non-null.
        if (errorList != null) {
            String trim;
            this.errorList = new ArrayList<String>(errorList.size());
            for (String error : errorList) {
                trim = error.trim();
                if (trim.length() > 0) {
                    this.errorList.add(trim);
                }
            }
        }

        if (impressionList != null) {
            String trim;
            this.impressionList = new ArrayList<String>(impressionList.size());
            for (String impression : impressionList) {
                trim = impression.trim();
                if (trim.length() > 0) {
                    this.impressionList.add(trim);
                }
            }
        }

        // Creatives are kept as given, without copying or filtering.
        this.creativeList = creativeList;
    }

    public String getSystem() {
        // Trimmed again here because setSystem stores raw text; a blank or "null" value reads as
        // null.
        return valueOrDefault(system, null);
    }

    public void setSystem(final String system) {
        this.system = system;
    }

    public String getTitle() {
        return valueOrDefault(title, null);
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    List<String> getErrorList() {
        return errorList;
    }

    /**
     * Stored as given, without the trimming and blank-dropping the constructor applies.
     */
    public InLine setErrorList(final List<String> errorList) {
        this.errorList = errorList;
        return this;
    }

    List<String> getImpressionList() {
        return impressionList;
    }

    public InLine setImpressionList(final List<String> impressionList) {
        this.impressionList = impressionList;
        return this;
    }

    List<Creative> getCreativeList() {
        return creativeList;
    }

    public InLine setCreativeList(final List<Creative> creativeList) {
        this.creativeList = creativeList;
        return this;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final InLine inLine = (InLine) o;

        // Lists are left out, so two InLines with the same system and title are equal whatever
        // their creatives.
        if (system != null ? !system.equals(inLine.system) : inLine.system != null) return false;
        return !(title != null ? !title.equals(inLine.title) : inLine.title != null);
    }

    @Override
    public int hashCode() {
        int result = system != null ? system.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("InLine{\n");
        sb.append("system='").append(system).append('\'').append("\n");
        sb.append(", title='").append(title).append('\'').append("\n");
        sb.append(", errorList=").append(errorList).append("\n");
        sb.append(", impressionList=").append(impressionList).append("\n");
        sb.append(", creativeList=").append(creativeList).append("\n");
        sb.append('}');
        return sb.toString();
    }
}
