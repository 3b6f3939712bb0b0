package app.modes;

import android.content.Context;

import com.seltelor.lazyiptvdeluxe.R;

/**
 * titleResIds is indexed by ordinal, so its seven entries must follow the constant order.
 */
public enum PlayerAction {
    none,            // 无操作
    listchannels,    // 频道列表
    controls,        // 播放控制面板
    info,            // 当前直播信息
    channel_up,      // 上一频道
    channel_down,    // 下一频道
    close;           // 关闭

    // 对应的显示标题资源ID
    public static final int[] titleResIds = {
            R.string.modeplayeraction_noaction,
            R.string.modeplayeraction_listchannel,
            R.string.modeplayeraction_controls,
            R.string.modeplayeraction_info,
            R.string.modeplayeraction_channel_prev,
            R.string.modeplayeraction_channel_next,
            R.string.modeplayeraction_close
    };

    /**
     * 根据ordinal获取显示标题
     * @param context 上下文
     * @return 对应的显示标题字符串
     */
    public String getLabel(Context context) {
        return context.getString(titleResIds[this.ordinal()]);
    }

    /**
     * 获取多个PlayerAction对应的显示标题
     * @param context 上下文
     * @param actions 一个或多个PlayerAction枚举值
     * @return 对应的显示标题字符串数组
     */
    public static String[] getLabels(Context context, PlayerAction... actions) {
        // With no arguments this returns an empty array. A null element throws
        // NullPointerException.
        String[] labels = new String[actions.length];
        for (int i = 0; i < actions.length; i++) {
            labels[i] = context.getString(titleResIds[actions[i].ordinal()]);
        }
        return labels;
    }

    /**
     * 从名称字符串获取PlayerAction枚举
     * @param name 名称字符串
     * @param defaultValue 默认值
     * @return 对应的枚举值，如果不存在则返回默认值
     */
    public static PlayerAction fromName(String name, PlayerAction defaultValue) {
        // A null or unknown name is logged, and defaultValue is returned as given, even if it is
        // null.
        try {
            return valueOf(name);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
}
