// Stand-in for Google Play services' com.google.android.gms.drive.query.Filters (the SDK and the
// Drive service can't be had here): the query conditions the app builds.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

public final class Filters {

    private Filters() {
    }

    public static Filter eq(final SearchableField field, final String value) {
        return new Filter() {
            @Override
            public boolean matches(Metadata metadata) {
                return value == null ? field.valueOf(metadata) == null : value.equals(field.valueOf(metadata));
            }
        };
    }

    public static Filter and(final Filter filter, final Filter... additionalFilters) {
        return new Filter() {
            @Override
            public boolean matches(Metadata metadata) {
                if (!filter.matches(metadata)) {
                    return false;
                }
                for (Filter other : additionalFilters) {
                    if (!other.matches(metadata)) {
                        return false;
                    }
                }
                return true;
            }
        };
    }
}
