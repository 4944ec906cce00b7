/*
 * Declares loading and error-message callbacks shared by several screen Views.
 */
package com.lannetor.wnhz.lannetor.presenter;

/**
 * MVP中View的基类
 */
public interface BaseView {

    void showLoadding();

    void dimissLoding();

    void showErrorMessage(String msg);
}
