package app.ui.widgets;

import pager.FragmentPagerBase;
import pager.FragmentManagerHost;

/**
 * Adds nothing; fm and behavior go unchanged to FragmentPagerBase.
 */
public class FragmentTabAdapter extends FragmentPagerBase {
    public FragmentTabAdapter(FragmentManagerHost fm, int behavior) {
        super(fm, behavior);
    }
}
