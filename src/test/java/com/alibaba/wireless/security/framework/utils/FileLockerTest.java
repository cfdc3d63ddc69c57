/*
 * Covers two utilities. Two FileLocker instances on the same temp file contend for one lock.
 * Reflector, obtained through wrap, calls, reads and writes the private members of the nested Box.
 */
package com.alibaba.wireless.security.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;

public class FileLockerTest {

    /**
     * Every member is private, so the test can reach them only through reflection.
     */
    private static class Box {
        private String secret = "a";

        private int twice(int n) {
            return n * 2;
        }
    }

    @Test
    public void secondLockerIsRefusedUntilTheFirstUnlocks() throws Exception {
        File file = File.createTempFile("sglock", ".lock");
        // Two separate lockers are built on one path, each with a null first argument.
        FileLocker first = new FileLocker(null, file.getPath());
        FileLocker second = new FileLocker(null, file.getPath());
        assertTrue(first.lock());
        assertFalse(second.lock());
        assertTrue(first.unlock());
        assertTrue(second.lock());
        assertTrue(second.unlock());
    }

    @Test
    public void reflectorReachesPrivateMembersAndBoxesArguments() {
        Box box = new Box();
        // The int 21 is boxed to find twice(int), and get() yields the result as Integer 42.
        assertEquals(Integer.valueOf(42), Reflector.wrap(box).invokeMethod("twice", 21).get());
        Reflector.wrap(box).setField("secret", "b");
        assertEquals("b", Reflector.wrap(box).getField("secret"));
        // Calling a method Box does not have must throw ReflectException. The early return is the
        // pass; reaching the AssertionError is the failure.
        try {
            Reflector.wrap(box).invokeMethod("missing");
        } catch (ReflectException e) {
            return;
        }
        throw new AssertionError("no ReflectException");
    }
}
