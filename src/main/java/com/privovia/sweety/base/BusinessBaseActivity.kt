package com.privovia.sweety.base

import androidx.databinding.ViewDataBinding
import com.cssq.base.base.AdBaseActivity
import com.cssq.base.base.BaseViewModel

/** The app's base for its camera and guide screens, on the SDK's ad-showing base activity. */
abstract class BusinessBaseActivity<VM : BaseViewModel<*>, DB : ViewDataBinding> : AdBaseActivity<VM, DB>()
