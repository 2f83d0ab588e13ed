/*
 * Holds two boxed unread counters, one page of Notice entries and the last page number, all
 * getter-only. Each Notice carries an entry's id, text, time, tips, face and read flag.
 */
package com.velrarel.zhskt.model.entity;

import java.util.List;

/**
 * Unread counts of notices and replies, and the notice entries.
 */
public class ShopNoticeBean {

    private Integer notice;
    private Integer replay;
    private List<Notice> list;
    /**
     * last_page is boxed and null when absent; null-check it before comparing it with a current
     * page number.
     */
    private Integer last_page;

    public Integer getNotice() {
        return notice;
    }

    public Integer getReplay() {
        return replay;
    }

    public List<Notice> getList() {
        return list;
    }

    public Integer getLast_page() {
        return last_page;
    }

    /**
     * One notice or reply.
     */
    public static class Notice {

        private Integer id;
        private String title;
        private String content;
        private String create_time;
        private String tips;
        private String face;
        /**
         * isread is an Integer, so a missing flag is null rather than 0, and unboxing it throws
         * NullPointerException.
         */
        private Integer isread;

        public Integer getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getTips() {
            return tips;
        }

        public String getFace() {
            return face;
        }

        public Integer getIsread() {
            return isread;
        }
    }
}
