/*
 * Request body that groups several EventRequest objects into one list; the setter keeps the
 * caller's list itself, not a copy.
 */
package com.zaldetia.tapbaselib.api.request;

import java.util.List;

public class BatchEventRequest extends BaseRequest {
    private List<EventRequest> events;

    public void setEvents(List<EventRequest> events) {
        this.events = events;
    }
}
