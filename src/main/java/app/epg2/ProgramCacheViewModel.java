/*
 * Holds one channel's EPG day list and remembers, for each day, which program was running at a
 * given time. createEpgTask builds the loader whose callback fills the live data;
 * updateIndexForTime then scans the posted days, stores the found day in currentIndex and the
 * day-to-program pair in indexMap, and getMappedIndex reads that pair back.
 */
package app.epg2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import android.util.Pair;

import java.util.HashMap;
import java.util.Iterator;

import app.db.model.EpgDayList;

import app.db.entity.EpgSource;
import app.db.entity.Program;
import app.db.entity.ChannelInfo;

import app.epg.sync.EpgProgramLoader;

import app.core2.ArgsTask;

public class ProgramCacheViewModel extends ViewModel {
    public MutableLiveData<EpgDayList> channelEpgData;
    /**
     * Maps a day position to the position of the program found running in it; an entry stays until
     * it is overwritten for the same day.
     */
    public HashMap<Integer, Integer> indexMap;
    /**
     * This stays at -1 until a running program has been found.
     */
    public int currentIndex;
    public long channelId;
    public MutableLiveData<ChannelInfo> channelData;
    public MutableLiveData<EpgSource> detailData;

    public ProgramCacheViewModel(long channelId) {
        this.indexMap = new HashMap<>();
        this.channelId = channelId;
        this.currentIndex = -1;
    }

    public MutableLiveData<EpgDayList> getChannelEpgData() {
        if (this.channelEpgData == null) {
            this.channelEpgData = new MutableLiveData<>();
        }

        return this.channelEpgData;
    }

    /**
     * A day that was never recorded gives 0, the position of the first program.
     */
    public int getMappedIndex(int dayIndex) {
        return this.indexMap.containsKey(dayIndex) ? (Integer) this.indexMap.get(dayIndex) : 0;
    }

    /**
     * The loader gets this channel id, 0L as its second argument, and a callback that posts into
     * this view model's holders.
     */
    public ArgsTask createEpgTask() {
        return new EpgProgramLoader(this.channelId, 0L, new EpgLoadCallback(this));
    }

    public void updateIndexForTime(long time) {
        // Nothing happens while no day list has been posted.
        EpgDayList dayList = (EpgDayList) this.getChannelEpgData().getValue();
        if (dayList != null) {
            Iterator<EpgDayList.DayGroup> dayIterator = dayList.getDays().iterator();
            int dayIndex = 0;
            Pair position;

            search:
            while (true) {
                Program lastProgram = null;
                position = null;
                if (!dayIterator.hasNext()) {
                    break;
                }

                EpgDayList.DayGroup day = dayIterator.next();
                int size = day.items.size();
                // An empty day has no last program and is skipped.
                if (size > 0) {
                    lastProgram = (Program) day.items.get(size - 1);
                }

                // only a day ending after the given time can contain the running program
                if (lastProgram != null && lastProgram.endTime > time) {
                    // Within that day, the first program with start < time < end wins; both bounds
                    // are strict, so a time exactly equal to a start or an end matches nothing
                    // there and the scan moves on to the next day.
                    Iterator<Program> programIterator = day.items.iterator();
                    int programIndex = 0;
                    while (programIterator.hasNext()) {
                        Program program = programIterator.next();
                        if (program.startTime < time && time < program.endTime) {
                            position = Pair.create(dayIndex, programIndex);
                            break search;
                        }
                        programIndex++;
                    }
                }

                // dayIndex counts every day, including empty and skipped ones, so it stays aligned
                // with the positions in getDays().
                dayIndex++;
            }

            if (position != null) {
                // For example, with time 1000, day 0 ends at 900 and is skipped; day 1 holds
                // 950–1050 and then 1050–1200, so the position is (1, 0), currentIndex becomes 1,
                // and indexMap gets 1→0. If nothing matches, both are left as they were.
                int foundDay = this.currentIndex = (Integer) position.first;
                int foundProgram = (Integer) position.second;
                this.indexMap.put(foundDay, foundProgram);
            }
        }
    }
}
