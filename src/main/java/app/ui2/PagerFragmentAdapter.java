/*
 * Serves a fixed list of already created fragments to a ViewPager2, one page per list entry, in
 * list order.
 */
package app.ui2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public final class PagerFragmentAdapter extends FragmentStateAdapter {
    public final List<Fragment> fragments;

    public PagerFragmentAdapter(FragmentManager fragmentManager,
                                Lifecycle lifecycle,
                                ArrayList<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @Override
    public final Fragment createFragment(int position) {
        // Position maps straight to the list index, so page 2 is fragments.get(2). The list passed
        // in is kept by reference, so later changes to it change the pages.
        return fragments.get(position);
    }

    @Override
    public final int getItemCount() {
        return fragments.size();
    }
}
