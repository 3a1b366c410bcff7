/*
 * Shows a five-page onboarding pager and then hands over to MainActivity. initDataObserver
 * inflates one guide_item_page view per icon, styles and wires it, and passes the list to
 * GuidePagerAdapter on the viewPager. The Previous and Next buttons on each page move the pager by
 * one, while Skip and Start both finish this screen and open the main screen. The click handlers
 * read the lateinit viewPager, so they work only after initDataObserver has assigned it. The
 * page-change callbacks are registered but empty, so nothing reacts to swipes.
 */
package com.privovia.sweety.ui.guide

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.allen.library.shape.ShapeTextView
import com.cssq.base.util.ToastUtil
import com.privovia.sweety.R
import com.privovia.sweety.base.BusinessBaseActivity
import com.privovia.sweety.databinding.ActivityGuideBinding
import com.privovia.sweety.ui.main.MainActivity
import kotlinx.coroutines.launch

class GuideActivity : BusinessBaseActivity<GuideViewModel, ActivityGuideBinding>(),
    ViewPager.OnPageChangeListener {
    

    /**
     * 加载指导页面布局的View列表，用于ViewPager页面的显示
     */
    lateinit var views: MutableList<View>

    /**
     * 各引导页显示的图片资源
     */
    private var icons = arrayListOf(
            R.drawable.img_guide_bg_0,
            R.drawable.img_guide_bg_1,
            R.drawable.img_guide_bg_2,
            R.drawable.img_guide_bg_3,
            R.drawable.img_guide_bg_4)

    /**
     * ViewPager适配器
     */
    lateinit var viewPagerAdapter: GuidePagerAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_guide
    }

    lateinit var viewPager:ViewPager

    override fun initDataObserver() {
        val inflater = LayoutInflater.from(this)
        views = ArrayList()
        // The loop index drives the per-page styling: whether the page is first, whether it is
        // last, and its "n/total" label.
        for ((i, iconRes) in icons.withIndex()) {
            val view: View = inflater.inflate(R.layout.guide_item_page, null)
            val ivIcon: ImageView = view.findViewById(R.id.iv_icon)
            ivIcon.setImageResource(iconRes)

            // With five icons, isLast is true only for i = 4. That page hides the left layout and
            // Skip, and shows Start in their place.
            val isLast = i == icons.size - 1

            view.findViewById<LinearLayout>(R.id.left_layout).visibility = if (isLast) View.GONE else View.VISIBLE

            view.findViewById<TextView>(R.id.tv_jump).apply {
                visibility = if (isLast) View.GONE else View.VISIBLE
            }

            view.findViewById<TextView>(R.id.tv_start).apply {
                visibility = if (isLast) View.VISIBLE else View.GONE
            }

            // Only page 0 gets a greyed, disabled Previous button with a 1-pixel stroke and
            // rounded corners; the other pages keep their layout styling.
            if (i == 0){
                view.findViewById<ShapeTextView>(R.id.stvPre).apply {
                    // Both the text and the stroke use this colour, so the disabled button reads
                    // as one greyed outline.
                    val colorInt = Color.parseColor("#FF474B4D")
                    setTextColor(colorInt)

                    shapeBuilder?.strokeColor(colorInt)
                        ?.strokeWidth(1)?.cornersRadius(45f)?.into(this)
                    isEnabled = false
                }
            }

            view.findViewById<TextView>(R.id.stvPre).setOnClickListener(::onPreviousClicked)
            view.findViewById<TextView>(R.id.tv_next).setOnClickListener(::onNextClicked)
            view.findViewById<TextView>(R.id.tv_page).apply {
                // For example, i = 0 with five icons shows "1/5" and the last page shows "5/5".
                this.text = "${i + 1}/${icons.size}"
            }
            view.findViewById<TextView>(R.id.tv_jump).setOnClickListener(::onSkipClicked)
            view.findViewById<TextView>(R.id.tv_start).setOnClickListener(::onStartClicked)
            views.add(view)
        }
        //设置ViewPager适配器
        viewPagerAdapter = GuidePagerAdapter(views,this)
        // The pager is looked up here rather than in initView, so every handler that reads
        // viewPager depends on this method having run first.
        viewPager = findViewById(R.id.viewPager)
        viewPager.adapter = viewPagerAdapter
        // The activity itself is the listener, but its three callbacks are empty.
        viewPager.addOnPageChangeListener(this)

    }

    /**
     * Opens MainActivity, then finishes the guide so Back does not return to it, and applies a
     * fade in place of the default transition.
     */
    private fun goNextPage() {
        lifecycleScope.launch {
            val intent = Intent(requireActivity(), MainActivity::class.java)
            startActivity(intent)
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    /**
     * The first page's Previous button is disabled, so this toast is reachable only through other
     * pages or callers.
     */
    private fun onPreviousClicked(view: View) {
        // 判断是否存在上一页面
        if(viewPager.currentItem == 0){
            ToastUtil.showShort("没有上一页")
        }
        // 上一页面
        viewPager.currentItem = viewPager.currentItem - 1
    }

    /**
     * Moves one page forward. On the last page, Next sits beside the Start button that leaves the
     * guide.
     */
    private fun onNextClicked(view: View) {
        // 下一页面
        viewPager.currentItem = viewPager.currentItem + 1
    }

    /**
     * Skip and Start share the same exit path.
     */
    private fun onSkipClicked(view: View) {
        goNextPage()
    }

    private fun onStartClicked(view: View) {
        goNextPage()
    }

    override fun initView() {

    }

    /**
     * The three page-listener callbacks do nothing.
     */
    override fun onPageScrolled(position: Int,
                                positionOffset: Float,
                                positionOffsetPixels: Int) {
    }


    override fun onPageSelected(position: Int) {
    }


    override fun onPageScrollStateChanged(state: Int) {
    }

}
