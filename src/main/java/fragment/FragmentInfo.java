/*
 * Supplies the Info tab's screen by inflating a fixed layout; it keeps no state and has no
 * behaviour of its own.
 */
package fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytenex.gauseva.R;

/**
 * The Info tab: a short text on what the app does.
 */
public class FragmentInfo extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is returned unattached because the fragment manager adds it to the container
        // itself.
        return inflater.inflate(R.layout.infolayout, container, false);
    }
}
