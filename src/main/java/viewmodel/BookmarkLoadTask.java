package viewmodel;

import android.content.Context;

import app.epg2.BookmarkViewModel;
import app.task.SingleRunTask;

/**
 * Loads the bookmarks screen's list for the folder the view model has open (folderId), in the
 * browsing mode and sort order it holds.
 */
public class BookmarkLoadTask implements SingleRunTask.Callback {
    public final BookmarkViewModel viewModel;
    public final Context context;

    public BookmarkLoadTask(BookmarkViewModel viewModel, Context context) {
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public void run() {
        viewModel.openFolder(context, viewModel.folderId);
    }
}
