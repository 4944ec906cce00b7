/*
 * A chapter id and name plus its list of sections, each section with its own id and name, read
 * only through getters.
 */
package com.lannetor.wnhz.lannetor.data.entity;

import java.util.List;

/**
 * 课程目录：一章和它的小节
 */
public class CatalogListEntity {
    private String tid;
    private String t_name;
    private List<ListBean> list;

    public String getTid() {
        return tid;
    }

    public String getT_name() {
        return t_name;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One section of the chapter. The field names, such as n_name, serve directly as the JSON keys
     * because no renaming annotations are used.
     */
    public static class ListBean {
        private String nid;
        private String n_name;

        public String getNid() {
            return nid;
        }

        public String getN_name() {
            return n_name;
        }
    }
}
