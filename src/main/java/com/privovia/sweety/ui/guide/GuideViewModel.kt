package com.privovia.sweety.ui.guide

import com.cssq.base.base.BaseViewModel
import unnamed.BaseRepository

/**
 * View model for the guide screen that adds nothing to the base view model.
 */
class GuideViewModel : BaseViewModel<BaseRepository>() {
}
