// Stand-in for an obfuscated MiPush SDK class (com.xiaomi.b.a.b, a message) that com/xiaomi/b/b/c_2.java names.
package com.xiaomi.b.a;

public class b {
}
