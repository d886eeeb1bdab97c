/*
 * Unlike Play Billing, every listener here is called synchronously on the caller's thread before
 * the method returns, and no purchase screen appears. Ownership lives in one static map shared by
 * all instances. A purchase set in one test therefore stays owned in the next until reset.
 */
package com.android.billingclient.api;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Play Billing's client (Google Play is not reachable here). It connects, answers
 * product queries with the queried products at the list price, and answers every purchase and
 * owned-purchase query unpaid. Only a test's own call to setPurchase makes a product owned; lives
 * in Play Billing's package because ProductDetails is built only from there.
 */
public final class StandInBillingClient extends BillingClient {

    /** Price, in micros of USD, of every product the stand-in returns. */
    public static final long LIST_PRICE_MICROS = 4_990_000L;

    /**
     * Keyed by purchase token, in insertion order. Setting the same token twice replaces the
     * earlier purchase.
     */
    private static final Map<String, JSONObject> owned = new LinkedHashMap<>();

    private final PurchasesUpdatedListener listener;
    private boolean connected;

    public StandInBillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: the user owns productId, bought with purchaseToken, until reset. */
    public static synchronized void setPurchase(String productId, String productType, String purchaseToken) {
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA." + purchaseToken)
                    .put("packageName", "stand.in")
                    .put("productId", productId)
                    .put("type", productType)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", purchaseToken)
                    .put("acknowledged", false)
                    .put("autoRenewing", ProductType.SUBS.equals(productType));
            owned.put(purchaseToken, json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void reset() {
        owned.clear();
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private static synchronized List<Purchase> ownedOf(String productType, String productId) {
        List<Purchase> purchases = new ArrayList<>();
        try {
            for (JSONObject json : owned.values()) {
                if (json.getString("type").equals(productType)
                        && (productId == null || json.getString("productId").equals(productId))) {
                    // Purchases here carry an empty signature, where Play Billing signs each one.
                    purchases.add(new Purchase(json.toString(), ""));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return purchases;
    }

    private static ProductDetails details(String productId, String productType) throws JSONException {
        JSONObject price = new JSONObject()
                .put("priceAmountMicros", LIST_PRICE_MICROS)
                .put("priceCurrencyCode", "USD")
                .put("formattedPrice", "$" + LIST_PRICE_MICROS / 1_000_000.0);
        JSONObject json = new JSONObject()
                .put("productId", productId)
                .put("type", productType)
                .put("title", productId)
                .put("name", productId)
                .put("description", "")
                .put("skuDetailsToken", productId);
        if (ProductType.SUBS.equals(productType)) {
            // Every subscription offers a single weekly base plan with one pricing phase at the
            // list price.
            price.put("billingPeriod", "P1W").put("recurrenceMode", 1).put("billingCycleCount", 0);
            json.put("subscriptionOfferDetails", new JSONArray().put(new JSONObject()
                    .put("basePlanId", "base")
                    .put("offerIdToken", productId + ".offer")
                    .put("offerTags", new JSONArray())
                    .put("pricingPhases", new JSONArray().put(price))));
        } else {
            json.put("oneTimePurchaseOfferDetails", price);
        }
        return new ProductDetails(json.toString());
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        // Reports OK inside the call. Play Billing connects to the Play Store service and reports
        // later.
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    @Override
    public void endConnection() {
        connected = false;
    }

    @Override
    public boolean isReady() {
        return connected;
    }

    @Override
    public int getConnectionState() {
        return connected ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        // OK for any feature, the argument unread. Play Billing answers per feature and device.
        return result(BillingResponseCode.OK);
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        try {
            for (Object product : (List<?>) params.zza()) {
                QueryProductDetailsParams.Product query = (QueryProductDetailsParams.Product) product;
                // Every queried id comes back at 4.99 USD, whatever it is. Play Billing leaves out
                // ids it does not know.
                found.add(details(query.zza(), query.zzb()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), found);
    }

    /** Delivers the test's purchase of the product when there is one, else the user's cancel. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        ProductDetails product = ((BillingFlowParams.ProductDetailsParams) params.zzh().get(0)).zza();
        List<Purchase> purchases = ownedOf(product.getProductType(), product.getProductId());
        if (purchases.isEmpty()) {
            // No sheet is shown. Without a purchase set by the test, the user is reported as
            // having cancelled.
            listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
        } else {
            listener.onPurchasesUpdated(result(BillingResponseCode.OK), purchases);
        }
        return result(BillingResponseCode.OK);
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        synchronized (StandInBillingClient.class) {
            JSONObject json = owned.get(params.getPurchaseToken());
            if (json == null) {
                responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED));
                return;
            }
            try {
                json.put("acknowledged", true);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean removed;
        synchronized (StandInBillingClient.class) {
            removed = owned.remove(params.getPurchaseToken()) != null;
        }
        responseListener.onConsumeResponse(
                result(removed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED),
                params.getPurchaseToken());
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), ownedOf(params.zza(), null));
    }

    @Override
    public void queryPurchasesAsync(String productType, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), ownedOf(productType, null));
    }

    @Override
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener responseListener) {
        // History is always empty, even for products owned through setPurchase.
        responseListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), new ArrayList<>());
    }

    @Override
    public void queryPurchaseHistoryAsync(String productType, PurchaseHistoryResponseListener responseListener) {
        responseListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), new ArrayList<>());
    }

    // Alternative billing, external offers, in-app messages and SKU queries: the store answers
    // that the feature is not supported.

    @Override
    public BillingResult showAlternativeBillingOnlyInformationDialog(Activity activity, AlternativeBillingOnlyInformationDialogListener l) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public BillingResult showExternalOfferInformationDialog(Activity activity, ExternalOfferInformationDialogListener l) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener l) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) {
        l.onAlternativeBillingOnlyTokenResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null);
    }

    @Override
    public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) {
        l.onExternalOfferReportingDetailsResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null);
    }

    @Override
    public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener l) {
        l.onBillingConfigResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null);
    }

    @Override
    public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) {
        l.onAlternativeBillingOnlyAvailabilityResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED));
    }

    @Override
    public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) {
        l.onExternalOfferAvailabilityResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED));
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        l.onSkuDetailsResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null);
    }
}
