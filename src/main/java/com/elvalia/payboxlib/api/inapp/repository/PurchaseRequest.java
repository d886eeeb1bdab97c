/*
 * Immutable request body that carries a purchase token and an app id.
 */
package com.elvalia.payboxlib.api.inapp.repository;

import org.jetbrains.annotations.NotNull;

public final class PurchaseRequest {

    @NotNull
    public final String purchaseToken;

    @NotNull
    public final String platform = "ANDROID";

    @NotNull
    public final String appId;

    public PurchaseRequest(
            @NotNull String purchaseToken,
            @NotNull String appId
    ) {
        this.purchaseToken = purchaseToken;
        this.appId = appId;
    }
}
