/*
 * Base for the library's dialogs. It resolves a style and a layout by name through ResUtil,
 * inflates the layout and adds it as the content view, with a width chosen by screen size.
 * Subclasses find their child views through the protected _view field and use _context to resolve
 * ids.
 */
package com.dravitia.androidlibs.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dravitia.androidlibs.SimpleWidgets;

public class BaseDialog extends Dialog {
    protected Context 				_context;
    protected View 					_view;

    public BaseDialog(Context context, String styleResName, String viewResName) {
        super(context, com.dravitia.androidlibs.ResUtil.getStyleId(context, styleResName));
        int viewId = com.dravitia.androidlibs.ResUtil.getLayoutId(context, viewResName);

        _context = context;
        // Inflated without a parent, so the layout root's own params are replaced by the ones
        // passed to addContentView below.
        _view = getLayoutInflater().inflate(viewId, null);

        // On small screens the content gets a fixed width and the window wraps it; otherwise both
        // fill the parent width.
        if (com.dravitia.androidlibs.ResUtil.isSmallScreen()) {
            // 70% of the screen width, truncated, so 1080 gives 756.
            int width = (int) (com.dravitia.androidlibs.ResUtil.getScreenWidth() * 0.7);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

            addContentView(_view, params);

            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // The window wraps its content, so the window's size follows the fixed-width view
            // instead of the theme's default.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(layoutParams);
        }
        else {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addContentView(_view, params);

            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(layoutParams);
        }
    }

    public void toast(String msg) {
        SimpleWidgets.getInstance().toast(msg);
    }

    /**
     * Empty here; a subclass can override it.
     */
    public void showClose() {
    }
}
