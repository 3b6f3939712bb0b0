/*
 * Gives renderers the context plus a mode provider, from which they derive grid span counts and
 * mode-specific keys. Both results depend on the screen mode that FileUtils reports for the
 * context.
 */
package ui.recycler;

import android.content.Context;

import app.core3.FileUtils;

import app.util.TextUtils2;

public class RendererContext {
    public Context context;
    public ModeProvider modeProvider;

    public RendererContext(Context context, ModeProvider modeProvider) {
        this.context = context;
        this.modeProvider = modeProvider;
    }

    public int getSpanCount() {
        // The screen mode is read on every call, so the span count follows changes in screen mode.
        return modeProvider.getSpanCountForMode(FileUtils.getScreenMode(context));
    }

    public String buildKey(String key) {
        // Appends the provider's mode and the screen mode to the key. For example, key "grid",
        // mode "list" and screen mode 2 give "gridlist2".
        return TextUtils2.newStringBuilderOf(key).append(modeProvider.getMode()).append(FileUtils.getScreenMode(context)).toString();
    }

    public interface ModeProvider {

        String getMode();

        int getSpanCountForMode(int spcount);
    }
}
