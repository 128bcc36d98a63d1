/*
 * Read-only holder of an RTA ad's identifiers. It has no setters or constructor, so its fields are
 * filled by reflection, such as a JSON parser, or stay null.
 */
package com.zaldetia.tapmobilib.models;

/**
 * An RTA ad. Any field may be null.
 */
public class Ad {
    private String eventId;
    private String campaignId;
    private String rtaToken;
    private String packageName;

    public String getEventId() {
        return eventId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getRtaToken() {
        return rtaToken;
    }

    public String getPackageName() {
        return packageName;
    }
}
