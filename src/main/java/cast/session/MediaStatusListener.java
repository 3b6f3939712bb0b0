/*
 * Callbacks for media changes: status, metadata, queue, preload and ad-break updates, media
 * errors, and queue items inserted, updated, removed, preloaded or reordered, identified by item
 * ids.
 */
package cast.session;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaQueueItem;

public interface MediaStatusListener {
    void onStatusUpdated();

    void onMetadataUpdated();

    void onMediaError(MediaError error);

    void onQueueStatusUpdated();

    void onPreloadStatusUpdated();

    void onAdBreakStatusUpdated();

    void onQueueItemsInserted(MediaQueueItem[] insertedItems);

    void onItemsUpdated(int[] updatedIds, int sequenceNumber);

    void onItemsRemoved(int[] removedIds);

    void onItemsPreloaded(int[] itemIds);

    void onItemsReordered(int[] reorderedIds);
}
