/*
 * Holds a parsed reply that lists downloadable content as a two-level tree. data is a list of
 * chapters, each with a title_id and a title, and each chapter's next_list holds its subsections
 * with an nid, a name and a video_url. re and info carry the request result. The fields are
 * private and are only read through getters, so their values come from deserialization by field
 * name, and the snake_case names have to match the reply's keys.
 */
package com.lannetor.wnhz.lannetor.bean;

import java.util.List;

/**
 * 可以下载的章和小节
 */
public class CanDownloadLessonBean {
    private String re;
    private String info;
    private List<DataBean> data;

    public String getRe() {
        return re;
    }

    public String getInfo() {
        return info;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title_id;
        private String title;
        private List<NextListBean> next_list;

        public String getTitle_id() {
            return title_id;
        }

        public String getTitle() {
            return title;
        }

        public List<NextListBean> getNext_list() {
            return next_list;
        }

        public static class NextListBean {
            private String nid;
            private String n_name;
            private String video_url;

            public String getNid() {
                return nid;
            }

            public String getN_name() {
                return n_name;
            }

            public String getVideo_url() {
                return video_url;
            }
        }
    }
}
