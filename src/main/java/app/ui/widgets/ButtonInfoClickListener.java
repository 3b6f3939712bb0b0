/*
 * Shows an info dialog on click, titled with the dialog_buttoninfo_info string, with the
 * ButtonInfo widget's label as its message and a close button, using the clicked view's context.
 */
package app.ui.widgets;

import android.content.Context;
import android.view.View;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.widgets.ButtonInfo;

import app.util3.AndroidUtils;

public class ButtonInfoClickListener implements View.OnClickListener {

    public final ButtonInfo info;

    public ButtonInfoClickListener(ButtonInfo aInfo) {
        info = aInfo;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        AndroidUtils.showInfoDialog(context, context.getString(R.string.dialog_buttoninfo_info), info.label, context.getString(R.string.close));
    }
}
