/*
 * Abstract base for statistics events. The constructor captures the context, a timestamp in
 * seconds, the session index and per-app values from w and l. Non-empty values from the z options
 * replace those defaults. g() builds a JSONObject: the private b(JSONObject) writes the shared
 * header fields, then calls the subclass's a(JSONObject) for event-specific fields. The static j
 * is shared by every instance, so it is loaded once and reused across events.
 */
package com.tencent.wxop.stat.a;

import android.content.Context;

import com.tencent.wxop.stat.am;
import com.tencent.wxop.stat.b.l;
import com.tencent.wxop.stat.b.r;
import com.tencent.wxop.stat.w;
import com.tencent.wxop.stat.z;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class d {
	protected String b;
	protected String i;
	private z a;
	protected String h_2;
	protected Context l_2;
	protected String g;
	protected int f;
	protected boolean k;
	protected static String j;
	protected int d;
	protected long c;
	protected com.tencent.wxop.stat.b.c e_2;

	static {
		j = null;
	}

	d(Context context, int sessionIndex, z options) {
		this.b = null;
		this.e_2 = null;
		this.g = null;
		this.h_2 = null;
		this.i = null;
		this.k = false;
		this.a = null;
		this.l_2 = context;
		// Converts milliseconds to whole seconds, e.g. 12345678 ms becomes 12345.
		this.c = System.currentTimeMillis() / 1000;
		this.d = sessionIndex;
		this.h_2 = w.b(context);
		this.i = l.j(context);
		this.b = w.a(context);
		if (options != null) {
			this.a = options;
			// An option value replaces the default only when l.c accepts it.
			if (l.c(this.a.c())) {
				this.b = this.a.c();
			}

			if (l.c(this.a.d())) {
				this.h_2 = this.a.d();
			}

			if (l.c(this.a.b())) {
				this.i = this.a.b();
			}

			this.k = this.a.e();
		}

		this.g = w.d(context);
		this.e_2 = am.a(context).b(
				this.l_2);
		// Network-detector events store the negated type code as "idx" instead of the value from
		// l.q.
		if (this.b() != e.NETWORK_DETECTOR) {
			this.f = l.q(context);
		} else {
			this.f = -e.NETWORK_DETECTOR.a();
		}

		// Keep a valid cached id; otherwise reload it and fall back to "0" when none is available
		if ((!com.tencent.a.a.a.a.h.b(j))
				&& (!l.c(j = w.e(context)))) {
			j = "0";
		}

	}

	public abstract boolean a(JSONObject json) throws JSONException;

	public abstract e b();

	/**
	 * Any Throwable, including one from the subclass's a(JSONObject), is swallowed and false is
	 * returned, which can leave json partly filled.
	 */
	private boolean b(JSONObject json) {
		boolean result = false;
		try {
			r.a(json, "ky", this.b);
			json.put("et", this.b().a());
			if (this.e_2 != null) {
				json.put("ui", this.e_2.a());
				r.a(json, "mc", this.e_2.b());
				int userType = this.e_2.d();
				json.put("ut", userType);
				// "ia" is added only for user type 0 when l.t returns 1.
				if ((userType == 0)
						&& (l.t(this.l_2) == 1)) {
					json.put("ia", 1);
				}
			}

			r.a(json, "cui", this.g);
			// Session-environment events leave out "av" and "ch".
			if (this.b() != e.SESSION_ENV) {
				r.a(json, "av", this.i);
				r.a(json, "ch", this.h_2);
			}

			if (this.k) {
				json.put("impt", 1);
			}

			r.a(json, "mid", j);
			json.put("idx", this.f);
			json.put("si", this.d);
			json.put("ts", this.c);
			json.put("dts", l.a(this.l_2,
					false));
			result = this.a(json);
		} catch (Throwable t) {
		}

		return result;
	}

	public final Context e() {
		return this.l_2;
	}

	public final long c() {
		return this.c;
	}

	public final z d() {
		return this.a;
	}

	public final boolean f() {
		return this.k;
	}

	public final String g() {
		String jsonString = "";
		try {
			JSONObject json = new JSONObject();
			// The boolean result is ignored, so a failed build still returns the fields written
			// before the failure; "" is returned only if building the object or toString throws.
			this.b(json);
			jsonString = json.toString();
		} catch (Throwable t) {
		}

		return jsonString;
	}
}
