// Stand-in for an obfuscated MiPush SDK class (com.xiaomi.b.a.c_2, a command) that com/xiaomi/b/b/d.java names.
package com.xiaomi.b.a;

public class c_2 {
}
