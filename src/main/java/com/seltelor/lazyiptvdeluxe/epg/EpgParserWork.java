/*
 * Runs one EPG import as a WorkManager job: it looks up the source by id, fetches or reuses its
 * file, unpacks it, clears stale programme rows and feeds the file to an XMLTV or JTV parser, then
 * records timestamps and announces the refresh. enqueue builds the request that carries the source
 * id and soft mode into doWork, and cancel drops jobs through the per-source tag that enqueue
 * attaches. Inside doWork the handler object carries state from step to step: sourceUnchanged
 * decides whether old programmes are kept, lastUpdate is saved once parsing succeeds, and
 * ignoredChannelIds and timeRanges are set before loadFile runs.
 */
package com.seltelor.lazyiptvdeluxe.epg;

import android.content.Context;
import android.database.Cursor;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.seltelor.lazyiptvdeluxe.BaseApplication;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.DBUtil;

import database.StatementWrapper;

import app.playlist.ParserContext;
import app.playlist.JtvParser;
import app.playlist.XmltvParser;

import app.db.DatabaseHolder;

import app.db.dao.CatchupDao;
import app.db.dao.EpgDao;
import app.db.dao.ChannelDao;
import app.db.dao.EpgDaoImpl;

import app.db.entity.EpgSource;
import app.db.base.SyncEntity;

import app.net.HeadInfo;

import app.db.scheduler.AppEvent;
import app.db.scheduler.RefreshManager;

import sync.SyncModeUtils;

import app.core2.AppFile;

import app.core3.TextUtil;
import app.core3.ArchiveExtractor;

import net.lingala.zip4j.ZipFile;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.WorkManager;

import app.modes.EpgFormat;

import app.util3.AndroidUtils;

public class EpgParserWork extends Worker {

    public EpgParserWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Builds the request but does not submit it, so the caller must hand it to WorkManager. The
     * general tag groups all EPG parse jobs, while the per-source tag lets cancel target a single
     * source.
     */
    public static OneTimeWorkRequest enqueue(long id_epg, boolean soft_mode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id_epg", id_epg);
        map.put("soft_mode", soft_mode);
        Data inputData = new Data.Builder().putAll(map).build();

        WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(EpgParserWork.class);
        builder.addTag("EpgParseWork");

        // Тег с идентификатором источника и задержка в 3 секунды
        WorkRequest.Builder delayedBuilder = builder.addTag("EpgParseWork" + id_epg).setInitialDelay(3L, TimeUnit.SECONDS);

        // Передаем информацию
        delayedBuilder.setInputData(inputData);

        return (OneTimeWorkRequest) delayedBuilder.build();
    }

    /**
     * Cancels only the jobs for this source, matching the tag built in enqueue; for id 5 the tag
     * is EpgParseWork5.
     */
    public static void cancel(long id_epg) {
        WorkManager.getInstance().cancelAllWorkByTag("EpgParseWork" + id_epg);
    }

    @Override
    public Result doWork() {
        final Context context = getApplicationContext();

        // Missing or wrongly typed input falls back to id 0 and soft mode on, and id 0 only goes
        // further if findById returns a source for it.
        Object obj = getInputData().getKeyValueMap().get("id_epg");
        long id_epg = 0;
        if (obj instanceof Long) id_epg = (long) obj;

        obj = getInputData().getKeyValueMap().get("soft_mode");
        boolean soft_mode = true;
        if (obj instanceof Boolean) soft_mode = (boolean) obj;

        // When no source is found nothing is parsed or written, yet the job still returns success
        // with the id.
        EpgSource epgSource = DatabaseHolder.getInstance().getChannelDao().findById(id_epg);
        if (epgSource != null) {
            ParserContext handler;

            // Выбираем парсер по формату источника
            if (epgSource.getOutputFormat().ordinal() != 2) {
                // Only the format at ordinal position 2 gets the JTV parser; every other format
                // goes to the XMLTV parser.
                handler = new XmltvParser(epgSource, soft_mode, "ru");
            } else {
                handler = new JtvParser(epgSource, soft_mode, "ru");
            }

            // Открываем файл
            File srcFile;
            try {
                String src = handler.epgSource.urlQuery.url;
                // srcFile is the unpacked form of the source and source is the raw download, both
                // kept in the cache directory under names built from the URL or path.
                srcFile = new File(context.getCacheDir(), TextUtil.buildCacheName(src, "source"));
                File source;
                if (TextUtil.isUrl(src)) {
                    // Reset first so that a failed HEAD request or a missing cached download leads
                    // to a fresh download.
                    handler.sourceUnchanged = false;
                    Context appContext = BaseApplication.getContext();
                    source = new File(appContext.getCacheDir(), TextUtil.buildCacheName(src, "tmp"));
                    HeadInfo remoteInfo = AndroidUtils.fetchHeadInfo(handler.epgSource.urlQuery);
                    if (remoteInfo.successful) {
                        handler.lastUpdate = remoteInfo.getLastModified();
                    }
                    // Повторно не скачиваем, если время изменения источника не поменялось
                    if (source.exists() && remoteInfo.successful) {
                        EpgSource current = handler.epgSource;
                        long lastUpdate = handler.lastUpdate;
                        long storedUpdate;
                        // The source counts as unchanged only when the server time and the stored
                        // time are both positive and equal: a header time of 1700 with a stored
                        // 1700 skips the download, while a stored 0 or a different value forces
                        // it.
                        handler.sourceUnchanged = lastUpdate > 0L
                                && (storedUpdate = current.contentParams.serverLastModified) > 0L
                                && lastUpdate == storedUpdate;
                    }
                    if (!handler.sourceUnchanged) {
                        // The stale copy is removed before downloading; downloadToFile may return
                        // null, which the check below treats like a missing file.
                        source.delete();
                        source = AndroidUtils.downloadToFile(handler.epgSource.urlQuery, source);
                    }
                } else {
                    // Local paths are opened in place rather than downloaded.
                    source = new AppFile(src);
                }
                // Without a readable source srcFile becomes null, which skips parsing but still
                // runs the cleanup and the refresh-time update below.
                if (source == null || !source.exists()) {
                    srcFile = null;
                } else {
                    if (srcFile.exists()) {
                        srcFile.delete();
                    }
                    if (handler.epgSource.getOutputFormat() == EpgFormat.jtv) {
                        try {
                            // JTV archives are unpacked whole into a directory at srcFile's path,
                            // with entry names read as CP866; any failure sets srcFile to null.
                            ZipFile zipFile = new ZipFile(source);
                            Charset charset = Charset.forName("CP866");
                            if (charset == null) {
                                throw new IllegalArgumentException("charset cannot be null");
                            }
                            zipFile.setCharset(charset);
                            zipFile.extractAll(srcFile.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                            srcFile = null;
                        }
                    } else {
                        // For other formats the entry matching the list xml,xmltv is extracted,
                        // and the returned file replaces srcFile.
                        srcFile = ArchiveExtractor.extractMatchingEntry(source, srcFile, "xml,xmltv");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                srcFile = null;
            }

            // Удаляем устаревшие записи
            CatchupDao catchupDao = DatabaseHolder.getInstance().getCatchupDao();
            // Channel rows for this source are cleared on every run, before the changed or
            // unchanged decision below.
            catchupDao.deleteChannels(handler.epgSource.syncId);
            // When the download was skipped and EPG is enabled, existing programmes stay and only
            // expired ones go; otherwise all programmes of the source are deleted so the parse
            // rebuilds them.
            if (handler.sourceUnchanged && handler.epgEnabled) {
                catchupDao.deleteExpired();

                if (handler.epgSource.hasChannels()) {
                    // Собираем каналы, для которых программы уже загружены
                    CatchupDao programDao = DatabaseHolder.getInstance().getCatchupDao();
                    Long sourceId = handler.epgSource.syncId;
                    // This cast needs the object from getCatchupDao to also implement EpgDao, or
                    // it throws ClassCastException.
                    EpgDao epgDao = (EpgDao) programDao;
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                            "SELECT ep.id_channel FROM epg_programs ep WHERE ep.sid_epg=? GROUP BY ep.id_channel", 1);
                    // A null id binds SQL NULL, and sid_epg=NULL matches no row, so the list stays
                    // empty.
                    if (sourceId == null) {
                        query.bindNull(1);
                    } else {
                        query.bindLong(1, sourceId);
                    }
                    epgDao.database.assertNotSuspendingTransaction();
                    // The cursor and the pooled query are released in finally even if reading
                    // fails.
                    Cursor cursor = DBUtil.query(epgDao.database, query, false, null);
                    ArrayList<String> ids;
                    try {
                        ids = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            ids.add(cursor.getString(0));
                        }
                    } finally {
                        cursor.close();
                        query.release();
                    }
                    // Channels that already have programme rows are handed to the parser as
                    // ignoredChannelIds; with none, the field is left unchanged.
                    if (ids.size() > 0)
                        handler.ignoredChannelIds = new HashSet<>(ids);
                }
            } else {
                SyncEntity entity = handler.epgSource;
                DatabaseHolder.getInstance().getCatchupDao().deletePrograms(entity.getId());
            }

            // Created for this source id as an inner instance bound to handler, before loadFile
            // runs.
            handler.timeRanges = handler.new ProgramTimeRanges(handler.epgSource.syncId);
            if (srcFile != null) {
                if (handler.loadFile(srcFile)) {
                    // The server time is stored only after a successful load, so a failed parse
                    // keeps the previous stored value.
                    long lastUpdate = handler.lastUpdate;
                    // Сохраняем время изменения источника
                    if (lastUpdate > 0L) {
                        EpgSource updated = handler.epgSource;
                        updated.contentParams.serverLastModified = lastUpdate;
                        ChannelDao channelDao = DatabaseHolder.getInstance().getChannelDao();
                        long sourceId = updated.syncId;
                        // The cast needs the ChannelDao instance to be an EpgDaoImpl; its shared
                        // update statement is acquired, bound as time then source id, run inside a
                        // transaction and released in finally.
                        EpgDaoImpl dao = (EpgDaoImpl) channelDao;
                        dao.database.assertNotSuspendingTransaction();
                        StatementWrapper statement = new StatementWrapper(dao.updateLastUpdateStatement.acquire());
                        statement.mDelegate.bindLong(1, lastUpdate);
                        statement.mDelegate.bindLong(2, sourceId);
                        dao.database.beginTransaction();
                        try {
                            statement.executeUpdateDelete();
                            dao.database.setTransactionSuccessful();
                        } finally {
                            dao.database.endTransaction();
                            SharedSQLiteStatement shared = dao.updateLastUpdateStatement;
                            shared.release(statement.statement);
                        }
                        // Signals the data change only after the transaction has ended.
                        SyncModeUtils.syncOnDataChange();
                    }
                }

                try {
                    // JTV output is a directory and needs recursive removal, while XMLTV output is
                    // a single file; failures here are logged and do not stop the flushes.
                    if (srcFile.exists()) {
                        if (srcFile.isDirectory()) {
                            AndroidUtils.deleteRecursively(srcFile);
                        } else {
                            srcFile.delete();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Pending channel and programme data is flushed after the temporary files are
                // removed, and only when a source file was available.
                handler.flushChannel();
                handler.flushProgram();
                handler.writer.flushAll();
            }

            // Устанавливаем метку последнего обновления
            EpgSource refreshed = handler.epgSource;
            // The refresh time is written whenever the source exists, even if the download or
            // parse failed, using the same acquire, bind, transaction and release steps as above.
            long currentTime = BaseApplication.getTimestamp();
            refreshed.contentParams.clientLastRefresh = currentTime;
            ChannelDao channelDao = DatabaseHolder.getInstance().getChannelDao();
            long sourceId = refreshed.syncId;
            EpgDaoImpl dao = (EpgDaoImpl) channelDao;
            dao.database.assertNotSuspendingTransaction();
            StatementWrapper statement = new StatementWrapper(dao.updateLastRefreshStatement.acquire());
            statement.mDelegate.bindLong(1, currentTime);
            statement.mDelegate.bindLong(2, sourceId);
            dao.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
                SharedSQLiteStatement shared = dao.updateLastRefreshStatement;
                shared.release(statement.statement);
            }
            SyncModeUtils.syncOnDataChange();

            // Сообщаем об обновлении
            RefreshManager.add(AppEvent.refreshEpgs);
        }

        // The result always reports success with the requested id under key ID, whatever happened
        // above.
        HashMap<String, Object> map = new HashMap<>();
        map.put("ID", id_epg);
        Data data = new Data.Builder().putAll(map).build();
        return new Result.Success(data);
    }
}
