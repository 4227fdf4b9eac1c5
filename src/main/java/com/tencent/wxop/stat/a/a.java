/*
 * Custom event built on d. The event id is kept in a b holder. When d asks for the event-specific
 * fields, it writes the id as "ei", the duration as "du", and either the "ar" value or the "kv"
 * object. Before "kv" is written, properties that y.a returns for the event id are merged into it.
 */
package com.tencent.wxop.stat.a;

import android.content.Context;

import com.tencent.wxop.stat.y;
import com.tencent.wxop.stat.z;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public final class a extends d {
	protected b a;
	private long m;

	public a(Context context, int sessionIndex, String eventId, z options) {
		super(context, sessionIndex, options);
		this.a = new b();
		// m starts at -1, so "du" is left out until a positive duration is stored.
		this.m = -1;
		this.a.a = eventId;
	}

	@Override
	public final e b() {
		return e.CUSTOM;
	}

	@Override
	public final boolean a(JSONObject json) throws JSONException {
		json.put("ei", this.a.a);
		if (this.m > 0) {
			json.put("du", this.m);
		}

		// "ar" takes precedence: when b is set, "kv" is not written and no properties are merged.
		if (this.a.b == null) {
			if (this.a.a != null) {
				// Merge the properties configured for this event id into the key-value payload
				Properties properties = y.a(this.a.a);
				if ((properties != null) && (properties.size() > 0)) {
					// An absent or empty kv is replaced whole by the properties; otherwise each
					// property is put into it, overwriting keys of the same name.
					if ((this.a.c == null)
							|| (this.a.c.length() == 0)) {
						this.a.c = new JSONObject(properties);
					} else {
						Iterator iterator = properties.entrySet().iterator();
						while (true) {
							if (!iterator.hasNext()) {
								break;
							}

							Object entry = iterator.next();
							try {
								this.a.c.put(
										((Map.Entry) entry).getKey().toString(),
										((Map.Entry) entry).getValue());
							} catch (JSONException ex) {
								// A failing put is printed and skipped, so the remaining
								// properties are still merged.
								ex.printStackTrace();
							}
						}
					}
				}
			}

			json.put("kv", this.a.c);
		} else {
			json.put("ar", this.a.b);
		}

		return true;
	}

	public final b a() {
		return this.a;
	}
}
