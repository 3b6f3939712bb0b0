/*
 * Reads a JTV guide stored as a directory of per-channel file pairs: each .ndx index holds timed
 * records that point into the matching .pdt file of titles. A first pass registers one channel per
 * .ndx name, then excluded ids are loaded, then a second pass builds programmes. Channels and
 * programmes are filled through getChannel and getProgram and committed with flushChannel and
 * flushProgram, so each programme stays open until the next record supplies its end time.
 */
package app.playlist;

import com.seltelor.lazyiptvdeluxe.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import app.db.entity.ChannelInfo;
import app.db.entity.EpgSource;
import app.db.entity.Program;

import app.core3.TextUtil;

public class JtvParser extends ParserContext{

    public Charset utf8Charset = Charset.forName("utf8");
    public Charset cp866Charset = Charset.forName("cp866");

    public JtvParser(EpgSource source, boolean isFullEpg, String excludedIds) {
        super(source, isFullEpg, excludedIds);
    }

    @Override
    public boolean loadFile(File uriEpg) {
        String mode = "~~JTV".toUpperCase();

        long time = BaseApplication.getTimestamp();
        try{
            // A plain file is not a JTV directory; it is reported as success with nothing loaded.
            if (!uriEpg.isDirectory()) return true;

            File[] listFile =  uriEpg.listFiles();

            // Во первых, готовимся:
            // Создаем каналы
            for (File file : listFile)
                if (file.getName().endsWith(".ndx")){
                    // The file name is encoded as cp866, those bytes are decoded as UTF-8, and
                    // underscores become spaces; the second pass repeats these steps so programmes
                    // carry exactly the channel's title.
                    final String channelName = utf8Charset.decode(cp866Charset.encode(TextUtil.stripExtension(file.getName()))).toString().replace("_"," ");
                    ChannelInfo ci = getChannel();
                    ci.title = channelName;
                    ci.tags.addTag(channelName.toLowerCase());
                    ci.channelId = ci.title;
                    flushChannel();
                }
            loadExcludedIds();
            for (File fileIndex : listFile)
                try {

                    if (!fileIndex.getName().endsWith(".ndx")) continue;
                    String jtvProgName = TextUtil.stripExtension(fileIndex.getName());
                    String parent =
                    fileIndex.getParent();
                    File filePdtTable = new File(parent, jtvProgName.concat(".pdt"));
                    final String channelName = utf8Charset.decode(cp866Charset.encode(jtvProgName)).toString().replace("_", " ");
                    if (!filePdtTable.exists())continue;
                    // Titles keyed by the offset of their length prefix in the .pdt file
                    Map<Long, String> pdt = new HashMap<>();
                    FileInputStream pdt_stream = new FileInputStream(filePdtTable);

                    String tmp = "JTV 3.x TV Program Data";
                    // Titles start after the header text plus 3 bytes, so 23 + 3 = 26; X tracks
                    // the current file offset and doubles as the map key.
                    long X = tmp.getBytes().length+3;
                    pdt_stream.skip(X);
                    while (pdt_stream.available() > 0) {
                        short n = readShort(pdt_stream);
                        byte[] title = new byte[n];
                        pdt_stream.read(title);
                        String titlez = new String(title, "windows-1251");
                        pdt.put(X, titlez);
                        // Each entry is a 2-byte length followed by n bytes, so a 10-byte title at
                        // offset 26 puts the next entry at 38.
                        X += n + 2;
                    }
                    pdt_stream.close();

                    FileInputStream ndx_stream = new FileInputStream(fileIndex);
                    short number_of_records = readShort(ndx_stream);
                    for (long x = 0; x < number_of_records; x++) {
                        long aU = 0;
                        ndx_stream.skip(2); // irrelevant
                        try {
                            // Little-endian Windows FILETIME
                            byte[] tmpBuf = new byte[8];
                            ndx_stream.read(tmpBuf, 0, 8);
                            // The top byte needs no mask because its sign-extended bits are
                            // shifted out past bit 63.
                            aU |= (long) tmpBuf[7] << 8*7;
                            aU |= (long) (tmpBuf[6] & 255) << 8*6;
                            aU |= (long) (tmpBuf[5] & 255) << 8*5;
                            aU |= (long) (tmpBuf[4] & 255) << 8*4;
                            aU |= (long) (tmpBuf[3] & 255) << 8*3;
                            aU |= (long) (tmpBuf[2] & 255) << 8*2;
                            aU |= (long) (tmpBuf[1] & 255) << 8;
                            aU |= tmpBuf[0] & 255;

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // FILETIME (100 ns since 1601) to Unix milliseconds
                        long timeStart = aU/ 10000   -   11644473600000L;
                        // readShort returns a signed short, so the mask keeps offsets of 0x8000
                        // and above positive and able to match the long keys.
                        long nameIndex = readShort(ndx_stream) & 0xFFFF;
                        // A record's start time closes the previous programme: its end time is set
                        // and it is flushed before a new one is opened.
                        getProgram().endTime = timeStart;
                        flushProgram();
                        // A zero or unread timestamp gives 0 / 10000 - 11644473600000, a negative
                        // time, so that record is skipped, as is one whose offset matches no
                        // title.
                        if (timeStart <= 0 || !pdt.containsKey(nameIndex)) continue;
                        Program program = getProgram();
                        program.channelName = channelName;
                        program.startTime = timeStart;
                        program.title = pdt.get(nameIndex);
                    }
                    // Flushes the channel's last programme, which has no following record to end
                    // it.
                    flushProgram();
                    ndx_stream.close();

                } catch (Exception e) {
                    e.printStackTrace();
                }

        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Assembles two bytes little-endian, low byte first; on a read error it prints the trace and
     * returns whatever was assembled, possibly 0.
     */
    public final short readShort(InputStream stream) throws IOException
    {
        short value = 0;
        try {
            byte[] tmpBuf = new byte[8];
            stream.read(tmpBuf, 0, 2);
            value |= (tmpBuf[1] & 255) << 8;
            value |= tmpBuf[0] & 255;
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return value;

    }
}
