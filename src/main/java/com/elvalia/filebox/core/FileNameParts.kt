package com.elvalia.filebox.core

/** A file extension with its leading dot, or "unknown" (see file.naming.FileInfoParser). */
data class k_2(val value: String)

/** A file named from its URL: name without extension, id (the URL's MD5), extension, URL. */
data class m_2(val fileName: String, val id: String, val extension: k_2, val url: String)
