/*
 * Session-environment event. Besides d's header it writes the user type "ut" when e_2 exists, the
 * optional configuration as "cfg", and "ncts" as 1 when l.v is true. It then lets a
 * com.tencent.wxop.stat.b.d built from the context add its own fields.
 */
package com.tencent.wxop.stat.a;

import android.content.Context;

import com.tencent.wxop.stat.b.l;
import com.tencent.wxop.stat.z;

import org.json.JSONException;
import org.json.JSONObject;

public final class i extends d {
	private JSONObject m;
	private com.tencent.wxop.stat.b.d a;

	public i(Context context, int sessionIndex, JSONObject config,
			z options) {
		super(context, sessionIndex, options);
		this.m = null;
		this.a = new com.tencent.wxop.stat.b.d(context);
		this.m = config;
	}

	@Override
	public final boolean a(JSONObject json) throws JSONException {
		if (this.e_2 != null) {
			json.put("ut", this.e_2.d());
		}

		if (this.m != null) {
			json.put("cfg", this.m);
		}

		if (l.v(this.l_2)) {
			json.put("ncts", 1);
		}

		this.a.a(json, null);
		return true;
	}

	@Override
	public final e b() {
		// Returning SESSION_ENV makes d leave out "av" and "ch" for this event.
		return e.SESSION_ENV;
	}
}
