/*
 * Shows the orders of one status from the list that MyOrderActivity holds. The status code comes
 * from the orderType argument, and -1 keeps every order. Orders are shown on activity creation if
 * the activity already has them. Otherwise the activity, or other code, can call showOrders later.
 * Each call rebuilds the filtered list and sets a new adapter.
 */
package com.lannetor.wnhz.lannetor.ui.fragment.minem;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.bean.MyOrderBean;
import com.lannetor.wnhz.lannetor.data.entity.MyOrderListBean;
import com.lannetor.wnhz.lannetor.ui.activity.mine.MyOrderActivity;
import com.lannetor.wnhz.lannetor.ui.adapter.puadapter.MyOrderListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 一种状态的订单（orderType为-1时是全部）
 */
public class AllOrderFragment extends Fragment {

    private ListView listOrder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_order, container, false);
        listOrder = (ListView) view.findViewById(R.id.list_order);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes the host activity is a MyOrderActivity. If its orders are still null,
        // the list stays empty until showOrders is called.
        MyOrderListBean orders = ((MyOrderActivity) getActivity()).getOrders();
        if (orders != null) {
            showOrders(orders);
        }
    }

    public void showOrders(MyOrderListBean orders) {
        // Calls made before onCreateView has found the ListView are ignored, and the data is not
        // kept.
        if (listOrder == null) {
            return;
        }
        // An orderType missing from the arguments reads as 0.
        int orderType = getArguments().getInt("orderType");
        List<MyOrderBean.DataBean.ListBean> list = new ArrayList<>();
        for (MyOrderBean.DataBean.ListBean order : orders.getList()) {
            // Order status is a string, so the numeric type is turned into text before comparing.
            // For example, orderType 2 keeps only orders whose status is "2".
            if (orderType == -1 || String.valueOf(orderType).equals(order.getOrder_status())) {
                list.add(order);
            }
        }
        listOrder.setAdapter(new MyOrderListAdapter(getActivity(), list));
    }
}
