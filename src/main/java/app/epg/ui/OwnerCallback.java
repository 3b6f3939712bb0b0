/*
 * Holds a SearchChannelFragment as an EpgProgramListener; declares no methods itself.
 */
package app.epg.ui;

import renderers.EpgProgramRenderer;

public class OwnerCallback implements EpgProgramRenderer.EpgProgramListener {
    public final SearchChannelFragment owner;

    public OwnerCallback(SearchChannelFragment owner) {
        this.owner = owner;
    }
}
