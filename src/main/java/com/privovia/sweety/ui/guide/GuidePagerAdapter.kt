/*
 * Pager adapter over a fixed list of pre-built page views. instantiateItem adds the view at a
 * position to the container and returns that same view as the page key, and destroyItem removes it
 * again. isViewFromObject matches by identity, so each view is its own key.
 */
package com.privovia.sweety.ui.guide

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * 多个页面Adapter
 */
class GuidePagerAdapter(private val views: List<View>, private val context: Context) : PagerAdapter() {
    override fun getCount(): Int = views.size

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(views[position])
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views[position])
        return views[position]
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }
}
