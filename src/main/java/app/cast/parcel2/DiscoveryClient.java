/*
 * Holds an ObjectWrapperProvider and a shared static logger tagged "DiscoveryManager", and adds no
 * behaviour.
 */
package app.cast.parcel2;

import cast.session.CastLogger;

public final class DiscoveryClient {

    public static final CastLogger logger = new CastLogger("DiscoveryManager");

    public final ObjectWrapperProvider service;


    public DiscoveryClient(ObjectWrapperProvider service) {this.service = service;}


}
