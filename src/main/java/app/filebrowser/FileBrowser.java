/*
 * Holds the state of a file browser: the storage roots found at construction, the item being shown
 * and its last listing. The constructor gathers root paths, from the platform's volume list on
 * Marshmallow and later or from /proc/mounts before it, and may open an initial folder. load()
 * asks the current item to list itself, or hands over the roots when there is none. Either way
 * results come back through listCallback, which adds the up and root entries, sorts and passes the
 * list on to listener. Moving up arrives as onCurrentChanged, which replaces current.
 */
package app.filebrowser;

import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.StringTokenizer;

import app.core3.StorageHelper;

/**
 * Shows the storage roots when current is null, otherwise the contents of current.
 */
public class FileBrowser {
    public Fragment fragment;
    /**
     * Null while the storage-root list is shown; set by the constructor or by onCurrentChanged.
     */
    public BrowserItem current;
    /**
     * The last listing as handed to listener, navigation entries included.
     */
    public ArrayList<BrowserItem> items;
    public ArrayList<BrowserItem> rootItems;
    /**
     * Screen that receives sorted listings; nothing is passed on while it is unset.
     */
    public ListCallback listener;
    public ListCallback listCallback = new ListCallback() {
        @Override
        public void onCurrentChanged(BrowserItem newItem) {
            // Current is replaced before notifying, so a following load() lists the new location.
            current = newItem;
            listener.onCurrentChanged(newItem);
        }

        @Override
        public void onListed(ArrayList<BrowserItem> newItems) {
            items = newItems;
            if (listener!=null) {
                // A directory that could not be read arrives as null; it becomes an empty list so
                // the navigation entries still appear.
                if (items==null) items = new ArrayList<>();
                if (current!=null) {
                    // Insert position does not matter: the sort below puts the root entry first
                    // and the up entry second by their type order.
                    items.add(0, current.createParentItem());
                    // не в корне: добавляем переход наверх и к списку корней
                    items.add(0, new FileItem(LocationType.root, null));
                }
                Collections.sort(items, comparator);
                listener.onListed(items);
            }
        }
    };

    public FileBrowser(Fragment fragment, String initialPath) {
        this.fragment = fragment;
        current = null;
        rootItems = new ArrayList<>();
        ArrayList<String> vStorage = null;
        Context activity = this.fragment.getActivity();
        String storagePath = StorageHelper.storagePath;
        // From Marshmallow on, volumes are read through VolumeInfo, reached by reflection; any
        // failure leaves the list with what was gathered so far, at least the primary storage
        // path.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
			vStorage = new ArrayList<>();
			vStorage.add(storagePath);
			StorageManager sm = (StorageManager) activity.getSystemService(Context.STORAGE_SERVICE);
			try {
				Class<?> volumeInfo = Class.forName("android.os.storage.VolumeInfo");
				Method getVolumes = Class.forName("android.os.storage.StorageManager").getMethod("getVolumes");
				Method getDisk = volumeInfo.getMethod("getDisk");
				Method getPath = volumeInfo.getMethod("getPath");

				List<Object> listStorageVolume = (List<Object>) getVolumes.invoke(sm);
				for (int i=0; i<listStorageVolume.size(); i++) {
					Object obj = listStorageVolume.get(i);
					Object disk = getDisk.invoke(obj);
					// Only volumes that report a disk are added beside the primary storage path.
					if (disk!=null) vStorage.add(((File)getPath.invoke(obj)).getAbsolutePath());
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		else {
            // Pre-Marshmallow: parse /proc/mounts
			List<String> deviceList = Arrays.asList("vfat", "exfat", "sdcardfs", "fuse", "ntfs", "fat32", "ext3", "ext4", "esdfs");
			// tmpfs mounts are always skipped; the lists below filter by file system, mount
			// directory and device.
			List<String> devicesList = Arrays.asList("tmpfs");
			String[] mountDirs = { "/mnt", "/Removable", "/storage" };
			String[] blockedDirs = { "/mnt/secure", "/mnt/shell", "/mnt/asec", "/mnt/obb", "/mnt/media_rw/extSdCard", "/mnt/media_rw/sdcard", "/storage/emulated" };
			String[] mountDirsByDevice = {"/dev/block/vold", "/dev/fuse", "/mnt/media_rw"};

			vStorage = new ArrayList<>();
			vStorage.add(storagePath);

			BufferedReader reader = null;
			try {
				// Each /proc/mounts line starts with device, mount point and file system type,
				// separated by spaces.
				reader = new BufferedReader(new FileReader("/proc/mounts"));
				String line;
				while ((line = reader.readLine()) != null) {
					StringTokenizer tokens = new StringTokenizer(line, " ");
					String deviceName = tokens.nextToken();
					String mountPoint = tokens.nextToken();
					String fileSystemType = tokens.nextToken();

                    // A mount is kept only if it is not yet listed, not tmpfs, not under a blocked
                    // directory, comes from a vold, fuse or media_rw device, and either has a
                    // known file system or sits under /mnt, /Removable or /storage.
                    if (
                        vStorage.contains(mountPoint) ||
                        devicesList.contains(fileSystemType) ||
                        StorageHelper.startsWithAny(blockedDirs, mountPoint) ||
                        !StorageHelper.startsWithAny(mountDirsByDevice, deviceName) ||
                        !(deviceList.contains(fileSystemType) || StorageHelper.startsWithAny(mountDirs, mountPoint))
                    ) continue;
                    // The label is the last path segment, e.g. /storage/extsd gives extsd.
                    String mountLabel = mountPoint == null ? "" : mountPoint.substring((mountPoint == null) ? 0 : mountPoint.lastIndexOf('/') + 1);
					int prevDirIdx = -1;
					// One card can be mounted twice, e.g. a vold device at /mnt/media_rw/extsd and
					// then a fuse view at /storage/extsd; the latest earlier path ending in the
					// same label is removed, so the later mount point replaces it.
					for (int i=vStorage.size()-1; i>=0; i--) {
						String storageDir = vStorage.get(i);
						if (!TextUtils.isEmpty(storageDir) && storageDir.endsWith(mountLabel)) {
							prevDirIdx = i;
							break;
						}
					}
					if (prevDirIdx>-1) vStorage.remove(prevDirIdx);
					vStorage.add(mountPoint);
				}
			}
			catch (Exception ex) {
				// A read or parse failure keeps the paths collected before it.
				ex.printStackTrace();
			}
			finally {
				if (reader!=null) {
					try {
						reader.close();
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

        for (String path : vStorage) {
            // Paths containing usb or /udis get the USB type; all others are shown as SD cards.
            LocationType type = path.contains("usb") || path.contains("/udis") ? LocationType.usb : LocationType.sdcard;
            rootItems.add(new FileItem(type, new File(path)));
        }

        // An existing initial path opens directly, typed sdcard. If listener is still unset here,
        // the listing only updates items, so the screen sees it once listener is set and load()
        // runs again.
        if (!TextUtils.isEmpty(initialPath) && new File(initialPath).exists()) {
            current = new FileItem(LocationType.sdcard, new File(initialPath));
            load();
        }
    }

    public void load() {
        // With neither a current item nor a listener, nothing happens.
        if (current!=null) current.list(listCallback);
        else if (listener!=null) listCallback.onListed(rootItems);
    }

    /**
     * Orders by LocationType declaration order first (googledrive, root, parent, folder, file,
     * sdcard, usb), then by case-sensitive name; e.g. any folder sorts before any file, and "Zeta"
     * before "alpha". Items of one type with a null name compare equal.
     */
    public Comparator comparator = new Comparator() {
        @Override
        public int compare(Object a, Object b) {
            BrowserItem e1 = (BrowserItem)a;
            BrowserItem e2 = (BrowserItem)b;
            if (e1==null || e2==null) return 0;
            if (e1.type!=null && e2.type!=null && e1.type!=e2.type) return e1.type.compareTo(e2.type);
            else {
                if (e1.getName()==null || e2.getName()==null) return 0;
                return e1.getName().compareTo(e2.getName());
            }
        }
    };

    // ----------------
    // Listener set
    // ----------------

    public interface ListCallback {
        void onListed(ArrayList<BrowserItem> filesList);
        void onCurrentChanged(BrowserItem newItem);
    }

    // ----------------
    // Copy
    // ----------------

    public interface CopyCallback {
        /**
         * The screen the result toast shows on.
         */
        Context getContext();
        /**
         * Lists the target folder again, so the new file shows.
         */
        void refresh();
    }

    // ----------------
    // Delete
    // ----------------

    public interface DeleteCallback {
        Context getContext();
        void refresh();
        void onBusyChanged(boolean busy);
    }

    // ----------------
    // Create folder
    // ----------------

    public interface FolderCallback {
        void onStart();
        void onSuccess();
        /**
         * createFolder calls this after every attempt; by default it forwards to onError, so a
         * successful attempt also ends with onError.
         */
        default void onEnd() { onError(); }
        /**
         * The screens' name for the end of an attempt: clears the busy state.
         */
        void onError();
    }

    // ----------------
    // Restore
    // ----------------

    public interface RestoreCallback {
        Context getContext();
        void onBusyChanged(boolean busy);
    }
}
