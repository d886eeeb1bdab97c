/*
 * instance stays null until it is assigned, so readers must handle null.
 */
package web2app

import com.elvalia.web2applib.Web2AppImpl

/** The app's web-to-app reporter, set once by the library initializer. */
object Web2AppHolder {
    var instance: Web2AppImpl? = null
}
