/*
 * A hub starter whose start step runs the launch initializer through LaunchInitializer.init.
 */
package com.bytedance.apm6;

import com.bytedance.apm.launch.LaunchInitializer;
import com.bytedance.apm6.setup.IStarter;

final class Apm6Starter implements IStarter {

    @Override
    public void start() {
        LaunchInitializer.init();
    }
}
