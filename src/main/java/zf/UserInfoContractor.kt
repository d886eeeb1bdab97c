/*
 * The id comes as a Flow that callers collect.
 */
package zf

import kotlinx.coroutines.flow.Flow

/**
 * Gives the id that the verify server knows this user by.
 */
interface UserInfoContractor {
    fun getUserId(): Flow<String>
}
