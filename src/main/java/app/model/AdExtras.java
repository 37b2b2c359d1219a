/*
 * Declares an ad callback that carries replaceable parameters and can duplicate itself.
 */
package app.model;

import java.util.Map;

public interface AdExtras<T extends AbstractAd> extends AdCallback<T> {

    interface Params {
        Map<String, Object> asMap();
    }

    AdExtras.Params getParams();

    void setParams(AdExtras.Params params);

    AdExtras<T> copy();
}
