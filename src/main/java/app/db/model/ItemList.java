/*
 * An ArrayList of channel entity records, marked Serializable. Its constructors create an empty
 * list or a copy of a given list.
 */
package app.db.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemList extends ArrayList<app.db.entity.ChannelInfo> implements Serializable {
    public ItemList() {
        super();
    }

    public ItemList(List<app.db.entity.ChannelInfo> data) {
        super(data);
    }
}
