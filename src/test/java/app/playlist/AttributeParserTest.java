/*
 * Checks that AttributeParser splits an EXTINF attribute string into name–value pairs: quoted
 * values keep their spaces and apostrophes, and tokens without a name or with an empty value are
 * dropped.
 */
package app.playlist;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttributeParserTest {

    @Test
    public void extinfAttributesKeepQuotedSpacesAndDropEmptyTokens() {
        AttributeParser.AttributePairList pairs = new AttributeParser()
                .parse("tvg-id=\"bbc.one\" tvg-name=\"BBC One HD\" =x group-title=\"\" catchup-days=7");
        // Of five tokens, "=x" has no name and group-title has an empty value, so three pairs
        // remain. The unquoted catchup-days=7 still yields "7".
        assertEquals(3, pairs.size());
        assertEquals("tvg-name", pairs.get(1).first);
        assertEquals("BBC One HD", pairs.get(1).second);
        assertEquals("7", pairs.get(2).second);
        // An apostrophe inside double quotes is part of the value.
        pairs = new AttributeParser().parse("tvg-name=\"Rock 'n' Roll TV\" group-title=\"Music\"");
        assertEquals(2, pairs.size());
        assertEquals("Rock 'n' Roll TV", pairs.get(0).second);
    }
}
