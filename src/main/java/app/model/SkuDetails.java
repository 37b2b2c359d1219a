package app.model;

/**
 * One product as the billing service lists it; Inventory keys these by SKU.
 */
public class SkuDetails {
    /**
     * Both are set once in the constructor; null is kept as given.
     */
    private final String mType;
    private final String mSku;

    public SkuDetails(String type, String sku) {
        mType = type;
        mSku = sku;
    }

    public String getType() {
        return mType;
    }

    public String getSku() {
        return mSku;
    }
}
