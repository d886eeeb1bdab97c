package com.elvalia.aifilterslib.core.datasource.remote.signedurl.model

/**
 * Body of a successful signed URL call: the operation's payload stands under "data".
 */
class SignedURLAPIResponse<T>(val data: T?)
