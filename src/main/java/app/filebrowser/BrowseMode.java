/*
 * Lists three browse modes: selecting a folder, selecting a file, uploading a file.
 */
package app.filebrowser;

public enum BrowseMode {
    SelectFolder, SelectFile, UploadFile
}
