/*
 * Looks up the web view and title bar of an HtmlNewActivity inside a given view tree and stores
 * them on the activity's fields; unbind() sets those fields back to null.
 */
package com.belvador.weixiu.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvador.weixiu.R;

public class HtmlNewActivity_ViewBinding implements Unbinder {
  private HtmlNewActivity target;

  @UiThread
  public HtmlNewActivity_ViewBinding(HtmlNewActivity target) {
    // With no explicit source view, the window's decor view is searched, so the activity's content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HtmlNewActivity_ViewBinding(HtmlNewActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view is not of the requested class, rather than
    // leaving the field null.
    target.webView = Utils.findRequiredViewAsType(source, R.id.category_list_webview, "field 'webView'", WebView.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HtmlNewActivity target = this.target;
    // Clearing twice is rejected, so each binding object can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.top_title = null;
  }
}
