package com.xiaomi.b.b;

class d implements Runnable {
	final b b_3;
	final com.xiaomi.b.a.c_2 a;

	d(b owner, com.xiaomi.b.a.c_2 command) {
		this.b_3 = owner;
		this.a = command;
	}

	@Override
	public void run() {
		b.access$5500(this.b_3, this.a);
	}
}
