/*
 * Plain stand-in for the aivex render engine's Platform (a native engine, not rebuilt here). The engine is not
 * present, so it is never prepared; touches are handed to the scene as the engine would pick them.
 */
package com.alibaba.aivex;

public class Platform {

    public static boolean isPrepared() {
        return false;
    }

    public static void actionDown(int id, float x, float y) {
    }

    public static void actionUp(int id, float x, float y) {
    }

    public static void actionPointerDown(int id, float x, float y) {
    }

    public static void actionPointerUp(int id, float x, float y) {
    }
}
