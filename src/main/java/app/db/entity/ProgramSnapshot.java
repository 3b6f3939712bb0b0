/*
 * Serializable snapshot of a program's id, channel, position, texts, stream source, icon and tags.
 * The constructor makes urlQuery and tags non-null.
 */
package app.db.entity;

import java.io.Serializable;

import app.db.model.StreamSource;
import app.db.model.Tags;

public class ProgramSnapshot extends StatusHolder implements Serializable {
    public Long id;
    public Long channelId;
    public int position;
    public String title;
    public String description;

    public StreamSource urlQuery;
    public String icon;

    public Tags tags;

    public ProgramSnapshot() {
        super();
        urlQuery = new StreamSource();
        tags = new Tags();
    }
}
