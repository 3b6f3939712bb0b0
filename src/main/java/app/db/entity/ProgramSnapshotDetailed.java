/*
 * Same fields as a program snapshot plus a CatchupConfig in sortInfo. The constructor creates
 * urlQuery, tags and sortInfo, so none of them starts null.
 */
package app.db.entity;

import java.io.Serializable;

import app.catchup.CatchupConfig;

import app.db.model.StreamSource;
import app.db.model.Tags;

public class ProgramSnapshotDetailed extends StatusHolder implements Serializable {
    public Long id;

    public Long channelId;

    public int position;

    public String title;

    public String description;

    public StreamSource urlQuery;

    public String icon;

    public Tags tags;

    public CatchupConfig sortInfo;

    public ProgramSnapshotDetailed() {
        super();
        urlQuery = new StreamSource();
        tags = new Tags();
        sortInfo = new CatchupConfig();
    }

}
