/*
 * A lesson's id, title, introduction, price and collect flag, plus a list of related items, each
 * with an id, a picture and a title.
 */
package com.lannetor.wnhz.lannetor.data.entity;

import java.util.List;

/**
 * 课程简介和配套资料
 */
public class LessonIntroductionEntity {
    private String lid;
    private String title;
    private String introduction;
    /**
     * The price and the collect flag are strings, so callers compare or parse them as text.
     */
    private String price;
    private String is_collect;
    private List<ListBean> list;

    public String getLid() {
        return lid;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getPrice() {
        return price;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Each item carries its own lid, kept separately from the outer lesson's lid field.
     */
    public static class ListBean {
        private String lid;
        private String pic;
        private String title;

        public String getLid() {
            return lid;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }
    }
}
