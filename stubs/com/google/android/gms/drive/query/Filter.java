// Stand-in for Google Play services' com.google.android.gms.drive.query.Filter (the SDK and the
// Drive service can't be had here): a condition on a file's metadata, checked by the Drive
// stand-in when it runs a query.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

public interface Filter {
    boolean matches(Metadata metadata);
}
