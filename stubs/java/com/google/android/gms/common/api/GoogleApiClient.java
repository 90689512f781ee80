// Stand-in for Google Play services' GoogleApiClient (play-services is not taken in): the app only
// declares a field of this type and never creates or uses one.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
