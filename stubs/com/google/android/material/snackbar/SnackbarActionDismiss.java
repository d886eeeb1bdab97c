// Stand-in for the part of Snackbar's action click that R8 merged into ui.click.ClickHandler: after
// the action's listener it dismisses the bar through the protected dispatchDismiss, reachable only
// from material's own package.
package com.google.android.material.snackbar;

public final class SnackbarActionDismiss {

    private SnackbarActionDismiss() {
    }

    public static void dispatchDismiss(Snackbar snackbar, int event) {
        snackbar.dispatchDismiss(event);
    }
}
