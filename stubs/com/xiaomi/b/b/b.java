// Stand-in for an obfuscated MiPush SDK class (com.xiaomi.b.b.b) whose two handlers c_2.java and d.java call;
// with no push service there is nothing to handle.
package com.xiaomi.b.b;

class b {

    static void access$5400(b owner, com.xiaomi.b.a.b message) {
    }

    static void access$5500(b owner, com.xiaomi.b.a.c_2 command) {
    }
}
