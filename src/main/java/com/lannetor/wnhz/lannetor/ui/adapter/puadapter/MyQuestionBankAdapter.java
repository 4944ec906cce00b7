/*
 * Lists the test names of an evaluation record as tappable rows. Each row shows the name when
 * present and registers its text view as a child-click target, so the host handles the tap.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.data.entity.MyEvaluationBean;

import java.util.List;

public class MyQuestionBankAdapter extends BaseQuickAdapter<MyEvaluationBean.DataBean.ListBean.TestListBean,BaseViewHolder> {
    private Context mContext;
    public MyQuestionBankAdapter(Context context,List<MyEvaluationBean.DataBean.ListBean.TestListBean> testListBeanList){
        super(R.layout.item_mine_questionbank,testListBeanList);
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyEvaluationBean.DataBean.ListBean.TestListBean item) {
        TextView questionTv = helper.getView(R.id.item_mine_question);
        // An empty or null name leaves the text unchanged, so a reused row keeps its previous
        // name.
        if (!TextUtils.isEmpty(item.getTest_name())){
            questionTv.setText(item.getTest_name());
        }
        helper.addOnClickListener(R.id.item_mine_question);
    }
}
