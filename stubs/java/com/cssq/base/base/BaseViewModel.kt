// Stand-in for the maker's SDK (com.cssq.base): a view model whose repository is created on first
// use from its type argument.
package com.cssq.base.base

import androidx.lifecycle.ViewModel

open class BaseViewModel<R : BaseRepository> : ViewModel() {
    @Suppress("UNCHECKED_CAST")
    val repository: R by lazy { typeArgument(javaClass, 0).getDeclaredConstructor().newInstance() as R }
}
