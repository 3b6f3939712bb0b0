/*
 * Extends channel settings with a list of playlist channels. isListEmpty returns true when that
 * list is null or has no items.
 */
package app.db.model;

import java.util.List;

public class ItemsPage extends app.db.entity.ChannelSettings {
    public List<app.db.entity.PlaylistChannel> items;

    public boolean isListEmpty(){
        return !(items!=null && items.size()>0);
    }
}
