/*
 * The two outcomes of a remote effect call, with no data attached.
 */
package com.elvalia.aifilterslib.operations.aieffect.datasource.remote.applyeffect

sealed class RemoteEffectResult {
    class RemoteEffectSuccess : RemoteEffectResult()

    class RemoteEffectFailure : RemoteEffectResult()
}
