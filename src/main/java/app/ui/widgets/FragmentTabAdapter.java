/*
 * Abstract FragmentStatePagerAdapter base that passes the fragment manager and behavior flag
 * straight to its superclass.
 */
package app.ui.widgets;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;

public abstract class FragmentTabAdapter extends FragmentStatePagerAdapter {
    public FragmentTabAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }
}
