/*
 * Declares two empty marker interfaces, View and DetailsView.
 */
package com.lannetor.wnhz.lannetor.presenter.Contart;

/**
 * 公共数据服务：列表和详情
 */
public interface PublicmContart {

    interface View {
    }

    interface DetailsView {
    }
}
