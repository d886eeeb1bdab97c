/*
 * The root library: it declares no dependencies and carries only logLevel.
 */
package com.elvalia.initlib.libraries

class CoreLibrary(val logLevel: Int) : Library()
