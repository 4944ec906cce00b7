/*
 * Plain stand-in for the aivex render engine's Game (a native engine, not rebuilt here): its life cycle calls do
 * nothing, since nothing is rendered.
 */
package com.alibaba.aivex;

import android.content.Context;

public class Game {

    public Game(Context context) {
    }

    public void init() {
    }

    public void resize(int width, int height) {
    }

    public void update() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
