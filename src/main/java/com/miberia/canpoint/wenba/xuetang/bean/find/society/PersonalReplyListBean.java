/*
 * Holds a list of read-only entries, each pairing talking fields with reply fields, tagged by an
 * int type and carrying a list of reply_img strings.
 */
package com.miberia.canpoint.wenba.xuetang.bean.find.society;

import java.util.List;

public class PersonalReplyListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * type defaults to 0 if unset; the class attaches no meaning to its values, so any
         * branching on it is up to callers.
         */
        private int type;
        private String uimg;
        private String unick;
        private String talkingid;
        private String talking_content;
        private String reply_guid;
        private String reply_content;
        private String reply_addtime;
        /**
         * reply_img is null when unset and may also be an empty list, so callers need both checks
         * before indexing, for example with get(0).
         */
        private List<String> reply_img;

        public int getType() {
            return type;
        }

        public String getUimg() {
            return uimg;
        }

        public String getUnick() {
            return unick;
        }

        public String getTalkingid() {
            return talkingid;
        }

        public String getTalking_content() {
            return talking_content;
        }

        public String getReply_guid() {
            return reply_guid;
        }

        public String getReply_content() {
            return reply_content;
        }

        public String getReply_addtime() {
            return reply_addtime;
        }

        public List<String> getReply_img() {
            return reply_img;
        }
    }
}
