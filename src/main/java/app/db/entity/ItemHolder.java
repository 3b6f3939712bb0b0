/*
 * Pairs a ChannelInfo created with id 0 with a label that starts null.
 */
package app.db.entity;

public class ItemHolder {

    public ChannelInfo item;
    public String label;

    public ItemHolder() {
        super();
        this.item = new ChannelInfo(0L);
        this.label = null;
    }

}
