// Stand-in for Google Play services' com.google.android.gms.drive.MetadataBuffer (the SDK and the
// Drive service can't be had here): the files a query found.
package com.google.android.gms.drive;

import java.util.List;

public final class MetadataBuffer {
    private final List<Metadata> items;

    MetadataBuffer(List<Metadata> items) {
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Metadata get(int index) {
        return items.get(index);
    }
}
