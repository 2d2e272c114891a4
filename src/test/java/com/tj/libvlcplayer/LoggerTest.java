/*
 * Checks, under Robolectric's ShadowLog, that Logger tags each entry with its source's class name
 * and drops entries whose source is a LogDebug returning false.
 */
package com.tj.libvlcplayer;

import static org.junit.Assert.assertEquals;

import com.tj.libvlcplayer.logger.LogDebug;
import com.tj.libvlcplayer.logger.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
    @Test
    public void aPlainSourceLogsUnderItsClassName() {
        Logger.get().e("source", "plain");
        // The source is a String, so the tag is java.lang.String.
        assertEquals("plain", ShadowLog.getLogsForTag("java.lang.String").get(0).msg);
    }

    @Test
    public void aLogDebugSourceLogsOnlyWhileDebuggable() {
        LogDebug off = () -> false;
        LogDebug on = () -> true;
        Logger.get().e(off, "off");
        Logger.get().e(on, "on");
        // Each lambda has its own class, so the two tags never mix.
        assertEquals(0, ShadowLog.getLogsForTag(off.getClass().getName()).size());
        assertEquals("on", ShadowLog.getLogsForTag(on.getClass().getName()).get(0).msg);
    }
}
