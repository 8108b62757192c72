/*
 * Stand-in for the QQ and WeChat sign-in services, which are not rebuilt here. Nobody is signed in
 * until a test's own call signs an account in; the program hears of it through its listener.
 */
package com.tencent.mtt.login;

public final class SignInStandIn {
    /** Account types, as the program's AccountInfo numbers them. */
    public static final int TYPE_QQ = 1, TYPE_WX = 2, TYPE_CONNECT = 4;

    public interface Listener {
        /** id is the QQ number or the WeChat open id; token the sign-in ticket. */
        void onSignIn(String qbId, int type, String id, String token);

        void onSignOut();
    }

    private static Listener listener;

    public static void setListener(Listener l) {
        listener = l;
    }

    public static void signIn(String qbId, int type, String id, String token) {
        if (listener != null) {
            listener.onSignIn(qbId, type, id, token);
        }
    }

    public static void signOut() {
        if (listener != null) {
            listener.onSignOut();
        }
    }
}
