/*
 * Base fragment that tracks a load state and can remove itself from the screen. Subclasses call
 * setLoading and setReady. Each stores the new state and, if the subclass implements
 * LoadState.StatusListener, reports it through onStatus. commitFragment removes this fragment
 * through its activity's support fragment manager.
 */
package app.epg.ui;

import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.db.model.LoadState;

import app.core3.FileUtils;

public class BaseLoadingFragment extends Fragment {

    /**
     * Starts as unknow until a subclass calls setLoading or setReady.
     */
    public LoadState loadState = LoadState.unknow;

    public void commitFragment() {
        // commit() throws IllegalStateException once the activity has saved its state; the catch
        // logs it and the fragment stays attached.
        try {
            // isAdded() guards getActivity(), which returns null for a detached fragment.
            if (isAdded()) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                if (fragmentManager != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(this);
                    transaction.commit();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setLoading() {
        loadState = LoadState.loading;
        if (this instanceof LoadState.StatusListener) {
            ((LoadState.StatusListener) this).onStatus(loadState);
        }
    }

    public void setReady() {
        loadState = LoadState.ready;
        if (this instanceof LoadState.StatusListener) {
            ((LoadState.StatusListener) this).onStatus(loadState);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Display scaling is applied to the host activity whenever a subclass instance is created,
        // before its view is built.
        FileUtils.applyDisplayScale(getActivity());
    }
}
