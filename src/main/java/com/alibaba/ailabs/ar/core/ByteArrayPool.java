/*
 * Holds a fixed number of equal-sized byte buffers and hands them out in rotation, so frames can
 * be filled without allocating a new array each time. initOnce must run before next returns
 * anything. After destroy the pool stays empty for good, since initOnce acts only on a pool still
 * in its first state.
 */
package com.alibaba.ailabs.ar.core;

import com.alibaba.ailabs.ar.utils.ArLog;

import java.util.concurrent.ConcurrentHashMap;

public class ByteArrayPool {

    private static final String TAG = ByteArrayPool.class.getSimpleName();

    private enum STATE {
        POOL_UNINITIALIZED,
        POOL_PREPARED,
        POOL_DESTORY
    }

    private ConcurrentHashMap<String, byte[]> dataPool = new ConcurrentHashMap<>();
    private int index = 0;
    private int size = 0;
    private STATE state = STATE.POOL_UNINITIALIZED;
    private final Object lock = new Object();

    public ByteArrayPool(int size) {
        this.size = size;
    }

    public void initOnce(int bufferSize) {
        synchronized (lock) {
            if (state == STATE.POOL_UNINITIALIZED) {
                for (int i = 0; i < size; i++) {
                    dataPool.put(String.valueOf(i), new byte[bufferSize]);
                }

                state = STATE.POOL_PREPARED;
                ArLog.d(TAG, "initOnce: ok");
            }
        }
    }

    public byte[] next() {
        synchronized (lock) {
            if (state == STATE.POOL_PREPARED) {
                // Advances before reading, so with size 3 the calls return buffers 1, 2, 0, 1. A
                // buffer handed out comes back after size more calls, so it is only reliably the
                // caller's until then. Size must be above zero for the modulo.
                index = (index + 1) % size;
                return dataPool.get(String.valueOf(index));
            }
        }

        return null;
    }

    public void destroy() {
        synchronized (lock) {
            if (state == STATE.POOL_PREPARED) {
                dataPool.clear();
                dataPool = null;
                state = STATE.POOL_DESTORY;
                ArLog.d(TAG, "destroy: ok");
            }
        }
    }

}
