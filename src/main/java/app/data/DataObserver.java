/*
 * Change callbacks: one for all data, others for a range given by start and count.
 */
package app.data;

public interface DataObserver {
   void onDataChanged();

   void onDataRangeChanged(int start, int count);

   void onDataRangeInserted(int start, int count);

   void onDataRangeMoved(int fromPosition, int toPosition, int count);

   void onDataRangeRemoved(int start, int count);
}
