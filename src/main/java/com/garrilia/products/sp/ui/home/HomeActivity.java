/*
 * Hosts the home screen: a navigation drawer with a menu list, a content area that switches
 * between the home and settings fragments, and a logout action in the toolbar. It acts as the view
 * for HomePresenter. User input (menu row taps, the logout action, back presses, dialog buttons)
 * goes to the presenter, which calls back through the HomeView methods to swap fragments, close
 * the drawer, show dialogs or leave the screen. On creation, the presenter's loadInitialView runs
 * setupDrawer and then showHomeFragment. The user's description, shown in the drawer header and
 * the logout dialog, is read from SessionManager each time it is needed.
 */
package com.garrilia.products.sp.ui.home;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseActivity;
import com.garrilia.products.sp.model.UserData;
import com.garrilia.products.sp.ui.home.fragment.HomeFragment;
import com.garrilia.products.sp.ui.home.settings.SettingsFragment;
import com.garrilia.products.sp.ui.login.LoginActivity;
import com.garrilia.products.sp.utils.ActivityNavigator;
import com.garrilia.products.sp.utils.DialogUtils;
import com.garrilia.products.sp.utils.DisplayUtils;
import com.garrilia.products.sp.utils.SessionManager;
import com.google.android.material.navigation.NavigationView;

public class HomeActivity extends BaseActivity<HomePresenter>
        implements HomeView, NavigationView.OnNavigationItemSelectedListener, MenuAdapter.OnMenuItemClickListener {

    /**
     * Built in setupDrawer over the presenter's menu list; row taps come back through
     * onMenuItemClick.
     */
    private MenuAdapter menuAdapter;
    /**
     * Holds the latest settings fragment; each showSettings call replaces it with a new instance.
     */
    private SettingsFragment settingsFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_home;
    }

    @Override
    public int getTitleResId() {
        return -1;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(false);
        // Calls back into setupDrawer and then showHomeFragment, so the drawer and the first
        // content are set up during onCreate.
        presenter.loadInitialView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_logout);
        // The logout entry is shown as an action view, so its tap is handled by a listener on that
        // view rather than through onOptionsItemSelected; the menu resource must give the item an
        // action view, or view is null here.
        View view = menuItem.getActionView();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the presenter shows the logout confirmation
                // dialog.
                hideKeyboard();
                presenter.onLogoutClicked();
            }
        });
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.home_drawer_layout);
        // Back first closes an open drawer; with the drawer shut it shows the exit dialog, and
        // since super is never called, back alone never finishes the activity.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            showExitDialog();
        }
    }

    @Override
    public void setupDrawer() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.home_drawer_layout);
        // The toggle ties the toolbar's navigation button to the drawer; its open and close
        // callbacks only hide the keyboard.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                hideKeyboard();
            }

            @Override
            public void onDrawerOpened(View view) {
                hideKeyboard();
            }
        };
        drawerLayout.addDrawerListener(toggle);
        // A transparent scrim leaves the content undimmed while the drawer is open.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        // Matches the toolbar indicator to the drawer's current open or closed state.
        toggle.syncState();

        //view mapping
        NavigationView navigationView = (NavigationView) findViewById(R.id.home_navigation_view);
        // Moves the navigation view down by the top inset from DisplayUtils; the cast holds
        // because the view is a direct child of the DrawerLayout.
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) navigationView.getLayoutParams();
        params.setMargins(0, DisplayUtils.getTopInset(getContext()), 0, 0);

        navigationView.setLayoutParams(params);
        navigationView.setNavigationItemSelectedListener(this);

        // The profile is used without a null check, so a stored company must exist before the
        // drawer is built.
        UserData company = getUserProfile();
        String name = company.getUserDescription();
        AppCompatTextView header = (AppCompatTextView) navigationView.findViewById(R.id.home_navigation_view_user_name);
        header.setText(getString(R.string.navigation_menu_name, name));

        // The adapter shares the presenter's list, so a row's position is the same index that
        // selectMenuItem looks up.
        menuAdapter = new MenuAdapter(presenter.getMenuItems(), this);
        RecyclerView listView = (RecyclerView) findViewById(R.id.home_menu_list_view);
        listView.setAdapter(menuAdapter);
        listView.setLayoutManager(new LinearLayoutManager(this));
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMenuItemClick(View view, int position) {
        hideKeyboard();
        presenter.selectMenuItem(position);
        closeDrawer();
        // Invalidating the options menu makes the system call onCreateOptionsMenu again, which
        // re-inflates the menu and reattaches the logout listener.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        closeDrawer();
        return true;
    }

    @Override
    public void closeDrawer() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.home_drawer_layout);
        drawer.closeDrawer(Gravity.START);
    }

    @Override
    public void showHomeFragment() {
        HomeFragment fragment = new HomeFragment();
        String tag = "HomeFragment";
        replaceFragment(fragment, tag, false);
    }

    @Override
    public void navigateToLogin2() {
        // Opens LoginActivity through ActivityNavigator's clear-task helper, then finishes this
        // activity.
        ActivityNavigator.startActivityClearTask(HomeActivity.this, LoginActivity.class, null, false);
        finish();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showSettings() {
        // Each call creates a new SettingsFragment, keeps it in settingsFragment and puts it in
        // the content area.
        settingsFragment = new SettingsFragment();
        String tag = "SettingsFragment";
        replaceFragment(settingsFragment, tag, false);
    }

    //popup
    @Override
    public void showLogoutDialog() {
        hideKeyboard();
        Context context = getContext();
        String title = context.getString(R.string.logout);
        String message = context.getString(R.string.alert_are_you_sure_you_want_to_logout);
        UserData company = getUserProfile();
        String user = company.getUserDescription();
        String alertTitle = context.getString(R.string.profile_menu_popup_title, user);
        // The positive button calls presenter.confirmLogout, which clears the stored credentials
        // and opens the login screen; the negative button only dismisses.
        DialogUtils.showAlertDialog(this, R.style.AlertDialog_Theme, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.confirmLogout();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, title, context.getString(R.string.cancel), message, alertTitle);
    }

    private UserData getUserProfile() {
        // Creates a new SessionManager on each call and returns the company stored for this
        // context.
        SessionManager sessionManager = SessionManager.newInstance();
        Context context = getContext();
        return sessionManager.getCompany(context);
    }

    private void showExitDialog() {
        // Confirming exit calls presenter.logout, which clears the cached company, auth data and
        // session and finishes the activity; cancel only dismisses.
        DialogUtils.showAlertDialog(HomeActivity.this, R.style.AlertDialog_Theme, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.logout();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, getString(R.string.exit), getString(R.string.cancel), getString(R.string.alert_all_you_sure_do_you_want_to_exit), getString(R.string.alert));

    }
}
