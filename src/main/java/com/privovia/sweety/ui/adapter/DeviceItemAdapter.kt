/*
 * Binds each DeviceBean to an item_device row. Glide loads the bean's icon into ivIcon, and the
 * name fills tvName. The VIP badge is visible only when the current user is not a member and the
 * item needs VIP.
 */
package com.privovia.sweety.ui.adapter

import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.cssq.base.config.ProjectConfig
import com.privovia.sweety.R
import com.privovia.sweety.databinding.ItemDeviceBinding
import com.privovia.sweety.repository.bean.DeviceBean

class DeviceItemAdapter :
    BaseQuickAdapter<DeviceBean, BaseDataBindingHolder<ItemDeviceBinding>>(R.layout.item_device) {

    override fun convert(holder: BaseDataBindingHolder<ItemDeviceBinding>, item: DeviceBean) {
        // dataBinding is nullable; when it is null the safe call skips the block, so the row is
        // left unbound.
        holder.dataBinding?.apply {
            Glide.with(this.ivIcon)
                .load(item.icon)
                .into(this.ivIcon)
            tvName.text = item.name

            // 根据会员标识 判断是否显示vip
            ivVip.visibility = if(ProjectConfig.config.isMember || !item.needVip) View.INVISIBLE else View.VISIBLE
        }
    }
}
