/*
 * Read-only page of points history: a list of entries plus the last page number, which a pager can
 * compare with its current page to decide when to stop loading.
 */
package com.velrarel.zhskt.model.entity;

import java.util.List;

/**
 * Points history.
 */
public class IntegralBean {

    private List<IntegralDetail> list;
    private Integer last_page;

    public List<IntegralDetail> getList() {
        return list;
    }

    public Integer getLast_page() {
        return last_page;
    }

    /**
     * One points entry.
     */
    public static class IntegralDetail {

        private String config_name;
        private String create_time;
        /**
         * A boxed point change; it may be null, so unbox it only after a check.
         */
        private Integer integral;

        public String getConfig_name() {
            return config_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public Integer getIntegral() {
            return integral;
        }
    }
}
