package com.elvalia.gallerylib.ui;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.l1_2;
import kotlinx.coroutines.flow.m1_2;

import org.jetbrains.annotations.NotNull;

public final class FlowHolder {
    public boolean isActive;
    @NotNull
    public final l1_2 stateFlow = m1_2.b(1, 0, BufferOverflow.DROP_OLDEST, 2);
    @NotNull
    public final l1_2 eventFlow = stateFlow;
}
