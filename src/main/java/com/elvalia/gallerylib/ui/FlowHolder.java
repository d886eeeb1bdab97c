/*
 * Holds an activity flag and one shared flow; stateFlow and eventFlow are the same object, so
 * anything emitted on either reaches collectors of both.
 */
package com.elvalia.gallerylib.ui;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import org.jetbrains.annotations.NotNull;

public final class FlowHolder {
    public boolean isActive;
    @NotNull
    public final MutableSharedFlow<Object> stateFlow = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST);
    @NotNull
    public final MutableSharedFlow<Object> eventFlow = stateFlow;
}
