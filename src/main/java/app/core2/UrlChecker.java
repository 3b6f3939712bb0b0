/*
 * Checks a batch of stream sources for reachability on a two-thread pool. enqueue adds a request
 * and counts it in pendingCount; start submits every queued request, empties the queue and calls
 * onStart. Each CheckTask sends an HTTP HEAD request for a URL, or else tests for a local file,
 * and posts its CheckResult through handler so that onResult runs on the handler's thread. stop
 * discards the pool and the count, so tasks from a stopped run no longer count down toward
 * onComplete.
 */
package app.core2;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core3.LoadTimer;
import app.core3.TextUtil;

import app.db.model.StreamSource;

import app.util3.AndroidUtils;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UrlChecker {
    public interface Listener {
        void onStart();
        void onResult(CheckResult result);
        void onComplete();
    }

    public Listener listener;

    public Handler handler;
    public boolean started = false;

    public OkHttpClient client;

    public ExecutorService executor;

    public class CheckResult {
        public CheckResult(Object tag, int i) {
            this.tag = tag;
            this.code = i;
        }

        public Object tag;
        public int code;

        public boolean isSuccess() {
            // Only 2xx codes succeed: a 404 response gives code 404 and fails, every negative code
            // fails, and an existing local file counts as 200.
            return code >= 200 && code < 300;
        }
    }

    public class CheckRequest {
        public CheckRequest(Object tag, StreamSource req) {
            this.tag = tag;
            this.request = req;
        }

        public Object tag;
        public StreamSource request;
    }

    public ArrayList<CheckRequest> queue = new ArrayList<>();
    /**
     * Filled only when keepResults is true and keyed by the request tag, so a later check of the
     * same tag replaces the earlier result; stop empties it.
     */
    public HashMap<Object, CheckResult> results = new HashMap<>();
    public boolean keepResults = false;
    public int pendingCount;

    public LoadTimer log;

    public UrlChecker(boolean keepResults) {
        client = AndroidUtils.createHttpClient(null);
        this.keepResults = keepResults;
        // The handler binds to the constructing thread's looper; each message carries a
        // CheckResult in obj, which is passed to onResult on that thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (listener != null) listener.onResult((CheckResult) msg.obj);
                return true;
            }
        });
        log = new LoadTimer("~~URLCHECKER");
    }

    public void notifyStarted() {
        if (listener != null) listener.onStart();
    }

    /**
     * The names the wizard screens use: beginUpdate/prepare stop the current run before a new
     * batch, setItemStatus queues one check, endUpdate starts them, notifyChanged redraws through
     * onStart, and isBusy is hasPending.
     */
    public void beginUpdate() {
        stop();
    }

    public void prepare() {
        stop();
    }

    public void setItemStatus(Object tag, StreamSource request) {
        enqueue(tag, request);
    }

    public void endUpdate() {
        start();
    }

    public void notifyChanged() {
        notifyStarted();
    }

    public boolean isBusy() {
        return hasPending();
    }

    public synchronized void start() {
        // Requests go to the pool in queue order, but with two threads their results can arrive in
        // any order. A start with an empty queue runs no task, so that call alone brings no
        // onComplete.
        finished = false;
        if (executor == null) {
            executor = Executors.newFixedThreadPool(2);
        }
        while (queue.size() > 0) {
            executor.submit(new CheckTask(queue.get(0)));
            queue.remove(0);
        }
        notifyStarted();
        started = true;
    }

    public synchronized void stop() {
        // shutdownNow interrupts running tasks. A task that still finishes posts its result to the
        // handler but skips the countdown, since its pool is no longer the current executor.
        if(executor != null) executor.shutdownNow();
        executor = null;
        results.clear();
        this.pendingCount = 0;
    }

    /** Stops any running check and empties the queue (the bookmarks screen's start and stop). */
    public void reset() {
        stop();
        queue.clear();
    }

    /** Starts checking the queued items; the same as start. */
    public void commit() {
        start();
    }

    /** Tells the listener to redraw without starting any check. */
    public void commitQuietly() {
        notifyStarted();
    }

    /** True from start until the last queued check has reported, or until stop. */
    public boolean isProcessing() {
        return executor != null && hasPending();
    }

    public void enqueue(Object tag, StreamSource request) {
        queue.add(new CheckRequest(tag, request));
        pendingCount ++;
    }

    /**
     * Drops the requests not yet handed to the pool.
     */
    public synchronized void clearQueue() {
        // Only requests not yet submitted leave the count. Three enqueued and then cleared before
        // start take pendingCount from 3 to 0; after start the queue is empty and the count is
        // unchanged.
        pendingCount -= queue.size();
        queue.clear();
    }

    public boolean hasPending(){
        return pendingCount > 0;
    }

    /**
     * True once every check of the last run has reported (the run was not stopped).
     */
    public boolean finished;

    /**
     * The names the screens use: resetTasks/clear drop queued requests that were not started yet,
     * addTask/add queue one, startChecks starts, isRunning is hasPending.
     */
    public void resetTasks() {
        clearQueue();
    }

    public void clear() {
        resetTasks();
    }

    public void addTask(Object tag, StreamSource request) {
        enqueue(tag, request);
    }

    public void add(Object tag, StreamSource request) {
        enqueue(tag, request);
    }

    public void startChecks() {
        start();
    }

    public boolean isRunning() {
        return hasPending();
    }

    public class CheckTask extends ArgsTask {
        /**
         * Captured when the task is built inside start, after start has made sure an executor
         * exists, so it names the pool this task was submitted to.
         */
        private final ExecutorService owner = executor;

        public CheckTask(CheckRequest req){
            this.args = new Object[]{req};
        }
        @Override
        public void run() {
            CheckRequest req = (CheckRequest)this.args[0];
            // HTTP status code, or -3 unknown host / missing file, -2 timeout, -1 other error
            int code;
            if (TextUtil.isUrl(req.request.url)) {
                try {
                    Request.Builder request = new Request.Builder();
                    if (!TextUtils.isEmpty(req.request.userAgent)) {
                        request.addHeader("User-Agent", req.request.userAgent);
                    }
                    request.url(req.request.url);
                    // FORCE_NETWORK skips any cached response and head() sends a HEAD request with
                    // no body; closing the response releases its connection.
                    request.cacheControl(CacheControl.FORCE_NETWORK);
                    Response response = client.newCall(request.head().build()).execute();
                    code = response.code();
                    response.close();
                } catch (UnknownHostException ue) {
                    ue.printStackTrace();
                    code = -3;
                } catch (SocketTimeoutException se) {
                    se.printStackTrace();
                    code = -2;
                } catch (Exception e) {
                    e.printStackTrace();
                    code = -1;
                }
            } else {
                if (new File(req.request.url).exists()) {
                    code = 200;
                } else {
                    code = -3;
                }
            }
            CheckResult ret = new CheckResult(req.tag, code);
            synchronized (UrlChecker.this) {
                if(keepResults)
                    results.put(req.tag, ret);
            }
            if(handler != null)
                handler.sendMessage(handler.obtainMessage(0,0,0,ret));
            boolean done;
            synchronized (UrlChecker.this) {
                // The count only drops while this task's pool is still the current one, which
                // stops a task from a run ended by stop from counting down a newer run. With three
                // submitted, the third task to finish takes the count from 1 to 0 and sets
                // finished.
                done = owner == executor && --pendingCount == 0;
                if (done) finished = true;
            }
            if(done)
            {
                // onComplete is called outside the lock on the pool thread rather than through
                // handler, so any UI work in it has to be handed to the UI thread.
                listener.onComplete();
            }
        }
    }
}
