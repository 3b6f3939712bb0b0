/*
 * Map from row id to sync entity, with toJson serialising each entry through Gson into a JSON
 * array of objects. The array follows HashMap iteration order, not key or insertion order.
 */
package app.db.base;

import com.google.gson.JsonIOException;

import java.io.IOException;
import java.util.HashMap;

import com.google.gson.internal.bind.JsonTreeWriter;

import com.google.gson.JsonArray;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import com.google.gson.reflect.TypeToken;

public class SyncMap extends HashMap<Long, SyncEntity>
{
    public SyncMap()
    {
        super();
    }

    public JsonArray toJson()
    {
        JsonArray ja = new JsonArray();
        for(Long k : keySet())
        {
            SyncEntity i = get(k);
            Long hash = i.contentHash();

            // serialize the entity into a JSON tree
            Gson gson = new Gson();
            // Uses the entity's runtime class, so subclass fields are written, not only the base
            // fields.
            Class type = i.getClass();
            JsonTreeWriter writer = new JsonTreeWriter();
            TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
            boolean oldLenient = writer.isLenient();
            writer.setLenient(true);
            boolean oldHtmlSafe = writer.isHtmlSafe();
            writer.setHtmlSafe(gson.htmlSafe());
            boolean oldSerializeNulls = writer.getSerializeNulls();
            // Nulls are not serialised, so fields holding null are left out of the object.
            writer.setSerializeNulls(false);
            try
            {
                adapter.write(writer, i);
            }
            catch(IOException e)
            {
                // IO errors from the adapter surface as Gson's unchecked JsonIOException;
                // assertion errors are rethrown with a prefixed message and the original as cause.
                throw new JsonIOException(e);
            }
            catch(AssertionError e)
            {
                AssertionError error = new AssertionError("AssertionError (GSON 2.8.5): " + e.getMessage());
                error.initCause(e);
                throw error;
            }
            finally
            {
                // The writer's settings are restored in finally, even when writing fails.
                writer.setLenient(oldLenient);
                writer.setHtmlSafe(oldHtmlSafe);
                writer.setSerializeNulls(oldSerializeNulls);
            }
            ja.add(writer.get());
        }
        return ja;
    }
}
