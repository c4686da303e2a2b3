/*
 * Builds a vertical browser panel: an optional toolbar with back, title and refresh controls, a
 * thin horizontal progress bar, and a WebView that fills the rest. The constructor creates these
 * children in that order, so they stack top to bottom. Page and chrome events from the WebView go
 * to proxy interfaces the caller sets. Each page-event proxy returns true when it has handled an
 * event, which skips the default WebViewClient behavior. Toolbar clicks go to a separate listener
 * through one shared click handler, and a() tears the WebView down.
 */
package com.alipay.sdk.m.x;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alipay.sdk.m.u.OooO00o;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.OptionItem;
import unnamed.JsBridge;
import unnamed.HeliosHookDispatcher;
import unnamed.ImageUtils;
import unnamed.FlaggedValue;

public class e extends LinearLayout {
	// 窗口选项
	public static final class OooO0o {
		/**
		 * Read once, while the toolbar is built, so changing it later does not show or hide the
		 * toolbar.
		 */
		public boolean OooO00o; // 是否显示标题栏
		/**
		 * Read on every progress callback, so unlike the toolbar flag a change takes effect on the
		 * next update.
		 */
		public boolean OooO0O0; // 是否显示进度条

		public OooO0o(boolean showNavBar, boolean showProgressBar) {
			this.OooO00o = showNavBar;
			this.OooO0O0 = showProgressBar;
		}
	}

	// WebViewClient 事件代理，返回 true 表示已处理
	public interface OooOO0 {
		boolean OooO(e browser, String url); // 页面加载结束
		/**
		 * Returning true makes shouldOverrideUrlLoading report the URL as handled, so the WebView
		 * does not load it itself.
		 */
		boolean OooOO0(e browser, String url); // 是否拦截 URL 加载
		boolean OooOO0O(e browser, String url); // 页面开始加载
		boolean OooOOO0(e browser, int errorCode, String description, String failingUrl); // 加载错误
		boolean OooOo0(e browser, SslErrorHandler handler, SslError error); // SSL 错误
	}

	// WebChromeClient 事件代理
	public interface OooO {
		void OooOO0o(e browser, String title); // 收到标题
		/**
		 * Its result becomes the onJsPrompt result; returning true means the proxy owns the
		 * JsPromptResult and must confirm or cancel it.
		 */
		boolean OooO0oO(e browser, String url, String message, String defaultValue, JsPromptResult result); // JS prompt
	}

	// 标题栏按钮点击回调
	public interface OooOO0O {
		void OooOo00(e browser); // 返回按钮
		void OooOOo0(e browser); // 刷新按钮
	}

	/**
	 * Static, so every instance posts its button cooldowns to this one main-thread queue.
	 */
	public static Handler OooOo00 = new Handler(Looper.getMainLooper());

	public TextView OooO; // 标题
	public ImageView OooO0oo; // 返回按钮
	public ImageView OooOO0; // 刷新按钮
	public ProgressBar OooOO0O;
	/**
	 * Captured once in the constructor and used by OooOoO0 for every size in the layout.
	 */
	public final float OooOOoo; // 屏幕密度
	/**
	 * Never null: with no options given, both flags are false.
	 */
	public final OooO0o OooOOO0;
	public final JsBridge OooOOo0;
	public WebView OooOO0o;

	/**
	 * The three listeners stay null until their setters run; the anonymous clients and the click
	 * handler read these fields when each event arrives.
	 */
	public OooOO0 OooOOOO;
	public OooO OooOOO;
	public OooOO0O OooOOOo;

	public e(Context context, JsBridge bridge, OooO0o options) {
		this(context, null, bridge, options);
	}

	public e(Context context, AttributeSet attrs, JsBridge bridge, OooO0o options) {
		super(context, attrs);
		this.OooOOO0 = options != null ? options : new OooO0o(false, false);
		this.OooOOo0 = bridge;
		this.OooOOoo = context.getResources().getDisplayMetrics().density;
		this.setOrientation(LinearLayout.VERTICAL);

		// Order matters: the toolbar, progress bar and WebView are appended to this vertical
		// layout in sequence, and the toolbar step needs OooOOO0 and OooOOoo already assigned.
		this.a(context);
		this.Oooo0(context);
		this.Oooo0OO(context);
	}

	// 释放 WebView
	public void a() {
		// Both clients are detached before destroy so the proxies stop being called from this
		// WebView; afterwards the getters still return the destroyed WebView, which must not be
		// used.
		this.removeAllViews();
		this.OooOO0o.removeAllViews();
		this.OooOO0o.setWebViewClient(null);
		this.OooOO0o.setWebChromeClient(null);
		this.OooOO0o.destroy();
	}

	public View.OnClickListener OooOOo = new View.OnClickListener() {
		@Override
		public void onClick(final View view) {
			// The listener is read at click time; with none set, a click does nothing and the
			// button is not disabled.
			final OooOO0O listener = e.this.OooOOOo;
			if (listener != null) {
				// 短暂禁用，防止重复点击
				view.setEnabled(false);
				// Re-enables the button 256 ms later on the main looper, so quick repeated taps
				// reach the listener once.
				OooOo00.postDelayed(new Runnable() {
					@Override
					public void run() {
						view.setEnabled(true);
					}
				}, 256);

				// Only the back and refresh buttons use this handler.
				if (view == e.this.OooO0oo) {
					listener.OooOo00(e.this);
				} else if (view == e.this.OooOO0) {
					listener.OooOOo0(e.this);
				}
			}
		}
	};

	// dp 转 px
	private int OooOoO0(int px) {
		// Multiplies by density and truncates toward zero; at density 2.75, 12 gives 33 and 1
		// gives 2.
		return (int) (px * this.OooOOoo);
	}

	private void a(Context context) { // 创建标题栏
		LinearLayout toolbar = new LinearLayout(context);
		toolbar.setBackgroundColor(0xF2FFFFFF);
		toolbar.setOrientation(LinearLayout.HORIZONTAL);
		toolbar.setGravity(Gravity.CENTER_VERTICAL);
		// GONE rather than INVISIBLE, so a hidden toolbar takes no height and the progress bar
		// moves to the top.
		toolbar.setVisibility(OooOOO0.OooO00o ? View.VISIBLE : View.GONE);

		// 返回按钮
		OooO0oo = new ImageView(context);
		OooO0oo.setOnClickListener(OooOOo);
		OooO0oo.setScaleType(ImageView.ScaleType.CENTER);
		OooO0oo.setImageDrawable(ImageUtils.toDrawable("iVBORw0KGgoAAAANSUhEUgAAAEgAAABIBAMAAACnw650AAAAFVBMVEUAAAARjusRkOkQjuoRkeoRj+oQjunya570AAAABnRSTlMAinWeSkk7CjRNAAAAZElEQVRIx+3MOw6AIBQF0YsrMDGx1obaLeGH/S9BQgkJ82rypp4ceTN1ilvyKizmZIAyU7FML0JVYig55BBAfQ2EU4V4CpZJ+2AiSj11C6rUoTannBpRn4W6xNQjLBSI2+TN0w/+3HT2wPClrQAAAABJRU5ErkJggg==", context));
		OooO0oo.setPadding(OooOoO0(12), 0, OooOoO0(12), 0);
		toolbar.addView(OooO0oo, new LayoutParams(-2, -2));

		View delimiterView = new View(context);
		delimiterView.setBackgroundColor(0xFFD9D9D9);
		// A 1 by 25 dp divider between the back button and the title.
		toolbar.addView(delimiterView, new LayoutParams(OooOoO0(1), OooOoO0(25)));

		// 中间的标题
		OooO = new TextView(context);
		OooO.setTextColor(0xFF111111);
		OooO.setTextSize(17);
		OooO.setMaxLines(1);
		OooO.setEllipsize(TextUtils.TruncateAt.END);
		LayoutParams titleLayoutParams = new LayoutParams(-1, -2);
		titleLayoutParams.setMargins(OooOoO0(17), 0, 0, 0);
		// Weight 1 gives the title all width left between the two buttons; long titles are cut to
		// one line with an ending ellipsis.
		titleLayoutParams.weight = 1.0f;
		toolbar.addView(OooO, titleLayoutParams);

		// 刷新按钮
		OooOO0 = new ImageView(context);
		OooOO0.setOnClickListener(OooOOo);
		OooOO0.setScaleType(ImageView.ScaleType.CENTER);
		OooOO0.setImageDrawable(ImageUtils.toDrawable("iVBORw0KGgoAAAANSUhEUgAAAEgAAABICAMAAABiM0N1AAAAmVBMVEUAAAARj+oQjuoRkOsVk/AQj+oRjuoQj+oSkO3///8Rj+kRj+oQkOsTk+whm/8Qj+oRj+oQj+oSkus2p/8QjuoQj+oQj+oQj+oQj+oRj+oTkuwRj+oQj+oRj+oRj+oSkOsSkO0ZlfMbk+8XnPgQj+oRj+oQj+oQj+sSj+sRkOoSkescqv8Rj+oQj+oSj+sXku4Rj+kQjuoQjumXGBCVAAAAMnRSTlMAxPtPF8ry7CoB9npbGwe6lm0wBODazb1+aSejm5GEYjcTDwvls6uJc0g/CdWfRCF20AXrk5QAAAJqSURBVFjD7ZfXmpswEIUFphmDCxi3talurGvm/R8uYSDe5FNBwlzsxf6XmvFBmiaZ/PCdWDk9CWn61OhHCMAaXfoRAth7wx6EkMXnWyrho4yg4bDpquI8Jy78Q7eoj9cmUFijsaLM0JsD9CD0uQAa9aNdPuCFvbA7B9t/Becap8Pu6Q/2jcyH81VHc/WCHDQZXwbvtUhQ61iDlqadncU6Rp31yGkZIzOAu7AjtPpYGREzq/pY5DRFHS1siyO6HfkOKTrMjdb2qevV4zosK7MbkFY2LmYk55hL6juCIFWMOI2KGzblmho3b18EIbxL1hs6r5m2Q2WaEElwS3NW4xh6ZZJuzTtUsBKT4G0h35s4y1mNgkNoS6TZ8SKBXTZQGBNYdPTozXGYKoyLAmOasttjThT4xT6Ch+2qIjRhV9Ja3NC87Kyo5We1vCNEMW1T+j1VLZ9UhE54Q1DL52r5piJ0YxdegvWlHOwTu76uKkJX+MOTHno4YFSEbHYdhViojsLrCTg/MKnhKWaEYzvkZFM8aOkPH7iTSvoFZKD7jGEJbarkRaxQyOeWvGVIbsji152jK7TbDgRzcIuz7SGj89BFU8d30TqWeDtrILxyTkD1IXfvmHseuU3lVHDz607bw0f3xDqejm5ncd0j8VDwfoibRy8RcgTkWHBvocbDbMlJsQAkGnAOHwGy90kLmQY1Wkob07/GaCNRIzdoWK7/+6y/XkLDJCcynOGFuUrKIMuCMonNr9VpSOQoIxBgJ0SacGbzZNy4ICrkscvU2fpElYz+U3sd+aQThjfVmjNa5i15kLcojM3Gz8kP34jf4VaV3X55gNEAAAAASUVORK5CYII=", context));
		OooOO0.setPadding(OooOoO0(12), 0, OooOoO0(12), 0);
		toolbar.addView(OooOO0, new LayoutParams(-2, -2));

		// Full width with a fixed 48 dp height.
		this.addView(toolbar, new LayoutParams(-1, OooOoO0(48)));
	}

	private void Oooo0(Context context) {
		this.OooOO0O = new ProgressBar(context, null, android.R.style.Widget_ProgressBar_Horizontal);
		this.OooOO0O.setProgressDrawable(context.getResources().getDrawable(android.R.drawable.progress_horizontal));
		// Matches the 0 to 100 range that WebChromeClient reports as progress.
		this.OooOO0O.setMax(100);
		this.OooOO0O.setBackgroundColor(0xF2FFFFFF);

		// The bar starts visible whatever the option says; it follows OooO0O0 only once a chrome
		// proxy receives progress updates.
		LayoutParams progressBarLayoutParams = new LayoutParams(-1, OooOoO0(2));
		this.addView(this.OooOO0O, progressBarLayoutParams);
	}

	private void Oooo0OO(final Context context) {
		// 创建网页操作类
		this.OooOO0o = new WebView(context);
		this.OooOO0o.setVerticalScrollbarOverlay(true);

		// The user agent suffix is added before the other settings are applied.
		this.OooOooO(this.OooOO0o, context);

		WebSettings webSettings = this.OooOO0o.getSettings();

		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setSupportMultipleWindows(true);
		webSettings.setUseWideViewPort(true);
		// A 5 MB app cache in the app cache directory; with LOAD_CACHE_ELSE_NETWORK, cached copies
		// are used even when expired.
		webSettings.setAppCacheMaxSize(1024 * 1024 * 5); // 5M
		webSettings.setAppCachePath(context.getCacheDir().getAbsolutePath());
		// File and content access are turned off while JavaScript, DOM storage and script-opened
		// windows are turned on.
		webSettings.setAllowFileAccess(false);
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webSettings.setAppCacheEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSavePassword(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowContentAccess(false);

		this.OooOO0o.setVerticalScrollbarOverlay(true);
		// 处理下载的情况
		this.OooOO0o.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				try {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} catch (Throwable e) {
				}
			}
		});

		// 移除这些 JS 接口
		try {
			OooOO0o.removeJavascriptInterface("searchBoxJavaBridge_");
			OooOO0o.removeJavascriptInterface("accessibility");
			OooOO0o.removeJavascriptInterface("accessibilityTraversal");
		} catch (Exception e) {
			// If the direct calls throw, a reflective lookup is tried instead, and every error
			// from it is ignored.
			try {
				Method removeJsInf = OooOO0o.getClass().getMethod("removeJavascriptInterface");
				if (removeJsInf != null) {
					removeJsInf.invoke(OooOO0o, "searchBoxJavaBridge_");
					Oooo0o0(removeJsInf, OooOO0o, new Object[]{"accessibility"});
					Oooo0o0(removeJsInf, OooOO0o, new Object[]{"accessibilityTraversal"});
				}
			} catch (Throwable t) {}
		}

		c.OooOoO0(this.OooOO0o);

		LayoutParams webViewLayoutParams = new LayoutParams(-1, -1);
		// Added last with MATCH_PARENT, so it takes the height left under the toolbar and progress
		// bar.
		this.addView(this.OooOO0o, webViewLayoutParams);
	}

	// 先交给调用拦截器处理，未被拦截时直接反射调用
	private static Object Oooo0o0(Method method, Object obj, Object[] args) throws IllegalAccessException,
			InvocationTargetException {
		// The call is offered to HeliosHookDispatcher first, with a fixed id and the Method.invoke
		// signature; a flagged result is returned as is and the method is not invoked.
		FlaggedValue hookResult = new HeliosHookDispatcher()
				.dispatchPreInvoke(110000, "java/lang/reflect/Method", "invoke", method, new Object[]{obj, args}, "java.lang.Object", new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
		return hookResult.isFlag() ? hookResult.getValue() : method.invoke(obj, args);
	}

	// 在 User Agent 后追加 SDK 信息
	public void OooOooO(WebView webView, Context context) {
		String userAgent = webView.getSettings().getUserAgentString();
		// Appended with no separator, so the string from OooO00o.OoooOOo must carry its own
		// leading space.
		userAgent += OooO00o.OoooOOo(context);
		webView.getSettings().setUserAgentString(userAgent);
	}

	public void OooOooo(String url) {
		this.OooOO0o.loadUrl(url);
		c.OooOoO0(this.OooOO0o);
	}

	public void Oooo000(String url, byte[] postData) {
		// postData is sent as the request body.
		this.OooOO0o.postUrl(url, postData);
	}

	public ImageView getBackButton() {
		return this.OooO0oo;
	}

	public ProgressBar getProgressbar() {
		return this.OooOO0O;
	}

	public ImageView getRefreshButton() {
		return this.OooOO0;
	}

	public TextView getTitle() {
		return this.OooO;
	}

	public String getUrl() {
		// The WebView's current URL, which is null before anything has loaded.
		return this.OooOO0o.getUrl();
	}

	public WebView getWebView() {
		return this.OooOO0o;
	}

	/**
	 * The client reads OooOOO on each event, so the field and proxy must match; passing null
	 * removes the client, which also stops progress bar updates.
	 */
	public void setChromeProxy(OooO proxy) {
		this.OooOOO = proxy;
		if (proxy != null) {
			this.OooOO0o.setWebChromeClient(new WebChromeClient() {
				// JS弹出prompt
				@Override
				public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
					return e.this.OooOOO.OooO0oO(e.this, url, message, defaultValue, result);
				}
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					if (OooOOO0.OooO0O0) {
						// Above 90 the bar turns INVISIBLE and keeps its space; 95 hides it, and a
						// later 30 shows it again at 30.
						if (newProgress > 90) {
							OooOO0O.setVisibility(View.INVISIBLE);
						} else {
							if (OooOO0O.getVisibility() == View.INVISIBLE) {
								OooOO0O.setVisibility(View.VISIBLE);
							}
							OooOO0O.setProgress(newProgress);
						}
					} else {
						// With the option off the bar is removed from layout on the first update.
						OooOO0O.setVisibility(View.GONE);
					}
				}
				@Override
				public void onReceivedTitle(WebView view, String title) {
					e.this.OooOOO.OooOO0o(e.this, title);
				}
			});
		} else {
			this.OooOO0o.setWebChromeClient(null);
		}
	}

	/**
	 * Each override asks the proxy first and falls back to the WebViewClient default only when the
	 * proxy returns false.
	 */
	public void setWebClientProxy(OooOO0 proxy) {
		this.OooOOOO = proxy;
		if (proxy != null) {
			this.OooOO0o.setWebViewClient(new WebViewClient() {
				// 网页加载结束
				@Override
				public void onPageFinished(WebView webView, String url) {
					if (!e.this.OooOOOO.OooO(e.this, url)) {
						super.onPageFinished(webView, url);
					}
				}
				// 页面开始加载
				@Override
				public void onPageStarted(WebView webView, String url, Bitmap favicon) {
					if (!e.this.OooOOOO.OooOO0O(e.this, url)) {
						super.onPageFinished(webView, url);
					}
				}
				// webView加载错误
				@Override
				public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
					if (!e.this.OooOOOO.OooOOO0(e.this, errorCode, description, failingUrl)) {
						super.onReceivedError(webView, errorCode, description, failingUrl);
					}
				}
				// SSL验证错误
				@Override
				public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
					// On false the default handler runs, which cancels the load.
					if (!e.this.OooOOOO.OooOo0(e.this, handler, error)) {
						super.onReceivedSslError(webView, handler, error);
					}
				}
				// 收到一个新的URL
				@Override
				public boolean shouldOverrideUrlLoading(WebView webView, String url) {
					// True when the proxy claims the URL; otherwise the default result, which lets
					// the WebView load it.
					if (!e.this.OooOOOO.OooOO0(e.this, url)) {
						return super.shouldOverrideUrlLoading(webView, url);
					} else {
						return true;
					}
				}
			});
		} else {
			this.OooOO0o.setWebViewClient(null);
		}
	}

	public void setWebEventProxy(OooOO0O eventListener) {
		// Only stored here; the shared click handler reads it on each toolbar click.
		this.OooOOOo = eventListener;
	}
}
