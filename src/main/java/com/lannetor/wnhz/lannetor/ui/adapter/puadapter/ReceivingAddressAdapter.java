/*
 * Fills each receiving-address row from a ReceivingAddressEntity through BaseQuickAdapter, which
 * holds the data list and the holders. Each row shows the consignee, phone and full address, and
 * the moren flag picks the icon for the default marker. Clicks on edit, delete and the info block
 * are registered as child clicks for the host to handle through the adapter's item-child click
 * listener.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.data.entity.ReceivingAddressEntity;

public class ReceivingAddressAdapter extends BaseQuickAdapter<ReceivingAddressEntity, BaseViewHolder> {

    public ReceivingAddressAdapter() {
        super(R.layout.receiving_address_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceivingAddressEntity item) {
        helper.setText(R.id.tv_user_name, item.getConsignee());
        // The address parts are joined with no separator: province A, city B, county C and place D
        // show as ABCD.
        helper.setText(R.id.tv_user_address, item.getProvince() + item.getCity() + item.getCounty() + item.getPlace());
        helper.setText(R.id.tv_user_phone, item.getTelephone());
        // Only "1" and "2" change the icon: 1 sets the unselected one and 2 the selected one. Any
        // other value leaves the icon unchanged.
        switch (item.getMoren()) {
            case "1":
                TextView tv_default1 = helper.getView(R.id.tv_default);
                Drawable drawable_unsele = ContextCompat.getDrawable(mContext, R.mipmap.icon_rb_unsele);
                tv_default1.setCompoundDrawablesWithIntrinsicBounds(drawable_unsele, null, null, null);
                break;
            case "2":
                TextView tv_default2 = helper.getView(R.id.tv_default);
                Drawable drawable_sele = ContextCompat.getDrawable(mContext, R.mipmap.icon_rb_sele);
                tv_default2.setCompoundDrawablesWithIntrinsicBounds(drawable_sele, null, null, null);
                break;
        }
        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.relative_receivePersonInfo);
    }
}
