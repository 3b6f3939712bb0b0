/*
 * Stateless converter shared through INSTANCE. It casts its input to Payload, encodes it with
 * CronetEngineHolder.instance and returns the text as UTF-8 bytes; an input that is not a Payload
 * throws ClassCastException.
 */
package app.tasks;

import java.nio.charset.Charset;

import app.functions.Converter;

import app.payload.Payload;

public final class Utf8Encoder implements Converter {
    public static final Utf8Encoder INSTANCE = new Utf8Encoder();

    @Override
    public Object apply(Object obj) {
        Payload payload = (Payload) obj;
        return CronetEngineHolder.instance.encode(payload).getBytes(Charset.forName("UTF-8"));
    }
}
