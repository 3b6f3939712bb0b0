/*
 * A list of programs that can group itself into day sections. getDays walks the list once and
 * formats each start time as weekday plus day and month. It starts a new group whenever that label
 * differs from the previous program's label.
 */
package app.db.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.db.entity.Program;

import app.core3.DateUtils2;

public class EpgDayList extends ArrayList<Program> implements Serializable {
    /**
     * Built lazily and cached. getDays only rebuilds while this is null, so programs added to the
     * list later do not show up in the groups.
     */
    public ArrayList<DayGroup> days = null;

    public class DayGroup {
        public String title;
        public EpgDayList items;

        public DayGroup(String title) {
            this.title = title;
            items = new EpgDayList();
        }
    }

    public EpgDayList() {
        super();
    }
    public EpgDayList(List<Program> data) {
        super(data);
    }

    public ArrayList<DayGroup> getDays(){
        if (days==null){

            days= new ArrayList<>();
            Iterator<Program> iprogramIterator = this.iterator();
            String lastDate = "";
            while(iprogramIterator.hasNext()){
                Program program = iprogramIterator.next();
                String curDate = DateUtils2.format2(program.startTime, "EEE, dd.MM").toUpperCase();

                DayGroup current;
                // Only neighbouring programs are merged, so the list needs to be ordered by start
                // time. Unsorted input gives repeated groups, such as Mon, Tue, Mon.
                if (lastDate.equals(curDate)) {
                    current = days.get(days.size()-1);
                } else {
                    current = new DayGroup(curDate);
                    days.add(current);
                }
                current.items.add(program);

                lastDate = curDate;
            }
        }
        return days;
    }
}
