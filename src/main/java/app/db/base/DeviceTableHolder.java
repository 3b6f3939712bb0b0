package app.db.base;

import json.DataNode;

public class DeviceTableHolder
{
    public DataNode devices;

    public DeviceTableHolder(DataNode entry)
    {
        if(entry!=null)
        {
            try
            {
                devices = entry.getChild("devices");
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        // devices is never null after construction. A null entry, a missing child or a failed
        // lookup leaves an empty DataNode.
        if(devices==null)
            devices = new DataNode();
    }
}
