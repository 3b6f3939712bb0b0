package app.db.base;

import com.google.gson.JsonIOException;

import java.io.IOException;
import java.util.HashMap;

import jsonstream.ExtensionSchema;

import json.AdOptions;
import json.Deserializer;
import json.WireFormatMap;

import jsonreflect.IndexTable;

/**
 * Sync rows keyed by id. Iteration order, and therefore the JSON array order, is unspecified.
 */
public class SyncMap extends HashMap<Long, SyncEntity>
{
    public SyncMap()
    {
        super();
    }

    public AdOptions toJson()
    {
        AdOptions ja = new AdOptions();
        for(Long k : keySet())
        {
            SyncEntity i = get(k);
            Long hash = i.contentHash();

            // serialize the entity into a JSON tree
            Deserializer gson = new Deserializer();
            Class type = i.getClass();
            // Each entity gets a fresh writer. Nulls are omitted and lenient output is allowed.
            ExtensionSchema writer = new ExtensionSchema();
            WireFormatMap adapter = gson.getAdapter(new IndexTable<>(type));
            boolean oldLenient = writer.lenient;
            writer.lenient = true;
            boolean oldHtmlSafe = writer.htmlSafe;
            writer.htmlSafe = gson.htmlSafe;
            boolean oldSerializeNulls = writer.serializeNulls;
            writer.serializeNulls = false;
            try
            {
                adapter.write(writer, i);
            }
            catch(IOException e)
            {
                // Wraps the checked exception in Gson's unchecked JsonIOException, so toJson needs
                // no throws clause.
                throw new JsonIOException(e);
            }
            catch(AssertionError e)
            {
                // Rethrown with the original as its cause, so the stack trace is kept.
                AssertionError error = new AssertionError("AssertionError (GSON 2.8.5): " + e.getMessage());
                error.initCause(e);
                throw error;
            }
            finally
            {
                writer.lenient = oldLenient;
                writer.htmlSafe = oldHtmlSafe;
                writer.serializeNulls = oldSerializeNulls;
            }
            // Appends this entity's JSON tree to the array.
            ja.add(writer.get());
        }
        return ja;
    }
}
