/*
 * Plain HashMap from Long keys to String values, adding no behavior of its own.
 */
package app.epg;

import java.util.HashMap;

public class ChannelIdMap extends HashMap<Long, String> {
    
}
