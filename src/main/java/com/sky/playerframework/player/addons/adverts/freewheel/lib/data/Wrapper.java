/*
 * Binds a VAST Wrapper element: the ad system name, the URI of a further VAST tag, error and
 * impression URL lists, and a Creatives list. Values passed through the parsing constructor are
 * trimmed and blank list entries are dropped, while the setters store what they are given
 * unchanged. Equality and hashing use only the system and the wrapper URI, so the lists never
 * affect them.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib.data;

import com.sky.playerframework.player.addons.adverts.freewheel.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Wrapper")
public class Wrapper {
    @Element(name = "AdSystem", required = false)
    private String system;

    @Element(name = "VASTAdTagURI", required = false)
    private String wrapperURI;

    @ElementList(inline = true, required = false, entry = "Error")
    private List<String> errorList;

    @ElementList(inline = true, required = false, entry = "Impression")
    private List<String> impressionList;

    @ElementList(name = "Creatives", required = false)
    private List<Creative> creativeList;

    /**
     * No-argument constructor that leaves every field null, for code that fills the object through
     * the setters.
     */
    public Wrapper() {
    }

    /**
     * Constructor used by the XML parser. AdSystem and VASTAdTagURI are trimmed when present;
     * an absent element stays null.
     */
    public Wrapper(@Element(name = "AdSystem", required = false) String adSystem,
                   @Element(name = "VASTAdTagURI", required = false) String wrapperUri,
                   @ElementList(inline = true, required = false, entry = "Error") List<String> tmpErrorList,
                   @ElementList(inline = true, required = false, entry = "Impression") List<String> tmpImpressionList,
                   @ElementList(name = "Creatives", required = false) List<Creative> creativeList) {
        this.system = adSystem != null ? adSystem.trim() : null;
        this.wrapperURI = wrapperUri != null ? wrapperUri.trim() : null;
        if (tmpErrorList != null) {
            // Capacity matches the input, but the result can be shorter because entries that are
            // empty after trimming are skipped, so [" a ", "  "] becomes ["a"].
            this.errorList = new ArrayList<String>(tmpErrorList.size());
            for (String error : tmpErrorList) {
                error = error.trim();
                if (error.length() > 0) {
                    this.errorList.add(error);
                }
            }
        }
        // Impressions are filtered the same way as the error list: each one is trimmed and kept
        // only if text remains, and a null input list leaves the field null.
        if (tmpImpressionList != null) {
            this.impressionList = new ArrayList<String>(tmpImpressionList.size());
            for (String impression : tmpImpressionList) {
                impression = impression.trim();
                if (impression.length() > 0) {
                    this.impressionList.add(impression);
                }
            }
        }
        // Creatives are kept as passed, with no copying or filtering.
        this.creativeList = creativeList;
    }

    public String getSystem() {
        return StringUtil.valueOrDefault(this.system, null);
    }

    /**
     * Unlike the parsing constructor, this stores the value untrimmed; setWrapperURI does the
     * same.
     */
    public void setSystem(String system) {
        this.system = system;
    }

    public String getWrapperURI() {
        return StringUtil.valueOrDefault(this.wrapperURI, null);
    }

    public void setWrapperURI(String wrapperURI) {
        this.wrapperURI = wrapperURI;
    }

    public List<String> getErrorList() {
        return errorList;
    }

    public Wrapper setErrorList(List<String> errorList) {
        this.errorList = errorList;
        return this;
    }

    /**
     * The impression and creative getters are package-private, so only code in this package reads
     * these lists.
     */
    List<String> getImpressionList() {
        return impressionList;
    }

    public Wrapper setImpressionList(List<String> impressionList) {
        this.impressionList = impressionList;
        return this;
    }

    List<Creative> getCreativeList() {
        return creativeList;
    }

    public Wrapper setCreativeList(List<Creative> creativeList) {
        this.creativeList = creativeList;
        return this;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Wrapper wrapper = (Wrapper) o;

        // Null-safe comparison of system and wrapperURI only, so two wrappers with different
        // creatives or impressions still compare equal.
        return (system != null ? system.equals(wrapper.system) : wrapper.system == null) && (wrapperURI != null ? wrapperURI.equals(wrapper.wrapperURI) : wrapper.wrapperURI == null);

    }

    public int hashCode() {
        int result = system != null ? system.hashCode() : 0;
        // Standard 31-multiplier combination of the same two fields that equals uses, which keeps
        // the hash consistent with equals.
        result = 31 * result + (wrapperURI != null ? wrapperURI.hashCode() : 0);
        return result;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("Wrapper{\n");
        sb.append("system='").append(system).append('\'').append("\n");
        sb.append(", wrapperURI='").append(wrapperURI).append('\'').append("\n");
        sb.append(", errorList=").append(errorList).append("\n");
        sb.append(", impressionList=").append(impressionList).append("\n");
        sb.append(", creativeList=").append(creativeList).append("\n");
        sb.append('}');

        return sb.toString();
    }

}
