/*
 * Connects page JavaScript to Java static methods in three stages. The constructor indexes the
 * public static methods of injectedCls by name plus parameter type codes and builds one script.
 * onProgressChanged loads that script into the page once per load, using the injected flag. Each
 * JS call then arrives in onJsPrompt as JSON. call looks up the Java method by the same name_types
 * key, converts the JSON arguments, invokes it and wraps the outcome. The JS side computes type
 * codes by the same letters as typeCode, so both sides must stay in step for calls to match.
 */
package com.quasarel.wdt.web.base;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.quasarel.wdt.web.ProgressWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * JS 桥：页面加载时注入名为 injectedName 的对象，页面调用它的方法时经 prompt 传来
 * {method, types, args}，由 injectedCls 中同名、参数相符的 public static 方法执行(第一个参数为 WebView 时传入页面的 WebView)，
 * 返回 {code, result}(code 200 成功，500 失败)。参数类型：S 字符串，N 数字，B 布尔，O 对象，P 其他
 */
public class InjectedChromeClient extends WebChromeClient {

	/**
	 * Serves twice: as the window property the script defines, and as the prompt default value
	 * that marks bridge calls.
	 */
	private final String injectedName;
	/**
	 * Keyed by name plus page-visible type codes; for example, foo(WebView, String, int) is stored
	 * as "foo_SN".
	 */
	private final Map<String, Method> methods = new HashMap<String, Method>();
	private final String script;
	/**
	 * Set once the script is loaded during a page load, and cleared at the start and the end of
	 * loading.
	 */
	private boolean injected;

	public InjectedChromeClient(String injectedName, Class injectedCls) {
		this.injectedName = injectedName;
		Set<String> names = new LinkedHashSet<String>();
		for (Method method : injectedCls.getDeclaredMethods()) {
			Class<?>[] types = method.getParameterTypes();
			int modifiers = method.getModifiers();
			// Only public static methods qualify, because call invokes with a null target.
			if (Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers)) {
				StringBuilder signature = new StringBuilder(method.getName()).append('_');
				// A leading WebView parameter is filled by the bridge, so it is not part of the
				// signature the page sends.
				for (int i = firstArg(types); i < types.length; i++) {
					signature.append(typeCode(types[i]));
				}
				// Two overloads with the same page signature leave only the last one found. names
				// is a set, so each JS name is defined once.
				methods.put(signature.toString(), method);
				names.add("'" + method.getName() + "'");
			}
		}
		// The names set prints as "['a', 'b']", a valid JS array literal. The window guard makes a
		// second injection into the same page a no-op. Each JS function sends {method, types,
		// args} through prompt with injectedName as the default value, then parses the reply,
		// throwing when code is not 200.
		script = "javascript:(function(){if(window." + injectedName + ")return;var host=window." + injectedName
				+ "={};" + names + ".forEach(function(n){host[n]=function(){var t=[],a=[];"
				+ "for(var i=0;i<arguments.length;i++){var v=arguments[i],k=typeof v;"
				+ "t.push(k=='string'?'S':k=='number'?'N':k=='boolean'?'B':(v!==null&&k=='object')?'O':'P');a.push(v);}"
				+ "var r=JSON.parse(prompt(JSON.stringify({method:n,types:t.join(''),args:a}),'" + injectedName + "'));"
				+ "if(r.code!=200)throw new Error(r.result);return r.result;};});})()";
	}

	/** 页面参数从第几个参数起：第一个参数为 WebView 时从 1 起 */
	private static int firstArg(Class<?>[] types) {
		// Example: for (WebView, String), the result is 1, so the page's first argument maps to
		// Java parameter 1.
		return types.length > 0 && types[0] == WebView.class ? 1 : 0;
	}

	/**
	 * Boxed types such as Integer fall through to 'P'. A JS null also yields 'P' (typeof null is
	 * 'object', but the null test fails), so only 'P' parameters can match it.
	 */
	private static char typeCode(Class<?> type) {
		if (type == String.class) {
			return 'S';
		} else if (type == int.class || type == long.class || type == double.class || type == float.class) {
			return 'N';
		} else if (type == boolean.class) {
			return 'B';
		} else if (type == JSONObject.class) {
			return 'O';
		}
		return 'P';
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (view instanceof ProgressWebView) {
			((ProgressWebView) view).progressbar.setProgress(newProgress);
		}
		// At 25% or less, a new load is assumed and the flag is reset. Above that, the script is
		// loaded once. At 100 the flag is cleared again, so the next load re-injects.
		if (newProgress <= 25) {
			injected = false;
		} else if (!injected) {
			view.loadUrl(script);
			injected = true;
		}
		if (newProgress >= 100) {
			injected = false;
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		// Other prompts keep the default dialog behaviour.
		if (!injectedName.equals(defaultValue)) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
		// The reply string becomes the value prompt() returns in the page.
		result.confirm(call(view, message));
		return true;
	}

	private String call(WebView view, String message) {
		JSONObject answer = new JSONObject();
		try {
			JSONObject call = new JSONObject(message);
			JSONArray args = call.getJSONArray("args");
			// A call to a known name with different argument types misses the map and gets code
			// 500 with a message.
			Method method = methods.get(call.getString("method") + "_" + call.getString("types"));
			if (method == null) {
				answer.put("code", 500);
				answer.put("result", "no method " + call.getString("method") + "(" + call.getString("types") + ")");
				return answer.toString();
			}
			Class<?>[] types = method.getParameterTypes();
			Object[] values = new Object[types.length];
			int first = firstArg(types);
			// The page's WebView is passed as the first parameter; page arguments shift by one.
			if (first == 1) {
				values[0] = view;
			}
			for (int i = first; i < types.length; i++) {
				int at = i - first;
				// 'P' parameters always get null. isNull is also true past the end of args, so
				// missing trailing arguments become null.
				if (typeCode(types[i]) == 'P' || args.isNull(at)) {
					values[i] = null;
				} else if (types[i] == int.class) {
					// getInt narrows JS numbers; for example, 1.5 becomes 1.
					values[i] = args.getInt(at);
				} else if (types[i] == long.class) {
					values[i] = args.getLong(at);
				} else if (types[i] == double.class) {
					values[i] = args.getDouble(at);
				} else if (types[i] == float.class) {
					// JSON holds no float, so the value is read as double and narrowed.
					values[i] = (float) args.getDouble(at);
				} else {
					// String, boolean and JSONObject parameters take the parsed value as it is.
					values[i] = args.get(at);
				}
			}
			// Static methods ignore the target, hence null.
			Object ret = method.invoke(null, values);
			answer.put("code", 200);
			// Values that JSON can hold directly are kept. Any other object is turned into JSON by
			// Gson and parsed back, so it nests as an object or array rather than a quoted string.
			answer.put("result", ret == null || ret instanceof String || ret instanceof Number || ret instanceof Boolean
					|| ret instanceof JSONObject ? ret : new JSONTokener(new Gson().toJson(ret)).nextValue());
		} catch (Exception e) {
			// invoke wraps exceptions thrown by the method, so the cause is reported. Lookup and
			// conversion errors are reported as they are.
			Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
			try {
				answer.put("code", 500);
				answer.put("result", String.valueOf(cause));
			} catch (Exception ignored) {
			}
		}
		// Every path ends in a JSON reply, so the page's JSON.parse always gets text.
		return answer.toString();
	}
}
