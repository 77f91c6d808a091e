package preview;

import androidx.fragment.app.Fragment;

import picker.PreviewListener;

/**
 * A media preview page; its listener is told when the previewed media change.
 */
public class PreviewFragment extends Fragment {
    /** May be null. */
    public PreviewListener listener;
}
