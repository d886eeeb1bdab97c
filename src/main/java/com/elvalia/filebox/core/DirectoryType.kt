/*
 * Picks the directory that FileControllerFactory gives FileBoxImpl.
 */
package com.elvalia.filebox.core

/**
 * Where the file box keeps its files: the app's cache or its external files directory.
 */
enum class DirectoryType {
    CACHE,
    EXTERNAL
}
