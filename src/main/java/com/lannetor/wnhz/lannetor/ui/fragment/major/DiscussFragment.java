/*
 * Hosts two tabs for a course, comments and ratings. Each is a child fragment built from the same
 * lid, which is read from this fragment's arguments. A TabLayout is tied to the ViewPager so that
 * tab titles and swipes stay in step.
 */
package com.lannetor.wnhz.lannetor.ui.fragment.major;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.ui.adapter.puadapter.CourseVpAdapter;
import com.lannetor.wnhz.lannetor.ui.fragment.minem.MessageFragment;
import com.lannetor.wnhz.lannetor.ui.fragment.minem.NoticeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 课程讨论：评论和评分两个标签页
 */
public class DiscussFragment extends Fragment {

    public static DiscussFragment newInstance(String lid) {
        DiscussFragment fragment = new DiscussFragment();
        Bundle args = new Bundle();
        args.putString("lid", lid);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.discuss_fragment_layout, container, false);
        // The lid given to newInstance is passed on unchanged to both child fragments.
        String lid = getArguments().getString("lid");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MessageFragment.newInstance(lid));
        fragments.add(NoticeFragment.newInstance(lid));
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_discuss);
        // The child fragment manager is used because the pages are nested inside this fragment.
        // The two titles line up with the two fragments by position: 评论 goes with MessageFragment
        // and 评分 goes with NoticeFragment.
        viewPager.setAdapter(new CourseVpAdapter(getChildFragmentManager(), fragments, Arrays.asList("评论", "评分")));
        ((TabLayout) view.findViewById(R.id.tab_discuss)).setupWithViewPager(viewPager);
        return view;
    }
}
