/*
 * Mutable event with two flags that both start false, so a sender sets allChecked, and also
 * fromAdapter when the change comes from the list, before passing it on.
 */
package com.lannetor.wnhz.lannetor.bean;

/**
 * 全选事件：来自全选按钮，或来自列表（勾选到了全部或离开了全部）
 */
public class CheckBoxAllDownloadBean {

    private boolean allChecked;
    private boolean fromAdapter;

    public boolean isAllChecked() {
        return allChecked;
    }

    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
    }

    public boolean isFromAdapter() {
        return fromAdapter;
    }

    public void setFromAdapter(boolean fromAdapter) {
        this.fromAdapter = fromAdapter;
    }
}
