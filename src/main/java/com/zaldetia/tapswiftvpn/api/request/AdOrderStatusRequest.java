/*
 * Holds an ad order id, its status code and the page the report came from, each set through a
 * plain setter.
 */
package com.zaldetia.tapswiftvpn.api.request;

import com.zaldetia.tapbaselib.api.request.BaseRequest;

public class AdOrderStatusRequest extends BaseRequest {

    /**
     * The boxed fields start at 0 but the setters accept null.
     */
    private Long id = 0L;
    private Integer status = 0;
    private String sourcePage;

    public Long getId() {
        return id;
    }

    public String getSourcePage() {
        return sourcePage;
    }

    public Integer getStatus() {
        return status;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
