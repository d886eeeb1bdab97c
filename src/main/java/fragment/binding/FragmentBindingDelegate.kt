/*
 * Inflates a fragment's data binding on the first property read and caches it in the delegate, so
 * every later read returns that same instance.
 */
package fragment.binding

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty as PropertyDelegate
import kotlin.reflect.KProperty

class FragmentBindingDelegate<T : ViewDataBinding>(
    private val layoutId: Int,
) : PropertyDelegate<Fragment, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        if (binding == null) {
            binding = DataBindingUtil.inflate(
                thisRef.layoutInflater,
                this.layoutId,
                thisRef.view as ViewGroup?,
                false
            )
        }
        return binding!!
    }
}
