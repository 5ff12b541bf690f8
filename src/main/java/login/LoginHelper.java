package login;

import androidx.fragment.app.Fragment;

import net.zenratix.vax.dialog.LoginDialog;

/**
 * Opens the login choice dialog over the asking fragment; phone login is pushed in its place.
 */
public class LoginHelper {

    public static void requireLogin(Fragment fragment) {
        LoginDialog dialog = new LoginDialog(fragment.getActivity());
        dialog.setFragment(fragment);
        dialog.show();
    }
}
