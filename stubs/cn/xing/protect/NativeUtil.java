/*
 * classesInit0 ignores its classId and returns at once, leaving the calling static initialisers
 * unaffected.
 */
package cn.xing.protect;

/**
 * Plain stand-in for a native code-protection runtime that no registry serves. The classes call
 * it from their static blocks; here it does nothing.
 */
public final class NativeUtil {

    public static void classesInit0(int classId) {
    }
}
