package obdatec

import io.reactivex.disposables.a_2
import io.reactivex.disposables.b_2

/**
 * Forwards disposable unchanged to b on the receiver; nothing is returned.
 */
fun a_2.addTo(disposable: b_2) {
    b(disposable)
}
