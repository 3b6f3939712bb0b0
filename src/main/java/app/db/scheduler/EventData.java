package app.db.scheduler;

import java.util.HashMap;

/**
 * Used as a set of pending events. RefreshManager stores null values and reads only key presence.
 */
public class EventData extends HashMap<AppEvent,Object> {
}
