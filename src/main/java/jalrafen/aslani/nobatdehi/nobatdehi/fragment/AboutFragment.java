/*
 * Fragment whose view is only the inflated about layout; it holds no state and reads nothing.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jalrafen.aslani.nobatdehi.R;

/**
 * The drawer's about page: one fixed text.
 */
public class AboutFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_about, container, false);
    }
}
