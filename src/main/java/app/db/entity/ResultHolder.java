/*
 * Holds a ChannelSettings state and a count, starting as a fresh object and 0.
 */
package app.db.entity;

public class ResultHolder {

    public ChannelSettings state;
    public Integer count;

    public ResultHolder() {
        super();
        this.state = new ChannelSettings();
        this.count = 0;
    }

}
