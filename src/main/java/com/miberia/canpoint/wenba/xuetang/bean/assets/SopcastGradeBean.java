/*
 * Holds a list of DataBean entries, each with dict_id, dict_name and two lists, subject and type,
 * whose elements repeat the same dict_id and dict_name pair. SubjectBean is read-only while
 * TypeBean has setters, so only type elements can be changed or built by hand.
 */
package com.miberia.canpoint.wenba.xuetang.bean.assets;

import java.util.List;

public class SopcastGradeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String dict_id;
        private String dict_name;
        /**
         * Both lists stay null if never set, so code walking them should check before iterating.
         */
        private List<SubjectBean> subject;
        private List<TypeBean> type;

        public String getDict_id() {
            return dict_id;
        }

        public String getDict_name() {
            return dict_name;
        }

        public List<SubjectBean> getSubject() {
            return subject;
        }

        public List<TypeBean> getType() {
            return type;
        }

        public static class SubjectBean {

            private String dict_id;
            private String dict_name;

            public String getDict_id() {
                return dict_id;
            }

            public String getDict_name() {
                return dict_name;
            }
        }

        public static class TypeBean {

            private String dict_id;
            private String dict_name;

            public String getDict_id() {
                return dict_id;
            }

            /**
             * Setting dict_id here alters only this element; the enclosing DataBean still returns
             * the same list reference, so the change shows through it.
             */
            public void setDict_id(String dict_id) {
                this.dict_id = dict_id;
            }

            public String getDict_name() {
                return dict_name;
            }

            public void setDict_name(String dict_name) {
                this.dict_name = dict_name;
            }
        }
    }
}
