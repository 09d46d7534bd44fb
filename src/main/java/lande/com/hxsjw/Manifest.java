/*
 * Declares the custom permission string this app uses for JPush messages.
 */
package lande.com.hxsjw;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "lande.com.hxsjw.permission.JPUSH_MESSAGE";
    }
}
