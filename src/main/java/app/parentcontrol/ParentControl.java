/*
 * Process-wide LiveData holding the single ParentControlSettings object, plus static helpers that
 * query it, prompt for the PIN and unlock. Callers read state through getInstance().getValue(),
 * mutate the object in place and publish it with save, which picks setValue or postValue by
 * thread. A value posted from a background thread arrives later, so getValue can be null, and
 * every helper treats null as disabled and unlocked. A correct PIN in checkPin calls setLocked,
 * which also queues drawer and dashboard refresh events.
 */
package app.parentcontrol;

import androidx.lifecycle.MutableLiveData;

import androidx.appcompat.app.AlertDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;


import com.google.android.material.textfield.TextInputEditText;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.utils.ToastExtended;

import java.io.UnsupportedEncodingException;

import app.db.scheduler.AppEvent;
import app.db.scheduler.RefreshManager;

import app.core3.TextInputCallback;

import app.util3.AndroidUtils;

public class ParentControl extends MutableLiveData<ParentControlSettings> {

    /**
     * Outcome of checkPin; neither method is called when the dialog is cancelled.
     */
    public interface PinCallback {

        void onSuccess();

        void onFailure();

    }

    /**
     * Created lazily by getInstance.
     */
    public static ParentControl instance;

    public static void showPasswordDialog(
            final Context context,
            int titleResId,
            int messageResId,
            final TextInputCallback callback) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titleResId);
        builder.setMessage(messageResId);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_password, null);
        final TextInputEditText passwordInput = (TextInputEditText) view.findViewById(R.id.password);
        builder.setView(view);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                callback.onSubmit(passwordInput.getText().toString());
                dialog.cancel();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                callback.onCancel();
                dialog.cancel();
            }
        });
        builder.create();
        final AlertDialog dialog = builder.show();
        // A single-line input lets the keyboard's Go action submit instead of inserting a newline.
        // Both Go and the OK button pass the text to onSubmit and close the dialog.
        passwordInput.setSingleLine();
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    String pass = new String(passwordInput.getText().toString());
                    callback.onSubmit(pass);
                    dialog.cancel();
                    // Returning true consumes the Go action; any other action falls through to
                    // default handling.
                    return true;
                }
                return false;
            }
        });
    }

    public static boolean isLocked() {
        ParentControlSettings settings = getInstance().getValue();
        // With no PIN set the app is never locked, even when the feature is enabled and the locked
        // flag is on.
        return settings != null && isEnabled() && !isPasswordEmpty() && settings.locked;
    }

    public static boolean isEnabled() {
        ParentControlSettings settings = getInstance().getValue();
        return settings != null && settings.enabled;
    }

    public static boolean isShowingChannels() {
        ParentControlSettings settings = getInstance().getValue();
        return settings != null && settings.showChannels;
    }

    public static ParentControl getInstance() {
        if (instance == null) {
            // The field is assigned before save runs, because save calls getInstance again and
            // would otherwise recurse. The new settings object starts loading preferences in its
            // constructor, so its fields may still be defaults at first.
            instance = new ParentControl();
            save(new ParentControlSettings());
        }
        return instance;
    }

    public static boolean isPasswordEmpty() {
        ParentControlSettings settings = getInstance().getValue();
        return settings != null && TextUtils.isEmpty(settings.pin);
    }

    public static boolean isChannelBlocked(String string) {
        ParentControlSettings settings = getInstance().getValue();
        // A name counts as blocked when any rule in findMatch maps it onto blockedNames, which
        // holds both built-in keys and user channels.
        return settings != null && settings.findMatch(settings.blockedNames, string) != null;
    }

    public static void checkPin(final Context context, final PinCallback callback) {
        showPasswordDialog(
                context,
                R.string.dialog_parentcontrol_title,
                R.string.dialog_parentcontrol_description,
                new TextInputCallback() {

                    @Override
                    public void onSubmit(String password) {
                        ParentControlSettings settings = getInstance().getValue();
                        boolean isOk = false;

                        // An empty entry or missing settings go straight to the failure path.
                        if (settings != null && !TextUtils.isEmpty(password)) {
                            // the stored PIN is Base64 of its UTF-8 bytes, each XOR-ed with 0x2c
                            byte[] bytes = Base64.decode(settings.pin, Base64.DEFAULT);
                            for (int i = 0; i < bytes.length; i++) {
                                bytes[i] = (byte) (bytes[i] & 0xff ^ 0x2c);
                            }
                            String decoded;
                            try {
                                try {
                                    decoded = new String(bytes, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                    decoded = "";
                                }
                            } catch (Throwable e) {
                                decoded = "";
                            }
                            if (password.equals(decoded)) {
                                isOk = true;
                            }
                        }

                        if (isOk) {
                            setLocked(false);
                            if (null != callback) {
                                callback.onSuccess();
                            }
                        } else {
                            // A wrong PIN shows an error toast before the optional failure
                            // callback.
                            ToastExtended.showError(context, R.string.toast_parentcontrol_pin_incorrect);
                            if (null != callback) {
                                callback.onFailure();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                    }

                });
    }

    public static boolean isRestricted() {
        // isLocked already requires isEnabled, so this returns the same result as isLocked.
        return isEnabled() && isLocked();
    }

    public static void setLocked(boolean locked) {
        ParentControlSettings settings = getInstance().getValue();
        if (settings != null) {
            // The object is changed in place and republished so observers are notified.
            settings.locked = locked;
            save(settings);
            RefreshManager.add(AppEvent.refreshDashboardParentControl);
            RefreshManager.add(AppEvent.refreshDrawerParentControl);
        }
    }

    public static void save(ParentControlSettings object) {
        // LiveData.setValue must run on the main thread; from any other thread, postValue hands
        // the value to the main thread asynchronously.
        if (AndroidUtils.isMainThread()) {
            getInstance().setValue(object);
        } else {
            getInstance().postValue(object);
        }
    }

}
