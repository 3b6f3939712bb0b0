/*
 * Serializable base for list items. The ItemType passed to its constructor is not kept.
 */
package model;

import java.io.Serializable;

@SuppressWarnings("unused")
public class ItemBase implements Serializable {

    public enum ItemType {
        DUMMY, DASHBOARD,
    }

    public ItemBase() {
    }

    public ItemBase(ItemType type) {
    }
}
