/*
 * Describes one effect variant for kotlinx.serialization decoding, and each field accepts a JSON
 * null.
 */
package com.elvalia.aifilterslib.operations.aieffect.datasource.remote.aieffectlist.model

import kotlinx.serialization.Serializable

@Serializable
 data class VariantData(
    val id: String?,
    val name: String?,
    val url: String?,
    val imageId: String?
)
