/*
 * Wraps one object whose info field is a plain list of strings, reached through
 * getData().getInfo(). Either step can return null.
 */
package com.miberia.canpoint.wenba.xuetang.bean.mine;

import java.util.List;

public class MyViewFlipperBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<String> info;

        public List<String> getInfo() {
            return info;
        }
    }
}
