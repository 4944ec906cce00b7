/*
 * List adapter for chapters. Each row shows its sections as check boxes whose state lives in
 * DownloadActivity's static videoUrl list, not in the adapter. Ticking or unticking a box adds or
 * removes that section's SubmitDownloadBean and refreshes DownloadActivity.totalCheckNum. A
 * CheckBoxAllDownloadBean is posted through EventBus only when the all-checked state flips. A
 * select-all event that did not come from an adapter sets every section to the requested state and
 * redraws the rows. The constructor registers the adapter with EventBus.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.bean.CanDownloadLessonBean;
import com.lannetor.wnhz.lannetor.bean.CheckBoxAllDownloadBean;
import com.lannetor.wnhz.lannetor.bean.SubmitDownloadBean;
import com.lannetor.wnhz.lannetor.ui.activity.main.DownloadActivity;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.Iterator;
import java.util.List;

/**
 * 可以下载的章和小节：勾选的小节放进DownloadActivity.videoUrl，勾满或离开全部时通知全选按钮
 */
public class CanDownloadLessonAdapter extends BaseAdapter {

    private final DownloadActivity activity;
    private final List<CanDownloadLessonBean.DataBean> data;
    /**
     * Number of sections across all chapters, compared with totalCheckNum to decide whether
     * everything is checked; it is supplied by the caller, not counted here.
     */
    private final int totalSmallSelection;

    public CanDownloadLessonAdapter(DownloadActivity activity, List<CanDownloadLessonBean.DataBean> data, int totalSmallSelection) {
        this.activity = activity;
        this.data = data;
        this.totalSmallSelection = totalSmallSelection;
        // Registration lets onReceiveCheckBoxAllDownloadBeanEvent receive select-all events.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so the section boxes are rebuilt on every call.
        View view = convertView != null ? convertView : View.inflate(activity, R.layout.item_can_download_lesson, null);
        final CanDownloadLessonBean.DataBean chapter = data.get(position);
        ((TextView) view.findViewById(R.id.text_chapter_title)).setText(chapter.getTitle());
        LinearLayout sections = (LinearLayout) view.findViewById(R.id.linear_sections);
        // Without this, a recycled row would keep the previous chapter's boxes.
        sections.removeAllViews();
        for (final CanDownloadLessonBean.DataBean.NextListBean section : chapter.getNext_list()) {
            CheckBox checkBox = new CheckBox(activity);
            checkBox.setText(section.getN_name());
            // The state is restored before the listener is attached, so restoring it does not fire
            // the listener.
            checkBox.setChecked(isChecked(section.getNid()));
            // Each box captures its own chapter and section, so the callback updates the right
            // entry.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                setChecked(chapter.getTitle_id(), section, isChecked);
                notifyAllChecked();
            });
            sections.addView(checkBox);
        }
        return view;
    }

    /**
     * Linear scan of the shared list by section id; the cost grows with the number of selected
     * sections.
     */
    private boolean isChecked(String nid) {
        for (SubmitDownloadBean bean : DownloadActivity.videoUrl) {
            if (bean.getNid().equals(nid)) {
                return true;
            }
        }
        return false;
    }

    private void setChecked(String titleId, CanDownloadLessonBean.DataBean.NextListBean section, boolean checked) {
        // Returns early when the state already matches, so this method never adds the same nid
        // twice.
        if (checked == isChecked(section.getNid())) {
            return;
        }
        if (checked) {
            DownloadActivity.videoUrl.add(new SubmitDownloadBean(titleId, section.getNid(), section.getVideo_url()));
        } else {
            // Removing through the iterator avoids ConcurrentModificationException and drops every
            // entry with this nid.
            for (Iterator<SubmitDownloadBean> it = DownloadActivity.videoUrl.iterator(); it.hasNext(); ) {
                if (it.next().getNid().equals(section.getNid())) {
                    it.remove();
                }
            }
        }
        // The count is kept equal to the list size after every change.
        DownloadActivity.totalCheckNum = DownloadActivity.videoUrl.size();
    }

    /**
     * 勾选数到达或离开全部时，告诉全选按钮
     */
    private void notifyAllChecked() {
        // For example, with totalSmallSelection 5, the fifth tick makes this true and posts once;
        // unticking one makes it false and posts again; ticks in between post nothing.
        boolean allChecked = DownloadActivity.totalCheckNum == totalSmallSelection;
        if (allChecked != DownloadActivity.isFromAdapterCheckAll) {
            DownloadActivity.isFromAdapterCheckAll = allChecked;
            CheckBoxAllDownloadBean bean = new CheckBoxAllDownloadBean();
            bean.setAllChecked(allChecked);
            // Marked as coming from an adapter, so this adapter's own subscriber ignores it.
            bean.setFromAdapter(true);
            EventBus.getDefault().post(bean);
        }
    }

    @Subscriber
    public void onReceiveCheckBoxAllDownloadBeanEvent(CheckBoxAllDownloadBean bean) {
        // Skips events an adapter posted, so they do not loop back into setChecked.
        if (bean.isFromAdapter()) {
            return;
        }
        for (CanDownloadLessonBean.DataBean chapter : data) {
            for (CanDownloadLessonBean.DataBean.NextListBean section : chapter.getNext_list()) {
                // setChecked skips sections already in the requested state, so only the changed
                // ones touch videoUrl.
                setChecked(chapter.getTitle_id(), section, bean.isAllChecked());
            }
        }
        // Kept in step so the next box change compares against the state just applied and does not
        // post the select-all back.
        DownloadActivity.isFromAdapterCheckAll = bean.isAllChecked();
        // Redraws the rows so every box shows the new state.
        notifyDataSetChanged();
    }
}
