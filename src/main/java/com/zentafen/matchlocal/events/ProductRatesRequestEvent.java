package com.zentafen.matchlocal.events;

public class ProductRatesRequestEvent extends BaseRequestEvent<ProductRatesResponseEvent> {

    private String productCode;
    private int count;

    /**
     * This request is keyed only by the product code, stored as given.
     */
    public ProductRatesRequestEvent(String productCode) {
        this.productCode = productCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public int getCount() {
        return count;
    }

    /**
     * Product type filter of the rates request. This event is keyed only by its code, so no type
     * is given (null leaves the query parameter out) and rates come for every product type.
     */
    public String getProductType() {
        return null;
    }
}
