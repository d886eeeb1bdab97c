/*
 * View binding for the web view screen layout. inflate builds the layout and finds its five
 * required child views, and the constructor stores them together with the root. Lookups run in a
 * fixed order, and each one runs only after the previous one succeeded. The first view that is not
 * found ends the chain, and its resource name goes into a NullPointerException. getRoot returns
 * the root ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import viewlookup.ViewFinder;

import vh.Layouts;
import vh.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class WebViewFragmentBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View dummyView;

    @NonNull
    public final ConstraintLayout toolbarDialog;

    @NonNull
    public final AppCompatImageView toolbarLeftIcon;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final WebView webView;

    public WebViewFragmentBinding(@NonNull ConstraintLayout rootLayout, @NonNull View dummyView,
                                  @NonNull ConstraintLayout toolbarDialog,
                                  @NonNull AppCompatImageView toolbarLeftIcon,
                                  @NonNull TextView toolbarTitle, @NonNull WebView webView) {
        this.rootLayout = rootLayout;
        this.dummyView = dummyView;
        this.toolbarDialog = toolbarDialog;
        this.toolbarLeftIcon = toolbarLeftIcon;
        this.toolbarTitle = toolbarTitle;
        this.webView = webView;
    }

    @NonNull
    public static WebViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must add getRoot() to its own
        // container.
        View rootView = inflater.inflate(Layouts.fragment_webview, null, false);
        // id tracks the view being looked up so a missing one can be reported by name
        int id = ViewIds.dummyView;
        View dummyView = ViewFinder.findChildViewById(id, rootView);
        if (dummyView != null) {
            id = ViewIds.toolbarDialog;
            ConstraintLayout toolbarDialog = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (toolbarDialog != null) {
                id = ViewIds.toolbarLeftIconIV;
                AppCompatImageView toolbarLeftIcon = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
                if (toolbarLeftIcon != null) {
                    id = ViewIds.toolbarTitleTV;
                    TextView toolbarTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
                    if (toolbarTitle != null) {
                        id = ViewIds.web_view;
                        WebView webView = (WebView) ViewFinder.findChildViewById(id, rootView);
                        if (webView != null) {
                            // The root is cast to ConstraintLayout, so a layout with another root
                            // type would throw ClassCastException.
                            return new WebViewFragmentBinding((ConstraintLayout) rootView, dummyView, toolbarDialog,
                                    toolbarLeftIcon, toolbarTitle, webView);
                        }
                    }
                }
            }
        }
        // id still holds the view whose lookup failed. For example, if the title is missing, id is
        // toolbarTitleTV and its resource name goes into the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public final View getRoot() {
        // The root view is the one stored by the constructor.
        return rootLayout;
    }
}
