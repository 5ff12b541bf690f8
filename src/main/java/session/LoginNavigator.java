package session;

import androidx.fragment.app.Fragment;

import login.LoginHelper;

/**
 * Sends a logged-out user to login: the same dialog as LoginHelper.
 */
public class LoginNavigator {

    public static void navigateToLogin(Fragment fragment) {
        LoginHelper.requireLogin(fragment);
    }
}
