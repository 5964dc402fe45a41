// Stand-in for the Kotlin Android Extensions synthetic views of layout fragment_permission_request:
// the views a Fragment showing that layout reaches by id name, looked up with findViewById
// (a view missing from the layout fails at first use, as with the plugin).
package kotlinx.android.synthetic.main.fragment_permission_request

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evvalio.jiagallery.R

/**
 * Looks the view up again on every access, whereas the plugin caches it per Fragment view.
 */
val Fragment.title_tv: TextView
    get() = requireView().findViewById<TextView>(R.id.title_tv)!!

val Fragment.recycler_view: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.recycler_view)!!

val Fragment.bottom_btn: TextView
    get() = requireView().findViewById<TextView>(R.id.bottom_btn)!!
