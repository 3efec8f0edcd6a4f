/*
 * Runnable holding an owner and a message; run passes both to b.access$5400.
 */
package com.xiaomi.b.b;

class c_2 implements Runnable {
	final b owner;
	final com.xiaomi.b.a.b message;

	c_2(b owner, com.xiaomi.b.a.b message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		b.access$5400(this.owner, this.message);
	}
}
