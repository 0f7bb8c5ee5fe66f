/*
 * Plain data holder for one reward entry: title and body text, an int image value, cost and click
 * labels, and two flags, enable and isShow. It has no logic; each field is read and written only
 * through its own getter and setter.
 */
package com.miberia.canpoint.wenba.xuetang.bean.mine;

public class RewardBean {

    private String title;
    private String content;
    private int tag_image;
    private String cost_text;
    private String click_text;
    private boolean enable;
    /**
     * The accessors are isShow and setShow, so JavaBeans-style tools see this property as "show",
     * while the field itself is named isShow.
     */
    private boolean isShow;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTag_image() {
        return tag_image;
    }

    public void setTag_image(int tag_image) {
        this.tag_image = tag_image;
    }

    public String getCost_text() {
        return cost_text;
    }

    public void setCost_text(String cost_text) {
        this.cost_text = cost_text;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getClick_text() {
        return click_text;
    }

    public void setClick_text(String click_text) {
        this.click_text = click_text;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }


}
