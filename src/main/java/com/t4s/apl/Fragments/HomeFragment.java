/*
 * Support-library fragment with no layout or lifecycle overrides; all it adds is a callback
 * contract for its host, one method that receives a Uri.
 */
package com.t4s.apl.Fragments;

import android.net.Uri;
import android.support.v4.app.Fragment;

/**
 * An empty screen. Nothing adds it yet; MainActivity implements its listener.
 */
public class HomeFragment extends Fragment {

    /**
     * Implemented by the activity holding this fragment, to hear from it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
