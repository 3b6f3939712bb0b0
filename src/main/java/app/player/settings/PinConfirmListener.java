/*
 * Two-step PIN setup for the parental-control screen. onSubmit takes the first entry, rejects an
 * empty one with an error toast, and then opens a second dialog for confirmation. If the two
 * entries match, the PIN is encoded and passed to PasswordSaveCallback on a background task.
 * Otherwise a mismatch toast is shown and nothing is saved.
 */
package app.player.settings;

import android.text.TextUtils;
import android.util.Base64;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.utils.ToastExtended;

import java.io.UnsupportedEncodingException;

import app.task.BackgroundTask;

import app.util3.AndroidUtils;

import app.parentcontrol.ParentControl;
import app.parentcontrol.PasswordSaveCallback;

import app.core3.TextInputCallback;

public class PinConfirmListener implements TextInputCallback {

    public final ParentControlPreferencesFragment fragment;

    public PinConfirmListener(ParentControlPreferencesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSubmit(final String pin) {
        if (TextUtils.isEmpty(pin)) {
            ToastExtended.showError(fragment.getActivity(),  R.string.toast_parentcontrol_pin_empty);
            return;
        }
        ParentControl.showPasswordDialog(
                fragment.getActivity(),
                R.string.dialog_parentcontrol_title,
                R.string.dialog_parentcontrol_description_setup2,
                new TextInputCallback() {
                    @Override
                    public void onSubmit(String confirmation) {
                        // The first entry is already known to be non-empty, so a match also means
                        // the confirmation is non-empty.
                        if (AndroidUtils.areEqualNullable(pin, confirmation)) {
                            // The PIN is stored XOR-obfuscated and Base64-encoded.
                            byte[] bytes = new byte[0];
                            try {
                                bytes = confirmation.getBytes("UTF-8");
                                for (int i = 0; i < bytes.length; i++) {
                                    // Each UTF-8 byte is XORed with the same constant, so applying
                                    // the same step again restores the original bytes, and the
                                    // length never changes.
                                    bytes[i] = (byte) (bytes[i] & 0xff ^ 0x2c);
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // The transformed bytes are turned into text here, and that text is
                            // what PasswordSaveCallback receives.
                            String encodedPin = Base64.encodeToString(bytes, 0);
                            BackgroundTask.start(new PasswordSaveCallback(encodedPin));
                        }
                        else {
                            ToastExtended.showError(fragment.getActivity(), R.string.toast_parentcontrol_pin_notmatch);
                        }
                    }
                    @Override
                    public void onCancel() {}
                }
        );
    }

    @Override
    public void onCancel() {}
}
