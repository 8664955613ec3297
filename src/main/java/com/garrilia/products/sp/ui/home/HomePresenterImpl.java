/*
 * Drives the home screen through HomeView. It owns the drawer menu list, maps a selected row to a
 * view action by the row's title string id, and runs the two logout paths. Both paths pass a
 * callback to performLogout; local session data is cleared in onSessionExpired, and onFinished
 * does nothing.
 */
package com.garrilia.products.sp.ui.home;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.model.IntTuple;
import com.garrilia.products.sp.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class HomePresenterImpl extends BasePresenter<HomeView>
        implements HomePresenter {

    @Override
    public void logout() {
        // Used by the exit dialog; it clears less than confirmLogout and finishes the activity
        // instead of opening the login screen.
        performLogout(new LogoutCallback() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSessionExpired() {
                SessionManager.newInstance().resetCachedCompany();
                SessionManager.clearAuthData(view.getContext());
                SessionManager.clearSession(view.getContext());
                view.finishActivity();
            }
        });

    }

    //init list view
    private List<IntTuple> menuItems = new ArrayList<IntTuple>() {{
        // Rows in display order: home, settings, logout. Low holds the title string id and high
        // the icon drawable id, which is how MenuAdapter reads them.
        add(new IntTuple(R.string.home, R.drawable.ic_menu_home));
        add(new IntTuple(R.string.settings, R.drawable.ic_menu_settings));
        add(new IntTuple(R.string.logout, R.drawable.ic_menu_logout));
    }};

    @Override
    public List<IntTuple> getMenuItems() {
        // Returns the live list, which MenuAdapter keeps as its data.
        return menuItems;
    }

    @Override
    public void loadInitialView() {
        // Sets up the drawer first, then shows the home fragment as the first content.
        view.setupDrawer();
        view.showHomeFragment();
    }

    @Override
    public void onLogoutClicked() {
        view.showLogoutDialog();
    }

    @Override
    public void selectMenuItem(int position) {
        // Dispatch compares the title id, not the index. For example, position 1 holds
        // R.string.settings, so the drawer closes and settings opens. A position outside 0..2
        // throws IndexOutOfBoundsException, and an unmatched id does nothing.
        IntTuple selectedMenuItem = menuItems.get(position);
        if (selectedMenuItem.getLow() == R.string.home) {
            view.showHomeFragment();
        } else if (selectedMenuItem.getLow() == R.string.settings) {
            view.closeDrawer();
            view.showSettings();
        } else if (selectedMenuItem.getLow() == R.string.logout) {
            view.closeDrawer();
            view.showLogoutDialog();
        }
    }

    @Override
    public void confirmLogout() {
        performLogout(new LogoutCallback() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSessionExpired() {
                // Besides what the exit path clears, this also clears the stored user name,
                // password and survey URL, then opens the login screen.
                SessionManager.newInstance().resetCachedCompany();
                SessionManager.clearAuthData(view.getContext());
                SessionManager.clearUserName(view.getContext());
                SessionManager.clearPassword(view.getContext());
                SessionManager.clearSurveyUrl(view.getContext());
                SessionManager.clearSession(view.getContext());
                view.navigateToLogin2();
            }
        });
    }
}
