/*
 * Holds product details and purchases in maps keyed by SKU; adding an entry for an SKU already
 * present replaces it.
 */
package app.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
    Map<String, SkuDetails> skuDetails = new HashMap<>();
    Map<String, Purchase> purchases = new HashMap<>();

    public SkuDetails getSkuDetails(String sku) {
        return this.skuDetails.get(sku);
    }

    /**
     * Collects the SKUs whose details have a type equal to the argument, in unspecified HashMap
     * order; with no match the list is empty.
     */
    public List<String> getSkusByType(String type) {
        List<String> ret = new ArrayList<>();

        for (SkuDetails skuDetails : this.skuDetails.values()) {
            if (skuDetails.getType().equals(type)) {
                ret.add(skuDetails.getSku());
            }
        }

        return ret;
    }

    public void addPurchase(Purchase p) {
        this.purchases.put(p.getSku(), p);
    }

    public void addSkuDetails(SkuDetails d) {
        this.skuDetails.put(d.getSku(), d);
    }

}
