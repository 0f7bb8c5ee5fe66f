/*
 * Holds a list of entries that extend SocietyBean.DataBean, adding two read-only strings, zone_id
 * and avatar_file, to the inherited members.
 */
package com.miberia.canpoint.wenba.xuetang.bean.find.society;

import java.util.List;

public class MineJoinSocietyBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends SocietyBean.DataBean {

        private String zone_id;
        private String avatar_file;

        public String getZone_id() {
            return zone_id;
        }

        public String getAvatar_file() {
            return avatar_file;
        }
    }
}
