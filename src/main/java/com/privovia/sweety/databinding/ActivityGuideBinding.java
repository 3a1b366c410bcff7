/*
 * Binds layout activity_guide, which holds a single pager view looked up from the inflated root.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout activity_guide (written in place of AGP's generated class). */
public abstract class ActivityGuideBinding extends LayoutBinding {
  /**
   * This is the androidx ViewPager, not ViewPager2, so it takes a PagerAdapter rather than a
   * RecyclerView adapter.
   */
  public final androidx.viewpager.widget.ViewPager viewPager;

  protected ActivityGuideBinding(Object component, View root) {
    super(component, root);
    viewPager = find(R.id.viewPager);
  }

  public static ActivityGuideBinding inflate(LayoutInflater inflater) {
    // The null parent leaves the root detached until the caller sets it as content.
    return DataBindingUtil.inflate(inflater, R.layout.activity_guide, null, false);
  }
}
