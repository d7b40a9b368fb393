/*
 * Callbacks a host implements to take SaveFragment's preview hookup, save and share requests, and
 * to return or close.
 */
package com.melbeno.ptu.ui.save;

/**
 * 图片保存监听
 */
public interface SaveListener {

    void onLoadingFinish(PreviewCallback saveFragment);


    /**
     * 保存图片
     */
    void onSave(SaveInfo bean);

    /**
     * 保存图片并分享图片
     */
    void onShare(SaveInfo bean, int vipType, int shareType, String shareUrl);

    void useAndReturn(SaveInfo bean);

    void pop();
}
