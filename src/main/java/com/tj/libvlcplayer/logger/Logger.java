/*
 * Sends debug, error, info and verbose messages to Android's Log, tagged with the caller's class
 * name. While DEBUGGABLE is true, get() returns one lazily created shared Logger; otherwise it
 * returns a new NoopLogger whose overridden methods drop their messages. Each log method lets a
 * source that implements LogDebug suppress its own output.
 */
package com.tj.libvlcplayer.logger;

import android.util.Log;

/**
 * 打印信息工具类
 * 
 */
public class Logger {
    /**
     * Read on every get() call, so the choice between the shared logger and a silent one is made
     * per call.
     */
    private static boolean DEBUGGABLE = true;
    private static Logger sLogger;

    private static class NoopLogger extends Logger {
        @Override
        public void d(Object src, String msg) {

        }

        @Override
        public void e(Object src, String msg) {

        }

        @Override
        public void v(Object src, String msg) {

        }
    }

    /**
     * 获取单利的Logger对象
     */
    public static Logger get() {
        Logger logger;
        if (DEBUGGABLE) {
            if (sLogger == null) {
                sLogger = new Logger();
            }
            logger = sLogger;
        } else {
            logger = new NoopLogger();
        }

        return logger;
    }

    /**
     * The tag is the full runtime class name of src, e.g.
     * com.tj.libvlcplayer.wrapper.LibVlcPlayer; a null src throws NullPointerException at
     * getClass().
     */
    public void d(Object src, String msg) {
        if (src instanceof LogDebug) {
            if (((LogDebug) src).isDebuggable()) {
                Log.d(src.getClass().getName(), msg);
            }
        } else {
            Log.d(src.getClass().getName(), msg);
        }
    }

    public void e(Object src, String msg) {
        if (src instanceof LogDebug) {
            if (((LogDebug) src).isDebuggable()) {
                Log.e(src.getClass().getName(), msg);
            }
        } else {
            Log.e(src.getClass().getName(), msg);
        }
    }

    public void i(Object src, String msg) {
        if (src instanceof LogDebug) {
            if (((LogDebug) src).isDebuggable()) {
                Log.i(src.getClass().getName(), msg);
            }
        } else {
            Log.i(src.getClass().getName(), msg);
        }
    }

    public void v(Object src, String msg) {
        if (src instanceof LogDebug) {
            if (((LogDebug) src).isDebuggable()) {
                Log.v(src.getClass().getName(), msg);
            }
        } else {
            Log.v(src.getClass().getName(), msg);
        }
    }
}
