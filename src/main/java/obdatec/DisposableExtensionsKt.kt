package obdatec

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Forwards disposable unchanged to add on the receiver; nothing is returned.
 */
fun CompositeDisposable.addTo(disposable: Disposable) {
    add(disposable)
}
