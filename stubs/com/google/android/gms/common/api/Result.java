// Stand-in for Google Play services' com.google.android.gms.common.api.Result (the SDK can't be had
// here): the outcome of a Play services call, which always carries a Status.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
