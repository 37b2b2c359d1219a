// Stand-in for Google Play services' com.google.android.gms.drive.query.SearchableField (the SDK and
// the Drive service can't be had here): the metadata fields a query can test.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

public final class SearchableField {
    public static final SearchableField TITLE = new SearchableField();

    private SearchableField() {
    }

    String valueOf(Metadata metadata) {
        return metadata.getTitle();
    }
}
