/*
 * Holds a player mode string for Gson and turns modes into display names. resolve picks the first
 * non-empty mode among the given settings. If there is none, it falls back to the default from app
 * preferences.
 */
package app.db.model;

import android.content.Context;
import android.text.TextUtils;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;

import java.io.Serializable;

import app.settings.AppPreferences;

import com.google.gson.annotations.SerializedName;

import app.util3.AndroidUtils;

public class PlayerSettings implements Serializable {

    @SerializedName("player_mode")       public String mode = "";

    public PlayerSettings(){}

    public static String getPlayerName(Context context, String mode){
        switch (mode){
            case "ask":
                return context.getString(R.string.player_openaction_ask);
            case "":
                return context.getString(R.string.player_openaction_settings);
            case "internal_exo":
                return context.getString(R.string.player_internal_exo);
            case "internal_mediaplayer":
                return context.getString(R.string.player_internal_mediaplayer);
            case "default":
                return context.getString(R.string.player_openaction_default);
            // Any other mode is passed to getAppLabel. If that returns an empty result, the method
            // recurses with "ask", so an unknown mode still shows a name.
            default:
                String result = AndroidUtils.getAppLabel(BaseApplication.getContext(), mode);
                if (!TextUtils.isEmpty(result))
                    return result;
                return getPlayerName(context, "ask");
        }
    }

    /**
     * Earlier arguments win. resolve(a, b) returns a's mode when it is non-empty, otherwise b's
     * mode, otherwise the preference default. Null items are skipped.
     */
    public static String resolve(PlayerSettings... modes){
        for(PlayerSettings item: modes)
            if (item!=null && !item.mode.equals(""))
                return item.mode;

        return AppPreferences.getPlayerModeDefault();
    }

    public PlayerSettings(String mode) {
        this.mode = mode;
    }
}
