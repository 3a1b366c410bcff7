// Stand-in for the maker's SDK (com.cssq.base): the base activity. It inflates the layout's data
// binding, creates the view model (and so its repository), registers EventBus when regEvent() is
// true, then runs initVar, initView, initDataObserver and loadData in that order.
package com.cssq.base.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.cssq.base.config.ProjectConfig
import java.lang.reflect.ParameterizedType
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity<VM : BaseViewModel<*>, DB : ViewDataBinding> : AppCompatActivity() {
    lateinit var mViewModel: VM
    lateinit var mDataBinding: DB

    abstract fun getLayoutId(): Int
    abstract fun initView()
    abstract fun initDataObserver()
    open fun initVar() {}
    open fun loadData() {}
    open fun regEvent(): Boolean = false
    open fun statusBarView(): View? = null
    open fun statusBarIsDark(): Boolean = true
    fun requireActivity(): BaseActivity<VM, DB> = this
    fun requireContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ProjectConfig.activityList.add(this)
        initVar()
        mDataBinding = DataBindingUtil.setContentView(this, getLayoutId())
        mDataBinding.lifecycleOwner = this
        @Suppress("UNCHECKED_CAST")
        mViewModel = ViewModelProvider(this).get(typeArgument(javaClass, 0) as Class<VM>)
        if (regEvent() && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        initView()
        initDataObserver()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        ProjectConfig.activityList.remove(this)
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }
}

/** The class given as type argument [index] of the nearest generic superclass of [cls]. */
internal fun typeArgument(cls: Class<*>, index: Int): Class<*> {
    var c: Class<*> = cls
    while (c.genericSuperclass !is ParameterizedType) c = c.superclass
    val t = (c.genericSuperclass as ParameterizedType).actualTypeArguments[index]
    return (if (t is ParameterizedType) t.rawType else t) as Class<*>
}
