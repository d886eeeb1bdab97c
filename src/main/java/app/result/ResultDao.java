/*
 * Persistence interface for four kinds of result entities: cosplay, AI video, animate-diff and
 * flux video. Each kind has insert, update and delete, a get by string key, a list of all entries,
 * and an observe method returning a Flow of the list. The cosplay and animate-diff kinds add a
 * find by key, and flux video has one as well. Flux video methods other than observe take a
 * Continuation and return Object, which is the shape of Kotlin suspend functions, so they must be
 * called from a coroutine. Methods for the other kinds are plain blocking calls.
 */
package app.result;

import cosplay.ai.aiavatars.common.data.model.result.AiVideoResultEntity;
import cosplay.ai.aiavatars.common.data.model.result.AnimateDiffResultEntity;
import cosplay.ai.aiavatars.common.data.model.result.CosplayResultEntity;
import cosplay.ai.aiavatars.common.data.model.result.FluxVideoResultEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public abstract interface ResultDao {

    public abstract void deleteAnimateDiffResult(
        @NotNull AnimateDiffResultEntity animateDiffResultEntity
    );

    public abstract void deleteAiVideoResult(
        @NotNull AiVideoResultEntity aiVideoResultEntity
    );

    /**
     * Suspend form: completes with Unit through the continuation.
     */
    public abstract Object deleteFluxVideoResult(
        @NotNull FluxVideoResultEntity fluxVideoResultEntity,
        @NotNull Continuation<? super Unit> continuation
    );

    public abstract void deleteCosplayResult(
        @NotNull CosplayResultEntity cosplayResultEntity
    );

    public abstract void updateAiVideoResult(
        @NotNull AiVideoResultEntity aiVideoResultEntity
    );

    public abstract void updateCosplayResult(
        @NotNull CosplayResultEntity cosplayResultEntity
    );

    public abstract Object updateFluxVideoResult(
        @NotNull FluxVideoResultEntity fluxVideoResultEntity,
        @NotNull Continuation<? super Unit> continuation
    );

    public abstract void updateAnimateDiffResult(
        @NotNull AnimateDiffResultEntity animateDiffResultEntity
    );

    /**
     * Suspend lookup by string key; the entity arrives through the continuation.
     */
    public abstract Object getFluxVideoResult(
        String str,
        @NotNull Continuation<? super FluxVideoResultEntity> continuation
    );

    /**
     * Same key type and result type as getFluxVideoResult.
     */
    public abstract Object findFluxVideoResult(
        String str,
        @NotNull Continuation<? super FluxVideoResultEntity> continuation
    );

    /**
     * Blocking lookup by string key, with no nullability declared on the result.
     */
    public abstract AiVideoResultEntity getAiVideoResult(
        String str
    );

    public abstract CosplayResultEntity getCosplayResult(
        String str
    );

    public abstract CosplayResultEntity findCosplayResult(
        String str
    );

    public abstract AnimateDiffResultEntity getAnimateDiffResult(
        String str
    );

    public abstract AnimateDiffResultEntity findAnimateDiffResult(
        String str
    );

    /**
     * Suspend form of the list query; the list arrives through the continuation.
     */
    public abstract Object getAllFluxVideoResults(
        @NotNull Continuation<? super List<FluxVideoResultEntity>> continuation
    );

    @NotNull
    public abstract List<CosplayResultEntity> getAllCosplayResults(
    );

    @NotNull
    public abstract List<AiVideoResultEntity> getAllAiVideoResults(
    );

    @NotNull
    public abstract List<AnimateDiffResultEntity> getAllAnimateDiffResults(
    );

    /**
     * Suspend insert; completes with Unit through the continuation.
     */
    public abstract Object insertFluxVideoResult(
        @NotNull FluxVideoResultEntity fluxVideoResultEntity,
        @NotNull Continuation<? super Unit> continuation
    );

    /**
     * Blocking insert, unlike the flux video variant.
     */
    public abstract void insertCosplayResult(
        @NotNull CosplayResultEntity cosplayResultEntity
    );

    public abstract void insertAiVideoResult(
        @NotNull AiVideoResultEntity aiVideoResultEntity
    );

    public abstract void insertAnimateDiffResult(
        @NotNull AnimateDiffResultEntity animateDiffResultEntity
    );

    /**
     * Returns a Flow of the whole list rather than a one-shot read; it must be collected from a
     * coroutine.
     */
    @NotNull
    public abstract Flow<List<AnimateDiffResultEntity>> observeAnimateDiffResults(
    );

    @NotNull
    public abstract Flow<List<CosplayResultEntity>> observeCosplayResults(
    );

    /**
     * Same signature as observeCosplayResults.
     */
    @NotNull
    public abstract Flow<List<CosplayResultEntity>> watchCosplayResults(
    );

    @NotNull
    public abstract Flow<List<FluxVideoResultEntity>> observeFluxVideoResults(
    );

    @NotNull
    public abstract Flow<List<AiVideoResultEntity>> observeAiVideoResults(
    );
}
