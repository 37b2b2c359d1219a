/*
 * Turns the unit groups of a placement, taken from a parameter map, into ad objects one group at a
 * time. createIterator pairs a UnitIterator with a creator that calls AdUtil.createAdForUnit. The
 * iterator reads the placement once when built and keeps a cursor across next calls, so an
 * instance only moves forward.
 */
package app.model;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdUnitFactory {
    
    private static final Logger LOG = LoggerFactory.getLogger(AdUnitFactory.class);
    
    public static AdIterator<Ad2> createIterator(final Map<String, Object> params) {
        
        return new UnitIterator<Ad2>(params, new AdCreator<Ad2>() {
            
            @Override
            public Ad2 create(AdData unit) {
                return AdUtil.createAdForUnit(unit);
            }
        });
    }
    
    interface AdCreator<T> {
        
        T create(AdData unit);
    }
    
    static class UnitIterator<T> implements AdIterator<T> {
        final AdPlacementConfig units;
        final Map<String, Object> params;
        final AdCreator<T> creator;
        int index = 0;
        
        public UnitIterator(Map<String, Object> params, AdCreator<T> creator) {
            this.params = params;
            this.creator = creator;
            units = AdUtil.getPlacement(params);
        }
        
        /**
         * Scans from the cursor to the first group that yields both a unit and an ad. With three
         * groups, where group 0 selects no unit and group 1 builds an ad, the call returns group
         * 1's pair and leaves index at 2. Once index passes the last group, every call returns
         * null.
         */
        @Override
        public Pair<T, Map<String, Object>> next() {
            if (null == units || null == creator)
                return null;
            
            Vector<Vector<AdData>> nodes = units.getUnits();
            if (index >= CollectionUtil.size(nodes)) {
                return null;
            }
            do {
                // every visited node advances the index, whether or not it yields an ad
                try {
                    AdData unit = AdUtil.selectUnit("random", nodes.get(index));
                    if (null == unit) {
                        continue;
                    }
                    
                    // Each result gets a fresh copy, so the caller's params map is not modified.
                    Map<String, Object> retval = new HashMap<String, Object>(params);
                    AdUtil.putUnit(retval, unit);
                    T ad = creator.create(unit);
                    if (null == ad) {
                        LOG.warn("ad create fail unit:" + ParamParser.describe(unit));
                        continue;
                    }
                    return new Pair<T, Map<String, Object>>(ad,
                            retval);
                } finally {
                    // Because this runs in finally, it also advances past a group whose selection
                    // or creation throws.
                    ++index;
                }
            } while (index < CollectionUtil.size(nodes));
            return null;
        }
        
    }
}
