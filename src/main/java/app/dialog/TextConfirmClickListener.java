/*
 * Confirms text typed into an input field. Non-empty text closes the dialog and goes to the
 * listener's onConfirm; an empty field does nothing and keeps the dialog open. The text is passed
 * on exactly as typed, without lowercasing.
 */
package app.dialog;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

public final class TextConfirmClickListener implements View.OnClickListener {

    public final TextInputEditText input;
    public final AlertDialog dialog;
    public final TextSelectionListener callback;

    public TextConfirmClickListener(TextInputEditText input, AlertDialog dialog, TextSelectionListener callback) {
        this.input = input;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        String text = input.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            dialog.dismiss();
            callback.onConfirm(text);
        }
    }
}
