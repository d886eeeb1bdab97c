/*
 * Holds the URL that a download is requested from.
 */
package download

class UrlRequest(val url: String)
