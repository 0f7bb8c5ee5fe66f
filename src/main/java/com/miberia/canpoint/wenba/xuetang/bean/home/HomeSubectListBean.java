/*
 * Wraps data whose info list holds entries with ids, a name, a boolean is_open that can be
 * changed, and two sub-lists, banben and type, each element pairing a cid with a string. The
 * boolean and the strings in the sub-elements can be changed through setters while ids and lists
 * stay as filled, so the same objects can carry state set by callers.
 */
package com.miberia.canpoint.wenba.xuetang.bean.home;

import java.util.List;

public class HomeSubectListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<InfoBean> info;

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean {

            private String id;
            private String cid;
            private String name;
            private boolean is_open;
            private List<BanbenBean> banben;
            private List<TypeBean> type;

            public String getId() {
                return id;
            }

            public String getCid() {
                return cid;
            }

            public String getName() {
                return name;
            }

            /**
             * Returns false until set, since a boolean field defaults to false.
             */
            public boolean is_open() {
                return is_open;
            }

            /**
             * Lets callers flip is_open on a shared entry; since getInfo returns the same list,
             * the change persists for every reader.
             */
            public void setIs_open(boolean is_open) {
                this.is_open = is_open;
            }

            public List<BanbenBean> getBanben() {
                return banben;
            }

            public List<TypeBean> getType() {
                return type;
            }

            public static class BanbenBean {

                private String cid;
                private String version;

                /**
                 * BanbenBean's cid is read-only while version can be replaced; TypeBean below
                 * follows the same split for cid and type.
                 */
                public String getCid() {
                    return cid;
                }

                public String getVersion() {
                    return version;
                }

                public void setVersion(String version) {
                    this.version = version;
                }
            }

            public static class TypeBean {

                private String cid;
                private String type;

                public String getCid() {
                    return cid;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }
    }
}
