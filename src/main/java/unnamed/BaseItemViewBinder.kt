package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseItemViewBinder<T, VH: BaseViewHolder> {

    /**
     * Each binder gets its own header list, built on first access. The unsynchronized lazy assumes
     * one thread touches it.
     */
    private val headers by lazy(LazyThreadSafetyMode.NONE, HeaderListFactory)

    private val footers by lazy(LazyThreadSafetyMode.NONE, FooterListFactory)

    /**
     * One shared factory object serves every binder, but each call returns a new list, so binders
     * never share a list.
     */
    private object HeaderListFactory : () -> ArrayList<Int> {
        override fun invoke(): ArrayList<Int> = ArrayList()
    }

    private object FooterListFactory : () -> ArrayList<Int> {
        override fun invoke(): ArrayList<Int> = ArrayList()
    }

    fun getHeaderList(): ArrayList<Int>{
        return headers
    }

    fun getFooterList(): ArrayList<Int>{
        return footers
    }

    private var context: Context? = null

    /**
     * Throws IllegalStateException until setContext gets a non-null value; setContext(null) makes
     * it throw again.
     */
    fun getContext(): Context {
        return context ?:  error(
            "This $this has not been attached to BaseBinderAdapter yet.\n" +
                    "                    You should not call the method before onCreateViewHolder().")
    }

    fun setContext(context: Context?){
        this.context = context
    }

    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun convert(helper: VH, item: T)

    /**
     * The default ignores payloads and does not fall back to convert.
     */
    open fun convertPayloads(helper: VH, item: T, payloads: List<Any>){

    }

    open fun onViewAttachedToWindow(holder: VH) {}
    open fun onViewDetachedFromWindow(holder: VH) {}
    open fun onFailedToRecycleView(holder: VH): Boolean {
        return false
    }

    /**
     * Called when a view created by adapter has been clicked.
     *
     * @param viewHolder The ViewHolder for the view.
     * @param data   The data behind the view.
     * @param view   The [View] that was clicked
     * @param position    The position of the view int the adapter.
     */
    open fun onItemClick(viewHolder: VH, view: View, data: T, position: Int){}

    /**
     * Called when a view created by this [BaseItemViewBinder] has been long clicked.
     *
     * @param viewHolder The ViewHolder for the view.
     * @param view   The [View] that was clicked
     * @param data   The data object associated with this view.
     * @return return true if the callback consumed the long click, false otherwise.
     */
    open fun onItemLongClick(viewHolder: VH, view: View, data: T, position: Int): Boolean{ return false}


    /**
     * Click hooks are no-ops by default; the long-click ones return false and so never consume the
     * event.
     */
    open fun onItemChildClick(viewHolder: VH, view: View, data: T, position: Int){
    }


    /**
     * Called when a view created by this  [BaseItemViewBinder]'s sub-view has been long clicked.
     *
     * @param viewHolder The ViewHolder for the view.
     * @param view   The sub-view that was clicked
     * @param data   The data object associated with this view.
     * @return return true if the callback consumed the long click, false otherwise.
     */
    open fun onItemChildLongClick(viewHolder: VH, view: View, data: T, position: Int): Boolean{
        return false
    }

}
