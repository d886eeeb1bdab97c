/*
 * Carries the one input of a file box request: its URL.
 */
package com.elvalia.filebox.core

data class FileBoxRequest(
    val url: String
)
