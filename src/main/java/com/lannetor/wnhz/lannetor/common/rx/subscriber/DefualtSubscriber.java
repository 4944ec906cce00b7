package com.lannetor.wnhz.lannetor.common.rx.subscriber;

import rx.Subscriber;

/**
 * 功能：RxJava请求通过的Subscriber
 */

public abstract class DefualtSubscriber<T> extends Subscriber<T> {

}
