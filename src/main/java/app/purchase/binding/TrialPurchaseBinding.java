/*
 * Wraps one inflated layout whose root is a ConstraintLayout and exposes twenty-nine of its
 * descendants as final typed fields, so callers use them without repeated lookups. The static bind
 * method is the entry point: it looks up each required child through ViewFinder by its ViewIds
 * constant, in a fixed order. Only when every lookup returns non-null does it call the
 * constructor, which just stores the references. If any lookup returns null, bind stops at that ID
 * and throws a NullPointerException naming its resource. A built binding holds no other state, and
 * getRoot hands the root back for the ViewBinding contract.
 */
package app.purchase.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import res.ViewIds;
import viewlookup.ViewFinder;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Every reference is
 * final, so one instance describes exactly one inflated hierarchy, and a new hierarchy needs a new
 * call to bind.
 */
public final class TrialPurchaseBinding implements ViewBinding {
    /**
     * The view passed to bind, stored after a cast to ConstraintLayout there. It is the object
     * getRoot returns, and every other field is a descendant found beneath it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Found under ViewIds.btnContinue and cast to AppCompatTextView, not to a button class, so
     * only the text-view and plain View API is reachable through this field.
     */
    @NonNull
    public final AppCompatTextView btnContinue;

    /**
     * Cast to AppCompatButton in bind. If the layout puts a view of another class at
     * ViewIds.btnGoPlayStore, bind fails with ClassCastException, not with the missing-view
     * exception.
     */
    @NonNull
    public final AppCompatButton btnGoPlayStore;

    /**
     * Fields typed as plain View (divider1, divider2, imgDivider, viewGradientImgBottom) get no
     * cast in bind, so any view class at those IDs is accepted; only their absence makes bind
     * fail.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    /**
     * The four Group fields are ConstraintLayout helpers. Setting a Group's visibility applies it
     * to every view the Group references, so one call can show or hide a whole set of views.
     */
    @NonNull
    public final Group groupLoadedUi;

    @NonNull
    public final Group groupLoadedUiMultiImage;

    @NonNull
    public final Group groupNoConnection;

    @NonNull
    public final Group groupPlayStore;

    @NonNull
    public final AppCompatImageView imgAfter;

    @NonNull
    public final AppCompatImageView imgBefore;

    @NonNull
    public final AppCompatImageView imgClose;

    /**
     * Typed as plain View despite the img prefix, so image-view methods are not available here
     * without a cast.
     */
    @NonNull
    public final View imgDivider;

    @NonNull
    public final AppCompatImageView imgNoPayment;

    @NonNull
    public final AppCompatImageView imgSingle;

    /**
     * Typed as FrameLayout, so ViewGroup methods such as addView and removeAllViews can be called
     * on it. The binding keeps only the container reference, never the children placed in it.
     */
    @NonNull
    public final FrameLayout loadingContainer;

    @NonNull
    public final FrameLayout purchaseButtonLoadingContainer;

    /**
     * Space views draw nothing, but bind treats them like any other required child. Removing one
     * from the layout makes bind throw even though it only affects spacing.
     */
    @NonNull
    public final Space spaceBottom;

    @NonNull
    public final Space spaceTop;

    /**
     * Bound as SwitchCompat, which gives callers its checked state and change-listener API.
     */
    @NonNull
    public final SwitchCompat switchFreeTrial;

    @NonNull
    public final AppCompatTextView tvNoPayment;

    @NonNull
    public final AppCompatTextView tvPrivacy;

    @NonNull
    public final AppCompatTextView tvRestore;

    @NonNull
    public final AppCompatTextView tvTerms;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * tvTrialDisabled and tvTrialDisabled2 are separate views at distinct IDs; both must exist for
     * bind to succeed.
     */
    @NonNull
    public final AppCompatTextView tvTrialDisabled;

    @NonNull
    public final AppCompatTextView tvTrialDisabled2;

    @NonNull
    public final AppCompatTextView tvTrialEnabled;

    @NonNull
    public final View viewGradientImgBottom;

    /**
     * Cast to the Material ShapeableImageView in bind, so the view at ViewIds.viewPlayStoreCardBg
     * must be that class or a subclass, whatever its name suggests.
     */
    @NonNull
    public final ShapeableImageView viewPlayStoreCardBg;

    public TrialPurchaseBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView btnContinue,
            @NonNull AppCompatButton btnGoPlayStore, @NonNull View divider1,
            @NonNull View divider2, @NonNull Group groupLoadedUi,
            @NonNull Group groupLoadedUiMultiImage, @NonNull Group groupNoConnection,
            @NonNull Group groupPlayStore, @NonNull AppCompatImageView imgAfter,
            @NonNull AppCompatImageView imgBefore, @NonNull AppCompatImageView imgClose,
            @NonNull View imgDivider, @NonNull AppCompatImageView imgNoPayment,
            @NonNull AppCompatImageView imgSingle, @NonNull FrameLayout loadingContainer,
            @NonNull FrameLayout purchaseButtonLoadingContainer,
            @NonNull Space spaceBottom, @NonNull Space spaceTop,
            @NonNull SwitchCompat switchFreeTrial, @NonNull AppCompatTextView tvNoPayment,
            @NonNull AppCompatTextView tvPrivacy, @NonNull AppCompatTextView tvRestore,
            @NonNull AppCompatTextView tvTerms, @NonNull AppCompatTextView tvTitle,
            @NonNull AppCompatTextView tvTrialDisabled,
            @NonNull AppCompatTextView tvTrialDisabled2,
            @NonNull AppCompatTextView tvTrialEnabled,
            @NonNull View viewGradientImgBottom,
            @NonNull ShapeableImageView viewPlayStoreCardBg) {
        // Plain assignments: no copies are made and no listeners are attached, so each field
        // refers to the very view object passed in.
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.btnGoPlayStore = btnGoPlayStore;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.groupLoadedUi = groupLoadedUi;
        this.groupLoadedUiMultiImage = groupLoadedUiMultiImage;
        this.groupNoConnection = groupNoConnection;
        this.groupPlayStore = groupPlayStore;
        this.imgAfter = imgAfter;
        this.imgBefore = imgBefore;
        this.imgClose = imgClose;
        this.imgDivider = imgDivider;
        this.imgNoPayment = imgNoPayment;
        this.imgSingle = imgSingle;
        this.loadingContainer = loadingContainer;
        this.purchaseButtonLoadingContainer = purchaseButtonLoadingContainer;
        this.spaceBottom = spaceBottom;
        this.spaceTop = spaceTop;
        this.switchFreeTrial = switchFreeTrial;
        this.tvNoPayment = tvNoPayment;
        this.tvPrivacy = tvPrivacy;
        this.tvRestore = tvRestore;
        this.tvTerms = tvTerms;
        this.tvTitle = tvTitle;
        this.tvTrialDisabled = tvTrialDisabled;
        this.tvTrialDisabled2 = tvTrialDisabled2;
        this.tvTrialEnabled = tvTrialEnabled;
        this.viewGradientImgBottom = viewGradientImgBottom;
        this.viewPlayStoreCardBg = viewPlayStoreCardBg;
    }

    /**
     * Returns the stored root typed as View, as the ViewBinding interface requires; it is the same
     * object bind received.
     */
    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Builds a binding from an already inflated hierarchy. It runs thirty-five lookups in a fixed
     * order, each nested inside the previous null check, so the first missing view ends the chain.
     * For example, if both divider2 and tvTitle are absent, the exception names divider2, because
     * it is looked up earlier.
     */
    @NonNull
    public static TrialPurchaseBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so when a check fails and control falls out of the
        // nesting, it still holds the ID that returned null, and the error message uses it.
        int id = ViewIds.btnContinue;
        // The cast runs before the null check. A view of the wrong class at this ID therefore
        // throws ClassCastException at once, while a null simply fails the check below.
        AppCompatTextView btnContinue = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
        if (btnContinue != null) {
            id = ViewIds.btnGoPlayStore;
            AppCompatButton btnGoPlayStore = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
            if (btnGoPlayStore != null) {
                id = ViewIds.divider1;
                View divider1 = ViewFinder.findChildViewById(id, rootView);
                if (divider1 != null) {
                    id = ViewIds.divider2;
                    View divider2 = ViewFinder.findChildViewById(id, rootView);
                    if (divider2 != null) {
                        id = ViewIds.groupLoadedUi;
                        Group groupLoadedUi = (Group) ViewFinder.findChildViewById(id, rootView);
                        if (groupLoadedUi != null) {
                            id = ViewIds.groupLoadedUiMultiImage;
                            Group groupLoadedUiMultiImage = (Group) ViewFinder.findChildViewById(id, rootView);
                            if (groupLoadedUiMultiImage != null) {
                                id = ViewIds.groupNoConnection;
                                Group groupNoConnection = (Group) ViewFinder.findChildViewById(id, rootView);
                                if (groupNoConnection != null) {
                                    id = ViewIds.groupPlayStore;
                                    Group groupPlayStore = (Group) ViewFinder.findChildViewById(id, rootView);
                                    if (groupPlayStore != null) {
                                        id = ViewIds.imgAfter;
                                        AppCompatImageView imgAfter = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
                                        if (imgAfter != null) {
                                            id = ViewIds.imgBefore;
                                            AppCompatImageView imgBefore = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
                                            if (imgBefore != null) {
                                                id = ViewIds.imgClose;
                                                AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
                                                if (imgClose != null) {
                                                    id = ViewIds.imgDivider;
                                                    View imgDivider = ViewFinder.findChildViewById(id, rootView);
                                                    if (imgDivider != null) {
                                                        id = ViewIds.imgNoPayment;
                                                        AppCompatImageView imgNoPayment = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
                                                        if (imgNoPayment != null) {
                                                            // imgPlayStore must be present for bind to succeed,
                                                            // but it is not passed to the constructor, so the
                                                            // binding exposes no field for it.
                                                            id = ViewIds.imgPlayStore;
                                                            AppCompatImageView imgPlayStore = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
                                                            if (imgPlayStore != null) {
                                                                id = ViewIds.imgSingle;
                                                                AppCompatImageView imgSingle = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
                                                                if (imgSingle != null) {
                                                                    // layoutTrialSwitch is another required lookup that
                                                                    // is not stored; bind throws if it is missing, and
                                                                    // it also must be a ConstraintLayout to pass the
                                                                    // cast.
                                                                    id = ViewIds.layoutTrialSwitch;
                                                                    ConstraintLayout layoutTrialSwitch = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
                                                                    if (layoutTrialSwitch != null) {
                                                                        id = ViewIds.loadingContainer;
                                                                        FrameLayout loadingContainer = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
                                                                        if (loadingContainer != null) {
                                                                            id = ViewIds.purchaseButtonLoadingContainer;
                                                                            FrameLayout purchaseButtonLoadingContainer = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
                                                                            if (purchaseButtonLoadingContainer != null) {
                                                                                id = ViewIds.spaceBottom;
                                                                                Space spaceBottom = (Space) ViewFinder.findChildViewById(id, rootView);
                                                                                if (spaceBottom != null) {
                                                                                    id = ViewIds.spaceTop;
                                                                                    Space spaceTop = (Space) ViewFinder.findChildViewById(id, rootView);
                                                                                    if (spaceTop != null) {
                                                                                        id = ViewIds.switchFreeTrial;
                                                                                        SwitchCompat switchFreeTrial = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
                                                                                        if (switchFreeTrial != null) {
                                                                                            // tvNoConnection is required and cast like the
                                                                                            // others, but it is left out of the constructor
                                                                                            // call, so callers cannot reach it through the
                                                                                            // binding.
                                                                                            id = ViewIds.tvNoConnection;
                                                                                            AppCompatTextView tvNoConnection = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
                                                                                            if (tvNoConnection != null) {
                                                                                                id = ViewIds.tvNoPayment;
                                                                                                AppCompatTextView tvNoPayment = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
                                                                                                if (tvNoPayment != null) {
                                                                                                    // tvPlayStoreErrorInfo and the tvPlayStoreErrorTitle
                                                                                                    // lookup after it are both required but not stored,
                                                                                                    // so removing either from the layout still breaks
                                                                                                    // bind.
                                                                                                    id = ViewIds.tvPlayStoreErrorInfo;
                                                                                                    AppCompatTextView tvPlayStoreErrorInfo = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
                                                                                                    if (tvPlayStoreErrorInfo != null) {
                                                                                                        id = ViewIds.tvPlayStoreErrorTitle;
                                                                                                        AppCompatTextView tvPlayStoreErrorTitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
                                                                                                        if (tvPlayStoreErrorTitle != null) {
                                                                                                            id = ViewIds.tvPrivacy;
                                                                                                            AppCompatTextView tvPrivacy = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
                                                                                                            if (tvPrivacy != null) {
                                                                                                                id = ViewIds.tvRestore;
                                                                                                                AppCompatTextView tvRestore = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
                                                                                                                if (tvRestore != null) {
                                                                                                                    // tvSubtitle is the last of the six required views
                                                                                                                    // that are looked up but not kept as fields.
                                                                                                                    id = ViewIds.tvSubtitle;
                                                                                                                    AppCompatTextView tvSubtitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
                                                                                                                    if (tvSubtitle != null) {
                                                                                                                        id = ViewIds.tvTerms;
                                                                                                                        AppCompatTextView tvTerms = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
                                                                                                                        if (tvTerms != null) {
                                                                                                                            id = ViewIds.tvTitle;
                                                                                                                            AppCompatTextView tvTitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
                                                                                                                            if (tvTitle != null) {
                                                                                                                                id = ViewIds.tvTrialDisabled;
                                                                                                                                AppCompatTextView tvTrialDisabled = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
                                                                                                                                if (tvTrialDisabled != null) {
                                                                                                                                    id = ViewIds.tvTrialDisabled2;
                                                                                                                                    AppCompatTextView tvTrialDisabled2 = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
                                                                                                                                    if (tvTrialDisabled2 != null) {
                                                                                                                                        id = ViewIds.tvTrialEnabled;
                                                                                                                                        AppCompatTextView tvTrialEnabled = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
                                                                                                                                        if (tvTrialEnabled != null) {
                                                                                                                                            id = ViewIds.viewGradientImgBottom;
                                                                                                                                            View viewGradientImgBottom = ViewFinder.findChildViewById(id, rootView);
                                                                                                                                            if (viewGradientImgBottom != null) {
                                                                                                                                                // Final lookup in the chain. Reaching its null check
                                                                                                                                                // means every earlier view was found and passed its
                                                                                                                                                // cast.
                                                                                                                                                id = ViewIds.viewPlayStoreCardBg;
                                                                                                                                                ShapeableImageView viewPlayStoreCardBg = (ShapeableImageView) ViewFinder.findChildViewById(id, rootView);
                                                                                                                                                if (viewPlayStoreCardBg != null) {
                                                                                                                                                    // Only the fully successful path returns. Here the
                                                                                                                                                    // root itself is cast to ConstraintLayout, so a root
                                                                                                                                                    // of another class throws ClassCastException even
                                                                                                                                                    // after all children were found.
                                                                                                                                                    return new TrialPurchaseBinding((ConstraintLayout) rootView,
                                                                                                                                                            btnContinue, btnGoPlayStore, divider1, divider2, groupLoadedUi,
                                                                                                                                                            groupLoadedUiMultiImage, groupNoConnection, groupPlayStore, imgAfter,
                                                                                                                                                            imgBefore, imgClose, imgDivider, imgNoPayment, imgSingle,
                                                                                                                                                            loadingContainer, purchaseButtonLoadingContainer, spaceBottom, spaceTop,
                                                                                                                                                            switchFreeTrial, tvNoPayment, tvPrivacy, tvRestore, tvTerms, tvTitle,
                                                                                                                                                            tvTrialDisabled, tvTrialDisabled2, tvTrialEnabled, viewGradientImgBottom,
                                                                                                                                                            viewPlayStoreCardBg);
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric ID into
        // its package:type/name form for the message; it throws Resources.NotFoundException if the
        // ID is unknown to those resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException with the resource name appended, so a caller sees which
        // required view is absent, not just that binding failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
