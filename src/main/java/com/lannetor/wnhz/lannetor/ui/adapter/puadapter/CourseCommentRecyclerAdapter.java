/*
 * Shows the top-level comments of a course, each with avatar, name, text, time, like count, like
 * icon and a nested list of its replies. onBindViewHolder fills a row and wires the like icon to
 * either a like or an unlike POST, chosen from the comment's is_recommed flag. Both requests
 * complete on OkHttp background threads. Their results are parsed and passed as a (holder,
 * WantLearnBean) pair to the shared handler, which on the UI thread updates the icon, shows
 * toasts, posts a PingLunBean event or opens the login screen. The reply label opens the comment
 * dialog of the MessageFragment supplied through setMessageFragment.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.bean.CourseDetailCommentBean;
import com.lannetor.wnhz.lannetor.bean.PingLunBean;
import com.lannetor.wnhz.lannetor.bean.WantLearnBean;
import com.lannetor.wnhz.lannetor.common.utils.ACacheUtlis;
import com.lannetor.wnhz.lannetor.common.utils.OkHttpUtils;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
import com.lannetor.wnhz.lannetor.data.entity.UserBean;
import com.lannetor.wnhz.lannetor.ui.activity.login.LoginForPersonalActivity;
import com.lannetor.wnhz.lannetor.ui.fragment.minem.MessageFragment;
import com.lannetor.wnhz.lannetor.widget.coustomview.CircleImageView;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.simple.eventbus.EventBus;

/****
 * 课程详情评论数据展示列表控制器
 * **/
public class CourseCommentRecyclerAdapter extends RecyclerView.Adapter<CourseCommentRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<CourseDetailCommentBean.DataBean.ListBean> listBeans;

    /**
     * One value for the whole adapter, not one per row: it is rewritten on every bind and on each
     * successful like or unlike.
     */
    private boolean hasGivenThumbsUp = false;

    /**
     * Read from the cached user in the constructor; it is null when no user is cached, and then
     * like and unlike return without sending anything.
     */
    private String token;
    private String lid;
    /**
     * Holds the last parsed like or unlike response, and is overwritten by each handled message.
     */
    private WantLearnBean wantLearnBean = null;
    /**
     * Must be called before any reply label is tapped, because that click handler dereferences
     * messageFragment.
     */
    public void setMessageFragment(MessageFragment messageFragment) {
        this.messageFragment = messageFragment;
    }

    private int position;
    private MessageFragment messageFragment;

    /**
     * lid is passed on to every nested reply adapter created in onBindViewHolder.
     */
    public CourseCommentRecyclerAdapter(Context context, List<CourseDetailCommentBean.DataBean.ListBean> listBeans, String lid) {
        this.context = context;
        this.listBeans = listBeans;
        this.lid = lid;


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
        View inflate = View.inflate(context, R.layout.comment_content_item_layout, null);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final CourseDetailCommentBean.DataBean.ListBean commentDetailEntity = listBeans.get(position);

        //设置评论条目头像显示
        Glide.with(context).load(commentDetailEntity.getHead_img()).into(holder.comment_userHeadImg);

        //设置评论用户昵称显示
        holder.text_commentUserName.setText(commentDetailEntity.getUsername());
        holder.rtText_commentContent.setText(commentDetailEntity.getContent());
        holder.text_commentTime.setText(commentDetailEntity.getAddtime());
        holder.text_giveTheThumbsUpNum.setText(commentDetailEntity.getRecommed());

        //设置回复数据列表显示
        holder.list_huiFu.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        CourseCommentRecordRecyclerAdapter courseCommentRecordRecyclerAdapter = new CourseCommentRecordRecyclerAdapter(context, commentDetailEntity.getSlist(), lid);
        holder.list_huiFu.setAdapter(courseCommentRecordRecyclerAdapter);

         /*****
         * 设置底部按钮样式显示和点击事件实现
         * **/
        if ("1".equals(commentDetailEntity.getIs_recommed())) {

            hasGivenThumbsUp = true;
            Glide.with(context).load(R.mipmap.have_want_learn_xin).into(holder.image_giveTheThumbsUp);
        } else {
            hasGivenThumbsUp = false;
            Glide.with(context).load(R.mipmap.icon_want).into(holder.image_giveTheThumbsUp);
        }

        holder.image_giveTheThumbsUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String id = commentDetailEntity.getId();

                // The choice reads the bean's flag at click time, not the icon currently shown on
                // the row.
                if ("1".equals(commentDetailEntity.getIs_recommed())) {
                       /*****取消点赞*****/
                    cancleWantCollection(holder,id);

                } else {
                    giveTheThumbsUp(holder,id);
                }
            }
        });
        holder.text_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageFragment.commentDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        if (listBeans != null) {
            return listBeans.size();
        }
        return 0;
    }

    /**点赞一条评论*/
    private void giveTheThumbsUp(final ViewHolder holder,String id) {
        // With no token or no comment id, the request is skipped without any toast.
        if (token == null|id== null) {
            return;
        }else{
            // The body carries the token, a type field of 3 and the comment id;
            // cancleWantCollection posts this same form plus del=1 to the same endpoint.
            FormBody formBody = new FormBody.Builder()
                    .add("token", token)
                    .add("type", "3")
                    .add("id", id)
                    .build();
            Request request = new Request.Builder()
                    .url("https://service.example/Api/Api/Lesson_userStart?")
                    .post(formBody)
                    .build();
            // enqueue delivers the callbacks on an OkHttp worker thread, so they must not touch
            // views; they only post messages to handler.
            OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Message 0 makes the handler show the like-failed toast.
                    handler.sendEmptyMessage(0);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        handleWantLearnData(response, holder);
                    } catch (IOException | JsonSyntaxException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(0);
                    }
                }
            });

        }
    }

    /**
     * 解析想要响应数据
     */
    private void handleWantLearnData(Response response, ViewHolder holder) throws IOException {
        // A non-2xx status sends message 0; a 2xx response with a null body sends no message at
        // all.
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                String json = body.string();
                Message message = Message.obtain();
                message.what = 1;
                // The holder travels with the parsed bean so the handler updates the row that was
                // tapped; a null bean is ignored by the handler.
                message.obj = Pair.create(holder, new Gson().fromJson(json, WantLearnBean.class));
                handler.sendMessage(message);

            }
        } else {
            handler.sendEmptyMessage(0);
        }


    }
    /**取消点赞一条评论*/
    private void cancleWantCollection(final ViewHolder holder,String id) {
        // Same guard as the like call: the request needs both a token and a comment id.
        if (token == null|id== null) {
            return;
        }else{
            FormBody formBody = new FormBody.Builder()
                    .add("token", token)
                    .add("type", "3")
                    .add("id", id)
                    .add("del","1")
                    .build();
            Request request = new Request.Builder()
                    .url("https://service.example/Api/Api/Lesson_userStart?")
                    .post(formBody)
                    .build();
            OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    handler.sendEmptyMessage(0);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // Parse failures fall back to message 0, exactly as in the like path.
                        handleCancleWantLearnData(response, holder);
                    } catch (IOException | JsonSyntaxException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(0);
                    }
                }
            });

        }
    }
    /**
     * 解析想要响应数据
     */
    private void handleCancleWantLearnData(Response response, ViewHolder holder) throws IOException {
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                String json = body.string();
                System.out.println("json -- = " + json);
                Message message = Message.obtain();
                // Message 2 routes the result to the unlike branch, which restores the unliked
                // icon.
                message.what = 2;
                message.obj = Pair.create(holder, new Gson().fromJson(json, WantLearnBean.class));
                handler.sendMessage(message);

            }
        } else {
            handler.sendEmptyMessage(0);
        }


    }
    /**
     * Built with the no-argument constructor, so it delivers messages on the looper of the thread
     * that constructed the adapter; constructing the adapter on the main thread is what lets
     * handleMessage touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Any failure of either request, like or unlike, shows this same toast.
                    ToastUtil.showToast("点赞失败");
                    break;
                case 1:
                    // The unchecked casts rely on handleWantLearnData always posting a Pair of
                    // holder and bean with what set to 1.
                    ViewHolder holder = ((Pair<ViewHolder, WantLearnBean>) msg.obj).first;
                    wantLearnBean = ((Pair<ViewHolder, WantLearnBean>) msg.obj).second;
                    if (wantLearnBean != null) {
                        // A re value of "1" means success: the icon switches to the liked image
                        // and a PingLunBean event goes to the default EventBus. "0" only shows the
                        // server's info text, "-1" also opens the login screen, and any other
                        // value does nothing.
                        if ("1".equals(wantLearnBean.getRe())) {

                            ToastUtil.showToast(wantLearnBean.getInfo());
                            holder.image_giveTheThumbsUp.setImageResource(R.mipmap.have_want_learn_xin);

                            hasGivenThumbsUp = true;

                            PingLunBean pingLunBean = new PingLunBean();

                            EventBus.getDefault().post(pingLunBean);

                        } else if ("0".equals(wantLearnBean.getRe())) {
                            ToastUtil.showToast(wantLearnBean.getInfo());
                        } else if ("-1".equals(wantLearnBean.getRe())) {
                            ToastUtil.showToast(wantLearnBean.getInfo());
                            context.startActivity(new Intent(context, LoginForPersonalActivity.class));
                        }
                    }

                    break;
                case 2:
                    ViewHolder holder2 = ((Pair<ViewHolder, WantLearnBean>) msg.obj).first;
                    wantLearnBean = ((Pair<ViewHolder, WantLearnBean>) msg.obj).second;
                    if (wantLearnBean != null) {
                        // Mirrors the like branch, except that success restores the unliked icon
                        // and clears hasGivenThumbsUp.
                        if ("1".equals(wantLearnBean.getRe())) {

                            ToastUtil.showToast(wantLearnBean.getInfo());
                            holder2.image_giveTheThumbsUp.setImageResource(R.mipmap.icon_want);
                            hasGivenThumbsUp = false;
                            PingLunBean pingLunBean = new PingLunBean();

                            EventBus.getDefault().post(pingLunBean);

                        } else if ("0".equals(wantLearnBean.getRe())) {
                            ToastUtil.showToast(wantLearnBean.getInfo());
                        } else if ("-1".equals(wantLearnBean.getRe())) {
                            ToastUtil.showToast(wantLearnBean.getInfo());
                            context.startActivity(new Intent(context, LoginForPersonalActivity.class));
                        }
                    }

                    break;
            }
        }
    };
    /**
     * Fields are package-private so the ButterKnife binding class can assign them; all nine are
     * required in the row layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.comment_userHeadImg)
        CircleImageView comment_userHeadImg;
        @BindView(R.id.text_commentUserName)
        TextView text_commentUserName;
        @BindView(R.id.rtText_commentContent)
        TextView rtText_commentContent;
        @BindView(R.id.text_commentTime)
        TextView text_commentTime;
        @BindView(R.id.text_reply)
        TextView text_reply;
        @BindView(R.id.image_reply)
        ImageView image_reply;
        @BindView(R.id.text_giveTheThumbsUpNum)
        TextView text_giveTheThumbsUpNum;
        @BindView(R.id.image_giveTheThumbsUp)
        ImageView image_giveTheThumbsUp;
        @BindView(R.id.list_huiFu)
        RecyclerView list_huiFu;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
