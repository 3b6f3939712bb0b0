/*
 * Dialog OK handler that reads the input field's current text, passes it untrimmed and possibly
 * empty to the owner's onSubmit, and then cancels the dialog.
 */
package app.core3;

import android.content.DialogInterface;
import android.widget.EditText;

public final class InputConfirmListener implements DialogInterface.OnClickListener {
    public final EditText inputField;
    public final TextInputCallback owner;

    public InputConfirmListener(TextInputCallback owner, EditText inputField) {
        this.inputField = inputField;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String url = inputField.getText().toString();
        owner.onSubmit(url);
        dialog.cancel();
    }
}
