/*
 * Carries a single yes-or-no consent answer as a value with equality.
 */
package cosplay.ai.core.ads

data class ConsentResult(val consent: Boolean)
