/*
 * Pairs a network status with a payload; the payload is cast unchecked to T at construction.
 */
package app.resource;

import cosplay.ai.core.base.network.Status;

import org.jetbrains.annotations.NotNull;

import zd.ResourceData;

public final class Resource<T> {

    public final @NotNull Status status;

    public final T data;

    public Resource(Status status, ResourceData data) {
        this.status = status;
        this.data = (T) data;
    }
}
