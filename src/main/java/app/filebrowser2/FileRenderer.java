/*
 * Binds FileItem rows by passing FileItem's class and the adapter to FileItemRenderer.
 */
package app.filebrowser2;

import app.filebrowser.FileItem;

import ui.recycler.RenderAdapter;

public class FileRenderer extends FileItemRenderer {

    public FileRenderer(RenderAdapter adapter) {
        super(FileItem.class, adapter);
    }

}
