/*
 * Collects six String fields that BaseRequest serializes into a flat JSON object keyed by field
 * name.
 */
package com.zaldetia.tapbaselib.api.request;

public class VerifyRequest extends BaseRequest {

    private String orderNum;
    /**
     * originJson is sent as an escaped string value; Gson does not parse it into a nested object.
     */
    private String originJson;
    private String packageName;
    private String productId;
    /**
     * Any of these fields left null is omitted by toRequestBody but sent as null by
     * toRequestBodyTrim.
     */
    private String signature;
    private String token;

    public String getOrderNum() {
        return orderNum;
    }

    public String getOriginJson() {
        return originJson;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductId() {
        return productId;
    }

    public String getSignature() {
        return signature;
    }

    public String getToken() {
        return token;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setOriginJson(String originJson) {
        this.originJson = originJson;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
