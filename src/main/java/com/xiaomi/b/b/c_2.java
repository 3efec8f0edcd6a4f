package com.xiaomi.b.b;

class c_2 implements Runnable {
	final b b_3;
	final com.xiaomi.b.a.b a;

	c_2(b owner, com.xiaomi.b.a.b message) {
		this.b_3 = owner;
		this.a = message;
	}

	@Override
	public void run() {
		b.access$5400(this.b_3, this.a);
	}
}
