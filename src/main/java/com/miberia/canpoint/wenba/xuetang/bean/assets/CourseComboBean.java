/*
 * Models a nested response: data holds a list of info entries, and each entry carries a cid, a
 * subject and two lists of pairs, banben entries of cid and version and type entries of cid and
 * type. The outer two levels have getters only, so their fields get values without going through
 * setters. Subject and the fields of the two pair classes are the only ones that can also be
 * changed through the class.
 */
package com.miberia.canpoint.wenba.xuetang.bean.assets;

import java.io.Serializable;
import java.util.List;

public class CourseComboBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Never assigned here, so it stays null until something fills it; callers looping over
         * getInfo need to allow for that.
         */
        private List<InfoBean> info;

        public List<InfoBean> getInfo() {
            return info;
        }

        /**
         * Serializable, as are both pair classes it lists, so an entry can be written out whole
         * with its banben and type lists.
         */
        public static class InfoBean implements Serializable {

            private String cid;
            private String subject;
            private List<BanbenBean> banben;
            private List<TypeBean> type;

            public String getCid() {
                return cid;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public List<BanbenBean> getBanben() {
                return banben;
            }

            public List<TypeBean> getType() {
                return type;
            }

            public static class BanbenBean implements Serializable {

                private String cid;
                private String version;

                public String getCid() {
                    return cid;
                }

                public void setCid(String cid) {
                    this.cid = cid;
                }

                public String getVersion() {
                    return version;
                }

                public void setVersion(String version) {
                    this.version = version;
                }
            }

            public static class TypeBean implements Serializable {

                private String cid;
                private String type;

                public String getCid() {
                    return cid;
                }

                public void setCid(String cid) {
                    this.cid = cid;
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
