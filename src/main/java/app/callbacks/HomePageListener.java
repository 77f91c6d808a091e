/*
 * Keeps the home header in step with the pager. On each page change it swaps the list button icon
 * and shows or hides the third-page view and the header view. Pages are identified by looking up
 * each fragment's index in pageFragments, so the order of that list, not fixed numbers, decides
 * which page is which.
 */
package app.callbacks;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import langsdombinding.LangsdomHomeBinding;

import com.selviro.langsdom.R;
import com.selviro.langsdom.ui.HomeActivity;

public final class HomePageListener extends ViewPager2.OnPageChangeCallback {
    public final HomeActivity activity;

    public HomePageListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onPageSelected(int position) {
        HomeActivity homeActivity = this.activity;
        // The arrow icon matches the click handler, which turns this button into "back to first
        // page" while the second fragment is showing.
        if (position == homeActivity.pageFragments.indexOf(homeActivity.secondFragment)) {
            ((LangsdomHomeBinding) homeActivity.binding).ivList.setImageResource(R.drawable.ic_arrow);
        } else {
            ((LangsdomHomeBinding) homeActivity.binding).ivList.setImageResource(R.drawable.ic_list);
        }
        // The third page shows its own view in place of the header, the fourth hides both, and all
        // other pages show only the header. INVISIBLE keeps the header's space in the layout,
        // while GONE removes thirdPageView's space.
        if (position == homeActivity.pageFragments.indexOf(homeActivity.thirdFragment)) {
            ((LangsdomHomeBinding) homeActivity.binding).thirdPageView.setVisibility(View.VISIBLE);
            ((LangsdomHomeBinding) homeActivity.binding).headerView.setVisibility(View.INVISIBLE);
        } else if (position == homeActivity.pageFragments.indexOf(homeActivity.fourthFragment)) {
            ((LangsdomHomeBinding) homeActivity.binding).thirdPageView.setVisibility(View.GONE);
            ((LangsdomHomeBinding) homeActivity.binding).headerView.setVisibility(View.INVISIBLE);
        } else {
            ((LangsdomHomeBinding) homeActivity.binding).thirdPageView.setVisibility(View.GONE);
            ((LangsdomHomeBinding) homeActivity.binding).headerView.setVisibility(View.VISIBLE);
        }
    }
}
