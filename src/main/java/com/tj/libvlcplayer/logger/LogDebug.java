/*
 * Lets a source object decide whether Logger prints its messages.
 */
package com.tj.libvlcplayer.logger;

/**
 * 应用调试信息接口
 * 
 */
public interface LogDebug {
    boolean isDebuggable();
}
