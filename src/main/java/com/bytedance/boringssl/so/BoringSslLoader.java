/*
 * Loads the crypto and SSL native libraries under one lock, or hands the job to a LoaderDelegate
 * when one is set, and reports whether both libraries are marked loaded.
 */
package com.bytedance.boringssl.so;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 兼容处理libttboringssl.so和libttcrypto.so。
 */
public final class BoringSslLoader {

    private static volatile boolean sslLoaded;
    private static volatile boolean cryptoLoaded;
    private static volatile LoaderDelegate delegate;

    private static volatile String sslLibName = "ttboringssl";
    private static volatile String cryptoLibName = "ttcrypto";

    private static Lock lock = new ReentrantLock();

    /**
     * 加载库文件
     */
    public static boolean loadLibraries() {
        try {
            //保证线程安全
            lock.lock();
            //没有委托类，单纯地只能调用System.loadLibrary
            if (delegate != null) {
                return delegate.loadLibraries();
            }

            // Crypto is loaded before SSL, and each flag is set only after its load succeeds, so a
            // later call retries just what failed.
            if (!cryptoLoaded) {
                System.loadLibrary(cryptoLibName);
                cryptoLoaded = true;
            }
            if (!sslLoaded) {
                System.loadLibrary(sslLibName);
                sslLoaded = true;
            }
        } catch (Error e) {

        } finally {
            lock.unlock();
        }

        // After a caught Error this returns false unless both flags were set earlier.
        return sslLoaded && cryptoLoaded;
    }

}
