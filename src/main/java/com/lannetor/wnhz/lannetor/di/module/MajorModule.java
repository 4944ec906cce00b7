/*
 * Declares an injection module that provides no bindings.
 */
package com.lannetor.wnhz.lannetor.di.module;

import dagger.Module;

@Module
public class MajorModule {
}
