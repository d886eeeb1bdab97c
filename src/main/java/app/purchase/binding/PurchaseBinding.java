/*
 * Binds an inflated purchase-screen layout to typed widget references, so callers can reach each
 * widget without repeated lookups. The static bind method takes the layout's root and looks up
 * each required child by resource id in a fixed sequence. It casts each result to its expected
 * widget class and stops at the first id whose lookup returns null. When every lookup succeeds, it
 * passes the root and the found views to the constructor, which stores them in final public
 * fields, and getRoot returns that root. A missing view ends binding with an exception naming its
 * resource id, so a partly filled binding is never returned.
 */
package app.purchase.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import res.ViewIds;
import viewlookup.ViewFinder;

/**
 * Holds nothing but view references. Every field is final, so an instance never changes what it
 * points to after construction, though the referenced widgets themselves can still be changed.
 */
public final class PurchaseBinding implements ViewBinding {
    /**
     * The layout's top view. bind fills it by casting the View it was given, so the layout's root
     * element must be a ConstraintLayout or binding fails with ClassCastException.
     */
    @NonNull public final ConstraintLayout rootView;

    /**
     * Each field below refers to the child whose ViewIds constant has the same name. bind sets
     * them only after every lookup has returned non-null.
     */
    @NonNull public final AppCompatButton btnGoPlayStore;
    @NonNull public final ConstraintLayout btnPurchase;
    @NonNull public final FrameLayout frgToolbar;
    /**
     * Group is the ConstraintLayout helper whose visibility setting is applied to all the views it
     * references, so changing one of these Groups shows or hides those views together.
     */
    @NonNull public final Group groupNoConnection;
    @NonNull public final Group groupPlayStore;
    @NonNull public final Group groupProductLoadedUI;
    @NonNull public final AppCompatImageView imgClose;
    @NonNull public final AppCompatImageView imgFirstStep;
    @NonNull public final AppCompatImageView imgSecondStep;
    @NonNull public final AppCompatImageView imgThirdStep;
    @NonNull public final FrameLayout loadingContainer;
    @NonNull public final FrameLayout purchaseButtonLoadingContainer;
    @NonNull public final ScrollView scrollView;
    /**
     * The cast in bind checks this type, so replacing this container in the layout with a plain
     * FrameLayout would make bind throw ClassCastException.
     */
    @NonNull public final ShimmerFrameLayout shimmerFrameLayout;
    @NonNull public final View shimmerGradientBg;
    @NonNull public final Space spaceBottom;
    @NonNull public final Space spaceTop;
    @NonNull public final AppCompatTextView textViewOfferInformation;
    @NonNull public final AppCompatTextView textViewPurchasePrimary;
    @NonNull public final AppCompatTextView textViewPurchaseSecondary;
    @NonNull public final AppCompatTextView tvFirstStepSubTitle;
    @NonNull public final AppCompatTextView tvFirstStepTitle;
    @NonNull public final AppCompatTextView tvFreeTrialInfo;
    @NonNull public final AppCompatTextView tvFreeTrialUIRestore;
    @NonNull public final AppCompatTextView tvPrivacy;
    @NonNull public final AppCompatTextView tvReadablePrice;
    @NonNull public final AppCompatTextView tvSecondStepSubTitle;
    @NonNull public final AppCompatTextView tvSecondStepTitle;
    @NonNull public final AppCompatTextView tvTerms;
    @NonNull public final AppCompatTextView tvThirdStepSubTitle;
    @NonNull public final AppCompatTextView tvThirdStepTitle;
    @NonNull public final AppCompatTextView tvTitle;
    @NonNull public final View viewFirstToSecond;
    @NonNull public final View viewGradient;
    @NonNull public final View viewPlayStoreCardBg;
    @NonNull public final View viewScrollViewBottomShadow;
    @NonNull public final View viewSecondToThird;
    @NonNull public final View viewStatusBarBg;
    @NonNull public final View viewThirdToBottom;

    public PurchaseBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull AppCompatButton btnGoPlayStore,
        @NonNull ConstraintLayout btnPurchase,
        @NonNull FrameLayout frgToolbar,
        @NonNull Group groupNoConnection,
        @NonNull Group groupPlayStore,
        @NonNull Group groupProductLoadedUI,
        @NonNull AppCompatImageView imgClose,
        @NonNull AppCompatImageView imgFirstStep,
        @NonNull AppCompatImageView imgSecondStep,
        @NonNull AppCompatImageView imgThirdStep,
        @NonNull FrameLayout loadingContainer,
        @NonNull FrameLayout purchaseButtonLoadingContainer,
        @NonNull ScrollView scrollView,
        @NonNull ShimmerFrameLayout shimmerFrameLayout,
        @NonNull View shimmerGradientBg,
        @NonNull Space spaceBottom,
        @NonNull Space spaceTop,
        @NonNull AppCompatTextView textViewOfferInformation,
        @NonNull AppCompatTextView textViewPurchasePrimary,
        @NonNull AppCompatTextView textViewPurchaseSecondary,
        @NonNull AppCompatTextView tvFirstStepSubTitle,
        @NonNull AppCompatTextView tvFirstStepTitle,
        @NonNull AppCompatTextView tvFreeTrialInfo,
        @NonNull AppCompatTextView tvFreeTrialUIRestore,
        @NonNull AppCompatTextView tvPrivacy,
        @NonNull AppCompatTextView tvReadablePrice,
        @NonNull AppCompatTextView tvSecondStepSubTitle,
        @NonNull AppCompatTextView tvSecondStepTitle,
        @NonNull AppCompatTextView tvTerms,
        @NonNull AppCompatTextView tvThirdStepSubTitle,
        @NonNull AppCompatTextView tvThirdStepTitle,
        @NonNull AppCompatTextView tvTitle,
        @NonNull View viewFirstToSecond,
        @NonNull View viewGradient,
        @NonNull View viewPlayStoreCardBg,
        @NonNull View viewScrollViewBottomShadow,
        @NonNull View viewSecondToThird,
        @NonNull View viewStatusBarBg,
        @NonNull View viewThirdToBottom
    ) {
        this.rootView = rootView;
        this.btnGoPlayStore = btnGoPlayStore;
        this.btnPurchase = btnPurchase;
        this.frgToolbar = frgToolbar;
        this.groupNoConnection = groupNoConnection;
        this.groupPlayStore = groupPlayStore;
        this.groupProductLoadedUI = groupProductLoadedUI;
        this.imgClose = imgClose;
        this.imgFirstStep = imgFirstStep;
        this.imgSecondStep = imgSecondStep;
        this.imgThirdStep = imgThirdStep;
        this.loadingContainer = loadingContainer;
        this.purchaseButtonLoadingContainer = purchaseButtonLoadingContainer;
        this.scrollView = scrollView;
        this.shimmerFrameLayout = shimmerFrameLayout;
        this.shimmerGradientBg = shimmerGradientBg;
        this.spaceBottom = spaceBottom;
        this.spaceTop = spaceTop;
        this.textViewOfferInformation = textViewOfferInformation;
        this.textViewPurchasePrimary = textViewPurchasePrimary;
        this.textViewPurchaseSecondary = textViewPurchaseSecondary;
        this.tvFirstStepSubTitle = tvFirstStepSubTitle;
        this.tvFirstStepTitle = tvFirstStepTitle;
        this.tvFreeTrialInfo = tvFreeTrialInfo;
        this.tvFreeTrialUIRestore = tvFreeTrialUIRestore;
        this.tvPrivacy = tvPrivacy;
        this.tvReadablePrice = tvReadablePrice;
        this.tvSecondStepSubTitle = tvSecondStepSubTitle;
        this.tvSecondStepTitle = tvSecondStepTitle;
        this.tvTerms = tvTerms;
        this.tvThirdStepSubTitle = tvThirdStepSubTitle;
        this.tvThirdStepTitle = tvThirdStepTitle;
        this.tvTitle = tvTitle;
        this.viewFirstToSecond = viewFirstToSecond;
        this.viewGradient = viewGradient;
        this.viewPlayStoreCardBg = viewPlayStoreCardBg;
        this.viewScrollViewBottomShadow = viewScrollViewBottomShadow;
        this.viewSecondToThird = viewSecondToThird;
        this.viewStatusBarBg = viewStatusBarBg;
        this.viewThirdToBottom = viewThirdToBottom;
    }

    /**
     * Required by ViewBinding. Returns the very object bind received as its argument, now typed
     * through the ConstraintLayout field.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Resolves and verifies every required child of rootView in one pass. Besides the views it
     * stores, it also requires several ids it keeps no field for, so those must exist in the
     * layout too. Failures take two forms: a null lookup ends in NullPointerException naming the
     * id, while a view of the wrong class, or a root that is not a ConstraintLayout, throws
     * ClassCastException at its cast.
     */
    @NonNull
    public static PurchaseBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. Because it is assigned before each lookup, after
        // a break it still names the view that was not found. It is declared outside the labeled
        // block so the code after the block can read it.
        int id;
        // Every lookup must succeed; on the first missing view, leave the block and report its id.
        missingId: {
            // Lookups run in this order, and only the first missing id is reported. For example,
            // if both imgClose and tvTitle were absent, the message would name imgClose, and
            // tvTitle would never be looked up.
            id = ViewIds.btnGoPlayStore;
            // The cast runs before the null check. Casting null succeeds in Java, so a missing
            // view reaches the check, while a present view of another class throws here instead.
            AppCompatButton btnGoPlayStore = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
            if (btnGoPlayStore == null) {
                break missingId;
            }

            id = ViewIds.btnPurchase;
            ConstraintLayout btnPurchase = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (btnPurchase == null) {
                break missingId;
            }

            id = ViewIds.frgToolbar;
            FrameLayout frgToolbar = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
            if (frgToolbar == null) {
                break missingId;
            }

            id = ViewIds.groupNoConnection;
            Group groupNoConnection = (Group) ViewFinder.findChildViewById(id, rootView);
            if (groupNoConnection == null) {
                break missingId;
            }

            id = ViewIds.groupPlayStore;
            Group groupPlayStore = (Group) ViewFinder.findChildViewById(id, rootView);
            if (groupPlayStore == null) {
                break missingId;
            }

            id = ViewIds.groupProductLoadedUI;
            Group groupProductLoadedUI = (Group) ViewFinder.findChildViewById(id, rootView);
            if (groupProductLoadedUI == null) {
                break missingId;
            }

            id = ViewIds.imgClose;
            AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgClose == null) {
                break missingId;
            }

            id = ViewIds.imgFirstStep;
            AppCompatImageView imgFirstStep = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgFirstStep == null) {
                break missingId;
            }

            // imgNoConnection must exist but is not passed to the constructor, so the binding
            // exposes no field for it. Deleting it from the layout still makes bind throw.
            id = ViewIds.imgNoConnection;
            AppCompatImageView imgNoConnection = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgNoConnection == null) {
                break missingId;
            }

            // Like imgNoConnection, this is checked for presence only.
            id = ViewIds.imgPlayStore;
            AppCompatImageView imgPlayStore = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgPlayStore == null) {
                break missingId;
            }

            id = ViewIds.imgSecondStep;
            AppCompatImageView imgSecondStep = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgSecondStep == null) {
                break missingId;
            }

            id = ViewIds.imgThirdStep;
            AppCompatImageView imgThirdStep = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgThirdStep == null) {
                break missingId;
            }

            id = ViewIds.loadingContainer;
            FrameLayout loadingContainer = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
            if (loadingContainer == null) {
                break missingId;
            }

            id = ViewIds.purchaseButtonLoadingContainer;
            FrameLayout purchaseButtonLoadingContainer = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
            if (purchaseButtonLoadingContainer == null) {
                break missingId;
            }

            // The root is taken from the argument itself rather than looked up, so it has no null
            // check and no place in the missing-id path. A root of any other class throws
            // ClassCastException here, after the earlier lookups have already run.
            ConstraintLayout confirmContainer = (ConstraintLayout) rootView;

            id = ViewIds.scrollView;
            ScrollView scrollView = (ScrollView) ViewFinder.findChildViewById(id, rootView);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.shimmerFrameLayout;
            ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) ViewFinder.findChildViewById(id, rootView);
            if (shimmerFrameLayout == null) {
                break missingId;
            }

            id = ViewIds.shimmerGradientBg;
            // Typed as plain View, so no cast is done and any widget class with this id is
            // accepted. Only its absence fails.
            View shimmerGradientBg = ViewFinder.findChildViewById(id, rootView);
            if (shimmerGradientBg == null) {
                break missingId;
            }

            id = ViewIds.spaceBottom;
            Space spaceBottom = (Space) ViewFinder.findChildViewById(id, rootView);
            if (spaceBottom == null) {
                break missingId;
            }

            id = ViewIds.spaceTop;
            Space spaceTop = (Space) ViewFinder.findChildViewById(id, rootView);
            if (spaceTop == null) {
                break missingId;
            }

            id = ViewIds.textViewOfferInformation;
            AppCompatTextView textViewOfferInformation = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (textViewOfferInformation == null) {
                break missingId;
            }

            id = ViewIds.textViewPurchasePrimary;
            AppCompatTextView textViewPurchasePrimary = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (textViewPurchasePrimary == null) {
                break missingId;
            }

            id = ViewIds.textViewPurchaseSecondary;
            AppCompatTextView textViewPurchaseSecondary = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (textViewPurchaseSecondary == null) {
                break missingId;
            }

            id = ViewIds.tvFirstStepSubTitle;
            AppCompatTextView tvFirstStepSubTitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvFirstStepSubTitle == null) {
                break missingId;
            }

            id = ViewIds.tvFirstStepTitle;
            AppCompatTextView tvFirstStepTitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvFirstStepTitle == null) {
                break missingId;
            }

            id = ViewIds.tvFreeTrialInfo;
            AppCompatTextView tvFreeTrialInfo = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvFreeTrialInfo == null) {
                break missingId;
            }

            id = ViewIds.tvFreeTrialUIRestore;
            AppCompatTextView tvFreeTrialUIRestore = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvFreeTrialUIRestore == null) {
                break missingId;
            }

            // The no-connection and Play Store error texts, from here through
            // tvPlayStoreErrorTitle, are required like imgNoConnection but are not stored.
            id = ViewIds.tvNoConnectionSubtitle;
            AppCompatTextView tvNoConnectionSubtitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvNoConnectionSubtitle == null) {
                break missingId;
            }

            id = ViewIds.tvNoConnectionTitle;
            AppCompatTextView tvNoConnectionTitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvNoConnectionTitle == null) {
                break missingId;
            }

            id = ViewIds.tvPlayStoreErrorInfo;
            AppCompatTextView tvPlayStoreErrorInfo = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvPlayStoreErrorInfo == null) {
                break missingId;
            }

            id = ViewIds.tvPlayStoreErrorTitle;
            AppCompatTextView tvPlayStoreErrorTitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvPlayStoreErrorTitle == null) {
                break missingId;
            }

            id = ViewIds.tvPrivacy;
            AppCompatTextView tvPrivacy = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvPrivacy == null) {
                break missingId;
            }

            id = ViewIds.tvReadablePrice;
            AppCompatTextView tvReadablePrice = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvReadablePrice == null) {
                break missingId;
            }

            id = ViewIds.tvSecondStepSubTitle;
            AppCompatTextView tvSecondStepSubTitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvSecondStepSubTitle == null) {
                break missingId;
            }

            id = ViewIds.tvSecondStepTitle;
            AppCompatTextView tvSecondStepTitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvSecondStepTitle == null) {
                break missingId;
            }

            id = ViewIds.tvTerms;
            AppCompatTextView tvTerms = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvTerms == null) {
                break missingId;
            }

            // tvTermsAndPrivacySeparator is likewise checked and then dropped.
            id = ViewIds.tvTermsAndPrivacySeparator;
            AppCompatTextView tvTermsAndPrivacySeparator = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvTermsAndPrivacySeparator == null) {
                break missingId;
            }

            id = ViewIds.tvThirdStepSubTitle;
            AppCompatTextView tvThirdStepSubTitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvThirdStepSubTitle == null) {
                break missingId;
            }

            id = ViewIds.tvThirdStepTitle;
            AppCompatTextView tvThirdStepTitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvThirdStepTitle == null) {
                break missingId;
            }

            id = ViewIds.tvTitle;
            AppCompatTextView tvTitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvTitle == null) {
                break missingId;
            }

            id = ViewIds.viewFirstToSecond;
            View viewFirstToSecond = ViewFinder.findChildViewById(id, rootView);
            if (viewFirstToSecond == null) {
                break missingId;
            }

            id = ViewIds.viewGradient;
            View viewGradient = ViewFinder.findChildViewById(id, rootView);
            if (viewGradient == null) {
                break missingId;
            }

            id = ViewIds.viewPlayStoreCardBg;
            View viewPlayStoreCardBg = ViewFinder.findChildViewById(id, rootView);
            if (viewPlayStoreCardBg == null) {
                break missingId;
            }

            id = ViewIds.viewScrollViewBottomShadow;
            View viewScrollViewBottomShadow = ViewFinder.findChildViewById(id, rootView);
            if (viewScrollViewBottomShadow == null) {
                break missingId;
            }

            id = ViewIds.viewSecondToThird;
            View viewSecondToThird = ViewFinder.findChildViewById(id, rootView);
            if (viewSecondToThird == null) {
                break missingId;
            }

            id = ViewIds.viewStatusBarBg;
            View viewStatusBarBg = ViewFinder.findChildViewById(id, rootView);
            if (viewStatusBarBg == null) {
                break missingId;
            }

            // This is the last required lookup. Adding a stored view means adding a step in this
            // block, a field, a constructor parameter and an argument in the call below, with the
            // last three kept in the same relative position.
            id = ViewIds.viewThirdToBottom;
            View viewThirdToBottom = ViewFinder.findChildViewById(id, rootView);
            if (viewThirdToBottom == null) {
                break missingId;
            }

            // Reached only when every lookup above returned non-null. The argument order must
            // match the constructor's parameter list exactly, with confirmContainer first as the
            // root.
            return new PurchaseBinding(
                confirmContainer,
                btnGoPlayStore,
                btnPurchase,
                frgToolbar,
                groupNoConnection,
                groupPlayStore,
                groupProductLoadedUI,
                imgClose,
                imgFirstStep,
                imgSecondStep,
                imgThirdStep,
                loadingContainer,
                purchaseButtonLoadingContainer,
                scrollView,
                shimmerFrameLayout,
                shimmerGradientBg,
                spaceBottom,
                spaceTop,
                textViewOfferInformation,
                textViewPurchasePrimary,
                textViewPurchaseSecondary,
                tvFirstStepSubTitle,
                tvFirstStepTitle,
                tvFreeTrialInfo,
                tvFreeTrialUIRestore,
                tvPrivacy,
                tvReadablePrice,
                tvSecondStepSubTitle,
                tvSecondStepTitle,
                tvTerms,
                tvThirdStepSubTitle,
                tvThirdStepTitle,
                tvTitle,
                viewFirstToSecond,
                viewGradient,
                viewPlayStoreCardBg,
                viewScrollViewBottomShadow,
                viewSecondToThird,
                viewStatusBarBg,
                viewThirdToBottom
            );
        }
        // Reached only through a break, with id still set to the failing lookup. getResourceName
        // turns the int into the resource's full name in the package:id/entry form, such as
        // package:id/tvTitle. If the id is unknown to these resources, the call throws
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers get either a fully populated binding or this exception. For a missing tvTitle,
        // the message reads "Missing required view with ID: " followed by that full resource name.
        throw new NullPointerException("Missing required view with ID: "
            .concat(missingId));
    }
}
