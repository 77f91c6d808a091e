/*
 * Holds the home screen's inflated views as typed final fields, so the activity reaches them
 * without lookups by id. The constructor only stores what it is given, so one binding stands for
 * one inflated layout. getRoot hands back the DrawerLayout that the ViewBinding callers show.
 */
package langsdombinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_home.xml: the root and the views HomeActivity keeps.
 */
public final class LangsdomHomeBinding implements ViewBinding {
    public final DrawerLayout root;
    public final BottomNavigationView bottomNavigationView;
    /**
     * This field is typed like root but is passed in separately, so code that opens or closes the
     * drawer uses this field.
     */
    public final DrawerLayout drawerLayout;
    public final ImageView ivList;
    public final ImageView headerView;
    public final ImageView ivShop;
    public final LinearLayout llDeviceFind;
    public final LinearLayout llPrivacyPolicy;
    public final LinearLayout llUserAgreement;
    public final TextView thirdPageView;
    public final ViewPager2 vpHome;

    public LangsdomHomeBinding(DrawerLayout root, BottomNavigationView bottomNavigationView, DrawerLayout drawerLayout, ImageView ivList, ImageView headerView, ImageView ivShop, LinearLayout llDeviceFind, LinearLayout llPrivacyPolicy, LinearLayout llUserAgreement, TextView thirdPageView, ViewPager2 vpHome) {
        this.root = root;
        this.bottomNavigationView = bottomNavigationView;
        this.drawerLayout = drawerLayout;
        this.ivList = ivList;
        this.headerView = headerView;
        this.ivShop = ivShop;
        this.llDeviceFind = llDeviceFind;
        this.llPrivacyPolicy = llPrivacyPolicy;
        this.llUserAgreement = llUserAgreement;
        this.thirdPageView = thirdPageView;
        this.vpHome = vpHome;
    }

    /**
     * This narrows ViewBinding's View return type to DrawerLayout, so callers get the drawer
     * without a cast.
     */
    @Override
    public DrawerLayout getRoot() {
        return root;
    }
}
