/*
 * Three task priorities, HIGH 3, NORMAL 2 and LOW 1, that TaskThreadPool compares so higher values
 * run first.
 */
package com.calvimex.amjet.threadpool;

public enum Priority {
    /**
     * 高
     */
    HIGH(3),
    /**
     * 默认
     */
    NORMAL(2),
    /**
     * 低
     */
    LOW(1);

    private int value = 0;

    Priority(int value) {            // 构造器默认也只能是private, 从而保证构造函数只能在内部使用
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
