/*
 * Holds catch-up settings read through Gson, where -1 and the empty string mean unset. mergeFrom
 * combines these fields with another config into a parent made by ensureParent. Once a parent
 * exists, isCatchupEnabled, isInCatchupWindow and getMode read only the parent, so the config's
 * own fields no longer affect them. Calling mergeFrom again reuses the same parent and overwrites
 * it.
 */
package app.catchup;

import android.text.TextUtils;

import com.seltelor.lazyiptvdeluxe.BaseApplication;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

import app.db.entity.Program;

public class CatchupConfig implements Serializable {
    public CatchupConfig parent = null;
    /**
     * 0 turns catch-up off in isCatchupEnabled whatever the other fields hold.
     */
    @SerializedName("catchup_state")
    public int catchupState = -1;
    @SerializedName("mode_catchup")
    public String catchupMode = "";
    @SerializedName("catchup_days")
    public int catchupDays = -1;
    @SerializedName("catchup_template")
    public String catchupTemplate = "";

    public boolean isCatchupEnabled() {
        if (hasParent()) {
            return parent.isCatchupEnabled();
        }
        if (catchupState == 0)
            return false;
        CatchupMode mode = getMode();
        // For example, mode "shift" with 0 days and an empty template gives false, but any
        // non-empty template gives true.
        return ((mode != CatchupMode.auto && mode != CatchupMode.no && catchupDays > 0)
                || !TextUtils.isEmpty(catchupTemplate));
    }

    public boolean isInCatchupWindow(Program program) {
        if (program == null)
            return false;
        if (hasParent()) {
            return parent.isInCatchupWindow(program);
        }
        if (!isCatchupEnabled())
            return false;
        int catchupDays = this.catchupDays;
        long now = BaseApplication.getTimestamp();
        // Both bounds are strict. With 3 days, a program counts only if it started within the last
        // 259,200,000 ms. The long literal keeps the product from overflowing int.
        return program.startTime < now && program.startTime > (now - catchupDays * 86400000L);
    }

    public boolean hasParent() {
        return (parent != null);
    }

    public void mergeFrom(CatchupConfig other) {
        CatchupConfig parent = ensureParent();
        // Each field keeps its own value unless unset, in which case it takes the other's. The
        // other config must not be null.
        parent.catchupState = (this.catchupState == -1) ? other.catchupState : this.catchupState;
        // prefer own mode when valid
        CatchupMode mode = CatchupMode.fromString(this.catchupMode);
        // fromString turns an empty or unknown name into auto, so such modes fall back to the
        // other's mode.
        parent.catchupMode = (mode == CatchupMode.no || mode == CatchupMode.auto)
                ? other.catchupMode : this.catchupMode;
        // prefer own catchupDays when set
        parent.catchupDays = (this.catchupDays == -1) ? other.catchupDays : this.catchupDays;
        // If both days are unset, the default is 0 for mode no and 3 otherwise, including unknown
        // names.
        if (parent.catchupDays == -1) {
            CatchupMode sanitized = CatchupMode.fromString(parent.catchupMode);
            parent.catchupDays = (sanitized == CatchupMode.no) ? 0 : 3;
        }
        parent.catchupTemplate = TextUtils.isEmpty(this.catchupTemplate)
                ? other.catchupTemplate : this.catchupTemplate;
    }

    public CatchupMode getMode() {
        if (hasParent()) {
            return parent.getMode();
        }
        return CatchupMode.fromString(catchupMode);
    }

    public CatchupConfig ensureParent() {
        if (parent == null) {
            parent = new CatchupConfig();
        }
        return parent;
    }
}
