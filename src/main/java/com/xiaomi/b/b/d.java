/*
 * Runnable holding an owner and a command; run passes both to b.access$5500.
 */
package com.xiaomi.b.b;

class d implements Runnable {
	final b owner;
	final com.xiaomi.b.a.c_2 command;

	d(b owner, com.xiaomi.b.a.c_2 command) {
		this.owner = owner;
		this.command = command;
	}

	@Override
	public void run() {
		b.access$5500(this.owner, this.command);
	}
}
