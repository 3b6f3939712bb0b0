/*
 * Pulls the devices object out of a JSON entry, falling back to an empty object when the entry is
 * null, lacks that member, or holds a non-object there.
 */
package app.db.base;

import com.google.gson.JsonObject;

public class DeviceTableHolder
{
    public JsonObject devices;

    public DeviceTableHolder(JsonObject entry)
    {
        if(entry!=null)
        {
            try
            {
                devices = entry.getAsJsonObject("devices");
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        if(devices==null)
            devices = new JsonObject();
    }
}
