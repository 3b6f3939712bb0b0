package app.player.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.lazyiptvdeluxe.R;

import org.robolectric.shadows.ShadowDialog;

/**
 * What the settings tests do as a user: wait for the app's background tasks, click a preference,
 * answer the latest dialog, click a list row by its title.
 */
public final class Ui {

    /** Runs the main looper until the AsyncTasks the screens start have posted their results. */
    public static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Clicks a preference of the screen shown and returns the screen shown afterwards. */
    public static Fragment click(FragmentActivity activity, String key) {
        ((PreferenceFragmentCompat) shown(activity)).findPreference(key).performClick();
        settle();
        return shown(activity);
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Types into the first text field of the latest dialog. */
    public static void type(String text) {
        find(dialog().getWindow().getDecorView(), EditText.class).setText(text);
    }

    public static void positive() {
        dialog().findViewById(android.R.id.button1).performClick();
        settle();
    }

    /** Picks an entry of the latest list dialog. */
    public static void choose(int position) {
        ListView list = find(dialog().getWindow().getDecorView(), ListView.class);
        list.performItemClick(null, position, position);
        settle();
    }

    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of a list whose title reads text, or null. */
    public static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null && text.contentEquals(title.getText())) return list.getChildAt(i);
        }
        return null;
    }
}
