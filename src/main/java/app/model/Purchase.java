package app.model;

/**
 * One owned product, as a finished purchase flow reports it; Inventory keys these by SKU.
 */
public class Purchase {
    /**
     * Only the SKU is kept; it is the key Inventory files the purchase under.
     */
    private final String mSku;

    public Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}
