package com.miberia.canpoint.wenba.xuetang.view.dialog;

/**
 * 弹框样式
 */
public enum DialogMode {
    //一个按钮
    Theme_One,
    //两个按钮
    Theme_Two,
    //标题加两个按钮
    Theme_Three,
    //自定义布局 居中
    View_Center,
    //自定义布局 底部
    View_Bottom,
    //相册 相机 选择
    One,
    //列表选择
    Two
}
