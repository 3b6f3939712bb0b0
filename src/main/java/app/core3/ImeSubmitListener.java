/*
 * Submits a dialog's text field when the keyboard's Go action is pressed. It reads the field's
 * text, passes it to the text-input callback and then cancels the dialog. Any other editor action
 * is left to the default handling.
 */
package app.core3;

import androidx.appcompat.app.AlertDialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public final class ImeSubmitListener implements TextView.OnEditorActionListener {

    public final EditText editText;
    public final TextInputCallback callback;
    public final AlertDialog dialog;

    public ImeSubmitListener(EditText editText, TextInputCallback callback, AlertDialog dialog) {
        this.editText = editText;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false for other actions such as Done or Next lets the text view apply its
        // normal behaviour.
        if (actionId != EditorInfo.IME_ACTION_GO) {
            return false;
        }
        String input = new String(editText.getText().toString());
        callback.onSubmit(input);
        // The dialog is cancelled only after onSubmit has read the input.
        dialog.cancel();
        // Returning true marks the Go action as handled, so no further default handling happens.
        return true;
    }
}
