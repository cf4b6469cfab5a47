package com.valbedor.youxiu.base;

/**
 * View基类
 *
 */

public interface BaseView {

    /**
     * 失败回调
     *
     * @param msg 错误信息
     */
    void failed(String msg);
}
