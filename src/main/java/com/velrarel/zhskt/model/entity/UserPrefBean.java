/*
 * Plain mutable holder for a user's profile data: a nested UserPref with id, nickname and avatar,
 * a list of DaySignBean entries, and a set of Integer flags and counters plus an expiry string.
 * Each field is read and written only through its own getter and setter, with no checks or
 * conversion. The constructor gives the two message counters 0, and every other field stays null
 * until its setter runs. UserPref is a non-static inner class, so creating one needs an enclosing
 * UserPrefBean instance, for example bean.new UserPref().
 */
package com.velrarel.zhskt.model.entity;

import java.util.List;

/**
 * 用于保存用户信息的映射
 */
public class UserPrefBean {
    /**
     * Boxed Integer with no default, so it is null until set; unboxing it to int, as in a
     * comparison with 1, throws NullPointerException in that case.
     */
    private Integer is_agent;
    private String agent_img;
    /**
     * 日签到信息
     */
    private List<DaySignBean> week;
    /**
     * 用户基本信息映射
     */
    private UserPref user;
    /**
     * 是否开启了分销商模式
     */
    private Integer is_rebate;
    /**
     * 当前积分
     */
    private Integer now_integral;
    /**
     * 已完成课程
     */
    private Integer study_complete;
    /**
     * 当前是否是VIP
     */
    private Integer vip;
    /**
     * 是否签到
     */
    private Integer is_sign;
    /**
     * Has no default and stays null until setHavecard runs, like the other Integer flags.
     */
    private Integer havecard;
    /**
     * 有效期
     */
    private String expire_time;
    /**
     * 我的消息新评论数
     */
    private Integer new_comment_num;
    /**
     * 我的消息数
     */
    private Integer message_num;

    /**
     * Only these two counters start at 0, so getNew_comment_num and getMessage_num return 0 rather
     * than null on a fresh bean; passing null to their setters puts null back.
     */
    public UserPrefBean() {
        new_comment_num = 0;
        message_num = 0;
    }

    public Integer getIs_agent() {
        return is_agent;
    }

    public void setIs_agent(Integer is_agent) {
        this.is_agent = is_agent;
    }

    public String getAgent_img() {
        return agent_img;
    }

    public void setAgent_img(String agent_img) {
        this.agent_img = agent_img;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list show
     * up in this bean; null until setWeek.
     */
    public List<DaySignBean> getWeek() {
        return week;
    }

    /**
     * Keeps the caller's list reference as it is, with no copy and no null check.
     */
    public void setWeek(List<DaySignBean> week) {
        this.week = week;
    }

    public UserPref getUser() {
        return user;
    }

    /**
     * The UserPref passed in must have been built against some UserPrefBean instance, because it
     * is an inner class; it need not be this one.
     */
    public void setUser(UserPref user) {
        this.user = user;
    }

    public Integer getIs_rebate() {
        return is_rebate;
    }

    public void setIs_rebate(Integer is_rebate) {
        this.is_rebate = is_rebate;
    }

    public Integer getNow_integral() {
        return now_integral;
    }

    public void setNow_integral(Integer now_integral) {
        this.now_integral = now_integral;
    }

    public Integer getStudy_complete() {
        return study_complete;
    }

    public void setStudy_complete(Integer study_complete) {
        this.study_complete = study_complete;
    }

    public Integer getVip() {
        return vip;
    }

    public void setVip(Integer vip) {
        this.vip = vip;
    }

    public Integer getNew_comment_num() {
        return new_comment_num;
    }

    public void setNew_comment_num(Integer new_comment_num) {
        this.new_comment_num = new_comment_num;
    }

    public Integer getMessage_num() {
        return message_num;
    }

    public void setMessage_num(Integer message_num) {
        this.message_num = message_num;
    }

    public Integer getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(Integer is_sign) {
        this.is_sign = is_sign;
    }

    public Integer getHavecard() {
        return havecard;
    }

    public void setHavecard(Integer havecard) {
        this.havecard = havecard;
    }

    public String getExpire_time() {
        return expire_time;
    }

    /**
     * Kept as the raw string; no date parsing or format check happens here.
     */
    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    /**
     * 用户映射
     */
    public class UserPref {
        /**
         * 用户ID
         */
        private String uid;
        /**
         * 用户昵称
         */
        private String nickname;
        /**
         * 用户头像
         */
        private String face;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }
    }
}
