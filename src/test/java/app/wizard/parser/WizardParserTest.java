/*
 * Writes one wizard XML into the app's files directory, either gzip-packed, inside a zip or plain.
 * It loads each file with WizardParser.load and compares the returned Playlist and its groups,
 * tags and channels with the XML.
 */
package app.wizard.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.entity.Channel;
import app.db.entity.Playlist;
import app.db.entity.ProgramSnapshot;
import app.db.entity.ProgramSnapshotDetailed;
import app.db.model.StreamSource;

/**
 * WizardParser on files made here: each field tag lands in the entity field the wizard DAO stores
 * (wizard_playlists.name = description, comments = title, date_added = icon, refresh_hours =
 * position; wizard_links.name = icon, comments = epgName, description = groupName, url_ref =
 * tvgId), items without a name or URL are dropped, and archives are unpacked first.
 */
@RunWith(RobolectricTestRunner.class)
public class WizardParserTest {

    /**
     * The fixture holds one complete playlist, one without a name and one without a URL, plus an
     * epg whose update_hours is not a number and a single link.
     */
    static final String XML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<wizard>"
            + "<info><name>Provider</name><comment>Free lists</comment><version>2.1</version><url>ignored</url></info>"
            + "<playlist><name>News</name><comment>all news</comment><date>2024-01-02</date>"
            + "<url>http://127.0.0.1:1/news.m3u</url><group>News</group><group>new</group><update_hours>12</update_hours></playlist>"
            + "<playlist><url>http://127.0.0.1:1/noname.m3u</url></playlist>"
            + "<playlist><name>No url</name></playlist>"
            + "<epg><name>Guide</name><url>/sdcard/guide.xml.gz</url><update_hours>x</update_hours></epg>"
            + "<link><name>Site</name><comment>home</comment><description>about</description>"
            + "<url>http://127.0.0.1:1/site</url><url_ref>http://127.0.0.1:1/ref</url_ref></link>"
            + "</wizard>";

    /**
     * Test files live in the application's files directory, and load reads them by absolute path.
     */
    static File file(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    }

    @Test
    public void gzipWizardFillsTheStoredFieldsAndDropsIncompleteItems() throws Exception {
        // The file keeps the .liwizard name though its bytes are gzip, so load has to unpack it
        // whatever the extension.
        File gz = file("list.liwizard");
        try (GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(gz))) {
            out.write(XML.getBytes(StandardCharsets.UTF_8));
        }
        StreamSource source = new StreamSource(gz.getAbsolutePath());
        Playlist wizard = new WizardParser().load(source);

        assertEquals("Provider", wizard.name);
        assertEquals("Free lists", wizard.comments);
        assertEquals("2.1", wizard.version);
        // The returned wizard keeps the StreamSource it was loaded from.
        assertEquals(source, wizard.urlQueryConfig);
        assertTrue(wizard.isValid());

        // Of the three playlists only News has both a name and a URL, so one group remains.
        assertEquals(1, wizard.getGroups().size());
        ProgramSnapshotDetailed playlist = wizard.getGroups().get(0);
        assertEquals("News", playlist.description);
        assertEquals("all news", playlist.title);
        assertEquals("2024-01-02", playlist.icon);
        assertEquals(12, playlist.position);
        assertEquals("http://127.0.0.1:1/news.m3u", playlist.urlQuery.url);
        // The two group tags are lowercased and joined with a comma: News and new give news,new.
        assertEquals("news,new", playlist.tags.tags);
        // Each item points back to the wizard through its syncId.
        assertEquals(Long.valueOf(wizard.syncId), playlist.channelId);

        ProgramSnapshot epg = wizard.getTags().get(0);
        assertEquals("Guide", epg.description);
        // update_hours x is not a number and ends as position 0.
        assertEquals(0, epg.position);

        Channel link = wizard.getChannels().get(0);
        assertEquals("Site", link.icon);
        assertEquals("home", link.epgName);
        assertEquals("about", link.groupName);
        assertEquals("http://127.0.0.1:1/ref", link.tvgId);
        assertEquals(Long.valueOf(wizard.syncId), link.playlistId);

        // the tag filter of the wizard screen
        assertEquals(1, wizard.getPlaylists("new").size());
        // sport is not a tag of any playlist.
        assertEquals(0, wizard.getPlaylists("sport").size());
    }

    @Test
    public void zipEntryIsReadAndNamelessOrMissingWizardsAreRejected() throws Exception {
        File zip = file("pack.zip");
        // readme.txt comes first, so load has to pass over an entry that is not the wizard.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("readme.txt"));
            out.write("x".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("pack.liwizard"));
            out.write(XML.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals("Provider", new WizardParser().load(new StreamSource(zip.getAbsolutePath())).name);

        // a wizard without its own name is read but not valid (WizardLoader and update store nothing)
        File nameless = file("nameless.liwizard");
        // Removing <name>Provider</name> drops only the info name; the playlist, epg and link
        // names stay.
        Files.write(nameless.toPath(), XML.replace("<name>Provider</name>", "").getBytes(StandardCharsets.UTF_8));
        assertFalse(new WizardParser().load(new StreamSource(nameless.getAbsolutePath())).isValid());
        // A path with no file gives null rather than an exception.
        assertNull(new WizardParser().load(new StreamSource(file("missing.liwizard").getAbsolutePath())));
    }
}
