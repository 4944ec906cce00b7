/*
 * Lists the replies under one course comment, showing each reply's user name followed by a colon
 * and then its text. The parent comment adapter builds one of these per comment row and gives it
 * that comment's reply list and the lesson id. The constructor reads the cached user's token once.
 * Binding only fills the two text views, which ButterKnife looks up when each holder is created.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.bean.CourseDetailCommentBean;
import com.lannetor.wnhz.lannetor.bean.WantLearnBean;
import com.lannetor.wnhz.lannetor.common.utils.ACacheUtlis;
import com.lannetor.wnhz.lannetor.data.entity.UserBean;
import com.lannetor.wnhz.lannetor.ui.fragment.minem.MessageFragment;

import java.util.List;

/***** 课程详情评论数据展示列表控制器 **/
public class CourseCommentRecordRecyclerAdapter extends RecyclerView.Adapter<CourseCommentRecordRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<CourseDetailCommentBean.DataBean.ListBean.SlistBean> listBeans;

    private boolean hasGivenThumbsUp = false;

    private String token;
    private String lid;
    private WantLearnBean wantLearnBean = null;

    public void setMessageFragment(MessageFragment messageFragment) {
        this.messageFragment = messageFragment;
    }

    private int position;
    private MessageFragment messageFragment;

    public CourseCommentRecordRecyclerAdapter(Context context, List<CourseDetailCommentBean.DataBean.ListBean.SlistBean> listBeans, String lid) {
        this.context = context;
        this.listBeans = listBeans;
        this.lid = lid;


        // getInstance may return null and the cached user may be absent; in either case token
        // simply stays null instead of throwing.
        ACacheUtlis aCacheUtlis = ACacheUtlis.getInstance();
        if (aCacheUtlis != null) {
            UserBean userBean = aCacheUtlis.getReqeustUser(context);
            if (userBean != null) {
                token = userBean.getToken();
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied against the RecyclerView.
        View inflate = View.inflate(context, R.layout.comment_contentrecord_item_layout, null);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final CourseDetailCommentBean.DataBean.ListBean.SlistBean commentDetailEntity = listBeans.get(position);

        // Example: a reply with username abc and content ok shows "abc:" in the name view and "ok"
        // in the content view.
        holder.commentrecordUserName.setText(commentDetailEntity.getUsername() + ":");
        holder.commentrecordContent.setText(commentDetailEntity.getContent());

    }

    @Override
    public int getItemCount() {
        // A null reply list reports zero rows instead of throwing, so a comment without replies
        // renders an empty nested list.
        if (listBeans != null) {
            return listBeans.size();
        }
        return 0;
    }

    /**
     * Fields are package-private so the ButterKnife binding class can assign them directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_commentrecordUserName)
        TextView commentrecordUserName;
        @BindView(R.id.rtText_commentrecordContent)
        TextView commentrecordContent;


        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills both annotated fields through the matching ViewBinding class
            // before the adapter touches them in onBindViewHolder.
            ButterKnife.bind(this, itemView);
        }
    }
}
