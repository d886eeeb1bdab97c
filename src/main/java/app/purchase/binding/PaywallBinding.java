/*
 * Holds typed references to the views of the paywall screen, so callers reach each view through a
 * field instead of looking it up by id. The static bind method looks up each required child of a
 * given root by id, in a fixed order. It stops at the first one that is missing and reports that
 * id's resource name in a NullPointerException. When every lookup succeeds, bind passes a subset
 * of the found views, plus the root cast to ConstraintLayout, to the constructor, which stores
 * them in final public fields. getRoot exposes that root, and an instance holds no other state and
 * does not change after construction.
 */
package app.purchase.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import res.ViewIds;
import viewlookup.ViewFinder;

/**
 * View binding for the purchase paywall layout.
 */
public final class PaywallBinding implements ViewBinding {
    /**
     * Root of the layout, and the value getRoot returns. bind casts the view it receives to
     * ConstraintLayout, so the layout's top-level element must be one, or bind throws
     * ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Typed AppCompatTextView even though its name suggests a button. bind casts the lookup result
     * to this type, so the layout element must be an AppCompatTextView or a subclass of it.
     */
    @NonNull
    public final AppCompatTextView btnContinue;
    @NonNull
    public final AppCompatButton btnGoPlayStore;
    @NonNull
    public final View divider1;
    @NonNull
    public final View divider2;
    /**
     * ConstraintLayout Group helpers: setting visibility on a Group applies it to every view it
     * references, so each of these three switches a whole set of views with one call.
     */
    @NonNull
    public final Group groupLoadedUi;
    @NonNull
    public final Group groupNoConnection;
    @NonNull
    public final Group groupPlayStore;
    @NonNull
    public final AppCompatImageView imageViewCover;
    @NonNull
    public final AppCompatImageView imgClose;
    @NonNull
    public final ConstraintLayout layoutItemWithTrial;
    @NonNull
    public final ConstraintLayout layoutItemWithoutTrial;
    @NonNull
    public final FrameLayout loadingContainer;
    @NonNull
    public final FrameLayout purchaseButtonLoadingContainer;
    @NonNull
    public final AppCompatRadioButton radioButtonWithTrial;
    @NonNull
    public final AppCompatRadioButton radioButtonWithoutTrial;
    @NonNull
    public final Space spaceBottom;
    @NonNull
    public final Space spaceTop;
    @NonNull
    public final SwitchCompat switchFreeTrial;
    @NonNull
    public final TextView textViewOfferTitleWithTrial;
    @NonNull
    public final TextView textViewOfferTitleWithoutTrial;
    @NonNull
    public final AppCompatTextView textViewSubtitle;
    /**
     * Filled from the local tvPrivacy in bind. The same tv-prefix to textView-prefix mapping holds
     * for textViewRestore, textViewTerms, textViewTrialDisabled and textViewTrialEnabled, while
     * textViewSubtitle keeps its name.
     */
    @NonNull
    public final AppCompatTextView textViewPrivacy;
    @NonNull
    public final AppCompatTextView textViewRestore;
    @NonNull
    public final AppCompatTextView textViewTerms;
    @NonNull
    public final AppCompatTextView textViewTrialDisabled;
    @NonNull
    public final AppCompatTextView textViewTrialEnabled;
    /**
     * Filled from the view found under ViewIds.viewGradientImgBottom, kept as a plain View because
     * bind applies no cast to it.
     */
    @NonNull
    public final View gradientImgBottom;
    /**
     * Filled from the view found under ViewIds.viewPlayStoreCardBg, which bind casts to
     * ShapeableImageView.
     */
    @NonNull
    public final ShapeableImageView playStoreCardBg;

    public PaywallBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView btnContinue,
            @NonNull AppCompatButton btnGoPlayStore, @NonNull View divider1, @NonNull View divider2,
            @NonNull Group groupLoadedUi, @NonNull Group groupNoConnection, @NonNull Group groupPlayStore,
            @NonNull AppCompatImageView imageViewCover, @NonNull AppCompatImageView imgClose,
            @NonNull ConstraintLayout layoutItemWithTrial, @NonNull ConstraintLayout layoutItemWithoutTrial,
            @NonNull FrameLayout loadingContainer, @NonNull FrameLayout purchaseButtonLoadingContainer,
            @NonNull AppCompatRadioButton radioButtonWithTrial,
            @NonNull AppCompatRadioButton radioButtonWithoutTrial, @NonNull Space spaceBottom,
            @NonNull Space spaceTop, @NonNull SwitchCompat switchFreeTrial,
            @NonNull TextView textViewOfferTitleWithTrial, @NonNull TextView textViewOfferTitleWithoutTrial,
            @NonNull AppCompatTextView textViewSubtitle, @NonNull AppCompatTextView textViewPrivacy,
            @NonNull AppCompatTextView textViewRestore, @NonNull AppCompatTextView textViewTerms,
            @NonNull AppCompatTextView textViewTrialDisabled, @NonNull AppCompatTextView textViewTrialEnabled,
            @NonNull View gradientImgBottom, @NonNull ShapeableImageView playStoreCardBg) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.btnGoPlayStore = btnGoPlayStore;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.groupLoadedUi = groupLoadedUi;
        this.groupNoConnection = groupNoConnection;
        this.groupPlayStore = groupPlayStore;
        this.imageViewCover = imageViewCover;
        this.imgClose = imgClose;
        this.layoutItemWithTrial = layoutItemWithTrial;
        this.layoutItemWithoutTrial = layoutItemWithoutTrial;
        this.loadingContainer = loadingContainer;
        this.purchaseButtonLoadingContainer = purchaseButtonLoadingContainer;
        this.radioButtonWithTrial = radioButtonWithTrial;
        this.radioButtonWithoutTrial = radioButtonWithoutTrial;
        this.spaceBottom = spaceBottom;
        this.spaceTop = spaceTop;
        this.switchFreeTrial = switchFreeTrial;
        this.textViewOfferTitleWithTrial = textViewOfferTitleWithTrial;
        this.textViewOfferTitleWithoutTrial = textViewOfferTitleWithoutTrial;
        this.textViewSubtitle = textViewSubtitle;
        this.textViewPrivacy = textViewPrivacy;
        this.textViewRestore = textViewRestore;
        this.textViewTerms = textViewTerms;
        this.textViewTrialDisabled = textViewTrialDisabled;
        this.textViewTrialEnabled = textViewTrialEnabled;
        this.gradientImgBottom = gradientImgBottom;
        this.playStoreCardBg = playStoreCardBg;
    }

    /**
     * Returns the field set at construction, which bind fills from the view it was given, so the
     * root returned here is the same object passed to bind.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Searches rootView for each required child and throws as soon as one lookup returns null.
     * Views are not created here, so rootView must already hold the inflated paywall layout.
     */
    @NonNull
    public static PaywallBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup failed. Each step assigns it before searching so the error names the right view.
        int id;
        // Labeled block used as a forward jump: any break skips to the error code after the block,
        // and full success returns from inside it. So the code after the block runs only when a
        // view is missing.
        missingId: {
        id = ViewIds.btnContinue;
        // The cast runs before the null check: a null result casts without error, but a view of
        // another class under this id throws ClassCastException instead of the missing-view error.
        // Lookups run in this fixed order, which decides which id is reported when several are
        // absent.
        AppCompatTextView btnContinue = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
        if (btnContinue == null) {
            break missingId;
        }

        id = ViewIds.btnGoPlayStore;
        AppCompatButton btnGoPlayStore = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
        if (btnGoPlayStore == null) {
            break missingId;
        }

        id = ViewIds.divider1;
        View divider1 = ViewFinder.findChildViewById(id, rootView);
        if (divider1 == null) {
            break missingId;
        }

        id = ViewIds.divider2;
        View divider2 = ViewFinder.findChildViewById(id, rootView);
        if (divider2 == null) {
            break missingId;
        }

        id = ViewIds.groupLoadedUi;
        Group groupLoadedUi = (Group) ViewFinder.findChildViewById(id, rootView);
        if (groupLoadedUi == null) {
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

        id = ViewIds.imageViewCover;
        AppCompatImageView imageViewCover = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
        if (imageViewCover == null) {
            break missingId;
        }

        id = ViewIds.imgClose;
        AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
        if (imgClose == null) {
            break missingId;
        }

        // Required and checked like the rest, but the constructor takes no parameter for it. The
        // same holds for imgPlayStore, layoutTrialSwitch, both offer subtitles, textViewTitle, the
        // trial badge, tvNoConnection, tvNoPayment and both Play Store error texts. Removing any
        // of these from the layout still makes bind throw.
        id = ViewIds.imgNoPayment;
        AppCompatImageView imgNoPayment = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
        if (imgNoPayment == null) {
            break missingId;
        }

        id = ViewIds.imgPlayStore;
        AppCompatImageView imgPlayStore = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
        if (imgPlayStore == null) {
            break missingId;
        }

        id = ViewIds.layoutItemWithTrial;
        ConstraintLayout layoutItemWithTrial = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
        if (layoutItemWithTrial == null) {
            break missingId;
        }

        id = ViewIds.layoutItemWithoutTrial;
        ConstraintLayout layoutItemWithoutTrial = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
        if (layoutItemWithoutTrial == null) {
            break missingId;
        }

        id = ViewIds.layoutTrialSwitch;
        ConstraintLayout layoutTrialSwitch = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
        if (layoutTrialSwitch == null) {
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

        id = ViewIds.radioButtonWithTrial;
        AppCompatRadioButton radioButtonWithTrial = (AppCompatRadioButton) ViewFinder.findChildViewById(id, rootView);
        if (radioButtonWithTrial == null) {
            break missingId;
        }

        id = ViewIds.radioButtonWithoutTrial;
        AppCompatRadioButton radioButtonWithoutTrial = (AppCompatRadioButton) ViewFinder.findChildViewById(id,
                rootView);
        if (radioButtonWithoutTrial == null) {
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

        // Requires a SwitchCompat under this id; a platform Switch is not a SwitchCompat, so it
        // would fail the cast.
        id = ViewIds.switchFreeTrial;
        SwitchCompat switchFreeTrial = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
        if (switchFreeTrial == null) {
            break missingId;
        }

        id = ViewIds.textViewOfferSubtitleWithTrial;
        TextView textViewOfferSubtitleWithTrial = (TextView) ViewFinder.findChildViewById(id, rootView);
        if (textViewOfferSubtitleWithTrial == null) {
            break missingId;
        }

        id = ViewIds.textViewOfferSubtitleWithoutTrial;
        TextView textViewOfferSubtitleWithoutTrial = (TextView) ViewFinder.findChildViewById(id, rootView);
        if (textViewOfferSubtitleWithoutTrial == null) {
            break missingId;
        }

        id = ViewIds.textViewOfferTitleWithTrial;
        TextView textViewOfferTitleWithTrial = (TextView) ViewFinder.findChildViewById(id, rootView);
        if (textViewOfferTitleWithTrial == null) {
            break missingId;
        }

        id = ViewIds.textViewOfferTitleWithoutTrial;
        TextView textViewOfferTitleWithoutTrial = (TextView) ViewFinder.findChildViewById(id, rootView);
        if (textViewOfferTitleWithoutTrial == null) {
            break missingId;
        }

        id = ViewIds.textViewSubtitle;
        AppCompatTextView textViewSubtitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
        if (textViewSubtitle == null) {
            break missingId;
        }

        id = ViewIds.textViewTitle;
        AppCompatTextView textViewTitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
        if (textViewTitle == null) {
            break missingId;
        }

        id = ViewIds.textViewTrialFreeTrialBadge;
        TextView textViewTrialFreeTrialBadge = (TextView) ViewFinder.findChildViewById(id, rootView);
        if (textViewTrialFreeTrialBadge == null) {
            break missingId;
        }

        id = ViewIds.tvNoConnection;
        AppCompatTextView tvNoConnection = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
        if (tvNoConnection == null) {
            break missingId;
        }

        id = ViewIds.tvNoPayment;
        AppCompatTextView tvNoPayment = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
        if (tvNoPayment == null) {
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

        // From here on, the locals use a tv prefix and are passed to the constructor in the
        // textView-named positions.
        id = ViewIds.tvPrivacy;
        AppCompatTextView tvPrivacy = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
        if (tvPrivacy == null) {
            break missingId;
        }

        id = ViewIds.tvRestore;
        AppCompatTextView tvRestore = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
        if (tvRestore == null) {
            break missingId;
        }

        id = ViewIds.tvTerms;
        AppCompatTextView tvTerms = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
        if (tvTerms == null) {
            break missingId;
        }

        id = ViewIds.tvTrialDisabled;
        AppCompatTextView tvTrialDisabled = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
        if (tvTrialDisabled == null) {
            break missingId;
        }

        id = ViewIds.tvTrialEnabled;
        AppCompatTextView tvTrialEnabled = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
        if (tvTrialEnabled == null) {
            break missingId;
        }

        // No cast: the field is typed plain View, so any view class found under this id is
        // accepted.
        id = ViewIds.viewGradientImgBottom;
        View viewGradientImgBottom = ViewFinder.findChildViewById(id, rootView);
        if (viewGradientImgBottom == null) {
            break missingId;
        }

        id = ViewIds.viewPlayStoreCardBg;
        ShapeableImageView viewPlayStoreCardBg = (ShapeableImageView) ViewFinder.findChildViewById(id, rootView);
        if (viewPlayStoreCardBg == null) {
            break missingId;
        }

        // Arguments follow the constructor's parameter order exactly. The root is cast only here,
        // so a root that is not a ConstraintLayout fails only after all child lookups have passed.
        return new PaywallBinding((ConstraintLayout) rootView, btnContinue, btnGoPlayStore, divider1, divider2,
                groupLoadedUi, groupNoConnection, groupPlayStore, imageViewCover, imgClose, layoutItemWithTrial,
                layoutItemWithoutTrial, loadingContainer, purchaseButtonLoadingContainer, radioButtonWithTrial,
                radioButtonWithoutTrial, spaceBottom, spaceTop, switchFreeTrial, textViewOfferTitleWithTrial,
                textViewOfferTitleWithoutTrial, textViewSubtitle, tvPrivacy, tvRestore, tvTerms, tvTrialDisabled,
                tvTrialEnabled, viewGradientImgBottom, viewPlayStoreCardBg);
        }
        // Turns the failed id into its full resource name in package:type/entry form. For example,
        // if layoutTrialSwitch is absent, the break leaves id as ViewIds.layoutTrialSwitch and the
        // message names that entry. getResourceName throws Resources.NotFoundException for an id
        // that is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports only the first missing view in lookup order, so a layout that lacks several
        // views shows them one at a time as each is restored.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
