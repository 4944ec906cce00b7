/*
 * A singleton with three Counters fed by camera, algorithm and render ticks. Each get*FPS method
 * returns how many ticks landed in the previous wall-clock second. Reads and ticks are
 * synchronized per counter.
 */
package com.alibaba.ailabs.ar.utils;

/**
 * 帧率统计：相机帧、算法处理后的相机帧、渲染帧，每个都是上一整秒内的次数
 */
public class FPSUtil {

    private static final FPSUtil instance = new FPSUtil();

    private final Counter camera = new Counter();
    private final Counter cameraWithAlgorithm = new Counter();
    private final Counter render = new Counter();

    public static FPSUtil getInstance() {
        return instance;
    }

    public void cameraFpsProfile() {
        camera.tick();
    }

    public void cameraFpsWithAlgorithmProfile() {
        cameraWithAlgorithm.tick();
    }

    public void renderFpsProfile() {
        render.tick();
    }

    public int getCameraFPS() {
        return camera.fps();
    }

    public int getCameraWithAlgorithmFPS() {
        return cameraWithAlgorithm.fps();
    }

    public int getRenderFPS() {
        return render.fps();
    }

    /** Counts the ticks of the current second; fps() is the count of the last whole second. */
    private static class Counter {
        private long second;
        private int count;
        private int lastCount;

        synchronized void tick() {
            roll();
            count++;
        }

        synchronized int fps() {
            roll();
            return lastCount;
        }

        /**
         * Buckets ticks by whole epoch second. When the second changes, the finished count becomes
         * lastCount only if it belonged to the immediately previous second; otherwise lastCount
         * becomes 0. For example, 30 ticks in second 100 read at 101 give 30, but read at 102 they
         * give 0.
         */
        private void roll() {
            long now = System.currentTimeMillis() / 1000;
            if (now != second) {
                lastCount = now == second + 1 ? count : 0;
                count = 0;
                second = now;
            }
        }
    }
}
