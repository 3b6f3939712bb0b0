package app.settings;

import com.seltelor.lazyiptvdeluxe.R;

public final class StyleableIds {

    // The widgets' own attributes (res/values/attrs.xml), in the order each widget reads them.
    // obtainStyledAttributes needs each set in ascending id order; res/values/public.xml fixes the ids
    // so. The first commit wrote them as numbers of type 0x04 (0x7f04xxxx), which aapt v1 can't give
    // an attr: it keeps attrs in type 0x01.

    public static final int[] attrSetA = {R.attr.buttonOnOffIconOff, R.attr.buttonOnOffIconOn, R.attr.buttonOnOffTextOff, R.attr.buttonOnOffTextOn};

    public static final int[] attrSetB = {R.attr.buttonInfoIcon, R.attr.buttonInfoLabel, R.attr.buttonInfoSelectIcon};

    public static final int[] attrSetC = {R.attr.epgSingleColorProgram, R.attr.epgSingleColorProgress, R.attr.epgSingleColorProgressBack, R.attr.epgSingleFullProgram, R.attr.epgSingleMaxLines};

    public static final int[] attrSetD = {R.attr.epgFullProgram, R.attr.epgFullProgramMaxLines, R.attr.epgLines};

    public static final int[] attrSetE = {R.attr.extProgressColor, R.attr.extProgressColorBack, R.attr.extProgressInverted};

    public static final int[] attrSetF = {R.attr.iconChannelBackground, R.attr.iconChannelTint, R.attr.iconChannelTextPrimary, R.attr.iconChannelTextSecondary, R.attr.iconChannelCornerRadius};
}
